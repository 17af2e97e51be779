/*
 * Shows a screen with only back and share buttons that emails an agreement's bank payment details.
 * Unlike the bank transfer screen, nothing is read from the repository when the screen is shown.
 * The agreement and its requisite are loaded, and the template is filled, inside the share click,
 * so each tap uses current data. onShow binds the views, logs the screen to analytics and installs
 * both listeners.
 */
package ru.priletec.ui.screens.pay;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.priletec.R;
import ru.priletec.repository.data.DataRepository;
import ru.priletec.ui.screens.DemoScreen;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.ContextUtils;
import ru.priletec.utils.data.cdata.Agreement;
import ru.priletec.utils.data.cdata.Requisite;

import su.ias.utils.IntentUtils;

public class BuhalteryTransferScreen extends DemoScreen {

    private final String agreementId;

    public BuhalteryTransferScreen(String agreementId) {
        this.agreementId = agreementId;
    }

    @BindView(R.id.back)

    ImageView back;
    @BindView(R.id.share)
    ImageView share;

    @Override
    public View getView() {
        return ContextUtils.getView(getContext(), R.layout.screen_buhaltery_transfer);
    }

    @Override
    public void onShow(View view) {
        super.onShow(view);
        // Must precede the listener setup below, because back and share are null until bound.
        ButterKnife.bind(this, view);

        AnalyticsUtils.trackScreen(this, "Pay With Bookkeeping");
        AnalyticsUtils.trackEvent(this, "screen", "pay_with_bookkeeping", "show");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().back();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up on every tap, so the agreement must still be in the repository when
                // share is pressed.
                Agreement agreement = DataRepository.getInstance().getAgreement(agreementId);
                Requisite requisite = agreement.realmGet$reqst();

                // Same argument order as the requisites template, but the seventh value comes from
                // the requisite's own agreement field.
                final String link = getContext().getString(R.string.requisites,
                        requisite.realmGet$name(), requisite.realmGet$bankName(), requisite.realmGet$bankINN(),
                        requisite.realmGet$bankBIK(), requisite.realmGet$bankCorrAcc(), requisite.realmGet$mainAccount(), requisite.realmGet$agreement());

                IntentUtils.sendEmail(getContext(), null, getContext().getString(R.string.requisites_subject), Html.fromHtml(link));
            }
        });
    }
}
