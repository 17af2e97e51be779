/*
 * Main screen: shows agreements from DataRepository, sorted with AgreementComparator, in a
 * RecyclerView, and links to detail screens, demo login, preferences and a bottom tab bar. While
 * shown it is registered with MainActivity for notification updates, and each update refreshes the
 * notification count on the kept view. The registration made in onShow is undone in onHide.
 */
package ru.priletec.ui.screens;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.priletec.MainActivity;
import ru.priletec.R;
import ru.priletec.models.comparator.AgreementComparator;
import ru.priletec.repository.data.DataRepository;
import ru.priletec.ui.adapter.CreditsTrafficLightAdapter;
import ru.priletec.ui.screens.credit.ClosedCreditDetailScreen;
import ru.priletec.ui.screens.credit.CreditDetailScreen;
import ru.priletec.ui.screens.notifications.NotificationsScreen;
import ru.priletec.utils.ContextUtils;
import ru.priletec.utils.NotificationUtils;
import ru.priletec.utils.data.cdata.Agreement;

/**
 * Экран списка всех взятых в банках кредитов
 *
 */
public class CreditsScreen extends DemoScreen implements MainActivity.NotificationUpdateCallback {
    private List<Agreement> credits = new ArrayList<>();
    /**
     * Kept from onShow so onNotificationUpdate can refresh the notification count outside onShow.
     */
    private View view;

    @Override
    public View getView() {
        return ContextUtils.getView(getContext(),R.layout.screen_credits);
    }

    @Override
    public void onShow(final View view) {
        super.onShow(view);
        this.view = view;

        initCredits(view);
        initBottomNavBar(view);
        NotificationUtils.checkNotificationCount(view);
        ((MainActivity) getParent().getActivity()).registerNotificationUpdateCallback(this);
        view.findViewById(R.id.preferences).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().go(new PreferencesScreen());
            }
        });
    }

    @Override
    public void onHide(View view) {
        // Unregistering here pairs with the registration in onShow, so the activity stops calling
        // a hidden screen.
        super.onHide(view);
        ((MainActivity) getParent().getActivity()).unregisterNotificationUpdateCallback(this);
    }

    @Override
    public void onNotificationUpdate() {
        // Uses the view stored in onShow. Updates only arrive between onShow and onHide.
        NotificationUtils.checkNotificationCount(view);
    }

    private void initCredits(View view){
        // Collections.sort reorders the list it is given in place, and the adapter receives that
        // same sorted list.
        credits = DataRepository.getInstance().getAgreementList();
        Collections.sort(credits, new AgreementComparator());
        // The adapter gets three handlers: one opens CreditDetailScreen with the clicked id, one
        // opens ClosedCreditDetailScreen with the id, and one is onDemoLogin.
        CreditsTrafficLightAdapter adapter = new CreditsTrafficLightAdapter(
                getParent().getActivity(), credits,
                (v, id) -> getParent().go(new CreditDetailScreen(id)),
                (v, id) -> getParent().go(new ClosedCreditDetailScreen(id)),
                this::onDemoLogin);

        RecyclerView listView = (RecyclerView) view.findViewById(R.id.credits_list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(adapter);
    }

    private void initBottomNavBar(View view) {
        // The main tab is marked as selected on this screen.
        view.findViewById(R.id.main_tab).setSelected(true);
        view.findViewById(R.id.main_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the main tab pushes a fresh CreditsScreen and then clears the history,
                // so the list is rebuilt from the repository.
                getParent().go(new CreditsScreen());
                getParent().clearHistory();
            }
        });

        view.findViewById(R.id.notifications_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().go(new NotificationsScreen());
            }
        });

        view.findViewById(R.id.contacts_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().go(new ContactsScreen(true));
            }
        });
    }
}
