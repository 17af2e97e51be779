/*
 * Shows the contacts screen. In onShow it binds the layout's views, logs the screen to analytics
 * and sets up one of two bottom navigation bars, chosen by the isAuthorized flag given at
 * construction. It then underlines the four contact labels and attaches click handlers that log an
 * event before handing off to ContactsHelper, the map screen or a URL. When authorized, onShow
 * registers this screen with MainActivity for notification updates, onNotificationUpdate refreshes
 * the badge, and release unregisters it.
 */
package ru.priletec.ui.screens;

import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.priletec.MainActivity;
import ru.priletec.R;
import ru.priletec.ui.screens.activation.ErrorUnknownPhoneScreen;
import ru.priletec.ui.screens.map.MapScreen;
import ru.priletec.ui.screens.notifications.NotificationsScreen;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.ContactsHelper;
import ru.priletec.utils.ContextUtils;
import ru.priletec.utils.NotificationUtils;

import su.ias.utils.IntentUtils;

public class ContactsScreen extends DemoScreen implements MainActivity.NotificationUpdateCallback {

    /**
     * Fixed for the screen's lifetime; it picks the nav bar in onShow and decides whether release
     * has a callback to unregister.
     */
    private final boolean isAuthorized;

    @BindView(R.id.contacts_mail) RelativeLayout contactsMail;
    @BindView(R.id.bank_mail) TextView bankMail;
    @BindView(R.id.contacts_phone) RelativeLayout contactsPhone;
    @BindView(R.id.bank_phone) TextView bankPhone;
    @BindView(R.id.contacts_skype) RelativeLayout contactsSkype;
    @BindView(R.id.bank_skype) TextView bankSkype;
    @BindView(R.id.contacts_map) RelativeLayout contactsMap;
    @BindView(R.id.bank_map) TextView bankMap;
    @BindView(R.id.contacts_vk) ImageButton contactsVk;
    @BindView(R.id.contacts_tw) ImageButton contactsTw;
    @BindView(R.id.contacts_fb) ImageButton contactsFb;
    @BindView(R.id.contacts_youtube) ImageButton contactsYoutube;
    @BindView(R.id.contacts_od) ImageButton contactsOd;
    @BindView(R.id.notifications_tab) ImageButton notificationsTab;

    //Authorized
    @BindView(R.id.bottom_nav_bar) ViewGroup navBar;
    @BindView(R.id.main_tab) ImageButton mainTab;
    @BindView(R.id.contacts_tab) ImageButton contactsTab;
    //Unauthorized
    @BindView(R.id.unauth_bottom_nav_bar) ViewGroup unauthNavBar;
    @BindView(R.id.home_tab) ImageButton homeTab;
    @BindView(R.id.map_tab) ImageButton mapTab;
    @BindView(R.id.contacts_tab_unauth) ImageButton unauthContactsTab;

    public ContactsScreen(boolean isAuthorized) {
        this.isAuthorized = isAuthorized;
    }

    @Override
    public View getView() {
        // Inflates R.layout.screen_contacts; the views bound in onShow are looked up in this
        // layout, so it must contain every id above, both nav bars included.
        return ContextUtils.getView(getContext(), R.layout.screen_contacts);
    }


