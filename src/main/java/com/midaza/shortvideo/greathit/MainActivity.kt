/*
 * The launcher: lists the practice songs of res/raw/songs.json and opens the weight record, plan
 * and about pages.
 */
package com.midaza.shortvideo.greathit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrevia.WeightRecordActivity
import com.midaza.shortvideo.greathit.activity.AboutActivity
import com.midaza.shortvideo.greathit.activity.PractiseAct
import org.json.JSONArray

class MainActivity : Activity() {

    /**
     * Builds the launcher page from the song list that loadSongs returns and from three buttons
     * that open other pages.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Loaded once here, and the same list both backs the adapter and is sent with each click,
        // so a tapped position indexes the same songs on the next page.
        val songs = loadSongs()
        findViewById<RecyclerView>(R.id.rv_songs).run {
            layoutManager = LinearLayoutManager(this@MainActivity)
            addItemDecoration(SpaceItemDecoration())
            // A tap hands PractiseAct the whole song list as a Serializable ArrayList under
            // "bean", together with the tapped index under "position".
            adapter = SongAdapter(songs) { position ->
                startActivity(
                    Intent(this@MainActivity, PractiseAct::class.java)
                        .putExtra("bean", songs)
                        .putExtra("position", position)
                )
            }
        }
        // Both weight buttons open the same page; they differ only in the page_type extra that
        // openWeightRecord attaches.
        findViewById<View>(R.id.btn_record_weight).setOnClickListener {
            openWeightRecord(WeightRecordActivity.TYPE_TODAY)
        }
        findViewById<View>(R.id.btn_manage_plan).setOnClickListener {
            openWeightRecord(WeightRecordActivity.TYPE_PLAN)
        }
        findViewById<View>(R.id.btn_about).setOnClickListener {
            startActivity(Intent(this, AboutActivity::class.java))
        }
    }

    /**
     * Reads res/raw/songs.json whole and expects a JSON array of objects with id, title, songValue
     * and sourceUrl; a missing key or malformed text throws JSONException out of onCreate. For
     * [{"id":1,"title":"A","songValue":"x","sourceUrl":"u"}] it returns a list holding
     * VideoBean(1, "A", "x", "u").
     */
    fun loadSongs(): ArrayList<VideoBean> {
        val json = JSONArray(resources.openRawResource(R.raw.songs).bufferedReader().use { it.readText() })
        // mapTo an ArrayList keeps the concrete Serializable type that the putExtra call in
        // onCreate needs.
        return (0 until json.length()).mapTo(ArrayList()) { i ->
            json.getJSONObject(i).run {
                VideoBean(getInt("id"), getString("title"), getString("songValue"), getString("sourceUrl"))
            }
        }
    }

    /**
     * pageType arrives as one of WeightRecordActivity's page type constants and is passed on under
     * the page_type key.
     */
    fun openWeightRecord(pageType: String) {
        startActivity(Intent(this, WeightRecordActivity::class.java).putExtra("page_type", pageType))
    }

    /**
     * Shows one title per row and reports each tap to onClick as a position in songs.
     */
    class SongAdapter(val songs: List<VideoBean>, val onClick: (Int) -> Unit) :
        RecyclerView.Adapter<SongAdapter.Holder>() {

        class Holder(val title: TextView) : RecyclerView.ViewHolder(title)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_song, parent, false) as TextView)

        override fun getItemCount() = songs.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.title.text = songs[position].title
            // Reads adapterPosition at tap time rather than the bound position, so the index
            // follows rows that moved after binding; during a removal it is NO_POSITION, which is
            // -1.
            holder.title.setOnClickListener { onClick(holder.adapterPosition) }
        }
    }
}
