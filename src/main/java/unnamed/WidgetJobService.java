/*
 * Job that starts the widget service from ModuleProvider. Returning false from both callbacks
 * reports the work as done and asks for no reschedule.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class WidgetJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        ModuleProvider.getInstance().getWidgetService().start(this);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
