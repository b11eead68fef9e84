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

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.CalendarMode
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener

import info.wangchen.simplehud.SimpleHUD

import java.io.IOException
import java.util.Locale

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
import org.threeten.bp.temporal.WeekFields

import pro.fendevan.goslim_dev.App
import pro.fendevan.goslim_dev.ProgramsListFrg
import pro.fendevan.goslim_dev.R
import pro.fendevan.goslim_dev.Tools
import pro.fendevan.goslim_dev.databinding.FrgProgramWorkoutsViewBinding

/**
 * The workouts card of DailyPlansFragment: a calendar marking the days that have a workout, and
 * below it either the selected day's workout (btnWorkout) or the plan of its week (btnWeek).
 */
class ProgramWorkoutsViewFrg : Fragment(), OnDateSelectedListener {

    private lateinit var binding: FrgProgramWorkoutsViewBinding
    private var isLockedScrollView: Boolean = false

    private val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE, d MMM yyyy")

    var jsonWorkouts: JSONArray = JSONArray()

    var fullMonthView: Boolean = true

    /**
     * True while btnWeek's plan of the selected week is shown, false for btnWorkout's single day.
     */
    private var weekPlan: Boolean = false
    private var selectedDay: CalendarDay = CalendarDay.from(LocalDate.now())

    /** The calendar's title formatter, also used for the month label above it. */
    private val titles by lazy { CalendarMonthArrayTitleFormatter(resources.getTextArray(R.array.custom_months)) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FrgProgramWorkoutsViewBinding.inflate(inflater)

        App.main?.clearSaveStateBundle = true

        // Swallows touches (blocking scrolling) while no workout is shown
        binding.scrollContainer.setOnTouchListener(View.OnTouchListener { _, _ -> isLockedScrollView })

        binding.emptyLabel.visibility = View.GONE

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            // Links of a workout (videos and the like) open outside the app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
                return true
            }
        }

        binding.monthName.text = titles.format(selectedDay)

        val widget = binding.workoutsCalendarView
        widget.setOnDateChangedListener(this)
        widget.setShowOtherDates(MaterialCalendarView.SHOW_ALL)
        widget.setTileHeightDp(30)
        widget.setOnMonthChangedListener { _, date ->
            binding.monthName.text = titles.format(date)
        }
        widget.setSelectedDate(LocalDate.now())
        widget.setTitleFormatter(titles)
        widget.addDecorators(CalendarSelectorDecorator(requireActivity()))
        widget.state().edit().commit()

        widget.setTopbarVisible(false)

        binding.rollout.setOnClickListener {
            setMonthView(!fullMonthView)
        }

        binding.btnWeek.setOnClickListener {
            // The week's plan goes with the calendar folded to that week.
            weekPlan = true
            setMonthView(false)
            updateView(selectedDay)
        }
        binding.btnWorkout.setOnClickListener {
            weekPlan = false
            updateView(selectedDay)
        }

        SimpleHUD.showLoadingMessage(activity, getString(R.string.loading), true)

        val request: Request = Request.Builder()
            .url("https://club.example/api/participants/${ProgramsListFrg.participantId}/workouts/")
            .addHeader("Content-Type", "application/x-www-form-urlencoded")
            .get()
            .build()

        // Shares the app's cookie jar, so the request carries the session cookies.
        val client = OkHttpClient.Builder().cookieJar(App.instance?.cookieJar!!).build()
        client.newCall(request).enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                activity?.runOnUiThread { loadFailed() }
            }

            // Runs on an OkHttp worker thread, so all view work goes through runOnUiThread.
            override fun onResponse(call: Call, response: Response) {
                try {
                    val body: String = response.body?.string() ?: ""
                    val jObject = JSONObject(body)
                    if (jObject.getString("status") == "OK") {
                        val workouts = jObject.getJSONObject("results").getJSONArray("workouts")
                        activity?.runOnUiThread {
                            SimpleHUD.dismiss()
                            jsonWorkouts = workouts
                            // Only entries whose date parses get a calendar marker.
                            val dates: ArrayList<CalendarDay> = arrayListOf()
                            for (i in 0 until jsonWorkouts.length()) {
                                try {
                                    val jsonObject = jsonWorkouts[i] as JSONObject
                                    dates.add(CalendarDay.from(LocalDate.parse(jsonObject.getString("date"))))
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            }
                            binding.workoutsCalendarView.addDecorators(CalendarEventDecorator(requireContext(), dates))
                            updateView(selectedDay)
                        }
                    } else {
                        activity?.runOnUiThread { loadFailed() }
                    }
                } catch (e: Exception) {
                    Log.e("~~~", "/workouts/: " + e.localizedMessage)
                    activity?.runOnUiThread { loadFailed() }
                }
            }
        })
        return binding.root
    }

    override fun onDateSelected(materialCalendarView: MaterialCalendarView, calendarDay: CalendarDay, selected: Boolean) {
        updateView(calendarDay)
        binding.monthName.text = titles.format(calendarDay)
    }

    /**
     * Shows the workout of calendarDay, or in week mode the workouts of its week, each under its
     * date; the empty label when there is nothing to show.
     */
    fun updateView(calendarDay: CalendarDay) {
        selectedDay = calendarDay
        binding.btnWeek.isSelected = weekPlan
        binding.btnWorkout.isSelected = !weekPlan

        val html = if (weekPlan) {
            val firstDay = calendarDay.date.with(WeekFields.of(Locale.getDefault()).dayOfWeek(), 1)
            (0L until 7L).joinToString("") { i ->
                val date = firstDay.plusDays(i)
                val workout = workoutOf(CalendarDay.from(date))
                if (workout.isEmpty()) "" else "<h3>${formatter.format(date)}</h3>$workout"
            }
        } else {
            workoutOf(calendarDay)
        }

        if (html.isEmpty()) {
            // The WebView is hidden by alpha, so it keeps its layout space, and scrolling is
            // locked.
            binding.emptyLabel.visibility = View.VISIBLE
            binding.webView.alpha = 0f
            isLockedScrollView = true
        } else {
            binding.emptyLabel.visibility = View.GONE
            binding.webView.loadDataWithBaseURL("", html, "text/html; charset=utf-8", "UTF-8", "")
            binding.webView.alpha = 1f
            isLockedScrollView = false
        }
        binding.scrollContainer.scrollTo(0, 0)
    }

    /**
     * The HTML of the first workout dated calendarDay, or "" when there is none.
     */
    private fun workoutOf(calendarDay: CalendarDay): String {
        for (i in 0 until jsonWorkouts.length()) {
            try {
                val jsonObject = jsonWorkouts[i] as JSONObject
                if (CalendarDay.from(LocalDate.parse(jsonObject.getString("date"))) == calendarDay) {
                    return jsonObject.getString("workout")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return ""
    }

    /**
     * Month mode when month is true, else the calendar folded to a single week row.
     */
    private fun setMonthView(month: Boolean) {
        if (month) {
            binding.workoutsCalendarView.state().edit().setCalendarDisplayMode(CalendarMode.MONTHS).commit()
            binding.rollout.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_up))
        } else {
            binding.workoutsCalendarView.state().edit().setCalendarDisplayMode(CalendarMode.WEEKS).commit()
            binding.rollout.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_down))
        }
        fullMonthView = month
    }

    private fun loadFailed() {
        SimpleHUD.dismiss()
        Tools.raiseAlert(
            getString(R.string.sad),
            getString(R.string.somethingWrong),
            getString(R.string.gotIt)
        )
    }
}
