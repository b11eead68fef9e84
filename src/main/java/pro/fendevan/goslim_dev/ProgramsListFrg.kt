/*
 * Shows a list that merges live streams and programmes, parsed from two JSON texts passed in the
 * fragment's arguments, and opens the screen that fits a tapped row. onCreateView inflates the
 * layout and reads both texts, and each onResume parses them again, marks the stream items and
 * binds a fresh adapter and row listener. A tap copies the row's fields into the companion's
 * shared values. Then it either prepares a stream (countdown, label and playable URL written into
 * VideoFrg's shared fields) or fetches content with OkHttp and, on a reply with status OK,
 * replaces the container with VideoFrg or ProgramFrg. Network replies arrive on background
 * threads, so their screen changes and alerts are posted to the UI thread. Each screen change goes
 * through App.main.fragmentTransaction, which is set just before it is used.
 */
package pro.fendevan.goslim_dev

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import info.wangchen.simplehud.SimpleHUD

import java.io.IOException
import java.text.DateFormat
import java.text.ParseException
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

import pro.fendevan.goslim_dev.program.ProgramFrg
import pro.fendevan.goslim_dev.video.StreamingFrg
import pro.fendevan.goslim_dev.video.VideoFrg

/**
 * onCreateView has to run before onResume, because onResume reads the inflated view and the
 * argument texts that onCreateView stores in the fields below.
 */
class ProgramsListFrg : Fragment() {

    /**
     * Root of the inflated layout. onResume dereferences it with !!, so it must be set before the
     * list is built.
     */
    var fragmentView: View? = null
    /**
     * Raw JSON text of the programmes, expected to hold a "results" array. When it is null,
     * onResume parses an empty string, which throws JSONException, and no list is built.
     */
    var responseData: String? = null
    /**
     * Raw JSON text of the live streams, also with a "results" array. Its items come first in the
     * merged list and get the "isStreaming" marker.
     */
    var streamingData: String? = null
    /**
     * Shown only when both "results" arrays are empty, and hidden once at least one item exists.
     */
    var emptyLabel: TextView? = null
    /**
     * Merged list that the row indices point into. The click handler reads this field when the tap
     * happens, so it sees the array built by the latest onResume.
     */
    private var jsonArray = JSONArray()
    /**
     * Last request built by a tap. Each tap overwrites it before enqueueing its first call.
     */
    var request: Request? = null
    // The row listener of the last list built, removed before the next one is added.
    private var itemClickListener: RecyclerItemClickListener? = null

    /**
     * These values live on the class, not the instance, so they outlast this fragment and carry
     * over between taps. A tap overwrites only the keys that the tapped item contains, so a
     * missing key keeps the previous tap's value.
     */
    companion object {
        /**
         * Parsed reply of the video-list call. It is written on OkHttp's background thread and
         * later serialised into VideoFrg's arguments.
         */
        var jsonProject: JSONObject? = null
        /**
         * Attachments of the last video project opened. Each finished attachments call replaces
         * it, with an empty array when that reply's status is not OK.
         */
        var jsonProjectAttachments: JSONArray = JSONArray()
        /**
         * The "results" array of jsonProject, set only when that reply's status is "OK".
         */
        var jsonVideos: JSONArray? = null
        /**
         * Id of the tapped row, used in both content URLs. When it is null, string building
         * inserts the text "null".
         */
        var projectId: String? = null
        var projectName: String? = null
        var projectDesc: String? = null
        var projectImg: String? = null
        var participantId: String? = null
        /**
         * Set only for rows whose polymorphic_ctype is 16, from their "vimeo_token" key.
         */
        var vimeoToken: String? = null
    }

