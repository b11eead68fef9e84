/*
 * Plays a video full screen in landscape from the directLink extra, using a VideoView with a
 * MediaController. It keeps the playback position in App.instance across pause and resume, so
 * playback continues where it stopped.
 */
package pro.fendevan.goslim_dev.video

import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.MediaController
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity

import pro.fendevan.goslim_dev.App
import pro.fendevan.goslim_dev.R

class VimeoFullScreenActivity : AppCompatActivity() {
    private var videoView: VideoView? = null
    /**
     * Replaced in onCreate by the directLink extra before anything is played.
     */
    var url: String? = "http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        setContentView(R.layout.act_fullscreen_vimeo)
        findViewById<View>(R.id.closeButton).setOnClickListener {
            onBackPressed()
        }
        val bundle = intent.extras
        // The launching intent must carry extras, or this throws.
        url = bundle!!.getString("directLink")
        videoView = findViewById(R.id.videoView)
        videoView?.setVideoURI(Uri.parse(url))
        videoView?.start()
        videoView?.requestFocus()
        val mediaController = MediaController(this)
        mediaController.setAnchorView(videoView)
        videoView?.setMediaController(mediaController)
    }

    override fun onPause() {
        super.onPause()
        // Saves the position in milliseconds, or 0 when the view is missing. The value lives on
        // App, so any other code reading it sees it too.
        App.instance?.playingPosition( videoView?.currentPosition ?: 0)
    }

    override fun onResume() {
        super.onResume()
        // Only a saved position above 0 triggers a seek, so a first launch keeps the playback
        // started in onCreate.
        if ((App.instance?.playingPosition() ?: 0) > 0) {
            videoView?.seekTo(App.instance!!.playingPosition())
            videoView?.start()
        }
    }
}
