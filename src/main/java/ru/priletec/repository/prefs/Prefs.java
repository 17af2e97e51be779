package ru.priletec.repository.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import ru.priletec.utils.Settings;

/**
 * Prefs works with application-based settings
 */
public class Prefs {

    /**
     * Holds the single shared instance; stays null until init() runs, and getInstance() throws
     * until then.
     */
    private static Prefs prefs;

    private final SharedPreferences preferences;
    private final Context context;

    private Prefs(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The one-time copy from the old Settings store runs on construction, so every caller of
        // getInstance() sees migrated values.
        if (!hasExportedFromOldSettings()) {
            exportFromOldSettingsFile();
        }
    }

    public static void init(Context context) {
        prefs = new Prefs(context);
    }

    /**
     * Throws instead of creating lazily because no Context is available here; init() has to be
     * called first.
     */
    public static Prefs getInstance() {
        if (prefs == null) {
            throw new RuntimeException("Please init Prefs in Application class");
        }
        return prefs;
    }

    /**
     * Values are copied only when the old store holds a non-empty phone, but the exported flag is
     * set either way, so this never runs again on a later launch.
     */
    private void exportFromOldSettingsFile() {
        Settings settings = Settings.restore(context);
        if (!TextUtils.isEmpty(settings.getPhone())) {
            setFirstLaunch(settings.isFirstLaunch());
            setPhone(settings.getPhone());
            setGuid(settings.getGuid());
            setSecureCode(settings.getSecureCode());
            setEmail(settings.getEmail());
            // All four token fields are read from getAccessToken(), which must be non-null
            // whenever a phone is present.
            setIfreeTimestamp(settings.getAccessToken().getTimestamp());
            setIfreeAccessToken(settings.getAccessToken().getAccessToken());
            setIfreeExpiresIn(settings.getAccessToken().getExpiresIn());
            setIfreePushToken(settings.getAccessToken().getPushToken());
            setPushEnabled(settings.isPushesEnabled());
        }
        // Written with apply(), so a crash before the async write finishes would run the export
        // again on the next start.
        setExportedFromOldSettings(true);
    }

    /**
     * Return flag if we have exported settings from Settings class
     * to Preferences once
     * @return true if already done
     */
    public boolean hasExportedFromOldSettings() {
        return preferences.getBoolean("hasExportedFromOldSettings", false);
    }

    private void setExportedFromOldSettings(boolean exportedFromOldSettings) {
        preferences.edit().putBoolean("hasExportedFromOldSettings", exportedFromOldSettings).apply();
    }

    /**
     * Return getted from shared prefs flag to describe if app launched first time.
     * @return first launch or not.
     */
    public boolean isFirstLaunch() {
        // Defaults to true, so a fresh install or a cleared store counts as a first launch.
        return preferences.getBoolean("firstLaunch", true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        preferences.edit().putBoolean("firstLaunch", firstLaunch).apply();
    }
/**
     * Return getted from shared prefs phone login
     * @return phone
     */
    public String getPhone() {
        return preferences.getString("phone", null);
    }
    public void setPhone(final String phone) {
        preferences.edit().putString("phone", phone).apply();
    }

    /**
     * Return getted from shared prefs priletec guid
     * @return guid
     */
    public String getGuid() {
        return preferences.getString("guid", null);
    }
    public void setGuid(final String guid) {
        preferences.edit().putString("guid", guid).apply();
    }

    /**
     * Return getted from shared prefs code
     * @return secure code
     */
    public String getSecureCode() {
        return preferences.getString("secureCode", null);
    }
    public void setSecureCode(final String secureCode) {
        preferences.edit().putString("secureCode", secureCode).apply();
    }

    /**
     * Return getted from shared prefs email
     * @return user email
     */
    public String getEmail() {
        return preferences.getString("email", null);
    }
    public void setEmail(String email) {
        preferences.edit().putString("email", email).apply();
    }

    /**
     * Timestamp of last getPushToken query
     * @return timestamp
     */
    public Long getIfreeTimestamp() {
        // A missing value reads as 0, and together with a zero expiry that makes any stored token
        // count as expired.
        return preferences.getLong("ifreeTimestamp", 0);
    }
    /**
     * Takes a boxed Long that is unboxed for putLong, so passing null throws a
     * NullPointerException.
     */
    public void setIfreeTimestamp(final Long ifreeTimestamp) {
        preferences.edit().putLong("ifreeTimestamp", ifreeTimestamp).apply();
    }

    /**
     * access_token to authorize user in iFree
     * @return access_token
     */
    public String getIfreeAccessToken() {
        return preferences.getString("ifreeAccessToken", null);
    }
    public void setIfreeAccessToken(final String ifreeAccessToken) {
        preferences.edit().putString("ifreeAccessToken", ifreeAccessToken).apply();
    }

    /**
     * Expired time of access_token
     * @return expires in
     */
    public Long getIfreeExpiresIn() {
        return preferences.getLong("ifreeExpiresIn", 0);
    }
    public void setIfreeExpiresIn(final Long ifreeExpiresIn) {
        preferences.edit().putLong("ifreeExpiresIn", ifreeExpiresIn).apply();
    }

    /**
     * ifreePushToken of current device
     * @return ifreePushToken
     */
    public String getIfreePushToken() {
        return preferences.getString("ifreePushToken", null);
    }

    public void setIfreePushToken(final String ifreePushToken) {
        preferences.edit().putString("ifreePushToken", ifreePushToken).apply();
    }

    /**
     * Check if inner application's push service is enabled (not notifications)
     * @return boolean, if it's enabled
     */
    public boolean isPushEnabled() {
        return preferences.getBoolean("pushEnabled", false);
    }

    public void setPushEnabled(boolean pushEnabled) {
        preferences.edit().putBoolean("pushEnabled", pushEnabled).apply();
    }

    /**
     * Check if we already shown for agreement dialog abut new payment system
     * @return boolean
     */
    public boolean hasNewPaymentDialogShown(String agreementId) {
        // A missing set is treated as "not shown" for every agreement.
        Set<String> agreements = preferences.getStringSet("hasNewPaymentDialogShownCredits", null);
        if (agreements != null) {
            for (String agreement : agreements) {
                if (agreement.equals(agreementId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The set returned by getStringSet must not be modified in place, so a fresh copy is built and
     * stored; a duplicate id leaves the set unchanged.
     */
    public void setNewPaymentDialogShown(String agreementId) {
        Set<String> agreements = preferences.getStringSet("hasNewPaymentDialogShownCredits", null);
        Set<String> copyAgreements = new HashSet<>();
        if (agreements != null) {
            copyAgreements.addAll(agreements);
        }
        copyAgreements.add(agreementId);
        preferences.edit().putStringSet("hasNewPaymentDialogShownCredits", copyAgreements).apply();
    }

    /**
     * We should keep
     * - hasExportedFromOldSettings
     * - firstLaunch
     * - pushEnabled
     */
    public void reset() {
        // The kept flags are read before clear() and written back afterwards. Because every edit
        // is applied in order, the clear never removes the rewritten values.
        boolean hasExported = hasExportedFromOldSettings();
        boolean hasLaunched = isFirstLaunch();
        boolean hasPushEnabled = isPushEnabled();

        preferences.edit().clear().apply();

        setExportedFromOldSettings(hasExported);
        setFirstLaunch(hasLaunched);
        setPushEnabled(hasPushEnabled);
    }

    public boolean isDemo() {
        return preferences.getBoolean("isDemo", false);
    }

    public void setIsDemo(boolean isDemo) {
        preferences.edit().putBoolean("isDemo", isDemo).apply();
    }
}
