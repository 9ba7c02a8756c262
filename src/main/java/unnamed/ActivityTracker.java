/*
 * Static entry points over the running app: the Application from Utils, whether any activity is on
 * top, whether the app is in the background, and logout through the user service that
 * ServiceLocator returns. One shared Tracker holds a channel string along with fixed login
 * settings.
 */
package unnamed;

import android.app.Application;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.xiang.yun.common.base.services.IUserService;

public class ActivityTracker {
    /**
     * Created once when the class loads; getTracker returns this same object, so a channel set
     * through any caller is seen by all.
     */
    public static final Tracker tracker = new Tracker();

    public static Application getApplication() {
        return Utils.getApp();
    }

    public static Tracker getTracker() {
        return tracker;
    }

    /** An activity of the app is in front. */
    public static boolean isAppReady(Application application) {
        return ActivityUtils.getTopActivity() != null;
    }

    /** The app is in the background. */
    public static boolean isAppIdle() {
        return !AppUtils.isAppForeground();
    }

    public static void clearLoginState() {
        ServiceLocator.getService(IUserService.class).logout();
    }

    /** The attribution settings of the app. */
    public static class Tracker {
        public String channel;

        public void setChannel(String channel) {
            this.channel = channel;
        }

        /**
         * Fixed answers: login is never required and no result callback holder is returned.
         */
        public boolean isLoginRequired() {
            return false;
        }

        public ResultCallbackHolder getResultCallbackHolder() {
            return null;
        }
    }
}
