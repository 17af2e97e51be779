/*
 * Tests of the nearest-branch lookup and the map screen. setUp clears the app and server, enables
 * the GPS provider and simulates a location fix. Each test either grants location or leaves it
 * ungranted, then reaches the map either from the unknown-number screen or from a credit's detail.
 * Taps reach the Google map through its projection and touch events on MapScreen's _map. Markers
 * are read as the ImageView children of the map view, and a drawable at most 1 px wide counts as a
 * pin whose picture has not arrived yet. One test holds pin downloads on an IO TestScheduler, and
 * tearDown resets those hooks.
 */
package ru.priletec;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import bankserver.BankServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.priletec.ui.screens.activation.ActivationScreen;
import ru.priletec.ui.screens.activation.ActivationSplashScreen;
import ru.priletec.ui.screens.activation.ErrorUnknownPhoneScreen;
import ru.priletec.ui.screens.credit.CreditDetailScreen;
import ru.priletec.ui.screens.map.MapScreen;
import ru.priletec.ui.screens.pay.PayCreditScreen;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.priletec.Harness.click;
import static ru.priletec.Harness.text;
import static ru.priletec.Harness.waitFor;
import static ru.priletec.Harness.waitForScreen;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
    /**
     * Set by openUnknownPhoneScreen or by Harness.openCredit.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        Harness.reset();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(55.7558);
        here.setLongitude(37.6173);
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(here);
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    private static void grantLocation() {
        // Only tests that call this have fine location granted; the rest run without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The unknown-number screen, reached from activation. */
    private void openUnknownPhoneScreen() {
        activity = Harness.launch().get();
        waitForScreen(activity, ActivationSplashScreen.class);
        click(activity.findViewById(R.id.buttonMain));
        waitForScreen(activity, ActivationScreen.class);
        // A number the server does not know, so next leads to ErrorUnknownPhoneScreen.
        Harness.type((android.widget.EditText) activity.findViewById(R.id.phone_number), "9990000000");
        click(activity.findViewById(R.id.next));
        waitForScreen(activity, ErrorUnknownPhoneScreen.class);
    }

    private GoogleMap map() {
        // getMapAsync hands over the map through a callback. The one-element array lets the lambda
        // store it, and the idle lets the callback run before the read; otherwise the result is
        // null.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) activity.findViewById(R.id.map)).getMapAsync(ready -> map[0] = ready);
        Harness.idle();
        return map[0];
    }

    private void tap(double latitude, double longitude) {
        // Converts the coordinates through the map's current projection, so the tap follows the
        // camera.
        touch(map().getProjection().toScreenLocation(new LatLng(latitude, longitude)));
    }

    private void touch(Point point) {
        MapScreen screen = (MapScreen) Harness.current(activity);
        // Down and up at the same time and point make a tap, not a drag.
        long now = SystemClock.uptimeMillis();
        screen._map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        screen._map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point.x, point.y, 0));
        Harness.idle();
    }

    @Test
    public void theNearestBranchIsFoundAndItsButtonOpensTheMapOnIt() {
        grantLocation();
        openUnknownPhoneScreen();
        // The lookup ends only after the server answers on another thread.
        waitFor("the nearest branch", () -> activity.findViewById(R.id.nearestBranchName).isShown());
        assertEquals("Отделение «Центральное»", text(activity, R.id.nearestBranchName));
        // A distance from 300 to 399, then " м".
        assertTrue(text(activity, R.id.nearestBranchDistance).matches("3\\d\\d м"));
        // a screen left stops asking for the location, and shown again goes on
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // call4 leaves the screen, which must then have no location listeners.
        click(activity.findViewById(R.id.call4));
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
        activity.onBackPressed();
        // Shown again, the screen registers a listener, which may happen only after the looper
        // runs.
        waitFor("the location", () -> !shadowOf(manager).getLocationUpdateListeners().isEmpty());

        click(activity.findViewById(R.id.openMap));
        waitForScreen(activity, MapScreen.class);
        waitFor("the branch panel", () -> activity.findViewById(R.id.card_pay) != null);
        assertEquals("Отделение «Центральное»", text(activity, R.id.name));
        // On the unknown-number path the branch panel hides its pay button; from a credit, a later
        // test shows it leads to paying.
        assertFalse(activity.findViewById(R.id.card_pay).isShown());
    }

    @Test
    public void withoutLocationPermissionTheSearchGoesOn() {
        openUnknownPhoneScreen();
        Harness.idle();
        // Delivers a denial for fine location straight to the activity, as a permission dialog
        // would.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        Harness.idle();
        // With no location, the search label stays and no branch name appears.
        assertTrue(activity.findViewById(R.id.searchBranchLabel).isShown());
        assertFalse(activity.findViewById(R.id.nearestBranchName).isShown());
    }

    @Test
    public void withNoBranchTheSearchGoesOn() {
        JsonObject data = BankServer.loadData();
        // No branches, so none can be found even though a location fix is set.
        data.add("branches", new JsonArray());
        Harness.server().reset(data);
        grantLocation();
        openUnknownPhoneScreen();
        // There is no view change to wait for, so settle simply gives the server a second.
        Harness.settle();
        assertTrue(activity.findViewById(R.id.searchBranchLabel).isShown());
        assertFalse(activity.findViewById(R.id.nearestBranchName).isShown());
    }

    @Test
    public void theCreditsNearestBranchOpensTheMapWhosePayGoesToPaying() {
        grantLocation();
        // Activates the number, launches and taps the credit at list position 2.
        activity = Harness.openCredit("79161234567", 2);
        waitForScreen(activity, CreditDetailScreen.class);
        waitFor("the nearest branch", () -> activity.findViewById(R.id.nearest_branch_name).isShown());
        // shown again, the credit finds its nearest branch again
        click(activity.findViewById(R.id.more_info));
        activity.onBackPressed();
        waitForScreen(activity, CreditDetailScreen.class);
        waitFor("the nearest branch again", () -> activity.findViewById(R.id.nearest_branch_name).isShown());
        click(activity.findViewById(R.id.open_map));
        waitForScreen(activity, MapScreen.class);
        waitFor("the branch panel", () -> activity.findViewById(R.id.card_pay) != null);
        click(activity.findViewById(R.id.card_pay));
        waitForScreen(activity, PayCreditScreen.class);
    }

    @Test
    public void backFromABranchBeforeTheMapIsReadyOrCentredShowsTheArea() {
        grantLocation();
        openUnknownPhoneScreen();
        waitFor("the nearest branch", () -> activity.findViewById(R.id.nearestBranchName).isShown());
        // performClick without idling, then back at once, so the map screen is left before it is
        // ready.
        activity.findViewById(R.id.openMap).performClick();
        activity.onBackPressed();
        Harness.settle();
        // filter_offset shown means back landed on the area and not on a single branch.
        assertTrue(activity.findViewById(R.id.filter_offset).isShown());

        activity.onBackPressed();
        waitForScreen(activity, ErrorUnknownPhoneScreen.class);
        // This time click idles once before back, covering the later timing the test name gives.
        click(activity.findViewById(R.id.openMap));
        activity.onBackPressed();
        Harness.settle();
        assertTrue(activity.findViewById(R.id.filter_offset).isShown());
    }

    /** The markers that show a pin picture rather than the empty one of a pin still on its way. */
    private int pinsShown() {
        // Only drawables wider than 1 px are counted; the empty placeholder is not.
        android.view.ViewGroup map = (android.view.ViewGroup) activity.findViewById(R.id.map);
        int shown = 0;
        for (int i = 0; i < map.getChildCount(); i++) {
            if (((android.widget.ImageView) map.getChildAt(i)).getDrawable().getIntrinsicWidth() > 1) {
                shown++;
            }
        }
        return shown;
    }

    @Test
    public void aPinDownloadGoesOnWhenTheMapIsLeftAndItsPictureShowsOnReturn() {
        grantLocation();
        activity = Harness.openCredit("79161234567", 2);
        waitForScreen(activity, CreditDetailScreen.class);
        waitFor("the nearest branch", () -> activity.findViewById(R.id.nearest_branch_name).isShown());
        // Set only now, so the credit detail's own work has already run. Work later scheduled on
        // IO waits until triggerActions.
        TestScheduler downloads = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(scheduler -> downloads);
        click(activity.findViewById(R.id.open_map));
        waitForScreen(activity, MapScreen.class);
        waitFor("the branch panel", () -> activity.findViewById(R.id.card_pay) != null);
        // The pictures are held, so every marker still shows the placeholder.
        assertEquals(0, pinsShown());

        click(activity.findViewById(R.id.card_pay));
        waitForScreen(activity, PayCreditScreen.class);
        // The downloads are released while the pay screen is shown, and settle lets their results
        // arrive.
        downloads.triggerActions();
        Harness.settle();
        activity.onBackPressed();
        waitForScreen(activity, MapScreen.class);
        // back from the branch to its area, whose markers are drawn anew
        activity.onBackPressed();
        // More than one child means the area's markers are drawn and not just the branch's.
        waitFor("the area's markers", () -> ((android.view.ViewGroup) activity.findViewById(R.id.map)).getChildCount() > 1);
        assertTrue(pinsShown() > 0);
    }

    @Test
    public void theMapShowsTheFilteredPointsOfTheAreaAndATappedPointsDetails() {
        grantLocation();
        openUnknownPhoneScreen();
        click(activity.findViewById(R.id.map_tab));
        waitForScreen(activity, MapScreen.class);
        // Waits until every marker has its picture.
        waitFor("the banks of the area and their pins", () -> markers() > 0 && pinsShown() == markers());
        assertEquals(3, markers());
        // the banks share one pin picture
        Bitmap bank = picture(0);
        assertEquals(bank, picture(1));
        assertEquals(bank, picture(2));

        // the first tap fetches the branch's details, a tap on its window opens them
        waitFor("the branch's details", () -> {
            // Tapped again each round until the details view appears.
            tap(55.7580, 37.6130);
            return activity.findViewById(R.id.info) != null;
        });
        assertTrue(text(activity, R.id.info).contains("Тверская"));
        assertTrue(text(activity, R.id.info).contains("Пн: 09:00–20:00"));
        click(activity.findViewById(R.id.navigate));
        // A geo URI that starts with the branch's latitude.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("geo:0,0?q=55.758"));
        click(activity.findViewById(R.id.feedback));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        // Back closes the details, so the filter tap acts on the area.
        activity.onBackPressed();
        click(activity.findViewById(R.id.filter_partners));
        // the two partners lie 17 px apart at this zoom, closer than the 30 px that keeps points apart
        assertEquals(1, markers());
        waitFor("the partners' pin", () -> pinsShown() == 1);
        // The partners' pin uses a picture different from the banks'.
        assertNotEquals(bank, picture(0));
    }

    @Test
    public void upCloseALoneBankIsOnePointWhoseDetailsOpenAgainAndStayWhileTheAreaReloads() throws InterruptedException {
        grantLocation();
        openUnknownPhoneScreen();
        click(activity.findViewById(R.id.map_tab));
        waitForScreen(activity, MapScreen.class);
        waitFor("the banks of the area and their pins", () -> markers() > 0 && pinsShown() == markers());
        LatLng bank = new LatLng(55.758, 37.613);
        GoogleMap map = map();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(bank, 14));
        // The looper clock moves 1100 ms, so the camera change is handled before the markers are
        // counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        waitFor("the bank alone", () -> markers() == 1);

        // its details are fetched, its window closed by a tap beside it and opened again
        tap(bank.latitude, bank.longitude);
        Harness.settle();
        // A tap 0.005 degrees east closes the window, and the next tap opens it again.
        tap(bank.latitude, bank.longitude + 0.005);
        tap(bank.latitude, bank.longitude);

        // the area reloads; its answer comes once the details are open
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(bank, 14));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // A real-time second gives the server's thread time to answer the reload.
        Thread.sleep(1000);
        // Tapped before settle, so the reload's answer arrives while the details are open.
        touch(map.getProjection().toScreenLocation(bank));
        Harness.settle();
        // The details stay and the area view stays hidden after the reload.
        assertEquals("Отделение «Центральное»", text(activity, R.id.name));
        assertFalse(activity.findViewById(R.id.filter_offset).isShown());
    }

    private int markers() {
        // Every child of the map view is counted as a marker.
        return ((android.view.ViewGroup) activity.findViewById(R.id.map)).getChildCount();
    }

    private Bitmap picture(int marker) {
        android.view.ViewGroup map = (android.view.ViewGroup) activity.findViewById(R.id.map);
        // Assumes the child is an ImageView showing a BitmapDrawable; any other drawable would
        // fail the cast.
        return ((BitmapDrawable) ((android.widget.ImageView) map.getChildAt(marker)).getDrawable()).getBitmap();
    }
}
