/*
 * Writes to Android's log, using greathit as the tag whenever the given tag is null or empty;
 * debug, info and verbose are alternate names that follow the same rule.
 */
package unnamed;

import android.util.Log;

public class Logger {
    public static final String DEFAULT_TAG = "greathit";

    public static String tag(String tag) {
        // tag(null) and tag("") both give greathit; any other text is kept exactly as given.
        return tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
    }

    public static void logI(String tag, String msg) {
        Log.i(tag(tag), msg);
    }

    public static void logW(String tag, String msg) {
        Log.w(tag(tag), msg);
    }

    public static void logE(String tag, String msg) {
        Log.e(tag(tag), msg);
    }

    public static void logD(String tag, String msg) {
        Log.d(tag(tag), msg);
    }

    public static void debug(String tag, String msg) {
        logD(tag, msg);
    }

    public static void info(String tag, String msg) {
        logI(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag(tag), msg);
    }
}
