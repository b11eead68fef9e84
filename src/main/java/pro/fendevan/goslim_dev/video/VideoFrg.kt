/*
 * Shows one video project as up to four tabs picked from a bottom navigation bar, each swapping a
 * child fragment into the videoFragment container. onCreateView builds the description, chapters
 * and files fragments from its arguments and trims the menu using the jsonVideos list. It also
 * queues a request for the project, and the answer settles the stream tab: it is removed when no
 * stream URL comes back, or selected once the start time is worked out. The companion fields hold
 * the stream URL, start and countdown for other classes to read, and App.videoTabIdx records the
 * open tab so onResume can select it again.
 */
package pro.fendevan.goslim_dev.video

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener
import info.wangchen.simplehud.SimpleHUD
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import pro.fendevan.goslim_dev.App
import pro.fendevan.goslim_dev.ProgramsListFrg
import pro.fendevan.goslim_dev.R

class VideoFrg : Fragment() {

	/**
	 * Shared by every instance; each onCreateView and each network answer overwrite these values.
	 */
	companion object {
		var projectId: String? = null
		@JvmField
		var timeDiff = 0L
		@JvmField
		var streamUrl: String? = null
		@JvmField
		var streamStartDate: String? = null
		@JvmField
		var timeLabel = ""
	}

	var streamingFrg: StreamingFrg? = null
	private var videoFragment: FrameLayout? = null
	private var videoVimeoFrg: VideoVimeoFrg? = null
	private var videoInfoFrg: VideoInfoFrg? = null
	private var videoDescriptionFrg: VideoDescriptionFrg? = null
	var navigation: BottomNavigationView? = null
	private var videos = JSONArray()

	/**
	 * Each branch records the tab index for onResume, opens a fresh transaction through the shared
	 * App.main field, and swaps that tab's fragment into the container. commitAllowingStateLoss
	 * lets the swap go through even after state is saved, as can happen when selection is
	 * triggered from the network callback. Returning true marks the item selected, while an
	 * unknown id returns false and leaves the selection unchanged.
	 */
	private val mOnNavigationItemSelectedListener = OnNavigationItemSelectedListener { item ->
		when (item.itemId) {
			R.id.videoDescription -> {
				App.videoTabIdx = 0
				App.main?.fragmentTransaction = activity?.supportFragmentManager?.beginTransaction()
				App.main?.fragmentTransaction?.replace(R.id.videoFragment, videoDescriptionFrg!!, "tagDescription")
				App.main?.fragmentTransaction?.commitAllowingStateLoss()
				return@OnNavigationItemSelectedListener true
			}
			R.id.videoVimeoChapters -> {
				App.videoTabIdx = 1
				App.main?.fragmentTransaction = activity?.supportFragmentManager?.beginTransaction()
				App.main?.fragmentTransaction?.replace(R.id.videoFragment, videoVimeoFrg!!, "tagVimeo")
				App.main?.fragmentTransaction?.commitAllowingStateLoss()
				return@OnNavigationItemSelectedListener true
			}
			R.id.videoDownloadFiles -> {
				App.videoTabIdx = 2
				App.main?.fragmentTransaction = activity?.supportFragmentManager?.beginTransaction()
				App.main?.fragmentTransaction?.replace(R.id.videoFragment, videoInfoFrg!!, "tagInfo")
				App.main?.fragmentTransaction?.commitAllowingStateLoss()
				return@OnNavigationItemSelectedListener true
			}
			R.id.videoYoutubeTranslation -> {
				App.videoTabIdx = 3
				// Unlike the other three tabs, which reuse the instances built in onCreateView,
				// the stream tab gets a new fragment on every selection.
				streamingFrg = StreamingFrg()
				App.main?.fragmentTransaction = activity?.supportFragmentManager?.beginTransaction()
				App.main?.fragmentTransaction?.replace(R.id.videoFragment, streamingFrg!!, "tagYoutube")
				App.main?.fragmentTransaction?.commitAllowingStateLoss()
				return@OnNavigationItemSelectedListener true
			}
		}
		false
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val view = inflater.inflate(R.layout.frg_video_tabs, null)
		videoFragment = view.findViewById(R.id.videoFragment)
		App.main?.setTitle(arguments?.getString("projectName") ?: "", getString(R.string.myPrograms), true)
		projectId = arguments?.getString("projectId")
		// Reset to the description tab on each creation, so onResume selects it unless the block
		// below selects the stream tab first.
		App.videoTabIdx = 0
		// Description and info get the same attachments JSON, with a missing argument becoming an
		// empty string, while the chapters fragment receives the nullable jsonVideos as is.
		videoDescriptionFrg = VideoDescriptionFrg(arguments?.getString("jsonProjectAttachments") ?: "")
		videoVimeoFrg = VideoVimeoFrg(arguments?.getString("jsonVideos"))
		videoInfoFrg = VideoInfoFrg(arguments?.getString("jsonProjectAttachments") ?: "")

		/*-------------- set visibility & navigation --------------*/
		navigation = view.findViewById(R.id.programNavigation)
		navigation?.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)

