/*
 * Shows one weekly program report passed as a JSON string under the "jsonReport" argument: week
 * number, completion date, nine body measurements and three photos. onCreateView binds the views,
 * parses the JSON and fills the texts. It then collects the three photo URLs into photoUrls.
 * Picasso loads those URLs into thumbnails, and openPhotos hands them to PhotoActivity with the
 * tapped index.
 */
package pro.fendevan.goslim_dev.program

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.squareup.picasso.Picasso
import org.json.JSONException
import org.json.JSONObject
import pro.fendevan.goslim_dev.R
import pro.fendevan.goslim_dev.video.PhotoActivity

class ProgramReportViewFrg : Fragment() {
    private var weekNum: TextView? = null
    private var completionDate: TextView? = null
    var height: TextView? = null
    var weight: TextView? = null
    private var breast: TextView? = null
    private var underBreast: TextView? = null
    var waist: TextView? = null
    private var naveLine: TextView? = null
    private var thighs: TextView? = null
    private var arm: TextView? = null
    private var leg: TextView? = null
    private var photo0: ImageView? = null
    private var photo1: ImageView? = null
    private var photo2: ImageView? = null

    /**
     * Holds the parsed report; it starts empty and is replaced only when the argument string
     * parses.
     */
    private var jsonReport = JSONObject()
    /**
     * Filled anew in onCreateView, so a recreated view still holds the three photos only.
     */
    private var photoUrls = arrayListOf<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.frg_program_report_view, null)

        weekNum = view.findViewById(R.id.weekNum)
        completionDate = view.findViewById(R.id.completionDate)
        height = view.findViewById(R.id.height)
        weight = view.findViewById(R.id.weight)
        breast = view.findViewById(R.id.breast)
        underBreast = view.findViewById(R.id.underBreast)
        waist = view.findViewById(R.id.waist)
        naveLine = view.findViewById(R.id.naveLine)
        thighs = view.findViewById(R.id.thighs)
        arm = view.findViewById(R.id.arm)
        leg = view.findViewById(R.id.leg)

        // A JSONException at any step skips all later steps. For example, if "waist" is absent,
        // week and date are shown but no measurement is, since all nine strings are read before
        // any is assigned. The photos then get neither images nor click listeners.
        try {
            // A missing argument string becomes "", which JSONObject rejects with a JSONException,
            // so the view comes back unfilled. requireArguments itself throws if the fragment has
            // no arguments, and that is not caught here.
            jsonReport = JSONObject(requireArguments().getString("jsonReport") ?: "")

            weekNum?.text = jsonReport.getString("week")

            completionDate?.text = jsonReport.getString("date_completion")

            // Missing measurements come as the text "null" and are shown empty
            val heightS = jsonReport.getString("height").replace("null", "")
            val weightS = jsonReport.getString("weight").replace("null", "")
            val breastS = jsonReport.getString("breast").replace("null", "")
            val underBreastS = jsonReport.getString("under_breast").replace("null", "")
            val waistS = jsonReport.getString("waist").replace("null", "")
            val naveLineS = jsonReport.getString("naveline").replace("null", "")
            val thighsS = jsonReport.getString("thighs").replace("null", "")
            val armS = jsonReport.getString("arm").replace("null", "")
            val legS = jsonReport.getString("leg").replace("null", "")

            height?.text = heightS
            weight?.text = weightS
            breast?.text = breastS
            underBreast?.text = underBreastS
            waist?.text = waistS
            naveLine?.text = naveLineS
            thighs?.text = thighsS
            arm?.text = armS
            leg?.text = legS

            photoUrls.clear()
            photoUrls.add(jsonReport.getString("photo_1"))
            photoUrls.add(jsonReport.getString("photo_2"))
            photoUrls.add(jsonReport.getString("photo_3"))

            photo0 = view.findViewById(R.id.photo0)
            photo1 = view.findViewById(R.id.photo1)
            photo2 = view.findViewById(R.id.photo2)
            
            // Each listener passes the same list with its own index, so tapping the second
            // thumbnail opens the viewer at index 1 with all three URLs available.
            photo0?.setOnClickListener{ openPhotos(photoUrls, 0) }
            photo1?.setOnClickListener{ openPhotos(photoUrls, 1) }
            photo2?.setOnClickListener{ openPhotos(photoUrls, 2) }

            // fit() waits until the ImageView is measured and scales the image to its size, and
            // centerInside keeps the whole image visible. On a failed load the stub drawable is
            // shown, and the callback does nothing either way.
            Picasso.get()
                .load(photoUrls[0])
                .fit()
                .centerInside()
                .error(R.drawable.img_photo_stub_clean)
                .into(photo0, object : com.squareup.picasso.Callback {
                    override fun onSuccess() {}

                    override fun onError(e: Exception) {}
                })

            Picasso.get()
                .load(photoUrls[1])
                .fit()
                .centerInside()
                .error(R.drawable.img_photo_stub_clean)
                .into(photo1, object : com.squareup.picasso.Callback {
                    override fun onSuccess() {}

                    override fun onError(e: Exception) {}
                })

            Picasso.get()
                .load(photoUrls[2])
                .fit()
                .centerInside()
                .error(R.drawable.img_photo_stub_clean)
                .into(photo2, object : com.squareup.picasso.Callback {
                    override fun onSuccess() {}

                    override fun onError(e: Exception) {}
                })
        } catch (e: JSONException) {
            // Parsing errors are only logged, so the user sees whatever fields were set before the
            // failure.
            e.printStackTrace()
        }

        return view
    }

    /**
     * The URL list goes into the intent under "list" as a Serializable extra, since ArrayList is
     * Serializable.
     */
    private fun openPhotos(photos: ArrayList<String>, idx: Int) {
        val intent = Intent(activity, PhotoActivity::class.java)
        intent.putExtra("idx", idx)
        intent.putExtra("list", photos)
        startActivity(intent)
    }
}
