/*
 * Shows one scheduled payment of a credit. onShow binds the views, records the screen with
 * analytics, picks the icon and title from statuscode, and fills the date and amounts from the
 * Payment given to the constructor. Some lines combine fields: interest is rate plus intAmount,
 * and other charges are smsPay plus insurComission. The two parts of other charges are also listed
 * in a block that opens and closes when anotherTips is tapped.
 */
package ru.priletec.ui.screens.credit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.priletec.R;
import ru.priletec.ui.screens.DemoScreen;
import ru.priletec.ui.widgets.AssetFontTextView;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.ContextUtils;
import ru.priletec.utils.DateTimeUtils;
import ru.priletec.utils.MoneyUtils;
import ru.priletec.utils.data.cdata.Payment;

public class PaymentDetailScreen extends DemoScreen {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    AssetFontTextView title;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.payDay)
    AssetFontTextView payDay;
    @BindView(R.id.payAmount)
    AssetFontTextView payAmount;
    @BindView(R.id.core)
    AssetFontTextView core;
    @BindView(R.id.percents)
    AssetFontTextView percents;
    @BindView(R.id.another)
    AssetFontTextView another;
    @BindView(R.id.anotherTipsIcon)
    ImageView anotherTipsIcon;
    @BindView(R.id.anotherTips)
    LinearLayout anotherTips;
    @BindView(R.id.coverage)
    AssetFontTextView coverage;
    @BindView(R.id.smsService)
    AssetFontTextView smsService;
    @BindView(R.id.anotherTipsContent)
    LinearLayout anotherTipsContent;


    private final Payment payment;

    public PaymentDetailScreen(Payment payment) {
        this.payment = payment;
    }

    @Override
    public View getView() {

        return ContextUtils.getView(getContext(), R.layout.screen_payment_detail);
    }

    @Override
    public void onShow(View view) {
        super.onShow(view);

        // Must run before any field below is touched, because those fields are filled by this
        // call.
        ButterKnife.bind(this, view);

        AnalyticsUtils.trackScreen(this, "Payment Detail");
        AnalyticsUtils.trackEvent(this, "screen", "payment_detail", "show");

        back.setOnClickListener(v -> getParent().back());

        // Code 1 is shown as paid and 2 as overdue; any other code is titled planned and keeps the
        // layout's image.
        if (payment.realmGet$statuscode() == 1) {
            image.setImageResource(R.drawable.ic_payment_paid);
            title.setText(R.string.payment_paid);
        } else if (payment.realmGet$statuscode() == 2) {
            image.setImageResource(R.drawable.ic_payment_overdue);
            title.setText(R.string.payment_overdue);
        } else {
            title.setText(R.string.payment_planned);
        }

        payDay.setText(DateTimeUtils.serverToFullMonthDate(payment.realmGet$operDate()));
        payAmount.setText(MoneyUtils.formatMoneyCopWith0(payment.realmGet$sum()));
        core.setText(MoneyUtils.formatMoneyCopWith0(payment.realmGet$priAmount()));
        // For example, a rate of 150 and an intAmount of 2350 show 2500 as interest.
        percents.setText(MoneyUtils.formatMoneyCopWith0(payment.realmGet$rate() + payment.realmGet$intAmount()));
        // This total equals the coverage and smsService lines below; for example, 99 + 400 shows
        // 499.
        another.setText(MoneyUtils.formatMoneyCopWith0( payment.realmGet$smsPay() + payment.realmGet$insurComission()));
        coverage.setText(MoneyUtils.formatMoneyCopWith0(payment.realmGet$insurComission()));
        smsService.setText(MoneyUtils.formatMoneyCopWith0(payment.realmGet$smsPay()));

        // Toggles the breakdown of other charges
        anotherTips.setOnClickListener(v -> {
            // The block is hidden with INVISIBLE, not GONE, so it keeps its space when closed;
            // what the first tap does depends on the visibility set in the layout.
            if (anotherTipsContent.getVisibility() == View.VISIBLE) {
                anotherTipsContent.setVisibility(View.INVISIBLE);
                anotherTipsIcon.setImageResource(R.drawable.ic_arrow_down);
            } else {
                anotherTipsContent.setVisibility(View.VISIBLE);
                anotherTipsIcon.setImageResource(R.drawable.ic_arrow_up);
            }
        });
    }
}
