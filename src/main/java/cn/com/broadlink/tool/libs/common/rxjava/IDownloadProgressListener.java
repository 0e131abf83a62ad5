/*
 * Callback base for BLDownloadInterceptor: the header hook is optional, the percentage progress
 * hook is required.
 */
package cn.com.broadlink.tool.libs.common.rxjava;

import okhttp3.Headers;

public abstract class IDownloadProgressListener {

    public void onResponsedHeaders(Headers headers) {

    }

    public abstract void onProgress(int percentage);

}
