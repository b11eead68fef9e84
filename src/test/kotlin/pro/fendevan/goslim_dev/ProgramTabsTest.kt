/*
 * Opens seeded programmes from the programmes tile and checks the programme screen's tabs.
 * ProgrammeTestBase does the navigation: openProgramme keeps the home controller, opens the list
 * and taps a programme's row, working out its position from the number of streams. shown waits for
 * a tagged fragment's view, and webData reads the HTML last loaded into a WebView. The tests cover
 * the description topics and their picker, the video tab shown only when the programme has videos,
 * a single empty topic, and leaving a programme while its replies are held.
 */
package pro.fendevan.goslim_dev

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import pro.fendevan.goslim_dev.ProgramsTest.Companion.openPrograms
import pro.fendevan.goslim_dev.program.ProgramFrg

/** Opens the seeded programmes from the programmes tile, as a finger does. */
abstract class ProgrammeTestBase : JobTestBase() {

    /** The fragment tagged [tag] once its view exists. */
    fun shown(main: MainActivity, tag: String, fm: () -> androidx.fragment.app.FragmentManager = { main.supportFragmentManager }): Fragment {
        // fm is called on every check instead of once, so the manager is looked up afresh each
        // time.
        waitFor(tag) { fm().findFragmentByTag(tag)?.view != null }
        return fm().findFragmentByTag(tag)!!
    }

    /**
     * Holds the controller from the last openProgramme call; reading it before one throws
     * UninitializedPropertyAccessException.
     */
    lateinit var homeScreen: ActivityController<MainActivity>

    /** Home, the programmes tile, then the row titled [name] (the streams come first). */
    fun openProgramme(name: String): MainActivity {
        homeScreen = home()
        val main = homeScreen.get()
        main.findViewById<View>(R.id.personalPrograms).performClick()
        val rv = shown(main, "tagProgramsList").requireView().findViewById<RecyclerView>(R.id.programsContainer)
        // Streams come first, then programmes: with two streams, Morning Stretch is row 2 and any
        // other name row 3.
        val index = Backend.store.streams.size + if (name == "Morning Stretch") 0 else 1
        // A row off screen has no holder, so the list is scrolled first and the holder awaited.
        rv.scrollToPosition(index)
        waitFor("row $index") { rv.findViewHolderForAdapterPosition(index) != null }
        // Guards the row arithmetic: the tapped row must show the requested title.
        assertTrue(texts(rv.findViewHolderForAdapterPosition(index)!!.itemView).contains(name))
        tapRow(rv, index)
        return main
    }

    /**
     * Falls back to an empty string, so contains checks fail instead of throwing.
     */
    fun webData(web: WebView): String = shadowOf(web).lastLoadDataWithBaseURL?.data ?: ""
}

class ProgramTabsTest : ProgrammeTestBase() {

    @Test
    fun informationProgrammeShowsDescriptionTopicsAndNoVideoTab() {
        // Cleared so the wait below sees a video list loaded by this test, not one kept on the
        // class from an earlier test.
        ProgramsListFrg.jsonVideos = null
        val main = openProgramme("Slim in 8 Weeks")
        val desc = shown(main, "tagDescription").requireView()
        assertEquals("Slim in 8 Weeks", desc.findViewById<TextView>(R.id.programTitle).text.toString())
        val web = desc.findViewById<WebView>(R.id.programDescWeb)
        assertTrue(webData(web).contains("Welcome!"))

        desc.findViewById<View>(R.id.selectTopic).performClick()
        val picker = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(listOf("About the programme", "How the daily plan works", "Weekly reports"),
            shadowOf(picker).items.map { it.toString() })
        // Item 2 is Weekly reports, and its content replaces the web view's HTML.
        shadowOf(picker).clickOnItem(2)
        assertTrue(webData(web).contains("Measure yourself in the morning"))

        // The programme has no videos: once the list is in, the video tab stays hidden.
        waitFor("video list") { ProgramsListFrg.jsonVideos != null }
        // Because the check is that the tab stays hidden, time is given for a late update before
        // asserting.
        Thread.sleep(200)
        waitFor { true }
        val nav = main.findViewById<BottomNavigationView>(R.id.programNavigation)
        assertFalse(nav.menu.findItem(R.id.programs_item_video).isVisible)
        assertEquals(View.GONE, desc.findViewById<View>(R.id.bikiniVideoBtn).visibility)
    }

    @Test
    fun videosShowTheVideoTabAndTheVideoButtonOpensThem() {
        // As in a fresh process: no video programme opened before, so VideoFrg drops its stream tab.
        ProgramsListFrg.jsonProject = null
        // One video, id 121, is added to programme 12 so that it has videos.
        Backend.store.projects[12]!!.put("videos", JSONArray().put(JSONObject().put("id", 121)
            .put("title", "Warm-up").put("description", "").put("url", "https://vimeo.com/510000121")))
        val main = openProgramme("Slim in 8 Weeks")
        val desc = shown(main, "tagDescription").requireView()
        val nav = main.findViewById<BottomNavigationView>(R.id.programNavigation)
        waitFor("video tab") { nav.menu.findItem(R.id.programs_item_video).isVisible }
        waitFor("video button") { desc.findViewById<View>(R.id.bikiniVideoBtn).visibility == View.VISIBLE }

        desc.findViewById<View>(R.id.bikiniVideoBtn).performClick()
        // Selects the chapters item of the video screen's own navigation to open the Vimeo list.
        shown(main, "videoFrg").requireView().findViewById<BottomNavigationView>(R.id.programNavigation)
            .selectedItemId = R.id.videoVimeoChapters
        val chapters = shown(main, "tagVimeo").requireView().findViewById<RecyclerView>(R.id.videoVimeoContainer)
        waitFor("chapter row") { chapters.findViewHolderForAdapterPosition(0) != null }
        // One chapter row for the one added video.
        assertEquals(1, chapters.adapter!!.itemCount)
        assertTrue(texts(chapters.findViewHolderForAdapterPosition(0)!!.itemView).contains("Warm-up"))
    }

    @Test
    fun descriptionWithOneEmptyTopicShowsTheEmptyLabelAndNoPicker() {
        // The information list is replaced with one topic whose content is empty.
        Backend.store.projects[12]!!.put("information", JSONArray().put(JSONObject().put("title", "Soon").put("content", "")))
        val desc = shown(openProgramme("Slim in 8 Weeks"), "tagDescription").requireView()
        assertEquals(View.VISIBLE, desc.findViewById<View>(R.id.emptyLabel).visibility)
        assertEquals(View.GONE, desc.findViewById<View>(R.id.selectTopic).visibility)
        assertEquals(View.INVISIBLE, desc.findViewById<View>(R.id.programDescWeb).visibility)
    }

    @Test
    fun programmeLeftBeforeItsVideoListAndFormRepliesStaysQuiet() {
        val main = home().get()
        // release is called in finally, so it runs even if shown or onBackPressed throws.
        val release = holdAnswersFrom(main, ProgramFrg::class.java)
        tapRow(openPrograms(main), 3) // programme 12: its participant's data would open the form
        try {
            shown(main, "tagProgram")
            main.onBackPressed()
        } finally {
            release()
        }
        settle()
        assertNull(main.supportFragmentManager.findFragmentByTag("tagProgram"))
        // Drains all started intents and requires that none targeted PersonalPropertiesActivity.
        assertTrue(generateSequence { nextStarted(main) }.none { it.component?.className == PersonalPropertiesActivity::class.java.name })
    }
}
