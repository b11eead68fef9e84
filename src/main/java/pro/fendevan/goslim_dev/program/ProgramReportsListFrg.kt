/*
 * Fetches a participant's reports from the server and shows them as a tappable list, opening each
 * one as an editable form or a read-only view. onCreateView inflates the layout, shows a loading
 * HUD and sends an OkHttp GET with the app's cookie jar, then returns the still-empty view. The
 * response callback runs off the main thread. On status "OK" it stores the results in jsonReports
 * and posts the RecyclerView setup to the UI thread. Every other outcome dismisses the HUD and
 * shows the same alert. The click listener later reads jsonReports by index, so it relies on the
 * array the success path stored.
 */
package pro.fendevan.goslim_dev.program

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import pro.fendevan.goslim_dev.RecyclerItemClickListener
import pro.fendevan.goslim_dev.Tools

class ProgramReportsListFrg : Fragment() {

    /**
     * Starts empty and is replaced only by the "results" array of an OK response; the click
     * handler looks reports up here by index.
     */
    var jsonReports: JSONArray = JSONArray()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // The view is inflated with no parent and returned at once, and the response callback
        // fills its RecyclerView later.
        val fragmentView: View = inflater.inflate(R.layout.frg_program_reports_list, null)

        // The HUD stays up until the callback dismisses it; the failure, non-OK, exception and
        // success paths each call SimpleHUD.dismiss.
        SimpleHUD.showLoadingMessage(activity, getString(R.string.loading), true)

        // The participant is read from ProgramsListFrg.participantId when the view is created, not
        // when the response arrives.
        val reportsRequest = Request.Builder()
                .url("https://members.diet-service.example/api/reports/?participant=${ProgramsListFrg.participantId}")
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .get()
                .build()

        // Each call builds a new client but shares the app's cookie jar, so stored session cookies
        // go with the request; enqueue returns immediately.
        OkHttpClient.Builder()
            .cookieJar(App.instance?.cookieJar!!)
            .build()
            .newCall(reportsRequest)
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // UI work is posted to the activity's UI thread; if the fragment has no
                    // activity by then, nothing is shown and the HUD stays up.
                    activity?.runOnUiThread {
                        SimpleHUD.dismiss()
                        Tools.raiseAlert(
                            getString(R.string.sad),
                            getString(R.string.somethingWrong),
                            getString(R.string.gotIt)
                        )
                    }
                }
                override fun onResponse(call: Call, response: Response) {
                    try {
                        // A missing body becomes an empty string, which JSONObject rejects with a
                        // JSONException that the catch below handles.
                        val jsonResponse : JSONObject = JSONObject(response.body?.string() ?: "")

                        // For example, {"status":"OK","results":[...]} fills the list, while any
                        // other status shows the alert; a body with no "status" key throws.
                        if (jsonResponse.getString("status") == "OK") {
                            // Assigned on the background thread before the UI work is posted, so
                            // the adapter and the click handler see the same array.
                            jsonReports = jsonResponse.getJSONArray("results")

                            activity?.runOnUiThread {
                                SimpleHUD.dismiss()

                                val adapter = ProgramReportsAdapter(jsonReports)
                                // Define your layout manager
                                val linearLayoutManager = LinearLayoutManager(App.main, LinearLayoutManager.VERTICAL, false)

                                val reportsView = fragmentView.findViewById<RecyclerView>(R.id.reportsContainer)

                                // Create a layout manager and add it to the RecyclerView
                                reportsView.layoutManager = linearLayoutManager
                                reportsView.adapter = adapter

                                // The listener is attached only after the adapter is set, inside
                                // the success path.
                                reportsView.addOnItemTouchListener(RecyclerItemClickListener(activity, reportsView, object : RecyclerItemClickListener.OnItemClickListener {
                                    override fun onItemClick(view: View?) {
                                        try {
                                            // The row's tag is cast to Int and used as an index,
                                            // so a tag of 2 selects the third report.
                                            val jsonObject: JSONObject = jsonReports.get(view!!.tag as Int) as JSONObject

                                            val arguments = Bundle()
                                            // Both target fragments receive the whole report as a
                                            // JSON string under "jsonReport".
                                            arguments.putString("jsonReport", jsonObject.toString())

                                            // The "editable" flag chooses form or view; a report
                                            // without it throws JSONException, which is only
                                            // printed, and nothing opens.
                                            if (jsonObject.getBoolean("editable")) {
                                                val reportFormFrg = ProgramReportFormFrg()
                                                reportFormFrg.arguments = arguments

                                                // The transaction is kept on App.main, replaces the
                                                // programFragment container and is added to the back
                                                // stack so Back returns to this list.
                                                App.main!!.fragmentTransaction = activity!!.supportFragmentManager.beginTransaction()
                                                App.main!!.fragmentTransaction?.replace(R.id.programFragment, reportFormFrg, "tagReportForm")?.addToBackStack("tagReportForm")
                                                App.main!!.fragmentTransaction?.commit()
                                            }
                                            else {
                                                val reportViewFrg = ProgramReportViewFrg()
                                                reportViewFrg.arguments = arguments

                                                App.main!!.fragmentTransaction = activity!!.supportFragmentManager.beginTransaction()
                                                App.main?.fragmentTransaction?.replace(R.id.programFragment, reportViewFrg, "tagReport")?.addToBackStack("tagReport")
                                                App.main!!.fragmentTransaction?.commit()
                                            }
                                        }
                                        catch (e: JSONException) {
                                            e.printStackTrace()
                                        }
                                    }

                                    // Long presses are ignored.
                                    override fun onItemLongClick(position: Int) {

                                    }
                                }))
                            }
                        }
                        else {
                            activity?.runOnUiThread {
                                SimpleHUD.dismiss()
                                Tools.raiseAlert(
                                        getString(R.string.sad),
                                        getString(R.string.somethingWrong),
                                        getString(R.string.gotIt)
                                )
                            }
                        }
                    }
                    catch (e: Exception) {
                        // A failed read and a body that is no JSON or has no status alike.
                        Log.e("~~~", "/api/reports/?participant: ${e.localizedMessage}")
                        activity?.runOnUiThread {
                            SimpleHUD.dismiss()
                            Tools.raiseAlert(
                                    getString(R.string.sad),
                                    getString(R.string.somethingWrong),
                                    getString(R.string.gotIt)
                            )
                        }
                    }
                }
            })

        // Returned while the request may still be pending.
        return fragmentView
    }


}
