package unnamed;

import android.content.Context;

/**
 * The attribution lookup of {@link UserInfoFetcher}, marked as the daily one or not.
 */
public class ConfigFetcher extends UserInfoFetcher {
    public ConfigFetcher(Context context) {
        super(context);
    }

    public void fetch(boolean daily, ResponseListener onResponse, ErrorListener onError) {
        lookup(daily, onResponse, onError);
    }
}
