/*
 * Binds an open-credit row. The constructor finds seven views by id and stores them in the
 * holder's fields; each lookup fails if the view is missing, and each typed lookup also fails on a
 * wrong type. unbind nulls all seven fields, so the holder no longer refers to the row. Each
 * binding object can be unbound only once.
 */
package ru.priletec.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.priletec.R;

public class CreditsTrafficLightAdapter$OpenCreditViewHolder_ViewBinding implements Unbinder {

    private CreditsTrafficLightAdapter.OpenCreditViewHolder target;

    public CreditsTrafficLightAdapter$OpenCreditViewHolder_ViewBinding(CreditsTrafficLightAdapter.OpenCreditViewHolder target, View view) {
        this.target = target;
        target.creditLayout = Utils.findRequiredViewAsType(view, R.id.credit_layout, "field 'creditLayout'", ViewGroup.class);
        // Kept as a plain View, so this lookup checks only that the view exists.
        target.signalView = Utils.findRequiredView(view, R.id.ico_right, "field 'signalView'");
        target.creditName = Utils.findRequiredViewAsType(view, R.id.credit_name, "field 'creditName'", TextView.class);
        target.creditSum = Utils.findRequiredViewAsType(view, R.id.credit_date, "field 'creditSum'", TextView.class);
        target.nextPaymentDate = Utils.findRequiredViewAsType(view, R.id.month_payment_date, "field 'nextPaymentDate'", TextView.class);
        target.nextPaymentAmount = Utils.findRequiredViewAsType(view, R.id.month_payment_sum, "field 'nextPaymentAmount'", TextView.class);
        target.calendarIco = Utils.findRequiredViewAsType(view, R.id.calendar_ico, "field 'calendarIco'", ImageView.class);
    }

    @Override
    public void unbind() {
        CreditsTrafficLightAdapter.OpenCreditViewHolder target = this.target;
        // Throws on a second call, since target is cleared here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.creditLayout = null;
        target.signalView = null;
        target.creditName = null;
        target.creditSum = null;
        target.nextPaymentDate = null;
        target.nextPaymentAmount = null;
        target.calendarIco = null;
    }
}
