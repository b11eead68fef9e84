package pro.fendevan.goslim_dev.video

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import pro.fendevan.goslim_dev.App
import pro.fendevan.goslim_dev.JSONObjectLoaded
import pro.fendevan.goslim_dev.R
import pro.fendevan.goslim_dev.RecyclerItemClickListener
import pro.fendevan.goslim_dev.Tools
import pro.fendevan.goslim_dev.databinding.FrgVideoVimeoBinding

/**
 * Chapters of a video programme with a player above them. Each chapter's "url" is a Vimeo page,
 * which App.api turns into a direct file link before it is played.
 */
class VideoVimeoFrg(videos: String?) : Fragment() {

    /**
     * Read by VideoVimeoAdapter to mark the row that plays.
     */
    companion object {
        var playingVideo = false
        var chapterIdx = 0
    }

    private lateinit var binding: FrgVideoVimeoBinding
    private var jsonVideos = JSONArray()
    private var adapter: VideoVimeoAdapter? = null
    // The direct file link of the chapter that plays, or null before the first one starts.
    private var directLink: String? = null

    init {
        try {
            jsonVideos = JSONArray(videos ?: "[]")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FrgVideoVimeoBinding.inflate(inflater, container, false)
        App.main?.clearSaveStateBundle = false

        // A new view holds a new, empty player, so nothing is marked as playing.
        playingVideo = false
        chapterIdx = 0
        directLink = null

        // The video data has no albums or assets, so their rows stay hidden.
        binding.albumScroll.visibility = View.GONE
        binding.assetsScroll.visibility = View.GONE
        binding.loadingIndicator.visibility = View.GONE

        adapter = VideoVimeoAdapter(jsonVideos)
        val container = binding.videoVimeoContainer
        container.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        container.adapter = adapter
        container.addOnItemTouchListener(RecyclerItemClickListener(activity, container, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View?) {
                // The adapter keeps the row's index in its tag.
                playChapter(view!!.tag as Int)
            }

            override fun onItemLongClick(position: Int) {}
        }))

        binding.videoView.setOnPreparedListener {
            binding.loadingIndicator.visibility = View.GONE
        }
        binding.videoView.setOnCompletionListener {
            binding.ctrlPlayPause.setImageResource(android.R.drawable.ic_media_play)
        }
        // Returning false lets VideoView show its own error message too.
        binding.videoView.setOnErrorListener { _, _, _ ->
            binding.loadingIndicator.visibility = View.GONE
            false
        }

        binding.ctrlPlayPause.setImageResource(android.R.drawable.ic_media_play)
        binding.ctrlPlayPause.setOnClickListener {
            when {
                // Before any chapter was chosen the button starts the current one.
                directLink == null -> playChapter(chapterIdx)
                binding.videoView.isPlaying -> {
                    binding.videoView.pause()
                    binding.ctrlPlayPause.setImageResource(android.R.drawable.ic_media_play)
                }
                else -> {
                    binding.videoView.start()
                    binding.ctrlPlayPause.setImageResource(android.R.drawable.ic_media_pause)
                }
            }
        }
        // Both jump ten seconds; a jump back stops at the start.
        binding.ctrlRew.setOnClickListener {
            binding.videoView.seekTo(maxOf(binding.videoView.currentPosition - 10000, 0))
        }
        binding.ctrlFwd.setOnClickListener {
            binding.videoView.seekTo(binding.videoView.currentPosition + 10000)
        }
        binding.ctrlFullscreen.setOnClickListener {
            // VimeoFullScreenActivity needs a link, so nothing opens before a chapter plays.
            if (directLink != null) {
                // VimeoFullScreenActivity resumes from this position.
                App.instance?.playingPosition(binding.videoView.currentPosition)
                binding.videoView.pause()
                binding.ctrlPlayPause.setImageResource(android.R.drawable.ic_media_play)
                val intent = Intent(activity, VimeoFullScreenActivity::class.java)
                intent.putExtra("directLink", directLink)
                startActivity(intent)
                activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        if (directLink != null) App.instance?.playingPosition(binding.videoView.currentPosition)
    }

    override fun onResume() {
        super.onResume()
        // Continues where the full-screen player (or the last pause) stopped.
        if (directLink != null) binding.videoView.seekTo(App.instance?.playingPosition() ?: 0)
    }

    /**
     * Loads the chapter's direct link and plays it. The row is marked only once its link is set.
     */
    fun playChapter(idx: Int) {
        try {
            val url = (jsonVideos.get(idx) as JSONObject).getString("url")
            binding.loadingIndicator.visibility = View.VISIBLE
            App.api.loadVimeoStreamInfo(url, object : JSONObjectLoaded {
                override fun execute(success: Boolean, json: JSONObject?): Boolean {
                    // The reply may come after the fragment was detached; then it is dropped.
                    activity?.runOnUiThread {
                        // A failed call or a reply without "files" leaves link null.
                        var link: String? = null
                        try {
                            if (success) link = json?.getJSONArray("files")?.getJSONObject(0)?.getString("link")
                        } catch (e: JSONException) {
                            Log.e("~~~", "playChapter: " + e.localizedMessage)
                        }
                        if (link == null) {
                            binding.loadingIndicator.visibility = View.GONE
                            Tools.raiseAlert(getString(R.string.sad), getString(R.string.somethingWrong), getString(R.string.gotIt))
                        } else {
                            directLink = link
                            chapterIdx = idx
                            playingVideo = true
                            adapter?.notifyDataSetChanged()
                            binding.videoView.setVideoURI(Uri.parse(link))
                            binding.videoView.start()
                            binding.ctrlPlayPause.setImageResource(android.R.drawable.ic_media_pause)
                        }
                    }
                    return false
                }
            })
        } catch (e: JSONException) {
            Log.e("~~~", "playChapter: " + e.localizedMessage)
        }
    }
}
