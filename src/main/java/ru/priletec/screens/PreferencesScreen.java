/*
 * Settings screen that reads the shared Settings object from parent data under "settings". It lets
 * the user log out, open SMS banking, turn tips back on, and toggle push notifications and a PIN.
 * The push checkbox is kept in step with the system notification permission. Turning it on while
 * system notifications are off offers to open the system settings and sets
 * notificationSettingsOpened, and onActivityResume reads that flag on return to commit the choice.
 * Turning pushes off, whether by the user or because the permission is gone, also sends a
 * "set_push" request with status 0 through disablePush. The PIN checkbox hands off to PINScreen,
 * either to create a code or to confirm its removal.
 */
package ru.priletec.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import by.renvivia.screens.Screen;
import by.renvivia.utils.ContextUtils;

import retrofit2.Call;
import retrofit2.Callback;

import ru.priletec.R;
import ru.priletec.api.request.ARequest;
import ru.priletec.api.request.WrappedRequest;
import ru.priletec.api.response.Response;
import ru.priletec.api.retrofit.API;
import ru.priletec.screens.activation.ActivationSplashScreen;
import ru.priletec.screens.activation.PINScreen;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.NotificationUtils;
import ru.priletec.utils.Settings;

/**
 * Экран настройки
 *
 */
public class PreferencesScreen extends Screen {
    private final static String TAG = "PreferencesScreen";


    /**
     * Kept as a field so onActivityResume can refresh it. It is only assigned in onShow, so
     * onActivityResume depends on onShow having run first.
     */
    private CheckBox push_state;
    /**
     * Set true only when the user agrees to open the system notification settings.
     * onActivityResume reads it once and then resets it, so an ordinary resume never turns pushes
     * on.
     */
    private boolean notificationSettingsOpened = false;

    @Override
    public View getView() {
        return ContextUtils.getView(getContext(),R.layout.screen_preferences);
    }

    @Override
    public void onActivityResume() {
        Settings settings = getParent().getData("settings", Settings.class);
        // System notifications are allowed. Pushes are switched on only if the user was sent to
        // the system settings from this screen; otherwise the stored push setting is left
        // unchanged.
        if (NotificationUtils.isNotificationEnabled(getContext())){
            if (notificationSettingsOpened){
                // key push_state чекАет включается только после того как на устройстве
                // уведомление будет включено.
                settings.setPushesEnabled(true);
                settings.commit(getContext());

                NotificationUtils.startIFreeService(getContext());
            }
        }else {
            // System notifications are off, so pushes are turned off on the device, on the server
            // and in Settings, whatever the flag says.
            NotificationUtils.disablePushNotification(getContext());
            disablePush();
            settings.setPushesEnabled(false);
            settings.commit(getContext());
        }

        // Puts the updated object back into parent data, so other screens read the same values.
        getParent().setData("settings", settings);
        notificationSettingsOpened = false;
        // CompoundButton.setChecked calls the change listener when the value actually changes.
        // Unchecking the box here therefore also runs the listener's off branch.
        push_state.setChecked(settings.isPushesEnabled());
    }

