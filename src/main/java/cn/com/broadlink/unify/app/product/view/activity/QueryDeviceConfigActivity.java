/*
 * Shows a three-layer spinning loading animation while a presenter, given the launching intent,
 * works out the device's configuration type. When onGet delivers that type, the same intent, now
 * carrying the type, is forwarded to CameraSmartConfigActivity and this screen closes. The
 * presenter is created directly in onCreate, not injected, and is detached in onDestroy.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.view.IQueryDeviceConfigTypeMvpView;
import cn.com.broadlink.unify.app.product.view.QueryDeviceConfigTypePresenter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

public class QueryDeviceConfigActivity extends TitleActivity implements
        IQueryDeviceConfigTypeMvpView {

    public QueryDeviceConfigTypePresenter mQueryDeviceConfigTypePresenter;

    @BLViewInject(id = R.id.iv_loading_bg)
    public ImageView mIvLoadingBg;
    @BLViewInject(id = R.id.iv_loading_1)
    public ImageView mIvLoading1;
    @BLViewInject(id = R.id.iv_loading_2)
    public ImageView mIvLoading2;
    @BLViewInject(id = R.id.tv_tip_title, textKey = R.string.add_device_get_config_title)
    public TextView mTvTileTile;
    @BLViewInject(id = R.id.tv_tip_content, textKey = R.string.add_device_get_config_content)
    public TextView mTvTileContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_device_config_type);
        setTitle(R.string.add_device_get_config_title_bar);
        setBackBlackVisible();
        // Starts the animation before the presenter is attached, so the spinner is already running
        // when the lookup begins.
        startAnim();
        mQueryDeviceConfigTypePresenter = new QueryDeviceConfigTypePresenter();
        mQueryDeviceConfigTypePresenter.attachView(getIntent(), this);

    }

    private void startAnim() {
        // A linear interpolator keeps the rotation speed constant, so repeated turns show no
        // slow-down at the seam; one instance is shared by all three animations.
        LinearInterpolator linearInterpolator = new LinearInterpolator();

        Animation clockwiseAnim = AnimationUtils.loadAnimation(this, R.anim.amin_rotate_clockwise_4000);
        clockwiseAnim.setInterpolator(linearInterpolator);
        mIvLoadingBg.startAnimation(clockwiseAnim);

        // The two inner images turn in opposite directions around the slower background layer.
        Animation anticlockwiseAnim = AnimationUtils.loadAnimation(this, R.anim.amin_rotate_anticlockwise_2000);
        anticlockwiseAnim.setInterpolator(linearInterpolator);
        mIvLoading1.startAnimation(anticlockwiseAnim);


        Animation clockwiseAnim2 = AnimationUtils.loadAnimation(this, R.anim.amin_rotate_clockwise_2000);
        clockwiseAnim2.setInterpolator(linearInterpolator);
        mIvLoading2.startAnimation(clockwiseAnim2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches so a late result is not delivered to a destroyed activity.
        mQueryDeviceConfigTypePresenter.detachView();
    }

    @Override
    public void onGet(String type) {
        // Reuses the incoming intent, so every extra this screen was launched with passes on to
        // the next screen, along with the config type.
        Intent intent = getIntent();
        intent.putExtra("INTENT_CONFIG_TYPE", type);
        intent.setClass(this, CameraSmartConfigActivity.class);
        startActivity(intent);
        // Closes this screen after the next one is started, so going back from it skips the
        // loading screen.
        back();
    }
}
