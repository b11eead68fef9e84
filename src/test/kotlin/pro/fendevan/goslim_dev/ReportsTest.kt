/*
 * Tests programme 12's reports tab from end to end, and the rules of ProgramReportsAdapter and
 * ProgramReportFormFrg. Navigation goes home, programmes tile, row 3, then the reports tab.
 * openProgramme sets main, which frg and pickPhoto read, so it has to run first. pickPhoto answers
 * the image picker's Camera choice with a 1600 by 1200 bitmap as the capture result, and stored
 * results are read back from participant 120 in the Backend store.
 */
package pro.fendevan.goslim_dev

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import pro.fendevan.goslim_dev.program.ProgramReportFormFrg
import pro.fendevan.goslim_dev.program.ProgramReportsAdapter
import pro.fendevan.goslim_dev.program.ProgramReportViewFrg
import pro.fendevan.goslim_dev.video.PhotoActivity

/** Jobs 15 and 16 (programme 12's reports tab) and the rules of the reports list and the report form. */
class ReportsTest : JobTestBase() {

    /**
     * Set by openProgramme; frg and pickPhoto throw if it is read before that.
     */
    private lateinit var main: MainActivity
    /**
     * The nine measurement fields in the order fill pairs them with values; since fill zips, fewer
     * values leave the last fields untouched.
     */
    private val fields = listOf(R.id.height, R.id.weight, R.id.breast, R.id.underBreast, R.id.waist,
        R.id.naveLine, R.id.thighs, R.id.arm, R.id.leg)

    private fun color(res: Int) = ContextCompat.getColor(App.instance!!, res)

