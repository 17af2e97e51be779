/*
 * Enters demo from the splash screen and checks that Prefs reports demo and that the first stored
 * agreement has id "900001". It then opens SMS banking from preferences, taps the first command
 * and confirms its dialog. That path must leave demo for ActivationScreen, with the demo flag
 * cleared and no agreements stored.
 */
package ru.priletec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.priletec.repository.data.DataRepository;
import ru.priletec.repository.prefs.Prefs;
import ru.priletec.ui.screens.CreditsScreen;
import ru.priletec.ui.screens.activation.ActivationScreen;
import ru.priletec.ui.screens.activation.ActivationSplashScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.priletec.Harness.click;
import static ru.priletec.Harness.latestDialog;
import static ru.priletec.Harness.waitForScreen;

@RunWith(RobolectricTestRunner.class)
public class DemoTest {

    @Before
    public void setUp() {
        // Nothing is activated, so the launch starts on the splash screen.
        Harness.reset();
    }

    @Test
    public void demoShowsTheSampleCreditsAndItsLoginLeavesDemoForActivation() {
        MainActivity activity = Harness.launch().get();
        waitForScreen(activity, ActivationSplashScreen.class);
        click(activity.findViewById(R.id.button));
        click(latestDialog().findViewById(R.id.buttonYes));
        waitForScreen(activity, CreditsScreen.class);
        assertTrue(Prefs.getInstance().isDemo());
        // realmGet$agreementId reads the id field of the Realm agreement object.
        assertEquals("900001", DataRepository.getInstance().getAgreementList().get(0).realmGet$agreementId());

        click(activity.findViewById(R.id.preferences));
        waitForScreen(activity, ru.priletec.ui.screens.PreferencesScreen.class);
        click(activity.findViewById(R.id.sms_banking));
        waitForScreen(activity, ru.priletec.ui.screens.SMSBankingScreen.class);
        click(((android.view.ViewGroup) activity.findViewById(R.id.buttons)).getChildAt(0));
        // Yes on the login offer that a command in demo opens.
        click(latestDialog().findViewById(R.id.buttonYes));
        waitForScreen(activity, ActivationScreen.class);
        assertFalse(Prefs.getInstance().isDemo());
        assertTrue(DataRepository.getInstance().getAgreementList().isEmpty());
    }
}
