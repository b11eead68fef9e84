/*
 * Loads the current participant's grocery products from a remote API and shows one button per
 * product type, with the chosen type's HTML product list rendered in a WebView. onCreateView
 * inflates the layout, sets up the WebView, then queues an OkHttp GET that carries the app's
 * shared cookie jar. The response callback runs on an OkHttp background thread: it stores the
 * parsed array in jsonGroceries, then switches to the UI thread to build the buttons and call
 * updateView(0). updateView reads that shared array, so it shows content only after a response has
 * been stored. Any failure dismisses the loading HUD and raises the same alert.
 */
package pro.fendevan.goslim_dev.program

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
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import info.wangchen.simplehud.SimpleHUD

import java.io.IOException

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
import pro.fendevan.goslim_dev.Tools

class ProgramGroceriesViewFrg : Fragment() {
    var assetsContainer: LinearLayout? = null
    /**
     * Holds the "products" array from the last good response; each element is read as an object
     * with a "type" label string and a "products" HTML string.
     */
    var jsonGroceries = JSONArray()
    var webView: WebView? = null
    var emptyLabel: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.frg_program_groceries_view, null)
        App.main?.clearSaveStateBundle = true

        emptyLabel = root.findViewById(R.id.emptyLabel)
        webView = root.findViewById<WebView>(R.id.webView)
        webView?.getSettings()?.setJavaScriptEnabled(true)
        // links from the shown page open outside the app
        webView?.setWebViewClient(object: WebViewClient() {
            // Returning true stops the WebView from navigating itself, so every URL it would load
            // is handed to an ACTION_VIEW intent instead.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
                return true
            }
        })

        assetsContainer = root.findViewById(R.id.assetsContainer)

        // request
        SimpleHUD.showLoadingMessage(activity, getString(R.string.loading), true)
        val request: Request = Request.Builder()
                .url("https://club.example/api/participants/" + ProgramsListFrg.participantId + "/products/")
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .get()
                .build()

        // Each request builds a new client but reuses the App cookie jar, so session cookies go
        // with the call; either !! throws if App has none.
        OkHttpClient.Builder().cookieJar(App.instance!!.cookieJar!!).build().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Callbacks can arrive after the fragment is detached, and getString or
                // runOnUiThread would then fail, so a null activity ends the callback quietly.
                if (activity == null) return
                activity!!.runOnUiThread {
                    SimpleHUD.dismiss()
                    Tools.raiseAlert(getString(R.string.sad), getString(R.string.somethingWrong), getString(R.string.gotIt))
                }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // A missing body becomes an empty string, which JSONObject rejects; the catch
                    // below then shows the alert.
                    val json = JSONObject(response.body?.string() ?: "")
                    if (json.getString("status") == "OK") {

                        // Written on the background thread before the UI block runs, so the
                        // buttons and updateView see the new array.
                        jsonGroceries = json.getJSONObject("results").getJSONArray("products")

                        if (activity == null) return
                        requireActivity().runOnUiThread {
                            SimpleHUD.dismiss()

                            // Clears any buttons already present before adding the new ones.
                            assetsContainer?.removeAllViews()
                            Tools.longLogD("---", jsonGroceries.toString())

                            for (idx in 0 until jsonGroceries.length()) {
                                val tv = Button(activity)
                                tv.isAllCaps = false
                                tv.setTextColor(ContextCompat.getColor(activity!!, android.R.color.white))
                                tv.background = ContextCompat.getDrawable(activity!!, R.drawable.style_button_rounded_white_border)
                                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                params.setMargins(12, 12, 12, 12)
                                tv.layoutParams = params

                                try {
                                    // If an element has no "type", the button keeps empty text but
                                    // is still added and clickable.
                                    tv.text = (jsonGroceries.get(idx) as JSONObject).getString("type")
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                                tv.setPadding(16, 4, 16, 4)
                                tv.maxLines = 3
                                tv.isSingleLine = false

                                // The tag maps a button back to its array element; for example,
                                // the third button has tag 2, so a click calls updateView(2).
                                tv.tag = idx
                                // This block already runs on the UI thread, so the add happens at
                                // once and buttons stay in array order.
                                requireActivity().runOnUiThread {
                                    assetsContainer?.addView(tv)
                                }
                                tv.setOnClickListener {
                                    updateView(it.tag as Int)
                                }
                            }

                            // Shows the first type by default; with an empty array, updateView
                            // takes its empty branch and never reads index 0.
                            updateView(0)

                        }
                    } else {
                        if (activity == null) return
                        activity!!.runOnUiThread {
                            SimpleHUD.dismiss()
                            Tools.raiseAlert(getString(R.string.sad), getString(R.string.somethingWrong), getString(R.string.gotIt))
                        }
                    }
                } catch (e: Exception) {
                    // Reached by any parse error too, such as a missing "status", "results" or
                    // "products" key.
                    Log.e("~~~", "products/ " + e.localizedMessage)
                    if (activity == null) return
                    activity!!.runOnUiThread {
                        SimpleHUD.dismiss()
                        Tools.raiseAlert(getString(R.string.sad), getString(R.string.somethingWrong), getString(R.string.gotIt))
                    }
                }

            }
        })

        return root
    }

    /**
     * Expects idx within jsonGroceries; an out-of-range index makes get throw JSONException, which
     * is logged, and the WebView is shown with whatever it held before.
     */
    fun updateView(idx: Int) {
        if (jsonGroceries.length() == 0) {
            // INVISIBLE keeps the WebView's layout space, unlike GONE used for the label below.
            webView!!.visibility = View.INVISIBLE
            emptyLabel!!.visibility = View.VISIBLE

        } else {
            emptyLabel!!.visibility = View.GONE

            try {
                // The element's "products" string is rendered as UTF-8 HTML with an empty base
                // URL, with JavaScript enabled.
                webView!!.loadDataWithBaseURL("", (jsonGroceries.get(idx) as JSONObject).getString("products"), "text/html; charset=utf-8", "UTF-8", "")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            webView!!.visibility = View.VISIBLE
        }
    }
}
