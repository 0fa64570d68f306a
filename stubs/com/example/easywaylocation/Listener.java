/* Stand-in for the EasyWayLocation library (not published anywhere reachable): its listener. */
package com.example.easywaylocation;

import android.location.Location;

public interface Listener {
    void locationOn();

    void currentLocation(Location location);

    void locationCancelled();
}
