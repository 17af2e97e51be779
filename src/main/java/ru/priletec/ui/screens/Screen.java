package ru.priletec.ui.screens;

import android.view.View;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Screen of the current version: its requests are unsubscribed when it is hidden or released.
 */
public abstract class Screen extends by.renvivia.screens.Screen {
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    public void onHide(View view) {
        super.onHide(view);
        // clear() unsubscribes but leaves the composite usable, so the screen can add requests
        // again when it is next shown.
        subscriptions.clear();
    }

    @Override
    public void release() {
        super.release();
        subscriptions.clear();
    }
}
