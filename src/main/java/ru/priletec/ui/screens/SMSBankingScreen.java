/*
 * Screen listing the available SMS banking commands as buttons. onShow reads the SmsCommands held
 * by DataRepository, inflates one item view per command labelled with its name, and on tap sends
 * that command's format text as an SMS to the shared short number. In demo mode a tap shows the
 * demo login dialog instead.
 */
package ru.priletec.ui.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.priletec.R;
import ru.priletec.models.realm.SmsCommand;
import ru.priletec.models.realm.SmsCommands;
import ru.priletec.repository.data.DataRepository;
import ru.priletec.repository.prefs.Prefs;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.ContextUtils;

import su.ias.utils.IntentUtils;

public class SMSBankingScreen extends DemoScreen {
    @BindView(R.id.back) ImageView back;
    @BindView(R.id.buttons) LinearLayout buttons;

    @Override
    public View getView() {
        return ContextUtils.getView(getContext(), R.layout.screen_sms_banking);
    }

    @Override
    public void onShow(View view) {
        super.onShow(view);
        ButterKnife.bind(this, view);

        AnalyticsUtils.trackScreen(this, "SMS Bank");
        AnalyticsUtils.trackEvent(this, "screen", "sms_bank", "show");

        back.setOnClickListener(v->getParent().back());

        // With no SmsCommands stored, the container stays empty; otherwise buttons are appended in
        // list order.
        final SmsCommands smsCommands = DataRepository.getInstance().getSmsCommands();
        if (smsCommands != null) {
            for (final SmsCommand command : smsCommands.getCommandsList()) {
                // The item layout's root must be a TextView for this cast to succeed.
                TextView button = (TextView) ContextUtils.getView(getContext(), R.layout.item_sms_command);
                button.setText(command.realmGet$name());
                // Each listener captures its own command, so every button sends its own format,
                // while the short number comes from the shared SmsCommands. Demo mode is checked
                // on each tap, not when the list is built.
                button.setOnClickListener(v -> {
                    if (Prefs.getInstance().isDemo()) showDemoLoginDialog();
                    else {
                        AnalyticsUtils.trackEvent(this, "action", "sms-bank", command.realmGet$format());
                        IntentUtils.sendSms(getContext(), smsCommands.getShortNumber(), command.realmGet$format());
                    }
                });
                buttons.addView(button);
            }
        }
    }
}