    private fun <T : Fragment> frg(tag: String): T {
        waitFor(tag) { main.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        // The cast to T is unchecked, so a wrong type fails only where the result is used as that
        // type.
        @Suppress("UNCHECKED_CAST")
        return main.supportFragmentManager.findFragmentByTag(tag) as T
    }

    /** The reports list of the tab, once its rows are loaded. */
    private fun reportsList(): RecyclerView {
        val rv = frg<Fragment>("tagReports").requireView().findViewById<RecyclerView>(R.id.reportsContainer)
        waitFor("reports") { rv.adapter != null }
        layOut(rv)
        return rv
    }

    /** Home -> my programmes -> "Slim in 8 Weeks". */
    private fun openProgramme(): View {
        main = home().get()
        main.findViewById<View>(R.id.personalPrograms).performClick()
        val programs = frg<Fragment>("tagProgramsList").requireView().findViewById<RecyclerView>(R.id.programsContainer)
        waitFor("programmes") { programs.adapter != null }
        tapRow(programs, 3) // two streams, then projects 7 and 12
        return frg<Fragment>("tagProgram").requireView()
    }

    /** Home -> my programmes -> "Slim in 8 Weeks" -> reports tab. */
    private fun openReports(): RecyclerView {
        openProgramme().findViewById<View>(R.id.programs_item_reports).performClick()
        return reportsList()
    }

    private fun alertMessage() = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()

    /** A camera shot handed back through the picker that the tap on photo [slot] opens. */
    private fun pickPhoto(form: View, slot: Int) {
        // Slots 0 to 2 map to photo0 to photo2; any other slot throws.
        form.findViewById<View>(listOf(R.id.photo0, R.id.photo1, R.id.photo2)[slot]).performClick()
        var picker: DialogFragment? = null
        waitFor("picker") {
            // The picker is found by tag, and the wait also needs its dialog to be showing.
            picker = main.supportFragmentManager.findFragmentByTag("PickImageDialog") as DialogFragment?
            picker?.dialog?.isShowing == true
        }
        // The dialog's view tree is walked for buttons, and the one labelled Camera is pressed.
        buttons(picker!!.dialog!!.window!!.decorView).first { it.text == "Camera" }.performClick()
        // The Camera choice must start an image-capture request for a result, answered with the
        // bitmap under data, the extra a capture without an output file returns.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.action)
        val shot = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888)
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("data", shot))
        waitFor("picker closed") { main.supportFragmentManager.findFragmentByTag("PickImageDialog") == null }
    }

    /**
     * Depth-first: collects every Button under v, in child order.
     */
    private fun buttons(v: View): List<Button> = when (v) {
        is Button -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { buttons(v.getChildAt(it)) }
        else -> listOf()
    }

    private fun fill(form: View, vararg values: String) =
        fields.zip(values).forEach { (id, v) -> form.findViewById<EditText>(id).setText(v) }

    private fun send(form: View) = form.findViewById<View>(R.id.sendForm).performClick()

    /**
     * first throws if participant 120 has no report with that id.
     */
    private fun report(id: Int) = Backend.store.participants[120]!!.reports.first { it.getInt("id") == id }

    @Test
    fun job15_reportsNewestFirstAndEditableReportIsSentThroughTheForm() {
        val rv = openReports()
        // Newest week first: weeks 3, 2, 1.
        assertEquals(listOf("3", "2", "1"), (0..2).map { row(rv, it).findViewById<TextView>(R.id.weekNum).text.toString() })
        // Week 3 is the editable one, labelled to be filled in.
        assertEquals("Fill in the report", row(rv, 0).findViewById<TextView>(R.id.completionDate).text.toString())
        assertEquals(color(R.color.accent), row(rv, 1).findViewById<TextView>(R.id.weight).currentTextColor) // 75.1 after 76.2

        tapRow(rv, 0)
        val form = frg<ProgramReportFormFrg>("tagReportForm").requireView()
        fill(form, "168", "76", "96", "80", "80", "87", "102", "29", "57")
        send(form)
        // Photos are checked before fields: all nine are filled but no photo has been added yet.
        assertEquals("Please add all three photos.", alertMessage())
        for (slot in 0..2) pickPhoto(form, slot)
        // With all photos in place, one empty field brings the fields message.
        form.findViewById<EditText>(R.id.leg).setText("")
        send(form)
        assertEquals("Please fill in all the fields.", alertMessage())

        form.findViewById<EditText>(R.id.leg).setText("57")
        send(form)
        waitFor("sent") { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message == "Your report has been sent." } == true }
        // Report 1003 is week 3's; once sent it is no longer editable and holds the sent numbers.
        val stored = report(1003)
        assertFalse(stored.getBoolean("editable"))
        assertEquals(76, stored.getInt("weight"))
        assertEquals(57, stored.getInt("leg"))
        // The part of each photo_n URL after .example is looked up as a stored file, so all three
        // uploads must exist.
        for (n in 1..3) assertNotNull(Backend.store.file(stored.getString("photo_$n").substringAfter(".example")))

        // Closing the sent alert goes back to the list, which is found and laid out again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val again = reportsList()
        val top = row(again, 0)
        assertTrue(top.findViewById<TextView>(R.id.completionDate).text.startsWith("Filled in: "))
        assertEquals(color(R.color.warningRed), top.findViewById<TextView>(R.id.weight).currentTextColor) // 76 after 75.1
        assertEquals(color(R.color.accent), top.findViewById<TextView>(R.id.waist).currentTextColor) // 80 after 82
        tapRow(again, 0)
        val view = frg<ProgramReportViewFrg>("tagReport").requireView().findViewById<TextView>(R.id.weight)
        // The read-only view has a plain TextView in the weight slot.
        assertFalse(view is EditText)
        assertEquals("76", view.text.toString())
    }

    @Test
    fun job16_filledReportOpensReadOnlyAndPhotoOpensGalleryAtIt() {
        // Row 1 is week 2, already filled, so it opens the read-only view.
        tapRow(openReports(), 1)
        // Its view made anew, as a return to it does: still the report's three photos.
        val report = frg<ProgramReportViewFrg>("tagReport")
        // detach and then attach with commitNow destroy and rebuild the fragment's view at once
        // while keeping the fragment itself.
        main.supportFragmentManager.beginTransaction().detach(report).commitNow()
        main.supportFragmentManager.beginTransaction().attach(report).commitNow()
        val view = report.requireView()
        assertEquals("75.1", view.findViewById<TextView>(R.id.weight).text.toString())
        assertFalse(view.findViewById<View>(R.id.weight) is EditText)

        view.findViewById<ImageView>(R.id.photo1).performClick()
        val intent = nextStarted(main)
        assertEquals(PhotoActivity::class.java.name, intent.component!!.className)
        // The gallery gets all three photo URLs of report 1002, in order.
        assertEquals((1..3).map { "https://members.diet-service.example/media/reports/1002_$it.jpg" },
            intent.getSerializableExtra("list"))
        val gallery = Robolectric.buildActivity(PhotoActivity::class.java, intent).setup().get()
        waitFor("thumbnails") { (0..2).all { findByDescription(gallery.window.decorView, "thumbnail $it") != null } }
        // The tapped photo1 is index 1: fully opaque, the others at half alpha.
        assertEquals(listOf(0.5f, 1f, 0.5f), (0..2).map { findByDescription(gallery.window.decorView, "thumbnail $it")!!.alpha })
    }

    @Test
    fun reportsRefusedAfterTheTabWasLeftStayQuiet() {
        val programme = openProgramme()
        // The list is also reloaded after the reports tap, so this id reaches the backend.
        ProgramsListFrg.participantId = "999" // no such participant: the backend refuses
        programme.findViewById<View>(R.id.programs_item_reports).performClick()
        // The description tab is tapped inside leaveBeforeAnswers; afterwards no reports fragment
        // may remain.
        leaveBeforeAnswers { programme.findViewById<View>(R.id.programs_item_desc).performClick() }
        assertNull(main.supportFragmentManager.findFragmentByTag("tagReports"))
    }

    /**
     * Depth-first: returns the first view, v itself included, whose content description equals d.
     */
    private fun findByDescription(v: View, d: String): View? = when {
        v.contentDescription == d -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findByDescription(v.getChildAt(it), d) }
        else -> null
    }

    // ---- ProgramReportsAdapter: order, tags back to the server's order, colours and arrows of each change

    private fun filled(week: Int, weight: Any?, waist: Any?, thighs: Any?) = JSONObject().put("week", week)
        .put("editable", false).put("date_completion", "2024-0$week-01").put("height", 168)
        .put("weight", weight ?: JSONObject.NULL).put("breast", 90).put("waist", waist ?: JSONObject.NULL)
        .put("thighs", thighs ?: JSONObject.NULL)

    @Test
    fun reportsAdapterShowsNewestFirstAndColoursEachChangeAgainstTheWeekBefore() {
        // Weeks in server order: 1 to 3 filled and week 4 editable with no values; week 3 has no
        // waist, and week 2 keeps thighs at 100.
        val adapter = ProgramReportsAdapter(JSONArray()
            .put(filled(1, 80, 90, 100))
            .put(filled(2, 81.5, 88, 100))
            .put(filled(3, 81, null, 101))
            .put(JSONObject().put("week", 4).put("editable", true)))
        // A parent themed with AppTheme, so the inflated rows can resolve its attributes.
        val parent = FrameLayout(ContextThemeWrapper(App.instance!!, R.style.AppTheme))
        val rows = (0..3).map { pos ->
            adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, pos) }
        }
        assertEquals(listOf("4", "3", "2", "1"), rows.map { it.weekNum.text.toString() })
        // Each row's tag is its index in server order: shown row 0 is server index 3, shown row 3
        // is index 0.
        assertEquals(listOf(3, 2, 1, 0), rows.map { it.itemContainer.tag })
        val editable = rows[0] // not filled yet: dashes and no arrows
        assertEquals("-", editable.weight.text.toString())
        assertEquals(List(5) { View.GONE }, listOf(editable.heightIcon, editable.weightIcon, editable.breastIcon,
            editable.waistIcon, editable.thighsIcon).map { it.visibility })

        val week3 = rows[1]
        assertEquals(color(R.color.accent), week3.weight.currentTextColor) // 81 after 81.5
        assertEquals(R.drawable.icon_green_down, shadowOf(week3.weightIcon.drawable).createdFromResId)
        assertEquals(color(R.color.warningRed), week3.thighs.currentTextColor) // 101 after 100
        assertEquals(R.drawable.icon_red_up, shadowOf(week3.thighsIcon.drawable).createdFromResId)
        assertEquals("-", week3.waist.text.toString()) // not measured: shown as a dash, nothing compared

        val week2 = rows[2]
        assertEquals(color(R.color.warningRed), week2.weight.currentTextColor) // 81.5 after 80
        assertEquals(color(R.color.accent), week2.waist.currentTextColor) // 88 after 90
        // Thighs 100 after 100 keep the neutral colour, and below, no arrow.
        assertEquals(color(R.color.activeBlack), week2.thighs.currentTextColor) // unchanged
        assertEquals(View.GONE, week2.thighsIcon.visibility)
        assertEquals(View.VISIBLE, week2.weightIcon.visibility)

        val week1 = rows[3] // the oldest has nothing to compare with
        assertEquals("Filled in: 2024-01-01", week1.completionDate.text.toString())
        assertEquals(List(3) { View.GONE }, listOf(week1.heightIcon, week1.weightIcon, week1.waistIcon).map { it.visibility })
        // Every one of the five colours must be reset, none left over from week 3.
        adapter.onBindViewHolder(week3, 3) // the coloured holder reused for the oldest: plain colours
        assertEquals(List(5) { color(R.color.activeBlack) },
            listOf(week3.height, week3.weight, week3.breast, week3.waist, week3.thighs).map { it.currentTextColor })
    }

    // ---- ProgramReportFormFrg's checks

    @Test
    fun reportFormChecksPhotosFirstThenEveryFieldAndShowsTheBackendsRefusal() {
        // Row 0 is the editable week 3.
        tapRow(openReports(), 0)
        val form = frg<ProgramReportFormFrg>("tagReportForm").requireView()
        val all = arrayOf("168", "76", "96", "80", "80", "87", "102", "29", "57")
        fill(form, *all)
        pickPhoto(form, 0)
        pickPhoto(form, 2)
        send(form)
        // Two photos out of three still fail the photo check, even with every field filled.
        assertEquals("Please add all three photos.", alertMessage())
        pickPhoto(form, 1)
        // Each of the nine fields is emptied in turn, and each assertion is labelled with that
        // field's index.
        for (i in fields.indices) {
            fill(form, *all.mapIndexed { j, v -> if (j == i) "" else v }.toTypedArray())
            send(form)
            assertEquals("field $i", "Please fill in all the fields.", alertMessage())
        }
        // A filled but unreadable value passes the form; the backend refuses it and nothing is stored.
        fill(form, *all.mapIndexed { j, v -> if (j == 4) "abc" else v }.toTypedArray())
        send(form)
        // Waits for the message to change from the last fields alert, since the refusal comes back
        // from the backend.
        waitFor("refusal") { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message.toString() } !=
            "Please fill in all the fields." }
        assertEquals(App.instance!!.getString(R.string.checkEnteredData), alertMessage())
        // Report 1003 stays editable because nothing was stored.
        assertTrue(report(1003).getBoolean("editable"))
    }
}
