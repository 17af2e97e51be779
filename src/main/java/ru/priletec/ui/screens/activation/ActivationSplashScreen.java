/*
 * Welcome screen shown before activation: each time it is shown it marks first launch as done and
 * demo mode as off in Prefs. The main button opens ActivationScreen and clears history, another
 * link opens the credit request page, and the demo button asks for confirmation before opening
 * SplashScreen with its second argument set to true.
 */
package ru.priletec.ui.screens.activation;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.priletec.R;
import ru.priletec.repository.prefs.Prefs;
import ru.priletec.ui.dialog.DialogUtil;
import ru.priletec.ui.screens.CreditRequestWebPageScreen;
import ru.priletec.ui.screens.Screen;
import ru.priletec.ui.screens.SplashScreen;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.ContextUtils;

public class ActivationSplashScreen extends Screen {


    @Override
    public View getView() {
        return ContextUtils.getView(getContext(), R.layout.auth_splash_screen);
    }

    @Override
    public void onShow(View view) {
        super.onShow(view);
        ButterKnife.bind(this, view);
        AnalyticsUtils.trackScreen(this,  "Welcome");
        AnalyticsUtils.trackEvent(this, "screen", "welcome", "show");
        Prefs.getInstance().setFirstLaunch(false);
        Prefs.getInstance().setIsDemo(false);
        // This button is wired by hand here rather than through the binding; clearHistory follows
        // go, as on the other activation exits.
        view.findViewById(R.id.buttonMain).setOnClickListener( v -> {
            getParent().go(new ActivationScreen());
            getParent().clearHistory();
        });
    }

    @OnClick(R.id.required_credit_issue)
    void onCreditRequestClick(){
        getParent().go(new CreditRequestWebPageScreen());
    }

    @OnClick(R.id.button)
    void onDemoClick(){
        // Only the yes action navigates, and unlike the main button it leaves history in place.
        DialogUtil.showYesNoDialog(getContext(), null,
                getContext().getString(R.string.messageStartDemo),
                (dialog) -> getParent().go(new SplashScreen(false, true)),
                null, getContext().getString(R.string.buttonStartDemo),
                getContext().getString(R.string.no));
    }

}
