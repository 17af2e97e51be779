/* Stand-in for Play services maps' UiSettings (Play services are not on this host): the map's switches, kept only. */
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean scrollGestures = true;

    /**
     * Ignored, like every switch here but scroll gestures.
     */
    public void setCompassEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGestures;
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
