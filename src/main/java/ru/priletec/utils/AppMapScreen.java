/*
 * A base screen that hosts a MapView and passes the activity lifecycle events on to it. Subclasses
 * supply the root view and the map as one pair. getView builds that pair once and caches both
 * parts, and onShow starts the map on its first display using the parent's saved state. release
 * pauses and destroys the map and then nulls it, after which the null checks skip every later
 * lifecycle call.
 */
package ru.priletec.utils;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import ru.priletec.ui.screens.Screen;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

public abstract class AppMapScreen extends Screen {

    private View rootView = null;
    private boolean showed = false;

    public MapView _map = null;

    public abstract Pair<View, MapView> getViewAndMap();

    @Override
    public final View getView() {
        if (rootView == null) {
            Pair<View, MapView> data = getViewAndMap();
            rootView = data.first;
            _map = data.second;
        }
        return rootView;
    }

    public GoogleMap getMap() {
        return null;
    }

    @Override
    public void onShow(View view) {
        super.onShow(view);

        // getView must run before the first onShow because _map is only set there; the flag keeps
        // onCreate from running a second time.
        if (!showed) {
            showed = true;
            _map.onCreate(getParent().getSavedInstanceState());
            _map.onResume();
        }
    }

    @Override
    public void release() {
        if (_map != null) {
            _map.onPause();
            _map.onDestroy();
            _map = null;
        }
    }

    @Override
    public void onActivityResume() {
        if (_map != null) {
            _map.onResume();
        }
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        if (_map != null) {
            _map.onPause();
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (_map != null) {
            _map.onDestroy();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Bundle outState) {
        super.onActivitySaveInstanceState(outState);
        if (_map != null) {
            _map.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onActivityLowMemory() {
        super.onActivityLowMemory();
        if (_map != null) {
            _map.onLowMemory();
        }
    }

}
