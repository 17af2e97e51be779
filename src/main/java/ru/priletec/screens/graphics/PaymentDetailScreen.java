/*
 * Shows the breakdown of one scheduled payment: a status icon and title, the payment day, the
 * total and its parts, and a collapsible block of other charges. onShow reads everything from the
 * Payment given to the constructor, reports the visit to analytics, and wires the back button and
 * the toggle for the extra block.
 */
package ru.priletec.screens.graphics;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import by.renvivia.screens.Screen;
import by.renvivia.utils.ContextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ru.priletec.R;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.Utils;
import ru.priletec.utils.data.cdata.Payment;

public class PaymentDetailScreen extends Screen {
    private Payment payment;

    public PaymentDetailScreen(Payment payment) {
        this.payment = payment;
    }

    @Override
    public View getView() {
        return ContextUtils.getView(getContext(), R.layout.screen_payment_detail);
    }

    @Override
    public void onShow(final View view) {
        super.onShow(view);

        AnalyticsUtils.trackScreen(this, "Payment Detail");
        AnalyticsUtils.trackEvent(this, "screen", "payment_detail", "show");

        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().back();
            }
        });

        ImageView image = (ImageView) view.findViewById(R.id.image);
        TextView title = (TextView) view.findViewById(R.id.title);

        // Status 1 shows the good icon with already_pay, and 2 shows the bad icon with
        // too_late_to_pay. Any other code keeps the image from the layout and shows will_pay.
        if (payment.statuscode == 1) {
            image.setImageResource(R.drawable.ic_good_white);
            title.setText(R.string.already_pay);
        } else if (payment.statuscode == 2) {
            image.setImageResource(R.drawable.ic_bad);
            title.setText(R.string.too_late_to_pay);
        } else title.setText(R.string.will_pay);

        // operDate arrives as yyyy-MM-dd and is shown as day number without a leading zero, full
        // month name and year, so a day of 05 prints as 5. An unparseable date leaves pay_day as
        // the layout has it.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(payment.operDate);
            sdf = new SimpleDateFormat("d MMMM yyyy");
            ((TextView) view.findViewById(R.id.pay_day)).setText(sdf.format(date));
        } catch (ParseException e) {}

        // Every amount gets this suffix with a leading space. The percents row adds rate to
        // intAmount. The another row adds smsPay to insurComission, and those two parts are also
        // shown on their own in coverage and sms_service.
        final String currency = " " + getContext().getString(R.string.small_r);

        ((TextView) view.findViewById(R.id.pay_amount)).setText(Html.fromHtml(Utils.toMoneyCopWith0(payment.sum) + currency));
        ((TextView) view.findViewById(R.id.core)).setText(Html.fromHtml(Utils.toMoneyCopWith0(payment.priAmount) + currency));

        ((TextView) view.findViewById(R.id.percents)).setText(Html.fromHtml(Utils.toMoneyCopWith0(payment.rate + payment.intAmount) + currency));
        ((TextView) view.findViewById(R.id.another)).setText(Html.fromHtml(Utils.toMoneyCopWith0(payment.smsPay + payment.insurComission) + currency));
        ((TextView) view.findViewById(R.id.coverage)).setText(Html.fromHtml(Utils.toMoneyCopWith0(payment.insurComission) + currency));
        ((TextView) view.findViewById(R.id.sms_service)).setText(Html.fromHtml(Utils.toMoneyCopWith0(payment.smsPay) + currency));

        // Toggles the other-charges block between VISIBLE and INVISIBLE, so its space stays
        // reserved while it is hidden, and flips the arrow icon to match.
        view.findViewById(R.id.another_tips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View detail = view.findViewById(R.id.another_tips_content);

                // Any state other than VISIBLE, GONE included, opens the block.
                if (detail.getVisibility() == View.VISIBLE) {
                    detail.setVisibility(View.INVISIBLE);
                    ((ImageView) view.findViewById(R.id.another_tips_icon)).setImageResource(R.drawable.pay_detail_arrow_bot);
                } else {
                    detail.setVisibility(View.VISIBLE);
                    ((ImageView) view.findViewById(R.id.another_tips_icon)).setImageResource(R.drawable.pay_detail_arrow_top);
                }
            }
        });
    }
}
