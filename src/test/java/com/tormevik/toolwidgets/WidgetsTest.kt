/*
 * Robolectric tests of the two home screen widget providers, OutSmallWidget and
 * PacketRewardWidget, plus the Cash and NumberFormatter helpers. The providers are driven by the
 * system broadcasts for update, enable and disable, and by each provider's own refresh action.
 * Widgets are created through the AppWidgetManager shadow, and the tests inspect the views it
 * inflates. In these tests, each enable or disable broadcast adds one line to EventStorage, which
 * the tests count.
 */
package com.tormevik.toolwidgets

import android.app.job.JobScheduler
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.preference.PreferenceManager
import android.widget.RemoteViews
import android.widget.TextView
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.Utils
import com.midaza.shortvideo.greathit.MainActivity
import com.tormevik.toolwidgets.data.Cash
import com.tormevik.toolwidgets.widgets.OutSmallWidget
import com.tormevik.toolwidgets.widgets.PacketRewardWidget
import java.math.RoundingMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import org.robolectric.shadows.ShadowBuild
import org.robolectric.util.ReflectionHelpers
import unnamed.EventStorage
import unnamed.NumberFormatter
import unnamed.PrefStore

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The shadow of the app's AppWidgetManager, used to create widgets and read their current
     * views.
     */
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    @Before
    fun useThisApp() {
        // The RomUtils cache is cleared right after this call so that each test detects the ROM
        // from the current Build values.
        Utils.init(app)
        // blankj keeps the first ROM it sees
        ReflectionHelpers.setStaticField(RomUtils::class.java, "bean", null)
    }

    /**
     * Targets the provider class directly and drains the main looper so that onReceive has run
     * before the assertions.
     */
    private fun broadcast(action: String, provider: Class<*>) {
        app.sendBroadcast(Intent(action).setClass(app, provider))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Counts the non-empty lines of the stored event text.
     */
    private fun events() = EventStorage.getInstance(app).readAll().lines().filter { it.isNotEmpty() }

    /**
     * commit writes synchronously, so the next broadcast reads the new amount.
     */
    private fun storeAmount(amount: String) =
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("", amount).commit()

    /**
     * Clicks the widget root and checks that MainActivity starts with both NEW_TASK and CLEAR_TASK
     * set; any other flags are masked out.
     */
    private fun assertOpensMainActivity(id: Int) {
        widgets.getViewFor(id).findViewById<android.view.View>(R.id.rl_root).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.flags and
                (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    @Test
    fun outSmallUpdateDrawsTheWidgetThatOpensTheApp() {
        val id = widgets.createWidget(OutSmallWidget::class.java, R.layout.layout_widget_outsmall)
        // An update broadcast makes the provider push views whose root opens the app.
        broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE, OutSmallWidget::class.java)
        assertOpensMainActivity(id)
    }

    @Test
    fun packetRewardShowsTheStoredAmountElseARandomOneAndOpensTheApp() {
        val id = widgets.createWidget(PacketRewardWidget::class.java, R.layout.layout_widget_packet_reward)
        // Right after creation, with no amount stored, the end text is a random amount with two
        // decimals between 34.00 and 50.88.
        val random = widgets.getViewFor(id).findViewById<TextView>(R.id.tv_end_text).text.toString()
        assertTrue(random, Regex("\\d+\\.\\d\\d").matches(random) && random.toDouble() in 34.0..50.88)

        // Once 12.34 is stored, an update shows it exactly.
        storeAmount("12.34")
        broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE, PacketRewardWidget::class.java)
        assertEquals("12.34", widgets.getViewFor(id).findViewById<TextView>(R.id.tv_end_text).text.toString())
        assertOpensMainActivity(id)
    }

    @Test
    fun enablingSavesTheFlagRecordsTheEventAndStartsWhatEachNeeds() {
        // Enabling OutSmall sets the flag the test reads from PrefStore, records one event, and
        // starts MainActivity.
        broadcast(AppWidgetManager.ACTION_APPWIDGET_ENABLED, OutSmallWidget::class.java)
        assertTrue(PrefStore.getBoolean("", false))
        assertEquals(1, events().size)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        val jobs = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // Enabling PacketReward records a second event and sends update broadcasts to both
        // providers.
        broadcast(AppWidgetManager.ACTION_APPWIDGET_ENABLED, PacketRewardWidget::class.java)
        assertEquals(2, events().size)
        assertEquals(
            setOf(OutSmallWidget::class.java.name, PacketRewardWidget::class.java.name),
            shadowOf(app).broadcastIntents.filter { it.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE }
                .map { it.component!!.className }.toSet())
        // With the default manufacturer, no job is pending under the id the test checks.
        assertNull(jobs.getPendingJob(12150))

        // With the manufacturer set to OPPO and the ROM cache cleared, enabling again schedules
        // that job.
        ShadowBuild.setManufacturer("OPPO")
        ReflectionHelpers.setStaticField(RomUtils::class.java, "bean", null)
        broadcast(AppWidgetManager.ACTION_APPWIDGET_ENABLED, PacketRewardWidget::class.java)
        assertNotNull(jobs.getPendingJob(12150))
    }

    @Test
    @Config(shadows = [WidgetServiceShadow::class])
    fun disablingRecordsTheEventAndTheRefreshActionRedraws() {
        // Each provider's disable broadcast records one event.
        broadcast(AppWidgetManager.ACTION_APPWIDGET_DISABLED, OutSmallWidget::class.java)
        broadcast(AppWidgetManager.ACTION_APPWIDGET_DISABLED, PacketRewardWidget::class.java)
        assertEquals(2, events().size)

        val id = widgets.createWidget(PacketRewardWidget::class.java, R.layout.layout_widget_packet_reward)
        val small = widgets.createWidget(OutSmallWidget::class.java, R.layout.layout_widget_outsmall)
        // Drains the looper so that the updates from creation finish before the amount is stored.
        shadowOf(Looper.getMainLooper()).idle()
        storeAmount("20.00")
        val endText = { widgets.getViewFor(id).findViewById<TextView>(R.id.tv_end_text).text.toString() }
        // The random amounts lie between 34.00 and 50.88, so 20.00 cannot appear by chance; it is
        // not shown before a refresh.
        assertNotEquals("20.00", endText())
        // PacketReward's own refresh action redraws the widget with the stored amount.
        broadcast(PacketRewardWidget.refreshAction, PacketRewardWidget::class.java)
        assertEquals("20.00", endText())

        // Makes the shadow build new views on every update, so a redraw shows up as a different
        // view object.
        widgets.setAlwaysRecreateViewsDuringUpdate(true)
        val before = widgets.getViewFor(small)
        // OutSmall's refresh action redraws the widget, and the new views still open the app.
        broadcast(OutSmallWidget.refreshAction, OutSmallWidget::class.java)
        assertNotSame(before, widgets.getViewFor(small))
        assertOpensMainActivity(small)
    }

    /** Does what the system's widget service does for a provider-wide update: redraws each placed widget. */
    @Implements(AppWidgetManager::class)
    class WidgetServiceShadow : ShadowAppWidgetManager() {
        /**
         * Looks up the provider's ids and updates each one with the same views.
         */
        @Implementation
        fun updateAppWidget(provider: ComponentName, views: RemoteViews) =
            updateAppWidget(getAppWidgetIds(provider), views)
    }

    @Test
    fun cashShowsTheUnitsAsMoneyRoundedDownUnlessSet() {
        // money is userCash divided by 10000 and cut to two decimals: 12345 gives 1.2345, shown as
        // 1.23, and 2900 gives 0.29.
        assertEquals(listOf("1.23", "0.29"), listOf(12345, 2900).map { Cash().apply { userCash = it }.money })
        // A money value that was set explicitly takes precedence over the one derived from
        // userCash.
        assertEquals("8.80", Cash().apply { userCash = 12345; money = "8.80" }.money)
    }

    @Test
    fun formatNumberRoundsTheShownDecimalWithTheGivenModeAndGroups() {
        // The double 0.29 lies slightly below 0.29 in binary, yet DOWN keeps 0.29, so rounding
        // works on the shown decimal form.
        assertEquals("0.29", NumberFormatter.formatNumber(0.29, 2, RoundingMode.DOWN, false))
        // DOWN cuts 50.8799 to 50.87, while HALF_UP rounds 50.875 to 50.88.
        assertEquals("50.87", NumberFormatter.formatNumber(50.8799, 2, RoundingMode.DOWN, false))
        assertEquals("50.88", NumberFormatter.formatNumber(50.875, 2, RoundingMode.HALF_UP, false))
        // Grouping adds commas and keeps the two decimals; with 0 decimals and DOWN, the .5 is
        // dropped.
        assertEquals("1,234,567.50", NumberFormatter.formatNumber(1234567.5, 2, RoundingMode.DOWN, true))
        assertEquals("1234567", NumberFormatter.formatNumber(1234567.5, 0, RoundingMode.DOWN, false))
    }
}
