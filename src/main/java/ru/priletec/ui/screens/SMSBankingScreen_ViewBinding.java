/*
 * Binds SMSBankingScreen's back button and button container by id after the DemoScreen binding
 * runs; Utils.findRequiredViewAsType fails if either view is missing or has another type.
 */
package ru.priletec.ui.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import ru.priletec.R;

public class SMSBankingScreen_ViewBinding extends DemoScreen_ViewBinding {
  private SMSBankingScreen target;

  public SMSBankingScreen_ViewBinding(SMSBankingScreen target, View source) {
    super(target, source);

    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.buttons = Utils.findRequiredViewAsType(source, R.id.buttons, "field 'buttons'", LinearLayout.class);
  }
}
