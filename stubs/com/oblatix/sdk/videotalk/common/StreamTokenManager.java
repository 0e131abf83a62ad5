// Stand-in for the video call library's stream token source; there is no stream platform here, so no token.
package com.oblatix.sdk.videotalk.common;

public class StreamTokenManager {

    private static final StreamTokenManager sInstance = new StreamTokenManager();

    public static StreamTokenManager getInstance() {
        return sInstance;
    }

    public String getToken() {
        return null;
    }
}
