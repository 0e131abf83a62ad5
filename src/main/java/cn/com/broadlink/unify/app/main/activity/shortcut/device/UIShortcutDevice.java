/*
 * Runs the control action stored in a button's shortcut configuration against this device's
 * endpoint. execute takes the button at the given position from the inherited source data and
 * sends its action through the shared control helper. The request runs on an IO thread, and a
 * failed result is shown on the main thread. A button with no configuration or no action shows a
 * generic error toast, and no request is sent.
 */
package cn.com.broadlink.unify.app.main.activity.shortcut.device;

import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.camera.shortcut.ShortcutDeviceByUICustomHelper;
import cn.com.broadlink.unify.app.main.common.data.RmShortcutBtnInfo;
import cn.com.broadlink.unify.app.main.common.data.ShortcutConfig;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 按UI包快捷控制配置中的动作控制设备的快捷控制设备实现类
 *
 */
public class UIShortcutDevice extends BaseShortcutDevice {

    @Override
    public void execute(int position) {
        RmShortcutBtnInfo rmShortcutBtnInfo = mSourceData.get(position);
        ShortcutConfig shortcutConfig = rmShortcutBtnInfo.mShortcutConfig;
        if(shortcutConfig != null && null != shortcutConfig.getAction()) {
            ShortcutDeviceByUICustomHelper.getInstance()
                    .deviceControl(mEndpointInfo, shortcutConfig.getAction())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BLStdControlResult>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BLStdControlResult result) {
                            // A null result counts as a failure and goes to the error display as
                            // well.
                            if(null == result || !result.succeed()) {
                                BLHttpErrCodeMsgUtils.errorMsgShow(result);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // An error only calls onComplete, which is empty, so a request that
                            // fails this way shows no message.
                            onComplete();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else {
            // Reached when the button carries no shortcut configuration or that configuration has
            // no action.
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_error_1005));
        }
    }
}
