package com.google.android.gms.location;

/** Location stand-in (see LocationServices): told each location reported. */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}
