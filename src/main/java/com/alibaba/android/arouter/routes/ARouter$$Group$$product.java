/*
 * Adds the "product" group's two activity routes to the atlas: one for choosing a room for a found
 * device and one for QR code scanning.
 */
package com.alibaba.android.arouter.routes;

import cn.com.broadlink.unify.app.product.view.activity.CameraQrCodeScanActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseRoomActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$product implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/product/add", RouteMeta.build(RouteType.ACTIVITY, FindDeviceChooseRoomActivity.class, "/product/add", "product", null, -1, -2147483648));
    // The path "/product/adddevice" opens the QR code scanning activity, while "/product/add"
    // above opens the room chooser.
    atlas.put("/product/adddevice", RouteMeta.build(RouteType.ACTIVITY, CameraQrCodeScanActivity.class, "/product/adddevice", "product", null, -1, -2147483648));
  }
}
