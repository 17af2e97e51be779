/*
 * Tests what a launch does with an account activated in setUp: loading credits, notifications and
 * SMS commands; falling back to stored data when the server is stopped; polling notifications on a
 * TestScheduler clock; logging out when the server refuses the saved guid; and showing a
 * forced-update dialog once. tearDown resets the RxJava hooks and restarts the server if it was
 * stopped, so a test that swapped a scheduler or stopped the server leaves nothing behind for the
 * next test.
 */
package ru.priletec;

import android.app.Dialog;

import com.google.gson.JsonObject;

import bankserver.BankServer;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import ru.priletec.repository.data.DataRepository;
import ru.priletec.repository.prefs.Prefs;
import ru.priletec.ui.screens.CreditsScreen;
import ru.priletec.ui.screens.activation.ActivationSplashScreen;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.priletec.Harness.waitFor;
import static ru.priletec.Harness.waitForScreen;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        Harness.reset();
        // Runs the activation calls at the server and saves the phone and guid in Prefs.
        Harness.activate("79161234567");
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        Harness.startServerIfStopped();
    }

    @Test
    public void savedAccountLoadsTheCreditsList() {
        MainActivity activity = Harness.launch().get();
        waitForScreen(activity, CreditsScreen.class);
        // These counts depend on the data BankServer.loadData holds for this number.
        assertEquals(3, DataRepository.getInstance().getAgreementList().size());
        assertEquals(3, DataRepository.getInstance().getNotifications().size());
        assertEquals("BAL", DataRepository.getInstance().getSmsCommands().getCommandsList().get(0).realmGet$format());
        // the start is a screen view with the first credit's number
        assertTrue(ShadowLog.getLogsForTag("Tracker").stream().anyMatch(log -> log.msg.contains("&t=screenview")
                && log.msg.contains("&cd=SplashScreen") && log.msg.contains("&cd1=2871001234")));
    }

    @Test
    public void unreachableServerOpensTheStoredCredits() {
        // The first launch fills the store while the server answers, so the second launch has
        // stored credits to fall back on.
        waitForScreen(Harness.launch().get(), CreditsScreen.class);
        // Restarted on the same port by startServerIfStopped in tearDown.
        Harness.stopServer();

        MainActivity activity = Harness.launch().get();
        waitForScreen(activity, CreditsScreen.class);
        assertEquals(3, DataRepository.getInstance().getAgreementList().size());
    }

    @Test
    public void notificationsArePolledEveryThreeMinutesAndCallbacksTold() {
        TestScheduler clock = new TestScheduler();
        // Every request for the computation scheduler gets this clock, so the poll timer moves
        // only through advanceTimeBy.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        MainActivity activity = Harness.launch().get();
        waitForScreen(activity, CreditsScreen.class);
        AtomicInteger updates = new AtomicInteger();
        // Registered after the list has loaded, so only later polls are counted.
        activity.registerNotificationUpdateCallback(updates::incrementAndGet);

        clock.advanceTimeBy(2, TimeUnit.MINUTES);
        Harness.idle();
        // At two minutes, nothing has fired yet.
        assertEquals(0, updates.get());
        clock.advanceTimeBy(1, TimeUnit.MINUTES);
        // At three minutes the poll runs. Its answer comes from the server's thread, so the test
        // waits rather than idling once.
        waitFor("a poll", () -> updates.get() == 1);
    }

    @Test
    public void aRefusedSessionLogsOutOnceToTheWelcomeScreen() {
        // A guid that no activation issued, so the server refuses the session.
        Prefs.getInstance().setGuid("revoked");
        MainActivity activity = Harness.launch().get();
        waitForScreen(activity, ActivationSplashScreen.class);
        assertNull(Prefs.getInstance().getGuid());
        assertTrue(DataRepository.getInstance().getNotifications().isEmpty());
        // back returning false shows that no screen lies under the welcome screen.
        assertFalse(activity.getScreenManager().back());
    }

    @Test
    public void aForcedUpdateShowsItsDialogOnce() {
        JsonObject data = BankServer.loadData();
        // The server now reports version 9.0.0 as a forced update.
        data.addProperty("app_version", "9.0.0");
        data.addProperty("app_version_forced", 1);
        Harness.server().reset(data);
        Harness.activate("79161234567");

        MainActivity activity = Harness.launch().get();
        waitForScreen(activity, CreditsScreen.class);
        // Counts every dialog shown since the launch that has this message. Dialogs without a
        // message view are filtered out first, because Harness.message would throw on them.
        long shown = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.message) != null
                        && Harness.message((Dialog) d).equals(activity.getString(R.string.update_required)))
                .count();
        assertEquals(1, shown);
    }
}
