/*
 * Provides a home-screen widget that shows a reward amount and opens the main module's activity
 * when tapped. buildViews fills the text views and attaches the launch PendingIntent. It takes the
 * amount from a stored preference string or, failing that, from a fresh random number. onUpdate
 * and refreshWidget push its result to every instance of this provider. onEnabled starts the
 * widget service, stores a preference flag, logs a ROM-dependent analytics event and, on some
 * ROMs, schedules a job. onReceive lets the base class handle the standard widget broadcasts
 * first.
 */
package com.tormevik.toolwidgets.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.air.stepaward.base.utils.Rom
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.Utils
import com.tormevik.toolwidgets.R
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import java.math.RoundingMode
import kotlin.random.Random
import unnamed.AppContext
import unnamed.DebugLog
import unnamed.EventTracker
import unnamed.ModuleProvider
import unnamed.NumberFormatter
import unnamed.PrefStore
import unnamed.StringDecoder
import unnamed.SystemInfo

class PacketRewardWidget : AppWidgetProvider() {

    companion object {
        @JvmField
        val logTag = StringDecoder.decode("")

        @JvmField
        val refreshAction = StringDecoder.decode("")
    }

    fun refreshWidget() {
        val ctx = Utils.getApp()
        val remoteViews = buildViews(ctx)
        val appWidgetManager = AppWidgetManager.getInstance(Utils.getApp())
        val componentName =
            ComponentName(Utils.getApp(), PacketRewardWidget::class.java)
        appWidgetManager?.updateAppWidget(componentName, remoteViews)
    }

    fun buildViews(context: Context): RemoteViews {
        DebugLog.d(StringDecoder.decode("") + (SystemInfo.isHuawei() || SystemInfo.isHonor()))
        val packageName = context.packageName
        val remoteViews =
            RemoteViews(packageName, R.layout.layout_widget_packet_reward)

        remoteViews.setTextViewText(R.id.tv_center_text, StringDecoder.decode(""))
        val endText: String
        // The stored string is used only when it is non-empty and differs from a decoded value;
        // each check reads the preference again instead of caching it.
        if (PrefStore.getString(StringDecoder.decode(""), "") != ""
            && PrefStore.getString(StringDecoder.decode(""), "") != StringDecoder.decode("")) {
            DebugLog.i(
                logTag, StringDecoder.decode("") + PrefStore.getString(StringDecoder.decode(""), "")
            )
            // The stored text is shown as it is, with a decoded suffix appended.
            endText = PrefStore.getString(StringDecoder.decode(""), "") + StringDecoder.decode("")
        } else {
            // no stored amount yet: show a random one between 34 and 50.88
            val finalAward = Random.nextDouble(16.88) + 34
            DebugLog.i(
                logTag, StringDecoder.decode("") + finalAward
            )

            // A draw of 7.219 gives 41.219, which is passed with two places and RoundingMode.DOWN;
            // nothing is saved, so each rebuild may show a different amount.
            endText = NumberFormatter.formatNumber(finalAward, 2, RoundingMode.DOWN, false) + StringDecoder.decode("")
        }
        remoteViews.setTextViewText(R.id.tv_end_text, endText)

        val intent = Intent(context, ModuleProvider.getInstance().getMainModule().getMainActivity()::class.java)
        intent.action = StringDecoder.decode("")
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))

        // Request code 922 differs from the other widget's 934, so the two providers'
        // PendingIntents are kept apart.
        val requestCode = 922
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
        // The widget service is started only with a non-null context; the preference flag and the
        // tracking below run either way.
        if (context != null) {
            ModuleProvider.getInstance().getWidgetService().start(context)
        }
        PrefStore.putBoolean(
            StringDecoder.decode(""),
            true
        )

        // Huawei ROMs log one event and all others log a different one; OPPO, Realme and OnePlus
        // ROMs also pass 12150 and a decoded string to AppContext.scheduleJob.
        if (Rom.isHuaweiRom()) {
            EventTracker.track(
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        } else {
            EventTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            if (RomUtils.isOppo() || Rom.isRealmeRom() || RomUtils.isOneplus()) {
                AppContext.scheduleJob(
                    12150,
                    StringDecoder.decode("")
                )
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)

        when (intent?.action) {

            // Only this decoded action rebuilds the views; refreshAction below just logs.
            StringDecoder.decode("") -> {
                DebugLog.i(logTag, StringDecoder.decode(""))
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
        // appWidgetIds is ignored: every id registered for this provider receives the same views,
        // and a null manager skips the update.
        appWidgetManager?.updateAppWidget(
            appWidgetManager.getAppWidgetIds(
                ComponentName(
                    context,
                    PacketRewardWidget::class.java
                )
            ), remoteViews
        )
    }

}
