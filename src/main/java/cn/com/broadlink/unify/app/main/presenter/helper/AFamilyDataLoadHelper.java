/*
 * Loads one family's data by running several data requests in parallel and folding their results
 * into one success or failure result. loadData builds the request list: rooms and endpoints
 * always, and scenes, IFTTT, IR devices and shared devices only when their AppFunctionConfigs
 * switch is on. It zips them into a single BaseResult. dowanLoadFamilyData subscribes to that
 * stream on the io scheduler and hands the outcome to a listener on the Android main thread.
 */
package cn.com.broadlink.unify.app.main.presenter.helper;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.ResultIFTTTList;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.ircode.BLAndroidIRDeviceManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AFamilyDataLoadHelper {

    /**
     * Called on the main thread with the family id and the combined result; the result is null if
     * an error arrives before any value.
     */
    public interface OnFamilyDataLoadListener{
        void onResult(String familyId, BaseResult result);
    }

    public BLEndpointDataManager mEndpointDataManager;
    public BLRoomDataManager mRoomDataManager;
    public BLSceneDataManager mSceneDataManager;
    public BLIFTTTManager mBLIFTTTManger;
    public BLAndroidIRDeviceManager mIrDeviceAccesser;

    public AFamilyDataLoadHelper(BLEndpointDataManager endpointDataManager,
            BLRoomDataManager roomDataManager, BLSceneDataManager sceneDataManager, BLIFTTTManager bLIFTTTManger){
        mEndpointDataManager = endpointDataManager;
        mRoomDataManager = roomDataManager;
        mSceneDataManager = sceneDataManager;
        mBLIFTTTManger = bLIFTTTManger;
        // Created here rather than passed in, so the factory never supplies this manager.
        mIrDeviceAccesser = new BLAndroidIRDeviceManager();
    }

    /**
     * A null family returns silently and the listener is never called. The subscription is not
     * kept, so the load cannot be cancelled from here.
     */
    public void dowanLoadFamilyData(final BLFamilyInfo familyInfo, boolean isNetOpt,
            final OnFamilyDataLoadListener onFamilyDataLoadListener){

        if ( familyInfo == null ) {
            return ;
        }

        loadData(familyInfo, isNetOpt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {

                    // Holds the latest value from onNext; the listener receives it only when the
                    // stream ends.
                    public BaseResult getResult = null;

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(BaseResult result) {
                        getResult = result;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are sent through the completion path, so the listener still gets
                        // one call, with the last value received or null.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {

                        if (onFamilyDataLoadListener != null) {
                            onFamilyDataLoadListener.onResult(familyInfo.getFamilyId(), getResult);
                        }
                    }
                });
    }


    /**
     * 加载家庭数据的数据
     *
     */
    public Observable<BaseResult> loadData(BLFamilyInfo familyInfo, boolean isNetOpt) {

        // Each task is subscribed on the io scheduler so the requests run in parallel rather than
        // one after another.
        List<Observable<? extends BaseResult>> tasks = new ArrayList<>();
        tasks.add(mRoomDataManager.roomList(familyInfo.getFamilyId(), isNetOpt).subscribeOn(Schedulers.io()));
        // 设备和区域的加载逻辑
        tasks.add(mEndpointDataManager.endpointList(familyInfo, isNetOpt).subscribeOn(Schedulers.io()));
        if (AppFunctionConfigs.scene.isEnable()) {
            tasks.add(mSceneDataManager.sceneList(familyInfo.getFamilyId(), isNetOpt).subscribeOn(Schedulers.io()));
        }

        if (AppFunctionConfigs.ifttt.isEnable()) {
            tasks.add(mBLIFTTTManger.getIFTTTList().subscribeOn(Schedulers.io()));
        }

        if (AppFunctionConfigs.androidIREnable || AppFunctionConfigs.product.isWifiBoxEnable()) {
            tasks.add(mIrDeviceAccesser.irDeviceList(familyInfo.getFamilyId(), isNetOpt).subscribeOn(Schedulers.io()));
        }

        if (AppFunctionConfigs.device.isDeviceShare()) {
            // Always passes false for the shared-device list, whatever isNetOpt is.
            tasks.add(mEndpointDataManager.getShareDeviceList(false).subscribeOn(Schedulers.io()));
        }

        // Zip waits for one value from each task and passes them in the order they were added:
        // rooms first, endpoints second, then the enabled optional tasks.
        Observable<BaseResult> obSourceFamilyLoad = Observable.zip(tasks, new Function<Object[], BaseResult>() {
            @Override
            public BaseResult apply(Object[] objects) {
                BaseResult mBaseResult = null;
                // Returns the first failed result in task order. For example, if rooms succeed and
                // endpoints fail, the endpoint result is returned and later results are not
                // checked.
                for (int i = 0; i < objects.length; i++) {
                    mBaseResult = (BaseResult) objects[i];
                    if (!mBaseResult.isSuccess()) {
                        return mBaseResult;
                    }
                    if (mBaseResult instanceof ResultIFTTTList) {
                        ResultIFTTTList result = (ResultIFTTTList) mBaseResult;
                    }
                }
                // Reached only when every result succeeded; the last task's result stands for the
                // whole load.
                return mBaseResult;
            }
        });
        return obSourceFamilyLoad;
    }
}
