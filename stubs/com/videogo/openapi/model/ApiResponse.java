// Stand-in for the camera cloud API's response parser: the caller parses the body, this checks its result code.
package com.videogo.openapi.model;

import com.videogo.exception.BaseException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiResponse {

    public abstract Object parse(String json) throws JSONException;

    /**
     * True when the body's "resultCode" is 0; otherwise throws, undeclared, a BaseException with that
     * code (-1 when the body has none).
     */
    public boolean parseCode(String json) {
        int code;
        try {
            code = new JSONObject(json).optInt("resultCode", -1);
        } catch (JSONException e) {
            code = -1;
        }
        if (code != 0) {
            throw ApiResponse.<RuntimeException>undeclared(new BaseException("result code " + code, code));
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException undeclared(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
