/*
 * Decides when to ask the user to rate the app in the store. It keeps a launch countdown and a
 * rated flag in the market_rater SharedPreferences file. The constructor loads both values, using
 * 3 and false when they are absent. countLaunch decrements and saves the countdown until the app
 * is rated, and show opens the dialog once the countdown is at or below zero. Every dialog button
 * resets the countdown, so the prompt comes back after that many more counted launches unless Like
 * marks the app rated.
 */
package ru.priletec.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import ru.priletec.R;

import su.ias.utils.IntentUtils;

import timber.log.Timber;

public class MarketRater {

    private int launchesLast = 3;
    private boolean isRated = false;

    private final Context context;
    private final SharedPreferences prefs;

    public MarketRater(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("market_rater", Context.MODE_PRIVATE);
        if (prefs.contains("key_launches_last")) {
            launchesLast = prefs.getInt("key_launches_last", 3);
        }
        if (prefs.contains("key_is_rated")) {
            isRated = prefs.getBoolean("key_is_rated", false);
        }
    }


    /**
     * Meant to be called once per launch before show. With the default of 3, the third call brings
     * the count to 0, and show then displays the dialog.
     */
    public void countLaunch() {
        if (context == null) {
            throw new RuntimeException("Rater does not initialized.");
        }
        if (!isRated) {
            // Pre-decrement, so the value saved is the new count. It keeps going below zero until
            // a dialog button resets it.
            setLaunchCount(--launchesLast);
        }
    }

    public void show() {
        if (context == null) {
            throw new RuntimeException("Rater does not initialized.");
        }

        Timber.d("isRated = " + isRated);
        Timber.d("launchesLast = " + launchesLast);
        if (!isRated && launchesLast <= 0) {
            Dialog dialog = new Dialog(context) {
                @Override
                protected void onCreate(Bundle savedInstanceState) {
                    requestWindowFeature(Window.FEATURE_NO_TITLE);
                    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    setContentView(R.layout.layout_marketrater_dialog);
                    // We don't like you :(
                    findViewById(R.id.btnDislike).setOnClickListener(v -> {
                        // Dislike does not set rated, so the dialog comes back after 10 more
                        // counted launches.
                        setLaunchCount(10);
                        dismiss();
                    });
                    // We will think about
                    findViewById(R.id.btnTamtta).setOnClickListener(v -> {
                        // The middle button brings the dialog back after 5 more counted launches.
                        setLaunchCount(5);
                        dismiss();
                    });
                    // We like you =)
                    findViewById(R.id.btnLike).setOnClickListener(v -> {
                        // Like also sets rated, so countLaunch stops decrementing and show never
                        // opens the dialog again.
                        setLaunchCount(10);
                        setRated(true);
                        IntentUtils.openAppInMarket(getContext());
                        dismiss();
                    });
                    // Not cancelable, so the dialog closes only through one of the three buttons,
                    // and each of them saves a new countdown first.
                    setCancelable(false);

                }
            };
            dialog.show();
        }
    }

    /**
     * The field that show reads changes at once. apply writes the preference to storage
     * asynchronously.
     */
    final void setLaunchCount(int count) {
        launchesLast = count;
        prefs.edit().putInt("key_launches_last", count).apply();
    }

    final void setRated(Boolean isRated) {
        this.isRated = isRated;
        prefs.edit().putBoolean("key_is_rated", isRated).apply();
    }

}
