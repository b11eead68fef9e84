/*
 * Shows a form for one weekly body-measurement report, prefilled from a JSON string passed in the
 * arguments, and sends the edited report back to the server as a PUT. onCreateView binds the
 * views, parses the "jsonReport" argument, fills the fields and loads any photos the report
 * already has. Tapping one of the three photo views opens a picker that writes a thumbnail into
 * photoThumbs and a base64 JPEG into photoBase64, both at photoIdx. onActivityResult fills the
 * same two slots from an image URI. saveChanges sends the form only when all three photoBase64
 * entries and all nine measurement fields are non-empty; the network callbacks then switch to the
 * UI thread to dismiss the loading HUD and show the outcome.
 */
package pro.fendevan.goslim_dev.program

import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment

import com.squareup.picasso.Picasso
import com.vansuita.pickimage.bean.PickResult
import com.vansuita.pickimage.bundle.PickSetup
import com.vansuita.pickimage.dialog.PickImageDialog
import com.vansuita.pickimage.enums.EPickType

import info.wangchen.simplehud.SimpleHUD

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

import pro.fendevan.goslim_dev.App
import pro.fendevan.goslim_dev.ProgramsListFrg
import pro.fendevan.goslim_dev.R
import pro.fendevan.goslim_dev.Tools

class ProgramReportFormFrg: Fragment() {

    /**
     * These view references are set in onCreateView, and every later access goes through a safe
     * call.
     */
    private var _weekNum: TextView? = null
    private var _completionDate: TextView? = null
    private var _height: EditText? = null
    private var _weight: EditText? = null
    private var _breast: EditText? = null
    private var _underBreast: EditText? = null
    private var _waist: EditText? = null
    private var _naveLine: EditText? = null
    private var _thighs: EditText? = null
    private var _arm: EditText? = null
    private var _leg: EditText? = null

    /**
     * The same three views are also stored in photoThumbs in this order, so index 0, 1 and 2
     * corresponds to photo_1, photo_2 and photo_3 in the request.
     */
    private var photo0: ImageView? = null
    private var photo1: ImageView? = null
    private var photo2: ImageView? = null

    /**
     * These are set while the argument is parsed. saveChanges reads weekNumber and completionDate
     * with !!, so it relies on parsing having got at least as far as the date step.
     */
    private var weekNumber: String? = null
    private var completionDate: String? = null
    private var reportId: String? = null
    /**
     * Starts empty and is replaced by the parsed argument in onCreateView.
     */
    private var jsonReport: JSONObject = JSONObject()

    /**
     * Request codes that onActivityResult compares against to decide which branch handles a
     * returned image.
     */
    companion object {
        private var PICK_IMAGE_FROM_GALLERY: Int = 9753
        private var PICK_IMAGE_FROM_CAMERA: Int = 9754
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.frg_program_report_form, null)

        // getExternalFilesDir can return null when shared storage is unavailable, and the !! then
        // throws while the view is being created.
        picsDir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!!.absolutePath

        _weekNum = view.findViewById(R.id.weekNum)
        _completionDate = view.findViewById(R.id.completionDate)
        _height = view.findViewById(R.id.height)
        _weight = view.findViewById(R.id.weight)
        _breast = view.findViewById(R.id.breast)
        _underBreast = view.findViewById(R.id.underBreast)
        _waist = view.findViewById(R.id.waist)
        _naveLine = view.findViewById(R.id.naveLine)
        _thighs = view.findViewById(R.id.thighs)
        _arm = view.findViewById(R.id.arm)
        _leg = view.findViewById(R.id.leg)

        photo0 = view.findViewById(R.id.photo0)
        photo1 = view.findViewById(R.id.photo1)
        photo2 = view.findViewById(R.id.photo2)

        // Each view passes its own fixed slot index, which openPhotoDialog stores in photoIdx for
        // the result callback.
        photo0?.setOnClickListener { openPhotoDialog(0) }
        photo1?.setOnClickListener { openPhotoDialog(1) }
        photo2?.setOnClickListener { openPhotoDialog(2) }
        // This array is built only after the views are found; the picker callback and
        // onActivityResult index into it with photoIdx.
        photoThumbs = arrayOf(photo0, photo1, photo2)

        view.findViewById<View>(R.id.sendForm).setOnClickListener { saveChanges() }

