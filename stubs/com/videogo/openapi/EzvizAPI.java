// Stand-in for the camera cloud's HTTP API: a GET to the server set with EZOpenSDK.setServerUrl.
package com.videogo.openapi;

import com.videogo.exception.BaseException;
import com.videogo.openapi.model.ApiResponse;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return response.parse(body.toString("UTF-8"));
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            throw new BaseException(e.toString(), EZOpenSDK.ERROR_REFUSED);
        }
    }
}
