/*
 * Callbacks a live-play screen implements for progress, storage status and a timezone-change tip.
 */
package cn.com.broadlink.unify.app.camera.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

import com.videogo.openapi.bean.EZStorageStatus;

public interface IRealPlayView extends IBaseMvpView {

    void showProgress(boolean show);

    void notifyStorageStatus(EZStorageStatus storageStatus);

    void changeTimezoneTip();
}
