/*
 * Connects an ErrorUnknownPhoneScreen to its inflated layout. The constructor finds each required
 * view by id, fills the screen's bound fields and attaches click listeners that forward to the
 * screen's handlers; unbind undoes all of it. A lookup throws if an id is missing or the view has
 * the wrong type, and the quoted description names the field or method in the message. Both call
 * ids lead to onCallClick.
 */
package ru.priletec.ui.screens.activation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.priletec.R;

public class ErrorUnknownPhoneScreen_ViewBinding implements Unbinder {
  private ErrorUnknownPhoneScreen target;

  /**
   * Views that carry click listeners, kept so that unbind can detach them.
   */
  private View mapTabClick;
  private View callClick;
  private View callClickAlt;
  private View enterClick;

  public ErrorUnknownPhoneScreen_ViewBinding(ErrorUnknownPhoneScreen target, View source) {
    this.target = target;

    target.openMap = Utils.findRequiredViewAsType(source, R.id.openMap, "field 'openMap'", ViewGroup.class);
    target.searchBranchLabel = Utils.findRequiredViewAsType(source, R.id.searchBranchLabel, "field 'searchBranchLabel'", TextView.class);
    target.searchBranchProgress = Utils.findRequiredViewAsType(source, R.id.searchBranchProgress, "field 'searchBranchProgress'", ImageView.class);
    target.nearestBranchLabel = Utils.findRequiredViewAsType(source, R.id.nearestBranchLabel, "field 'nearestBranchLabel'", TextView.class);
    target.nearestBranchDistance = Utils.findRequiredViewAsType(source, R.id.nearestBranchDistance, "field 'nearestBranchDistance'", TextView.class);
    target.nearestBranchName = Utils.findRequiredViewAsType(source, R.id.nearestBranchName, "field 'nearestBranchName'", TextView.class);
    target.nearestBranchAddress = Utils.findRequiredViewAsType(source, R.id.nearestBranchAddress, "field 'nearestBranchAddress'", TextView.class);
    target.homeTab = Utils.findRequiredViewAsType(source, R.id.home_tab, "field 'homeTab'", ImageView.class);
    // map_tab is looked up once, then cast for the field and reused as the click target.
    View view = Utils.findRequiredView(source, R.id.map_tab, "field 'mapTab' and method 'onMapClick'");
    target.mapTab = Utils.castView(view, R.id.map_tab, "field 'mapTab'", ImageView.class);
    mapTabClick = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to the screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapClick();
      }
    });
    // call4 and call_tab get separate listeners, but both invoke onCallClick, matching the two ids
    // in the screen's @OnClick.
    view = Utils.findRequiredView(source, R.id.call4, "method 'onCallClick'");
    callClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.call_tab, "method 'onCallClick'");
    callClickAlt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.enter2, "method 'onEnterClick'");
    enterClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnterClick();
      }
    });
  }

  @Override
  public void unbind() {
    ErrorUnknownPhoneScreen target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the screen from holding views of a layout that is no longer bound.
    target.openMap = null;
    target.searchBranchLabel = null;
    target.searchBranchProgress = null;
    target.nearestBranchLabel = null;
    target.nearestBranchDistance = null;
    target.nearestBranchName = null;
    target.nearestBranchAddress = null;
    target.homeTab = null;
    target.mapTab = null;

    // Detaching listeners stops the views from keeping references back to the screen.
    mapTabClick.setOnClickListener(null);
    mapTabClick = null;
    callClick.setOnClickListener(null);
    callClick = null;
    callClickAlt.setOnClickListener(null);
    callClickAlt = null;
    enterClick.setOnClickListener(null);
    enterClick = null;
  }
}
