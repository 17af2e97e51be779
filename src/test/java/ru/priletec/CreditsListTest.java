/*
 * Robolectric tests of the credits list for an activated number. setUp clears the app and server,
 * activates a number through the server's activation calls, launches MainActivity and waits for
 * CreditsScreen. The helpers item, text and light each scroll the RecyclerView to a row, run the
 * main looper so its holder is bound, and then read a view or the resource id its traffic-light
 * background came from. The tests check the two groups and their order, rebuild the server data to
 * test where the lights change, and check which detail screen each kind of row opens.
 */
package ru.priletec;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import bankserver.BankServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.priletec.ui.screens.CreditsScreen;
import ru.priletec.ui.screens.credit.ClosedCreditDetailScreen;
import ru.priletec.ui.screens.credit.CreditDetailScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.priletec.Harness.click;
import static ru.priletec.Harness.waitForScreen;

@RunWith(RobolectricTestRunner.class)
public class CreditsListTest {
    /**
     * Replaced by the second test, which launches again after reloading the server data.
     */
    private MainActivity activity;
    /**
     * Looked up again after each relaunch and after returning to the list.
     */
    private RecyclerView list;

    @Before
    public void setUp() {
        // Must come before activate, because reset reloads the server data that activation runs
        // against and empties the Realm store.
        Harness.reset();
        // Only the server and Prefs are touched here, so this must run before launch for the app
        // to start with a saved account.
        Harness.activate("79161234567");
        activity = Harness.launch().get();
        waitForScreen(activity, CreditsScreen.class);
        list = (RecyclerView) activity.findViewById(R.id.credits_list);
    }

    private View item(int position) {
        // A row off screen has no holder. Scrolling and idling binds one; otherwise
        // findViewHolderForAdapterPosition returns null and the next call throws.
        list.scrollToPosition(position);
        Harness.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) item(position).findViewById(id)).getText().toString();
    }

    private int light(int position) {
        // The shadow records the resource the drawable was inflated from, so each light is
        // compared as an int against R.drawable ids.
        return shadowOf(item(position).findViewById(R.id.ico_right).getBackground()).getCreatedFromResId();
    }

    @Test
    public void openAndClosedCreditsStandInTheirGroupsWithTheirTrafficLights() {
        // Five rows: a header, two open credits, a header and one closed credit, which is the
        // layout the later positions assume.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.my_credits), text(0, R.id.title));
        assertTrue(text(1, R.id.month_payment_date).startsWith("Платёж до"));
        // Digits and spaces, a dot and two decimals, e.g. "12 345.67".
        assertTrue(text(1, R.id.month_payment_sum).matches("[\\d ]+\\.\\d\\d"));
        // sorted by the next payment: the overdue credit first, red; then the one due in 3 days, yellow
        assertEquals(R.drawable.traffic_light_red, light(1));
        assertEquals(R.drawable.traffic_light_yellow, light(2));
        assertEquals(activity.getString(R.string.closed_credits), text(3, R.id.title));
        // Position 4 is the closed credit under the second header.
        assertTrue(item(4).findViewById(R.id.closed_credit_close_payment_date).isShown());
    }

    @Test
    public void theLightIsRedUpToTheDueDayYellowForFiveDaysAndGreenBeyond() {
        // loadData gives a fresh tree that is edited in place; the edits reach the server only
        // through reset below.
        JsonObject data = BankServer.loadData();
        JsonArray agreements = data.getAsJsonArray("clients").get(1).getAsJsonObject().getAsJsonArray("agreements");
        // a closed credit amid the open ones sorts after them
        JsonObject closed = data.getAsJsonArray("clients").get(0).getAsJsonObject().getAsJsonArray("agreements").get(2).getAsJsonObject().deepCopy();
        // The copied closed agreement gets its own id, 39, so it adds a row of its own.
        closed.addProperty("id", "39");
        agreements.add(closed);
        // Days 0, 5 and 6 sit on the edges: 0 is the due day (red), 5 the last yellow day and 6
        // the first green, with ids "30", "35" and "36".
        for (int days : new int[]{0, 5, 6}) {
            // Each copy starts from the first agreement, so only the id and the days until the due
            // date differ.
            JsonObject agreement = agreements.get(0).getAsJsonObject().deepCopy();
            agreement.addProperty("id", "3" + days);
            agreement.addProperty("first_unpaid_due_in_days", days);
            agreements.add(agreement);
        }
        // The new data must be in place before activation and launch, so that the app loads this
        // client's agreements.
        Harness.server().reset(data);
        Harness.activate("79031112233");
        activity = Harness.launch().get();
        waitForScreen(activity, CreditsScreen.class);
        list = (RecyclerView) activity.findViewById(R.id.credits_list);

        // Positions 1 to 4 hold the four open credits in payment order: red, yellow, then two
        // greens.
        assertEquals(R.drawable.traffic_light_red, light(1));
        assertEquals(R.drawable.traffic_light_yellow, light(2));
        assertEquals(R.drawable.traffic_light_green, light(3));
        assertEquals(R.drawable.traffic_light_green, light(4));
    }

    @Test
    public void anOpenCreditOpensItsDetailAndAClosedOneItsClosedDetail() {
        // Position 2 is the second open credit, and credit_layout is the row's tap target.
        click(item(2).findViewById(R.id.credit_layout));
        waitForScreen(activity, CreditDetailScreen.class);
        activity.onBackPressed();
        waitForScreen(activity, CreditsScreen.class);

        // The reference is refreshed and the looper idled after going back, so item(4) reads the
        // holders of the list now attached.
        list = (RecyclerView) activity.findViewById(R.id.credits_list);
        Harness.idle();
        click(item(4).findViewById(R.id.credit_layout));
        waitForScreen(activity, ClosedCreditDetailScreen.class);
    }
}
