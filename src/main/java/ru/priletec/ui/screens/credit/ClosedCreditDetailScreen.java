/*
 * Shows the details of one closed credit agreement. The constructor looks up the Agreement by id
 * once, and onShow fills the screen from it each time the screen is shown. The view fields are
 * empty until ButterKnife binds them in onShow, so every set method must run after that call. The
 * close-date row uses the actual close date and falls back to the planned one when the actual date
 * is missing.
 */
package ru.priletec.ui.screens.credit;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.priletec.R;
import ru.priletec.repository.data.DataRepository;
import ru.priletec.ui.screens.ContactsScreen;
import ru.priletec.ui.screens.CreditsScreen;
import ru.priletec.ui.screens.DemoScreen;
import ru.priletec.ui.screens.notifications.NotificationsScreen;
import ru.priletec.ui.widgets.AssetFontTextView;
import ru.priletec.utils.ContextUtils;
import ru.priletec.utils.DateTimeUtils;
import ru.priletec.utils.MoneyUtils;
import ru.priletec.utils.NotificationUtils;
import ru.priletec.utils.data.cdata.Agreement;

public class ClosedCreditDetailScreen extends DemoScreen {
    /**
     * Fetched once in the constructor and reused on every show. It must not be null, because every
     * set method dereferences it without a check.
     */
    private final Agreement agreement;

    @BindView(R.id.title) TextView title;
    @BindView(R.id.back) ImageView back;
    @BindView(R.id.agreement_sum) AssetFontTextView agreementSum;
    @BindView(R.id.agreement_open_date) AssetFontTextView agreementOpenDate;
    @BindView(R.id.agreement_number) AssetFontTextView agreementNumber;
    @BindView(R.id.agreement_payed_sum) AssetFontTextView agreementPayedSum;
    @BindView(R.id.agreement_close_date) AssetFontTextView agreementCloseDate;

    @BindView(R.id.main_tab) ImageView mainTab;
    @BindView(R.id.contacts_tab) ImageView contactsTab;
    @BindView(R.id.notifications_tab) ImageView notificationsTab;

    public ClosedCreditDetailScreen(String agreementId) {
        // agreementId must resolve to an existing agreement, or the first set method called from
        // onShow fails.
        agreement = DataRepository.getInstance().getAgreement(agreementId);
    }

    @Override
    public View getView() {
        return ContextUtils.getView(getContext(), R.layout.closed_credit_detail_screen);
    }

    @Override
    public void onShow(View view) {
        super.onShow(view);
        // Binding has to come before setToolbar, setAgreementInfo and setBottomNavBar, because
        // they all read fields that stay unset until this call.
        ButterKnife.bind(this, view);
        // The notification count is checked against the freshly inflated view on every show,
        // before the screen content is filled in.
        NotificationUtils.checkNotificationCount(view);
        setToolbar();
        setAgreementInfo();
        setBottomNavBar();
    }

    private void setToolbar() {
        // The back arrow asks the parent navigator to return to the previous screen instead of
        // building a new one.
        back.setOnClickListener(view -> getParent().back());
        title.setText(agreement.getCreditName(getContext()));
    }

    private void setAgreementInfo() {
        agreementSum.setText(MoneyUtils.formatMoneyCopWith0(agreement.realmGet$creditSum()));
        agreementOpenDate.setText(DateTimeUtils.serverToHalfFullMonthDate(agreement.realmGet$agreeOpenDate()));
        agreementNumber.setText(agreement.realmGet$agreementNum());
        // The paid total comes from the nested deppt object, so that object must also be present.
        agreementPayedSum.setText(MoneyUtils.formatMoneyCopWith0(agreement.realmGet$deppt().realmGet$totalPaid()));
        // TextUtils.isEmpty is true for both null and "". For example, a close date of "" falls
        // through to the planned close date.
        if (!TextUtils.isEmpty(agreement.realmGet$agreementCloseDate())) {
            agreementCloseDate.setText(DateTimeUtils.serverToHalfFullMonthDate(agreement.realmGet$agreementCloseDate()));
        } else {
            agreementCloseDate.setText(DateTimeUtils.serverToHalfFullMonthDate(agreement.realmGet$planCloseDate()));
        }
    }

    private void setBottomNavBar() {
        // The main tab is highlighted because this screen belongs to the credits section.
        mainTab.setSelected(true);
        // Each tab navigates first and then clears history, so Back from the new root screen
        // cannot return to this detail screen.
        mainTab.setOnClickListener(v -> {
            getParent().go(new CreditsScreen());
            getParent().clearHistory();
        });
        contactsTab.setOnClickListener(v -> {
            getParent().go(new ContactsScreen(true));
            getParent().clearHistory();
        });
        notificationsTab.setOnClickListener(v -> {
            getParent().go(new NotificationsScreen());
            getParent().clearHistory();
        });
    }
}
