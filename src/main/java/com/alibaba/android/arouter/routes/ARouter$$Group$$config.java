/*
 * Registers one activity route, the language resource download screen, under the "config" group.
 */
package com.alibaba.android.arouter.routes;

import cn.com.broadlink.unify.app.multi_language.activity.AppResourceDownloadActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$config implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path has three segments, yet the group is still "config", the segment after the first
    // slash.
    atlas.put("/config/i18n/download", RouteMeta.build(RouteType.ACTIVITY, AppResourceDownloadActivity.class, "/config/i18n/download", "config", null, -1, -2147483648));
  }
}
