/* Stand-in for Play services maps' MarkerOptions (Play services are not on this host): how a marker is made. */
package com.google.android.gms.maps.model;

/**
 * Lacks title, snippet and anchor, unlike Play services.
 */
public final class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    float alpha = 1;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }
}
