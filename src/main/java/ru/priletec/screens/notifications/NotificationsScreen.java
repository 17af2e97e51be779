package ru.priletec.screens.notifications;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import by.renvivia.screens.Screen;
import by.renvivia.utils.ContextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import ru.priletec.R;
import ru.priletec.screens.ContactsScreen;
import ru.priletec.screens.CreditsScreen;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.Settings;
import ru.priletec.utils.data.Notification;

/**
 * Lists general, personal or combined notifications, switched by three mutually exclusive tabs.
 */
public class NotificationsScreen extends Screen {

    private View view;
    /**
     * The view is cached in getView, so listeners are bound once; later shows only send analytics.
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

        if (loaded) return;
        else loaded = true;

        final Settings settings = (Settings) getParent().getData("settings", Settings.class);

        initBottomNavBar(view);

        view.findViewById(R.id.for_common).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the selected tab stops repeat clicks from rebuilding the list.
                v.setEnabled(false);
                v.setBackgroundResource(R.drawable.menu_green_rectangle);
                TextView t = (TextView) view.findViewById(R.id.for_me);
                t.setBackgroundResource(R.drawable.empty);
                t.setEnabled(true);
                t = (TextView) view.findViewById(R.id.for_all);
                t.setBackgroundResource(R.drawable.empty);
                t.setEnabled(true);

                update(settings.getNotifications(), false, settings);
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
                t = (TextView) view.findViewById(R.id.for_all);
                t.setBackgroundResource(R.drawable.empty);
                t.setEnabled(true);

                update(settings.getCreditsData().camping, true, settings);
            }
        });

        view.findViewById(R.id.for_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setBackgroundResource(R.drawable.menu_green_rectangle);
                v.setEnabled(false);
                TextView t = (TextView) view.findViewById(R.id.for_common);
                t.setBackgroundResource(R.drawable.empty);
                t.setEnabled(true);
                t = (TextView) view.findViewById(R.id.for_me);
                t.setBackgroundResource(R.drawable.empty);
                t.setEnabled(true);

                // Copies the general list first so adding campaigns does not change the list held
                // by settings.
                ArrayList<Notification> data = new ArrayList<>(settings.getNotifications());
                data.addAll(settings.getCreditsData().camping);
                // With nothing to show the list is not refreshed, so the adapter from the previous
                // tab stays on screen.
                if (!data.isEmpty()) {
                    // newest first
                    Collections.sort(data, new Comparator<Notification>() {
                        @Override
                        public int compare(Notification lhs, Notification rhs) {
                            // Dates are compared as strings, which gives newest first only if all
                            // of them share one sortable format.
                            return rhs.getDate().compareTo(lhs.getDate());
                        }
                    });
                    // Passed as non-personal even for campaign items, so opening one from this tab
                    // does not mark it read or show a validity date.
                    update(data, false, settings);
                }
            }
        });

        // Opens the personal tab when unread items exist, otherwise the combined tab, through the
        // normal click path.
        view.findViewById(settings.getUnreadedNotificationsCount() <= 0 ? R.id.for_all : R.id.for_me).performClick();
    }

    /**
     * Replaces the adapter and click handler on each tab switch; the list is shown only when it
     * has items.
     */
    private void update(final ArrayList<Notification> notifications, final boolean isPersonal, final Settings settings) {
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
                if (view == null) view = ContextUtils.getView(getContext(), R.layout.item_notifications);
                Notification item = getItem(i);

                ((TextView) view.findViewById(R.id.title)).setText(item.getTitle());
                ((TextView) view.findViewById(R.id.time)).setText(item.getDate());
                // Dates are hidden for personal items, including campaigns in the combined tab,
                // matched with contains.
                view.findViewById(R.id.time).setVisibility(isPersonal || settings.getCreditsData().camping.contains(getItem(i)) ? View.GONE : View.VISIBLE);

                return view;
            }
        });

        ((ListView) view.findViewById(R.id.list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Notification item = (Notification) adapterView.getItemAtPosition(i);
                getParent().go(new NotificationDetailScreen(item, isPersonal));
            }
        });

        view.findViewById(R.id.list).setVisibility(notifications.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.no_notification).setVisibility(notifications.size() <= 0 ? View.VISIBLE : View.INVISIBLE);

        ((TextView) view.findViewById(R.id.no_notification)).setText(isPersonal ? R.string.no_presonal_notifications : R.string.no_notifications);
    }

    /**
     * Unlike the other screens, contacts here does not clear history, so back can return to this
     * screen.
     */
    private void initBottomNavBar(View root) {
        root.findViewById(R.id.main_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getParent().go(new CreditsScreen());
                getParent().clearHistory();
            }
        });

        root.findViewById(R.id.notifications_tab).setSelected(true);
        root.findViewById(R.id.contacts_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getParent().go(new ContactsScreen());
            }
        });
    }
}
