/*
 * Shows the app version with links to the user agreement and privacy policy, plus a hidden panel
 * of channel, device and SDK details. onCreate sets the layout and calls showAppVersion, which
 * then wires every click listener through bindClickListeners. Tapping the app name enough times
 * counts deviceInfoCountdown down to zero, which reveals the panel. Tapping the panel copies its
 * text to the clipboard. Each click handler reports the click to analytics after its own action.
 */
package com.midaza.shortvideo.greathit.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.midaza.shortvideo.greathit.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.xiang.yun.common.base.services.IModuleSceneAdService

import unnamed.AppRouter
import unnamed.ChannelInfo
import unnamed.ClipboardHelper
import unnamed.DeviceInfo
import unnamed.ServiceLocator
import unnamed.SystemInfo

class AboutActivity : Activity() {

    /**
     * Holds the number of taps on the app name still needed before the device panel appears. It
     * only goes down, and once it reaches 0 it stays there.
     */
    private var deviceInfoCountdown = 8

    fun bindClickListeners() {
        findViewById<ImageView>(R.id.about_back).setOnClickListener { view: View? ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<LinearLayout>(R.id.about_proto).setOnClickListener { view: View ->
            AppRouter.getInstance().navigator.openUserAgreement(this@AboutActivity)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<LinearLayout>(R.id.about_privacy).setOnClickListener { view: View? ->
            AppRouter.getInstance().navigator.openPrivacyPolicy(this@AboutActivity)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<TextView>(R.id.about_app_name).setOnClickListener { view: View? ->
            if (deviceInfoCountdown == 0) {
                findViewById<TextView>(R.id.app_info).visibility = View.VISIBLE
                val service: IModuleSceneAdService = ServiceLocator.getService(
                    IModuleSceneAdService::class.java
                )
                findViewById<TextView>(R.id.app_info).text = String.format(
                    "渠道：%s===%s 活动渠道：%s 设备:%s sdk版本:%s ",
                    ChannelInfo.getChannelName(this@AboutActivity),
                    ChannelInfo.getChannelId(this@AboutActivity),
                    SystemInfo.getActivityChannel(),
                    DeviceInfo.getDeviceModel(this@AboutActivity),
                    service.getSDKVersionName()
                )
            } else {
                // The value is decremented before it is compared. Starting from 8, the fifth tap
                // leaves 3 and the first toast appears; taps six to eight show 2, 1 and 0; the
                // ninth tap reveals the panel.
                if (--deviceInfoCountdown <= 3) {
                    ToastUtils.showShort(
                        String.format(
                            "还有%s展示设备信息", deviceInfoCountdown
                        )
                    )
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // The panel is hidden until revealed, so in practice this copy action only runs after the
        // countdown ends.
        findViewById<TextView>(R.id.app_info).setOnClickListener { view: View? ->
            copyText(
                findViewById<TextView>(
                    R.id.app_info
                )
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    fun copyText(textView: TextView?) {
        // Skips a null view or empty text, so no empty copy happens and no success toast appears.
        if (textView != null && !TextUtils.isEmpty(textView.text)) {
            ClipboardHelper.copy(this@AboutActivity, textView.text.toString())
            ToastUtils.showShort("复制成功")
        }
    }

    /**
     * Sets the version label and then attaches all listeners, so onCreate's call here is the only
     * place the listeners get wired.
     */
    fun showAppVersion() {
        findViewById<TextView>(R.id.about_app_version).text =
            String.format("Version %s", AppUtils.getAppVersionName())
        bindClickListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before showAppVersion calls findViewById; otherwise every lookup
        // would fail.
        setContentView(R.layout.activity_about)
        showAppVersion()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Passes the reused activity's new intent to the push analytics helper.
        PushAutoTrackHelper.onNewIntent(this, intent)
    }
}
