// Stand-in for the chat UI kit module (where the kit asks for the device's location); written for this project from its callers.
package com.netease.nim.uikit.api.model.location;

import android.content.Context;

public interface LocationProvider {

    interface Callback {
        void onSuccess(double longitude, double latitude, String address);
    }

    /** Asks for the current location; the callback runs only if one is found. */
    void requestLocation(Context context, Callback callback);
}
