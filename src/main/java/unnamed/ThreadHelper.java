/*
 * Runs background work on one shared thread, so tasks submitted here run one after another in the
 * order they were submitted.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadHelper {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void runAsync(Runnable runnable) {
        executor.execute(runnable);
    }
}
