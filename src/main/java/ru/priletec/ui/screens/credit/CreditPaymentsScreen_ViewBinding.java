/*
 * Fills the view fields of CreditPaymentsScreen from its inflated layout, after the parent binding
 * handles the DemoScreen part. The layout has three tab sections (planned, accepted, about), each
 * with a tab label and content, plus an e-mail sending block and the bottom tabs. Typed lookups
 * cast the found view and throw if it is missing or of another type. The content containers and
 * emailLayout are fetched untyped.
 */
package ru.priletec.ui.screens.credit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import ru.priletec.R;
import ru.priletec.ui.screens.DemoScreen_ViewBinding;

public class CreditPaymentsScreen_ViewBinding extends DemoScreen_ViewBinding {
  /**
   * Keeps the screen instance whose fields were assigned.
   */
  private CreditPaymentsScreen target;

  public CreditPaymentsScreen_ViewBinding(CreditPaymentsScreen target, View source) {
    // DemoScreen's own fields are bound before the subclass fields.
    super(target, source);

    this.target = target;

    // editCreditName is an ImageView next to the back arrow in the header.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.editCreditName = Utils.findRequiredViewAsType(source, R.id.edit_credit_name, "field 'editCreditName'", ImageView.class);
    // The planned tab label, with payment progress, the early-payment action and the planned
    // payment list.
    target.plannedTab = Utils.findRequiredViewAsType(source, R.id.planned_tab, "field 'plannedTab'", TextView.class);
    target.payedText = Utils.findRequiredViewAsType(source, R.id.payed_text, "field 'payedText'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.earlyPayment = Utils.findRequiredViewAsType(source, R.id.early_payment, "field 'earlyPayment'", TextView.class);
    target.dateTitle = Utils.findRequiredViewAsType(source, R.id.date_title, "field 'dateTitle'", TextView.class);
    target.payList = Utils.findRequiredViewAsType(source, R.id.pay_list, "field 'payList'", ListView.class);
    // The accepted tab label and its payment list.
    target.acceptedTab = Utils.findRequiredViewAsType(source, R.id.accepted_tab, "field 'acceptedTab'", TextView.class);
    target.acceptedList = Utils.findRequiredViewAsType(source, R.id.accepted_list, "field 'acceptedList'", ListView.class);
    // The about tab label and the credit description text.
    target.aboutTab = Utils.findRequiredViewAsType(source, R.id.about_tab, "field 'aboutTab'", TextView.class);
    target.aboutCredit = Utils.findRequiredViewAsType(source, R.id.about_credit, "field 'aboutCredit'", TextView.class);
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.send_button, "field 'sendButton'", TextView.class);
    // findRequiredView returns a plain View without a cast, so these containers may be any view
    // type in the layout.
    target.plannedContent = Utils.findRequiredView(source, R.id.planned_content, "field 'plannedContent'");
    target.acceptedContent = Utils.findRequiredView(source, R.id.accepted_content, "field 'acceptedContent'");
    target.aboutContent = Utils.findRequiredView(source, R.id.about_content, "field 'aboutContent'");
    target.emailLayout = Utils.findRequiredView(source, R.id.email_layout, "field 'emailLayout'");
    // The credit_name id fills a field named creditNameText, so the id and the field name differ
    // here.
    target.creditNameText = Utils.findRequiredViewAsType(source, R.id.credit_name, "field 'creditNameText'", TextView.class);
    // The e-mail input, its send progress image and the sendButton above belong to the emailLayout
    // block.
    target.emailView = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailView'", EditText.class);
    target.sendPaperLessProgress = Utils.findRequiredViewAsType(source, R.id.send_paperless_progress, "field 'sendPaperLessProgress'", ImageView.class);
    // These bottom tabs are bound as ImageView, matching the field types on this screen.
    target.mainTab = Utils.findRequiredViewAsType(source, R.id.main_tab, "field 'mainTab'", ImageView.class);
    target.contactsTab = Utils.findRequiredViewAsType(source, R.id.contacts_tab, "field 'contactsTab'", ImageView.class);
    target.notificationsTab = Utils.findRequiredViewAsType(source, R.id.notifications_tab, "field 'notificationsTab'", ImageView.class);
  }
}
