/*
 * Reads named string values from the application's manifest meta-data.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The channel the app was shipped through, from the application's manifest meta-data.
 */
public class ChannelInfo {
    public static String getChannelName(Context context) {
        return getMetaData(context, "channel_name");
    }

    public static String getChannelId(Context context) {
        return getMetaData(context, "channel_id");
    }

    /**
     * String.valueOf turns an absent key into the text "null" and an integer such as 5 into "5";
     * the empty string comes only when the package lookup fails.
     */
    public static String getMetaData(Context context, String name) {
        try {
            return String.valueOf(context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.get(name));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
