/*
 * Requests all family data once and reports the outcome through two abstract hooks on the main
 * thread. A successful result calls onSuccess. An unsuccessful result, a null result, or a stream
 * error calls onFailed. Completion does nothing more, and no subscription is kept for cancelling.
 */
package cn.com.broadlink.unify.app.main.presenter.helper;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyAllInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public abstract class AllFamilyDataLoadHelper {

    public BLFamilyDataManager mFamilyDataManager;

    public AllFamilyDataLoadHelper(BLFamilyDataManager familyDataManager) {
        mFamilyDataManager = familyDataManager;
    }

    public void downLoadFamilyData() {
        mFamilyDataManager.familyAllDataInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult<DataFamilyAllInfo>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailed();
                    }

                    @Override
                    public void onNext(BaseDataResult<DataFamilyAllInfo> dataFamilyInfoBaseResult) {

                        // Only the success flag is checked; the returned data itself is not read
                        // here.
                        if (dataFamilyInfoBaseResult != null && dataFamilyInfoBaseResult.isSuccess()) {
                            onSuccess();
                        }else{
                            onFailed();
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public abstract void onSuccess();

    public abstract void onFailed();
}
