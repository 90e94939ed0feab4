/*
 * Receives one cycle's outcome: either a location or a failure.
 */
package com.garrotor.advert.location;

import android.location.Location;

interface LocationCallback {

    void onLocation(Location loc, boolean outdated);

    void onFailure();

}
