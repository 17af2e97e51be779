/*
 * Fills ContactsScreen's annotated view fields from a given view tree, which is what
 * ButterKnife.bind in ContactsScreen.onShow relies on. The constructor first lets the superclass
 * bind the DemoScreen fields, keeps the target, then assigns each field by looking up its id in
 * source and checking the view's type.
 */
package ru.priletec.ui.screens;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import ru.priletec.R;

public class ContactsScreen_ViewBinding extends DemoScreen_ViewBinding {
  /**
   * Reference to the screen whose fields this binding filled.
   */
  private ContactsScreen target;

  public ContactsScreen_ViewBinding(ContactsScreen target, View source) {
    // Superclass binding runs first, so DemoScreen's own views are set before this screen's
    // fields.
    super(target, source);

    this.target = target;

    // Every lookup is required: a missing id or a view of another type stops binding with an
    // IllegalStateException whose message includes the quoted field description, so each id here
    // must exist in the layout.
    target.contactsMail = Utils.findRequiredViewAsType(source, R.id.contacts_mail, "field 'contactsMail'", RelativeLayout.class);
    target.bankMail = Utils.findRequiredViewAsType(source, R.id.bank_mail, "field 'bankMail'", TextView.class);
    target.contactsPhone = Utils.findRequiredViewAsType(source, R.id.contacts_phone, "field 'contactsPhone'", RelativeLayout.class);
    target.bankPhone = Utils.findRequiredViewAsType(source, R.id.bank_phone, "field 'bankPhone'", TextView.class);
    target.contactsSkype = Utils.findRequiredViewAsType(source, R.id.contacts_skype, "field 'contactsSkype'", RelativeLayout.class);
    target.bankSkype = Utils.findRequiredViewAsType(source, R.id.bank_skype, "field 'bankSkype'", TextView.class);
    target.contactsMap = Utils.findRequiredViewAsType(source, R.id.contacts_map, "field 'contactsMap'", RelativeLayout.class);
    target.bankMap = Utils.findRequiredViewAsType(source, R.id.bank_map, "field 'bankMap'", TextView.class);
    target.contactsVk = Utils.findRequiredViewAsType(source, R.id.contacts_vk, "field 'contactsVk'", ImageButton.class);
    target.contactsTw = Utils.findRequiredViewAsType(source, R.id.contacts_tw, "field 'contactsTw'", ImageButton.class);
    target.contactsFb = Utils.findRequiredViewAsType(source, R.id.contacts_fb, "field 'contactsFb'", ImageButton.class);
    target.contactsYoutube = Utils.findRequiredViewAsType(source, R.id.contacts_youtube, "field 'contactsYoutube'", ImageButton.class);
    target.contactsOd = Utils.findRequiredViewAsType(source, R.id.contacts_od, "field 'contactsOd'", ImageButton.class);
    target.notificationsTab = Utils.findRequiredViewAsType(source, R.id.notifications_tab, "field 'notificationsTab'", ImageButton.class);
    // Both the authorized and the unauthorized bars are looked up, so the layout must hold both
    // even though onShow hides one of them.
    target.navBar = Utils.findRequiredViewAsType(source, R.id.bottom_nav_bar, "field 'navBar'", ViewGroup.class);
    target.mainTab = Utils.findRequiredViewAsType(source, R.id.main_tab, "field 'mainTab'", ImageButton.class);
    target.contactsTab = Utils.findRequiredViewAsType(source, R.id.contacts_tab, "field 'contactsTab'", ImageButton.class);
    target.unauthNavBar = Utils.findRequiredViewAsType(source, R.id.unauth_bottom_nav_bar, "field 'unauthNavBar'", ViewGroup.class);
    target.homeTab = Utils.findRequiredViewAsType(source, R.id.home_tab, "field 'homeTab'", ImageButton.class);
    target.mapTab = Utils.findRequiredViewAsType(source, R.id.map_tab, "field 'mapTab'", ImageButton.class);
    target.unauthContactsTab = Utils.findRequiredViewAsType(source, R.id.contacts_tab_unauth, "field 'unauthContactsTab'", ImageButton.class);
  }
}
