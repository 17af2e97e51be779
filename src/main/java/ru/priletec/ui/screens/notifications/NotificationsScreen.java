/*
 * Lists personal offers or general notifications and keeps the list current while it is on screen.
 * The layout is inflated once and reused. The first onShow binds the tab and bottom-bar listeners
 * and opens a tab, while later shows only redraw the remembered tab. CacheRepository holds the
 * shared state: showTab writes the active tab, onHide writes the first visible row, and onShow
 * reads both back. While shown, the screen is registered with MainActivity, so
 * onNotificationUpdate can rebuild the open list without moving it; onHide unregisters it.
 */
package ru.priletec.ui.screens.notifications;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.priletec.MainActivity;
import ru.priletec.R;
import ru.priletec.models.comparator.NotificationComparator;
import ru.priletec.models.realm.Notification;
import ru.priletec.repository.cache.CacheRepository;
import ru.priletec.repository.data.DataRepository;
import ru.priletec.ui.screens.ContactsScreen;
import ru.priletec.ui.screens.CreditsScreen;
import ru.priletec.ui.screens.DemoScreen;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.ContextUtils;
import ru.priletec.utils.NotificationUtils;

/**
 * Lists personal offers or general notifications, switched by two mutually exclusive tabs; the
 * open tab and the scroll position are kept for the next visit.
 */
public class NotificationsScreen extends DemoScreen implements MainActivity.NotificationUpdateCallback {

    /**
     * Inflated on the first getView call and reused afterwards. update, restoreScrollPosition and
     * onNotificationUpdate read this field, not the onShow argument.
     */
    private View view;
    /**
     * The view is cached in getView, so listeners are bound once; later shows send analytics and
     * refresh the open tab.
     */
    private boolean loaded = false;

    @Override
    public View getView() {
        if (view == null) {
            view = ContextUtils.getView(getContext(), R.layout.screen_notifications);
        }

        return view;
    }

