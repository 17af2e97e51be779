/*
 * Binds SplashScreen's spinning image field from an inflated view and clears it again. unbind may
 * be called only once.
 */
package ru.priletec.ui.screens;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.priletec.R;

public class SplashScreen_ViewBinding implements Unbinder {
  private SplashScreen target;

  public SplashScreen_ViewBinding(SplashScreen target, View source) {
    this.target = target;

    target.updating = Utils.findRequiredViewAsType(source, R.id.splash_updating, "field 'updating'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashScreen target = this.target;
    // A second unbind throws, because target was already set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.updating = null;
  }
}
