package ru.priletec.screens;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import by.renvivia.screens.Screen;
import by.renvivia.utils.ContextUtils;
import by.renvivia.widgets.AssetFontTextView;

import java.util.ArrayList;
import java.util.Collections;

import ru.priletec.R;
import ru.priletec.screens.adapter.CreditsTrafficLightAdapter;
import ru.priletec.screens.notifications.NotificationsScreen;
import ru.priletec.utils.AgreementComparator;
import ru.priletec.utils.Settings;
import ru.priletec.utils.data.cdata.Agreement;

/**
 * Экран списка всех взятых в банках кредитов
 *
 */
public class CreditsScreen extends Screen {
    private ArrayList<Agreement> credits = new ArrayList<>();

    @Override
    public View getView() {
        return ContextUtils.getView(getContext(),R.layout.screen_credits);
    }

    @Override
    public void onShow(final View view) {
        super.onShow(view);

        //Имя выбранного по айди данного кредита. Чтоб показывается на странице Детали
        final Settings settings = getParent().getData("settings", Settings.class);
        // Clears the remembered agreement so that the detail screen only opens for a credit picked
        // on this visit.
        settings.setLastAgreementId(null);
        settings.commit(getContext());
        initCredits(view,settings);
        initBottomNavBar(view);
        view.findViewById(R.id.preferences).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().go(new PreferencesScreen());
            }
        });
    }

    private void initCredits(View view,final Settings settings){
        // The list is sorted in place, so the order stored in the settings' credits data changes
        // too.
        credits = settings.getCreditsData().agreements;
        Collections.sort(credits, new AgreementComparator());
        CreditsTrafficLightAdapter adapter = new CreditsTrafficLightAdapter(
                getParent().getActivity(), R.layout.item_traffic_light, credits);

        AbsListView.LayoutParams lParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);


        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Converts 16 dp to pixels, rounding to nearest: at density 2.0, 16 * 2 + 0.5 = 32.5,
        // which gives 32 px.
        int paddingPX = (int) (16 * scale + 0.5f);


        AssetFontTextView textView = new AssetFontTextView(getContext());
        textView.setText(getContext().getText(R.string.my_credits));
        textView.setAllCaps(true);
        textView.setFont(getContext().getString(R.string.font));
        textView.setLayoutParams(lParams);
        textView.setPadding(0,paddingPX,0,0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);

        final LinearLayout headerView = new LinearLayout(getContext());
        headerView.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT,ListView.LayoutParams.WRAP_CONTENT));
        headerView.setGravity(Gravity.CENTER_HORIZONTAL);
        headerView.addView(textView);

        ListView listView = (ListView) view.findViewById(R.id.credits_list);
        // The header has to be added before setAdapter, or older ListView versions throw; it is
        // passed as not selectable so tapping the title does nothing.
        listView.addHeaderView(headerView,null,false);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header view takes adapter position 0, so list positions are shifted by one;
                // position 1 is credits.get(0). The header is added as not selectable, so position
                // 0 never reaches here.
                settings.setLastAgreementId(credits.get(position-1).agreementId);
                settings.commit(getContext());

                getParent().go(new CreditDetailScreen());
            }
        });
    }

    private void initBottomNavBar(View view) {
        view.findViewById(R.id.main_tab).setSelected(true);
        view.findViewById(R.id.main_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-opens this screen fresh and then drops history, so back does not return
                // through earlier screens.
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
                getParent().go(new ContactsScreen());
            }
        });
    }
}
