/*
 * Adds showing and hiding of an inline progress bar to the progress-dialog view.
 */
package cn.com.broadlink.unify.app.product.view;

import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

public interface IProgressBarMvpView extends IProgressDialogMvpView {
    void showProgressBar();

    void hideProgressBar();

}
