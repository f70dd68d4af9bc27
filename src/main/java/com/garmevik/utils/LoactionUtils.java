package com.garmevik.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.garmevik.callback.LocationCallback;

import java.util.List;
import java.util.Locale;

/**
 * One-off location of the user for the screens that filter or fill in by region. Uses the
 * platform LocationManager: the freshest last known fix of the enabled providers, else one new
 * fix, and turns it into province / city / district with the Geocoder. Each request answers on
 * the main thread exactly once: onLocation with the fix, or onError when there is no provider,
 * no permission or no fix within {@link #TIMEOUT_MS}.
 */
public class LoactionUtils {

    /** How long to wait for a new fix before answering "no location". */
    private static final long TIMEOUT_MS = 15000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void onUserLocation(Context context, final LocationCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final LocationManager manager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        final Request request = new Request(appContext, callback);
        if (manager == null) {
            request.fail();
            return;
        }
        List<String> providers;
        try {
            providers = manager.getProviders(true);
        } catch (RuntimeException e) {
            providers = null;
        }
        if (providers == null || providers.isEmpty()) {
            request.fail();
            return;
        }
        Location best = null;
        for (String provider : providers) {
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            } catch (SecurityException e) {
                // No location permission for this provider.
            } catch (RuntimeException e) {
                // Provider went away.
            }
        }
        if (best != null) {
            request.found(best);
            return;
        }
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                try {
                    manager.removeUpdates(this);
                } catch (RuntimeException ignored) {
                }
                request.found(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        boolean asked = false;
        for (String provider : providers) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                continue;
            }
            try {
                manager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
                asked = true;
            } catch (SecurityException e) {
                // No permission: try the next provider.
            } catch (RuntimeException e) {
                // Provider not usable.
            }
        }
        if (!asked) {
            request.fail();
            return;
        }
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    manager.removeUpdates(listener);
                } catch (RuntimeException ignored) {
                }
                request.fail();
            }
        }, TIMEOUT_MS);
    }

    /** Holds one request so that it is answered only once. */
    private static class Request {
        private final Context context;
        private final LocationCallback callback;
        private boolean done;

        Request(Context context, LocationCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        synchronized boolean take() {
            if (done) {
                return false;
            }
            done = true;
            return true;
        }

        void fail() {
            if (!take()) {
                return;
            }
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError();
                }
            });
        }

        void found(final Location location) {
            if (!take()) {
                return;
            }
            // The Geocoder may go to the network, so the address is looked up off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final AMapLocation result = toAMapLocation(context, location);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLocation(result);
                        }
                    });
                }
            }, "LoactionUtils").start();
        }
    }

    /**
     * The fix with its coordinates, and province (admin area), city (locality, or the admin area
     * for cities directly under the state), district (sub-locality), country and address where
     * the Geocoder knows them; they stay empty ("") otherwise.
     */
    private static AMapLocation toAMapLocation(Context context, Location location) {
        AMapLocation result = new AMapLocation(location);
        result.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        result.setProvince("");
        result.setCity("");
        result.setDistrict("");
        result.setCountry("");
        result.setAddress("");
        try {
            if (Geocoder.isPresent()) {
                Geocoder geocoder = new Geocoder(context, Locale.CHINA);
                List<Address> list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    Address address = list.get(0);
                    String province = nonNull(address.getAdminArea());
                    String city = nonNull(address.getLocality());
                    if (city.isEmpty()) {
                        city = province;
                    }
                    result.setProvince(province);
                    result.setCity(city);
                    result.setDistrict(nonNull(address.getSubLocality()));
                    result.setCountry(nonNull(address.getCountryName()));
                    result.setAddress(nonNull(address.getAddressLine(0)));
                }
            }
        } catch (Exception e) {
            // No address for this fix: the coordinates alone are given.
        }
        return result;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
