/*
 * Shows one programme as a container with bottom-navigation tabs, where each tab swaps a child
 * fragment into programFragment. onCreateView builds the tab fragments, shows the description
 * first and attaches the tab listener. It also starts two server calls: one may send an
 * auto-registered participant to PersonalPropertiesActivity, and the other fills
 * ProgramsListFrg.jsonVideos and shows the video tab only when there are videos. Every tab switch
 * goes through the transaction stored on App.main. programTabId remembers the chosen tab so that
 * onResume can select it again.
 */
package pro.fendevan.goslim_dev.program

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.google.android.material.bottomnavigation.BottomNavigationView

import org.json.JSONObject

import pro.fendevan.goslim_dev.App
import pro.fendevan.goslim_dev.BottomNavigationViewHelper
import pro.fendevan.goslim_dev.PersonalPropertiesActivity
import pro.fendevan.goslim_dev.ProgramsListFrg
import pro.fendevan.goslim_dev.R
import pro.fendevan.goslim_dev.video.VideoFrg

class ProgramFrg : Fragment() {

    /**
     * Set in onCreateView; stays null before then, and any use through ?. does nothing.
     */
    private var navigation: BottomNavigationView? = null

    /**
     * Holds the menu id of the last selected tab; onCreateView resets it to the description tab.
     */
    private var programTabId = 0

    /**
     * These lateinit fields are assigned in onCreateView, so the tab listener must not run before
     * that.
     */
    private lateinit var programFragment: FrameLayout
    private lateinit var dailyPlansFrg: DailyPlansFragment
    private lateinit var descriptionFrg: ProgramDescriptionFrg
    private lateinit var reportsListFrg: ProgramReportsListFrg
    /**
     * Inflates with no parent, so the root's layout params from XML are ignored, which is why the
     * lint warning is suppressed.
     */
    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.frg_program,  null)

        programFragment = view.findViewById(R.id.programFragment)

        programTabId = R.id.programs_item_desc

        navigation = view.findViewById(R.id.programNavigation)
        BottomNavigationViewHelper.disableShiftMode(navigation!!)

        val bundleDesc = Bundle()
        // Only the description tab gets the caller's response data and attachments; the daily-plan
        // and report fragments are created without arguments.
        bundleDesc.putString("responseData", requireArguments().getString("responseData"))
        bundleDesc.putString("jsonProjectAttachments", requireArguments().getString("jsonProjectAttachments"))

        //скрываем меню плеера пока не получим json с данными
        val item = navigation?.menu?.findItem(R.id.programs_item_video)
        item?.isVisible = false

        // Participants with auto registration and incomplete personal data are sent to fill it in
        App.api.getPopupData(requireArguments().getString("projectId")?:""){_, response->
            val results = response?.getJSONObject("results")
            val participant = results?.getJSONObject("participant")
            // The check uses == true, so a null response, results or participant skips the
            // redirect. Example: auto_registration true with every field present but
            // user_data_confirmed false still redirects.
            if (participant?.getBoolean("auto_registration") == true &&
                (!participant.has("height") ||
                        !participant.has("current_weight") ||
                        !results!!.has("birth_day") ||
                        !participant.has("ration_id") ||
                        !participant.has("activity_coefficient") ||
                        !participant.getBoolean("user_data_confirmed")
                        )){
                val intent = Intent(App.main as Context, PersonalPropertiesActivity::class.java)
                // Passes the whole results object, not only the participant, serialised as a JSON
                // string.
                intent.putExtra("info", results.toString())
                intent.putExtra("projectId", requireArguments().getString("projectId")?:"")
                // Nothing opens once the programme screen has been left.
                activity?.startActivity(intent)
                activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }

        dailyPlansFrg = DailyPlansFragment()
        descriptionFrg = ProgramDescriptionFrg()
        descriptionFrg.arguments = bundleDesc
        reportsListFrg = ProgramReportsListFrg()

        // The transaction lives on App.main and is shared with the tab listener; if App.main is
        // null, no tab is shown.
        App.main?.fragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
        // replace, as the tabs do, so a recreated view does not stack a second description.
        App.main?.fragmentTransaction?.replace(R.id.programFragment, descriptionFrg, "tagDescription")
        App.main?.fragmentTransaction?.commitAllowingStateLoss()

        val navigationView: BottomNavigationView = view.findViewById(R.id.programNavigation)
        navigationView.setOnNavigationItemSelectedListener(tabSelectedListener)

        setVideoButton()
        return view
    }
    /**
     * Each selection begins a new transaction. Returning true marks the tapped item as selected.
     */
    private val tabSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        programTabId = item.itemId

        App.main?.fragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()

        when (programTabId) {
            R.id.programs_item_desc ->
                App.main?.fragmentTransaction?.replace(
                    R.id.programFragment,
                    descriptionFrg, "tagDescription"
                )
            R.id.programs_item_day ->
                App.main?.fragmentTransaction?.replace(
                    R.id.programFragment,
                    dailyPlansFrg, "tagPlans"
                )
            R.id.programs_item_reports ->
                App.main?.fragmentTransaction?.replace(
                    R.id.programFragment,
                    reportsListFrg, "tagReports"
                )
            R.id.programs_item_video -> {
                //запускаем список видео
                val bundleVideo = Bundle()
                // Reads the companion values that setVideoButton and the programme list fill. A
                // null JSON value becomes the text "null".
                bundleVideo.putString("jsonProjectAttachments", ProgramsListFrg.jsonProjectAttachments.toString())
                bundleVideo.putString("jsonVideos", ProgramsListFrg.jsonVideos.toString())
                bundleVideo.putString("projectName", ProgramsListFrg.projectName)
                bundleVideo.putString("projectId", ProgramsListFrg.projectId)

                val fragment = VideoFrg()
                fragment.arguments = bundleVideo

                App.main?.fragmentTransaction?.replace(
                    R.id.programFragment,
                    fragment, "videoFrg"
                )
            }
        }
        App.main?.fragmentTransaction?.commitAllowingStateLoss()
        return@OnNavigationItemSelectedListener true
    }

    override fun onResume() {
        super.onResume()
        // Selecting the stored id again runs the tab listener, which reattaches that tab's
        // fragment when returning to this screen.
        navigation?.selectedItemId = programTabId
    }

    private fun setVideoButton(){
        // The callback may arrive after the view is gone, so later steps reach the activity and
        // the menu only through ?. calls.
        App.api.loadVimeoContent(
            ProgramsListFrg.projectId ?: ""
        ) { result, response ->
            if (result) {
                // Stored in the shared companion field so that the video tab bundle can read it
                // later.
                ProgramsListFrg.jsonVideos = response?.getJSONArray("results")

                // Menu changes are posted to the activity's UI thread because the callback thread
                // is not guaranteed.
                activity?.runOnUiThread {
                    val item = navigation?.menu?.findItem(R.id.programs_item_video)
                    if (item != null) {
                        // For example, 3 videos shows the tab, while an empty or missing array
                        // gives 0 and keeps the tab hidden.
                        item.isVisible = (ProgramsListFrg.jsonVideos?.length() ?: 0) > 0
                    }
                }
            }
        }
    }
}
