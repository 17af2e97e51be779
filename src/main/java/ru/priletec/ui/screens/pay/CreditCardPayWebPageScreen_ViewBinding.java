/*
 * Connects the four view fields of CreditCardPayWebPageScreen to views in an inflated layout, and
 * later clears them. The constructor looks up each id in source and fails if a view is missing or
 * of another type.
 */
package ru.priletec.ui.screens.pay;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.priletec.R;

public class CreditCardPayWebPageScreen_ViewBinding implements Unbinder {

  private CreditCardPayWebPageScreen target;

  public CreditCardPayWebPageScreen_ViewBinding(CreditCardPayWebPageScreen target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.cancel = Utils
        .findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'",
        WebView.class);
    target.progressBar = Utils
        .findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'",
            ProgressBar.class);
  }

  @Override
  public void unbind() {
    CreditCardPayWebPageScreen target = this.target;
    // unbind works once. After the first call the stored target is null, so a second call throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.cancel = null;
    target.webView = null;
    target.progressBar = null;
  }
}
