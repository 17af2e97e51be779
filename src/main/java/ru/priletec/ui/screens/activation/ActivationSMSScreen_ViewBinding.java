/*
 * Connects ActivationSMSScreen to its layout: the constructor looks up each required view in
 * source, casts it, stores it in the screen's fields, and sets debounced click listeners that call
 * onClick and onSmsResendTipClick. The two clickable views are also kept here so unbind can detach
 * their listeners and drop every reference; a second unbind fails.
 */
package ru.priletec.ui.screens.activation;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.priletec.R;
import ru.priletec.ui.widgets.AssetFontTextView;
import ru.priletec.ui.widgets.FormattedInput;

public class ActivationSMSScreen_ViewBinding implements Unbinder {
  private ActivationSMSScreen target;

  private View view2131558624;

  private View view2131558626;

  public ActivationSMSScreen_ViewBinding(ActivationSMSScreen target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.smsCode = Utils.findRequiredViewAsType(source, R.id.sms_code, "field 'smsCode'", FormattedInput.class);
    target.updating1 = Utils.findRequiredViewAsType(source, R.id.updating1, "field 'updating1'", ImageView.class);
    // no_sms is both a field and a click target, so it is found once, cast, and kept for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.no_sms, "field 'noSms' and method 'onClick'");
    target.noSms = Utils.castView(view, R.id.no_sms, "field 'noSms'", AssetFontTextView.class);
    view2131558624 = view;
    // The tapped view is passed on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.updating2 = Utils.findRequiredViewAsType(source, R.id.updating2, "field 'updating2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sms_resend_tip, "field 'smsResendTip' and method 'onSmsResendTipClick'");
    target.smsResendTip = Utils.castView(view, R.id.sms_resend_tip, "field 'smsResendTip'", AssetFontTextView.class);
    view2131558626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSmsResendTipClick();
      }
    });
  }

  @Override
  public void unbind() {
    ActivationSMSScreen target = this.target;
    // Clearing target first makes a repeated call throw IllegalStateException instead of touching
    // fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.smsCode = null;
    target.updating1 = null;
    target.noSms = null;
    target.updating2 = null;
    target.smsResendTip = null;

    view2131558624.setOnClickListener(null);
    view2131558624 = null;
    view2131558626.setOnClickListener(null);
    view2131558626 = null;
  }
}
