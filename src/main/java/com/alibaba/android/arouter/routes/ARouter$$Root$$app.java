/*
 * Maps each route group name to the class whose loadInto fills in that group's paths, so a group's
 * routes enter the atlas only when its class is loaded.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The group name matches the first path segment, e.g. "/account/login" resolves through the
    // "account" entry.
    routes.put("account", ARouter$$Group$$account.class);
    routes.put("camera", ARouter$$Group$$camera.class);
    routes.put("common", ARouter$$Group$$common.class);
    routes.put("config", ARouter$$Group$$config.class);
    routes.put("device", ARouter$$Group$$device.class);
    routes.put("product", ARouter$$Group$$product.class);
  }
}