        // A single try covers parsing, filling the fields and loading the photos. A JSONException
        // at any step, such as a missing key, stops everything after it and leaves the later
        // fields blank, but the view is still returned.
        try {
            // requireArguments throws if the fragment has no arguments bundle. A bundle without
            // the key gives an empty string instead, which JSONObject rejects with a JSONException
            // that is caught below.
            val argsString = requireArguments().getString("jsonReport") ?: ""
            jsonReport = JSONObject(argsString)

            reportId = jsonReport.getString("id")
            weekNumber = jsonReport.getString("week")

            // The completion date is always today's date on the device, not a value from the
            // report. It uses Locale.US so the year-month-day digits are ASCII whatever the user's
            // locale is.
            val c = Calendar.getInstance().time
            val df = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            completionDate = df.format(c)

            _weekNum?.text = weekNumber
            _completionDate?.text = completionDate

            // getString returns the text "null" for a JSON null value; the replace turns that into
            // an empty field so the user sees nothing to overwrite.
            _height?.setText(jsonReport.getString("height").replace("null", ""))
            _weight?.setText(jsonReport.getString("weight").replace("null", ""))
            _breast?.setText(jsonReport.getString("breast").replace("null", ""))
            _underBreast?.setText(jsonReport.getString("under_breast").replace("null", ""))
            _waist?.setText(jsonReport.getString("waist").replace("null", ""))
            _naveLine?.setText(jsonReport.getString("naveline").replace("null", ""))
            _thighs?.setText(jsonReport.getString("thighs").replace("null", ""))
            _arm?.setText(jsonReport.getString("arm").replace("null", ""))
            _leg?.setText(jsonReport.getString("leg").replace("null", ""))

            // The URLs are used only to display the existing images and are never sent back to the
            // server.
            photoUrls.add(jsonReport.getString("photo_1"))
            photoUrls.add(jsonReport.getString("photo_2"))
            photoUrls.add(jsonReport.getString("photo_3"))

            // Showing an existing photo does not fill photoBase64, so saveChanges still requires
            // three newly picked photos. The stub image is shown while the load is in progress and
            // also if it fails.
            Picasso.get().load(photoUrls[0]).fit().centerCrop().placeholder(R.drawable.img_photo_stub_clean).error(R.drawable.img_photo_stub_clean)
                .into(photo0)
            Picasso.get().load(photoUrls[1]).fit().centerCrop().placeholder(R.drawable.img_photo_stub_clean).error(R.drawable.img_photo_stub_clean)
                .into(photo1)
            Picasso.get().load(photoUrls[2]).fit().centerCrop().placeholder(R.drawable.img_photo_stub_clean).error(R.drawable.img_photo_stub_clean)
                .into(photo2)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return view
    }

