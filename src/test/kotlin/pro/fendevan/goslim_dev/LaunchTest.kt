/*
 * Checks the launcher's home screen: the app singleton and the main-activity reference it sets,
 * its three tiles and the version label. It also checks that recreating the activity with the
 * chats screen open restores that screen with one back-stack entry, not two.
 */
package pro.fendevan.goslim_dev

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.Robolectric

class LaunchTest : JobTestBase() {

    @Test
    fun launcherShowsHomeWithTilesAndVersion() {
        val main = home().get()
        assertNotNull(App.instance)
        assertSame(main, App.main)
        for (tile in listOf(R.id.personalInfo, R.id.personalPrograms, R.id.chats)) {
            assertEquals(View.VISIBLE, main.findViewById<View>(tile).visibility)
        }
        // The expected label is a literal, so it has to change with any change to the shown
        // version.
        assertEquals("2.6.15 (132)", main.findViewById<TextView>(R.id.appVersionLabel).text.toString())
    }

    @Test
    fun recreatedHomeKeepsTheOpenScreen() {
        val home = home()
        home.get().findViewById<View>(R.id.chats).performClick()
        waitFor("chats") { home.get().supportFragmentManager.findFragmentByTag("tagChatsList")?.view != null }
        // recreate() destroys and rebuilds the activity; the count of 1 below shows the restored
        // chats fragment was not pushed a second time.
        home.recreate()
        waitFor("chats again") { home.get().supportFragmentManager.findFragmentByTag("tagChatsList")?.view != null }
        assertEquals(1, home.get().supportFragmentManager.backStackEntryCount)
    }
}
