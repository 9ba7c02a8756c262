/*
 * Holds the tracker passed in at construction; refresh only asks the shared AdPreloadManager to
 * refresh its preloads. getInstance builds a new object on each call.
 */
package unnamed;

public class SdkManager {
    public final ActivityTracker.Tracker tracker;

    public SdkManager(ActivityTracker.Tracker tracker) {
        this.tracker = tracker;
    }

    public static SdkManager getInstance(ActivityTracker.Tracker tracker) {
        return new SdkManager(tracker);
    }

    public void refresh() {
        AdPreloadManager.getInstance().refreshPreloads();
    }
}
