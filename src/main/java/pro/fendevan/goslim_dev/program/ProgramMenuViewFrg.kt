/*
 * Shows a participant's meal-plan menu for whichever day is picked on a calendar. onCreateView
 * wires up the views and starts one GET request for the whole menu list. On success it stores the
 * array in jsonMenus, adds a CalendarEventDecorator built from the dated days, and renders today's
 * entry. Each later date tap goes through onDateSelected to updateView, which shows that day's
 * HTML or the empty label. Links tapped inside the HTML are intercepted, turned into a recipe id,
 * fetched through App.api and opened as a RecipeViewFrg on the back stack.
 */
package pro.fendevan.goslim_dev.program

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.CalendarMode
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener

import info.wangchen.simplehud.SimpleHUD

import java.io.IOException
import java.net.URI

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

import pro.fendevan.goslim_dev.App
import pro.fendevan.goslim_dev.ProgramsListFrg
import pro.fendevan.goslim_dev.R
import pro.fendevan.goslim_dev.Tools

/**
 * The fragment registers itself with setOnDateChangedListener(this), so calendar taps arrive in
 * onDateSelected.
 */
class ProgramMenuViewFrg : Fragment(), OnDateSelectedListener {

    var webView: WebView? = null
    var emptyLabel: TextView? = null
    private var scrollContainer: ScrollView? = null
    /**
     * Only updateView sets this flag; the scroll container's touch listener returns it, and
     * returning true consumes the touch.
     */
    private var isLockedScrollView: Boolean = false

    var widget: MaterialCalendarView? = null
    var monthName: TextView? = null

    private val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE, d MMM yyyy")

    /**
     * Stays empty until the menu request succeeds, so any updateView call before then falls
     * through to the empty state. It is assigned on OkHttp's callback thread and read on the UI
     * thread.
     */
    var jsonMenus: JSONArray = JSONArray()

