/*
 * The ScreenManager is built in onCreate before any screen is shown, and onDestroy tears it down
 * after the current screen hears of the destroy. Lifecycle and back-press events reach the current
 * screen only, not the screens in history. Permission callbacks wait in a map keyed by request
 * code until onRequestPermissionsResult takes them out. Notification polling runs as one
 * subscription at a time: each result is stored in DataRepository on the fetching side, then
 * listeners are told on the main thread.
 */
package ru.priletec;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.FrameLayout;

import by.renvivia.screens.Screen;
import by.renvivia.screens.ScreenManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.priletec.api.ApiService;
import ru.priletec.api.retrofit.API;
import ru.priletec.repository.data.DataRepository;
import ru.priletec.repository.prefs.Prefs;
import ru.priletec.ui.AuthManager;
import ru.priletec.ui.dialog.DialogUtil;
import ru.priletec.ui.screens.SplashScreen;
import ru.priletec.ui.screens.activation.PINScreen;
import ru.priletec.utils.MarketRater;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import su.ias.utils.IntentUtils;

/**
 * The app's only activity: it owns the navigator, hands the activity's events to the current
 * screen and serves the screens' permission requests.
 */
public class MainActivity extends AppCompatActivity {

    public interface PermissionCallback {
        void onSuccess(int requestCode);

        void onDenied(int requestCode);
    }

    public interface NotificationUpdateCallback {
        void onNotificationUpdate();
    }