    @Override
    public void onShow(final View view) {
        super.onShow(view);

        AnalyticsUtils.trackScreen(this, "Notifications");
        AnalyticsUtils.trackEvent(this, "screen", "notifications", "show");

        // Runs on every show, before the early return for an already loaded screen, together with
        // the callback registration.
        NotificationUtils.checkNotificationCount(view);
        ((MainActivity) getParent().getActivity()).registerNotificationUpdateCallback(this);
        if (loaded) {
            showTab(CacheRepository.getInstance().getNotificationActiveTab());
            restoreScrollPosition();
            return;
        }
        else loaded = true;

        initBottomNavBar(view);

        // The two tabs work as a pair. The tapped one is highlighted and disabled, and the other
        // is cleared and re-enabled, so the open tab ignores further taps.
        view.findViewById(R.id.for_common).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                v.setBackgroundResource(R.drawable.menu_green_rectangle);
                TextView t = (TextView) view.findViewById(R.id.for_me);
                t.setBackgroundResource(R.drawable.empty);
                t.setEnabled(true);

                showTab(Notification.Type.all);
            }
        });

        view.findViewById(R.id.for_me).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setBackgroundResource(R.drawable.menu_green_rectangle);
                v.setEnabled(false);
                TextView t = (TextView) view.findViewById(R.id.for_common);
                t.setBackgroundResource(R.drawable.empty);
                t.setEnabled(true);

                showTab(Notification.Type.personal);
            }
        });

        // Opens the tab of the last visit; the first time, the personal tab when unread offers
        // exist, otherwise the general tab, through the normal click path.
        Notification.Type tab = CacheRepository.getInstance().getNotificationActiveTab();
        if (tab == null) {
            tab = Notification.Type.all;
            // One offer with status 0 is enough; later offers cannot switch the choice back.
            for (Notification offer : DataRepository.getInstance().getCampaignNotificationsAsNotifications()) {
                if (offer.getStatus() == 0) {
                    tab = Notification.Type.personal;
                }
            }
        }
        // performClick runs the tab listener above, so button states and the saved tab are set the
        // same way as on a user tap.
        view.findViewById(tab == Notification.Type.all ? R.id.for_common : R.id.for_me).performClick();
        // Runs after the adapter is set, so the cached position applies to the freshly filled
        // list.
        restoreScrollPosition();
    }

    private void restoreScrollPosition() {
        ((ListView) view.findViewById(R.id.list)).setSelection(CacheRepository.getInstance().getNotificationsScrollPosition());
    }

    @Override
    public void onHide(View view) {
        super.onHide(view);
        ((MainActivity) getParent().getActivity()).unregisterNotificationUpdateCallback(this);
        // Only the first visible row is saved, not its pixel offset, so on return that row sits at
        // the top.
        CacheRepository.getInstance().setNotificationsScrollPosition(
                ((ListView) view.findViewById(R.id.list)).getFirstVisiblePosition());
    }

    @Override
    public void onNotificationUpdate() {
        NotificationUtils.checkNotificationCount(view);
        // The open list is refreshed where it stands.
        ListView list = (ListView) view.findViewById(R.id.list);
        // Keeps the row and its pixel offset. For example, row 7 scrolled up by 30 px gives
        // position 7 and top -30, and both are reapplied after showTab replaces the adapter.
        int position = list.getFirstVisiblePosition();
        int top = list.getChildCount() > 0 ? list.getChildAt(0).getTop() : 0;
        // Reads the data again from DataRepository for the saved tab and swaps in a new adapter.
        showTab(CacheRepository.getInstance().getNotificationActiveTab());
        list.setSelectionFromTop(position, top);
    }

    /**
     * The tab is saved before the data is read, so the choice is remembered even when the list
     * turns out empty.
     */
    private void showTab(Notification.Type tab) {
        CacheRepository.getInstance().setNotificationActiveTab(tab);
        boolean isPersonal = tab == Notification.Type.personal;
        List<Notification> data = isPersonal
                ? DataRepository.getInstance().getCampaignNotificationsAsNotifications()
                : DataRepository.getInstance().getNotifications();
        // newest first
        Collections.sort(data, new NotificationComparator());
        // The adapter gets its own ArrayList, so later changes to the list returned by
        // DataRepository do not change the rows shown.
        update(new ArrayList<>(data), isPersonal);
    }

    /**
     * Replaces both the adapter and the click listener on each call. The captured isPersonal
     * decides whether row times show and which kind of detail screen opens.
     */
    private void update(final ArrayList<Notification> notifications, final boolean isPersonal) {
        ((ListView) view.findViewById(R.id.list)).setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return notifications.size();
            }

            @Override
            public Notification getItem(int i) {
                return notifications.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // ListView may hand back a used row. Title, time and time visibility are set on
                // every call, so no value from an earlier item stays.
                if (view == null) view = ContextUtils.getView(getContext(), R.layout.item_notifications);
                Notification item = getItem(i);

                ((TextView) view.findViewById(R.id.title)).setText(item.getTitle());
                ((TextView) view.findViewById(R.id.time)).setText(item.getDate());
                // Dates are hidden for personal items.
                view.findViewById(R.id.time).setVisibility(isPersonal ? View.GONE : View.VISIBLE);

                return view;
            }
        });

        ((ListView) view.findViewById(R.id.list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Notification item = (Notification) adapterView.getItemAtPosition(i);
                // The detail screen gets the same isPersonal flag that chose this list's data
                // source.
                getParent().go(new NotificationDetailScreen(item, isPersonal));
            }
        });

        // An empty list hides the list and shows the no_notification text instead; INVISIBLE keeps
        // the layout's space.
        view.findViewById(R.id.list).setVisibility(notifications.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.no_notification).setVisibility(notifications.size() <= 0 ? View.VISIBLE : View.INVISIBLE);

        ((TextView) view.findViewById(R.id.no_notification)).setText(isPersonal ? R.string.no_presonal_notifications : R.string.no_notifications);
    }

    /**
     * The main tab clears history after opening CreditsScreen, while the contacts tab opens
     * ContactsScreen(true) and keeps history.
     */
    private void initBottomNavBar(View root) {
        root.findViewById(R.id.main_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getParent().go(new CreditsScreen());
                getParent().clearHistory();
            }
        });

        // The notifications tab is only marked selected and gets no listener here.
        root.findViewById(R.id.notifications_tab).setSelected(true);
        root.findViewById(R.id.contacts_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getParent().go(new ContactsScreen(true));
            }
        });
    }
}
