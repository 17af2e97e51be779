/*
 * Stand-in for Play services maps' GoogleMap (Play services are not on this host): keeps its
 * markers, shown as their pictures on the map's view, its camera and listeners, answers projection questions from the camera and the view's
 * size, and takes the device's location from Android's LocationManager.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final View view;
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private OnCameraChangeListener cameraChangeListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private LocationListener locationListener;
    private Location myLocation;

    GoogleMap(View view) {
        this.view = view;
    }

    /**
     * The picture is placed once, at the screen point the current camera gives; later camera moves
     * leave it where it is, unlike Play services maps, where markers stay on their position as the
     * camera moves.
     */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        marker.showOn((ViewGroup) view, getProjection().toScreenLocation(marker.getPosition()));
        return marker;
    }

    public void clear() {
        markers.clear();
        ((ViewGroup) view).removeAllViews();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    /**
     * Jumps straight to the new camera, unlike Play services, which animates the camera there over
     * time.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * No my-location dot is drawn here, unlike Play services, which shows one on the map; the
     * location comes only from the GPS provider's updates.
     */
    public void setMyLocationEnabled(boolean enabled) {
        LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationListener != null) {
            manager.removeUpdates(locationListener);
            locationListener = null;
        }
        myLocation = null;
        if (enabled) {
            locationListener = this::onLocationChanged;
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener, Looper.getMainLooper());
            Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                view.post(() -> onLocationChanged(last));
            }
        }
    }

    private void onLocationChanged(Location location) {
        myLocation = location;
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    /**
     * A tap near markers clicks the nearest, one whose info window is shown first: that window,
     * else the marker. A tap away from them closes the info window.
     */
    boolean onTap(float x, float y) {
        Projection projection = getProjection();
        Marker nearest = null;
        double nearestDistance = 24 * view.getResources().getDisplayMetrics().density;
        for (Marker marker : markers) {
            Point point = projection.toScreenLocation(marker.getPosition());
            double distance = Math.hypot(point.x - x, point.y - y);
            if (distance < nearestDistance || distance == nearestDistance && marker.isInfoWindowShown()) {
                nearest = marker;
                nearestDistance = distance;
            }
        }
        if (nearest == null) {
            // a tap on the map closes the info window
            for (Marker marker : markers) {
                marker.hideInfoWindow();
            }
            return false;
        }
        if (nearest.isInfoWindowShown() && infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(nearest);
        } else if (markerClickListener == null || !markerClickListener.onMarkerClick(nearest)) {
            nearest.showInfoWindow();
        }
        return true;
    }
}
