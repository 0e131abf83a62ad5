/*
 * Requests the dual-video streaming route for a video ID and parses the reply into a ServerInfo.
 * The response handler first checks the status with parseCode, then copies the
 * data.streamServerConfig object onto a new ServerInfo by reflection. It returns null when the
 * check fails or when either object is missing.
 */
package com.oblatix.sdk.videotalk.util;

import com.oblatix.sdk.videotalk.bean.ServerInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.model.ApiResponse;
import com.videogo.util.ReflectionUtils;

import cn.com.broadlink.tool.libs.common.tools.TextBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpApi {
	public static final String TAG = "HttpApi";

	/***
	 * 
	 * 获取服务器信息
	 * 
	 * @param videoId
	 * 
	 * videoId
	 * 
	 * @return
	 * 
	 * 服务器信息
	 * 
	 * @throws BaseException
	 */

	public static ServerInfo getServerInfo(String videoId) throws BaseException {

		String url = TextBuilder.concat("/api/route/streaming/dual/video/", videoId);

		return (ServerInfo) EzvizAPI.getInstance().get(url, new ApiResponse() {

			@Override
			public Object parse(String json) throws JSONException {

				if (parseCode(json)) {
					ServerInfo ret = null;

					JSONObject jsonObjData = new JSONObject(json)
							.optJSONObject("data");

					if (jsonObjData != null) {
						JSONObject jsonObjStreamServerConfig = jsonObjData
								.optJSONObject("streamServerConfig");

						if (jsonObjStreamServerConfig != null) {
							ret = new ServerInfo();

							ReflectionUtils.convJSONToObject(
									jsonObjStreamServerConfig, ret);
						}

					}

					return ret;
				} else {
					return null;
				}
			}

			@Override
			public boolean parseCode(String json) {
				try {
					boolean result = false;

					try {
						// the parent throws BaseException without declaring it
						if (false) {
							throw (BaseException) null;
						}
						result = super.parseCode(json);

					} catch (BaseException e) {

						// As a fallback, a reply whose code field reads 200, such as {"code":200},
						// counts as success despite the parent's exception; any other code, or
						// unparsable JSON, rethrows the original exception.
						try {
							String code = new JSONObject(json).optString("code");
							result = String.valueOf(200).equals(code);
						} catch (JSONException e1) {
							e1.printStackTrace();
							result = false;
						}
						if (!result) {
							throw e;
						}
					}

					return result;
				} catch (Throwable t) {
					throw rethrow(t);
				}
			}

			// rethrows a checked exception without declaring it
			@SuppressWarnings("unchecked")
			private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
				throw (T) thrown;
			}
		});

	}

}
