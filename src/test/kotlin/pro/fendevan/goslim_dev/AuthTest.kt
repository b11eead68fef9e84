/*
 * Drives MainActivity and AuthActivity under Robolectric against the test backend to check when
 * the sign-in screen opens, how a sign-in ends, and what the forum icon does. signInOn fills the
 * two fields, taps the button and waits for either way the answer can end, so each caller asserts
 * which one happened. startedSignIn reads the activity's queue of started intents, and tests on
 * the home screen start from home(), which signs the seeded account in first.
 */
package pro.fendevan.goslim_dev

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import backend.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Signs in on [auth] and waits for the backend's answer (it finishes, or an alert shows). */
fun JobTestBase.signInOn(auth: AuthActivity, mail: String, pass: String) {
    auth.findViewById<EditText>(R.id.userMail).setText(mail)
    auth.findViewById<EditText>(R.id.userPass).setText(pass)
    auth.findViewById<View>(R.id.buttonAuth).performClick()
    // Either outcome stops the wait, so a wrong password returns as soon as its alert shows, not
    // after the timeout.
    waitFor("sign-in answer") { auth.isFinishing || ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
}

/** Jobs 2, 3, 5 and 18: session check, sign-in, log-out and the forum icon. */
class AuthTest : JobTestBase() {

    private fun token() = App.instance!!.authToken()

    /** Whether [activity] has started AuthActivity (its permission request is started too). */
    private fun startedSignIn(activity: MainActivity) =
        generateSequence { nextStarted(activity) }.any { it.component?.className == AuthActivity::class.java.name }

    @Test
    fun withoutTokenTheSessionCheckOpensSignIn() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Asserted right after setup, with no wait for the backend.
        assertTrue(startedSignIn(home.get()))
        // Back without signing in, the check runs again.
        home.pause().resume()
        assertTrue(startedSignIn(home.get()))
    }

    @Test
    fun refusedRefreshOpensSignIn() {
        // The backend never issued this token. Unlike the test above, the sign-in screen opens
        // only after the backend's refusal comes back, so this test waits for it.
        App.instance!!.authToken("expired")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("sign-in screen") { startedSignIn(main) }
    }

    @Test
    fun seededAccountSignsInAndReachesHome() {
        val mainController = Robolectric.buildActivity(MainActivity::class.java).setup()
        val intent = nextStarted(mainController.get())
        // AuthActivity is built from the first intent MainActivity started.
        val auth = Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get()
        signInOn(auth, "demo@example.com", "demo12345")
        assertTrue(auth.isFinishing)
        // The store maps the token App saved back to user 1, so the saved token is one the backend
        // issued.
        assertEquals(1, Backend.store.userByToken(token())?.id)
        assertEquals("1", App.instance!!.userId())
        // Back on the home screen its session check accepts the new token.
        val main = mainController.pause().resume().get()
        // checkLogStarted turns false once the refresh answer has been handled.
        waitFor("refresh answer") { !main.checkLogStarted }
        assertFalse(startedSignIn(main))
        assertTrue(main.findViewById<View>(R.id.personalInfo).isShown)
    }

    @Test
    fun wrongPasswordShowsAlertAndKeepsNoToken() {
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        signInOn(auth, "demo@example.com", "wrong-pass")
        val alert = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(auth.getString(R.string.somethingWrong), shadowOf(alert).message)
        assertFalse(auth.isFinishing)
        assertEquals("", token())
    }

    @Test
    fun logOutIconConfirmClearsTokenAndOpensSignIn() {
        // home() has already signed in, and on the home screen the icon asks about logging out. On
        // an inner screen the same icon opens the forum, as the next test shows.
        val main = home().get()
        main.findViewById<View>(R.id.icForum).performClick()
        val dialog = latestDialog() as AlertDialog
        assertTrue(dialogTexts().contains(main.getString(R.string.doYouWantLogin)))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("log-out") { token() == "" }
        assertTrue(startedSignIn(main))
    }

    @Test
    fun forumIconOnInnerScreenOpensForumInBrowser() {
        val main = home().get()
        main.findViewById<View>(R.id.chats).performClick()
        // The view of the chats list must exist before the icon is tapped, so the tap counts as a
        // tap on an inner screen.
        waitFor("chats list") { main.supportFragmentManager.findFragmentByTag("tagChatsList")?.view != null }
        main.findViewById<View>(R.id.icForum).performClick()
        val intent = nextStarted(main)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://forum.fitness.example/?lang=en-US", intent.dataString)
    }
}
