/*
 * Robolectric tests of WeightRecordActivity's two modes, which the page_type extra selects. Plan
 * mode edits the origin and target weights; today mode edits today's weight with step buttons.
 * Each test seeds WeightStore, opens the screen through start, drives its views through binding,
 * and checks both the stored values and whether the activity finishes. Stored weights carry over
 * between activities within a test, so a later start sees what an earlier confirm saved. The last
 * test checks countDownCoroutines in virtual time.
 */
package com.lanrevia

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import unnamed.WeightStore

@RunWith(RobolectricTestRunner::class)
class WeightRecordActivityTest {
    @Before
    fun useThisApp() {
        // Gives blankj Utils the test application before each test.
        Utils.init(RuntimeEnvironment.getApplication())
    }

    private fun start(pageType: String?): WeightRecordActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), WeightRecordActivity::class.java)
        // page_type is added only when it is not null, so the null case starts the activity with
        // no extra at all.
        pageType?.let { intent.putExtra("page_type", it) }
        // setup drives the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(WeightRecordActivity::class.java, intent).setup().get()
    }

    @Test
    fun planModeSavesEqualWeightsAndRefusesATargetAboveTheOrigin() {
        // Seeds 80 and 65 so the values filled into the form can be checked.
        WeightStore.setOriginWeight(80)
        WeightStore.setTargetWeight(65)
        val page = start(WeightRecordActivity.TYPE_PLAN).binding
        assertEquals("管理计划", page.tvTitle.text.toString())
        assertEquals(View.VISIBLE, page.planOriginBox.visibility)
        assertEquals(View.VISIBLE, page.planTargetBox.visibility)
        assertEquals(View.GONE, page.todayBox.visibility)
        // The fields show the stored ints as plain text.
        assertEquals(listOf("80", "65"), listOf(page.etOrigin.text.toString(), page.etTarget.text.toString()))

        // A fresh screen for the refusal case: origin 60 below target 70 is rejected with a toast,
        // the screen stays open, and WeightStore still holds 80.
        val refused = start(WeightRecordActivity.TYPE_PLAN)
        refused.binding.etOrigin.setText("60")
        refused.binding.etTarget.setText("70")
        refused.binding.btnConfirm.performClick()
        assertEquals("初始体重需要大于目标体重", ShadowToast.getTextOfLatestToast())
        assertFalse(refused.isFinishing)
        assertEquals(80, WeightStore.getOriginWeight())

        // Equal weights, 70 and 70, pass the check, so only a target above the origin is refused.
        val equal = start(WeightRecordActivity.TYPE_PLAN)
        equal.binding.etOrigin.setText("70")
        equal.binding.etTarget.setText("70")
        equal.binding.btnConfirm.performClick()
        assertTrue(equal.isFinishing)
        // Reopening shows 70 and 70, which proves that confirm wrote both values.
        val again = start(WeightRecordActivity.TYPE_PLAN).binding
        assertEquals(listOf("70", "70"), listOf(again.etOrigin.text.toString(), again.etTarget.text.toString()))
    }

    @Test
    fun todayModeStepsClampsAtZeroAndSaves() {
        // Starting at 1 lets two reduces test the floor: the first gives 0, and the second stays
        // at 0.
        WeightStore.setTodayWeight(1)
        val activity = start(WeightRecordActivity.TYPE_TODAY)
        val page = activity.binding
        assertEquals("记录体重", page.tvTitle.text.toString())
        assertEquals(View.VISIBLE, page.todayBox.visibility)
        assertEquals(View.GONE, page.planOriginBox.visibility)
        assertEquals("1", page.etToday.text.toString())
        page.btnReduce.performClick()
        page.btnReduce.performClick()
        assertEquals("0", page.etToday.text.toString())
        // From the clamped 0, two adds give 2.
        page.btnAdd.performClick()
        page.btnAdd.performClick()
        assertEquals("2", page.etToday.text.toString())
        // Selection 1 is the end of the one-character text "2", so stepping leaves the cursor
        // after the text.
        assertEquals(1, page.etToday.selectionStart)
        // Confirm saves 2 and closes the screen; a new today screen reads the 2 back.
        page.btnConfirm.performClick()
        assertTrue(activity.isFinishing)
        assertEquals("2", start(WeightRecordActivity.TYPE_TODAY).binding.etToday.text.toString())
    }

    @Test
    fun emptyFieldsAreNotSavedAndStepFromZero() {
        WeightStore.setOriginWeight(80)
        val plan = start(WeightRecordActivity.TYPE_PLAN)
        // An empty origin is neither accepted nor saved: the screen stays open and 80 remains.
        plan.binding.etOrigin.setText("")
        plan.binding.btnConfirm.performClick()
        assertFalse(plan.isFinishing)
        assertEquals(80, WeightStore.getOriginWeight())

        WeightStore.setTodayWeight(5)
        val today = start(WeightRecordActivity.TYPE_TODAY)
        // The same rule holds in today mode: the stored 5 is untouched.
        today.binding.etToday.setText("")
        today.binding.btnConfirm.performClick()
        assertFalse(today.isFinishing)
        assertEquals(5, WeightStore.getTodayWeight())
        // Reduce treats an empty field as 0 and clamps, giving 0.
        today.binding.btnReduce.performClick()
        assertEquals("0", today.binding.etToday.text.toString())
        today.binding.etToday.setText("")
        // Add on an empty field steps up from 0, giving 1.
        today.binding.btnAdd.performClick()
        assertEquals("1", today.binding.etToday.text.toString())
    }

    @Test
    fun closeFinishesInEveryModeAndNoTypeShowsNoMode() {
        // The null entry starts the screen without page_type.
        for (type in listOf(WeightRecordActivity.TYPE_PLAN, WeightRecordActivity.TYPE_TODAY, null)) {
            val activity = start(type)
            // With no type, the title is empty and all three boxes are hidden.
            if (type == null) {
                val page = activity.binding
                assertEquals("", page.tvTitle.text.toString())
                assertEquals(
                    listOf(View.GONE, View.GONE, View.GONE),
                    listOf(page.planOriginBox, page.planTargetBox, page.todayBox).map { it.visibility })
            }
            // Close finishes the activity in all three cases.
            activity.binding.btnClose.performClick()
            assertTrue(activity.isFinishing)
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun countDownEmitsEachSecondAndFinishesOnceEvenWhenCancelled() = runTest {
        val ticks = mutableListOf<Pair<Int, Long>>()
        var finished = 0
        // Full collection: a count of 3 emits four values, from 3 down to 0, one second apart
        // starting at time 0, so the last one comes at 3000 ms; the finish callback runs once.
        val values = countDownCoroutines(3, { ticks += it to currentTime }, { finished++ }).toList()
        assertEquals(listOf(3, 2, 1, 0), values)
        assertEquals(listOf(3 to 0L, 2 to 1000L, 1 to 2000L, 0 to 3000L), ticks)
        assertEquals(1, finished)

        ticks.clear()
        finished = 0
        // The second run is cancelled part way through: by 1500 ms only 3, at 0 ms, and 2, at 1000
        // ms, have been ticked.
        val job = launch { countDownCoroutines(3, { ticks += it to currentTime }, { finished++ }).collect {} }
        advanceTimeBy(1500)
        assertEquals(0, finished)
        job.cancel()
        // runCurrent lets the cancelled coroutine finish at the current virtual time, and the
        // finish callback runs exactly once then.
        runCurrent()
        assertEquals(listOf(3, 2), ticks.map { it.first })
        assertEquals(1, finished)
    }
}