    private ScreenManager screenManager;
    /**
     * Pending callbacks by request code. An entry stays until its result arrives, and a second
     * request with the same code replaces the earlier callback.
     */
    private final SparseArray<PermissionCallback> permissionCallbacks = new SparseArray<>();
    private final List<NotificationUpdateCallback> notificationUpdateCallbacks = new ArrayList<>();
    /**
     * Null whenever no polling is running; readNotifications and stopReadingNotifications keep it
     * that way.
     */
    private Subscription notificationsPolling;
    /**
     * Read and written only inside runOnUiThread and never reset, so the update dialog appears at
     * most once per activity instance.
     */
    private boolean updateDialogShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        // Screens can read this bundle back through ScreenManager.getSavedInstanceState; it is
        // null on a fresh start.
        screenManager = new ScreenManager(this, container, savedInstanceState);
        // API and AuthManager receive this activity before the first screen is shown, and
        // onDestroy clears both again.
        API.setMainActivity(this);
        AuthManager.getInstance().setActivity(this);
        new MarketRater(this).countLaunch();
        // A set PIN locks the app: PINScreen goes on to SplashScreen once it is entered.
        screenManager.go(Prefs.getInstance().getSecureCode() != null ? new PINScreen() : new SplashScreen());
        // Covers a push message in the launch intent; onNewIntent covers one that arrives while
        // the activity already exists.
        showPushMessage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showPushMessage(intent);
    }

    private void showPushMessage(Intent intent) {
        // A null intent, a missing extra or an empty string all show nothing.
        String message = intent == null ? null : intent.getStringExtra("pushMessage");
        if (!TextUtils.isEmpty(message)) {
            DialogUtil.showOkDialog(this, message);
        }
    }

    public ScreenManager getScreenManager() {
        return screenManager;
    }

    @Override
    public void onBackPressed() {
        // The screen gets the first chance to consume the press. Only then does the navigator pop
        // its history, and the activity finishes when there is nothing left to go back to.
        Screen current = screenManager.getCurrentScreen();
        if (current != null && current.onBackPressed()) {
            return;
        }
        if (!screenManager.back()) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Screen current = screenManager.getCurrentScreen();
        if (current != null) {
            current.onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        // The screen pauses before super.onPause, while the activity is still fully resumed.
        Screen current = screenManager.getCurrentScreen();
        if (current != null) {
            current.onActivityPause();
        }
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super runs first, so the screen writes its entries after the system's view state is
        // already in the bundle.
        super.onSaveInstanceState(outState);
        Screen current = screenManager.getCurrentScreen();
        if (current != null) {
            current.onActivitySaveInstanceState(outState);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Screen current = screenManager.getCurrentScreen();
        if (current != null) {
            current.onActivityLowMemory();
        }
    }

    @Override
    protected void onDestroy() {
        // The screen hears onActivityDestroy while it is still current; releaseAll then hides and
        // releases it together with the history.
        Screen current = screenManager.getCurrentScreen();
        if (current != null) {
            current.onActivityDestroy();
        }
        screenManager.releaseAll();
        // Stops the polling so no listener is called after the activity is gone.
        stopReadingNotifications();
        API.setMainActivity(null);
        AuthManager.getInstance().setActivity(null);
        super.onDestroy();
    }

    /**
     * Calls back at once when the permission is held; otherwise asks for it, after the rationale
     * when the system says one is due.
     */
    public void checkPermission(String permission, int requestCode, PermissionCallback callback, String rationale) {
        // An already granted permission answers synchronously and stores nothing.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onSuccess(requestCode);
            return;
        }
        // Stored before asking, so the result, whether it comes now or after the rationale
        // dialog's OK, finds the callback.
        permissionCallbacks.put(requestCode, callback);
        String[] permissions = {permission};
        if (rationale != null && ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            DialogUtil.showOkDialog(this, null, rationale,
                    v -> ActivityCompat.requestPermissions(this, permissions, requestCode));
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    /**
     * Reading and writing the calendar are asked for together; success needs both.
     */
    public void checkCalendarPermission(int requestCode, PermissionCallback callback) {
        // Asks without checking the current grant, so the answer always arrives through
        // onRequestPermissionsResult.
        permissionCallbacks.put(requestCode, callback);
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCallback callback = permissionCallbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        permissionCallbacks.remove(requestCode);
        // An empty result array, as from an interrupted request, counts as denied. Otherwise every
        // entry must be granted: [GRANTED, DENIED] ends in onDenied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onSuccess(requestCode);
        } else {
            callback.onDenied(requestCode);
        }
    }

    /**
     * Fetches the notifications every period, replacing any earlier polling, and tells the
     * registered callbacks. A failed fetch waits for the next one.
     */
    public void readNotifications(long period, TimeUnit unit) {
        stopReadingNotifications();
        // The first fetch comes one period after the call, not at once; for 30 seconds it comes at
        // 30 s, then at 60 s and so on. concatMap runs one fetch at a time, and onBackpressureDrop
        // discards ticks that arrive while a fetch is in flight. onErrorResumeNext turns a failed
        // fetch into nothing, so the interval keeps running.
        notificationsPolling = Observable.interval(period, period, unit)
                .onBackpressureDrop()
                .concatMap(tick -> (Prefs.getInstance().isDemo()
                        ? ApiService.getInstance().getDemoNotifications()
                        : ApiService.getInstance().getNotifications())
                        .doOnNext(response -> DataRepository.getInstance().setNotifications(response.response.notifies))
                        .onErrorResumeNext(Observable.empty()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Iterates a copy, so a callback may unregister itself without breaking the
                    // loop.
                    for (NotificationUpdateCallback callback : new ArrayList<>(notificationUpdateCallbacks)) {
                        callback.onNotificationUpdate();
                    }
                });
    }

    public void stopReadingNotifications() {
        if (notificationsPolling != null) {
            notificationsPolling.unsubscribe();
            // Nulling it makes a second stop a no-op.
            notificationsPolling = null;
        }
    }

    public void registerNotificationUpdateCallback(NotificationUpdateCallback callback) {
        notificationUpdateCallbacks.add(callback);
    }

    public void unregisterNotificationUpdateCallback(NotificationUpdateCallback callback) {
        notificationUpdateCallbacks.remove(callback);
    }

    /**
     * Called from the network thread; the dialog is shown once, on the UI thread, and leads to
     * the app's market page.
     */
    public void showUpdateDialog() {
        runOnUiThread(() -> {
            // The check and the set both happen on the UI thread, so concurrent calls from network
            // threads queue up and only the first one shows the dialog.
            if (updateDialogShown) {
                return;
            }
            updateDialogShown = true;
            // Not cancelable, so back cannot dismiss it. OK closes the dialog and opens the market
            // page.
            DialogUtil.showOkDialog(this, null, getString(R.string.update_required),
                    v -> IntentUtils.openAppInMarket(this)).setCancelable(false);
        });
    }
}
