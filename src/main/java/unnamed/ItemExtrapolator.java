package unnamed;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ItemExtrapolator {

    /**
     * Will return the item at the requested location. If the requested location is outside the
     * range of the array, this will extrapolate a value.
     *
     * @param items the List of Keyframes to query for. NOT NULL
     * @param i     the index within the List to return
     * @return either the Keyframe at the requested location or a Keyframe that is an
     * extrapolation of the data within the List
     */
    public static Keyframe getItemAt(final List<Keyframe> items, int i) {
        if (i >= 0 && i <= items.size() - 1) {
            return items.get(i);
        } else {
            final int diff;
            final Keyframe base;
            if (i < 0) {
                diff = i;
                base = items.get(0);
            } else {
                diff = i - items.size() + 1;
                base = items.get(items.size() - 1);
            }
            final Keyframe keyframe = new Keyframe();
            keyframe.x1 = base.x1 + diff * base.getWidth();
            keyframe.y1 = base.y1;
            keyframe.x2 = base.x2 + diff * base.getWidth();
            keyframe.y2 = base.y2;
            keyframe.x3 = base.x3 + diff * base.getWidth();
            keyframe.y3 = base.y3;
            keyframe.x4 = base.x4 + diff * base.getWidth();
            keyframe.y4 = base.y4;
            return keyframe;
        }
    }
}
