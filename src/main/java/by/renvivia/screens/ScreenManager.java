package by.renvivia.screens;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one screen at a time in a container and keeps the history of the screens below it.
 */
public class ScreenManager {
    private final Activity activity;
    private final ViewGroup container;
    private final Bundle savedInstanceState;
    /**
     * Screens below the current one; the last entry is the one back() returns to.
     */
    private final List<Entry> history = new ArrayList<>();
    /**
     * Null before the first go() and again after releaseAll().
     */
    private Entry current;

    private static class Entry {
        final Screen screen;
        final String tag;
        View view;

        Entry(Screen screen, String tag) {
            this.screen = screen;
            this.tag = tag;
        }
    }

    public ScreenManager(Activity activity, ViewGroup container, Bundle savedInstanceState) {
        this.activity = activity;
        this.container = container;
        this.savedInstanceState = savedInstanceState;
    }

    public void go(Screen next) {
        go(next, true, null);
    }

    /**
     * @param addToHistory false drops the current screen, so back never returns to it
     */
    public void go(Screen next, boolean addToHistory) {
        go(next, addToHistory, null);
    }

    /**
     * @param tag names the new screen's entry for {@link #backTo(String)}
     */
    public void go(Screen next, boolean addToHistory, String tag) {
        Entry previous = current;
        if (previous != null && addToHistory) {
            history.add(previous);
        }
        show(new Entry(next, tag));
        // The new screen is shown first, so the old one gets onHide() before release().
        if (previous != null && !addToHistory) {
            previous.screen.release();
        }
    }

    /**
     * @return false when there is nothing to go back to
     */
    public boolean back() {
        if (history.isEmpty()) {
            return false;
        }
        Entry previous = current;
        // The screen below is asked for its view again; the screen being left is hidden, then
        // released.
        show(history.remove(history.size() - 1));
        previous.screen.release();
        return true;
    }

    /**
     * Goes back until the screen opened with this tag is shown; does nothing when no such screen
     * is in the history.
     */
    public void backTo(String tag) {
        // tag must not be null. With no match in the history the loop is skipped, since back()
        // would otherwise run to the bottom; a match on the current screen alone does nothing.
        boolean found = false;
        for (Entry entry : history) {
            found |= tag.equals(entry.tag);
        }
        while (found && !tag.equals(current.tag)) {
            back();
        }
    }

    /**
     * Releases every screen below the current one.
     */
    public void clearHistory() {
        // History is emptied before any release() runs, so release code sees it empty.
        List<Entry> dropped = new ArrayList<>(history);
        history.clear();
        for (Entry entry : dropped) {
            entry.screen.release();
        }
    }

    /**
     * Hides and releases every screen, as the activity ends.
     */
    public void releaseAll() {
        if (current != null) {
            current.screen.onHide(current.view);
            current.screen.release();
            current = null;
        }
        clearHistory();
    }

    private void show(Entry next) {
        Entry previous = current;
        if (previous != null) {
            previous.screen.onHide(previous.view);
        }
        current = next;
        // attach() comes before getView(), as Screen relies on.
        next.screen.attach(this);
        next.view = next.screen.getView();
        container.removeAllViews();
        container.addView(next.view);
        next.screen.onShow(next.view);
    }

    public Screen getCurrentScreen() {
        return current == null ? null : current.screen;
    }

    public Activity getActivity() {
        return activity;
    }

    public Bundle getSavedInstanceState() {
        return savedInstanceState;
    }
}
