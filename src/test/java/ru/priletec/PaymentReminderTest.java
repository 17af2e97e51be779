/*
 * Checks that the notification service posts a payment reminder after a boot broadcast only when
 * the client's first unpaid payment is five days away and push is enabled. setUp moves the default
 * time zone so the local hour is the reminder hour, and tearDown restores the saved zone. Each
 * count comes from a fresh server reset, activation and launch, followed by a hand-run of the
 * service.
 */
package ru.priletec;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;

import bankserver.BankServer;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.priletec.repository.prefs.Prefs;
import ru.priletec.service.NotificationService;
import ru.priletec.ui.screens.CreditsScreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ru.priletec.Harness.waitForScreen;

/**
 * The reminder is checked at 10 o'clock; the tests move the zone so that it is 10 o'clock now.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentReminderTest {
    private TimeZone zone;
    private Application application;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        // Worked example: at 13:00 UTC, floorMod(10 - 13, 24) gives 21; at 02:00 UTC it gives 8,
        // meaning GMT+8.
        int offset = Math.floorMod(10 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY), 24);
        // Offsets above 14 become negative, so 21 is turned into GMT-3; this keeps the zone id
        // between GMT-9 and GMT+14, still 10 o'clock locally.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 14 ? offset - 24 : offset)));
        Harness.reset();
        application = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** Loads a client whose only credit is due in so many days, and boots the device. */
    private int remindersAfterBoot(int daysToPay, boolean push) {
        JsonObject data = BankServer.loadData();
        data.getAsJsonArray("clients").get(1).getAsJsonObject().getAsJsonArray("agreements").get(0).getAsJsonObject()
                .addProperty("first_unpaid_due_in_days", daysToPay);
        Harness.server().reset(data);
        Harness.activate("79031112233");
        Prefs.getInstance().setPushEnabled(push);
        waitForScreen(Harness.launch().get(), CreditsScreen.class);

        // The boot receiver only asks for the service to start; Robolectric does not run it, so
        // the captured start intent is used to build the service and run one start command by
        // hand.
        new NotificationService.ServiceStarter().onReceive(application, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent start = Harness.startedService(NotificationService.class);
        Robolectric.buildService(NotificationService.class, start).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        // The number of notifications posted so far is the number of reminders.
        return shadowOf(manager).getAllNotifications().size();
    }

    @Test
    public void aPaymentFiveDaysAwayIsRemindedWhenPushIsOn() {
        assertEquals(1, remindersAfterBoot(5, true));
    }

    @Test
    public void noReminderFourDaysAwayOrWithPushOff() {
        assertEquals(0, remindersAfterBoot(4, true));
        // Both calls share one notification manager; because the first posts nothing, the second
        // count is not inflated by it.
        assertEquals(0, remindersAfterBoot(5, false));
    }
}
