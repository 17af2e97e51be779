/*
 * Tests that what demo mode forbids answers with the demo login message. setUp enters demo from
 * the splash screen: it taps the splash button and then the dialog's yes button, and waits for
 * CreditsScreen, with no number activated. Each test taps a forbidden control in turn.
 * assertLoginOffered checks the newest dialog's message and dismisses that dialog before the next
 * tap.
 */
package ru.priletec;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.priletec.ui.screens.CreditsScreen;
import ru.priletec.ui.screens.activation.ActivationSplashScreen;
import ru.priletec.ui.screens.credit.CreditDetailScreen;
import ru.priletec.ui.screens.credit.CreditPaymentsScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static ru.priletec.Harness.click;
import static ru.priletec.Harness.latestDialog;
import static ru.priletec.Harness.waitForScreen;

/**
 * What demo mode forbids offers to log in instead.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoRestrictionsTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        Harness.reset();
        // No number is activated, so the launch stops on the activation splash screen.
        activity = Harness.launch().get();
        waitForScreen(activity, ActivationSplashScreen.class);
        click(activity.findViewById(R.id.button));
        click(latestDialog().findViewById(R.id.buttonYes));
        waitForScreen(activity, CreditsScreen.class);
    }

    private void assertLoginOffered() {
        assertEquals(activity.getString(R.string.demo_login_message), Harness.message(latestDialog()));
        latestDialog().dismiss();
    }

    @Test
    public void remindersPaperlessRenamingAndCardPaymentOfferToLogIn() {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.credits_list);
        // The calendar icon of the first credit row, the first forbidden action.
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.calendar_ico));
        assertLoginOffered();

        // The detail, and then its payments screen, hold the next forbidden actions.
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.credit_layout));
        waitForScreen(activity, CreditDetailScreen.class);
        click(activity.findViewById(R.id.more_info));
        waitForScreen(activity, CreditPaymentsScreen.class);
        ((EditText) activity.findViewById(R.id.email)).setText("demo@mail.example");
        click(activity.findViewById(R.id.send_button));
        assertLoginOffered();
        // Harness.rename works on the payments screen, which is still shown here.
        Harness.rename(activity, "Ремонт");
        assertLoginOffered();

        // Back returns to the credit detail, where pay and then pay_credit_card are tapped.
        activity.onBackPressed();
        click(activity.findViewById(R.id.pay));
        click(activity.findViewById(R.id.pay_credit_card));
        assertLoginOffered();
    }

    @Test
    public void thePushAndPinSwitchesAreDisabledAndSmsCommandsOfferToLogIn() {
        click(activity.findViewById(R.id.preferences));
        waitForScreen(activity, ru.priletec.ui.screens.PreferencesScreen.class);
        // These switches are disabled, where the other controls answer with a dialog.
        assertFalse(activity.findViewById(R.id.push_state).isEnabled());
        assertFalse(activity.findViewById(R.id.pin_state).isEnabled());

        click(activity.findViewById(R.id.sms_banking));
        waitForScreen(activity, ru.priletec.ui.screens.SMSBankingScreen.class);
        // The first child of the buttons container is the first SMS command.
        click(((android.view.ViewGroup) activity.findViewById(R.id.buttons)).getChildAt(0));
        assertLoginOffered();
    }
}
