/*
 * Builds small JSON payloads and saves them as typed lines in the device event log.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {
    public static final EventTracker instance = new EventTracker();

    public static EventTracker getInstance() {
        return instance;
    }

    /**
     * Two key-value pairs per event. If key1 equals key2, the second value replaces the first; a
     * null value leaves its key out, and a null key makes put throw, which is only logged.
     */
    public static void track(String event, String key1, String value1, String key2, String value2) {
        JSONObject data = new JSONObject();
        try {
            data.put(key1, value1);
            data.put(key2, value2);
        } catch (JSONException e) {
            Logger.logW(null, e.getMessage());
        }
        EventStorage.getInstance(Utils.getApp()).save(event, data);
    }

    /**
     * Saved as type "login" with channel, loggedIn and sourceType; unlike
     * AnalyticsReporter.reportResult, it carries no url.
     */
    public void trackLogin(AttributionResult result) {
        JSONObject data = new JSONObject();
        try {
            data.put("channel", result.channel);
            data.put("loggedIn", result.loggedIn);
            data.put("sourceType", result.sourceType);
        } catch (JSONException e) {
            Logger.logW(null, e.getMessage());
        }
        EventStorage.getInstance(Utils.getApp()).save("login", data);
    }
}
