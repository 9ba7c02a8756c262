/*
 * Reports the device's model name as given by Build.MODEL.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public class DeviceInfo {
    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }
}