    @Override
    public void onShow(View view) {
        super.onShow(view);
        // Binding must come before any field use below; until it runs, all @BindView fields are
        // null.
        ButterKnife.bind(this, view);
        AnalyticsUtils.trackScreen(this, "Contacts");
        AnalyticsUtils.trackEvent(this, "screen", "contacts", "show");
        // Only authorized users get the notification badge and the callback registration; the
        // unauthorized path never registers, which matches the isAuthorized check in release.
        if (isAuthorized) {
            initBottomNavBar();
            NotificationUtils.checkNotificationCount(view);
            ((MainActivity) getParent().getActivity()).registerNotificationUpdateCallback(this);
        } else {
            initUnauthBottomBar();
        }

        // OR-ing in UNDERLINE_TEXT_FLAG keeps any paint flags already set on the label and only
        // adds the underline bit.
        bankMail.setPaintFlags(bankMail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        bankPhone.setPaintFlags(bankPhone.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        bankSkype.setPaintFlags(bankSkype.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        bankMap.setPaintFlags(bankMap.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        contactsMail.setOnClickListener(vi -> {
            AnalyticsUtils.trackEvent(this, "action", "contacts_email", "press");
            ContactsHelper.getInstance().emailBank();
        });
        contactsPhone.setOnClickListener(vi -> {
            AnalyticsUtils.trackEvent(this, "action", "contacts_phone_call", "press");
            ContactsHelper.getInstance().callBank();
        });
        contactsSkype.setOnClickListener(vi -> {
            AnalyticsUtils.trackEvent(this, "action", "contacts_skype", "press");
            ContactsHelper.getInstance().skypeBank();
        });
        contactsMap.setOnClickListener(vi -> {
            AnalyticsUtils.trackEvent(this, "action", "contacts_find_office", "press");
            // Opens the map filtered to banks, the same destination as the unauthorized map tab.
            getParent().go(new MapScreen(MapScreen.Filter.Banks));
        });
        contactsVk.setOnClickListener(v -> {
            AnalyticsUtils.trackEvent(this, "action", "contacts_social_vk", "press");
            IntentUtils.openUrl(getContext(), R.string.social_url_vkontakte);
        });
        contactsTw.setOnClickListener(v -> {
            AnalyticsUtils.trackEvent(this, "action", "contacts_social_tw", "press");
            IntentUtils.openUrl(getContext(), R.string.social_url_twitter);
        });
        contactsFb.setOnClickListener(v -> {
            AnalyticsUtils.trackEvent(this, "action", "contacts_social_fb", "press");
            // Facebook is the only link here that passes two string resources to
            // IntentUtils.openUrl.
            IntentUtils.openUrl(getContext(), R.string.social_url_facebook, R.string.social_url_facebook_old_clients);
        });
        contactsYoutube.setOnClickListener(v -> {
            AnalyticsUtils.trackEvent(this, "action", "contacts_social_yt", "press");
            IntentUtils.openUrl(getContext(), R.string.social_url_youtube);
        });
        contactsOd.setOnClickListener(v -> {
            AnalyticsUtils.trackEvent(this, "action", "contacts_social_ok", "press");
            IntentUtils.openUrl(getContext(), R.string.social_url_od);
        });

    }

    @Override
    public void release() {
        // Each condition guards the cast that follows: unlike onShow, release checks that the
        // parent and its activity are present and that the activity is a MainActivity before
        // unregistering.
        if (isAuthorized && getParent()!=null && getParent().getActivity()!=null && getParent().getActivity() instanceof MainActivity)
            ((MainActivity) getParent().getActivity()).unregisterNotificationUpdateCallback(this);
    }


    /**
     * Runs when MainActivity reports a change; it depends on onShow having already bound navBar
     * and registered this screen.
     */
    @Override
    public void onNotificationUpdate() {
        // The badge is in the tab bar bound in onShow.
        NotificationUtils.checkNotificationCount(navBar);
    }

    /**
     * Shows the authorized bar and hides the other with INVISIBLE, so the hidden bar still takes
     * up its layout space. The main and notifications tabs call go and then clearHistory, and the
     * contacts tab is marked selected because it is this screen.
     */
    private void initBottomNavBar() {
        navBar.setVisibility(View.VISIBLE);
        unauthNavBar.setVisibility(View.INVISIBLE);
        mainTab.setOnClickListener(v -> {
            getParent().go(new CreditsScreen());
            getParent().clearHistory();
        });
        contactsTab.setSelected(true);
        notificationsTab.setOnClickListener(v -> {
            getParent().go(new NotificationsScreen());
            getParent().clearHistory();
        });
    }

    /**
     * Counterpart of initBottomNavBar for unauthorized users: home leads to
     * ErrorUnknownPhoneScreen and then calls clearHistory, while the map tab only calls go. The
     * contacts tab is highlighted by swapping in the selected icon rather than by setSelected.
     */
    private void initUnauthBottomBar() {
        navBar.setVisibility(View.INVISIBLE);
        unauthNavBar.setVisibility(View.VISIBLE);
        homeTab.setOnClickListener(v -> {
            getParent().go(new ErrorUnknownPhoneScreen());
            getParent().clearHistory();
        });
        mapTab.setOnClickListener(v -> getParent().go(new MapScreen(MapScreen.Filter.Banks)));
        unauthContactsTab.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_nav_bar_contacts_selected)); //initSelected
    }
}
