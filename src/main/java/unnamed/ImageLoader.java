package unnamed;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class ImageLoader {
    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }
}
