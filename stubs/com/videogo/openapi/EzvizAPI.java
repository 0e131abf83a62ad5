// Stand-in for the camera cloud's HTTP API: a GET to the server set with EZOpenSDK.setServerUrl.
package com.videogo.openapi;

import com.videogo.exception.BaseException;
import com.videogo.openapi.model.ApiResponse;

import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class EzvizAPI {

    private static final EzvizAPI sInstance = new EzvizAPI();

    public static EzvizAPI getInstance() {
        return sInstance;
    }

    public Object get(String path, ApiResponse response) throws BaseException {
        if (EZOpenSDK.sApiUrl == null) {
            throw new BaseException("no server set", EZOpenSDK.ERROR_REFUSED);
        }
        try {
            String base = EZOpenSDK.sApiUrl.replaceAll("/+$", "");
            HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return response.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            throw new BaseException(e.toString(), EZOpenSDK.ERROR_REFUSED);
        }
    }
}
