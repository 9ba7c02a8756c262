/*
 * Stores the config id in the app's default preferences under key_config_id, through PrefStore.
 */
package unnamed;

public class ConfigManager {
    public static final String KEY_CONFIG_ID = "key_config_id";
    public static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    public void setConfigId(int configId) {
        PrefStore.putInt(KEY_CONFIG_ID, configId);
    }
}
