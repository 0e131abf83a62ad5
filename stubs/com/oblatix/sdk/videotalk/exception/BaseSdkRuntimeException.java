// Stand-in for the video call library's runtime error with a code.
package com.oblatix.sdk.videotalk.exception;

public class BaseSdkRuntimeException extends RuntimeException {

    public final int code;

    private BaseSdkRuntimeException(int code, String message) {
        super(message);
        this.code = code;
    }

    public static BaseSdkRuntimeException create(int code, String message) {
        return new BaseSdkRuntimeException(code, message);
    }
}
