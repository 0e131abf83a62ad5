/*
 * Registers the two account activity routes: each call to loadInto puts a path-to-RouteMeta entry
 * into the atlas map it is given, so a lookup of "/account/login" or "/account/main" yields the
 * activity class to open.
 */
package com.alibaba.android.arouter.routes;

import cn.com.broadlink.unify.app.account.activity.AccountInfoActivity;
import cn.com.broadlink.unify.app.account.activity.AccountLoginOauthRequestActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$account implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Map.put replaces any entry already under the same key, so calling loadInto twice leaves the
    // same two entries.
    atlas.put("/account/login", RouteMeta.build(RouteType.ACTIVITY, AccountLoginOauthRequestActivity.class, "/account/login", "account", null, -1, -2147483648));
    atlas.put("/account/main", RouteMeta.build(RouteType.ACTIVITY, AccountInfoActivity.class, "/account/main", "account", null, -1, -2147483648));
  }
}