		/*--------------- get video streaming -----------------*/
		val client = OkHttpClient.Builder().cookieJar(App.instance?.cookieJar!!).build()
		val request = Request.Builder()
				.url("https://portal.example/api/videoprojects/$projectId")
				.addHeader("Content-Type", "application/x-www-form-urlencoded")
				.get().build()
		// Each callback path dismisses this HUD first, except when the activity is already gone.
		SimpleHUD.showLoadingMessage(activity, getString(R.string.loading), true)
		client.newCall(request).enqueue(object : Callback {
			override fun onFailure(call: Call, e: IOException) {
				activity?.runOnUiThread { SimpleHUD.dismiss() }
			}
			override fun onResponse(call: Call, response: Response) {
				// With the fragment detached, the body is closed unread and no tab changes.
				if (activity != null) {
					activity!!.runOnUiThread { SimpleHUD.dismiss() }
					try {
						// string() reads and closes the body; any failure after this, such as a
						// missing results object or a bad date, is only logged and leaves the tabs
						// as they are.
						val jsonData = JSONObject(response.body!!.string())
						// A JSON null (no stream) reads as empty, not as the text "null".
						streamUrl = jsonData.getJSONObject("results").let { if (it.isNull("live_streaming_url")) "" else it.getString("live_streaming_url") }
						// The watch?v= form becomes the embed/ form with the same id, and other
						// URLs pass through unchanged.
						streamUrl = streamUrl!!.replace("https://www.youtube.com/watch?v=", "https://www.youtube.com/embed/")
						// No stream: the tab is removed, and if the block below already created a
						// StreamingFrg, that fragment is taken out and the empty label shown.
						if (streamUrl!!.isEmpty()) {
							activity?.runOnUiThread {
								navigation?.menu?.removeItem(R.id.videoYoutubeTranslation)
								if (streamingFrg != null) {
									App.main!!.fragmentTransaction = activity!!.supportFragmentManager.beginTransaction()
									App.main!!.fragmentTransaction?.remove(streamingFrg!!)
									App.main!!.fragmentTransaction?.commitAllowingStateLoss()
									view.findViewById<View>(R.id.frgVideoTabsEmptyLabel).visibility = View.VISIBLE
								}
							}
						} else {
							// The date's T and Z are stripped to fit the pattern; the Z is dropped
							// rather than applied, so the time is treated as clock time at
							// GMT+03:00.
							streamStartDate = jsonData.getJSONObject("results").getString("live_streaming_date")
							val tzLocal = TimeZone.getTimeZone("GMT+03:00")
							// calLocal.time is the current instant, and its zone does not change
							// the millisecond value.
							val calLocal = Calendar.getInstance(tzLocal)
							val calFuture = Calendar.getInstance(tzLocal)
							// No zone is set on this format, so parse reads the text in the
							// device's default zone.
							val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
							calFuture.time = sdf.parse(streamStartDate!!.replace("T", " ").replace("Z", ""))

							// offsetDiff undoes that reading. At GMT+01:00 it is 10 800 000 − 3
							// 600 000 = 7 200 000 ms, and the text read as local time lands two
							// hours later than the same clock time at GMT+03:00, so subtracting it
							// gives the real start. A start already past gives a negative
							// timeDiff.
							val tz = TimeZone.getTimeZone("GMT+03:00")
							val cal = Calendar.getInstance()
							val fromTz = tz.rawOffset.toLong()
							val toTz = cal.getTimeZone().rawOffset.toLong()
							val offsetDiff = fromTz - toTz

							// seconds left until the stream starts
							timeDiff = (calFuture.time.time - calLocal.time.time - offsetDiff) / 1000
							// The start in Moscow time, as the stream rows show it, for StreamingFrg's note.
							timeLabel = SimpleDateFormat(getString(R.string.translationWillStartMSK)).format(calFuture.time)
							// Selected once timeDiff and timeLabel hold this stream's start.
							activity?.runOnUiThread {
								navigation?.selectedItemId = R.id.videoYoutubeTranslation
							}
						}
					} catch (e: Exception) {
						// Errors are only logged, and the HUD was already dismissed above.
						Log.e("~~~", "VideoFrg: ${e.localizedMessage}")
					}
				} else response.close()
			}
		})

