/*
 * Provides a home-screen widget whose only behaviour is a tap that opens the main module's
 * activity. buildViews inflates the layout and attaches the launching PendingIntent. onUpdate and
 * refreshWidget both call buildViews and push the result to every instance of this provider:
 * onUpdate uses the system-supplied manager, and refreshWidget looks one up from the application
 * context. onEnabled stores a preference flag, opens the activity at once and logs an analytics
 * event, while onDisabled logs another event. onReceive lets the base class dispatch the standard
 * widget broadcasts before it reacts to its own decoded actions.
 */
package com.tormevik.toolwidgets.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.blankj.utilcode.util.Utils
import com.tormevik.toolwidgets.R
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import unnamed.DebugLog
import unnamed.EventTracker
import unnamed.ModuleProvider
import unnamed.PrefStore
import unnamed.StringDecoder
import unnamed.SystemInfo

class OutSmallWidget : AppWidgetProvider() {

    companion object {
        @JvmField
        val logTag = StringDecoder.decode("")

        @JvmField
        val refreshAction = StringDecoder.decode("")
    }

    /**
     * Needs no caller context: it uses the application context from Utils and replaces the views
     * of every instance registered under this provider's ComponentName.
     */
    fun refreshWidget() {
        val ctx = Utils.getApp()
        val remoteViews = buildViews(ctx)
        val appWidgetManager = AppWidgetManager.getInstance(Utils.getApp())
        val componentName = ComponentName(Utils.getApp(), OutSmallWidget::class.java)
        appWidgetManager?.updateAppWidget(componentName, remoteViews)
    }

    fun buildViews(context: Context): RemoteViews {
        DebugLog.i(StringDecoder.decode(""), StringDecoder.decode(""))
        DebugLog.d(StringDecoder.decode("") + (SystemInfo.isHuawei() || SystemInfo.isHonor()))
        val packageName = context.packageName
        val remoteViews = RemoteViews(packageName, R.layout.layout_widget_outsmall)

        // Only the runtime class of the object returned by getMainActivity() is used, so the
        // intent targets whatever activity class that instance has.
        val intent = Intent(context, ModuleProvider.getInstance().getMainModule().getMainActivity()::class.java)
        intent.action = StringDecoder.decode("")
        // CLEAR_TASK takes effect only together with NEW_TASK, and it empties the target task
        // before the activity starts.
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))

        // This request code differs from the other widget's 922, which keeps their PendingIntents
        // from matching even when the intents compare equal; FLAG_UPDATE_CURRENT replaces the
        // extras of an existing match.
        val requestCode = 934
        val flags = PendingIntent.FLAG_UPDATE_CURRENT
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, flags)
        val pendingIntent =
            PendingIntent.getActivity(context, requestCode, intent, flags)
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, intent, flags)

        remoteViews.setOnClickPendingIntent(R.id.rl_root, pendingIntent)

        return remoteViews
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        EventTracker.track(
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode("")
        )
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        DebugLog.i(logTag, StringDecoder.decode(""))

        PrefStore.putBoolean(StringDecoder.decode(""), true)

        val intent = Intent(context, ModuleProvider.getInstance().getMainModule().getMainActivity()::class.java)
        intent.action = StringDecoder.decode("")
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
        // With a null context the launch is skipped, but the flag above is still stored and the
        // event below is still tracked.
        context?.startActivity(intent)

        EventTracker.track(
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode("")
        )
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        DebugLog.i(StringDecoder.decode(""), StringDecoder.decode(""))
        when (intent?.action) {
            StringDecoder.decode("") -> {
                refreshWidget()
            }

            refreshAction -> {
                DebugLog.i(logTag, StringDecoder.decode(""))
            }
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        val remoteViews = buildViews(context)
        // appWidgetIds is ignored: all ids for this provider are fetched and given the same views,
        // and a null manager skips the update.
        appWidgetManager?.updateAppWidget(
            appWidgetManager.getAppWidgetIds(
                ComponentName(
                    context,
                    OutSmallWidget::class.java
                )
            ), remoteViews
        )
    }
}
