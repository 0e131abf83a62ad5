/*
 * Keeps one view reference for a presenter: attachView stores it, replacing any earlier view, and
 * isViewAttached only tests that reference for null.
 */
package cn.com.broadlink.unify.base.mvp;

/**
 * Base of the MVP presenters: holds the attached view between attachView and detachView.
 */
public class IBasePresenter<V extends IBaseMvpView> {

    public V mMvpView;

    public void attachView(V mvpView) {
        mMvpView = mvpView;
    }

    /**
     * After this, isViewAttached is false and getMvpView returns null, so late callbacks must check.
     */
    public void detachView() {
        mMvpView = null;
    }

    public V getMvpView() {
        return mMvpView;
    }

    public boolean isViewAttached() {
        return mMvpView != null;
    }
}
