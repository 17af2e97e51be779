/*
 * Robolectric tests that drive the app's notifications flow against the test bank server reached
 * through Harness, checking the unread badge, the order of the offers and notifications lists, and
 * the read marks the server records. Each test starts from Harness.reset and an activation for one
 * phone number; tests that edit the server's seed data reset the server with it and then activate
 * again so the client state matches. Polling tests replace RxJava's computation scheduler with a
 * TestScheduler so the three-minute poll fires only when the virtual clock is advanced.
 * Asynchronous outcomes are awaited with waitFor and waitForScreen rather than asserted at once.
 */
package ru.priletec;

import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import bankserver.BankServer;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.priletec.repository.prefs.Prefs;
import ru.priletec.ui.screens.ContactsScreen;
import ru.priletec.ui.screens.CreditsScreen;
import ru.priletec.ui.screens.notifications.NotificationDetailScreen;
import ru.priletec.ui.screens.notifications.NotificationsScreen;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.priletec.Harness.click;
import static ru.priletec.Harness.text;
import static ru.priletec.Harness.waitFor;
import static ru.priletec.Harness.waitForScreen;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * Set by launchToCredits, which every test calls before it touches any view.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        Harness.reset();
        Harness.activate("79161234567");
    }

    @After
    public void tearDown() {
        // Undoes setOnComputationScheduler from the polling tests; otherwise later tests would
        // keep a TestScheduler that nobody advances, and their timers would never fire.
        RxJavaHooks.reset();
    }

    /**
     * The credits list is the common starting screen, so each test blocks here until it is
     * current.
     */
    private void launchToCredits() {
        activity = Harness.launch().get();
        waitForScreen(activity, CreditsScreen.class);
    }

    private ListView list() {
        // The list is looked up on every call so the one on the current screen is used.
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Makes Robolectric build the adapter's item views, so counts and performItemClick work
        // without a real layout pass.
        shadowOf(list).populateItems();
        return list;
    }

    /**
     * The msisdn and guid pair the server calls take to identify the client, read from Prefs so it
     * matches what activation stored.
     */
    private JsonObject account() {
        JsonObject params = new JsonObject();
        params.addProperty("msisdn", Prefs.getInstance().getPhone());
        params.addProperty("guid", Prefs.getInstance().getGuid());
        return params;
    }

    @Test
    public void openingAnOfferAndANotificationMarksEachReadHereAndAtTheServerByItsType() {
        launchToCredits();
        // The seed data gives five unread items: the two offers counted below plus the three
        // notifications counted after the tab switch.
        assertEquals("5", text(activity, R.id.notifications_count));
        click(activity.findViewById(R.id.notifications_tab));
        waitForScreen(activity, NotificationsScreen.class);
        // unread offers open the offers tab first, newest first
        assertEquals(2, list().getAdapter().getCount());
        shadowOf(list()).performItemClick(0);
        waitForScreen(activity, NotificationDetailScreen.class);
        assertTrue(text(activity, R.id.text).startsWith("Действует до"));
        activity.onBackPressed();
        waitForScreen(activity, NotificationsScreen.class);
        // Opening one offer takes the badge from 5 to 4 as soon as the list is shown again.
        assertEquals("4", text(activity, R.id.notifications_count));

        // Switches to the notifications tab, which holds the three seed notifications.
        click(activity.findViewById(R.id.for_common));
        assertEquals(3, list().getAdapter().getCount());
        shadowOf(list()).performItemClick(0);
        waitForScreen(activity, NotificationDetailScreen.class);
        assertEquals("Новые отделения", text(activity, R.id.title));

        // The marks reach the server asynchronously, so this polls: in the auth answer exactly one
        // campaign must report is_read as a boolean true.
        waitFor("the offer's mark", () -> Harness.call("auth", account()).getAsJsonArray("campaign").asList().stream()
                .filter(o -> o.getAsJsonObject().get("is_read").getAsBoolean()).count() == 1);
        // Notifications report is_read as an integer, so a read one has the value 1.
        waitFor("the notification's mark", () -> Harness.call("get_notifies", account()).getAsJsonArray("notifies").asList().stream()
                .anyMatch(n -> n.getAsJsonObject().get("is_read").getAsInt() == 1));
        JsonObject notifies = Harness.call("get_notifies", account());
        assertEquals(1, notifies.getAsJsonArray("notifies").asList().stream()
                .filter(n -> n.getAsJsonObject().get("is_read").getAsInt() == 1).count());
        // The only read notification must be n1, the one opened at index 0.
        assertEquals("n1", notifies.getAsJsonArray("notifies").asList().stream()
                .filter(n -> n.getAsJsonObject().get("is_read").getAsInt() == 1).findFirst().get()
                .getAsJsonObject().get("id_notify").getAsString());

        activity.onBackPressed();
        waitForScreen(activity, NotificationsScreen.class);
        // The second opening brings the badge from 4 to 3.
        assertEquals("3", text(activity, R.id.notifications_count));
    }

    @Test
    public void anOfferWithoutAnEndDateComesAfterTheDatedOnes() {
        JsonObject data = BankServer.loadData();
        // A copy of the first offer as o3 with valid_days removed, so it has no end date.
        JsonObject offer = data.getAsJsonArray("offers").get(0).getAsJsonObject().deepCopy();
        offer.addProperty("id", "o3");
        offer.addProperty("brief", "Без срока");
        offer.remove("valid_days");
        data.getAsJsonArray("offers").add(offer);
        // The first client's offer ids are edited so o3 takes slot 1 and o2 is appended after it;
        // the server thus sends the undated offer before a dated one.
        JsonArray offers = data.getAsJsonArray("clients").get(0).getAsJsonObject().getAsJsonArray("offers");
        offers.set(1, new com.google.gson.JsonPrimitive("o3"));
        offers.add("o2");
        Harness.server().reset(data);
        // Activation is redone because the server was just reset with the edited data.
        Harness.activate("79161234567");
        launchToCredits();
        click(activity.findViewById(R.id.notifications_tab));
        waitForScreen(activity, NotificationsScreen.class);
        ListView list = list();
        assertEquals(3, list.getAdapter().getCount());
        // The dated offer comes second and the undated one last, the reverse of the order the
        // server sent.
        assertEquals("Кредитная карта", ((ru.priletec.models.realm.Notification) list.getAdapter().getItem(1)).getTitle());
        assertEquals("Без срока", ((ru.priletec.models.realm.Notification) list.getAdapter().getItem(2)).getTitle());
    }

    @Test
    public void theBadgeFollowsNotificationsThatThePollingBrings() {
        TestScheduler clock = new TestScheduler();
        // Every computation-scheduler lookup returns the virtual clock, so the app's polling timer
        // fires only when advanceTimeBy is called.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        launchToCredits();
        click(activity.findViewById(R.id.contacts_tab));
        waitForScreen(activity, ContactsScreen.class);
        // The badge is also shown on the contacts screen, where this test waits for the poll.
        assertEquals("5", text(activity, R.id.notifications_count));

        JsonObject mark = account();
        mark.addProperty("id_notify", "n2");
        mark.addProperty("type", "n");
        // Marks n2 read directly at the server, without the app, so only a poll can carry the
        // change to the badge.
        Harness.call("mark_notification", mark);
        // Three virtual minutes trigger one poll, after which the badge should fall from 5 to 4.
        clock.advanceTimeBy(3, TimeUnit.MINUTES);
        waitFor("the badge", () -> text(activity, R.id.notifications_count).equals("4"));
    }

    @Test
    public void contactsOpenedFromTheNotificationsGoBackToThem() {
        launchToCredits();
        click(activity.findViewById(R.id.notifications_tab));
        waitForScreen(activity, NotificationsScreen.class);
        click(activity.findViewById(R.id.contacts_tab));
        waitForScreen(activity, ContactsScreen.class);
        // Back from contacts returns to the notifications screen and then to credits, so contacts
        // opened from notifications sit on top of them.
        activity.onBackPressed();
        waitForScreen(activity, NotificationsScreen.class);
        activity.onBackPressed();
        waitForScreen(activity, CreditsScreen.class);
    }

    @Test
    public void aPollRefreshesTheOpenListWhereItStandsAndAnEmptyAnswerEmptiesIt() {
        JsonObject data = BankServer.loadData();
        JsonArray notifications = data.getAsJsonArray("notifications");
        // Adds 27 copies, n4 to n30, dated 34 to 60 days ago (days_ago = 30 + i), so the tab holds
        // 30 notifications, enough to scroll.
        for (int i = 4; i <= 30; i++) {
            JsonObject notification = notifications.get(0).getAsJsonObject().deepCopy();
            notification.addProperty("id", "n" + i);
            notification.addProperty("days_ago", 30 + i);
            notifications.add(notification);
        }
        Harness.server().reset(data);
        Harness.activate("79161234567");
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        launchToCredits();
        click(activity.findViewById(R.id.notifications_tab));
        waitForScreen(activity, NotificationsScreen.class);
        click(activity.findViewById(R.id.for_common));
        ListView list = (ListView) activity.findViewById(R.id.list);
        list.setSelection(10);
        // Lets the pending layout and scroll settle before the position is read.
        Harness.idle();
        assertEquals(10, list.getFirstVisiblePosition());

        JsonObject mark = account();
        mark.addProperty("id_notify", "n2");
        mark.addProperty("type", "n");
        Harness.call("mark_notification", mark);
        clock.advanceTimeBy(3, TimeUnit.MINUTES);
        // 30 notifications plus 2 offers give 32 unread; with n2 marked read at the server the
        // poll should bring the badge to 31.
        waitFor("the badge", () -> text(activity, R.id.notifications_count).equals("31"));
        // The refreshed list keeps its scroll position instead of jumping back to the top.
        assertEquals(10, list.getFirstVisiblePosition());

        // an empty answer empties the list, and the polling goes on
        data.add("notifications", new JsonArray());
        // The edits to data made after the reset are seen by the server's next answer, as the
        // following waits rely on.
        clock.advanceTimeBy(3, TimeUnit.MINUTES);
        waitFor("the empty list", () -> list.getAdapter().getCount() == 0);
        // Restoring the 30-item array must refill the list at the next poll.
        data.add("notifications", notifications);
        clock.advanceTimeBy(3, TimeUnit.MINUTES);
        waitFor("the list again", () -> list.getAdapter().getCount() == 30);
    }
}
