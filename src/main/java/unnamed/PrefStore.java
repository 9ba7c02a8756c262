/*
 * Static shortcuts to the file named after the package plus _preferences, the same file
 * PreferenceManager uses for default preferences.
 */
package unnamed;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * The app's default shared preferences.
 */
public class PrefStore {
    public static PreferenceStore store() {
        Application app = Utils.getApp();
        // A new wrapper is made on every call; the platform caches SharedPreferences by name, so
        // each one reaches the same underlying object.
        return new PreferenceStore(app, app.getPackageName() + "_preferences");
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return store().getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return store().get(key, Integer.class, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return store().get(key, String.class, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        store().putBoolean(key, value);
    }

    public static void putInt(String key, int value) {
        store().putInt(key, value);
    }
}
