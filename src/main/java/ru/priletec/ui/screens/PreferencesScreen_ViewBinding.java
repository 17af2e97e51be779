/*
 * Connects PreferencesScreen's view fields to the inflated layout: the constructor first lets the
 * DemoScreen binding handle inherited views, then looks up each of the six views by id and casts
 * it into the matching field of target.
 */
package ru.priletec.ui.screens;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import ru.priletec.R;
import ru.priletec.ui.widgets.AssetFontTextView;

public class PreferencesScreen_ViewBinding extends DemoScreen_ViewBinding {
  private PreferencesScreen target;

  /**
   * Utils.findRequiredViewAsType fails when a view with the id is absent or of another type, so
   * the layout must contain every one of these ids; the quoted field name is used in that failure
   * message.
   */
  public PreferencesScreen_ViewBinding(PreferencesScreen target, View source) {
    super(target, source);

    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.exit = Utils.findRequiredViewAsType(source, R.id.exit, "field 'exit'", ImageView.class);
    target.pushState = Utils.findRequiredViewAsType(source, R.id.push_state, "field 'pushState'", CheckBox.class);
    target.pinState = Utils.findRequiredViewAsType(source, R.id.pin_state, "field 'pinState'", CheckBox.class);
    target.smsBanking = Utils.findRequiredViewAsType(source, R.id.sms_banking, "field 'smsBanking'", AssetFontTextView.class);
    target.smsBlock = Utils.findRequiredViewAsType(source, R.id.sms_block, "field 'smsBlock'", LinearLayout.class);
  }
}
