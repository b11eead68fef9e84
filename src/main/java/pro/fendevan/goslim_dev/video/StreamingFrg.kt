/*
 * Plays the current stream inside a JavaScript-enabled WebView by wrapping VideoFrg.streamUrl in a
 * small iframe page. It reads shared static state from VideoFrg: a positive timeDiff hides the
 * fullscreen button and shows timeLabel, and otherwise the button is shown with a prompt. Tapping
 * the button opens YoutubeFullScreenActivity with the same URL under "directLink".
 */
package pro.fendevan.goslim_dev.video

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import pro.fendevan.goslim_dev.App
import pro.fendevan.goslim_dev.R

class StreamingFrg : Fragment() {
	private var ctrlFullscreen: ImageView? = null
	private var translationNote: TextView? = null
	var video: WebView? = null

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val fragmentView = inflater.inflate(R.layout.frg_youtube, container, false)

		// Clears the main activity's clearSaveStateBundle flag each time the view is built; the !!
		// throws if App.main is null.
		App.main!!.clearSaveStateBundle = false

		ctrlFullscreen = fragmentView.findViewById(R.id.ctrlFullscreen)
		translationNote = fragmentView.findViewById(R.id.translationNote)

		video = fragmentView.findViewById(R.id.video)
		video?.getSettings()?.setJavaScriptEnabled(true)

		if (VideoFrg.timeDiff > 0) {
			ctrlFullscreen?.setVisibility(View.INVISIBLE)
			translationNote?.setText(VideoFrg.timeLabel)
		} else {
			ctrlFullscreen?.setVisibility(View.VISIBLE)
			translationNote?.setText(R.string.canRunVideo)
		}

		// htmlEncode escapes quotes and ampersands, so the URL cannot close the src attribute
		// early.
		val html = "<html><body style=\"background-color: black;\"><iframe width=\"100%\" height=\"90%\" src=\"" + TextUtils.htmlEncode(VideoFrg.streamUrl.toString()) + "\" frameborder=\"0\"></iframe></body></html>"
		video?.loadData(html, "text/html", "utf-8")

		ctrlFullscreen?.setOnClickListener {
			val intent = Intent(activity, YoutubeFullScreenActivity::class.java)
			intent.putExtra("directLink", VideoFrg.streamUrl)
			startActivity(intent)
			// Called after startActivity so the fade pair replaces the default transition for this
			// launch.
			activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
		}

		return fragmentView
	}
}