    /**
     * The layout is inflated on every call, and the title is set through App.main.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without a parent, and the fragment host attaches the returned root
        // to the container.
        fragmentView = inflater.inflate(R.layout.frg_personal_programs, null)
        emptyLabel = fragmentView?.findViewById(R.id.emptyLabel)
        // App.main!! throws if the main activity reference is not set, so this screen depends on
        // it being assigned first.
        App.main!!.setTitle(" ", getString(R.string.myPrograms), true)

        // requireArguments throws IllegalStateException when the fragment was created without
        // arguments. A missing key only yields null here and fails later, in onResume's parse.
        responseData = requireArguments().getString("responseData")
        streamingData = requireArguments().getString("streamingData")

        return fragmentView
    }

    /**
     * Replace this fragment with StreamingFrg by click on item
     * Load videoURL from Vimeo or Youtube and remote start datetime of translating
     */
    @Throws(JSONException::class, ParseException::class)
    fun startStreaming(json: JSONObject) {

        // A fixed +03:00 zone is used for both calendars. The current instant does not depend on
        // the zone, so only the later label formatting is affected by it.
        val tz: TimeZone = TimeZone.getTimeZone("GMT+03:00")
        val currentCal: Calendar = Calendar.getInstance(tz)
        // The raw "date" text is kept for VideoFrg. On the Vimeo path it is later replaced by the
        // Vimeo result's own "date".
        VideoFrg.streamStartDate = json.getString("date")

        // A negative timeDiff below means the start time has already passed.
        val calStart: Calendar = Calendar.getInstance(tz)
        // The pattern has to match the server's "date" text. A mismatch throws ParseException,
        // which this method declares and the click handler's generic catch reports.
        calStart.time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ")
            .parse(VideoFrg.streamStartDate)

        // Both calendars hold absolute instants (the pattern reads the date's zone), so no zone
        // offset is added. For a start 90,000,000 ms ahead, timeDiff = 90000 s.
        VideoFrg.timeDiff =
            (calStart.time.time - currentCal.time.time) / 1000 //countdown in seconds

        // The same "date" text is parsed a second time through Tools.toDate, and this copy is used
        // only for the label.
        val dateTimeStart = Tools.toDate(json.getString("date"), "yyyy-MM-dd'T'HH:mm:ssZZ")

        // The label pattern comes from a string resource and is formatted in +03:00, so the shown
        // time does not follow the device's time zone.
        val sdf: DateFormat = SimpleDateFormat(getString(R.string.translationWillStartMSK))
        sdf.timeZone = TimeZone.getTimeZone("GMT+03:00")

        // If "url" is missing on the next line, the countdown and label set above remain in
        // VideoFrg, but no screen opens.
        VideoFrg.timeLabel = sdf.format(dateTimeStart)

        // getString throws JSONException when the item has no "url". That exception propagates to
        // the tap handler's catch.
        val url = json.getString("url")

        if (url.contains("youtube")) { // Проверка соответствия подстроки
            VideoFrg.streamUrl = url.replace(
                "https://www.youtube.com/watch?v="
                , "https://www.youtube.com/embed/"
            ) //Замена на Embed ссылку
            // The YouTube path opens the stream screen at once, with no network call.
            fireStreamingFragment()

        } else {

            //VIMEO ========================================================================================
            SimpleHUD.showLoadingMessage(activity, "Загрузка...", false)

            // The success flag is not checked. A null result makes streamUrl and streamStartDate
            // null through the safe calls, and the stream screen still opens.
            App.api.loadVimeoStreamInfo(url, object : JSONObjectLoaded {
                override fun execute(success: Boolean, result: JSONObject?): Boolean {
                    // Dropped once the list has been left.
                    activity?.runOnUiThread {
                        // The loading message is dismissed before parsing, so it closes even when
                        // the result lacks "files" and the catch below only logs.
                        SimpleHUD.dismiss()
                        try {
                            // Takes the "link" of the first entry in "files". An empty or missing
                            // array throws JSONException, which is logged, and no screen opens.
                            VideoFrg.streamUrl = result?.getJSONArray("files")?.getJSONObject(0)
                                ?.getString("link")
                            VideoFrg.streamStartDate = result?.getString("date")
                            fireStreamingFragment()
                        } catch (ex: JSONException) {
                            Log.e("---", "startStreaming: " + ex.localizedMessage)
                        }
                    }
                    return false
                }
            })
        }
    }

