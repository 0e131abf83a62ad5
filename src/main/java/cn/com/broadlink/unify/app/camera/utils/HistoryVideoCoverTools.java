/*
 * Cover files sit in a history_covers folder in the app cache, named after the clip's start time
 * in milliseconds; a clip starting at 1000 gets 1000.jpg. capturePath only looks the file up.
 * captureCover makes the file from a running player on an IO thread and tells the listener on the
 * main thread. Clips with the same start time share one cover.
 */
package cn.com.broadlink.unify.app.camera.utils;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

import com.videogo.openapi.EZPlaybackStreamParam;
import com.videogo.openapi.EZPlayer;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * Cover pictures of recorded clips: the first picture a clip shows is captured once and kept in the
 * app cache under the clip's start time.
 */
public class HistoryVideoCoverTools {

    public interface OnCoverCaptureListener {
        void onSuccess(String path);
    }

    public static final HistoryVideoCoverTools mInstance = new HistoryVideoCoverTools();

    public static HistoryVideoCoverTools getInstance() {
        return mInstance;
    }

    private File coverFile(long startTime) {
        return new File(BLAppUtils.getApp().getCacheDir(), "history_covers/" + startTime + ".jpg");
    }

    /**
     * Null when the clip has no cover yet.
     */
    public String capturePath(long startTime) {
        File file = coverFile(startTime);
        return file.exists() ? file.getAbsolutePath() : null;
    }

    /**
     * Captures the player's picture as the clip's cover unless it has one; the listener hears of a
     * new cover on the main thread.
     */
    public void captureCover(final EZPlayer player, EZPlaybackStreamParam param, final OnCoverCaptureListener listener) {
        // Uses the same start-time key as capturePath, so a cover made here is found there.
        final File file = coverFile(param.ezDeviceRecordFile.getStartTime().getTimeInMillis());
        // An existing cover is never replaced, and the listener is not called.
        if (file.exists()) {
            return;
        }
        Single.fromCallable(() -> {
            // The folder may not exist yet on the first capture.
            file.getParentFile().mkdirs();
            // A result of 0 counts as a captured picture.
            return player.capturePicture(file.getAbsolutePath()) == 0;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((captured, throwable) -> {
                    // captured is null when the capture threw, so both errors and failed captures
                    // stay silent.
                    if (captured != null && captured && listener != null) {
                        listener.onSuccess(file.getAbsolutePath());
                    }
                });
    }
}
