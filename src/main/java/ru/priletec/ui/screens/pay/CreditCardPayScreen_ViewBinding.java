/*
 * Binds the seven annotated views of a CreditCardPayScreen to the inflated layout and clears them
 * again on unbind. Unlike the other pay screen bindings, it has no parent binding and implements
 * Unbinder itself, keeping the target so it can clear its fields later.
 */
package ru.priletec.ui.screens.pay;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.priletec.R;
import ru.priletec.ui.widgets.AssetFontTextView;
import ru.priletec.ui.widgets.CardMoneyEditText;

public class CreditCardPayScreen_ViewBinding implements Unbinder {
  private CreditCardPayScreen target;

  public CreditCardPayScreen_ViewBinding(CreditCardPayScreen target, View source) {
    this.target = target;

    // Every lookup is required: a missing view or a wrong type throws, naming the field.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.myAgreement = Utils.findRequiredViewAsType(source, R.id.my_agreement, "field 'myAgreement'", AssetFontTextView.class);
    target.creditCardMax = Utils.findRequiredViewAsType(source, R.id.credit_card_max, "field 'creditCardMax'", AssetFontTextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", CardMoneyEditText.class);
    target.commission = Utils.findRequiredViewAsType(source, R.id.commission, "field 'commission'", AssetFontTextView.class);
    target.finalPaymentValue = Utils.findRequiredViewAsType(source, R.id.final_payment_value, "field 'finalPaymentValue'", CardMoneyEditText.class);
    target.continuePay = Utils.findRequiredViewAsType(source, R.id.continue_pay, "field 'continuePay'", AssetFontTextView.class);
  }

  @Override
  public void unbind() {
    CreditCardPayScreen target = this.target;
    // Nulling target before clearing makes unbind one-shot, and a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the screen outlive its layout without holding its views.
    target.back = null;
    target.myAgreement = null;
    target.creditCardMax = null;
    target.money = null;
    target.commission = null;
    target.finalPaymentValue = null;
    target.continuePay = null;
  }
}
