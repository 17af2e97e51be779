/*
 * Shows a screen for an unrecognised phone that looks up the nearest bank branch from the device
 * location and offers links to contacts, activation and the map. onShow binds the views and calls
 * setLocation, which connects a location client and starts a spinner. Once the client connects,
 * onConnected asks for fine location permission, and location updates start only if it is granted.
 * A fix that is the first one, or lies more than 300 metres from the last queried position,
 * triggers a branch request. The first branch in the reply is cached in lastLocationInfo and
 * rendered by showBranchInfo; onHide disconnects, and the next show reconnects and redraws the
 * cached branch.
 */
package ru.priletec.ui.screens.activation;

import android.Manifest;
import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.List;

import ru.priletec.R;
import ru.priletec.MainActivity;
import ru.priletec.api.ApiService;
import ru.priletec.ui.screens.ContactsScreen;
import ru.priletec.ui.screens.Screen;
import ru.priletec.ui.screens.map.MapScreen;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.ContextUtils;
import ru.priletec.utils.DistanceUtils;
import ru.priletec.utils.data.LocationInfo;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

import timber.log.Timber;

public class ErrorUnknownPhoneScreen extends Screen implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    @BindView(R.id.openMap) ViewGroup openMap;
    @BindView(R.id.searchBranchLabel) TextView searchBranchLabel;
    @BindView(R.id.searchBranchProgress) ImageView searchBranchProgress;
    @BindView(R.id.nearestBranchLabel) TextView nearestBranchLabel;
    @BindView(R.id.nearestBranchDistance) TextView nearestBranchDistance;
    @BindView(R.id.nearestBranchName) TextView nearestBranchName;
    @BindView(R.id.nearestBranchAddress) TextView nearestBranchAddress;
    @BindView(R.id.home_tab) ImageView homeTab;
    @BindView(R.id.map_tab) ImageView mapTab;

    private GoogleApiClient mGoogleApiClient;
    private LocationRequest locationRequest;
    /**
     * Position of the last branch query rather than of every fix; null means the next fix must
     * query.
     */
    private Location lastUpdateLocation;
    /**
     * Most recent branch found, kept across hide and show so that setLocation can draw it straight
     * away.
     */
    private LocationInfo lastLocationInfo;

    @Override
    public View getView() {
        return ContextUtils.getView(getContext(), R.layout.screen_error_unknown_phone);
    }

    @Override
    public void onShow(View view) {
        super.onShow(view);
        ButterKnife.bind(this, view);

        AnalyticsUtils.trackScreen(this, "Unknown Phone");
        AnalyticsUtils.trackEvent(this, "screen", "unknown_phone", "show");

        homeTab.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_nav_bar_home_selected));

        setLocation();
    }

    private void setLocation() {
        // The client is built once per screen instance but connected on every show, because onHide
        // disconnects it.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
        mGoogleApiClient.connect();

        // Set before location updates start, since startLocationUpdates passes it to the client.
        // It asks for a fix about every 10 s, accepts fixes as often as every 5 s, and uses high
        // accuracy.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        searchBranchProgress.setVisibility(View.VISIBLE);
        // Clearing first restarts the rotation from the beginning on each show. The spinner stays
        // visible until showBranchInfo hides it.
        searchBranchProgress.clearAnimation();
        searchBranchProgress.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_search));

        // The default map action lists all banks; showBranchInfo replaces it with one aimed at the
        // branch it found.
        openMap.setOnClickListener(v -> getParent().go(new MapScreen(MapScreen.Filter.Banks)));

        // Показваем последнюю найденную информацию если есть
        if (lastLocationInfo != null) {
            showBranchInfo(lastLocationInfo);
        }
    }

    @OnClick({R.id.call4, R.id.call_tab})
    void onCallClick() {
        getParent().go(new ContactsScreen(false));
    }

    @OnClick(R.id.enter2)
    void onEnterClick() {
        getParent().go(new ActivationScreen());
        getParent().clearHistory();
    }

    @OnClick(R.id.map_tab)
    void onMapClick() {
        getParent().go(new MapScreen(MapScreen.Filter.Banks));
    }

    @Override
    public void onConnected(Bundle bundle) {
        //noinspection ConstantConditions
        Activity activity = getParent().getActivity();

        // Permission is requested only through MainActivity; under any other host activity no
        // updates start.
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;

            // Request code 100 reaches both callbacks, which ignore it. On denial no updates run
            // and the search state stays on screen.
            mainActivity.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, 100, new MainActivity.PermissionCallback() {
                @Override
                public void onSuccess(int reqCode) {
                    startLocationUpdates();
                }

                @Override
                public void onDenied(int reqCode) {
                    // permission denied
                }
            }, this.getContext().getString(R.string.rationale_location));
        }
    }

    /**
     * Fixes reach onLocationChanged through this listener. The call uses the client and the
     * request prepared in setLocation, so it runs only after the connection succeeds.
     */
    protected void startLocationUpdates() {
        //noinspection ConstantConditions
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) { }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) { }

    @Override
    public void onLocationChanged(Location location) {
        // Делаем запросы только если не делали ранее
        // или позиция сильно изменилась
        if (lastUpdateLocation == null || lastUpdateLocation.distanceTo(location) > 300) {
            // Recorded before the request finishes, so fixes arriving meanwhile within 300 m start
            // no second request. For example, a fix 250 m away is skipped and one 350 m away
            // queries again.
            lastUpdateLocation = location;

            // Берём только первое отделение из ответа
            addSubscription(ApiService.getInstance().getBranchesBank(location, 0)
                    .map(wrapperResponse -> wrapperResponse.response.branches)
                    .flatMap(new Func1<List<LocationInfo>, Observable<LocationInfo>>() {
                        @Override
                        public Observable<LocationInfo> call(List<LocationInfo> locationInfos) {
                            return Observable.from(locationInfos);
                        }
                    })
                    .first()
                    .subscribe(new Subscriber<LocationInfo>() {
                        @Override
                        public void onCompleted() { }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e);
                            // the next fix searches again
                            lastUpdateLocation = null;
                        }

                        @Override
                        public void onNext(LocationInfo location) {
                            // Cached before drawing so that a later show can redisplay it without
                            // a new query.
                            lastLocationInfo = location;
                            showBranchInfo(location);
                        }
                    }));

        }

    }

    private void showBranchInfo(LocationInfo location) {
        // A null branch is ignored, leaving the search label and spinner in place.
        if (location != null) {
            searchBranchLabel.setVisibility(View.GONE);
            searchBranchProgress.clearAnimation();
            searchBranchProgress.setVisibility(View.GONE);

            nearestBranchLabel.setVisibility(View.VISIBLE);
            nearestBranchDistance.setVisibility(View.VISIBLE);
            // The distance comes from the branch data in the reply, not from the device fix.
            nearestBranchDistance.setText(DistanceUtils.toDistanceString(location.distance));
            nearestBranchName.setVisibility(View.VISIBLE);
            nearestBranchName.setText(location.title);
            nearestBranchAddress.setVisibility(View.VISIBLE);
            nearestBranchAddress.setText(location.address);

            // From now on the map button opens the map on this branch instead of the bank filter.
            openMap.setOnClickListener(v -> getParent().go(new MapScreen(location, null)));
        }
    }

    @Override
    public void onHide(View view) {
        super.onHide(view);
        // setLocation connects again on the next show
        mGoogleApiClient.disconnect();
    }


}
