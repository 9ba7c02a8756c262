/*
 * Adds the fields of a login answer to the attribution fields; ResponseParser.parseLogin reads
 * them from the server's JSON.
 */
package unnamed;

import java.util.List;

public class LoginResult extends AttributionResult {
    public int resultCode;
    public int configId;
    public SecondAttribution secondAttribution;
    public List<String> blockedSources;

    public static class SecondAttribution {
        public long time;
    }
}
