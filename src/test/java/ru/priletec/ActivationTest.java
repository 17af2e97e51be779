/*
 * Robolectric tests of activation through Harness. Each test resets Harness, passes the splash
 * screen to the phone entry screen, enters a ten-digit number and follows the server's answer. The
 * cases are a known number with its correct SMS code, the same number with a wrong code, and a
 * number that leads to the unknown-phone screen.
 */
package ru.priletec;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.priletec.repository.data.DataRepository;
import ru.priletec.repository.prefs.Prefs;
import ru.priletec.ui.screens.CreditsScreen;
import ru.priletec.ui.screens.activation.ActivationSMSScreen;
import ru.priletec.ui.screens.activation.ActivationScreen;
import ru.priletec.ui.screens.activation.ActivationSplashScreen;
import ru.priletec.ui.screens.activation.ErrorUnknownPhoneScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.priletec.Harness.click;
import static ru.priletec.Harness.type;
import static ru.priletec.Harness.waitForScreen;

@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        Harness.reset();
        activity = Harness.launch().get();
        waitForScreen(activity, ActivationSplashScreen.class);
        click(activity.findViewById(R.id.buttonMain));
        waitForScreen(activity, ActivationScreen.class);
    }

    /**
     * The field takes the number without its leading 7: typing "9161234567" is later stored as
     * "79161234567", as the first test asserts.
     */
    private void enterNumber(String tenDigits) {
        type((EditText) activity.findViewById(R.id.phone_number), tenDigits);
        click(activity.findViewById(R.id.next));
    }

    @Test
    public void numberAndSmsCodeActivateTheAppAndOpenTheCredits() {
        enterNumber("9161234567");
        waitForScreen(activity, ActivationSMSScreen.class);
        // The code is asked of Harness for the full number rather than written here, and typing it
        // with no button press is enough to move on to the credits.
        type((EditText) activity.findViewById(R.id.sms_code), Harness.smsCode("79161234567"));
        waitForScreen(activity, CreditsScreen.class);

        assertEquals("79161234567", Prefs.getInstance().getPhone());
        // The account of this number is expected to hold three agreements once activation has
        // loaded its data.
        assertEquals(3, DataRepository.getInstance().getAgreementList().size());
    }

    @Test
    public void wrongCodeShowsTheServersNoteAndClearsTheField() {
        enterNumber("9161234567");
        waitForScreen(activity, ActivationSMSScreen.class);
        String code = Harness.smsCode("79161234567");
        EditText field = (EditText) activity.findViewById(R.id.sms_code);
        // Any code but the right one will do, and choosing between two values guarantees a wrong
        // one: if the right code is "1111", "2222" is typed.
        type(field, code.equals("1111") ? "2222" : "1111");
        Harness.waitFor("the note", () -> Harness.latestDialog() != null && Harness.latestDialog().isShowing());

        assertEquals("Неверный код", Harness.message(Harness.latestDialog()));
        // Non-digit characters the field may keep are stripped first, so the check only requires
        // that no typed digits remain.
        assertEquals("", field.getText().toString().replaceAll("\\D", ""));
        // A refused code leaves no guid stored.
        assertNull(Prefs.getInstance().getGuid());
    }

    @Test
    public void unknownNumberOpensTheUnknownPhoneScreen() {
        // This number leads to the unknown-phone screen, and its map button being shown confirms
        // that screen is the one on display.
        enterNumber("9990000000");
        waitForScreen(activity, ErrorUnknownPhoneScreen.class);
        assertTrue(activity.findViewById(R.id.openMap).isShown());
    }
}
