/*
 * Stand-in for Play services' LocationServices (Play services are not on this host): the fused
 * location API hands on to Android's LocationManager and its GPS provider.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LocationServices {
    public static final Api API = new Api("LocationServices.API");
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static class FusedLocationProviderApi {
        private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();
        private final Map<LocationListener, GoogleApiClient> clients = new HashMap<>();

        private static LocationManager manager(GoogleApiClient client) {
            return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        }

        public Location getLastLocation(GoogleApiClient client) {
            // Only the GPS provider's last fix is read, where the real fused API may give one from
            // any source.
            return manager(client).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        /**
         * Delivers the last known fix at once, then each new one.
         */
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            removeLocationUpdates(client, listener);
            android.location.LocationListener platformListener = listener::onLocationChanged;
            listeners.put(listener, platformListener);
            clients.put(listener, client);
            // Only the fastest interval is used. The request's interval and priority are ignored,
            // whereas the real fused provider picks its sources by priority.
            manager(client).requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getFastestInterval(), 0,
                    platformListener, Looper.getMainLooper());
            Location last = getLastLocation(client);
            if (last != null) {
                listener.onLocationChanged(last);
            }
        }

        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            clients.remove(listener);
            android.location.LocationListener platformListener = listeners.remove(listener);
            if (platformListener != null) {
                manager(client).removeUpdates(platformListener);
            }
        }

        /**
         * Ends the updates requested through this client, as its disconnection does.
         */
        public void removeLocationUpdates(GoogleApiClient client) {
            for (LocationListener listener : new ArrayList<>(clients.keySet())) {
                if (clients.get(listener) == client) {
                    removeLocationUpdates(client, listener);
                }
            }
        }
    }
}
