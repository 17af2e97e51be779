/*
 * Connects the eight view fields of PayCreditScreen to the views in its inflated layout. The
 * superclass constructor runs first, so the fields bound by DemoScreen_ViewBinding are set before
 * these. Each lookup finds the view by id in source and fails if the view is missing or not the
 * expected widget type.
 */
package ru.priletec.ui.screens.pay;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import ru.priletec.R;
import ru.priletec.ui.screens.DemoScreen_ViewBinding;
import ru.priletec.ui.widgets.AssetFontTextView;

public class PayCreditScreen_ViewBinding extends DemoScreen_ViewBinding {

  private PayCreditScreen target;

  public PayCreditScreen_ViewBinding(PayCreditScreen target, View source) {
    // super must be called before anything else here, and it binds the views that DemoScreen
    // itself declares.
    super(target, source);
    // The target is kept in this class's own field, separate from the one held by the superclass
    // binding.
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.myAccount = Utils
        .findRequiredViewAsType(source, R.id.my_account, "field 'myAccount'",
            AssetFontTextView.class);
    target.payCreditCard = Utils
        .findRequiredViewAsType(source, R.id.pay_credit_card, "field 'payCreditCard'",
            AssetFontTextView.class);
    target.findPayPoint = Utils
        .findRequiredViewAsType(source, R.id.find_pay_point, "field 'findPayPoint'",
            AssetFontTextView.class);
    target.findOffice = Utils.findRequiredViewAsType(source, R.id.find_office, "field 'findOffice'",
        AssetFontTextView.class);
    target.bankTransfer = Utils
        .findRequiredViewAsType(source, R.id.bank_transfer, "field 'bankTransfer'",
            AssetFontTextView.class);
    target.postTransfer = Utils
        .findRequiredViewAsType(source, R.id.post_transfer, "field 'postTransfer'",
            AssetFontTextView.class);
    // The last of the eight lookups. A layout without any one of these ids makes binding fail when
    // PayCreditScreen is shown.
    target.buhalteryTransfer = Utils
        .findRequiredViewAsType(source, R.id.buhaltery_transfer, "field 'buhalteryTransfer'",
            AssetFontTextView.class);
  }
}
