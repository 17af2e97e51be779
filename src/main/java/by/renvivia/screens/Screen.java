package by.renvivia.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * One screen of the app. The navigator attaches itself before it asks for the view, so
 * getContext() and getParent() are usable from getView() on.
 */
public abstract class Screen {
    /**
     * Null until the navigator first shows this screen; it is set again on every show, including
     * the way back.
     */
    private ScreenManager parent;

    void attach(ScreenManager parent) {
        this.parent = parent;
    }

    /**
     * Asked each time the screen is shown, including on the way back.
     */
    public abstract View getView();

    /**
     * Gets the view getView() just returned, once it is already in the container.
     */
    public void onShow(View view) {
    }

    public void onHide(View view) {
    }

    /**
     * @return true when the screen consumed the back press; false lets the navigator go back.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Called once, when the screen leaves the history for good.
     */
    public void release() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityDestroy() {
    }

    public void onActivitySaveInstanceState(Bundle outState) {
    }

    public void onActivityLowMemory() {
    }

    public Context getContext() {
        return parent == null ? null : parent.getActivity();
    }

    public ScreenManager getParent() {
        return parent;
    }
}
