/*
 * One shared provider holds two helpers: one that names the launcher page and one that asks the
 * app's two widget providers to redraw. Callers reach both through getInstance.
 */
package unnamed;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.midaza.shortvideo.greathit.MainActivity;
import com.tormevik.toolwidgets.widgets.OutSmallWidget;
import com.tormevik.toolwidgets.widgets.PacketRewardWidget;

public class ModuleProvider {
    public static final ModuleProvider instance = new ModuleProvider();
    public final MainModule mainModule = new MainModule();
    public final WidgetService widgetService = new WidgetService();

    public static ModuleProvider getInstance() {
        return instance;
    }

    public MainModule getMainModule() {
        return mainModule;
    }

    public WidgetService getWidgetService() {
        return widgetService;
    }

    public static class MainModule {
        /** The launcher page; callers take its class. */
        public Activity getMainActivity() {
            return new MainActivity();
        }
    }

    public static class WidgetService {
        /** Makes every placed widget redraw now. */
        public void start(Context context) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // For each provider, the ids of its placed widgets go out in an explicit
            // ACTION_APPWIDGET_UPDATE broadcast, the same intent the system sends, so the
            // provider's onUpdate runs for them; with none placed the id array is empty and
            // onUpdate is not called.
            for (Class<?> provider : new Class<?>[]{OutSmallWidget.class, PacketRewardWidget.class}) {
                int[] ids = manager.getAppWidgetIds(new ComponentName(context, provider));
                context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                        .setClass(context, provider)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
            }
        }
    }
}
