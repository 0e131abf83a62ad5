/*
 * Fills the atlas with the four "common" activity routes: home page, night mode, QR code scanning
 * and the Cordova web page. Each entry maps a route path to the RouteMeta describing the activity
 * class to launch.
 */
package com.alibaba.android.arouter.routes;

import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.activity.NightModeActivity;
import cn.com.broadlink.unify.app.main.activity.scans.CommonQrCodeScanActivity;
import cn.com.broadlink.unify.app.main.activity.web.BaseCordovaActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry passes null for the parameter-type map, -1 as priority and Integer.MIN_VALUE as
    // extra, so no route in this group declares typed parameters or flags.
    atlas.put("/common/home", RouteMeta.build(RouteType.ACTIVITY, HomepageActivity.class, "/common/home", "common", null, -1, -2147483648));
    // As with the camera routes, the key "/common/nightMode" keeps its capitals while the stored
    // path is lower-cased.
    atlas.put("/common/nightMode", RouteMeta.build(RouteType.ACTIVITY, NightModeActivity.class, "/common/nightmode", "common", null, -1, -2147483648));
    atlas.put("/common/scanQRCode", RouteMeta.build(RouteType.ACTIVITY, CommonQrCodeScanActivity.class, "/common/scanqrcode", "common", null, -1, -2147483648));
    atlas.put("/common/web", RouteMeta.build(RouteType.ACTIVITY, BaseCordovaActivity.class, "/common/web", "common", null, -1, -2147483648));
  }
}
