/*
 * Follows programme 12, whose participant data makes the app start PersonalPropertiesActivity.
 * openProgramme12 taps the programme row and scans the intents the home screen started until that
 * form's intent turns up, and each test builds the form from it. The tests check the prefilled
 * values, that a submit stores participant 120's data and stops the form from being offered again,
 * and that a picked birth date reaches account 1's profile. They also check that refused sends
 * keep the submit button enabled.
 */
package pro.fendevan.goslim_dev

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import backend.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import pro.fendevan.goslim_dev.ProgramsTest.Companion.openPrograms

/** Job 11: ProgramFrg sends an auto-registered participant to PersonalPropertiesActivity. */
class PersonalPropertiesTest : JobTestBase() {

    /** Taps the information programme (row 3: two streams, then programmes 7 and 12). */
    private fun openProgramme12(main: MainActivity): Intent? {
        tapRow(openPrograms(main), 3)
        waitFor("programme") { main.supportFragmentManager.findFragmentByTag("tagProgram")?.view != null }
        // The form is started from the getPopupData reply, if at all.
        val end = System.currentTimeMillis() + 3000
        // Polls for up to 3000 ms because the form is started only from a reply; a null return
        // means no such intent appeared in that window.
        while (System.currentTimeMillis() < end) {
            // An always-true condition, so the call does only its wait step before the started
            // intents are read.
            waitFor { true }
            // Drains every intent started so far and returns the first aimed at
            // PersonalPropertiesActivity; generateSequence stops at the first null, and the other
            // intents read here are consumed.
            generateSequence { nextStarted(main) }
                .firstOrNull { it.component?.className == PersonalPropertiesActivity::class.java.name }?.let { return it }
            // A short pause between scans keeps the 3000 ms window from being spent in a busy
            // loop.
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun autoRegisteredProgrammeOpensPrefilledFormWhoseSubmitStoresAndStopsIt() {
        val main = home().get()
        // The !! fails the test here if the form was never started.
        val intent = openProgramme12(main)!!
        val form = Robolectric.buildActivity(PersonalPropertiesActivity::class.java, intent).setup().get()
        fun text(id: Int) = form.findViewById<TextView>(id).text.toString()
        // Seeded weight, height and activity coefficient, and the account's birth date as
        // yyyy-MM-dd.
        assertEquals(listOf("74.5", "168", "1.2", "1990-04-12"),
            listOf(R.id.weight, R.id.height, R.id.activityCoeff, R.id.birthDate).map { text(it) })
        assertEquals("Classic", form.findViewById<Spinner>(R.id.menu_spinner).selectedItem)

        form.findViewById<EditText>(R.id.weight).setText("73")
        // Menu position 1 is stored below as ration_id 2, and goals position 1 as target keep, so
        // spinner positions are not the stored values.
        form.findViewById<Spinner>(R.id.menu_spinner).setSelection(1)
        form.findViewById<Spinner>(R.id.goals_spinner).setSelection(1)
        waitFor { true }
        form.findViewById<TextView>(R.id.submit).performClick()
        waitFor("saved") { (latestDialog() as? AlertDialog)?.isShowing == true }
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("closed") { form.isFinishing }
        val data = Backend.store.participants[120]!!.data
        // Values are compared as strings: weight 73, ration 2, target keep, confirmed true.
        assertEquals(listOf("73", "2", "keep", "true"),
            listOf("current_weight", "ration_id", "target", "user_data_confirmed").map { data.get(it).toString() })

        main.onBackPressed()
        // With user_data_confirmed now true, opening the programme again starts no form within the
        // 3000 ms window.
        assertNull(openProgramme12(main))
    }

    @Test
    fun pickedBirthDateIsSentAndARefusedSendLeavesSubmitUsable() {
        val form = Robolectric.buildActivity(PersonalPropertiesActivity::class.java, openProgramme12(home().get())).setup().get()
        val birth = form.findViewById<TextView>(R.id.birthDate)
        birth.performClick()
        (latestDialog() as DatePickerDialog).apply { updateDate(1992, 0, 31) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("picked date") { birth.text.toString() == "1992-01-31" }

        val submit = form.findViewById<TextView>(R.id.submit)
        // An empty weight is not sent at all.
        form.findViewById<EditText>(R.id.weight).setText("")
        submit.performClick()
        // The alert is asserted straight after the click, with no wait.
        assertEquals(form.getString(R.string.gotError), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertTrue(submit.isEnabled)
        // Zero is sent and refused, so this alert is awaited, and the participant stays
        // unconfirmed.
        form.findViewById<EditText>(R.id.weight).setText("0")
        submit.performClick()
        waitFor("refusal") { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message } == form.getString(R.string.gotError) }
        assertEquals(false, Backend.store.participants[120]!!.data.getBoolean("user_data_confirmed"))
        assertTrue(submit.isEnabled)
        form.findViewById<EditText>(R.id.weight).setText("73.5")
        submit.performClick()
        // A valid weight is accepted, and the picked birth date is written to account 1's profile
        // as well.
        waitFor("saved") { Backend.store.participants[120]!!.data.getBoolean("user_data_confirmed") }
        assertEquals("1992-01-31", Backend.store.account(1)!!.profile.getString("birth_day"))
    }

    @Test
    fun programmeWithoutRationsStillSendsAndShowsTheRefusal() {
        // Programme 12 gets an empty rations array; the form must still open and its submit must
        // still end in the refusal alert.
        Backend.store.projects[12]!!.put("rations", org.json.JSONArray())
        val form = Robolectric.buildActivity(PersonalPropertiesActivity::class.java, openProgramme12(home().get())).setup().get()
        form.findViewById<TextView>(R.id.submit).performClick()
        waitFor("refusal") { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message } == form.getString(R.string.gotError) }
        assertTrue(form.findViewById<TextView>(R.id.submit).isEnabled)
    }
}
