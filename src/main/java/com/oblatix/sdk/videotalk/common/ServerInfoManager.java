/*
 * Fetches stream server info for a video ID through HttpApi and turns a null result into a checked
 * exception, so callers get either a non-null ServerInfo or an error.
 */
package com.oblatix.sdk.videotalk.common;

import com.oblatix.sdk.videotalk.bean.ServerInfo;
import com.oblatix.sdk.videotalk.util.HttpApi;

public class ServerInfoManager {
	public static ServerInfoManager mInstance = new ServerInfoManager();

	public static ServerInfoManager getInstance() {
		return mInstance;
	}

	public ServerInfo getServerInfo(String videoId) throws Exception {
		ServerInfo serverInfo = null;

		serverInfo = HttpApi.getServerInfo(videoId);

		if (serverInfo == null) {
			throw new Exception("failed to get server info!");
		}

		return serverInfo;
	}
}
