/*
 * Wraps a BLAlertDialog whose body is a progress layout holding a progress bar, a hint text and a
 * flag image. Builder stores a new BLAlertDialog and the new wrapper in static fields. The
 * constructor's initView installs its view into that static dialog, so the dialog has to be
 * assigned before the constructor runs. setProgress and showFlagImage toggle between the bar and
 * the image, and the chained setters return the static wrapper from the latest Builder call.
 */
package cn.com.broadlink.uiwidget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tools.UIWidgetTextResourceProvider;
import cn.com.broadlink.uiwidget.R;

public class BLProgressAlertDialog {

    public static BLAlertDialog         mBLAlertDialog         = null;
    public static BLProgressAlertDialog mBLProgressAlertDialog = null;

    public TextView                     mTvProgressVal;
    public ProgressBar                  mProgressBar;
    public Context                      mContext;


    public ImageView                    mIvFlag;

    public BLProgressAlertDialog(Context context) {
        this.mContext = context;
        initView();
    }

    public static BLProgressAlertDialog Builder(Context context) {
        // Assigned before the constructor runs, because initView adds its view to this dialog.
        mBLAlertDialog = BLAlertDialog.Builder(context);
        mBLProgressAlertDialog = new BLProgressAlertDialog(context);
        return mBLProgressAlertDialog;
    }

    private void initView() {
        // 获取xml视图
        View progressDialogView = LayoutInflater.from(mContext).inflate(R.layout.view_progress_dialog, null);
        mProgressBar = progressDialogView.findViewById(R.id.pb_download_progress);
        mTvProgressVal = progressDialogView.findViewById(R.id.tv_progress_hint);
        mIvFlag = progressDialogView.findViewById(R.id.iv_flag);
        // Applies a 15 dp horizontal margin and a 28 dp bottom margin, converted to pixels for
        // this context.
        mBLAlertDialog.setDialogWindowMargin(BLConvertUtils.dip2px(mContext, 15.0F), BLConvertUtils.dip2px(mContext, 28.0F));
        mBLAlertDialog.setView(progressDialogView);
    }


    /**
     * Description:  返回当前 mBLAlertDialog
     *
     * @return
     */
    public BLAlertDialog dialog() {
        // Callers use this to set buttons and to show the dialog, since the wrapper itself has no
        // show method.
        return mBLAlertDialog;
    }

    /**
     * <br> Description: 获得 progress
     *
     * @return
     */
    public int getProgress() {
        return mProgressBar.getProgress();
    }

    /**
     * <br> Description: 设置maxProgress 百分比对应的最大值
     *
     * @param maxProgress
     * @return
     */
    public BLProgressAlertDialog setMaxProgress(int maxProgress) {
        mProgressBar.setMax(maxProgress);
        // Progress is drawn relative to this maximum; e.g. max 200 with progress 50 fills a
        // quarter of the bar.
        return mBLProgressAlertDialog;
    }

    /**
     * <br> Description: 设置progress 百分比对应的当前值
     *
     * @param progress
     * @return
     */
    public BLProgressAlertDialog setProgress(int progress) {
        // Showing progress hides the flag image; showFlagImage reverses this.
        mIvFlag.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(progress);
        return mBLProgressAlertDialog;
    }

    /**
     * <br> Description: 设置进度提示文本
     *
     * @param resourceId
     * @return
     */
    public BLProgressAlertDialog setProgressHint(int resourceId) {
        return setProgressHint(UIWidgetTextResourceProvider.getInstance().getText(resourceId));
    }

    /**
     * <br> Description: 展示图片
     *
     * @param resourceId 图片id
     * @return
     */
    public BLProgressAlertDialog showFlagImage(int resourceId) {
        mIvFlag.setVisibility(View.VISIBLE);
        // Hides the bar so only the image occupies the body until the next setProgress.
        mProgressBar.setVisibility(View.GONE);
        mIvFlag.setImageResource(resourceId);
        return mBLProgressAlertDialog;
    }

    /**
     * <br> Description: 直接设置 界面值
     *
     * @param hint
     * @return
     */
    public BLProgressAlertDialog setProgressHint(String hint) {
        mTvProgressVal.setText(hint);
        return mBLProgressAlertDialog;
    }
}
