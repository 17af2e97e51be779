/*
 * Shows the pay-by-post instructions for one agreement. onShow binds the views and logs the screen
 * and its show event. It then fills the instruction text with a 24-digit number from getNumber,
 * wires the back button, and lets the user email that same text. The number is read from the
 * repository each time the screen is shown.
 */
package ru.priletec.ui.screens.pay;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.priletec.R;
import ru.priletec.repository.data.DataRepository;
import ru.priletec.ui.screens.DemoScreen;
import ru.priletec.ui.widgets.AssetFontTextView;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.ContextUtils;
import ru.priletec.utils.data.cdata.Agreement;

import su.ias.utils.IntentUtils;

public class PostTransferScreen extends DemoScreen {
    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.share)
    ImageView share;

    @BindView(R.id.postTransfer2)
    AssetFontTextView postTransfer2;

    private final String agreementId;
    public PostTransferScreen(String agreementId) {
        this.agreementId = agreementId;
    }

    @Override
    public View getView() {
        return ContextUtils.getView(getContext(), R.layout.screen_post_transfer);
    }

    @Override
    public void onShow(View view) {
        super.onShow(view);
        // Binding must happen before back, share or postTransfer2 are used, because they stay null
        // until then.
        ButterKnife.bind(this, view);

        AnalyticsUtils.trackScreen(this, "Pay With Post");
        AnalyticsUtils.trackEvent(this, "screen", "pay_with_post", "show");

        back.setOnClickListener(v -> getParent().back());

        String text = getContext().getString(R.string.post_transfer_text, getNumber());
        postTransfer2.setText(text);

        share.setOnClickListener(v -> {
            IntentUtils.sendEmail(getContext(), null, getContext().getString(R.string.post_transfer_subject), text);
        });
    }

    // Main account plus "000" and a weighted (3,1) check digit, grouped in blocks of four
    private String getNumber() {
        // Any failure, such as a missing agreement or a non-digit character, leaves this empty, so
        // the text shows no number.
        String result = "";
        try {
            Agreement agreement = DataRepository.getInstance().getAgreement(agreementId);
            String number = agreement.realmGet$reqst().realmGet$mainAccount() + "000";
            int sum = 0;
            for (int i = 0; i < number.length(); i++) {
                // Weights alternate from the left, 3 for the first digit and 1 for the second:
                // "123" gives 3 + 2 + 9 = 14.
                sum += ((i + 1) % 2 == 0 ? 1 : 3) * Integer.valueOf(number.substring(i, i + 1));
            }
            // This is the digit that lifts the sum to a multiple of ten: a sum of 47 gives 3, and
            // a sum of 50 gives 0.
            int control = (10 - sum % 10) % 10;
            number += control;
            // Only a 20-digit main account reaches 24 digits here, so any other length also leaves
            // the result empty.
            if (number.length() == 24 ) {
                result = number.substring(0, 4) + " " + number.substring(4, 8) + " " + number.substring(8, 12) + " " + number.substring(12, 16) + " " + number.substring(16, 20) + " " + number.substring(20, 24);
            }
        } catch (Exception e) {}
        return result;
    }
}
