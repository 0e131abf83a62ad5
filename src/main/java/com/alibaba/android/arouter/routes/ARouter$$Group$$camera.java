/*
 * Adds the camera group's two activity routes, history playback and real-time play, to the atlas
 * map passed to loadInto, keyed by route path.
 */
package com.alibaba.android.arouter.routes;

import cn.com.broadlink.unify.app.camera.activity.CameraHistoryActivity;
import cn.com.broadlink.unify.app.camera.activity.RealPlayActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$camera implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps its capitals while the path stored in RouteMeta is lower-cased, e.g. key
    // "/camera/HistoryPlay" holds path "/camera/historyplay", so atlas lookups must match the
    // key's exact case.
    atlas.put("/camera/HistoryPlay", RouteMeta.build(RouteType.ACTIVITY, CameraHistoryActivity.class, "/camera/historyplay", "camera", null, -1, -2147483648));
    atlas.put("/camera/realPlay", RouteMeta.build(RouteType.ACTIVITY, RealPlayActivity.class, "/camera/realplay", "camera", null, -1, -2147483648));
  }
}
