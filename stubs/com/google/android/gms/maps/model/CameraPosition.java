/* Stand-in for Play services maps' CameraPosition (Play services are not on this host): where the map looks. */
package com.google.android.gms.maps.model;

/**
 * No tilt or bearing, unlike Play services.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
