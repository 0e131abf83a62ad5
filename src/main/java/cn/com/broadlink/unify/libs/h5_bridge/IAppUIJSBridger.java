/*
 * Declares the native UI services a web page can ask of its host screen, from title bar updates
 * and navigation to picture selection and location. Actions whose result arrives later take an
 * INativePageCallbacker and report through its onBack string, while getAppSetting returns its
 * answer directly. The title bar refresh receives a NativeTitleInfo, and the loading listener gets
 * a plain flag.
 */
package cn.com.broadlink.unify.libs.h5_bridge;

import android.content.Context;

import cn.com.broadlink.unify.libs.h5_bridge.data.NativeTitleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface IAppUIJSBridger {

    void deviceLinkageParamsSet(String paramName, String paramValue, ArrayList<String> listDataKeys, ArrayList<String> listDataValues, INativePageCallbacker callbacker);

    void selectPicture(List<String> functionCallback, int[] functionPercentage, INativePageCallbacker callbacker);

    void onNavBarRefresh(NativeTitleInfo titleInfo);

    /**
     * pageId is the target page; param carries its extras.
     */
    void openNativePage(String pageId, HashMap<String, Object> param, INativePageCallbacker callbacker);

    void onH5PageLoadingListener(boolean loading);

    String getAppSetting();

    void gpsLocation(Context context, INativePageCallbacker callbacker);
}
