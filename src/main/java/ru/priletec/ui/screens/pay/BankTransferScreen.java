/*
 * Shows one agreement's bank payment details as formatted text and lets the user email them. The
 * constructor stores the agreement id. onShow binds the views, logs the screen to analytics, and
 * loads the agreement and its requisite from the repository. It then fills the requisites template
 * once and reuses that string for both the on-screen text and the email body. The back button
 * returns to the parent screen.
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
import ru.priletec.ui.widgets.AssetFontEditText;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.ContextUtils;
import ru.priletec.utils.data.cdata.Agreement;
import ru.priletec.utils.data.cdata.Requisite;

import su.ias.utils.IntentUtils;

public class BankTransferScreen extends DemoScreen {

    /**
     * Resolved in the repository on every onShow, so the details reflect the repository at display
     * time, not at construction.
     */
    private final String agreementId;

    public BankTransferScreen(String agreementId) {
        this.agreementId = agreementId;
    }

    @BindView(R.id.back)

    ImageView back;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.text)
    AssetFontEditText text;

    @Override
    public View getView() {
        return ContextUtils.getView(getContext(), R.layout.screen_bank_transfer);
    }

    @Override
    public void onShow(View view) {
        super.onShow(view);
        // Must run before back, share or text are touched, since those fields stay null until
        // bound.
        ButterKnife.bind(this, view);

        AnalyticsUtils.trackScreen(this, "Pay With Bank Transfer");
        AnalyticsUtils.trackEvent(this, "screen", "pay_with_bank_transfer", "show");

        Agreement agreement = DataRepository.getInstance().getAgreement(agreementId);
        // Both results are used without a null check, so the agreement and its requisite must
        // exist for this id.
        Requisite requisite = agreement.realmGet$reqst();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().back();
            }
        });

        // Template arguments in order: name, bank name, bank INN, BIK, correspondent account, main
        // account, agreement number. The string is final so the share listener can capture it.
        final String link = getContext().getString(R.string.requisites,
                requisite.realmGet$name(), requisite.realmGet$bankName(), requisite.realmGet$bankINN(),
                requisite.realmGet$bankBIK(), requisite.realmGet$bankCorrAcc(), requisite.realmGet$mainAccount(), agreement.realmGet$agreementNum());

        text.setText(Html.fromHtml(link));

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emails the same HTML-parsed text that is displayed, with the requisites subject
                // and a null recipient argument.
                IntentUtils.sendEmail(getContext(), null, getContext().getString(R.string.requisites_subject), Html.fromHtml(link));
            }
        });
    }
}
