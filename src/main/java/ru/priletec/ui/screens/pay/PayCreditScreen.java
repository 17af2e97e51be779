/*
 * Offers ways to pay under an agreement and routes each choice to another screen, a map or an
 * external page. onShow binds the views, logs analytics, shows the agreement's main account
 * number, and sets the click handlers. Card payment either asks a demo user to log in or, after a
 * confirm dialog, opens the payment URL and copies the account number to the clipboard. The map
 * options push map screens, and the transfer options push screens that carry the agreement id. The
 * agreement is read from DataRepository each time it is needed rather than being kept by the
 * screen.
 */
package ru.priletec.ui.screens.pay;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.priletec.R;
import ru.priletec.repository.data.DataRepository;
import ru.priletec.repository.prefs.Prefs;
import ru.priletec.ui.dialog.DialogUtil;
import ru.priletec.ui.screens.DemoScreen;
import ru.priletec.ui.screens.map.MapScreen;
import ru.priletec.ui.widgets.AssetFontTextView;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.ContextUtils;

import su.ias.utils.IntentUtils;

public class PayCreditScreen extends DemoScreen {
    private final String agreementId;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.my_account)
    AssetFontTextView myAccount;
    @BindView(R.id.pay_credit_card)
    AssetFontTextView payCreditCard;
    @BindView(R.id.find_pay_point)
    AssetFontTextView findPayPoint;
    @BindView(R.id.find_office)
    AssetFontTextView findOffice;
    @BindView(R.id.bank_transfer)
    AssetFontTextView bankTransfer;
    @BindView(R.id.post_transfer)
    AssetFontTextView postTransfer;
    @BindView(R.id.buhaltery_transfer)
    AssetFontTextView buhalteryTransfer;

    private Double paymentAmount;

    public PayCreditScreen(String agreementId) {
        this.agreementId = agreementId;
    }

    public PayCreditScreen(Double paymentAmount, String agreementId) {
        this.paymentAmount = paymentAmount;
        this.agreementId = agreementId;
    }

    @Override
    public View getView() {
        return ContextUtils.getView(getContext(), R.layout.screen_pay_credit);
    }

    @Override
    public void onShow(View root) {
        super.onShow(root);

        ButterKnife.bind(this, root);
        AnalyticsUtils.trackScreen(this, "Pay With");
        AnalyticsUtils.trackEvent(this, "screen", "pay_with", "show");

        // Requires agreementId to resolve to a stored agreement that has a request record, because
        // the getters are chained directly.
        myAccount.setText(DataRepository.getInstance().getAgreement(agreementId).realmGet$reqst().realmGet$mainAccount());
        back.setOnClickListener(v -> getParent().back());
        payCreditCard.setOnClickListener(v -> {
            AnalyticsUtils.trackEvent(this, "action", "pay_with_credit_card", "press");

            // Demo sessions never reach the payment dialog; they get the login prompt from
            // DemoScreen instead.
            if (Prefs.getInstance().isDemo()) {
                showDemoLoginDialog();
            } else {
                DialogUtil.showYesNoLeftDialog(getContext(), getContext().getString(R.string.header_payment_url_dialog),
                        getContext().getString(R.string.body_payment_url_dialog),
                        view -> {
                            showPaymentUrl();
                            copyAccountNumberToClipboard();
                        },
                        null,
                        getContext().getString(R.string.btn_payment_url_dialog),
                        getContext().getString(R.string.btn_cancel));
            }
        });
        findPayPoint.setOnClickListener(v -> {
            AnalyticsUtils.trackEvent(this, "action", "pay_with_show_map", "press");
            getParent().go(new MapScreen());
        });
        findOffice.setOnClickListener(v -> {
            AnalyticsUtils.trackEvent(this, "action", "pay_with_show_map_banks", "press");
            // Opens the same map screen as the pay-point option, but with the Banks filter
            // applied.
            getParent().go(new MapScreen(MapScreen.Filter.Banks));
        });

        // Each transfer screen is built with the agreement id this screen was given.
        bankTransfer.setOnClickListener(v -> getParent().go(new BankTransferScreen(agreementId)));
        postTransfer.setOnClickListener(v -> getParent().go(new PostTransferScreen(agreementId)));
        buhalteryTransfer.setOnClickListener(v -> getParent().go(new BuhalteryTransferScreen(agreementId)));
    }

    public void showPaymentUrl() {
        // The page address is a string resource, passed to openUrl by its id.
        IntentUtils.openUrl(getContext(), R.string.payment_url);
    }

    public void copyAccountNumberToClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Re-reads the same main account number that is shown in myAccount and puts it on the
        // clipboard as plain text, under a label taken from resources.
        ClipData clip = ClipData.newPlainText(getContext().getString(R.string.cliplboard_title),
                DataRepository.getInstance().getAgreement(agreementId).realmGet$reqst().realmGet$mainAccount());
        // Set the clipboard's primary clip.
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getContext(), R.string.clipboard_number_copied, Toast.LENGTH_SHORT).show();
    }
}
