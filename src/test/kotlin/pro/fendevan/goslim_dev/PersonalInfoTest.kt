/*
 * Drives the personal-data screen from its home tile against the Backend store's seeded account 1.
 * It checks that the seeded profile fills the form and that Cyrillic names are refused with
 * nothing stored. It also checks that edits are saved and read back on reopening, that a phone the
 * backend refuses leaves the old one, and that a screen without a country can open and be left
 * while its save is pending. openPersonalInfo and saveAndWaitFor are the two steps every test
 * repeats.
 */
package pro.fendevan.goslim_dev

import android.widget.EditText
import android.widget.TextView
import backend.Backend
import java.text.SimpleDateFormat
import org.chenglei.widget.datepicker.DatePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Job 6: the personal-data tile, PersonalInfoFrg and App.api.saveUserData. */
class PersonalInfoTest : JobTestBase() {

    /**
     * Taps the tile, waits until the fragment tagged tagPersonalInfo has a view, and returns it;
     * the cast throws if that tag holds another fragment type.
     */
    private fun openPersonalInfo(main: MainActivity): PersonalInfoFrg {
        main.findViewById<android.view.View>(R.id.personalInfo).performClick()
        waitFor("personal data") { main.supportFragmentManager.findFragmentByTag("tagPersonalInfo")?.view != null }
        return main.supportFragmentManager.findFragmentByTag("tagPersonalInfo") as PersonalInfoFrg
    }

    /**
     * requireView throws if the fragment's view is already gone.
     */
    private fun PersonalInfoFrg.edit(id: Int) = requireView().findViewById<EditText>(id)

    private fun saveAndWaitFor(frg: PersonalInfoFrg, message: Int) {
        // Cleared first so that an alert left from an earlier save, with the same message, cannot
        // satisfy the wait below.
        ShadowAlertDialog.reset()
        frg.requireView().findViewById<TextView>(R.id.saveInfo).performClick()
        val text = frg.getString(message)
        // The latest alert's message is compared with the resolved string; the left side is null
        // while no alert has been shown.
        waitFor(text) { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message.toString() } == text }
    }

    @Test
    fun showsSeededDataRefusesCyrillicSavesEditsAndReadsThemBack() {
        val main = home().get()
        var frg = openPersonalInfo(main)
        assertEquals("Daria", frg.edit(R.id.firstName).text.toString())
        assertEquals("daria.demo", frg.edit(R.id.ig).text.toString())
        assertEquals("Moscow", frg.edit(R.id.city).text.toString())
        assertEquals("Country: Russia", frg.requireView().findViewById<TextView>(R.id.country).text.toString())
        val picker = frg.requireView().findViewById<DatePicker>(R.id.birthDatePicker)
        // The picker reads back 1990, 4, 12 for the seeded date, so its month is 1-based, unlike
        // java.util.Calendar.
        assertEquals(listOf(1990, 4, 12), listOf(picker.year, picker.month, picker.dayOfMonth))

        frg.edit(R.id.firstName).setText("Дарья")
        saveAndWaitFor(frg, R.string.nameOnlyLatin)
        // The refused save leaves the stored first name as seeded.
        assertEquals("Daria", Backend.store.account(1)!!.profile.getString("first_name"))

        frg.edit(R.id.firstName).setText("Dasha")
        frg.edit(R.id.city).setText("Berlin")
        frg.requireView().findViewById<TextView>(R.id.country).performClick()
        // Item 14 of the country list is Germany, as the label below and the stored code DE
        // confirm.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(14)
        assertEquals("Country: Germany", frg.requireView().findViewById<TextView>(R.id.country).text.toString())
        // The date string is parsed in the default time zone into the java.util.Date that setDate
        // takes.
        picker.setDate(SimpleDateFormat("yyyy-MM-dd").parse("1991-09-05")!!)
        saveAndWaitFor(frg, R.string.dataWasSaved)

        val profile = Backend.store.account(1)!!.profile
        // The country is stored as its two-letter code, while the screen shows the name.
        assertEquals(listOf("Dasha", "Berlin", "DE", "1991-09-05"),
            listOf("first_name", "city", "country", "birth_day").map { profile.getString(it) })

        // After going back the screen is opened again and must show the saved values, including
        // the picker's 1-based month 9.
        main.onBackPressed()
        frg = openPersonalInfo(main)
        assertEquals("Dasha", frg.edit(R.id.firstName).text.toString())
        assertEquals("Berlin", frg.edit(R.id.city).text.toString())
        assertEquals("Country: Germany", frg.requireView().findViewById<TextView>(R.id.country).text.toString())
        val shown = frg.requireView().findViewById<DatePicker>(R.id.birthDatePicker)
        assertEquals(listOf(1991, 9, 5), listOf(shown.year, shown.month, shown.dayOfMonth))
    }

    @Test
    fun cyrillicLastNameAndAPhoneTheBackendRefusesStoreNothing() {
        val frg = openPersonalInfo(home().get())
        frg.edit(R.id.lastName).setText("Демо")
        saveAndWaitFor(frg, R.string.nameOnlyLatin)
        frg.edit(R.id.lastName).setText("Demo")
        frg.edit(R.id.phoneNumber).setText("call me")
        // A phone the backend refuses brings the general check-your-data alert, and the seeded
        // phone stays in the store.
        saveAndWaitFor(frg, R.string.checkEnteredData)
        assertEquals("+79001234567", Backend.store.account(1)!!.profile.getString("phone"))
    }

    @Test
    fun profileWithoutACountryOpensAndASaveAnsweredAfterLeavingStaysQuiet() {
        // An empty country code: the label must still render, with an empty name formatted into
        // countryIsParam.
        Backend.store.account(1)!!.profile.put("country", "")
        val main = home().get()
        val frg = openPersonalInfo(main)
        assertEquals(String.format(frg.getString(R.string.countryIsParam), ""),
            frg.requireView().findViewById<TextView>(R.id.country).text.toString())
        // Save and back are both done inside leaveBeforeAnswers; afterwards the fragment must no
        // longer be found by its tag.
        leaveBeforeAnswers {
            frg.requireView().findViewById<TextView>(R.id.saveInfo).performClick()
            main.onBackPressed()
        }
        assertNull(main.supportFragmentManager.findFragmentByTag("tagPersonalInfo"))
    }
}