    var rollout: ImageView? = null
    var monthTitle: ConstraintLayout? = null
    /**
     * True while the calendar is in MONTHS mode; the rollout click handler flips it after each
     * switch.
     */
    var fullMonthView: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.frg_program_menu_view, null)

        App.main?.clearSaveStateBundle = true

        scrollContainer = view.findViewById(R.id.scrollContainer)
        // Swallows touches (blocking scrolling) while no menu is shown for the selected day
        scrollContainer?.setOnTouchListener(View.OnTouchListener { _, _ -> isLockedScrollView })

        emptyLabel = view.findViewById(R.id.emptyLabel)
        emptyLabel?.visibility = View.GONE

        webView = view.findViewById(R.id.webView)
        webView?.settings?.javaScriptEnabled = true
        webView?.webViewClient = object : WebViewClient() {

            // Every URL returns true, so the WebView never navigates itself. The HUD is shown
            // before parsing, which is why the catch block has to dismiss it.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                SimpleHUD.showLoadingMessage(activity, getString(R.string.loading), true)
                try {
                    val uri = URI(url)
                    val path: String = uri.path
                    val pathArray =
                        path.split("/").toTypedArray()
                    // The recipe id is the second-to-last segment. For example "/recipes/42/"
                    // splits into "", "recipes", "42", "", giving "42". Without the trailing
                    // slash, "/recipes/42" would yield "recipes".
                    val recipyId: String = pathArray[pathArray.size - 2]
                    App.api.loadRecipy(recipyId) { success: Boolean, response: JSONObject? ->
                        activity?.runOnUiThread {
                            SimpleHUD.dismiss()
                            if (success) {
                                val bundle = Bundle()
                                // The image, title and content of the "results" object are copied
                                // into the bundle under the keys "url", "title" and "text" for
                                // RecipeViewFrg.
                                val url = response?.getJSONObject("results")?.getString("image")
                                bundle.putString("url", url)
                                val title = response?.getJSONObject("results")?.getString("title")
                                bundle.putString("title", title)
                                val text = response?.getJSONObject("results")?.getString("content")
                                bundle.putString("text", text)

                                val frg = RecipeViewFrg()
                                frg.arguments = bundle

                                // The transaction uses add rather than replace, so this fragment
                                // stays underneath and Back pops the recipe. The commit allows
                                // state loss because it runs from an asynchronous callback that
                                // may arrive after state is saved.
                                App.main?.fragmentTransaction = activity?.supportFragmentManager?.beginTransaction()
                                App.main?.fragmentTransaction?.
                                add(R.id.programFragment, frg, "tagRecipe")?.
                                addToBackStack("tagRecipe")
                                App.main?.fragmentTransaction?.commitAllowingStateLoss()

                            } else {
                                Tools.raiseAlert(
                                    getString(R.string.sad),
                                    getString(R.string.somethingWrong),
                                    getString(R.string.gotIt)
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Also a link with no path (mailto:) or too short a path: no recipe opens.
                    Log.e("~~~", "loadRecipy: " + e.localizedMessage)
                    SimpleHUD.dismiss()
                }
                return true
            }

        }

        monthName = view.findViewById(R.id.monthName)
        rollout = view.findViewById(R.id.rollout)
        monthTitle = view.findViewById(R.id.monthTitle)
        // Prints the month as the enum name in upper case, for example JUNE, followed by the year.
        monthName?.text = "${LocalDate.now().month} ${LocalDate.now().year}"

        widget = view.findViewById(R.id.calendarView)
        widget?.setOnDateChangedListener(this)
        widget?.setShowOtherDates(MaterialCalendarView.SHOW_ALL)
        widget?.setTileHeightDp(30)
        widget?.setOnMonthChangedListener { widget, date ->
            monthName?.text = "${resources.getTextArray(R.array.custom_months)[date.month - 1]} ${date.year}"
        }
        widget?.setSelectedDate(LocalDate.now())
        widget?.setTitleFormatter(
            CalendarMonthArrayTitleFormatter(
                resources.getTextArray(
                    R.array.custom_months
                )
            )
        )
        widget?.state()?.edit()?.commit()

        widget?.setTopbarVisible(false)

        rollout?.setOnClickListener {
            if (fullMonthView) {
                // WEEKS mode collapses the calendar to a single row, and the arrow icon then
                // points down to offer expansion.
                widget?.state()?.edit()?.setCalendarDisplayMode(CalendarMode.WEEKS)?.commit()
                rollout?.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_down))
            } else {
                widget?.state()?.edit()?.setCalendarDisplayMode(CalendarMode.MONTHS)?.commit()
                rollout?.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_up))
            }
            fullMonthView = !fullMonthView
        }

        // Each branch of the callbacks below dismisses this HUD before showing a result or an
        // alert.
        SimpleHUD.showLoadingMessage(activity, getString(R.string.loading), true)

        // participantId is read from ProgramsListFrg when the request is built, so it must already
        // be set when this fragment opens.
        val request: Request = Request.Builder()
            .url("https://portal.mealplan.example/api/participants/${ProgramsListFrg.participantId}/menu/")
            .addHeader("Content-Type", "application/x-www-form-urlencoded")
            .get()
            .build()

        // The app-wide cookie jar supplies the session cookies. The !! throws if App.instance or
        // its cookieJar is null.
        val client = OkHttpClient.Builder().cookieJar(App.instance?.cookieJar!!).build()
        client.newCall(request).enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                activity?.runOnUiThread {
                    SimpleHUD.dismiss()
                    Tools.raiseAlert(
                        getString(R.string.sad),
                        getString(R.string.somethingWrong),
                        getString(R.string.gotIt)
                    )
                }
            }

            // A missing body becomes "", which makes JSONObject throw; the outer catch then shows
            // the alert.
            override fun onResponse(call: Call, response: Response) {
                try {
                    val body: String = response.body?.string() ?: ""
                    val jObject = JSONObject(body)
                    // Any status other than exactly "OK" is treated as a failure.
                    if (jObject.getString("status") == "OK") {
                        jsonMenus = jObject.getJSONObject("results").getJSONArray("menu")
                        requireActivity().runOnUiThread {
                            SimpleHUD.dismiss()
                            // Each entry's "date" is parsed as an ISO yyyy-MM-dd LocalDate. An
                            // entry without a "date" key throws JSONException and is skipped, and
                            // the loop continues.
                            val dates: ArrayList<CalendarDay> = arrayListOf()
                            for (i in 0 until jsonMenus.length()) {
                                try {
                                    val jsonObject = jsonMenus[i] as JSONObject
                                    val date = LocalDate.parse(jsonObject.getString("date"))
                                    val cdDate = CalendarDay.from(date)
                                    dates.add(cdDate)
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            }
                            // The collected days go into a CalendarEventDecorator that is added to
                            // the calendar.
                            widget?.addDecorators(CalendarEventDecorator(requireContext(), dates))
                            val day = CalendarDay.from(LocalDate.now())
                            // Today was selected before any data existed, so its menu is rendered
                            // here once jsonMenus is filled.
                            updateView(day)
                        }
                    } else {
                        requireActivity().runOnUiThread {
                            SimpleHUD.dismiss()
                            Tools.raiseAlert(
                                getString(R.string.sad),
                                getString(R.string.somethingWrong),
                                getString(R.string.gotIt)
                            )
                        }
                    }
                } catch (e: Exception) {
                    Log.e("~~~", "/menu/: " + e.localizedMessage)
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
        return view
    }

    /**
     * The selected flag is ignored, so any date event re-renders. The header is rewritten with the
     * enum month name, as in the initial setup.
     */
    override fun onDateSelected(materialCalendarView: MaterialCalendarView, calendarDay: CalendarDay, selected: Boolean) {
        updateView(calendarDay)
        monthName?.text = "${calendarDay.date.month} ${calendarDay.date.year}"
    }

    /**
     * Scans jsonMenus linearly and the first entry dated calendarDay wins, so later duplicates are
     * never shown. A match loads its "menu" HTML with an empty base URL, makes the WebView opaque
     * and unlocks scrolling.
     */
    fun updateView(calendarDay: CalendarDay) {
        for (i in 0 until jsonMenus.length()) {
            try {
                val jsonObject = jsonMenus[i] as JSONObject
                val menuDay = CalendarDay.from(LocalDate.parse(jsonObject.getString("date")))
                // CalendarDay equality compares year, month and day, so the time of day plays no
                // part.
                if (menuDay == calendarDay) {
                    emptyLabel?.visibility = View.GONE
                    webView?.loadDataWithBaseURL("", jsonObject.getString("menu"), "text/html; charset=utf-8", "UTF-8", "")
                    webView?.alpha = 1f
                    scrollContainer?.scrollTo(0, 0)
                    isLockedScrollView = false
                    return
                }
            } catch (e: JSONException) {
                // An entry missing "date" or "menu" is logged and skipped, and the search goes on
                // to the next entry.
                e.printStackTrace()
            }
        }
        // Reached when nothing matched, including when jsonMenus is still empty. Alpha 0 hides the
        // old menu while the WebView keeps its space in the layout, and the lock blocks scrolling.
        emptyLabel?.visibility = View.VISIBLE
        webView?.alpha = 0f
        scrollContainer?.scrollTo(0, 0)
        isLockedScrollView = true
    }

}
