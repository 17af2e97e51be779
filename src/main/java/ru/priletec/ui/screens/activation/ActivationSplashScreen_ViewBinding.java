/*
 * Attaches debounced click listeners to the required_credit_issue and button views of
 * ActivationSplashScreen, calling onCreditRequestClick and onDemoClick; no fields of the screen
 * are set. The two views are kept so unbind can remove the listeners, and a second unbind throws
 * IllegalStateException.
 */
package ru.priletec.ui.screens.activation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.priletec.R;

public class ActivationSplashScreen_ViewBinding implements Unbinder {
  private ActivationSplashScreen target;

  private View view2131558629;

  private View view2131558627;

  public ActivationSplashScreen_ViewBinding(ActivationSplashScreen target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.required_credit_issue, "method 'onCreditRequestClick'");
    view2131558629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreditRequestClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button, "method 'onDemoClick'");
    view2131558627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDemoClick();
      }
    });
  }

  @Override
  public void unbind() {
    ActivationSplashScreen target = this.target;
    // target is nulled before the views are released, so a repeated call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131558629.setOnClickListener(null);
    view2131558629 = null;
    view2131558627.setOnClickListener(null);
    view2131558627 = null;
  }
}