    /**
     * Checks run in a fixed order, photos first and then the fields from height to leg, and only
     * one alert is shown per attempt. The send path returns from inside the nested checks, so any
     * field that fails falls through to the "not all fields" alert.
     */
    private fun saveChanges() {

        if (photoBase64[0].isNotEmpty()
            && photoBase64[1].isNotEmpty()
            && photoBase64[2].isNotEmpty()) {
            if (_height?.text.toString().isNotEmpty()) {
                if (_weight?.text.toString().isNotEmpty()) {
                    if (_breast?.text.toString().isNotEmpty()) {
                        if (_underBreast?.text.toString().isNotEmpty()) {
                            if (_waist?.text.toString().isNotEmpty()) {
                                if (_naveLine?.text.toString().isNotEmpty()) {
                                    if (_thighs?.text.toString().isNotEmpty()) {
                                        if (_arm?.text.toString().isNotEmpty()) {
                                            if (_leg?.text.toString().isNotEmpty()) {

                                                // Every path through the callbacks below dismisses
                                                // this HUD on the UI thread.
                                                SimpleHUD.showLoadingMessage(activity, getString(R.string.sending), true)

                                                // A new client is built for each send, using the
                                                // app's shared cookie jar so the request carries the
                                                // session cookies. The !! throws if App.instance or
                                                // its jar is null.
                                                val client = OkHttpClient.Builder().cookieJar(App.instance?.cookieJar!!).build()

                                                // Keys match the ones read in onCreateView, except
                                                // that the photos go out as base64 JPEG text instead
                                                // of URLs. A null participantId is sent as an empty
                                                // string.
                                                val body: RequestBody = FormBody.Builder()
                                                    .add("week", weekNumber!!)
                                                    .add("date_completion", completionDate!!)
                                                    .add("participant", ProgramsListFrg.participantId ?: "")
                                                    .add("height", _height?.text.toString())
                                                    .add("weight", _weight?.text.toString())
                                                    .add("breast", _breast?.text.toString())
                                                    .add("under_breast", _underBreast?.text.toString())
                                                    .add("waist", _waist?.text.toString())
                                                    .add("naveline", _naveLine?.text.toString())
                                                    .add("thighs", _thighs?.text.toString())
                                                    .add("arm", _arm?.text.toString())
                                                    .add("leg", _leg?.text.toString())
                                                    .add("photo_1", photoBase64[0])
                                                    .add("photo_2", photoBase64[1])
                                                    .add("photo_3", photoBase64[2])
                                                    .build()

                                                // A PUT to the report's own id, with the participant
                                                // id also passed in the query string.
                                                val request: Request = Request.Builder()
                                                    .url("https://club.fitness.example/api/reports/$reportId/?participant=${ProgramsListFrg.participantId}")
                                                    .addHeader("Content-Type", "application/json")
                                                    .put(body)
                                                    .build()

                                                // enqueue runs the callbacks on an OkHttp background
                                                // thread, which is why each UI update goes through
                                                // runOnUiThread. The activity null checks skip the
                                                // UI work if the fragment has been detached in the
                                                // meantime.
                                                client.newCall(request).enqueue(object : Callback {

                                                    // Reached when there is no usable HTTP exchange at
                                                    // all, such as a connection or timeout failure.
                                                    override fun onFailure(call: Call, e: IOException) {
                                                        if (activity != null) {
                                                            activity?.runOnUiThread {
                                                                SimpleHUD.dismiss()
                                                                Tools.raiseAlert(getString(R.string.sad), getString(R.string.somethingWrong), getString(R.string.gotIt))
                                                            }
                                                        }
                                                    }

                                                    // Only a status equal to the exact text "ERROR"
                                                    // counts as rejected input; any other status is
                                                    // treated as success. A non-JSON body, a missing
                                                    // "status" key or any other exception falls into the
                                                    // catch and shows the generic alert.
                                                    override fun onResponse(call: Call, serverResponse: Response) {
                                                        try {
                                                            val responseText = serverResponse.body?.string() ?: ""
                                                            val json = JSONObject(responseText)
                                                            if (json.getString("status") == "ERROR") {
                                                                if (activity != null) {
                                                                    activity?.runOnUiThread {
                                                                        SimpleHUD.dismiss()
                                                                        Tools.raiseAlert(getString(R.string.sad), getString(R.string.checkEnteredData), getString(R.string.gotIt))
                                                                    }
                                                                }
                                                            } else {
                                                                if (activity != null) {
                                                                    activity?.runOnUiThread {
                                                                        SimpleHUD.dismiss()
                                                                        // The dialog is built on App.main and cannot be
                                                                        // cancelled, so the only way out is the button,
                                                                        // which calls onBackPressed to leave the form.
                                                                        val builder = AlertDialog.Builder(ContextThemeWrapper(App.main, R.style.AlertDialogTheme))
                                                                        builder.setTitle(R.string.congrats)
                                                                            .setMessage(R.string.reportWasSent)
                                                                            .setCancelable(false)
                                                                            .setPositiveButton(
                                                                                R.string.good
                                                                            ) { _, _ -> App.main?.onBackPressed() }
                                                                        val alert = builder.create()
                                                                        alert.show()
                                                                    }
                                                                }
                                                            }
                                                        } catch (e: Exception) {
                                                            Log.e("~~~", "/reports/: ${e.localizedMessage}")
                                                            if (activity != null) {
                                                                activity?.runOnUiThread {
                                                                    SimpleHUD.dismiss()
                                                                    Tools.raiseAlert(getString(R.string.sad), getString(R.string.somethingWrong), getString(R.string.gotIt))
                                                                }
                                                            }
                                                        }
                                                    }

                                                })

                                                // Skips the two validation alerts below once the
                                                // request has been queued.
                                                return

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Reached when all three photos are present but at least one measurement field is
            // empty.
            Tools.raiseAlert(getString(R.string.sad), getString(R.string.notAllFieldsFilled), getString(R.string.gotIt))
            return
        }

        // Reached when any photo slot is still empty, before the fields are checked.
        Tools.raiseAlert(getString(R.string.sad), getString(R.string.notAllPhotosGiven), getString(R.string.gotIt))

    }

    // ---- PHOTOS
    private var picsDir = ""
    /**
     * The slot of the most recently tapped photo view. Because results are written here, a result
     * always lands in whichever view was opened last.
     */
    private var photoIdx = 0
    var photoThumbs: Array<ImageView?> = arrayOf()
    /**
     * An empty string means no new photo has been picked for that slot; saveChanges uses exactly
     * this check.
     */
    var photoBase64 = arrayOf("", "", "")
    private val photoUrls = arrayListOf<String>()

    /**
     * photoIdx0 must be 0, 1 or 2, because it indexes both the three-entry photoThumbs and
     * photoBase64 arrays.
     */
    private fun openPhotoDialog(photoIdx0: Int) {
        val setup = PickSetup()
            .setTitle(getString(R.string.photo))
            .setProgressText(getString(R.string.load))
            .setCancelText(getString(R.string.cancel))
            .setDimAmount(0.5f)
            .setFlip(true)
            .setMaxSize(500)
            .setPickTypes(EPickType.GALLERY, EPickType.CAMERA)
            .setCameraButtonText(getString(R.string.camera))
            .setGalleryButtonText(getString(R.string.gallery))
            .setIconGravity(Gravity.LEFT)
            .setSystemDialog(false)
            .setGalleryIcon(R.drawable.gallery)
            .setCameraIcon(R.drawable.camera)
        photoIdx = photoIdx0
        // The picker is shown through the activity's fragment manager. Cancelling leaves both the
        // thumbnail and the base64 slot unchanged.
        PickImageDialog.build(setup)
            .setOnPickResult { r: PickResult ->
                photoThumbs[photoIdx]?.setImageBitmap(Tools.scaleBitmap(r.bitmap, 300, 300))
                // генерим base64 для формы
                val baos = ByteArrayOutputStream()
                // The upload copy is scaled with a 1024 by 768 bound and compressed as JPEG at
                // quality 70. Base64.DEFAULT wraps its output with line breaks.
                val bs = Tools.scaleBitmap(r.bitmap, 1024, 768)
                bs.compress(Bitmap.CompressFormat.JPEG, 70, baos)
                photoBase64[photoIdx] = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
            }
            .setOnPickCancel { }
            .show(requireActivity().supportFragmentManager)
    }

    /**
     * Handles images returned through the activity-result route, filling the same slots that the
     * picker callback fills.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, including a cancel, leaves the current photo untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_IMAGE_FROM_CAMERA) {
                val uri = data?.data
                try {
                    // The image is decoded from the URI twice, once for the 300 by 300 thumbnail
                    // and once for the 1024 by 768 upload copy. An IOException is logged and
                    // leaves photoBase64 for that slot unchanged.
                    photoThumbs[photoIdx]?.setImageBitmap(Tools.scaleBitmap(MediaStore.Images.Media.getBitmap(requireActivity().contentResolver, uri), 300, 300))
                    // генерим base64 для формы
                    val baos = ByteArrayOutputStream()
                    val bs = Tools.scaleBitmap(MediaStore.Images.Media.getBitmap(requireActivity().contentResolver, uri), 1024, 768)
                    bs.compress(Bitmap.CompressFormat.JPEG, 70, baos)
                    photoBase64[photoIdx] = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
                } catch (e: IOException) {
                    Log.e("~~~", "onActivityResult: ${e.localizedMessage}")
                }
            }
            // Follows the same steps as the camera branch, including the double decode and leaving
            // the slot unchanged on an IOException.
            if (requestCode == PICK_IMAGE_FROM_GALLERY) {
                val uri = data?.data
                try {
                    photoThumbs[photoIdx]?.setImageBitmap(Tools.scaleBitmap(MediaStore.Images.Media.getBitmap(requireActivity().contentResolver, uri), 300, 300))
                    // генерим base64 для формы
                    val baos = ByteArrayOutputStream()
                    val bs = Tools.scaleBitmap(MediaStore.Images.Media.getBitmap(requireActivity().contentResolver, uri), 1024, 768)
                    bs.compress(Bitmap.CompressFormat.JPEG, 70, baos)
                    photoBase64[photoIdx] = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
                } catch (e: IOException) {
                    Log.e("~~~", "~~~ ${e.localizedMessage}")
                }
            }
        }
    }

}
