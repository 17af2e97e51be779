/*
 * Fills the three annotated views of a BankTransferScreen from its inflated layout, after the
 * parent binding has run on the same target and source.
 */
package ru.priletec.ui.screens.pay;

import android.support.design.R;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import ru.priletec.ui.screens.DemoScreen_ViewBinding;
import ru.priletec.ui.widgets.AssetFontEditText;

public class BankTransferScreen_ViewBinding extends DemoScreen_ViewBinding {
  private BankTransferScreen target;

  public BankTransferScreen_ViewBinding(BankTransferScreen target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: a missing view or one of another type throws, quoting the field
    // name in the message.
    target.back = Utils.findRequiredViewAsType(source, ru.priletec.R.id.back, "field 'back'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, ru.priletec.R.id.share, "field 'share'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", AssetFontEditText.class);
  }
}
