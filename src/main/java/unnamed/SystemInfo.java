/*
 * Small device and channel queries. The activity channel comes from AttributionManager, Huawei
 * detection from blankj RomUtils, and Honor from the build manufacturer, compared without regard
 * to case.
 */
package unnamed;

import android.os.Build;

import com.blankj.utilcode.util.RomUtils;

public class SystemInfo {
    public static String getActivityChannel() {
        return AttributionManager.getInstance().getChannel();
    }

    public static boolean isHuawei() {
        return RomUtils.isHuawei();
    }

    public static boolean isHonor() {
        return "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
