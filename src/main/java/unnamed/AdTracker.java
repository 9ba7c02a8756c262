/*
 * Saves ad data as an "ad_attribution" line in the device event log kept by EventStorage.
 */
package unnamed;

import org.json.JSONObject;

public class AdTracker {
    public static void trackAttribution(JSONObject adData) {
        EventStorage.getInstance(ActivityTracker.getApplication()).save("ad_attribution", adData);
    }
}
