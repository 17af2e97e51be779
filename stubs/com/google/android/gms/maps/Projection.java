/*
 * Stand-in for Play services maps' Projection (Play services are not on this host): Web Mercator
 * with 256 px tiles, centred on the camera's target in a view of the map's size.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    private double worldSize() {
        return 256 * Math.pow(2, camera.zoom);
    }

    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng point) {
        double size = worldSize();
        return new Point(
                (int) Math.round((x(point.longitude) - x(camera.target.longitude)) * size + width / 2.0),
                (int) Math.round((y(point.latitude) - y(camera.target.latitude)) * size + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double size = worldSize();
        double worldX = x(camera.target.longitude) + (point.x - width / 2.0) / size;
        double worldY = y(camera.target.latitude) + (point.y - height / 2.0) / size;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY))));
        // The longitude is not wrapped into -180..180 here, whereas Play services' LatLng wraps
        // it.
        return new LatLng(latitude, worldX * 360 - 180);
    }

    /**
     * Only two corners are given, unlike Play services, whose region also has nearLeft, farRight
     * and bounds.
     */
    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(fromScreenLocation(new Point(0, 0)), fromScreenLocation(new Point(width, height)));
    }
}
