/*
 * Fills the view fields of ClosedCreditDetailScreen from an inflated layout. The parent binding
 * first handles the DemoScreen part, then each id is looked up in source and cast to the field's
 * type. ButterKnife's findRequiredViewAsType throws if an id is absent or the view has another
 * type, and the quoted field name appears in that error message.
 */
package ru.priletec.ui.screens.credit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import ru.priletec.R;
import ru.priletec.ui.screens.DemoScreen_ViewBinding;
import ru.priletec.ui.widgets.AssetFontTextView;

public class ClosedCreditDetailScreen_ViewBinding extends DemoScreen_ViewBinding {
  /**
   * Keeps the screen whose fields this binding filled.
   */
  private ClosedCreditDetailScreen target;

  public ClosedCreditDetailScreen_ViewBinding(ClosedCreditDetailScreen target, View source) {
    // The superclass binds the DemoScreen fields before this class fills the subclass fields.
    super(target, source);

    this.target = target;

    // The back and title views feed the toolbar that setToolbar fills.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // These five views hold the agreement values written by setAgreementInfo.
    target.agreementSum = Utils.findRequiredViewAsType(source, R.id.agreement_sum, "field 'agreementSum'", AssetFontTextView.class);
    target.agreementOpenDate = Utils.findRequiredViewAsType(source, R.id.agreement_open_date, "field 'agreementOpenDate'", AssetFontTextView.class);
    target.agreementNumber = Utils.findRequiredViewAsType(source, R.id.agreement_number, "field 'agreementNumber'", AssetFontTextView.class);
    target.agreementPayedSum = Utils.findRequiredViewAsType(source, R.id.agreement_payed_sum, "field 'agreementPayedSum'", AssetFontTextView.class);
    target.agreementCloseDate = Utils.findRequiredViewAsType(source, R.id.agreement_close_date, "field 'agreementCloseDate'", AssetFontTextView.class);
    // The tab views are ImageView here, which must match the type declared on the screen fields.
    target.mainTab = Utils.findRequiredViewAsType(source, R.id.main_tab, "field 'mainTab'", ImageView.class);
    target.contactsTab = Utils.findRequiredViewAsType(source, R.id.contacts_tab, "field 'contactsTab'", ImageView.class);
    target.notificationsTab = Utils.findRequiredViewAsType(source, R.id.notifications_tab, "field 'notificationsTab'", ImageView.class);
  }
}
