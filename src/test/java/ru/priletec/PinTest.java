/*
 * Tests of the PIN lock: setting it from the preferences, unlocking with it, removing it, logging
 * out through "forgot", and unlocking by fingerprint. PINs are typed digit by digit on the keypad
 * buttons. A code stored in Prefs makes the next launch open the PIN screen before the credits
 * list, which is how the tests that preset one begin.
 */
package ru.priletec;

import android.Manifest;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import ru.priletec.repository.prefs.Prefs;
import ru.priletec.ui.screens.CreditsScreen;
import ru.priletec.ui.screens.PreferencesScreen;
import ru.priletec.ui.screens.activation.ActivationSplashScreen;
import ru.priletec.ui.screens.activation.PINScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.priletec.Harness.click;
import static ru.priletec.Harness.waitForScreen;

@RunWith(RobolectricTestRunner.class)
public class PinTest {
    /**
     * Indexed by digit value, so the order must run from zero to nine: '7' - '0' is 7, giving
     * pinSeven.
     */
    private static final int[] DIGITS = {R.id.pinZero, R.id.pinOne, R.id.pinTwo, R.id.pinThree, R.id.pinFour,
            R.id.pinFive, R.id.pinSix, R.id.pinSeven, R.id.pinEight, R.id.pinNine};
    private MainActivity activity;

    @Before
    public void setUp() {
        Harness.reset();
        Harness.activate("79161234567");
    }

    private void enter(String pin) {
        for (char digit : pin.toCharArray()) {
            // A non-digit character would index outside the array.
            click(activity.findViewById(DIGITS[digit - '0']));
        }
    }

    private void openPreferences() {
        activity = Harness.launch().get();
        waitForScreen(activity, CreditsScreen.class);
        click(activity.findViewById(R.id.preferences));
        waitForScreen(activity, PreferencesScreen.class);
    }

    @Test
    public void aPinSetInThePreferencesLocksTheAppUntilItIsEntered() {
        openPreferences();
        click(activity.findViewById(R.id.pin_state));
        waitForScreen(activity, PINScreen.class);
        enter("1234");
        // Setting a PIN takes it twice; only a matching second entry stores it.
        enter("1234");
        waitForScreen(activity, PreferencesScreen.class);
        assertEquals("1234", Prefs.getInstance().getSecureCode());
        // the new PIN is not shown
        assertEquals(activity.getString(R.string.pinSet), Harness.toastText());

        activity = Harness.launch().get();
        // With a PIN stored, a fresh launch shows the PIN screen first.
        assertTrue(Harness.current(activity) instanceof PINScreen);
        enter("4321");
        // A wrong PIN leaves the lock on and only shows the failure toast.
        assertEquals(activity.getString(R.string.failedPin), Harness.toastText());
        enter("1234");
        waitForScreen(activity, CreditsScreen.class);
        // Back from credits reports false, so the PIN screen is not left behind on the stack.
        assertFalse(activity.getScreenManager().back());
    }

    @Test
    public void pinsThatDifferAreNotSet() {
        openPreferences();
        click(activity.findViewById(R.id.pin_state));
        waitForScreen(activity, PINScreen.class);
        enter("1234");
        enter("5678");
        assertEquals(activity.getString(R.string.failedPin2), Harness.toastText());
        // After mismatching entries nothing is stored.
        assertNull(Prefs.getInstance().getSecureCode());
    }

    @Test
    public void thePinIsRemovedOnlyAfterItIsConfirmed() {
        Prefs.getInstance().setSecureCode("1234");
        activity = Harness.launch().get();
        enter("1234");
        waitForScreen(activity, CreditsScreen.class);
        click(activity.findViewById(R.id.preferences));
        waitForScreen(activity, PreferencesScreen.class);
        click(activity.findViewById(R.id.pin_state));
        waitForScreen(activity, PINScreen.class);
        // Opening the PIN screen from the preferences does not clear the code by itself.
        assertEquals("1234", Prefs.getInstance().getSecureCode());
        enter("1234");
        waitForScreen(activity, PreferencesScreen.class);
        // The code is cleared only after the current PIN is entered.
        assertNull(Prefs.getInstance().getSecureCode());
    }

    @Test
    public void aForgottenPinLogsOutAfterConfirmation() {
        Prefs.getInstance().setSecureCode("1234");
        activity = Harness.launch().get();
        click(activity.findViewById(R.id.forgot_button));
        // The forgot button asks for confirmation; yes logs out, clearing both the PIN and the
        // activation guid.
        click(Harness.latestDialog().findViewById(R.id.buttonYes));
        waitForScreen(activity, ActivationSplashScreen.class);
        assertNull(Prefs.getInstance().getSecureCode());
        assertNull(Prefs.getInstance().getGuid());
    }

    @Test
    public void anEnrolledFingerprintUnlocksLikeThePin() {
        Prefs.getInstance().setSecureCode("1234");
        // The permission, detected hardware and one enrolled print are all set up so that the PIN
        // screen offers fingerprint unlock.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        FingerprintManager fingerprints = (FingerprintManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager shadow = Shadow.extract(fingerprints);
        shadow.setIsHardwareDetected(true);
        shadow.setDefaultFingerprints(1);
        activity = Harness.launch().get();
        click(activity.findViewById(R.id.iconTouch));
        // Authentication is started by the tap above, so success is reported to it only
        // afterwards.
        shadow.authenticationSucceeds();
        waitForScreen(activity, CreditsScreen.class);
    }
}
