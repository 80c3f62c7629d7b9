/*
 * Keeps the given list as is; getLastLocation reads its end.
 */
package com.google.android.gms.location;

import android.location.Location;

import java.util.Collections;
import java.util.List;

/** Location stand-in (see LocationServices): the locations of one report, oldest first. */
public final class LocationResult {
    private final List<Location> locations;

    LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }

    static LocationResult of(Location location) {
        return new LocationResult(Collections.singletonList(location));
    }
}
