/*
 * Shows a recipe page with a title, a hero image loaded by Picasso and an HTML body in a WebView.
 * Its content comes from the "title", "url" and "text" fragment arguments. Links tapped in the
 * page open through an ACTION_VIEW intent instead of inside the WebView. Each view creation also
 * sets App.main's clearSaveStateBundle flag, and onPause drops the hero image reference.
 */
package pro.fendevan.goslim_dev.program

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import pro.fendevan.goslim_dev.App
import pro.fendevan.goslim_dev.R

class RecipeViewFrg : Fragment() {

    var progressBar: ProgressBar? = null

    private var heroImage: ImageView? = null
    var emptyLabel: TextView? = null
    var webView: WebView? = null
    private var selectTopic: Button? = null

    var fragmentView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentView = inflater.inflate(R.layout.frg_recipe_view, null)

        // Set on every view creation; what the flag changes is decided by App.main.
        App.main!!.clearSaveStateBundle = true

        //Initialize fields
        heroImage = fragmentView?.findViewById(R.id.heroImage)
        webView = fragmentView?.findViewById(R.id.programDescWeb)
        emptyLabel = fragmentView?.findViewById(R.id.emptyLabel)
        selectTopic = fragmentView?.findViewById(R.id.selectTopic)
        progressBar = fragmentView?.findViewById(R.id.progressBar)

        val title = fragmentView?.findViewById<View>(R.id.title) as TextView
        // requireArguments throws if the fragment has no arguments bundle.
        title.text = requireArguments().getString("title")

        //Load hero image
        Picasso.get()
                .load(requireArguments().getString("url"))
                .fit()
                .centerCrop()
                .error(R.drawable.sample_bikini)
                .into(heroImage, object : Callback {
                    override fun onSuccess() {

                    }

                    override fun onError(e: Exception) {}
                })

        //Load web page
        if (webView != null) {
            // "text" is required, and the !! throws if it is missing.
            val text = requireArguments().getString("text")!!
            // The base URL is empty, so relative links in the HTML get no base to resolve against.
            webView!!.loadDataWithBaseURL("", text, "text/html; charset=utf-8", "UTF-8", "")
        }

        webView?.settings?.javaScriptEnabled = true
        webView?.webViewClient = object : WebViewClient() {
            // Every link is handed to the system, and returning true stops the WebView from
            // loading it itself.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // A link that no installed app opens does nothing.
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Log.e("~~~", "RecipeViewFrg: " + e.localizedMessage)
                }
                return true
            }
        }

        return fragmentView
    }


    override fun onPause() {
        super.onPause()
        // Only heroImage is cleared; the other view fields keep their references.
        heroImage = null
    }
}
