/*
 * Tests registration: a new account is created from the form, confirmed in a dialog and then used
 * to sign in on the auth screen. A bad form must list every field error the backend returns, one
 * per line, and a Cyrillic first name must stop the form before anything is sent.
 */
package pro.fendevan.goslim_dev

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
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
import org.robolectric.shadows.ShadowDialog

/** Job 4: registration, its field errors and its Latin-name check. */
class RegTest : JobTestBase() {

    /**
     * Sets all six fields from a map keyed by view id, with the last name fixed to Berg, then taps
     * register.
     */
    private fun fill(reg: RegActivity, mail: String, first: String, phone: String, pass1: String, pass2: String) {
        mapOf(R.id.userMail to mail, R.id.userFirstName to first, R.id.userLastName to "Berg",
            R.id.userPhone to phone, R.id.userPass1 to pass1, R.id.userPass2 to pass2)
            .forEach { (id, text) -> reg.findViewById<EditText>(id).setText(text) }
        reg.findViewById<View>(R.id.buttonReg).performClick()
    }

    /**
     * Null until an alert has been shown, or when its message is null.
     */
    private fun alertMessage() = ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message?.toString() }

    @Test
    fun newAccountRegistersAndThenSignsIn() {
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        auth.findViewById<View>(R.id.buttonRegistration).performClick()
        // The registration screen is built from the intent the auth screen started.
        val reg = Robolectric.buildActivity(RegActivity::class.java, nextStarted(auth)).setup().get()
        reg.findViewById<View>(R.id.userCountry).performClick()
        // Item 14 is Germany, stored below as DE.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(14)
        assertTrue(reg.findViewById<TextView>(R.id.userCountry).text.contains("Germany"))

        fill(reg, "nina@example.com", "Nina", "+49 151 2345678", "secret123", "secret123")
        waitFor("success dialog") { dialogTexts().contains(reg.getString(R.string.registrationDataWasSent)) }
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("closing") { reg.isFinishing }
        assertEquals("DE", Backend.store.account("nina@example.com")!!.profile.getString("country"))

        signInOn(auth, "nina@example.com", "secret123")
        // The token the app holds after signing in must belong to the new address.
        assertEquals("nina@example.com", Backend.store.userByToken(App.instance!!.authToken())?.email)
    }

    @Test
    fun badFormListsEachFieldErrorOfTheBackend() {
        val reg = Robolectric.buildActivity(RegActivity::class.java).setup().get()
        // Each value breaks a rule: an address already registered, a two-digit phone, a password
        // under 8 characters and a repeat that differs.
        fill(reg, "demo@example.com", "Nina", "12", "short", "other")
        waitFor("error alert") { alertMessage() != null }
        assertEquals(
            "Email: A user is already registered with this e-mail address.\n" +
                "Phone: Enter a valid phone number.\n" +
                "Password: This password is too short. It must contain at least 8 characters.\n" +
                "Password: The two password fields didn't match.\n",
            alertMessage()
        )
    }

    @Test
    fun cyrillicNameStopsBeforeSending() {
        val reg = Robolectric.buildActivity(RegActivity::class.java).setup().get()
        fill(reg, "anna@example.com", "Анна", "+49 151 2345678", "secret123", "secret123")
        assertEquals(reg.getString(R.string.nameShouldBeLatin), alertMessage())
        // The sending HUD never showed, and nothing reached the backend.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        assertNull(Backend.store.account("anna@example.com"))
    }
}
