/*
 * Fills the view fields of CreditDetailScreen from its inflated layout, after the parent binding
 * has handled the DemoScreen part. Each id is found in source and cast to the declared type.
 * ButterKnife's findRequiredViewAsType throws if the view is missing or of another type, and it
 * names the quoted field in the error. The lookups fall into groups: the nearest-branch block, the
 * toolbar, the payment-timing widgets, the amount rows, the SMS banner and the bottom tabs.
 */
package ru.priletec.ui.screens.credit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import ru.priletec.R;
import ru.priletec.ui.screens.DemoScreen_ViewBinding;
import ru.priletec.ui.widgets.AssetFontTextView;
import ru.priletec.ui.widgets.PayTime;

public class CreditDetailScreen_ViewBinding extends DemoScreen_ViewBinding {
  /**
   * Keeps the screen instance that received the bound views.
   */
  private CreditDetailScreen target;

  public CreditDetailScreen_ViewBinding(CreditDetailScreen target, View source) {
    // The base DemoScreen fields are bound first, then the fields declared on CreditDetailScreen.
    super(target, source);

    this.target = target;

    // openMap is fetched as a generic ViewGroup, so the layout may use any container type for it.
    target.openMap = Utils.findRequiredViewAsType(source, R.id.open_map, "field 'openMap'", ViewGroup.class);
    // Search label and progress image belong to the nearest-branch lookup, followed by the label,
    // distance, name and address of the branch that was found.
    target.searchBranchLabel = Utils.findRequiredViewAsType(source, R.id.search_branch_label, "field 'searchBranchLabel'", TextView.class);
    target.searchBranchProgress = Utils.findRequiredViewAsType(source, R.id.search_branch_progress, "field 'searchBranchProgress'", ImageView.class);
    target.nearestBranchLabel = Utils.findRequiredViewAsType(source, R.id.nearest_branch_label, "field 'nearestBranchLabel'", TextView.class);
    target.nearestBranchDistance = Utils.findRequiredViewAsType(source, R.id.nearest_branch_distance, "field 'nearestBranchDistance'", TextView.class);
    target.nearestBranchName = Utils.findRequiredViewAsType(source, R.id.nearest_branch_name, "field 'nearestBranchName'", TextView.class);
    target.nearestBranchAddress = Utils.findRequiredViewAsType(source, R.id.nearest_branch_address, "field 'nearestBranchAddress'", TextView.class);
    // Toolbar views: back arrow, credit title and preferences icon.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.creditName = Utils.findRequiredViewAsType(source, R.id.credit_name, "field 'creditName'", AssetFontTextView.class);
    target.preferences = Utils.findRequiredViewAsType(source, R.id.preferences, "field 'preferences'", ImageView.class);
    // PayTime is an app widget, so the layout element with this id must be that class or a
    // subclass of it.
    target.payTime = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'payTime'", PayTime.class);
    // Label, hint and container surround the PayTime widget.
    target.payTimeLr = Utils.findRequiredViewAsType(source, R.id.pay_time_lr, "field 'payTimeLr'", AssetFontTextView.class);
    target.payTimeHint = Utils.findRequiredViewAsType(source, R.id.pay_time_hint, "field 'payTimeHint'", AssetFontTextView.class);
    target.payTimeContainer = Utils.findRequiredViewAsType(source, R.id.pay_time_container, "field 'payTimeContainer'", RelativeLayout.class);
    // Amount and status rows, from the necessary payment down to the pay action, are all
    // AssetFontTextView.
    target.necessaryPayment = Utils.findRequiredViewAsType(source, R.id.necessary_payment, "field 'necessaryPayment'", AssetFontTextView.class);
    target.graphics = Utils.findRequiredViewAsType(source, R.id.graphics, "field 'graphics'", AssetFontTextView.class);
    // graphicsBloc is a LinearLayout that is bound apart from the graphics text view.
    target.graphicsBloc = Utils.findRequiredViewAsType(source, R.id.graphics_bloc, "field 'graphicsBloc'", LinearLayout.class);
    target.overpay = Utils.findRequiredViewAsType(source, R.id.overpay, "field 'overpay'", AssetFontTextView.class);
    target.nonpay = Utils.findRequiredViewAsType(source, R.id.nonpay, "field 'nonpay'", AssetFontTextView.class);
    target.penalty = Utils.findRequiredViewAsType(source, R.id.penalty, "field 'penalty'", AssetFontTextView.class);
    target.actuality = Utils.findRequiredViewAsType(source, R.id.actuality, "field 'actuality'", AssetFontTextView.class);
    target.moreInfo = Utils.findRequiredViewAsType(source, R.id.more_info, "field 'moreInfo'", AssetFontTextView.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", AssetFontTextView.class);
    // The SMS banking bar and its text.
    target.smsBar = Utils.findRequiredViewAsType(source, R.id.sms_bar, "field 'smsBar'", LinearLayout.class);
    target.smsBankingText = Utils.findRequiredViewAsType(source, R.id.sms_banking_text, "field 'smsBankingText'", AssetFontTextView.class);
    // Unlike the other screens here, the tabs on this screen are ImageButton, so a layout holding
    // a plain ImageView for these ids would fail to bind.
    target.mainTab = Utils.findRequiredViewAsType(source, R.id.main_tab, "field 'mainTab'", ImageButton.class);
    target.contactsTab = Utils.findRequiredViewAsType(source, R.id.contacts_tab, "field 'contactsTab'", ImageButton.class);
    target.notificationsTab = Utils.findRequiredViewAsType(source, R.id.notifications_tab, "field 'notificationsTab'", ImageButton.class);
  }
}
