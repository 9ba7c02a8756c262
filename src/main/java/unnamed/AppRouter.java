/*
 * One Navigator, reached through the shared AppRouter instance, opens web pages in whichever app
 * handles ACTION_VIEW; the agreement and privacy links take their addresses from string resources.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.midaza.shortvideo.greathit.R;

public class AppRouter {
    public static final AppRouter instance = new AppRouter();
    public final Navigator navigator = new Navigator();

    public static AppRouter getInstance() {
        return instance;
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public static class Navigator {
        public void openUserAgreement(Activity activity) {
            openUrl(activity, activity.getString(R.string.user_agreement_url));
        }

        public void openPrivacyPolicy(Activity activity) {
            openUrl(activity, activity.getString(R.string.privacy_policy_url));
        }

        public void openUrl(Activity activity, String url) {
            // If no installed app can view the link, startActivity throws
            // ActivityNotFoundException to the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
