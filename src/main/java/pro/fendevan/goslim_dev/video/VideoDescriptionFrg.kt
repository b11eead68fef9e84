/*
 * Shows a program's hero image, title and HTML description, all read from static fields on
 * ProgramsListFrg when the view is created. Separately, the constructor parses the info string as
 * a JSON array of attachment objects and copies into jsonInfo each entry whose data_file is not an
 * image. Parsing runs at construction, before onCreateView. A JSON error is printed and leaves
 * jsonInfo holding the entries copied up to that point.
 */
package pro.fendevan.goslim_dev.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import pro.fendevan.goslim_dev.App
import pro.fendevan.goslim_dev.ProgramsListFrg
import pro.fendevan.goslim_dev.R

class VideoDescriptionFrg(info: String) : Fragment() {
	var fragmentView: View? = null
	private var heroImage: ImageView? = null
	var programTitle: TextView? = null
	var webView: WebView? = null
	private var jsonInfo = JSONArray()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		fragmentView = inflater.inflate(R.layout.frg_video_desc, null)

		heroImage = fragmentView?.findViewById(R.id.heroImage)
		programTitle = fragmentView?.findViewById(R.id.programTitle)
		webView = fragmentView?.findViewById(R.id.programDescWeb)

		App.main?.clearSaveStateBundle = false

		// A null projectDesc is replaced by an empty page.
		webView?.loadData(ProgramsListFrg.projectDesc ?: "", "text/html", null)
		programTitle?.setText(ProgramsListFrg.projectName)

		val imgUrl = "https://portal.example" + ProgramsListFrg.projectImg
		Picasso.get().load(imgUrl)
				.fit()
				.centerCrop()
				.error(R.drawable.sample_bikini)
				.into(heroImage, object : Callback {
					override fun onSuccess() {

					}

					override fun onError(e: Exception) {

					}
				})

		return fragmentView
	}

	init {
		try {

			val attachments = JSONArray(info)

			val len = attachments.length()

			// keep only the entries whose file is not an image
			for (i in 0 until len) {
				val attachment = attachments.get(i) as JSONObject
				// getString throws JSONException when data_file is absent, which stops the loop at
				// that entry.
				var url = attachment.getString("data_file")

				// The match is by substring, so "photo.jpeg" is dropped while "talk.mp4" is kept.
				val isIMG = url.contains(".jpg") || url.contains(".jpeg") || url.contains(".png")

				if (!isIMG) {
					jsonInfo.put(attachments.get(i))
				}
			}

		} catch (e: JSONException) {
			e.printStackTrace()
		}

	}
}
