/*
 * Fills each annotated field of EarlyPaymentScreen with the view of matching id and type from the
 * given layout, after the superclass constructor has bound DemoScreen's own fields. The quoted
 * description names the field in the error ButterKnife raises when a required view is missing or
 * has another type.
 */
package ru.priletec.ui.screens.credit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import ru.priletec.R;
import ru.priletec.ui.screens.DemoScreen_ViewBinding;

public class EarlyPaymentScreen_ViewBinding extends DemoScreen_ViewBinding {
  /**
   * Keeps the screen whose fields were filled.
   */
  private EarlyPaymentScreen target;

  public EarlyPaymentScreen_ViewBinding(EarlyPaymentScreen target, View source) {
    super(target, source);

    this.target = target;

    // These ids must exist in screen_early_payment and match the BindView ids; otherwise binding
    // fails when onShow calls ButterKnife.bind.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.payAmount = Utils.findRequiredViewAsType(source, R.id.payAmount, "field 'payAmount'", TextView.class);
    target.overpay = Utils.findRequiredViewAsType(source, R.id.overpay, "field 'overpay'", TextView.class);
    target.debt = Utils.findRequiredViewAsType(source, R.id.debt, "field 'debt'", TextView.class);
    target.penalty = Utils.findRequiredViewAsType(source, R.id.penalty, "field 'penalty'", TextView.class);
    target.dateUpdate = Utils.findRequiredViewAsType(source, R.id.dateUpdate, "field 'dateUpdate'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
    target.makePayment = Utils.findRequiredViewAsType(source, R.id.makePayment, "field 'makePayment'", TextView.class);
    target.mainTab = Utils.findRequiredViewAsType(source, R.id.mainTab, "field 'mainTab'", ImageView.class);
    target.contactsTab = Utils.findRequiredViewAsType(source, R.id.contactsTab, "field 'contactsTab'", ImageView.class);
    target.notificationsTab = Utils.findRequiredViewAsType(source, R.id.notificationsTab, "field 'notificationsTab'", ImageView.class);
  }
}
