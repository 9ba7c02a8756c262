/*
 * Wraps one private SharedPreferences file, with reads that check the stored value's type and
 * writes that save in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named shared-preferences file. A value stored under a key with another type reads as the
 * default, so keys that share a name never throw.
 */
public class PreferenceStore {
    public final SharedPreferences preferences;

    public PreferenceStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public <T> T get(String key, Class<T> type, T defaultValue) {
        // The value is taken from getAll and kept only if it matches the type: an int 3 read as
        // String gives defaultValue, as does a missing key.
        Object value = preferences.getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    public String getString(String key) {
        return get(key, String.class, null);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return get(key, Boolean.class, defaultValue);
    }

    /**
     * Gives 0 when the key is missing or holds another type.
     */
    public int getInt(String key) {
        return get(key, Integer.class, 0);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk later, so a read right after already
        // sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
