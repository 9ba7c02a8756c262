/*
 * Turns attribution results and events into records for the device event log, and can also send an
 * event on to the server through UserInfoFetcher.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsReporter {
    public static void reportResult(LoginResult result, String url) {
        JSONObject data = new JSONObject();
        // A failing put is only logged; the object is still saved, holding whatever keys went in
        // before the failure.
        try {
            data.put("channel", result.channel);
            data.put("loggedIn", result.loggedIn);
            data.put("sourceType", result.sourceType);
            data.put("url", url);
        } catch (JSONException e) {
            Logger.logW(null, e.getMessage());
        }
        EventStorage.getInstance(ActivityTracker.getApplication()).save("attribution_result", data);
    }

    /** Keeps the event on the device when {@code store}, sends it to the server when {@code send}. */
    public static void reportEvent(int type, String message, boolean store, boolean send) {
        // store and send are checked independently, so an event may be saved, sent, both or
        // neither.
        if (store) {
            EventStorage.getInstance(ActivityTracker.getApplication()).save("event", UserInfoFetcher.eventOf(type, message));
        }
        if (send) {
            new UserInfoFetcher(ActivityTracker.getApplication()).report(type, message);
        }
    }
}
