/*
 * Robolectric tests of PractiseAct, the practice screen reached from MainActivity's song list.
 * They cover the song shown and its learned state, playback through AudioPlayer toggled by the
 * disc, moving to the next song, and marking a song as learned in PrefStore. start opens the
 * screen by tapping a row and reusing the intent that tap produced. It also registers each song's
 * source with ShadowMediaPlayer, so playback can prepare and complete in virtual time.
 */
package com.midaza.shortvideo.greathit.activity

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.midaza.shortvideo.greathit.MainActivity
import com.midaza.shortvideo.greathit.R
import com.midaza.shortvideo.greathit.VideoBean
import java.time.Duration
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import unnamed.AudioPlayer
import unnamed.PrefStore

@RunWith(RobolectricTestRunner::class)
class PractiseActTest {
    /**
     * The list passed in the intent from the last start; tests index into it for expected titles
     * and ids.
     */
    private lateinit var songs: List<VideoBean>

    @Before
    fun useThisApp() {
        Utils.init(RuntimeEnvironment.getApplication())
    }

    /** Opens the screen as the song list does, with the host knowing each song's track. */
    private fun start(position: Int): ActivityController<PractiseAct> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lets the list lay out so that the row's view holder exists.
        idle()
        main.findViewById<RecyclerView>(R.id.rv_songs).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val intent = shadowOf(main).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        songs = intent.getSerializableExtra("bean") as List<VideoBean>
        songs.forEach {
            // MediaInfo(3000, 100) makes a 3000 ms track that finishes preparing after 100 ms.
            // ShadowMediaPlayer needs one such entry for each data source it plays.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.sourceUrl), ShadowMediaPlayer.MediaInfo(3000, 100))
        }
        // Opens the screen with the same intent the row tap produced.
        return Robolectric.buildActivity(PractiseAct::class.java, intent).setup()
    }

    /**
     * Advances the main looper's clock by time and runs anything that falls due; the default runs
     * only what is due now.
     */
    private fun idle(time: Duration = Duration.ZERO) = shadowOf(Looper.getMainLooper()).idleFor(time)

    /**
     * The text of the Glide tag on the disc contains the name of the resource loaded into it,
     * which is what the tests match on.
     */
    private fun disc(activity: PractiseAct) =
        activity.binding.ivDisc.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag).toString()

    /**
     * The fill colour of the learned button's background, as an ARGB int.
     */
    private fun learnedColor(activity: PractiseAct) =
        (activity.binding.btnLearned.background as GradientDrawable).color!!.defaultColor

    @Test
    fun showsTheSongAtPositionAndItsOwnLearnedState() {
        // The key is the prefix plus the song id. The song at position 1 shows as learned below,
        // so its id is 2, and position 2 shows as not learned.
        PrefStore.putBoolean("key_is_learn_song" + 2, true)
        val learned = start(1).get()
        assertEquals(songs[1].title, learned.binding.tvTitle.text.toString())
        assertEquals(songs[1].songValue, learned.binding.tvLyrics.text.toString())
        // A learned song shows one label and fill colour, and an unlearned song shows another.
        assertEquals("已完成", learned.binding.btnLearned.text.toString())
        assertEquals(0xFFE7D8FF.toInt(), learnedColor(learned))
        // The disc shows the pause image while nothing is playing.
        assertTrue(disc(learned).contains("img_cd_pause"))

        val fresh = start(2).get()
        assertEquals(songs[2].title, fresh.binding.tvTitle.text.toString())
        assertEquals("已学会", fresh.binding.btnLearned.text.toString())
        assertEquals(0xFFB284FC.toInt(), learnedColor(fresh))
    }

    @Test
    fun discTapPlaysAndStopsAndCompletionResetsIt() {
        val activity = start(0).get()
        activity.binding.ivDisc.performClick()
        // Tapping the disc loads the shown song into AudioPlayer.player.
        assertEquals(DataSource.toDataSource(songs[0].sourceUrl), shadowOf(AudioPlayer.player).dataSource)
        // 200 ms is past the 100 ms preparation, so playback has started.
        idle(Duration.ofMillis(200))
        assertTrue(AudioPlayer.player.isPlaying)
        assertTrue(activity.isPlaying)
        assertTrue(disc(activity).contains("img_cd_play"))

        // A second tap stops playback: player becomes null and the disc goes back to the pause
        // image.
        activity.binding.ivDisc.performClick()
        assertNull(AudioPlayer.player)
        assertFalse(activity.isPlaying)
        assertTrue(disc(activity).contains("img_cd_pause"))

        activity.binding.ivDisc.performClick()
        // 4 s covers the 100 ms preparation plus the 3000 ms track, so completion fires and resets
        // the state just as a stop does.
        idle(Duration.ofSeconds(4))
        assertNull(AudioPlayer.player)
        assertFalse(activity.isPlaying)
        assertTrue(disc(activity).contains("img_cd_pause"))
        // After completion, a tap starts playback again.
        activity.binding.ivDisc.performClick()
        assertTrue(activity.isPlaying)
    }

    @Test
    fun nextStopsPlaybackAndShowsTheFollowingSongUntilTheLast() {
        val activity = start(1).get()
        activity.binding.ivDisc.performClick()
        // Next stops the playing song before showing the following one.
        activity.binding.btnNext.performClick()
        assertNull(AudioPlayer.player)
        assertFalse(activity.isPlaying)
        assertEquals(songs[2].title, activity.binding.tvTitle.text.toString())

        // On the last song, next shows a toast and leaves the song unchanged.
        activity.binding.btnNext.performClick()
        assertEquals("当前已是最大练习题数", ShadowToast.getTextOfLatestToast())
        assertEquals(songs[2].title, activity.binding.tvTitle.text.toString())
    }

    @Test
    fun learnedCountsANewSongOnceAndBackAndLeavingCloseAndStop() {
        // The counter starts at 2 so the single increment is visible.
        PrefStore.putInt("key_greathit_practise_answer_num", 2)
        val first = start(0).get()
        // First learn: the counter goes from 2 to 3, the song's flag is set, and the screen
        // closes.
        first.binding.btnLearned.performClick()
        assertEquals(3, PrefStore.getInt("key_greathit_practise_answer_num", 0))
        assertTrue(PrefStore.getBoolean("key_is_learn_song" + songs[0].id, false))
        assertTrue(first.isFinishing)

        val controller = start(0)
        val again = controller.get()
        // Already learned: a toast appears, the counter is not increased again, and the screen
        // stays open.
        again.binding.btnLearned.performClick()
        assertEquals("您已学会该歌曲", ShadowToast.getTextOfLatestToast())
        assertEquals(3, PrefStore.getInt("key_greathit_practise_answer_num", 0))
        assertFalse(again.isFinishing)

        again.binding.ivDisc.performClick()
        // Leaving the screen with pause, stop and destroy while a song plays releases the player.
        controller.pause().stop().destroy()
        assertNull(AudioPlayer.player)
        val back = start(0).get()
        back.binding.btnBack.performClick()
        assertTrue(back.isFinishing)
    }
}
