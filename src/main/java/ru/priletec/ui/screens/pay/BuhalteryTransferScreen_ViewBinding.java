/*
 * Assigns the back and share image views of a BuhalteryTransferScreen from the inflated layout,
 * after the parent binding has run.
 */
package ru.priletec.ui.screens.pay;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import ru.priletec.R;
import ru.priletec.ui.screens.DemoScreen_ViewBinding;

public class BuhalteryTransferScreen_ViewBinding extends DemoScreen_ViewBinding {
  private BuhalteryTransferScreen target;

  public BuhalteryTransferScreen_ViewBinding(BuhalteryTransferScreen target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups: a missing view or a wrong type throws, naming the field.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
  }
}
