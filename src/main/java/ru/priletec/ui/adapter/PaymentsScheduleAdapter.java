/*
 * A ListView adapter that draws one row per Payment: an icon and text colours chosen by status
 * code, a strike-through on paid rows, the sum as HTML and a date. changeRecommendedDateMode only
 * flips the flag; rows already drawn keep their dates until getView runs for them again, as after
 * notifyDataSetChanged.
 */
package ru.priletec.ui.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ru.priletec.R;
import ru.priletec.utils.ContextUtils;
import ru.priletec.utils.DateTimeUtils;
import ru.priletec.utils.MoneyUtils;
import ru.priletec.utils.data.cdata.Payment;

/**
 * The payment schedule of a credit, dated by the agreement or, in the recommended-date mode, by
 * the recommended payment dates.
 */
public class PaymentsScheduleAdapter extends BaseAdapter {
    private final List<Payment> payments;
    /**
     * Starts false, so agreement dates (operDate) are shown until the first toggle.
     */
    private boolean recommendedDateMode = false;

    public PaymentsScheduleAdapter(List<Payment> payments) {
        this.payments = payments;
    }

    public void changeRecommendedDateMode() {
        recommendedDateMode = !recommendedDateMode;
    }

    public boolean isRecommendedDateMode() {
        return recommendedDateMode;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem is never reached with it.
        return payments == null ? 0 : payments.size();
    }

    @Override
    public Payment getItem(int i) {
        return payments.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = ContextUtils.getView(viewGroup.getContext(), R.layout.item_graphics);
        }

        Payment payment = getItem(i);

        ImageView image = (ImageView) view.findViewById(R.id.image);
        TextView amount = (TextView) view.findViewById(R.id.amount);
        TextView date = (TextView) view.findViewById(R.id.date);
        // The gray colour is read from resources for every row.
        int gray = viewGroup.getContext().getResources().getColor(R.color.text_gray);

        // Status 1 gets the good icon in gray and status 2 the bad icon in red. Any other code,
        // such as 0 or 3, gets the neutral icon in gray.
        if (payment.realmGet$statuscode() == 1) {
            image.setImageResource(R.drawable.ic_good);
            amount.setTextColor(gray);
            date.setTextColor(gray);
        } else if (payment.realmGet$statuscode() == 2) {
            image.setImageResource(R.drawable.ic_bad);
            amount.setTextColor(Color.RED);
            date.setTextColor(Color.RED);
        } else {
            image.setImageResource(R.drawable.ic_none);
            amount.setTextColor(gray);
            date.setTextColor(gray);
        }

        // Views are recycled, so the strike-through flag must be cleared explicitly on non-paid
        // rows.
        if (payment.realmGet$statuscode() == 1) {
            amount.setPaintFlags(amount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            amount.setPaintFlags(amount.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        }

        // The sum is formatted with kopecks and rendered as HTML.
        amount.setText(Html.fromHtml(MoneyUtils.toMoneyCopWith0(payment.realmGet$sum())));

        // The date follows the mode: recommendDate when it is on, operDate otherwise, both in the
        // half-full-month format.
        date.setText(DateTimeUtils.serverToHalfFullMonthDate(
                recommendedDateMode ? payment.realmGet$recommendDate() : payment.realmGet$operDate()));

        return view;
    }
}
