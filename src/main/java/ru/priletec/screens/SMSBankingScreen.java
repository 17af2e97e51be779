/*
 * Lists the stored SMS commands as buttons, one per command. Tapping a button logs an analytics
 * event and opens the messaging app addressed to the SMS short number, with that command's format
 * text filled in as the body. The back button returns to the previous screen.
 */
package ru.priletec.screens;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import by.renvivia.screens.Screen;
import by.renvivia.utils.ContextUtils;

import ru.priletec.R;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.Settings;
import ru.priletec.utils.data.SmsCommand;

public class SMSBankingScreen extends Screen {
    @Override
    public View getView() {
        return ContextUtils.getView(getContext(),R.layout.screen_sms_banking);
    }

    @Override
    public void onShow(final View view) {
        super.onShow(view);
        AnalyticsUtils.trackScreen(this,"SMS Bank");
        AnalyticsUtils.trackEvent(this,"screen","sms_bank","show");
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().back();
            }
        });
        final Settings settings=getParent().getData("settings", Settings.class);
        LinearLayout buttons=(LinearLayout)view.findViewById(R.id.buttons);
        // Buttons are added in list order. An empty command list leaves the container empty.
        for (final SmsCommand i:settings.getSmsCommands()){
            TextView button=(TextView)ContextUtils.getView(getContext(),R.layout.item_sms_banking);
            button.setText(i.name);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsUtils.trackEvent(SMSBankingScreen.this,"action","sms-bank",i.format);
                    // The "smsto:" URI sets the recipient and the "sms_body" extra fills in the
                    // text. The user still sends the message in the messaging app.
                    Uri uri = Uri.parse("smsto:"+settings.getSmsShortNumber());
                    Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                    it.putExtra("sms_body", i.format);
                    // Started from the parent's activity rather than the screen's context.
                    getParent().getActivity().startActivity(it);
                }
            });
            buttons.addView(button);
        }
    }
}
