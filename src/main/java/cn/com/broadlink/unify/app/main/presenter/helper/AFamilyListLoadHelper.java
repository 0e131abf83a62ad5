/*
 * Fetches the family list and sends the outcome to subclass hooks on the main thread. A progress
 * dialog is shown on subscribe and dismissed on the first result or error, but only while the
 * presenter's view is attached. After a successful fetch, the list is read back from the local
 * family database rather than from the response. An empty list leads to toCreateFamilyActivity,
 * and any other list goes to familyDataListDownLoad. Failures pass null to familyDataListDownLoad.
 */
package cn.com.broadlink.unify.app.main.presenter.helper;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyList;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public abstract class AFamilyListLoadHelper {

	public BLFamilyDataManager mFamilyDataManager;

	public AFamilyListLoadHelper(BLFamilyDataManager familyDataManager) {
		mFamilyDataManager = familyDataManager;
	}

	public void loadFamilyDataList(final BLProgressDialog progressDialog,
			final IBasePresenter<? extends IBaseMvpView> presenter) {

		mFamilyDataManager.familyList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
						  .subscribe(new Observer<BaseDataResult<DataFamilyList>>() {

							  @Override
							  public void onSubscribe(Disposable d) {
								  // Every dialog call is guarded by the same three checks, so a
								  // null presenter or dialog, or a detached view, skips the dialog
								  // without stopping the load.
								  if ( presenter != null && presenter.isViewAttached() && null != progressDialog ) {
									  progressDialog.show();
								  }
							  }

							  @Override
							  public void onError(Throwable e) {
								  if ( presenter != null && presenter.isViewAttached() && null != progressDialog ) {
									  progressDialog.dismiss();
								  }
								  familyDataListDownLoad(null);
							  }

							  @Override
							  public void onNext(BaseDataResult<DataFamilyList> result) {
								  if ( presenter != null && presenter.isViewAttached() && null != progressDialog ) {
									  progressDialog.dismiss();
								  }
								  if ( result != null && result.isSuccess() ) {
									  // Reads from the database helper, not from the result, so
									  // this relies on familyList() having stored the fetched
									  // families before it emits.
									  List<BLFamilyInfo> qEntity = mFamilyDataManager.getFamilyDBHelper().getFamilyList();
									  if ( qEntity.isEmpty() ) {
										  toCreateFamilyActivity();
									  } else {
										  familyDataListDownLoad(qEntity);
									  }
								  } else {
									  // A null or unsuccessful result is handled the same way as
									  // an error.
									  familyDataListDownLoad(null);
								  }
							  }

							  @Override
							  public void onComplete() {

							  }
						  });
	}

	/**
	 * Receives null on any failure, so implementations must check for it before using the list.
	 */
	public abstract void familyDataListDownLoad(List<BLFamilyInfo> familyList);

	public abstract void toCreateFamilyActivity();
}
