/*
 * Callback for a language-pack download, receiving progress updates and the final result.
 */
package cn.com.broadlink.unify.libs.multi_language;

public interface IAppResDownloadListener {
    void onProgress(int progress);
    void onDownloadResult(Boolean result);
}
