package ru.priletec;

import android.os.Looper;

import bankserver.BankServer;

import by.renvivia.screens.Screen;

import java.io.IOException;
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
import org.robolectric.shadows.ShadowLooper;

import ru.priletec.repository.cache.CacheRepository;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the bank server stand-in: one server for all tests, its data reloaded and
 * the app's store emptied before each.
 */
public final class Harness {
    private static BankServer server;
    private static final List<String> serverLog = new ArrayList<>();

    public static BankServer server() {
        if (server == null) {
            try {
                server = new BankServer(BankServer.loadData()).start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("priletec.server", server.url());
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
        server().reset(BankServer.loadData());
        Realm.init(null);
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
        CacheRepository.getInstance().reset();
    }

    public static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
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
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("Timed out waiting for " + what);
    }

    public static void waitForScreen(MainActivity activity, Class<? extends Screen> type) {
        waitFor(type.getSimpleName(), () -> type.isInstance(current(activity)));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /**
     * The last activation code that the server "sent" to this number, from its log.
     */
    public static String smsCode(String msisdn) {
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
