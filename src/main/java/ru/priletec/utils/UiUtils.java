/*
 * Static helpers around the InputMethodManager service: one focuses a view and asks for the soft
 * keyboard, and two hide it for a view's window or an activity's window.
 */
package ru.priletec.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class UiUtils {

    public static void showKeyboard(Context context, View view) {
        // showSoftInput acts on the view that has input focus, so focus is requested first.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view supplies the window token, so the keyboard is still
        // hidden for the activity's window.
        hideKeyboard(focus != null ? focus : activity.getWindow().getDecorView());
    }
}
