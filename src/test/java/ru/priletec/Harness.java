package ru.priletec;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import bankserver.BankServer;

import by.renvivia.screens.Screen;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.realm.Realm;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ru.priletec.repository.cache.CacheRepository;
import ru.priletec.repository.prefs.Prefs;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the bank server stand-in: one server for all tests, its data reloaded and
 * the app's store emptied before each.
 */
public final class Harness {
    /**
     * Created on first use and kept for every later test.
     */
    private static BankServer server;
    /**
     * Filled from the server's threads, so it is read and written only under its own lock.
     */
    private static final List<String> serverLog = new ArrayList<>();
    /**
     * Controllers launched since the last reset, which releases them.
     */
    private static final List<ActivityController<MainActivity>> launched = new ArrayList<>();

    public static BankServer server() {
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port; url() then carries the real one.
                server = new BankServer(BankServer.loadData()).start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("priletec.server", server.url());
            // Registered once with the server; its log lines are where smsCode finds activation
            // codes.
            BankServer.LOG.addHandler(new Handler() {
                @Override
                public void publish(LogRecord record) {
                    synchronized (serverLog) {
                        serverLog.add(record.getMessage());
                    }
                }

                @Override
                public void flush() {
                }

                @Override
                public void close() {
                }
            });
        }
        return server;
    }

    /**
     * A fresh server and an app with nothing stored, as after installing it.
     */
    public static void reset() {
        // the screens of the test before go, and their requests with them
        for (ActivityController<MainActivity> controller : launched) {
            if (!controller.get().isDestroyed()) {
                controller.get().getScreenManager().releaseAll();
                controller.get().stopReadingNotifications();
            }
        }
        // Forgotten, so each controller is released by one reset only.
        launched.clear();
        // Registered again for each test, so a calendar provider answers under the platform's
        // authority.
        org.robolectric.Robolectric.setupContentProvider(calendarprovider.CalendarProvider.class, android.provider.CalendarContract.AUTHORITY);
        // Reloading the data drops whatever the test before changed on the server, such as
        // renames.
        server().reset(BankServer.loadData());
        Realm.init(null);
        // Nothing the test before stored survives.
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
        CacheRepository.getInstance().reset();
        CacheRepository.getInstance().setNotificationActiveTab(null);
        CacheRepository.getInstance().setNotificationsScrollPosition(0);
    }

    /**
     * Stops the server and starts it again on its port, for the tests of an unreachable server.
     */
    public static void stopServer() {
        server().stop();
    }

    public static void startServerIfStopped() {
        try {
            // Any answer means the server is up; a failed connection surfaces as
            // IllegalStateException from call.
            call("get_command_list", new JsonObject());
            return;
        } catch (IllegalStateException stopped) {
            // start it below
        }
        try {
            server().start(Integer.parseInt(server.url().replaceAll("\\D+$", "").replaceAll(".*:", "")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Activates the number at the server, as the activation screens do, and stores the account as
     * they do.
     */
    public static void activate(String msisdn) {
        JsonObject params = new JsonObject();
        params.addProperty("msisdn", msisdn);
        // The guid from activation goes with the confirm and is stored as the account's.
        String guid = call("msisdn_activate", params).get("guid").getAsString();
        params.addProperty("guid", guid);
        // Read from the server's log; null if no code was logged for this number.
        params.addProperty("actcode", smsCode(msisdn));
        call("msisdn_confirm", params);
        Prefs.getInstance().setPhone(msisdn);
        Prefs.getInstance().setGuid(guid);
    }

    public static JsonObject call(String action, JsonObject params) {
        JsonObject request = new JsonObject();
        request.addProperty("action", action);
        request.add("params", params);
        JsonObject body = new JsonObject();
        body.add("request", request);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server().url() + "otpinformer/json.php").openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Only the "response" member is returned; an HTTP error makes getInputStream throw,
            // reported as IllegalStateException.
            return JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("response");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Types as a keyboard does, a character at a time at the cursor.
     */
    public static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            // Inserted at the cursor one character at a time, with an idle after each, so watchers
            // on the field react as they would to typing.
            field.getText().insert(field.getSelectionStart(), String.valueOf(c));
            idle();
        }
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * The message of the newest dialog that the app's DialogUtil shows.
     */
    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The newest shown dialog that holds this view, or null.
     */
    public static Dialog dialogWith(int id) {
        Dialog found = null;
        // The last match wins, so the newest dialog still showing is returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                found = dialog;
            }
        }
        return found;
    }

    /**
     * The newest toast, shown through the app's own view or as plain text.
     */
    public static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // Read from the view when it is a TextView, otherwise from the text the shadow recorded.
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
                : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    public static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    /**
     * Launches with the number activated and taps the credit at this place of the list.
     */
    public static MainActivity openCredit(String msisdn, int position) {
        activate(msisdn);
        MainActivity activity = launch().get();
        waitForScreen(activity, ru.priletec.ui.screens.CreditsScreen.class);
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.credits_list);
        // Scrolled and idled first, or the holder at this position may be null.
        list.scrollToPosition(position);
        idle();
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.credit_layout));
        return activity;
    }

    /**
     * Renames the credit of the payments screen through its dialog.
     */
    public static void rename(MainActivity activity, String name) {
        click(activity.findViewById(R.id.edit_credit_name));
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's field has no id of its own, so the first EditText in its view tree is used.
        editText(dialog.getWindow().getDecorView()).setText(name);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // A view that is not a group ends the loop at once and yields null.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static ActivityController<MainActivity> launch() {
        return launch(null);
    }

    /**
     * Opens MainActivity with this intent, as a tap on a notification does.
     */
    public static ActivityController<MainActivity> launch(android.content.Intent intent) {
        // A null intent is a plain launch; setup runs the activity up to resumed, and it is
        // remembered so reset can release it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        launched.add(controller);
        idle();
        return controller;
    }

    public static Screen current(MainActivity activity) {
        return activity.getScreenManager().getCurrentScreen();
    }

    /**
     * Runs the main thread, letting its clock go on, until the condition holds; the server answers
     * on other threads meanwhile.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Wall-clock limit of 15 seconds, while each pass moves the main looper's clock 100 ms, so
        // delayed tasks come due much sooner than in real time.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The short sleep gives the server's threads time to answer.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("Timed out waiting for " + what);
    }

    /**
     * The next start of this service, passing over the starts of others.
     */
    public static android.content.Intent startedService(Class<?> type) {
        android.content.Intent intent;
        do {
            intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent != null && !type.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /**
     * Lets the server answer what was asked, for a second.
     */
    public static void settle() {
        // No condition: always runs for a full second.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void waitForScreen(MainActivity activity, Class<? extends Screen> type) {
        waitFor(type.getSimpleName(), () -> type.isInstance(current(activity)));
    }

    public static void idle() {
        // Runs only what comes due within 10 ms of the looper's clock; later delayed tasks stay
        // queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /**
     * The last activation code that the server "sent" to this number, from its log.
     */
    public static String smsCode(String msisdn) {
        // The whole log line must match, and the last matching line wins, so the newest code
        // counts; the number is put into the pattern as it stands.
        Pattern pattern = Pattern.compile("SMS to " + msisdn + ": .* (\\d{4})");
        String code = null;
        synchronized (serverLog) {
            for (String line : serverLog) {
                Matcher matcher = pattern.matcher(line);
                if (matcher.matches()) {
                    code = matcher.group(1);
                }
            }
        }
        return code;
    }
}