    /**
     * Replace to StreamingFrg
     */
    fun fireStreamingFragment() {
        // A new StreamingFrg is built for each call, and everything it needs is read from
        // VideoFrg's shared fields set just before.
        val streamingFrg = StreamingFrg()
        // The transaction is stored in the shared App.main field and read back from it below. When
        // the fragment has no activity, the field becomes null and the later calls do nothing.
        App.main?.fragmentTransaction =
            activity?.supportFragmentManager?.beginTransaction()

        // Replaces the list in frgContainer. The back-stack entry lets Back return to this list,
        // which then rebuilds in onResume.
        App.main?.fragmentTransaction?.replace(R.id.frgContainer, streamingFrg, "tagYoutube")
            ?.addToBackStack("tagVideos")

        // commitAllowingStateLoss commits even after the activity saved its state. In that case
        // the change can be lost if the state is restored.
        App.main?.fragmentTransaction?.commitAllowingStateLoss()
    }

    /**
     * Runs on first display and again on every return, for example from VideoFrg via Back, so the
     * list and listener are rebuilt each time.
     */
    override fun onResume() {
        super.onResume()

        // Starts empty, so when parsing fails, taps on old rows index into an empty array.
        jsonArray = JSONArray()
        try {
            // Both texts are parsed before any item is added. A null text, an unparsable one or a
            // missing "results" throws JSONException, which the catch at the end handles by only
            // printing it.
            val streams = JSONObject(streamingData ?: "").getJSONArray("results")
            val programs = JSONObject(responseData ?: "").getJSONArray("results")
            jsonArray = JSONArray()

            var i = 0
            // Streams are added first, then programmes. For 2 streams and 3 programmes, positions
            // 0–1 are streams and 2–4 are programmes.
            val streamCount = streams.length()

            while (i < streamCount) {
                val jsonObject = streams.get(i)
                (jsonObject as JSONObject).put("isStreaming", true)
                jsonArray.put(jsonObject)
                i++
            }

            i = 0
            val programCount = programs.length()

            // Programme items are added as they are, without the marker, so taps on them go to the
            // polymorphic_ctype switch.
            while (i < programCount) {
                val jsonObject = programs.get(i)
                (jsonObject as JSONObject)
                jsonArray.put(jsonObject)
                i++
            }

            // Only an empty merged list shows the label. In that case no adapter or listener is
            // set in this pass.
            if (jsonArray.length() == 0) {
                emptyLabel?.visibility = TextView.VISIBLE

            } else {
                emptyLabel?.visibility = TextView.INVISIBLE

                // The adapter gets the same jsonArray instance that the click handler indexes, so
                // row positions and array indices match.
                val adapter = ProgramsAdapter(jsonArray)
                val layoutManager =
                    LinearLayoutManager(
                        activity,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                // fragmentView!! throws if onCreateView did not run or returned no view.
                val recyclerView = fragmentView!!.findViewById<RecyclerView>(R.id.programsContainer)
                recyclerView.layoutManager = layoutManager
                recyclerView.adapter = adapter

                // Without this removal, each resume would add another listener, and one tap would
                // run the handler once for every listener stacked up.
                itemClickListener?.let { recyclerView.removeOnItemTouchListener(it) }
                recyclerView.addOnItemTouchListener(
                    RecyclerItemClickListener(activity, recyclerView, object :
                        RecyclerItemClickListener.OnItemClickListener {

                        // Runs for a tap on a row. The tapped view's tag must be an Int index. A
                        // null view or a tag of another type throws inside the try and ends in the
                        // alert.
                        override fun onItemClick(view: View?) {
                            // A new client is built per tap with the app's cookie jar, so both
                            // content calls of this tap send the stored session cookies.
                            val client = OkHttpClient.Builder()
                                .cookieJar(App.instance?.cookieJar!!)
                                .build()

                            try {

                                // The tag selects the item in the merged array, so an index past
                                // its end throws JSONException and ends in the alert.
                                val jsonObject = jsonArray.getJSONObject(view!!.tag as Int)

                                // Each field below is copied only when present, so a row without
                                // "id" keeps the projectId of an earlier tap.
                                if (jsonObject.has("participant")) {
                                    participantId = jsonObject.getString("participant")
                                }

                                if (jsonObject.has("id")) {
                                    projectId = jsonObject.getString("id")
                                }

                                if (jsonObject.has("name")) {
                                    projectName = jsonObject.getString("name")
                                }

                                if (jsonObject.has("image")) {
                                    projectImg = jsonObject.getString("image")
                                }

                                if (jsonObject.has("description")) {
                                    projectDesc = jsonObject.getString("description")
                                }

                                // Only stream items carry this key, so only they go to
                                // startStreaming. Its exceptions reach the catch at the end of
                                // this handler.
                                if (jsonObject.has("isStreaming")) {

                                    startStreaming(jsonObject)

                                } else {

                                    // getInt throws when the key is missing or not a number. The
                                    // value 16 takes the video path, and any other value takes the
                                    // information-content path.
                                    when (jsonObject.getInt("polymorphic_ctype")) {

                                        16 -> {

                                            // getString throws when "vimeo_token" is missing,
                                            // before the loading message is shown, so the click
                                            // ends in the outer catch's alert.
                                            vimeoToken = jsonObject.getString("vimeo_token")
                                            // The replies use the tapped programme's id, whatever a
                                            // later tap writes to projectId meanwhile.
                                            val tappedProjectId = projectId

                                            // The loading message is shown only after the token
                                            // read succeeded. Each callback of this path dismisses
                                            // it before alerting or navigating.
                                            SimpleHUD.showLoadingMessage(
                                                activity,
                                                getString(R.string.loading),
                                                true
                                            )

                                            // Built from projectId at this point in the tap. When
                                            // the row had no "id", the value from an earlier tap,
                                            // or "null", ends up in the URL.
                                            request = Request.Builder()
                                                .url(Constants.urlVimeoContent + projectId)
                                                .addHeader(
                                                    "Content-Type",
                                                    "application/x-www-form-urlencoded"
                                                )
                                                .get()
                                                .build()

                                            // Асинхронный запрос на сервер ==================================
                                            client.newCall(request!!).enqueue(object : Callback {

                                                // A network failure, with no HTTP reply at all, ends
                                                // here.
                                                override fun onFailure(call: Call, e: IOException) {
                                                    // When the fragment has left its activity, no alert
                                                    // is shown and the loading message is not dismissed
                                                    // here.
                                                    if (activity != null) {
                                                        activity!!.runOnUiThread {
                                                            SimpleHUD.dismiss()
                                                            Tools.raiseAlert(
                                                                getString(R.string.sad),
                                                                getString(R.string.somethingWrong),
                                                                getString(R.string.gotIt)
                                                            )
                                                        }
                                                    }
                                                }

                                                // The HTTP status code is not checked. Only the JSON
                                                // "status" field decides success, and an empty body
                                                // fails to parse and ends in the catch below.
                                                override fun onResponse(
                                                    call: Call,
                                                    response: Response
                                                ) {
                                                    try {
                                                        // Written on the worker thread into the shared
                                                        // companion field, which the UI-thread code below
                                                        // reads when it builds the bundle.
                                                        jsonProject =
                                                            JSONObject(response.body?.string() ?: "")

                                                        // Only the exact text "OK" counts as success. Any
                                                        // other status shows the alert in the else branch.
                                                        if (jsonProject!!.getString("status") == "OK") {

                                                            // getJSONArray throws JSONException when "results"
                                                            // is missing, before the second call is made.
                                                            jsonVideos = jsonProject!!
                                                                .getJSONArray("results")

                                                            // The attachments request is sent only after the
                                                            // video list came back with status OK. It reuses the
                                                            // same client, so both calls carry the same cookies. It
                                                            // is kept here, where a later tap's request can't replace it.
                                                            val attachmentsRequest =
                                                                Request.Builder().url("https://members.example/api/attachments/?project=$tappedProjectId")
                                                                .addHeader(
                                                                    "Content-Type",
                                                                    "application/x-www-form-urlencoded"
                                                                )
                                                                    .get()
                                                                    .build()

                                                            // Асинхронный запрос на сервер ==================================
                                                            client.newCall(attachmentsRequest)
                                                                .enqueue(object : Callback {

                                                                    // A failure of the attachments call ends the flow
                                                                    // with the alert, even though the video list was
                                                                    // already loaded.
                                                                    override fun onFailure(
                                                                        call: Call,
                                                                        e: IOException
                                                                    ) {
                                                                        if (activity != null) {
                                                                            activity!!.runOnUiThread {
                                                                                SimpleHUD.dismiss()
                                                                                Tools.raiseAlert(
                                                                                    getString(R.string.sad),
                                                                                    getString(R.string.somethingWrong),
                                                                                    getString(R.string.gotIt)
                                                                                )
                                                                            }
                                                                        }
                                                                    }

                                                                    // Runs on the worker thread. Reading the body can
                                                                    // throw IOException, and parsing can throw
                                                                    // JSONException; both are caught below.
                                                                    override fun onResponse(
                                                                        call: Call,
                                                                        response: Response
                                                                    ) {
                                                                        try {
                                                                            val json =
                                                                                JSONObject(response.body?.string() ?: "")

                                                                            // When this status is not OK, jsonProjectAttachments
                                                                            // is emptied, not left with an earlier project's
                                                                            // list, and VideoFrg still opens.
                                                                            if (json.getString("status") == "OK") {
                                                                                jsonProjectAttachments =
                                                                                    json.getJSONArray(
                                                                                        "results"
                                                                                    )
                                                                            } else jsonProjectAttachments = JSONArray()
                                                                            // The shared attachments field is updated even when
                                                                            // the fragment has left its activity, but navigation
                                                                            // happens only while it is attached.
                                                                            if (activity != null) {
                                                                                activity!!.runOnUiThread {

                                                                                    SimpleHUD.dismiss()

                                                                                    // All payloads are passed to VideoFrg as JSON text
                                                                                    // and must be parsed again on its side.
                                                                                    val bundle =
                                                                                        Bundle()

                                                                                    // jsonProject and jsonVideos are read from the
                                                                                    // companion when this runnable runs on the UI
                                                                                    // thread.
                                                                                    bundle.putString(
                                                                                        "jsonProject",
                                                                                        jsonProject.toString()
                                                                                    )

                                                                                    bundle.putString(
                                                                                        "jsonProjectAttachments",
                                                                                        jsonProjectAttachments.toString()
                                                                                    )

                                                                                    bundle.putString(
                                                                                        "jsonVideos",
                                                                                        jsonVideos.toString()
                                                                                    )

                                                                                    // projectName comes from the companion as well, at
                                                                                    // the moment this runnable runs.
                                                                                    bundle.putString(
                                                                                        "projectName",
                                                                                        projectName
                                                                                    )
                                                                                    // The captured id is used here, so the screen gets
                                                                                    // the id that the requests were made for.
                                                                                    bundle.putString(
                                                                                        "projectId",
                                                                                        tappedProjectId
                                                                                    )

                                                                                    val videoFrg =
                                                                                        VideoFrg()
                                                                                    videoFrg.arguments =
                                                                                        bundle

                                                                                    // requireActivity is reached only after the activity
                                                                                    // check above, inside a runnable posted to that
                                                                                    // activity.
                                                                                    App.main!!.fragmentTransaction =
                                                                                        requireActivity().supportFragmentManager.beginTransaction()

                                                                                    // The tag "tagVideos" is used both for the fragment
                                                                                    // and for the back-stack entry, so Back returns to
                                                                                    // this list.
                                                                                    val transaction =
                                                                                        App.main?.fragmentTransaction?.replace(
                                                                                            R.id.frgContainer,
                                                                                            videoFrg,
                                                                                            "tagVideos"
                                                                                        )

                                                                                    // Back pops VideoFrg, and this list rebuilds in
                                                                                    // onResume.
                                                                                    transaction?.addToBackStack(
                                                                                        "tagVideos"
                                                                                    )

                                                                                    // Зафиксировать транзакцию
                                                                                    App.main!!.fragmentTransaction?.commitAllowingStateLoss()
                                                                                }
                                                                            }
                                                                        } catch (ex: IOException) {
                                                                            // The IOException branch covers a body that could
                                                                            // not be read. It logs the error, then dismisses the
                                                                            // loading message and alerts the user.
                                                                            Log.e(
                                                                                "~~~",
                                                                                ex.localizedMessage
                                                                            )
                                                                            activity?.runOnUiThread {
                                                                                SimpleHUD.dismiss()
                                                                                Tools.raiseAlert(getString(R.string.sad), getString(R.string.somethingWrong), getString(R.string.gotIt))
                                                                            }
                                                                        } catch (ex: JSONException) {
                                                                            // The JSONException branch covers a body that could
                                                                            // not be parsed, or one without "status" or
                                                                            // "results". It logs and alerts like the branch
                                                                            // above.
                                                                            Log.e(
                                                                                "~~~",
                                                                                ex.localizedMessage
                                                                            )
                                                                            activity?.runOnUiThread {
                                                                                SimpleHUD.dismiss()
                                                                                Tools.raiseAlert(getString(R.string.sad), getString(R.string.somethingWrong), getString(R.string.gotIt))
                                                                            }
                                                                        }

                                                                    }
                                                                })

                                                        } else {
                                                            // The video-list reply parsed but its status was not
                                                            // OK, so no attachments call is made.
                                                            if (activity != null) {
                                                                activity!!.runOnUiThread {
                                                                    SimpleHUD.dismiss()
                                                                    Tools.raiseAlert(
                                                                        getString(R.string.sad),
                                                                        getString(R.string.somethingWrong),
                                                                        getString(R.string.gotIt)
                                                                    )
                                                                }
                                                            }
                                                        }

                                                    } catch (ex: Exception) {
                                                        //значит ошибка.
                                                        Log.e("~~~", ex.localizedMessage)
                                                        // The catch covers every exception of the first
                                                        // reply's handling, including a missing "status" or
                                                        // a body that could not be read.
                                                        if (activity != null) {
                                                            activity!!.runOnUiThread {
                                                                SimpleHUD.dismiss()
                                                                Tools.raiseAlert(
                                                                    getString(R.string.sad),
                                                                    getString(R.string.somethingWrong),
                                                                    getString(R.string.gotIt)
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            })

                                        }

                                        else -> {

                                            // Any ctype other than 16, including values not seen
                                            // elsewhere, takes this content path.
                                            SimpleHUD.showLoadingMessage(
                                                activity,
                                                getString(R.string.loading),
                                                true
                                            )

                                            // The URL takes projectId at build time. As in the
                                            // other branch, a row without "id" reuses the earlier
                                            // value, or "null".
                                            request = Request.Builder()
                                                .url("https://members.example/api/informationcontent/?project=$projectId")
                                                .addHeader(
                                                    "Content-Type",
                                                    "application/x-www-form-urlencoded"
                                                )
                                                .get()
                                                .build()

                                            // Асинхронный запрос на сервер ==================================
                                            client.newCall(request!!).enqueue(object : Callback {

                                                // Same handling as the video path: the alert is
                                                // shown only while the fragment is attached.
                                                override fun onFailure(call: Call, e: IOException) {
                                                    if (activity != null) {
                                                        activity!!.runOnUiThread {
                                                            SimpleHUD.dismiss()
                                                            Tools.raiseAlert(
                                                                getString(R.string.sad),
                                                                getString(R.string.somethingWrong),
                                                                getString(R.string.gotIt)
                                                            )
                                                        }
                                                    }
                                                }

                                                // The reply body is read once into a local value,
                                                // which is both parsed and passed on as raw text.
                                                override fun onResponse(
                                                    call: Call, response: Response
                                                ) {

                                                    try {

                                                        // This local value shadows the field of the same
                                                        // name, so the bundle below carries the server
                                                        // reply, not the list text from the arguments.
                                                        val responseData = response.body?.string() ?: ""
                                                        val json =
                                                            JSONObject(responseData)

                                                        // Only status "OK" opens ProgramFrg. Other values
                                                        // show the alert.
                                                        if (json.getString("status") == "OK") {

                                                            if (activity != null) {
                                                                activity!!.runOnUiThread {
                                                                    SimpleHUD.dismiss()
                                                                    val bundle = Bundle()
                                                                    bundle.putString(
                                                                        "responseData",
                                                                        responseData
                                                                    )
                                                                    // projectId is read from the companion when this
                                                                    // runnable runs, not captured at tap time.
                                                                    bundle.putString(
                                                                        "projectId",
                                                                        projectId
                                                                    )
                                                                    // Under the key "jsonProjectAttachments" this passes
                                                                    // the tapped row's own JSON, which the closure
                                                                    // captured from the click.
                                                                    bundle.putString(
                                                                        "jsonProjectAttachments",
                                                                        jsonObject.toString()
                                                                    )

                                                                    // ProgramFrg receives its data only through these
                                                                    // arguments.
                                                                    val programFrg = ProgramFrg()
                                                                    programFrg.arguments = bundle

                                                                    App.main!!.fragmentTransaction =
                                                                        requireActivity().supportFragmentManager.beginTransaction()

                                                                    val transaction =
                                                                        App.main!!.fragmentTransaction?.replace(
                                                                            R.id.frgContainer,
                                                                            programFrg,
                                                                            "tagProgram"
                                                                        )

                                                                    // The back-stack entry makes Back return to this
                                                                    // list.
                                                                    transaction?.addToBackStack("tagProgram")

                                                                    // Зафиксировать транзакцию
                                                                    App.main!!.fragmentTransaction?.commitAllowingStateLoss()
                                                                }
                                                            }

                                                        } else {
                                                            // The reply parsed but its status was not OK. Only
                                                            // the loading message and the alert follow.
                                                            if (activity != null) {
                                                                activity!!.runOnUiThread {
                                                                    SimpleHUD.dismiss()
                                                                    Tools.raiseAlert(
                                                                        getString(R.string.sad),
                                                                        getString(R.string.somethingWrong),
                                                                        getString(R.string.gotIt)
                                                                    )
                                                                }
                                                            }
                                                        }

                                                    } catch (ex: Exception) {
                                                        //значит ошибка.
                                                        Log.e("~~~", ex.localizedMessage)
                                                        // Parsing failures and body-read errors of this
                                                        // reply both end in the same alert while the
                                                        // fragment is attached.
                                                        if (activity != null) {
                                                            activity!!.runOnUiThread {
                                                                SimpleHUD.dismiss()
                                                                Tools.raiseAlert(
                                                                    getString(R.string.sad),
                                                                    getString(R.string.somethingWrong),
                                                                    getString(R.string.gotIt)
                                                                )
                                                            }
                                                        }
                                                    }

                                                }
                                            })

                                        }
                                    }
                                }

                            } catch (e: Exception) {
                                // Any exception from the tap, including ParseException and
                                // JSONException from startStreaming, is printed and reported.
                                e.printStackTrace()
                                // This alert is raised directly, without dismissing a loading
                                // message, because the exceptions caught here occur before any
                                // request is enqueued.
                                Tools.raiseAlert(getString(R.string.sad), getString(R.string.somethingWrong), getString(R.string.gotIt))
                            }
                        }

                        // Long presses are received but do nothing.
                        override fun onItemLongClick(position: Int) {}
                    }
                    ).also { itemClickListener = it }
                )

            }
        } catch (e: JSONException) {
            // A parse failure only prints the trace. The empty label and any previous adapter stay
            // as they were, while jsonArray is already empty for taps.
            e.printStackTrace()
        }
    }
}
