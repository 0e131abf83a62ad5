/*
 * Maps the path "/device/h5" in group "device" to DeviceH5Activity as an activity route. ARouter
 * calls loadInto with its route map, and this adds the one entry.
 */
package com.alibaba.android.arouter.routes;

import cn.com.broadlink.unify.app.device.activity.DeviceH5Activity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table for the "device" group: a device's control page.
 */
public class ARouter$$Group$$device implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/device/h5", RouteMeta.build(RouteType.ACTIVITY, DeviceH5Activity.class, "/device/h5", "device", null, -1, -2147483648));
  }
}
