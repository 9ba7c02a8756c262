/*
 * Lets the user practise the songs from a list passed in the intent: it shows one song's title and
 * scrollable lyrics and plays its audio from a disc image. currentIndex selects the entry in
 * videoList. initData redraws the screen from that entry, and the next button calls initData again
 * after stopping playback and moving the index forward. isPlaying tracks playback so the disc tap
 * can toggle between play and stop, swapping the disc image to match. Marking a song as learned
 * stores a per-song flag and raises a shared practice counter in PrefStore, then closes the
 * screen.
 */
package com.midaza.shortvideo.greathit.activity

import android.media.MediaPlayer
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View

import com.blizzard.tool.base.activity.AbstractActivity
import com.bumptech.glide.Glide
import com.midaza.shortvideo.greathit.R
import com.midaza.shortvideo.greathit.VideoBean
import com.midaza.shortvideo.greathit.databinding.ActivityPractiseBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import unnamed.AudioPlayer
import unnamed.PrefStore
import unnamed.Toaster

class PractiseAct : AbstractActivity<ActivityPractiseBinding>() {
    /**
     * Set to true only when a disc tap starts playback; it is cleared on stop, on completion and
     * on skipping to the next song.
     */
    var isPlaying: Boolean = false
    /**
     * Index into videoList. The next button keeps it within 0 to size minus 1, provided the
     * starting position is in range.
     */
    var currentIndex: Int = 0
    var videoList: ArrayList<VideoBean> = ArrayList<VideoBean>()

    /**
     * Takes the song list from the "bean" extra and the start index from "position", which
     * defaults to 0. initData and every click handler then index videoList with currentIndex.
     */
    override fun createBinding(inflater: LayoutInflater): ActivityPractiseBinding {
        if (getIntent() != null) {
            videoList = getIntent().getSerializableExtra("bean") as ArrayList<VideoBean>
            currentIndex = getIntent().getIntExtra("position", 0)
        }
        return ActivityPractiseBinding.inflate(inflater)
    }

    /**
     * The next button calls this again, so it must fully redraw the title, lyrics, learned button
     * and disc for the current song.
     */
    override fun initData() {
        binding.tvLyrics.movementMethod = ScrollingMovementMethod.getInstance()
        binding.tvTitle.text = videoList[currentIndex].title
        binding.tvLyrics.text = videoList[currentIndex].songValue

        // The learned flag is stored per song under the prefix plus the song id, so each song
        // keeps its own state.
        if (PrefStore.getBoolean(
                "key_is_learn_song" + videoList[currentIndex].id,
                false
            )
        ) {
            binding.btnLearned.text = "已完成"
            binding.btnLearned.setBackgroundResource(R.drawable.shape_e7d8ff_crn28)
        } else {
            binding.btnLearned.text = "已学会"
            binding.btnLearned.setBackgroundResource(R.drawable.shape_b284fc_crn28)
        }

        Glide.with(this).load("https://assets.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp")
            .into(binding.ivDisc)
    }

    override fun initView() {
        bindClickListeners()
    }

    fun bindClickListeners() {
        binding.ivDisc.setOnClickListener(View.OnClickListener { view: View? ->
            if (isPlaying) {
                isPlaying = false
                Glide.with(this@PractiseAct).load("https://assets.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp").into(binding.ivDisc)
                AudioPlayer.pause()
                AudioPlayer.stop()
            } else {
                isPlaying = true
                Glide.with(this@PractiseAct).load("https://assets.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-15/img_cd_play.webp").into(binding.ivDisc)
                // When the track ends, the completion listener puts the disc back in its paused
                // look and clears isPlaying, so the next tap starts playback again.
                AudioPlayer.play(
                    videoList[currentIndex].sourceUrl,
                    MediaPlayer.OnCompletionListener { mp: MediaPlayer? ->
                        Glide.with(this@PractiseAct)
                            .load("https://assets.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp")
                            .into(binding.ivDisc)
                        isPlaying = false
                        AudioPlayer.stop()
                    }, true)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        })
        binding.btnNext.setOnClickListener(View.OnClickListener { view: View? ->
            if (currentIndex < videoList.size - 1) {
                // Stops the current audio before the index moves, so the old song does not keep
                // playing under the new one.
                AudioPlayer.pause()
                AudioPlayer.stop()
                isPlaying = false
                currentIndex = currentIndex + 1
                Glide.with(this@PractiseAct).load("https://assets.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp").into(binding.ivDisc)
                initData()
            } else {
                Toaster.show(this@PractiseAct, "当前已是最大练习题数")
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        })
        // An already-learned song only shows a toast. A new one raises the shared practice count,
        // sets its own flag and closes the screen.
        binding.btnLearned.setOnClickListener(View.OnClickListener { view: View? ->
            if (PrefStore.getBoolean(
                    "key_is_learn_song" + videoList[currentIndex].id,
                    false
                )
            ) {
                Toaster.show(this@PractiseAct, "您已学会该歌曲")
            } else {
                // The count covers all songs and rises once per song marked learned; for example,
                // a stored count of 2 becomes 3.
                var answerNum = PrefStore.getInt(
                    "key_greathit_practise_answer_num",
                    0
                )
                answerNum = answerNum + 1
                PrefStore.putInt("key_greathit_practise_answer_num", answerNum)
                PrefStore.putBoolean(
                    "key_is_learn_song" + videoList[currentIndex].id,
                    true
                )
                finish()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        })
        binding.btnBack.setOnClickListener(View.OnClickListener { view: View? ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        })
    }

    /**
     * Stops any playing audio when the screen is destroyed, so playback does not continue after
     * the user leaves.
     */
    override fun onDestroy() {
        super.onDestroy()
        AudioPlayer.pause()
        AudioPlayer.stop()
    }
}
