/*
 * Builds two lookup tables from the notify and error enums, each mapping a constant's numeric code
 * to the constant, and serves them through one shared instance. Lookups of unmatched codes fall
 * back to the UNKNOWN constant.
 */
package com.oblatix.sdk.videotalk.common;

import com.oblatix.sdk.videotalk.EvcErrorMessage;
import com.oblatix.sdk.videotalk.EvcNotifyMessage;

import cn.com.broadlink.tool.libs.common.tools.TextBuilder;

import java.util.HashMap;

public class MessageManager {
	public static MessageManager mInstance = new MessageManager();

	public HashMap<Integer, EvcNotifyMessage> mNotifyMap = new HashMap<Integer, EvcNotifyMessage>();
	public HashMap<Integer, EvcErrorMessage> mErrorMap = new HashMap<Integer, EvcErrorMessage>();

	/**
	 * If two constants share a code, the one declared later replaces the earlier one in the map.
	 */
	public MessageManager() {
		mNotifyMap.clear();
		for (EvcNotifyMessage notify : EvcNotifyMessage.values()) {
			mNotifyMap.put(notify.code, notify);
		}

		mErrorMap.clear();
		for (EvcErrorMessage error : EvcErrorMessage.values()) {
			mErrorMap.put(error.code, error);
		}
	}

	public static MessageManager getInstance() {
		return mInstance;
	}

	public EvcErrorMessage getErrorMessageByCode(int code) {
		EvcErrorMessage error = mErrorMap.get(code);
		if (error == null) {
			// UNKNOWN is a single shared constant, so its desc holds the code from the latest
			// unmatched lookup; for example, code 9999 gives "real error code is 9999".
			error = EvcErrorMessage.UNKNOWN;
			error.desc = TextBuilder.append("real error code is ", code);
		}
		return error;
	}

	public EvcNotifyMessage getNotifyMessageByCode(int code) {
		EvcNotifyMessage notify = mNotifyMap.get(code);
		if (notify == null) {
			notify = EvcNotifyMessage.UNKNOWN;
			notify.desc = TextBuilder.append("real notify code is ", code);
		}
		return notify;
	}
}
