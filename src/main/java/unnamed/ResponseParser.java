/*
 * Turns answer bodies into an AttributionResult or a LoginResult: toJson parses the body, fill
 * copies the shared fields, and parseLogin adds its own. Every read uses an opt getter, so a
 * missing or mistyped field takes its default, such as "" for channel or 0 for configId, instead
 * of throwing.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the attribution server's answers; an answer that is not JSON gives an empty result.
 */
public class ResponseParser {
    public static AttributionResult parseAttribution(String body) {
        AttributionResult result = new AttributionResult();
        fill(result, toJson(body));
        return result;
    }

    public static LoginResult parseLogin(String body) {
        LoginResult result = new LoginResult();
        JSONObject json = toJson(body);
        fill(result, json);
        result.configId = json.optInt("configId");
        JSONObject second = json.optJSONObject("secondAttribution");
        // secondAttribution and blockedSources stay null when absent from the answer, unlike the
        // scalar fields, which fall back to defaults.
        if (second != null) {
            result.secondAttribution = new LoginResult.SecondAttribution();
            result.secondAttribution.time = second.optLong("time");
        }
        JSONArray blocked = json.optJSONArray("blockedSources");
        if (blocked != null) {
            result.blockedSources = new ArrayList<>();
            for (int i = 0; i < blocked.length(); i++) {
                // optString turns a non-string entry into its text, so 7 becomes "7" and JSON null
                // becomes "null".
                result.blockedSources.add(blocked.optString(i));
            }
        }
        return result;
    }

    public static void fill(AttributionResult result, JSONObject json) {
        result.channel = json.optString("channel");
        result.loggedIn = json.optBoolean("loggedIn");
        result.sourceType = json.optInt("sourceType");
        result.switchEnabled = json.optBoolean("switchEnabled");
        result.adData = json.optJSONObject("adData");
    }

    public static JSONObject toJson(String body) {
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            Logger.logW(null, "not an attribution answer: " + body);
            return new JSONObject();
        }
    }
}
