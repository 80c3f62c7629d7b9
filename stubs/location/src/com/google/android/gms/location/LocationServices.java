package com.google.android.gms.location;

import android.content.Context;

/**
 * Plain stand-in for the device's location services (Play Services), which are outside this
 * project: it reports what Android's LocationManager reports.
 */
public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
