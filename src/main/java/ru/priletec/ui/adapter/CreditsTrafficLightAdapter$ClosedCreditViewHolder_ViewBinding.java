/*
 * Binds the four views of a closed-credit row to the fields of a ClosedCreditViewHolder and clears
 * them again on unbind. The constructor fills every field at once. The unbind method releases them
 * and can succeed only once per binding.
 */
package ru.priletec.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.priletec.R;

public class CreditsTrafficLightAdapter$ClosedCreditViewHolder_ViewBinding implements Unbinder {

    private CreditsTrafficLightAdapter.ClosedCreditViewHolder target;

    /**
     * Each lookup finds the id inside the row view and casts it to the given type. ButterKnife
     * throws, naming the quoted field, if the id is missing.
     */
    public CreditsTrafficLightAdapter$ClosedCreditViewHolder_ViewBinding(CreditsTrafficLightAdapter.ClosedCreditViewHolder target, View view) {
        this.target = target;
        target.creditLayout = Utils.findRequiredViewAsType(view, R.id.credit_layout, "field 'creditLayout'", ViewGroup.class);
        target.creditName = Utils.findRequiredViewAsType(view, R.id.credit_name, "field 'creditName'", TextView.class);
        target.creditSum = Utils.findRequiredViewAsType(view, R.id.closed_credit_total_amount, "field 'creditSum'", TextView.class);
        target.closePaymentDate = Utils.findRequiredViewAsType(view, R.id.closed_credit_close_payment_date, "field 'closePaymentDate'", TextView.class);
    }

    @Override
    public void unbind() {
        CreditsTrafficLightAdapter.ClosedCreditViewHolder target = this.target;
        // The target is cleared before the fields are nulled, so a second unbind call fails here
        // instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the row's views.
        target.creditLayout = null;
        target.creditName = null;
        target.creditSum = null;
        target.closePaymentDate = null;
    }
}
