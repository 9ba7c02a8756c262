/*
 * Runs the attribution manager against a local HTTP server. The server knows one device, "dev-1",
 * whose entry sets channel "store", config id 7 and blocked source "3". Requests complete off the
 * main thread, so await() polls a condition while idling the main looper. Setup resets the service
 * locator and the manager singleton so no session or cached result carries over; the server is
 * stopped after each test.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import attribution.AttributionServer
import com.blankj.utilcode.util.Utils
import com.midaza.shortvideo.greathit.R
import com.xiang.yun.common.base.services.IUserService
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AttributionManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: AttributionServer
    private lateinit var manager: AttributionManager
    private val results = mutableListOf<AttributionResult>()
    private val logins = mutableListOf<LoginResult>()

    @Before
    fun startTheServerForThisDevice() {
        Utils.init(app)
        // The devices file written below is keyed by this id, so requests from this device get the
        // "dev-1" entry.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "dev-1")
        val devices = Files.createTempFile("devices", ".json")
        Files.writeString(
            devices, """{"dev-1": {"channel": "store", "loggedIn": true, "sourceType": 2, "switchEnabled": false,
            "configId": 7, "secondAttribution": {"time": 1700000000}, "blockedSources": ["3"], "adData": {"plan": "a"}}}"""
        )
        // The port comes from the URL in the attribution_server string, so the manager reaches
        // this server.
        server = AttributionServer(Uri.parse(app.getString(R.string.attribution_server)).port, devices)
        ServiceLocator.services.clear()
        AttributionManager.instance = null
        manager = AttributionManager.getInstance()
    }

    @After
    fun stopTheServer() = server.stop()

    /**
     * Polls every 10 ms for up to 10 s and idles the main looper between checks, so callbacks
     * posted there can run; it fails with "timed out" past the limit.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The app is set up and comes to the front. */
    private fun activate() {
        manager.setAppActive(true)
        manager.dispatchLifecycle(3)
        await { manager.active }
    }

    @Test
    fun requestGetsTheDevicesChannelFromTheServerThenFromMemory() {
        activate()
        manager.requestAttribution({ results += it }, false)
        await { results.isNotEmpty() }
        assertEquals(200, results[0].status)
        assertEquals("store", results[0].channel)
        assertTrue(results[0] is LoginResult)
        assertEquals("store", manager.channel)

        // With the server stopped, the second request still answers 200 and "store" before
        // returning, so it is served from memory.
        server.stop()
        manager.requestAttribution({ results += it }, false)
        assertEquals(listOf(200, 200), results.map { it.status })
        assertEquals("store", results[1].channel)
    }

    @Test
    fun aSignedInSessionAsksThroughTheUserInfoLookup() {
        // Opening a user session first sends the request down the signed-in path, whose result is
        // not a LoginResult.
        ServiceLocator.getService(IUserService::class.java).loginByAdHead({}, {})
        activate()
        manager.requestAttribution({ results += it }, false)
        await { results.isNotEmpty() }
        assertEquals(200, results[0].status)
        assertEquals("store", results[0].channel)
        assertFalse(results[0] is LoginResult)
    }

    @Test
    fun noNetworkGivesMinusOneAndAnInactiveAppMinusTwo() {
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        // Without an active network, both request forms answer -1 at once.
        connectivity.setActiveNetworkInfo(null)
        manager.requestAttribution({ results += it }, false)
        manager.requestAttributionAsync(1) { logins += it }
        assertEquals(listOf(-1), results.map { it.status })
        assertEquals(listOf(-1), logins.map { it.resultCode })

        connectivity.setActiveNetworkInfo(network)
        manager.requestAttributionAsync(1) { logins += it }
        // Once the network is back, the async request waits until hasPermission is set. Marking
        // the app inactive then ends it with -2, and a later requestAttribution also answers -2 at
        // once.
        await { manager.hasPermission }
        manager.setAppActive(false)
        assertEquals(listOf(-1, -2), logins.map { it.resultCode })
        manager.requestAttribution({ results += it }, false)
        assertEquals(listOf(-1, -2), results.map { it.status })
    }

    @Test
    fun theDailyRequestKeepsTheConfigAndAnswersFromCacheTheSameDay() {
        manager.setAppActive(true)
        // This call, with an empty callback, only serves to bring the manager to active before the
        // real request.
        manager.requestAttributionAsync(3) {}
        await { manager.active }
        manager.requestAttributionAsync(1) { logins += it }
        await { logins.isNotEmpty() }
        assertEquals(200, logins[0].resultCode)
        assertEquals("store", logins[0].channel)
        // The config id 7 from the device entry is saved in PrefStore under
        // ConfigManager.KEY_CONFIG_ID.
        assertEquals(7, PrefStore.getInt(ConfigManager.KEY_CONFIG_ID, 0))

        server.stop()
        // On the same day, with the server down, the second call answers synchronously with the
        // identical LoginResult object.
        manager.requestAttributionAsync(1) { logins += it }
        assertEquals(2, logins.size)
        assertTrue(logins[1] === logins[0])
    }

    @Test
    fun aDownServerIsTriedTwiceThenGives500() {
        // With nothing listening, the request ends in 500 and is counted once in requestCount. The
        // async form then also gives 500 and counts one failure.
        server.stop()
        activate()
        manager.requestAttribution({ results += it }, false)
        await { results.isNotEmpty() }
        assertEquals(listOf(500), results.map { it.status })
        assertEquals(1, manager.requestCount)

        manager.requestAttributionAsync(1) { logins += it }
        await { logins.isNotEmpty() }
        assertEquals(listOf(500), logins.map { it.resultCode })
        assertEquals(1, manager.failureCount)
    }

    @Test
    fun eventsOutsideTheBlockedSourcesStayOnTheDeviceOthersAreReported() {
        // The cached result is set directly so blockedSources is ["3"] without a request; a type-3
        // event goes to /report, while type 5 is kept in EventStorage.
        manager.cachedResult = LoginResult().apply { blockedSources = listOf("3") }
        manager.sendEvent(5, "kept")
        manager.sendEvent(3, "sent")
        await { server.reports.isNotEmpty() }
        // This pause gives a second report time to arrive, so the equality below shows that the
        // type-5 event was not sent.
        Thread.sleep(100)
        assertEquals(listOf("""{"type":3,"message":"sent"}"""), server.reports)
        assertTrue(EventStorage.getInstance(app).readAll().contains(""""data":{"type":5,"message":"kept"}"""))
    }
}
