/*
 * Sends stored events to the server. flushStats reads everything EventStorage holds and, if the
 * text is not empty, reports it as one message of type STATS_REPORT_TYPE before clearing the
 * storage.
 */
package unnamed;

public class StatsManager {
    public static final int STATS_REPORT_TYPE = 0;
    public static final StatsManager instance = new StatsManager();

    public static StatsManager getInstance() {
        return instance;
    }

    /** Sends what the device holds in one report and empties it. */
    public void flushStats() {
        EventStorage storage = EventStorage.getInstance(ActivityTracker.getApplication());
        String events = storage.readAll();
        // With nothing stored, no request is made and the storage is left alone.
        if (!events.isEmpty()) {
            new UserInfoFetcher(ActivityTracker.getApplication()).report(STATS_REPORT_TYPE, events);
            // report only queues the request on ThreadHelper's thread, so the storage is cleared
            // before the server answers.
            storage.clear();
        }
    }
}
