/*
 * Robolectric tests of the credit detail screen for agreements opened by Harness.openCredit from a
 * phone number and a position. They check the days-left or days-overdue counter and the amounts,
 * and the links to the payment schedule and to paying. Remaining debt and early repayment are
 * checked against the server's own agreement data. Other tests cover the SMS banking bar shown
 * when data can't be refreshed, the rate prompt, and a closed credit. tearDown restarts the
 * server, so a test that stopped it leaves it running for the next.
 */
package ru.priletec;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.priletec.repository.cache.CacheRepository;
import ru.priletec.repository.prefs.Prefs;
import ru.priletec.ui.screens.CreditsScreen;
import ru.priletec.ui.screens.SMSBankingScreen;
import ru.priletec.ui.screens.credit.ClosedCreditDetailScreen;
import ru.priletec.ui.screens.credit.CreditDetailScreen;
import ru.priletec.ui.screens.credit.CreditPaymentsScreen;
import ru.priletec.ui.screens.credit.EarlyPaymentScreen;
import ru.priletec.ui.screens.pay.BankTransferScreen;
import ru.priletec.ui.screens.pay.PayCreditScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.priletec.Harness.click;
import static ru.priletec.Harness.text;
import static ru.priletec.Harness.waitForScreen;

@RunWith(RobolectricTestRunner.class)
public class CreditDetailTest {

    @Before
    public void setUp() {
        Harness.reset();
    }

    @After
    public void tearDown() {
        Harness.startServerIfStopped();
    }

    @Test
    public void detailShowsDaysLeftAndAmountsAndLeadsToPaymentsAndPaying() {
        // Agreement 2 of this number is expected to fall due in 3 days, so the hint shows the
        // days-left text.
        MainActivity activity = Harness.openCredit("79161234567", 2);
        waitForScreen(activity, CreditDetailScreen.class);
        assertEquals("3", text(activity, R.id.pay_time));
        assertEquals(activity.getString(R.string.credit_detail_days_left), text(activity, R.id.pay_time_hint));
        // Amounts are expected in the form "12 345.67 ₽": digit groups separated by spaces, two
        // decimals and the ruble sign.
        assertTrue(text(activity, R.id.necessary_payment).matches("[\\d ]+\\.\\d\\d ₽"));
        assertEquals("0.00 ₽", text(activity, R.id.nonpay));

        click(activity.findViewById(R.id.more_info));
        waitForScreen(activity, CreditPaymentsScreen.class);
        activity.onBackPressed();
        click(activity.findViewById(R.id.pay));
        waitForScreen(activity, PayCreditScreen.class);
        click(activity.findViewById(R.id.bank_transfer));
        waitForScreen(activity, BankTransferScreen.class);
        // backTo goes by the screen's name string and must bring back the pay screen kept in
        // history under the bank transfer screen.
        activity.getScreenManager().backTo("PayCreditScreen");
        assertTrue(Harness.current(activity) instanceof PayCreditScreen);
    }

    @Test
    public void anOverdueCreditCountsItsDaysAsExpiredWithItsDebtAndPenalty() {
        // Agreement 1 is overdue: the counter then shows days past due, 12 here, and the hint
        // switches to the expired text.
        MainActivity activity = Harness.openCredit("79161234567", 1);
        waitForScreen(activity, CreditDetailScreen.class);
        assertEquals("12", text(activity, R.id.pay_time));
        assertEquals(activity.getString(R.string.credit_detail_expired), text(activity, R.id.pay_time_hint));
        assertTrue(!text(activity, R.id.nonpay).startsWith("0.00"));
        assertTrue(!text(activity, R.id.penalty).startsWith("0.00"));
        // by schedule, overdue and penalty, less what is overpaid, make the sum to pay
        assertEquals(money(text(activity, R.id.necessary_payment)), money(text(activity, R.id.graphics))
                + money(text(activity, R.id.nonpay)) + money(text(activity, R.id.penalty))
                - money(text(activity, R.id.overpay)), 0.005);
    }

    /**
     * Everything but digits and the point is dropped, so "12 345.67 ₽" becomes 12345.67. A minus
     * sign is dropped too, so every amount reads as non-negative.
     */
    private static double money(String text) {
        return Double.parseDouble(text.replaceAll("[^\\d.]", ""));
    }

