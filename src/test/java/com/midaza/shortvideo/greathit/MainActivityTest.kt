/*
 * Robolectric checks of MainActivity: the song list, the three buttons and the activities they
 * start, and the spacing the list's decoration adds. JUnit creates a new test instance for each
 * test, so every test gets its own set-up activity with the main looper already drained.
 */
package com.midaza.shortvideo.greathit

import android.content.res.Resources
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanrevia.WeightRecordActivity
import com.midaza.shortvideo.greathit.activity.AboutActivity
import com.midaza.shortvideo.greathit.activity.PractiseAct
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Built in a property initialiser, so it exists before the init block and the tests run.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val list = activity.findViewById<RecyclerView>(R.id.rv_songs)

    init {
        // Drains the posted work so the RecyclerView has laid out its rows before row looks them
        // up.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that has not been laid out, and the
     * !! then fails the test. Each row is a plain TextView.
     */
    private fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView as TextView

    @Test
    fun startShowsTheSongsAndTheThreeButtons() {
        assertEquals(listOf("晨光小路", "月亮湖", "跳跳糖"), (0..2).map { row(it).text.toString() })
        assertEquals(
            listOf("记录体重", "管理计划", "关于"),
            listOf(R.id.btn_record_weight, R.id.btn_manage_plan, R.id.btn_about)
                .map { activity.findViewById<Button>(it).text.toString() })
    }

    @Test
    fun rowTapStartsPractiseWithTheListAndPosition() {
        row(1).performClick()
        // nextStartedActivity removes and returns the most recent start that the shadow recorded.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PractiseAct::class.java.name, intent.component!!.className)
        // The whole list from loadSongs goes in the serializable bean extra and is compared by
        // equals, alongside the tapped position.
        assertEquals(activity.loadSongs(), intent.getSerializableExtra("bean"))
        assertEquals(1, intent.getIntExtra("position", -1))
    }

    @Test
    fun buttonsStartWeightRecordInEachModeAndAbout() {
        // Each click is followed by a pop, so the started intents line up with the buttons in
        // order.
        val started = listOf(R.id.btn_record_weight, R.id.btn_manage_plan, R.id.btn_about).map {
            activity.findViewById<Button>(it).performClick()
            shadowOf(activity).nextStartedActivity
        }
        assertEquals(
            listOf(WeightRecordActivity::class.java.name, WeightRecordActivity::class.java.name, AboutActivity::class.java.name),
            started.map { it.component!!.className })
        // Only the two weight buttons carry page_type: record weight opens today mode and manage
        // plan opens plan mode.
        assertEquals(listOf("type_today", "type_plan"), started.take(2).map { it.getStringExtra("page_type") })
    }

    @Test
    @Config(qualifiers = "tvdpi")
    fun firstRowHasTheGapAboveAndBelowTheOthersBelowOnly() {
        // 20dp at density 1.33125 is 26.6px, rounded to 27
        val space = (20 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        assertEquals(27, space)
        // The decoration adds space above the first row only and below every row, so row 1 has 0
        // on top.
        val layout = list.layoutManager!!
        assertEquals(listOf(space, space), listOf(layout.getTopDecorationHeight(row(0)), layout.getBottomDecorationHeight(row(0))))
        assertEquals(listOf(0, space), listOf(layout.getTopDecorationHeight(row(1)), layout.getBottomDecorationHeight(row(1))))
    }
}
