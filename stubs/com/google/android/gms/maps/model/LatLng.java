/* Stand-in for Play services maps' LatLng (Play services are not on this host): a point on the earth. */
package com.google.android.gms.maps.model;

/**
 * Unclamped and unwrapped, unlike Play services' LatLng.
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