		// This runs right after the request is queued, and the answer can arrive later and
		// override its tab choices.
		try {
			videos = JSONArray(requireArguments().getString("jsonVideos"))
			if (videos.length() > 0) {
				// With videos present, the stream tab stays only when the project held by
				// ProgramsListFrg has a non-empty live_streaming_url. The checks are ordered so
				// getString runs only once the key is known to exist and not be null.
				if (ProgramsListFrg.jsonProject == null ||
						ProgramsListFrg.jsonProject?.has("live_streaming_url") == false ||
						ProgramsListFrg.jsonProject?.isNull("live_streaming_url") == true ||
						ProgramsListFrg.jsonProject?.getString("live_streaming_url")?.isEmpty() == true) {
					navigation?.menu?.removeItem(R.id.videoYoutubeTranslation)
				} else {
					streamingFrg = StreamingFrg()
					val video = videos[0] as JSONObject
					// The URL is taken from the first video entry, while the start date comes from
					// ProgramsListFrg's project.
					streamUrl = video.getString("live_streaming_url")
					streamUrl = streamUrl!!.replace("https://www.youtube.com/watch?v=", "https://www.youtube.com/embed/")
					streamStartDate = ProgramsListFrg.jsonProject?.getString("live_streaming_date")
				}
			} else {
				// With no videos, only the description and stream tabs remain, and the stream tab
				// is selected at once, which runs the listener and sets videoTabIdx to 3.
				navigation?.menu?.removeItem(R.id.videoVimeoChapters)
				navigation?.menu?.removeItem(R.id.videoDownloadFiles)
				navigation?.selectedItemId = R.id.videoYoutubeTranslation
			}
		} catch (e: JSONException) {
			e.printStackTrace()
		}

		return view
	}

	/**
	 * Selecting the saved tab runs the listener again and places that tab's fragment anew, so
	 * index 3 builds a fresh StreamingFrg. Values outside 0–3 select nothing.
	 */
	override fun onResume() {
		super.onResume()
		when (App.videoTabIdx) {
			0 -> navigation?.selectedItemId = R.id.videoDescription
			1 -> navigation?.selectedItemId = R.id.videoVimeoChapters
			2 -> navigation?.selectedItemId = R.id.videoDownloadFiles
			3 -> navigation?.selectedItemId = R.id.videoYoutubeTranslation
		}
	}
}
