/*
 * Location result callback: an AMapLocation on success, or an error call with no arguments.
 */
package com.garmevik.callback;

import com.amap.api.location.AMapLocation;

public interface LocationCallback {

   //定位成功
   void onLocation(AMapLocation location);

   //定位失败
   void onError();

}
