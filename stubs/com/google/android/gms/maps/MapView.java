/*
 * Stand-in for Play services maps' MapView (Play services are not on this host): a plain view
 * that shows its markers' pictures, whose GoogleMap is ready once the view is created; taps go to
 * the map's markers.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private boolean created = false;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        post(() -> callback.onMapReady(map));
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        created = false;
        map.setMyLocationEnabled(false);
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps count; drags and pinches don't move the camera, unlike Play services.
        if (event.getAction() == MotionEvent.ACTION_UP && created) {
            return map.onTap(event.getX(), event.getY());
        }
        return created;
    }
}
