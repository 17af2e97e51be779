/*
 * Robolectric tests of the payments screen of agreement 2 of one account, which setUp reaches from
 * the credit detail through more_info. They cover the credit info and the schedule with its agreed
 * and recommended dates, along with the accepted payments and a single payment's detail. Early
 * repayment is covered too, as is renaming the credit, with the stored name read back through an
 * auth call. The last test sends paperless documents to an e-mail address.
 */
package ru.priletec;

import android.text.InputType;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ru.priletec.repository.prefs.Prefs;
import ru.priletec.ui.screens.credit.CreditDetailScreen;
import ru.priletec.ui.screens.credit.CreditPaymentsScreen;
import ru.priletec.ui.screens.credit.EarlyPaymentScreen;
import ru.priletec.ui.screens.credit.PaymentDetailScreen;
import ru.priletec.ui.screens.pay.PayCreditScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.priletec.Harness.click;
import static ru.priletec.Harness.text;
import static ru.priletec.Harness.waitFor;
import static ru.priletec.Harness.waitForScreen;

@RunWith(RobolectricTestRunner.class)
public class CreditPaymentsTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        Harness.reset();
        activity = Harness.openCredit("79161234567", 2);
        waitForScreen(activity, CreditDetailScreen.class);
        click(activity.findViewById(R.id.more_info));
        waitForScreen(activity, CreditPaymentsScreen.class);
    }

    /**
     * Under Robolectric a ListView has no child rows until populateItems, so getChildAt would
     * return null without it.
     */
    private ListView list(int id) {
        ListView list = (ListView) activity.findViewById(id);
        shadowOf(list).populateItems();
        return list;
    }

    @Test
    public void theTabsShowTheScheduleTheAcceptedPaymentsAndTheCredit() {
        assertTrue(text(activity, R.id.about_credit).contains("2871001234"));

        click(activity.findViewById(R.id.planned_tab));
        ListView schedule = list(R.id.pay_list);
        assertEquals(24, schedule.getAdapter().getCount());
        // Row 7's date is read first, while the schedule shows agreed dates.
        String agreed = ((TextView) schedule.getChildAt(7).findViewById(R.id.date)).getText().toString();
        // Tapping the date title switches the schedule to recommended dates, so row 7 must then
        // differ from the agreed date read above.
        click(activity.findViewById(R.id.date_title));
        // The rows are populated again because the adapter now gives other dates.
        shadowOf(schedule).populateItems();
        assertEquals(activity.getString(R.string.payment_date_recommended), text(activity, R.id.date_title));
        assertNotEquals(agreed, ((TextView) schedule.getChildAt(7).findViewById(R.id.date)).getText().toString());

        click(activity.findViewById(R.id.accepted_tab));
        assertEquals(6, list(R.id.accepted_list).getAdapter().getCount());
    }

    @Test
    public void aPaymentShowsItsParts() {
        click(activity.findViewById(R.id.planned_tab));
        ListView schedule = list(R.id.pay_list);
        // The first scheduled payment is expected to be a paid one.
        shadowOf(schedule).performItemClick(0);
        waitForScreen(activity, PaymentDetailScreen.class);
        assertEquals(activity.getString(R.string.payment_paid), text(activity, R.id.title));
        assertTrue(text(activity, R.id.core).endsWith("₽"));
        // The extra tips section only shows after its header is tapped.
        click(activity.findViewById(R.id.anotherTips));
        assertTrue(activity.findViewById(R.id.anotherTipsContent).isShown());
        assertEquals("350.00 ₽", text(activity, R.id.coverage));
    }

    @Test
    public void earlyRepaymentLeadsToPayingItsAmount() {
        click(activity.findViewById(R.id.planned_tab));
        click(activity.findViewById(R.id.early_payment));
        waitForScreen(activity, EarlyPaymentScreen.class);
        assertTrue(text(activity, R.id.payAmount).matches("[\\d ]+\\.\\d\\d ₽"));
        click(activity.findViewById(R.id.makePayment));
        waitForScreen(activity, PayCreditScreen.class);
    }

    @Test
    public void aNewNameIsKeptByTheServerAndABlankOneRefused() {
        // A name of spaces only counts as blank and is refused with a dialog whose message is the
        // edit title.
        Harness.rename(activity, "   ");
        assertEquals(activity.getString(R.string.paper_less_edit_title), Harness.message(Harness.latestDialog()));

        Harness.rename(activity, "Ремонт");
        // The new name appears only after the server answers, so the test polls for it.
        waitFor("the new name", () -> text(activity, R.id.credit_name).equals("Ремонт"));
        JsonObject params = new JsonObject();
        params.addProperty("msisdn", Prefs.getInstance().getPhone());
        params.addProperty("guid", Prefs.getInstance().getGuid());
        // The server's auth answer must carry the new name as replace_name, which shows the rename
        // was stored and not only shown.
        assertEquals("Ремонт", Harness.call("auth", params).getAsJsonArray("agreements")
                .get(0).getAsJsonObject().get("replace_name").getAsString());
    }

    @Test
    public void paperlessDocumentsGoToAWellFormedAddressOnly() {
        EditText email = (EditText) activity.findViewById(R.id.email);
        assertEquals("ivanov@mail.example", email.getText().toString());
        // Masking with TYPE_MASK_CLASS keeps only the class bits, so the field must be of the
        // plain text class whatever variation flags it has.
        assertEquals(InputType.TYPE_CLASS_TEXT, email.getInputType() & InputType.TYPE_MASK_CLASS);
        // An address with nothing after the @ is refused with a toast, and no dialog is expected.
        email.setText("ivanov@");
        click(activity.findViewById(R.id.send_button));
        assertEquals(activity.getString(R.string.toast_invalide_mail), ((TextView) ShadowToast.getLatestToast().getView()).getText());

        // Surrounding spaces must not make an otherwise valid address fail.
        email.setText(" anna@mail.example ");
        click(activity.findViewById(R.id.send_button));
        // The success dialog comes only after the server answers, so the test waits for its
        // message.
        waitFor("the confirmation", () -> Harness.latestDialog() != null
                && activity.getString(R.string.paper_less_dialog_success_text).equals(Harness.message(Harness.latestDialog())));
    }
}
