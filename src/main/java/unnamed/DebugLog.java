/*
 * Short names for Logger's info and debug output; d always uses the default tag.
 */
package unnamed;

public class DebugLog {
    public static void i(String tag, String msg) {
        Logger.logI(tag, msg);
    }

    public static void d(String msg) {
        Logger.logD(null, msg);
    }
}
