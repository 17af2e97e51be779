/* Stand-in for Play services maps' OnMapReadyCallback (Play services are not on this host). */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
