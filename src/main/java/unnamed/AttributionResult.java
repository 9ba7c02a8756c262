/*
 * The fields read from an attribution answer, filled in by ResponseParser.fill; isEmpty treats a
 * null or empty channel as no attribution.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public class AttributionResult {
    public int status;
    public String channel;
    public boolean loggedIn;
    public int sourceType;
    public boolean switchEnabled;
    public JSONObject adData;

    /** No channel was attributed. */
    public boolean isEmpty() {
        return TextUtils.isEmpty(channel);
    }
}