    @Override
    public void onShow(final View view) {
        super.onShow(view);

        AnalyticsUtils.trackScreen(this,"Settings");
        AnalyticsUtils.trackEvent(this,"screen","settings","show");

        // Declared final so every listener below captures this same Settings instance.
        final Settings settings = getParent().getData("settings", Settings.class);
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().back();
            }
        });
        view.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.trackEvent(PreferencesScreen.this,"action","logout","press");
                new AlertDialog.Builder(getContext()).setMessage(R.string.logout_confirm).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsUtils.trackInternalAnalytics(PreferencesScreen.this,"click","logout",null,null);
                        // The cleared settings are committed before moving to the activation
                        // splash. Clearing the history after that stops Back from reaching the
                        // logged-in screens.
                        settings.reset();
                        settings.commit(getContext());


                        getParent().go(new ActivationSplashScreen());
                        getParent().clearHistory();
                    }
                }).setNegativeButton(R.string.no, null).create().show();
            }
        });
        view.findViewById(R.id.chosen_credit_container).setVisibility(View.GONE);
        // The SMS banking block is shown only when at least one SMS command is stored.
        view.findViewById(R.id.sms_block).setVisibility(settings.getSmsCommands().size() != 0 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.sms_banking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().go(new SMSBankingScreen());
            }
        });
        view.findViewById(R.id.show_tips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.trackEvent(PreferencesScreen.this,"action","tips","press");
                // setShowTips returns the Settings object, which is why commit can be chained onto
                // it. The screen then returns to the previous one.
                settings.setShowTips(true).commit(getContext());
                getParent().back();
            }
        });


        push_state = (CheckBox)view.findViewById(R.id.push_state);
        // The initial state is set before the listener is attached, so showing the screen does not
        // fire the listener.
        push_state.setChecked(settings.isPushesEnabled());
        push_state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked) {
                    // With system notifications already allowed, pushes are turned on, committed
                    // and the service is started straight away.
                    if (NotificationUtils.isNotificationEnabled(getContext())){
                        settings.setPushesEnabled(true);
                        settings.commit(getContext());

                        NotificationUtils.startIFreeService(getContext());
                    } else {
                        // Nothing is committed yet. The user is asked whether to open the system
                        // notification settings.
                        new AlertDialog.Builder(getContext())
                                .setMessage(R.string.enable_system_notification)
                                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Set before the settings are opened, so onActivityResume
                                        // sees it when the user returns.
                                        notificationSettingsOpened = true;
                                        NotificationUtils.showApplicationNotificationSettings(getContext());
                                    }
                                }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Declining unchecks the box. That fires this listener
                                        // again with isChecked false, and the else branch then
                                        // commits pushes off and calls disablePush.
                                        push_state.setChecked(false);
                                        NotificationUtils.disablePushNotification(getContext());
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                } else {
                    // Turning pushes off updates the device, the stored settings and the server,
                    // in that order.
                    NotificationUtils.disablePushNotification(getContext());
                    settings.setPushesEnabled(false);
                    settings.commit(getContext());

                    disablePush();
                }
            }
        });

        final String pin=settings.getSecureCode();
        final CheckBox cbPin = (CheckBox)view.findViewById(R.id.pin_state);
        // The box starts checked only when a non-null, non-empty code is stored. This is set
        // before the listener is attached, so it does not open PINScreen.
        if (pin!=null && !pin.isEmpty()){
            cbPin.setChecked(true);
        }else {
            cbPin.setChecked(false);
        }

        cbPin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checking the box opens PINScreen to create a code only when no code is
                    // stored at all.
                    if (settings.getSecureCode()==null){
                        getParent().go(new PINScreen());
                    }
                } else {
                    // Unchecking asks for the PIN first. The code is cleared only in onPinValid,
                    // and onBackPress re-checks the box.
                    getParent().go(new PINScreen(new PINScreen.PinScreenCallback() {
                        @Override
                        public void onPinValid() {
                            settings.setSecureCode(null);
                            settings.commit(getContext());

                        }

                        @Override
                        public void onBackPress() {
                            // Re-checking fires the listener with isChecked true. Because a code
                            // is still stored, no new PINScreen opens.
                            buttonView.setChecked(true);
                        }
                    }));
                }

            }
        });
    }

    /**
     * Отключение  пуш уведомлений на сервере.
     */
    private void disablePush() {
        // Reads Settings again from parent data, since this method is also called from
        // onActivityResume.
        final Settings settings = getParent().getData("settings", Settings.class);

        final ARequest request = new ARequest("set_push");

        // The request carries the access token, guid and phone number from Settings. Status 0
        // means pushes off.
        request.params = new ARequest.Builder()
                .setAccessToken(settings.getAccessToken().getAccessToken())
                .setGuid(settings.getGuid())
                .setMsisdn(settings.getPhone())
                .setStatus(0)
                .build();

        // Runs asynchronously. Retrofit calls onResponse for any HTTP reply, including error
        // codes, and pushes are then committed as off again. On a network failure the settings
        // stay as the callers already committed them.
        API.getService().setPush(new WrappedRequest(request)).enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                settings.setPushesEnabled(false);
                settings.commit(getContext());
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {

            }
        });
    }
}
