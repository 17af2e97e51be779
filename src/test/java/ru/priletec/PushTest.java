/*
 * Robolectric tests of push messages, each starting from Harness.reset and Harness.activate for
 * one number, with the app's IntentServices run by hand through runStartedService, which takes the
 * intent the app last started for that service type. The first test follows a message from hub
 * registration, through an empty push broadcast and the service's fetch, to the posted
 * notification. It then checks that a second broadcast posts nothing new, and that opening the app
 * from the notification shows the text. The second test runs IFreeService with a stored token and
 * waits for the token to be cleared and the service started again.
 */
package ru.priletec;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.microsoft.windowsazure.messaging.NotificationHub;
import com.microsoft.windowsazure.notifications.NotificationsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.priletec.messaging.NotificationSettings;
import ru.priletec.repository.prefs.Prefs;
import ru.priletec.service.IFreeService;
import ru.priletec.service.RegistrationIFreeService;
import ru.priletec.ui.screens.CreditsScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.priletec.Harness.waitFor;
import static ru.priletec.Harness.waitForScreen;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application application;

    @Before
    public void setUp() {
        Harness.reset();
        Harness.activate("79161234567");
        application = RuntimeEnvironment.getApplication();
    }

    /** Runs the service that the app started last, as the system would. */
    private void runStartedService(Class<? extends android.app.IntentService> type) {
        Intent intent = Harness.startedService(type);
        // A service the app never started fails the test here, instead of running with no intent.
        assertNotNull(intent);
        // create() runs onCreate before handleIntent() passes the intent to onHandleIntent, the
        // same order the system keeps.
        Robolectric.buildIntentService(type, intent).create().handleIntent();
    }

    private NotificationManager notifications() {
        return (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aRegisteredDeviceGetsItsMessagesAsNotificationsThatOpenTheApp() {
        // Push is switched on before the launch, and the steps below require that the launch
        // started the registration service.
        Prefs.getInstance().setPushEnabled(true);
        waitForScreen(Harness.launch().get(), CreditsScreen.class);
        runStartedService(RegistrationIFreeService.class);
        assertEquals(NotificationSettings.HubName, NotificationHub.registeredHub);
        assertEquals(NotificationSettings.HubListenConnectionString, NotificationHub.registeredConnectionString);
        // The handle given to the hub must equal the push token the app saved in Prefs.
        assertEquals(Prefs.getInstance().getIfreePushToken(), NotificationHub.registeredHandle);
        // An access token in Prefs is taken as the sign that switching push on has finished, so
        // the test waits for it rather than checking at once.
        waitFor("push to be switched on", () -> Prefs.getInstance().getIfreeAccessToken() != null);
        Harness.settle();

        // The broadcast carries an empty Bundle, so the text checked below is not in the push
        // itself. The handler is expected to start IFreeService, and runStartedService asserts
        // that it did.
        NotificationsManager.newHandler().onReceive(application, new Bundle());
        runStartedService(IFreeService.class);
        waitFor("the notification", () -> shadowOf(notifications()).getAllNotifications().size() == 1);
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        String text = "Платёж по кредиту 100001 поступил. Спасибо!";
        assertEquals(text, shadowOf(notification).getContentText());
        // getSavedIntent gives the Intent held by the notification's PendingIntent, which is what
        // the app receives when the notification is tapped.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(text, open.getStringExtra("pushMessage"));

        // acknowledged: the next packet is empty
        Harness.settle();
        NotificationsManager.newHandler().onReceive(application, new Bundle());
        runStartedService(IFreeService.class);
        Harness.settle();
        // Still exactly one notification, so the second fetch posted nothing.
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());

        // Launching with the saved intent acts as a tap on the notification, and the app must then
        // show the pushMessage text in a dialog.
        MainActivity activity = Harness.launch(open).get();
        Harness.idle();
        assertTrue(Harness.dialogWith(R.id.message) != null);
        assertEquals(text, Harness.message(Harness.dialogWith(R.id.message)));
        assertNotNull(activity);
    }

    @Test
    public void anExpiredPushTokenIsDroppedAndTheServiceStartsAgain() {
        Prefs.getInstance().setPushEnabled(true);
        Prefs.getInstance().setIfreeAccessToken("expired");
        // A timestamp of now with a lifetime of 3600000 ms (one hour) leaves the token current by
        // its own dates, yet the test expects it dropped after the service's network call.
        Prefs.getInstance().setIfreeTimestamp(System.currentTimeMillis());
        Prefs.getInstance().setIfreeExpiresIn(3600000L);
        // The service is built without an intent and run at once, unlike runStartedService,
        // because the app has started nothing in this test.
        Robolectric.buildIntentService(IFreeService.class).create().handleIntent();
        // the answer comes on the network thread, which drops the token and then starts the service
        waitFor("the service to start again", () -> Harness.startedService(IFreeService.class) != null);
        assertNull(Prefs.getInstance().getIfreeAccessToken());
    }
}

