package ru.priletec.ui.screens;

import android.view.View;

import butterknife.Unbinder;

/**
 * DemoScreen binds no views of its own; the subclasses' bindings start here.
 */
public class DemoScreen_ViewBinding implements Unbinder {
  private DemoScreen target;

  public DemoScreen_ViewBinding(DemoScreen target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    // A second unbind throws. A null target is the only mark that the bindings are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
