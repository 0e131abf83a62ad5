/*
 * Callbacks a history playback screen implements to receive record-search results with their
 * list-item data, storage status, and loading show and dismiss requests.
 */
package cn.com.broadlink.unify.app.camera.view;

import cn.com.broadlink.unify.app.camera.adapter.data.RecordItemData;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZStorageStatus;

import java.util.List;

public interface IHistoryPlayView extends IBaseMvpView {

    void notifySearchResult(List<EZDeviceRecordFile> fileList, List<RecordItemData> recordItemDataList);

    void notifyStorageStatus(EZStorageStatus storageStatus);

    void showLoading();

    void dismissLoading();
}
