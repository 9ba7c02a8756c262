/*
 * Checks two helpers on the plain JVM without a Robolectric runner. The first is a cache of Glide
 * LoadPaths keyed by data, resource and transcode class, where a stored null comes back as the
 * shared EMPTY_PATH rather than as a miss. The second is ItemExtrapolator, which returns in-range
 * items as they are and builds out-of-range ones from the nearest end item.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.DecodePath
import com.bumptech.glide.load.engine.LoadPath
import java.io.InputStream
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class DecodePathCacheAndKeyframeTest {
    /**
     * One DecodePath with no decoders and a null transcoder and pool; the test compares only its
     * identity, never decodes.
     */
    private fun path() = LoadPath(
        InputStream::class.java, Bitmap::class.java, Drawable::class.java,
        listOf(DecodePath(InputStream::class.java, Bitmap::class.java, Drawable::class.java, emptyList(), null, null)),
        null
    )

    @Test
    fun theCacheGivesBackWhatWasPutForTheSameThreeClassesOnly() {
        val cache = DecodePathCache()
        val path = path()
        cache.put(InputStream::class.java, Bitmap::class.java, Drawable::class.java, path)
        assertSame(path, cache.getLoadPath(InputStream::class.java, Bitmap::class.java, Drawable::class.java))
        assertFalse(cache.isEmptyPath(path))
        assertNull(cache.getLoadPath(ByteBuffer::class.java, Bitmap::class.java, Drawable::class.java))
        assertNull(cache.getLoadPath(InputStream::class.java, Bitmap::class.java, Bitmap::class.java))

        // Storing null yields EMPTY_PATH, so a known "no path" is told apart from a key never put,
        // which gives null.
        cache.put(ByteBuffer::class.java, Bitmap::class.java, Drawable::class.java, null)
        val empty = cache.getLoadPath(ByteBuffer::class.java, Bitmap::class.java, Drawable::class.java)
        assertSame(DecodePathCache.EMPTY_PATH, empty)
        assertTrue(cache.isEmptyPath(empty))
    }

    /**
     * A box 10 wide and 5 tall with its corners listed from (x, y) round to (x, y + 5).
     */
    private fun keyframe(x: Float, y: Float) = Keyframe().apply {
        x1 = x; y1 = y; x2 = x + 10; y2 = y; x3 = x + 10; y3 = y + 5; x4 = x; y4 = y + 5
    }

    private fun corners(k: Keyframe) = listOf(k.x1, k.y1, k.x2, k.y2, k.x3, k.y3, k.x4, k.y4)

    @Test
    fun itemsOutsideTheListAreShiftedByWholeWidthsFromTheNearestEnd() {
        // The items sit at x 0, 10 and 20. Index -1 copies the first item moved to x -10 and -2 to
        // x -20, keeping y 1. Index 3 copies the last item moved to x 30 and 4 to x 40, keeping y
        // 3.
        val items = listOf(keyframe(0f, 1f), keyframe(10f, 2f), keyframe(20f, 3f))
        assertSame(items[1], ItemExtrapolator.getItemAt(items, 1))
        assertEquals(corners(keyframe(-10f, 1f)), corners(ItemExtrapolator.getItemAt(items, -1)))
        assertEquals(corners(keyframe(-20f, 1f)), corners(ItemExtrapolator.getItemAt(items, -2)))
        assertEquals(corners(keyframe(30f, 3f)), corners(ItemExtrapolator.getItemAt(items, 3)))
        assertEquals(corners(keyframe(40f, 3f)), corners(ItemExtrapolator.getItemAt(items, 4)))
    }
}
