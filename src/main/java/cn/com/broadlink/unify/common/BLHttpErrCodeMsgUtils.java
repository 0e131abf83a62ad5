/*
 * Turns a result status into a localized, user-facing message. Both result overloads map a null
 * result to the generic network error and otherwise pass its status to errorMsg(int).
 * errorMsg(int) returns null for 0, a fixed string for -4299, and otherwise a string resource
 * whose name is built from the code. The errorMsgShow methods show that message as a toast.
 */
package cn.com.broadlink.unify.common;

import android.text.TextUtils;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

/**
 * the tool class of  http error code short message
 */

public class BLHttpErrCodeMsgUtils {
    public static String errorMsg(BaseResult baseResult) {
        if (baseResult == null) {
            return BLMultiResourceFactory.text(R.string.general_network_error);
        } else {
            return errorMsg(baseResult.getStatus());
        }
    }

    public static String errorMsg(BLBaseResult baseResult) {
        if (baseResult == null) {
            return BLMultiResourceFactory.text(R.string.general_network_error);
        } else {
            return errorMsg(baseResult.getStatus());
        }
    }

    public static String errorMsg(int status) {
        String code = String.valueOf(status);
        if (code.equals("0")) {
            // Status 0 means success, so there is no message.
            return null;
        }else if ( code.equals("-4299") ){
            return BLMultiResourceFactory.text(R.string.error_4299);
        } else {
            // The minus sign becomes an underscore. For example, -1005 becomes
            // "common_error_1005", and 2003 becomes "common_error2003".
            String resStr = "common_error".concat(code.replace("-", "_"));
            // Looked up by name at run time, so a code with no matching string resource gives id
            // 0.
            int    resId  = BLAppUtils.getApp().getResources().getIdentifier(resStr, "string", BLAppUtils.getApp().getPackageName());
            String errMsg = BLMultiResourceFactory.text(resId);
            if (!TextUtils.isEmpty(errMsg)) {
                StringBuilder sb = new StringBuilder();
                // A found text gets the code appended, for example "Message(-1005)"; with no text,
                // the bare code is returned instead.
                errMsg = sb.append(errMsg).append("(").append(code).append(")").toString();
            } else {
                errMsg = code;
            }
            return errMsg;
        }
    }

    public static void errorMsgShow(BaseResult baseResult) {
        BLToastUtils.show(errorMsg(baseResult));
    }

    public static void errorMsgShow(BLBaseResult baseResult) {
        BLToastUtils.show(errorMsg(baseResult));
    }


}
