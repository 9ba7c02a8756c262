/*
 * Robolectric tests of AboutActivity, opened the way a user would open it: by tapping the about
 * button on MainActivity and starting the intent it sent. They cover the version label, new
 * intents, the back button, the two link rows, and a hidden device panel. The panel appears after
 * repeated taps on the app name, and tapping it copies its text to the clipboard.
 */
package com.midaza.shortvideo.greathit.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.midaza.shortvideo.greathit.MainActivity
import com.midaza.shortvideo.greathit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import unnamed.AttributionManager

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    private lateinit var controller: ActivityController<AboutActivity>
    private lateinit var activity: AboutActivity

    @Before
    fun openFromTheMainPage() {
        Utils.init(RuntimeEnvironment.getApplication())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<Button>(R.id.btn_about).performClick()
        // The controller is kept so that a test can deliver newIntent to the same activity later.
        controller = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        activity = controller.get()
    }

    /** ToastUtils shows its text in a view of its own. */
    private fun latestToast(): String? {
        // Drains the main looper so that any posted toast has been shown before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Returns null when no toast was shown.
        return ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    private fun tapAppName(): String? {
        // Resetting first makes a tap that shows no toast return null instead of the earlier
        // toast.
        ShadowToast.reset()
        activity.findViewById<TextView>(R.id.about_app_name).performClick()
        return latestToast()
    }

    @Test
    fun showsTheVersionTakesNewIntentsAndBackCloses() {
        assertEquals("Version 1.0.0", activity.findViewById<TextView>(R.id.about_app_version).text.toString())
        // A new intent with an extra reaches the running activity without closing it.
        controller.newIntent(Intent(activity, AboutActivity::class.java).putExtra("push", "1"))
        assertFalse(activity.isFinishing)
        activity.findViewById<ImageView>(R.id.about_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun agreementAndPrivacyOpenTheirPages() {
        // Each row opens an ACTION_VIEW intent whose data is the URL from that row's string
        // resource.
        activity.findViewById<LinearLayout>(R.id.about_proto).performClick()
        val agreement = shadowOf(activity).nextStartedActivity
        activity.findViewById<LinearLayout>(R.id.about_privacy).performClick()
        val privacy = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, agreement.action)
        assertEquals(activity.getString(R.string.user_agreement_url), agreement.dataString)
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        assertEquals(activity.getString(R.string.privacy_policy_url), privacy.dataString)
    }

    @Test
    fun ninthTapOnTheNameShowsTheDevicePanelAndATapCopiesIt() {
        // Clears the AttributionManager singleton so the channel set next belongs to a fresh
        // instance, unaffected by other tests.
        AttributionManager.instance = null
        AttributionManager.getInstance().channel = "store"
        val panel = activity.findViewById<TextView>(R.id.app_info)
        // Taps 1 to 4 show no toast.
        repeat(4) { assertNull(tapAppName()) }
        // Taps 5 to 8 show a countdown toast with 3, 2, 1 and 0 taps left, and the panel stays
        // hidden.
        assertEquals(listOf(3, 2, 1, 0).map { "还有${it}展示设备信息" }, (1..4).map { tapAppName() })
        assertEquals(View.GONE, panel.visibility)

        // The ninth tap shows no toast and reveals the panel.
        assertNull(tapAppName())
        assertEquals(View.VISIBLE, panel.visibility)
        // The panel text joins a fixed channel, the activity channel set above, Build.MODEL and an
        // SDK version, and ends with a space.
        val info = "渠道：official===1001 活动渠道：store 设备:${Build.MODEL} sdk版本:0.1.0-standin "
        assertEquals(info, panel.text.toString())

        // Tapping the panel copies exactly that text and confirms it with a toast.
        panel.performClick()
        assertEquals("复制成功", latestToast())
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(info, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
