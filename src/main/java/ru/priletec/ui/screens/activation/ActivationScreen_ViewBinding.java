/*
 * Connects ActivationScreen to its layout: it finds the next button, phone input and progress
 * view, stores them in the screen's fields, forwards debounced clicks on next to onNextClick, and
 * forwards each finished edit of the phone input to afterPhoneInput. It keeps the next view, the
 * phone view and the watcher so that unbind can remove the listener and the watcher and null every
 * reference; a second unbind throws.
 */
package ru.priletec.ui.screens.activation;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.priletec.R;
import ru.priletec.ui.widgets.FormattedInput;

public class ActivationScreen_ViewBinding implements Unbinder {
  private ActivationScreen target;

  private View view2131558620;

  private View view2131558619;

  private TextWatcher view2131558619TextWatcher;

  public ActivationScreen_ViewBinding(ActivationScreen target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.next, "field 'nextButton' and method 'onNextClick'");
    target.nextButton = Utils.castView(view, R.id.next, "field 'nextButton'", TextView.class);
    view2131558620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_number, "field 'phone' and method 'afterPhoneInput'");
    target.phone = Utils.castView(view, R.id.phone_number, "field 'phone'", FormattedInput.class);
    view2131558619 = view;
    // Only afterTextChanged forwards the edit; the other two callbacks do nothing. The watcher is
    // kept in a field because removing it later needs this same instance.
    view2131558619TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterPhoneInput(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131558619TextWatcher);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivationScreen target = this.target;
    // Clearing target first makes a repeated unbind throw instead of reaching views already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextButton = null;
    target.phone = null;
    target.progress = null;

    view2131558620.setOnClickListener(null);
    view2131558620 = null;
    ((TextView) view2131558619).removeTextChangedListener(view2131558619TextWatcher);
    view2131558619TextWatcher = null;
    view2131558619 = null;
  }
}
