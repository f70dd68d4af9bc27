/*
 * Registers the single route of the "activity" group, mapping a path to an activity's RouteMeta
 * when ARouter loads this group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.garmevik.activity.order.OrderDetaActivity;

import java.util.Map;

public class ARouter$$Group$$activity implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps the path's mixed case, while the path stored in RouteMeta is lower-cased.
    atlas.put("/activity/OrderDetaActivity", RouteMeta.build(RouteType.ACTIVITY, OrderDetaActivity.class, "/activity/orderdetaactivity", "activity", null, -1, Integer.MIN_VALUE));
  }
}
