/*
 * Downloads UI scripts for the products used by the user's endpoints and posts a
 * MessageEndpointUiResInfo once the counted downloads have all completed while the app is in the
 * foreground. Product ids are gathered into a set, so each product downloads once per call. Each
 * completion callback bumps a synchronized counter that is compared with the set size.
 */
package cn.com.broadlink.unify.libs.data_logic.device;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointUiResInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.product.service.ProductUIScriptManager;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.List;

public class BLEndpointUIResSyncService {

    public BLEndpointDataManager mEndpointDataManager;
    public HashSet<String> mPidSet = new HashSet<>();
    public int mDownloadFinishCount;

    public BLEndpointUIResSyncService() {
        mEndpointDataManager = new BLEndpointDataManager(new EndpointServiceAPI());
    }

    /**
     * 检查新增终端资源版本
     *
     * @param list list
     */
    public void checkEndpointResVersion(List<BLEndpointInfo> list) {
        // Resetting the count starts a new round; the set keeps ids from earlier calls, and they
        // stay in the target size.
        mDownloadFinishCount = 0;
        for (BLEndpointInfo info : list) {
            mPidSet.add(info.getProductId());
        }

        // Products of devices shared with the current user are added as well, so their scripts are
        // fetched alongside those of owned devices.
        for (BLEndpointInfo info : mEndpointDataManager.getCacheShareDeviceList(BLAccountCacheHelper.userInfo().getUserId())) {
            mPidSet.add(info.getProductId());
        }

        for (String productId : mPidSet) {
            downLoadDevUiScript(productId);
        }
    }

    public void checkEndpointResVersion() {
        // The no-argument form uses the manager's cached endpoint list.
        checkEndpointResVersion(this.mEndpointDataManager.endpointCacheList());
    }

    public void checkEndpointResVersion(String productId) {

        // Adding the id first keeps the finish count compared against a set that includes this
        // download.
        // An id that is already in the set was counted before, so its count is taken back.
        synchronized (this) {
            if (!mPidSet.add(productId)) {
                mDownloadFinishCount--;
            }
        }
        downLoadDevUiScript(productId);
    }

    private void downLoadDevUiScript(String productId) {
        ProductUIScriptManager.getInstance()
                .downLoadDevUiScript(productId, new ProductUIScriptManager.DownLoadProgressListener() {
                    @Override
                    public void onCompleted(String s, Boolean aBoolean) {
                        // Every completion counts toward the total, whatever flag is passed with
                        // it.
                        notifyResDownloadFinish();
                    }

                    @Override
                    public void onProgress(String s, float v) {

                    }
                });
    }

    private synchronized void notifyResDownloadFinish() {
        mDownloadFinishCount++;
        // For example, with three ids in the set, the third completion raises the count to 3 and
        // posts the event; if the app is in the background at that moment, nothing posts, and
        // later completions push the count past the size.
        if (mDownloadFinishCount == mPidSet.size() && BLAppUtils.isAppForeground()) {
            EventBus.getDefault().post(new MessageEndpointUiResInfo());
        }
    }
}
