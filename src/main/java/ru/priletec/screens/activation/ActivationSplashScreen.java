/*
 * Welcome screen shown before activation. Showing it clears the first-launch flag in the shared
 * Settings. Its button opens ActivationScreen and clears the history, so back cannot return to
 * this screen.
 */
package ru.priletec.screens.activation;

import android.view.View;

import by.renvivia.screens.Screen;
import by.renvivia.utils.ContextUtils;

import ru.priletec.R;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.Settings;

public class ActivationSplashScreen extends Screen {



    @Override
    public View getView() {
        return ContextUtils.getView(getContext(), R.layout.screen_activation_splash);
    }

    @Override
    public void onShow(View view) {
        super.onShow(view);
        AnalyticsUtils.trackScreen(this, "Welcome");
        AnalyticsUtils.trackEvent(this, "screen", "welcome", "show");

        final Settings settings = getParent().getData("settings", Settings.class);
        settings.setFirstLaunch(false);

        view.findViewById(R.id.activation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getParent().go(new ActivationScreen());
                getParent().clearHistory();
            }
        });

    }

}
