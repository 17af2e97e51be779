/*
 * Tests of the preferences screen, reached from the credits list in setUp after activation: the
 * push switch, its fallback to the system notification settings, the SMS banking commands, and
 * logout. Results are checked through Prefs, the data repository, the dialogs shown and the
 * services and activities started.
 */
package ru.priletec;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.priletec.repository.data.DataRepository;
import ru.priletec.repository.prefs.Prefs;
import ru.priletec.service.RegistrationIFreeService;
import ru.priletec.ui.screens.CreditsScreen;
import ru.priletec.ui.screens.PreferencesScreen;
import ru.priletec.ui.screens.SMSBankingScreen;
import ru.priletec.ui.screens.activation.ActivationSplashScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.priletec.Harness.click;
import static ru.priletec.Harness.latestDialog;
import static ru.priletec.Harness.waitFor;
import static ru.priletec.Harness.waitForScreen;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    private MainActivity activity;
    private Application application;

    @Before
    public void setUp() {
        Harness.reset();
        Harness.activate("79161234567");
        application = RuntimeEnvironment.getApplication();
        activity = Harness.launch().get();
        waitForScreen(activity, CreditsScreen.class);
        click(activity.findViewById(R.id.preferences));
        waitForScreen(activity, PreferencesScreen.class);
    }

    @Test
    public void pushIsSwitchedOnByRegisteringAndOffAtTheServer() {
        CheckBox push = (CheckBox) activity.findViewById(R.id.push_state);
        // After activation push starts switched off.
        assertFalse(push.isChecked());
        click(push);
        assertTrue(Prefs.getInstance().isPushEnabled());
        // Switching push on also starts the registration service.
        assertNotNull(Harness.startedService(RegistrationIFreeService.class));

        click(push);
        assertFalse(Prefs.getInstance().isPushEnabled());
    }

    @Test
    public void withNotificationsOffThePushSwitchLeadsToTheSystemSettings() {
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications disabled at system level, the switch shows a dialog instead of
        // enabling push.
        shadowOf(manager).setNotificationsEnabled(false);
        click(activity.findViewById(R.id.push_state));
        assertEquals(activity.getString(R.string.push_settings_message), Harness.message(latestDialog()));
        click(latestDialog().findViewById(R.id.buttonYes));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        // Going to the system settings leaves push off.
        assertFalse(Prefs.getInstance().isPushEnabled());
    }

    @Test
    public void theSmsBankingBlockOpensOneButtonPerCommandThatWritesItsSms() {
        // The SMS banking block is shown for this client.
        assertTrue(activity.findViewById(R.id.sms_block).isShown());
        click(activity.findViewById(R.id.sms_banking));
        waitForScreen(activity, SMSBankingScreen.class);
        LinearLayout buttons = (LinearLayout) activity.findViewById(R.id.buttons);
        assertEquals(5, buttons.getChildCount());
        // each command a button of its own, apart from the bar and from the others
        assertTrue(buttons.getChildAt(0).getTop() > 0);
        for (int i = 1; i < buttons.getChildCount(); i++) {
            assertTrue(buttons.getChildAt(i).getTop() > buttons.getChildAt(i - 1).getBottom());
        }
        // The second button's command becomes the SMS body, addressed through an smsto link.
        click(buttons.getChildAt(1));
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("smsto:2265", sms.getDataString());
        assertEquals("PAY", sms.getStringExtra("sms_body"));
    }

    @Test
    public void logoutAfterConfirmationClearsTheData() {
        click(activity.findViewById(R.id.exit));
        click(latestDialog().findViewById(R.id.buttonYes));
        waitForScreen(activity, ActivationSplashScreen.class);
        assertNull(Prefs.getInstance().getGuid());
        // Logout also clears the cached credits data, not only the guid.
        assertNull(DataRepository.getInstance().getCreditsData());
    }
}
