/*
 * Reads two flags from PrefStore. Ads count as allowed until something else is stored, while
 * privacy acceptance counts as false until true is stored.
 */
package unnamed;

public class SettingsHelper {
    public static final SettingsHelper INSTANCE = new SettingsHelper();
    public static final String KEY_AD_ALLOWED = "key_ad_allowed";
    public static final String KEY_PRIVACY_ACCEPTED = "key_privacy_accepted";

    public boolean isAdAllowed() {
        return PrefStore.getBoolean(KEY_AD_ALLOWED, true);
    }

    public boolean isPrivacyAccepted() {
        return PrefStore.getBoolean(KEY_PRIVACY_ACCEPTED, false);
    }
}
