/*
 * Robolectric tests of the contacts screen, reached two ways. After activation it opens from the
 * credits tab with the bottom tab bar. Before login it opens from the unknown-phone screen with
 * the other tab bar. A third test checks that the credit-request link on the splash screen opens
 * the web page. External links are observed through the intents the application records, so no
 * other app is started.
 */
package ru.priletec;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.priletec.ui.screens.ContactsScreen;
import ru.priletec.ui.screens.CreditRequestWebPageScreen;
import ru.priletec.ui.screens.CreditsScreen;
import ru.priletec.ui.screens.activation.ActivationScreen;
import ru.priletec.ui.screens.activation.ActivationSplashScreen;
import ru.priletec.ui.screens.activation.ErrorUnknownPhoneScreen;
import ru.priletec.ui.screens.map.MapScreen;
import ru.priletec.ui.screens.notifications.NotificationsScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.priletec.Harness.click;
import static ru.priletec.Harness.waitForScreen;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        Harness.reset();
    }

    private Intent started() {
        // getNextStartedActivity removes the intent it returns, so each call sees only the intent
        // from the click just before it, and null means that click started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void contactsStartMailPhoneSkypeAndSocialLinksAndTheTabsGoWhereTheySay() {
        // After Harness.activate for this number, the launch is expected to land on the credits
        // screen instead of the splash.
        Harness.activate("79161234567");
        activity = Harness.launch().get();
        waitForScreen(activity, CreditsScreen.class);
        click(activity.findViewById(R.id.contacts_tab));
        waitForScreen(activity, ContactsScreen.class);
        assertTrue(activity.findViewById(R.id.bottom_nav_bar).isShown());

        // Each of the four contact buttons must start some activity. The intents are not inspected
        // beyond not being null.
        for (int button : new int[]{R.id.contacts_mail, R.id.contacts_phone, R.id.contacts_skype, R.id.contacts_vk}) {
            click(activity.findViewById(button));
            assertNotNull(started());
        }

        click(activity.findViewById(R.id.contacts_map));
        waitForScreen(activity, MapScreen.class);
        // Back from the map returning to contacts shows the map was opened on top of the contacts
        // screen.
        activity.onBackPressed();
        waitForScreen(activity, ContactsScreen.class);
        click(activity.findViewById(R.id.notifications_tab));
        waitForScreen(activity, NotificationsScreen.class);
        // back() returning false means no earlier screen is left to return to after switching to
        // the notifications tab.
        assertFalse(activity.getScreenManager().back());
    }

    @Test
    public void beforeLoginContactsHaveTheOtherTabBar() {
        activity = Harness.launch().get();
        waitForScreen(activity, ActivationSplashScreen.class);
        click(activity.findViewById(R.id.buttonMain));
        waitForScreen(activity, ActivationScreen.class);
        // This number leads to the unknown-phone screen, whose call4 button is the way into
        // contacts before login.
        Harness.type((android.widget.EditText) activity.findViewById(R.id.phone_number), "9990000000");
        click(activity.findViewById(R.id.next));
        waitForScreen(activity, ErrorUnknownPhoneScreen.class);
        click(activity.findViewById(R.id.call4));
        waitForScreen(activity, ContactsScreen.class);
        assertTrue(activity.findViewById(R.id.unauth_bottom_nav_bar).isShown());

        click(activity.findViewById(R.id.map_tab));
        waitForScreen(activity, MapScreen.class);
        activity.onBackPressed();
        waitForScreen(activity, ContactsScreen.class);
        // Home on this tab bar leads back to the unknown-phone screen that contacts was opened
        // from.
        click(activity.findViewById(R.id.home_tab));
        waitForScreen(activity, ErrorUnknownPhoneScreen.class);
    }

    @Test
    public void theCreditRequestLinkShowsTheApplicationPage() {
        activity = Harness.launch().get();
        waitForScreen(activity, ActivationSplashScreen.class);
        click(activity.findViewById(R.id.required_credit_issue));
        waitForScreen(activity, CreditRequestWebPageScreen.class);
        WebView page = (WebView) activity.findViewById(R.id.web_view);
        // The shadow records the last URL passed to loadUrl, so the check needs no network: the
        // page only has to be requested with the address from credit_request_url.
        assertEquals(activity.getString(R.string.credit_request_url), shadowOf(page).getLastLoadedUrl());
        // This screen's back button calls getParent().back(), which is expected to return to the
        // splash.
        click(activity.findViewById(R.id.back));
        waitForScreen(activity, ActivationSplashScreen.class);
    }
}
