/*
 * Fills each annotated field of PaymentDetailScreen with the view of matching id and type from the
 * given layout, after the superclass constructor has bound DemoScreen's own fields. The quoted
 * description names the field in the error ButterKnife raises when a required view is missing or
 * has another type.
 */
package ru.priletec.ui.screens.credit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import ru.priletec.R;
import ru.priletec.ui.screens.DemoScreen_ViewBinding;
import ru.priletec.ui.widgets.AssetFontTextView;

public class PaymentDetailScreen_ViewBinding extends DemoScreen_ViewBinding {
  private PaymentDetailScreen target;

  public PaymentDetailScreen_ViewBinding(PaymentDetailScreen target, View source) {
    super(target, source);

    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // The text fields are requested as AssetFontTextView, so screen_payment_detail must declare
    // that class for these ids, not a plain TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AssetFontTextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.payDay = Utils.findRequiredViewAsType(source, R.id.payDay, "field 'payDay'", AssetFontTextView.class);
    target.payAmount = Utils.findRequiredViewAsType(source, R.id.payAmount, "field 'payAmount'", AssetFontTextView.class);
    target.core = Utils.findRequiredViewAsType(source, R.id.core, "field 'core'", AssetFontTextView.class);
    target.percents = Utils.findRequiredViewAsType(source, R.id.percents, "field 'percents'", AssetFontTextView.class);
    target.another = Utils.findRequiredViewAsType(source, R.id.another, "field 'another'", AssetFontTextView.class);
    target.anotherTipsIcon = Utils.findRequiredViewAsType(source, R.id.anotherTipsIcon, "field 'anotherTipsIcon'", ImageView.class);
    // The toggle on the screen needs both anotherTips and anotherTipsContent, and both must be
    // LinearLayouts in the layout.
    target.anotherTips = Utils.findRequiredViewAsType(source, R.id.anotherTips, "field 'anotherTips'", LinearLayout.class);
    target.coverage = Utils.findRequiredViewAsType(source, R.id.coverage, "field 'coverage'", AssetFontTextView.class);
    target.smsService = Utils.findRequiredViewAsType(source, R.id.smsService, "field 'smsService'", AssetFontTextView.class);
    target.anotherTipsContent = Utils.findRequiredViewAsType(source, R.id.anotherTipsContent, "field 'anotherTipsContent'", LinearLayout.class);
  }
}
