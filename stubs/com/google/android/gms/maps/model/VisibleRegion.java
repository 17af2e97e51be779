/* Stand-in for Play services maps' VisibleRegion (Play services are not on this host): the corners shown. */
package com.google.android.gms.maps.model;

/**
 * Lacks nearLeft, farRight and latLngBounds of Play services.
 */
public final class VisibleRegion {
    public final LatLng farLeft;
    public final LatLng nearRight;

    public VisibleRegion(LatLng farLeft, LatLng nearRight) {
        this.farLeft = farLeft;
        this.nearRight = nearRight;
    }
}
