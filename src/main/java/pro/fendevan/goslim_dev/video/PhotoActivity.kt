/*
 * Shows a portrait-locked gallery of image URLs passed in by the launching intent, opening at a
 * chosen position. onCreate binds the views, reads the "list" and "idx" extras into images and
 * imgIdx, configures the gallery, then starts ImagesFetcher. The fetcher shows the spinner first
 * and hands back the stored list from its background step. On the main thread it then hides the
 * spinner, adds one Picasso-backed entry per URL and jumps to imgIdx.
 */
package pro.fendevan.goslim_dev.video

import android.content.pm.ActivityInfo
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import butterknife.BindView
import butterknife.ButterKnife
import com.github.ybq.android.spinkit.SpinKitView
import com.github.ybq.android.spinkit.style.Wave
import com.veinhorn.scrollgalleryview.MediaInfo
import com.veinhorn.scrollgalleryview.ScrollGalleryView
import com.veinhorn.scrollgalleryview.loader.picasso.PicassoImageLoader
import pro.fendevan.goslim_dev.R

class PhotoActivity : AppCompatActivity() {
	var imgIdx: Int = 0
	@JvmField @BindView(R.id.spin_kit) var progressBar: SpinKitView? = null
	@JvmField @BindView(R.id.scroll_gallery_view) var scrollGalleryView: ScrollGalleryView? = null
	var images: List<String>? = ArrayList()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
		setContentView(R.layout.act_photos)
		// Binding must come before any use of progressBar or scrollGalleryView; until then both
		// stay null and every safe call on them is skipped.
		ButterKnife.bind(this)

		findViewById<View>(R.id.closeButton).setOnClickListener({ it ->
			finish()
		})

		imgIdx = intent.getIntExtra("idx", 0)
		// A missing "list" extra leaves images null, so onPostExecute adds nothing to the gallery.
		images = intent.getSerializableExtra("list") as List<String>?

		scrollGalleryView
				?.setThumbnailSize(200)
				?.setZoom(true)
				?.withHiddenThumbnails(false)
				?.hideThumbnailsOnClick(true)
				?.hideThumbnailsAfter(5000)
				?.addOnImageClickListener { Log.i(javaClass.name, "You have clicked on image") }
				?.setFragmentManager(supportFragmentManager)

		val wave = Wave()
		progressBar?.setIndeterminateDrawable(wave)

		val fetcher = ImagesFetcher()
		// Started only after images and imgIdx are read, because doInBackground returns images and
		// onPostExecute reads imgIdx.
		fetcher.execute()
	}

	private inner class ImagesFetcher : AsyncTask<Void, Void, List<String>?>() {

		override fun onPreExecute() {
			progressBar?.setVisibility(View.VISIBLE)
		}

		override fun onPostExecute(imageUrls: List<String>?) {
			progressBar?.setVisibility(View.INVISIBLE)

			if (imageUrls != null) {
				for (url in imageUrls) {
					scrollGalleryView?.addMedia(MediaInfo.mediaLoader(PicassoImageLoader(url)))
				}
				scrollGalleryView?.setCurrentItem(imgIdx)
				scrollGalleryView?.setFitsSystemWindows(true)
			}
		}

		override fun doInBackground(vararg params: Void): List<String>? {
			return images
		}
	}
}
