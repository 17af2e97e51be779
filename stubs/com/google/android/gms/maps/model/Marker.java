/* Stand-in for Play services maps' Marker (Play services are not on this host): a point on the map with its picture and info window. */
package com.google.android.gms.maps.model;

import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public final class Marker {
    private final List<Marker> map;
    private final LatLng position;
    private final MarkerOptions options;
    private ImageView picture;
    private String title;
    private String snippet;
    private boolean infoWindowShown = false;

    public Marker(List<Marker> map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.options = options;
    }

    /** Shows the marker's picture on the map's view, its foot at the point. */
    public void showOn(ViewGroup mapView, Point point) {
        picture = new ImageView(mapView.getContext());
        picture.setImageBitmap(options.icon.bitmap);
        picture.setAlpha(options.alpha);
        mapView.addView(picture, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        picture.setTranslationX(point.x - options.icon.bitmap.getWidth() / 2f);
        picture.setTranslationY(point.y - options.icon.bitmap.getHeight());
    }

    public LatLng getPosition() {
        return position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getSnippet() {
        return snippet;
    }

    /**
     * Only sets the flag and draws no window, unlike Play services, which shows the title and
     * snippet above the marker.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        map.remove(this);
        if (picture != null && picture.getParent() != null) {
            ((ViewGroup) picture.getParent()).removeView(picture);
        }
    }
}
