/*
 * Robolectric tests of the pay screen for one credit: setUp opens the credit through
 * Harness.openCredit, taps pay and waits for PayCreditScreen, so every test starts there. The
 * tests check the account shown, what reaches the clipboard, and the intents the activity starts
 * for the payment page, the map and shared requisites, as recorded by Robolectric's shadow
 * activity.
 */
package ru.priletec;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.priletec.ui.screens.credit.CreditDetailScreen;
import ru.priletec.ui.screens.map.MapScreen;
import ru.priletec.ui.screens.pay.BankTransferScreen;
import ru.priletec.ui.screens.pay.BuhalteryTransferScreen;
import ru.priletec.ui.screens.pay.PayCreditScreen;
import ru.priletec.ui.screens.pay.PostTransferScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.priletec.Harness.click;
import static ru.priletec.Harness.text;
import static ru.priletec.Harness.waitForScreen;

@RunWith(RobolectricTestRunner.class)
public class PayingTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        Harness.reset();
        activity = Harness.openCredit("79161234567", 2);
        waitForScreen(activity, CreditDetailScreen.class);
        click(activity.findViewById(R.id.pay));
        waitForScreen(activity, PayCreditScreen.class);
    }

    private Intent nextIntent() {
        // Robolectric hands out started intents in order and removes each one it returns, so each
        // call sees the next one.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void payingByCardCopiesTheAccountAndOpensThePaymentPage() {
        // The same account number is expected on the clipboard and in the accounting transfer's
        // shared text.
        assertEquals("40817810100001234567", text(activity, R.id.my_account));
        click(activity.findViewById(R.id.pay_credit_card));
        // Paying by card asks for confirmation first; only the yes button copies the account and
        // opens the payment page.
        click(Harness.latestDialog().findViewById(R.id.buttonYes));

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("40817810100001234567", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.payment_url), nextIntent().getDataString());
    }

    @Test
    public void payPointsAndOfficesAreFoundOnTheMap() {
        click(activity.findViewById(R.id.find_pay_point));
        waitForScreen(activity, MapScreen.class);
        // Back from the map returns to the pay screen, so the map opens on top of it rather than
        // replacing it.
        activity.onBackPressed();
        waitForScreen(activity, PayCreditScreen.class);
        click(activity.findViewById(R.id.find_office));
        waitForScreen(activity, MapScreen.class);
    }

    @Test
    public void theBankTransferRequisitesAreSharedByEmail() {
        click(activity.findViewById(R.id.bank_transfer));
        waitForScreen(activity, BankTransferScreen.class);
        String requisites = text(activity, R.id.text);
        // Both numbers must be present in the requisites text, and that whole text must then be
        // the mail body.
        assertTrue(requisites.contains("044525311") && requisites.contains("2871001234"));
        click(activity.findViewById(R.id.share));
        Intent mail = nextIntent();
        // ACTION_SENDTO is what the share button uses to send by email.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(activity.getString(R.string.requisites_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(requisites, mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
    }

    @Test
    public void theAccountingTransferSharesTheRequisitesByEmail() {
        click(activity.findViewById(R.id.buhaltery_transfer));
        waitForScreen(activity, BuhalteryTransferScreen.class);
        click(activity.findViewById(R.id.share));
        // The accounting transfer's shared text must include the client's account.
        assertTrue(nextIntent().getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("40817810100001234567"));
    }

    @Test
    public void thePostTransferNumberIsTheAccountWithZerosAndAWeightedCheckDigit() {
        click(activity.findViewById(R.id.post_transfer));
        waitForScreen(activity, PostTransferScreen.class);
        // weights 3,1,3,1… over 40817810100001234567000 sum to 124, so the check digit is 6
        assertEquals(activity.getString(R.string.post_transfer_text, "4081 7810 1000 0123 4567 0006"),
                text(activity, R.id.postTransfer2));
        click(activity.findViewById(R.id.share));
        // The post transfer share carries its own subject string.
        assertEquals(activity.getString(R.string.post_transfer_subject), nextIntent().getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
