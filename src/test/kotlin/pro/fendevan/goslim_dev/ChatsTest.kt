/*
 * Opens the chats list from the signed-in home screen, follows one conversation through its
 * history, a sent message and the way back, and checks the backend's stored messages along the
 * way. list waits first for the fragment's view and then for rows. rowTexts lays the list out
 * first, so that every row has a view holder. A further test leaves the list before its answer
 * arrives, and the @After check of the base class fails if that late answer crashed a worker
 * thread. ChatFrg.addToPos is also tested alone on a plain JSONArray.
 */
package pro.fendevan.goslim_dev

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import pro.fendevan.goslim_dev.chats.ChatFrg

/** Job 17 (chats) and ChatFrg's insertion of a sent message. */
class ChatsTest : JobTestBase() {

    private lateinit var main: MainActivity

    private fun list(tag: String, id: Int): RecyclerView {
        waitFor(tag) { main.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        val rv = main.supportFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById<RecyclerView>(id)
        // A list can appear before its reply arrives, so waiting for the view alone would give an
        // empty list.
        waitFor("$tag rows") { (rv.adapter?.itemCount ?: 0) > 0 }
        return rv
    }

    private fun rowTexts(rv: RecyclerView, id: Int): List<String> {
        // findViewHolderForAdapterPosition gives null for rows no layout pass has reached, and the
        // !! below would then throw.
        layOut(rv)
        return (0 until rv.adapter!!.itemCount)
            .map { rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(id).text.toString() }
    }

    private val anna = "6c1e2f0a-5b7d-4e21-9a3c-1f0d2b7e4a01"
    /**
     * The copy is taken under the store's lock, the same lock holdAnswers holds to stall the
     * backend. The messages are then never read while a backend thread changes them.
     */
    private fun annaMessages() = synchronized(Backend.store) { Backend.store.conversations[anna]!!.messages.toList() }

    @Test
    fun job17_chatsListThenHistorySendAndReadNotices() {
        main = home().get()
        main.findViewById<View>(R.id.chats).performClick()
        var chats = list("tagChatsList", R.id.chatsListRV)
        assertEquals(listOf("Slim in 8 Weeks: group", "Coach Anna"), rowTexts(chats, R.id.itemTitle))
        assertEquals(listOf("1", "2"), rowTexts(chats, R.id.itemCount))
        assertEquals(listOf("Minus 1.2 kg this week!", "And the photos in the same light as last time."),
            rowTexts(chats, R.id.itemDesc))

        // Row 1 is Coach Anna, the second of the titles checked above.
        tapRow(chats, 1)
        val history = list("tagChat", R.id.chatRV)
        assertEquals(1, main.supportFragmentManager.fragments.count { it.tag == "tagChat" })
        // The history fills in after the fragment's view appears, so the row count is awaited
        // rather than read.
        waitFor("history") { history.adapter!!.itemCount == 5 }
        val shown = { rowTexts(history, R.id.msgText) }
        // The newest message comes first: row 0 matches the list's preview text, and row 4 is the
        // opening greeting.
        assertEquals("And the photos in the same light as last time.", shown()[0])
        assertEquals("Hi Daria! I'm your coach for the programme. Write to me any time.", shown()[4])
        // Read notices are sent for every message, and the backend marks user 1 as a reader of
        // each.
        waitFor("read notices") { annaMessages().all { 1 in it.readBy } }

        val chat = main.supportFragmentManager.findFragmentByTag("tagChat") as Fragment
        chat.requireView().findViewById<EditText>(R.id.message).setText("Sent my report")
        chat.requireView().findViewById<View>(R.id.sendButton).performClick()
        // Asserted with no wait, so the message must already be in the list before the backend
        // answers.
        assertEquals("Sent my report", shown()[0]) // at once, before any answer
        waitFor("stored") { annaMessages().any { it.text == "Sent my report" && it.author == 1 } }
        waitFor("echo") { chat.requireView().findViewById<EditText>(R.id.message).text.isEmpty() }
        // 5 earlier messages plus the one sent. The echo clears the field but adds no second row.
        assertEquals(6, history.adapter!!.itemCount)

        main.onBackPressed()
        // A closed WebSocket's send returns false.
        assertFalse((chat as ChatFrg).socket!!.send("{}")) // closed with the screen
        chats = list("tagChatsList", R.id.chatsListRV)
        waitFor("reloaded") { rowTexts(chats, R.id.itemDesc).contains("Sent my report") }
        // Anna's chat now comes first, since it holds the newest message, and its unread count is
        // hidden.
        assertEquals(listOf("Coach Anna", "Slim in 8 Weeks: group"), rowTexts(chats, R.id.itemTitle))
        assertEquals(View.GONE, chats.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.itemCount).visibility)
    }

    @Test
    fun chatsListLeftBeforeItsAnswerStaysQuiet() {
        main = home().get()
        main.findViewById<View>(R.id.chats).performClick()
        leaveBeforeAnswers { main.onBackPressed() }
        assertNull(main.supportFragmentManager.findFragmentByTag("tagChatsList"))
    }

    @Test
    fun addToPosShiftsTheRestAndInsertsAtAnyPlace() {
        val arr = JSONArray().put("a").put("b").put("c")
        val frg = ChatFrg()
        frg.addToPos(0, JSONObject().put("n", 0), arr)
        // Trace: [a,b,c] becomes [{0},a,b,c] after the first call and [{0},a,{2},b,c] after the
        // second. Position 5 then equals the length, so the third object goes at the end.
        frg.addToPos(2, JSONObject().put("n", 2), arr)
        frg.addToPos(5, JSONObject().put("n", 5), arr)
        assertEquals("[{\"n\":0},\"a\",{\"n\":2},\"b\",\"c\",{\"n\":5}]", arr.toString())
    }
}
