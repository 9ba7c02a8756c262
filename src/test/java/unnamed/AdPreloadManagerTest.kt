/*
 * Checks the ad preloader's in-flight limit, queueing, dedup and expiry. Loads finish only when
 * the paused main looper runs. So each test reads activeRequests right after loadAd, and reads
 * loaders, loadTimes and pendingRequests only after idle() or runOneTask(). Setup builds a real
 * MainActivity and resets the manager singleton with a 45-minute expiry before every test.
 */
package unnamed

import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.midaza.shortvideo.greathit.MainActivity
import com.xiang.yun.common.base.common.ad.XYAdRequest
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdPreloadManagerTest {
    private lateinit var activity: MainActivity
    private lateinit var manager: AdPreloadManager

    @Before
    fun runTheApp() {
        Utils.init(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Clearing the static instance before getInstance() gives each test a new manager;
        // otherwise loaders and times from an earlier test would make a repeat load start nothing.
        AdPreloadManager.instance = null
        manager = AdPreloadManager.getInstance()
        manager.setExpireMinutes(45)
    }

    /**
     * Runs every task queued on the main looper, which is where the loads in these tests complete.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun active() = manager.activeRequests.map { it.adId }.toSet()

    private fun load(vararg ids: String) = ids.forEach { manager.loadAd(activity, XYAdRequest(it), false) }

    @Test
    fun loadAdKeepsTheLoaderAndItsLoadTime() {
        load("ad-1")
        assertEquals(setOf("ad-1"), active())
        idle()
        assertEquals("ad-1", manager.loaders["ad-1"]!!.adRequest.adId)
        // The load time must be within five seconds of now, so it is stamped when the ad loads
        // rather than left unset.
        assertTrue(System.currentTimeMillis() - manager.loadTimes["ad-1"]!! < 5000)
        assertEquals(emptySet<String>(), active())
    }

    @Test
    fun aLoadedOrLoadingAdIsNotLoadedAgain() {
        // The second call for the same id comes while the first is still in flight, so it is
        // dropped and only one request is active.
        load("ad-1", "ad-1")
        assertEquals(1, manager.activeRequests.size)
        idle()
        val loader = manager.loaders["ad-1"]
        // Once the ad has loaded, another call starts no request, and the stored loader stays the
        // very same object.
        load("ad-1")
        assertEquals(emptySet<String>(), active())
        idle()
        assertTrue(loader === manager.loaders["ad-1"])
    }

    @Test
    fun aSixthRequestWaitsForAFreeSlot() {
        // Five requests run at once; the sixth waits in pendingRequests and starts when a slot
        // frees during idle().
        load("ad-1", "ad-2", "ad-3", "ad-4", "ad-5", "ad-6")
        assertEquals(setOf("ad-1", "ad-2", "ad-3", "ad-4", "ad-5"), active())
        assertEquals(listOf("ad-6"), manager.pendingRequests.map { it.adId })
        idle()
        assertEquals(setOf("ad-1", "ad-2", "ad-3", "ad-4", "ad-5", "ad-6"), manager.loaders.keys)
        assertTrue(manager.pendingRequests.isEmpty())
    }

    @Test
    fun aQueuedEmptyIdIsDroppedAndAFailedLoadFreesItsSlot() {
        // With all five slots busy, the empty id is queued; when its turn comes it is dropped
        // without a loader, while ad-7 after it still loads.
        load("ad-1", "ad-2", "ad-3", "ad-4", "ad-5", "", "ad-7")
        idle()
        assertEquals(setOf("ad-1", "ad-2", "ad-3", "ad-4", "ad-5", "ad-7"), manager.loaders.keys)

        // Clearing loaders makes ad-2 to ad-5 count as not loaded, so they take slots again.
        manager.loaders.clear()
        // Here the empty id takes a slot itself. runOneTask() runs only its failure, which must
        // free that slot and start the queued ad-6 before the others finish.
        load("", "ad-2", "ad-3", "ad-4", "ad-5", "ad-6")
        assertEquals(listOf("ad-6"), manager.pendingRequests.map { it.adId })
        shadowOf(Looper.getMainLooper()).runOneTask()
        assertFalse(active().contains(""))
        assertTrue(active().contains("ad-6"))
        idle()
        assertFalse(manager.loaders.containsKey(""))
    }

    @Test
    fun anExpiredAdLoadsAgainAndRefreshReloadsOncePerPeriod() {
        // With a one-minute expiry, a load time set two minutes back marks ad-1 expired, so loadAd
        // starts it again.
        manager.setExpireMinutes(1)
        load("ad-1")
        idle()
        val twoMinutesAgo = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(2)
        manager.loadTimes["ad-1"] = twoMinutesAgo
        load("ad-1")
        assertEquals(setOf("ad-1"), active())
        idle()
        assertNotEquals(twoMinutesAgo, manager.loadTimes["ad-1"])

        manager.loadTimes["ad-1"] = twoMinutesAgo
        // Setting lastCleanupTime two minutes back lets refreshPreloads() reload the expired ad.
        // The second call in the same period starts nothing, although the ad is expired again.
        manager.lastCleanupTime = twoMinutesAgo
        manager.refreshPreloads()
        assertEquals(setOf("ad-1"), active())
        idle()
        assertNotEquals(twoMinutesAgo, manager.loadTimes["ad-1"])

        manager.loadTimes["ad-1"] = twoMinutesAgo
        manager.refreshPreloads()
        assertEquals(emptySet<String>(), active())
    }
}
