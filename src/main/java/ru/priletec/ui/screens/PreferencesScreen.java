/*
 * Settings screen that lets the user toggle push notifications and PIN protection, open SMS
 * banking, go back or log out. onShow binds the views, wires the click and checked-change
 * listeners and seeds both checkboxes from Prefs. onActivityResume later reconciles the push
 * preference with the system notification setting when the user comes back, for instance from the
 * settings page the push listener can open. The notificationSettingsOpened flag is the state these
 * two paths share, and demo mode disables both toggles.
 */
package ru.priletec.ui.screens;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.priletec.R;
import ru.priletec.api.ApiService;
import ru.priletec.api.ErrorSubscriber;
import ru.priletec.models.realm.SmsCommands;
import ru.priletec.models.response.WrapperResponse;
import ru.priletec.repository.data.DataRepository;
import ru.priletec.repository.prefs.Prefs;
import ru.priletec.ui.AuthManager;
import ru.priletec.ui.dialog.DialogUtil;
import ru.priletec.ui.screens.activation.PINScreen;
import ru.priletec.ui.widgets.AssetFontTextView;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.ContextUtils;
import ru.priletec.utils.NotificationUtils;

public class PreferencesScreen extends DemoScreen {
    @BindView(R.id.back) ImageView back;
    @BindView(R.id.exit) ImageView exit;
    @BindView(R.id.push_state) CheckBox pushState;
    @BindView(R.id.pin_state) CheckBox pinState;
    @BindView(R.id.sms_block) LinearLayout smsBlock;
    @BindView(R.id.sms_banking) AssetFontTextView smsBanking;

    /**
     * Set only when the user agrees to open the system notification settings, so the next resume
     * knows to turn push on if notifications were enabled there; it is cleared on every resume.
     */
    private boolean notificationSettingsOpened = false;

    @Override
    public View getView() {
        return ContextUtils.getView(getContext(), R.layout.screen_preferences);
    }

    @Override
    public void onActivityResume() {
        // Relies on pushState having been bound in onShow. If system notifications are off, push
        // is turned off whatever the stored preference says; if they are on, push is switched on
        // only after a trip to the settings page, otherwise the stored value stands.
        if (NotificationUtils.isNotificationEnabled(getContext())) {
            if(notificationSettingsOpened) {
                Prefs.getInstance().setPushEnabled(true);
                NotificationUtils.startIFreeService(getContext());
            }
        } else {
            NotificationUtils.disablePushNotification(getContext());
            disablePush();
            Prefs.getInstance().setPushEnabled(false);
        }
        notificationSettingsOpened = false;
        // Changing the checked state fires the listener set in onShow, so this sync can itself run
        // the enable or disable branch.
        pushState.setChecked(Prefs.getInstance().isPushEnabled());
    }

    @Override
    public void onShow(View view) {
        super.onShow(view);
        ButterKnife.bind(this, view);


        AnalyticsUtils.trackScreen(this, "Settings");
        AnalyticsUtils.trackEvent(this, "screen", "settings", "show");

        back.setOnClickListener(v -> getParent().back());
        exit.setOnClickListener(v -> {
            AnalyticsUtils.trackEvent(PreferencesScreen.this, "action", "logout", "press");
            // Logout runs only from the positive callback of the confirmation dialog.
            DialogUtil.showYesNoDialog(getContext(), null, getContext().getString(R.string.logout_message), dialog -> {
                AnalyticsUtils.trackInternalAnalytics("click", "logout", null, null);
                AuthManager.getInstance().unauth();
            }, null);
        });

        final SmsCommands smsCommands = DataRepository.getInstance().getSmsCommands();
        // The SMS entry is shown only when a command list exists and has at least one entry; a
        // null SmsCommands, a null list or an empty list all hide it.
        boolean smsBlockVisibility = smsCommands != null && smsCommands.getCommandsList() != null && smsCommands.getCommandsList().size() > 0;
        smsBlock.setVisibility(smsBlockVisibility ? View.VISIBLE : View.GONE);
        smsBanking.setOnClickListener(v -> getParent().go(new SMSBankingScreen()));

        // Seeded before the listener is attached, so setting the initial state does not run the
        // enable or disable logic.
        pushState.setChecked(Prefs.getInstance().isPushEnabled());
        pushState.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                // When system notifications are blocked the preference is not saved yet: the user
                // is asked to open the settings page, and a refusal unticks the box, which
                // re-enters this listener through the unchecked branch.
                if (NotificationUtils.isNotificationEnabled(getContext())) {
                    Prefs.getInstance().setPushEnabled(true);
                    NotificationUtils.startIFreeService(getContext());
                } else {
                    DialogUtil.showYesNoDialog(getContext(), null, getContext().getString(R.string.push_settings_message), dialog -> {
                        notificationSettingsOpened = true;
                        NotificationUtils.showApplicationNotificationSettings(getContext());
                    }, dialog -> {
                        pushState.setChecked(false);
                        NotificationUtils.disablePushNotification(getContext());
                    });
                }
            } else {
                NotificationUtils.disablePushNotification(getContext());
                Prefs.getInstance().setPushEnabled(false);
                disablePush();
            }
        });

        String pin = Prefs.getInstance().getSecureCode();
        // A non-empty stored secure code shows PIN protection as on; null or empty shows it off.
        if (pin != null && !pin.isEmpty()) pinState.setChecked(true);
        else pinState.setChecked(false);
        pinState.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                // PINScreen opens only when getSecureCode returns null.
                if(Prefs.getInstance().getSecureCode()==null)
                    getParent().go(new PINScreen());
            } else {
                // Turning the PIN off needs the current PIN: the code is cleared only in
                // onPinValid, while backing out re-ticks the box; that setChecked(true) re-enters
                // this listener, which does nothing because a code is still stored.
                getParent().go(new PINScreen(false, new PINScreen.PinScreenCallback() {
                    @Override public void onPinValid() {
                        Prefs.getInstance().setSecureCode(null);
                    }

                    @Override public void onBackPress() {
                        pinState.setChecked(true);
                    }
                }));
            }
        });

        // The toggles are seeded before being disabled, so in demo mode they show the stored state
        // but cannot be changed.
        if (Prefs.getInstance().isDemo()) {
            pushState.setEnabled(false);
            pinState.setEnabled(false);
        }
    }

    /**
     * Sends the push setting to the server through ApiService; the request is registered with
     * addSubscription, and only a successful response stores push as disabled.
     */
    private void disablePush() {
        addSubscription(ApiService.getInstance().setPush(true).subscribe(new ErrorSubscriber<WrapperResponse>() {
            @Override
            public void onError(String description, String result_note, Integer result) {

            }

            @Override
            public void onNext(WrapperResponse wrapperResponse) {
                Prefs.getInstance().setPushEnabled(false);
            }
        }));
    }
}
