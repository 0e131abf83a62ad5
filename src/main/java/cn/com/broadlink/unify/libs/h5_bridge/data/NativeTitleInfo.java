/*
 * Carries what the native title bar should show: a bar description, one left button, any number of
 * right buttons and a loading flag. It is the argument of IAppUIJSBridger.onNavBarRefresh. The
 * other fields start null, but cordovaLoading defaults to false, so an instance that never sets it
 * reports not loading.
 */
package cn.com.broadlink.unify.libs.h5_bridge.data;

import java.util.List;

public class NativeTitleInfo {

    public TitleBarInfo titleBar;
    public TitleBtnInfo leftButton;
    public List<TitleBtnInfo> rightButtons;
    public boolean cordovaLoading = false;

    public TitleBarInfo getTitleBar() {
        return titleBar;
    }

    public TitleBtnInfo getLeftButton() {
        return leftButton;
    }

    public List<TitleBtnInfo> getRightButtons() {
        return rightButtons;
    }

    public boolean isCordovaLoading() {
        return cordovaLoading;
    }

    public void setCordovaLoading(boolean cordovaLoading) {
        this.cordovaLoading = cordovaLoading;
    }

    public void setLeftButton(TitleBtnInfo leftButton) {
        this.leftButton = leftButton;
    }

    public void setRightButtons(List<TitleBtnInfo> rightButtons) {
        this.rightButtons = rightButtons;
    }

    public void setTitleBar(TitleBarInfo titleBar) {
        this.titleBar = titleBar;
    }
}
