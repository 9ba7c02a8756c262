/*
 * Returns the activity currently on top, and registers a periodic job for WidgetJobService under a
 * caller-chosen job id, carrying the given tag in its extras.
 */
package unnamed;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

import java.util.concurrent.TimeUnit;

public class AppContext {
    public static Activity getCurrentActivity() {
        return ActivityUtils.getTopActivity();
    }

    /**
     * Redraws the widgets every 15 minutes through {@link WidgetJobService}.
     */
    public static void scheduleJob(int jobId, String tag) {
        Context context = Utils.getApp();
        PersistableBundle extras = new PersistableBundle();
        extras.putString("tag", tag);
        // Fifteen minutes is the platform's minimum period, and shorter ones are raised to it.
        // Scheduling again with the same jobId replaces the earlier job instead of adding a second
        // one.
        JobInfo job = new JobInfo.Builder(jobId, new ComponentName(context, WidgetJobService.class))
                .setPeriodic(TimeUnit.MINUTES.toMillis(15))
                .setExtras(extras)
                .build();
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(job);
    }
}
