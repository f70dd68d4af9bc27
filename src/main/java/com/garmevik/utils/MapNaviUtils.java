/*
 * Builds a route URI for the Gaode or Baidu map app and starts it with an intent bound to that
 * app's package. The install checks let callers offer only the apps present, because startActivity
 * throws ActivityNotFoundException when the package is absent.
 */
package com.garmevik.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.telbefen.utils.Utils;

/**
 * Hands a route to an installed map app. Coordinates are taken as GCJ-02, as the app's location
 * picks give them. A start of 0, 0 means "from where I am".
 */
public class MapNaviUtils {

    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";

    public static boolean isGdMapInstalled() {
        return isInstalled(PN_GAODE_MAP);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(PN_BAIDU_MAP);
    }

    private static boolean isInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that is the only case that returns false.
            Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the Gaode route planner from (slat, slon, sname) to (dlat, dlon, dname), driving.
     */
    public static void openGaoDeNavi(Context context, double slat, double slon, String sname,
                                     double dlat, double dlon, String dname) {
        StringBuilder uri = new StringBuilder("amapuri://route/plan/?sourceApplication=")
                .append(context.getPackageName());
        // A start of 0, 0 adds no start, so Gaode routes from its own current position, and a
        // start name given without coordinates is dropped.
        if (slat != 0 || slon != 0) {
            uri.append("&slat=").append(slat).append("&slon=").append(slon);
            if (sname != null) {
                // Names are URI-encoded so that spaces, '&' or Chinese text cannot break the
                // query.
                uri.append("&sname=").append(Uri.encode(sname));
            }
        }
        uri.append("&dlat=").append(dlat).append("&dlon=").append(dlon);
        if (dname != null) {
            uri.append("&dname=").append(Uri.encode(dname));
        }
        uri.append("&dev=0&t=0");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
        intent.setPackage(PN_GAODE_MAP);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets this be started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the Baidu route planner from (slat, slon, sname) to (dlat, dlon, dname), driving.
     */
    public static void openBaiDuNavi(Context context, double slat, double slon, String sname,
                                     double dlat, double dlon, String dname) {
        StringBuilder uri = new StringBuilder("baidumap://map/direction?");
        if (slat != 0 || slon != 0) {
            uri.append("origin=latlng:").append(slat).append(",").append(slon);
            // The trailing '&' separates origin from destination. For example, start (30.1, 120.2,
            // "A") gives origin=latlng:30.1,120.2|name:A&destination=…
            uri.append("|name:").append(Uri.encode(sname == null ? "" : sname)).append("&");
        }
        uri.append("destination=latlng:").append(dlat).append(",").append(dlon);
        uri.append("|name:").append(Uri.encode(dname == null ? "" : dname));
        // coord_type marks the points as GCJ-02, as in the Gaode call, and mode asks for a driving
        // route.
        uri.append("&coord_type=gcj02&mode=driving&src=").append(context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
        intent.setPackage(PN_BAIDU_MAP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
