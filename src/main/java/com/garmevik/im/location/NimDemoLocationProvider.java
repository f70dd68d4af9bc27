/*
 * Satisfies the UI kit's LocationProvider without locating: requestLocation returns at once and
 * never calls back.
 */
package com.garmevik.im.location;

import android.content.Context;

import com.netease.nim.uikit.api.model.location.LocationProvider;

/**
 * 地理位置提供者：应用不发送位置消息，不做定位，回调不会被调用
 */
public class NimDemoLocationProvider implements LocationProvider {

    @Override
    public void requestLocation(Context context, Callback callback) {
        // 没有定位，不回调
    }
}
