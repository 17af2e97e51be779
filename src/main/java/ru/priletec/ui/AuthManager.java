package ru.priletec.ui;

import ru.priletec.MainActivity;
import ru.priletec.api.ApiService;
import ru.priletec.ui.screens.activation.ActivationSplashScreen;

/**
 * Ends the session: the stored data goes, the polling stops and activation starts anew.
 */
public class AuthManager {
    private static AuthManager instance;
    private MainActivity activity;

    public static AuthManager getInstance() {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Safe to call twice: the second call finds the welcome screen already shown.
     */
    public void unauth() {
        // Data is reset even when no activity is attached.
        ApiService.getInstance().resetAllData();
        // Copied so a later setActivity(null) does not affect the queued work.
        MainActivity activity = this.activity;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            activity.stopReadingNotifications();
            if (!(activity.getScreenManager().getCurrentScreen() instanceof ActivationSplashScreen)) {
                // go() pushes the old screen into the history, and clearHistory() then releases it
                // with the rest.
                activity.getScreenManager().go(new ActivationSplashScreen());
                activity.getScreenManager().clearHistory();
            }
        });
    }
}
