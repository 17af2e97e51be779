/*
 * Shows one of two fixed error messages, chosen by the Error value passed to the constructor, and
 * logs an analytics screen and event for that case. It offers two ways out: opening the dialer
 * with a phone number, or going back to activation. The Error enum holds the string resource shown
 * in err_text for each case.
 */
package ru.priletec.screens;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import by.renvivia.utils.ContextUtils;

import ru.priletec.R;
import ru.priletec.ui.screens.Screen;
import ru.priletec.ui.screens.activation.ActivationScreen;
import ru.priletec.utils.AnalyticsUtils;

public class ErrorScreen extends Screen {
    /**
     * Set once in the constructor. It decides both the analytics labels and the message text in
     * onShow, so it must not be null.
     */
    private Error error;

    public ErrorScreen(Error error) {
        this.error = error;
    }

    @Override
    public View getView() {
        return ContextUtils.getView(getContext(), R.layout.screen_error);
    }

    @Override
    public void onShow(View view) {
        super.onShow(view);
        // Analytics is logged only for the two enum constants. The message text below is set from
        // getRes() whatever the case.
        if(error == Error.UnknownPhone) {
            AnalyticsUtils.trackScreen(this, "Unknown Phone");
            AnalyticsUtils.trackEvent(this, "screen", "unknown_phone", "show");
        }else if(error == Error.NoAgriments){
            AnalyticsUtils.trackScreen(this, "No Agriments");
            AnalyticsUtils.trackEvent(this, "screen", "no_agriments", "show");
        }
        TextView errTxt = (TextView) view.findViewById(R.id.err_text);
        errTxt.setText(error.getRes());
        view.findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in. The user still
                    // has to place the call.
                    getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:80000000000")));
                } catch (Exception e) {

                }
            }
        });
        view.findViewById(R.id.enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activation screen is pushed first and the navigation history is cleared
                // second, in that order.
                getParent().go(new ActivationScreen());
                getParent().clearHistory();
            }
        });
    }

    /**
     * Each constant carries the string resource id that onShow puts into err_text.
     */
    public enum Error {
        UnknownPhone(R.string.phone_not_fount),
        NoAgriments(R.string.no_agriments);

        private int res;

        Error(int res) {
            this.res = res;
        }

        public int getRes() {
            return res;
        }
    }
}