    @Test
    public void aCashCreditsRemainingDebtIsItsUnpaidPrincipalAndItsEarlyRepaymentSettlesIt() {
        // The first agreement of this number is the cash credit the test is about.
        MainActivity activity = Harness.openCredit("79031112233", 1);
        waitForScreen(activity, CreditDetailScreen.class);
        JsonObject account = new JsonObject();
        account.addProperty("msisdn", "79031112233");
        account.addProperty("guid", Prefs.getInstance().getGuid());
        // The auth call returns the agreements as the server holds them, so the expected figures
        // come from the same data the app displays.
        JsonObject credit = Harness.call("auth", account).getAsJsonArray("agreements").get(0).getAsJsonObject();
        double unpaid = 0;
        for (JsonElement payment : credit.getAsJsonArray("payments")) {
            // A payment whose status_code is anything but 1 counts as unpaid, and its principal
            // (pri_amount) adds to the remaining debt.
            if (payment.getAsJsonObject().get("status_code").getAsInt() != 1) {
                unpaid += payment.getAsJsonObject().get("pri_amount").getAsDouble();
            }
        }
        // debt_balance is taken off as the overpayment: 30000 unpaid with a balance of 500 gives
        // 29500 owed.
        double owed = unpaid - credit.get("debt_balance").getAsDouble();

        click(activity.findViewById(R.id.more_info));
        waitForScreen(activity, CreditPaymentsScreen.class);
        // The lazy group stops at the first "руб", so only the amount between the label and the
        // currency word is captured.
        Matcher remaining = Pattern.compile("Остаток долга: (.+?) руб").matcher(text(activity, R.id.about_credit));
        assertTrue(remaining.find());
        assertEquals(unpaid, money(remaining.group(1)), 0.005);

        click(activity.findViewById(R.id.planned_tab));
        click(activity.findViewById(R.id.early_payment));
        waitForScreen(activity, EarlyPaymentScreen.class);
        // the unpaid principal less the overpayment, and the interest of no more than a month
        double early = money(text(activity, R.id.payAmount));
        // The upper bound allows one month's interest, with basic_rate read as a yearly percent:
        // divided by 100 and by 12, hence 1200. With 29500 owed, 30000 unpaid and a rate of 24,
        // early must be at least 29500 and below 29500 + 600 = 30100.
        assertTrue(early >= owed && early < owed + unpaid * credit.get("basic_rate").getAsDouble() / 1200);
    }

    @Test
    public void storedDataShowsTheSmsBarAndIsRefreshedOnceTheServerAnswers() {
        MainActivity activity = Harness.openCredit("79161234567", 2);
        waitForScreen(activity, CreditDetailScreen.class);
        // While the server answers, the SMS bar stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.sms_bar).getVisibility());

        // Marking the session as not updated and stopping the server makes the next opening unable
        // to refresh, which must show the bar with the text checked below.
        CacheRepository.getInstance().setSessionUpdated(false);
        Harness.stopServer();
        // The screen is opened directly by agreement id, and Harness.idle runs the pending work
        // instead of waiting for a screen change.
        activity.getScreenManager().go(new CreditDetailScreen("100001"));
        Harness.idle();
        assertTrue(activity.findViewById(R.id.sms_bar).isShown());
        assertTrue(text(activity, R.id.sms_banking_text).contains("Нет связи"));
        click(activity.findViewById(R.id.sms_bar));
        waitForScreen(activity, SMSBankingScreen.class);

        Harness.startServerIfStopped();
        // With the server back, opening the same agreement is expected to end on the credits
        // screen rather than on the detail.
        activity.getScreenManager().go(new CreditDetailScreen("100001"));
        waitForScreen(activity, CreditsScreen.class);
    }

    @Test
    public void theRatePromptOpensTheMarketPage() {
        // The test relies on this stored launch count in the rater's preferences to get the rate
        // prompt shown on this run.
        RuntimeEnvironment.getApplication().getSharedPreferences("market_rater", Context.MODE_PRIVATE)
                .edit().putInt("key_launches_last", 1).commit();
        MainActivity activity = Harness.openCredit("79161234567", 2);
        waitForScreen(activity, CreditDetailScreen.class);
        Harness.waitFor("the prompt", () -> Harness.dialogWith(R.id.btnLike) != null);
        click(Harness.dialogWith(R.id.btnLike).findViewById(R.id.btnLike));
        Intent market = shadowOf(activity).getNextStartedActivity();
        // The like button must start an intent whose data is the market URI of the app's own
        // package.
        assertEquals("market://details?id=ru.priletec", market.getDataString());
    }

    @Test
    public void closedCreditShowsItsSumDatesNumberAndPaidSum() {
        // Agreement 4 is closed, so the closed-credit detail screen opens instead of the usual
        // one.
        MainActivity activity = Harness.openCredit("79161234567", 4);
        waitForScreen(activity, ClosedCreditDetailScreen.class);
        assertEquals("2871000042", text(activity, R.id.agreement_number));
        assertEquals("50 000.00 ₽", text(activity, R.id.agreement_sum));
        assertTrue(text(activity, R.id.agreement_payed_sum).startsWith("5"));
        // The close date is expected as a two-digit day, a month word and a four-digit year.
        assertTrue(text(activity, R.id.agreement_close_date).matches("\\d\\d \\S+ \\d{4}"));
    }
}
