/*
 * Shows the user's conversations in a vertical RecyclerView and opens a ChatFrg when a row is
 * tapped. onCreateView only sets up the layout manager and the screen title. Each onResume reloads
 * conversations through App.api, then on the UI thread replaces list and adapter and reattaches
 * the tap listener. openChat takes the tapped view's tag as an Int index into list, so it needs a
 * finished load first.
 */
package pro.fendevan.goslim_dev.chats

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import info.wangchen.simplehud.SimpleHUD
import org.json.JSONArray
import org.json.JSONException
import pro.fendevan.goslim_dev.App
import pro.fendevan.goslim_dev.R
import pro.fendevan.goslim_dev.RecyclerItemClickListener

class ChatsListFrg : Fragment() {

    /**
     * Set only in loadData's callback; openChat must not run before the first load has delivered.
     */
    private lateinit var list: JSONArray
    var adapter: ChatsListAdapter? = null
    var chatsListRV: RecyclerView? = null
    /**
     * Kept so the next load can remove it before adding a new one.
     */
    private var itemClickListener: RecyclerItemClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.frg_chats_list, null)
        chatsListRV = view.findViewById(R.id.chatsListRV)

        val lm = LinearLayoutManager(
            activity,
            LinearLayoutManager.VERTICAL,
            false
        )
        chatsListRV?.setLayoutManager(lm)

        App.main?.setTitle(" ", getString(R.string.chats), true)

        return view
    }

    fun openChat(view: View?) {

        val bundle = Bundle()
        try {
            // The tapped row's tag is used as its index in list.
            val item = list.getJSONObject(view?.tag as Int)
            // The whole conversation goes to ChatFrg as a JSON string under "chat".
            bundle.putString("chat", item.toString())
            val frg = ChatFrg()
            frg.arguments = bundle

            // isNull is true both for a missing key and a JSON null, so only conversations with a
            // last message call chatMsg with their uid.
            if (!item.isNull("last_message")) {
                val message = item.getJSONObject("last_message").getString("text")
                adapter!!.chatMsg(
                    uid = item.getString("uid"),
                    msg = message
                )
            }

            // The transaction is stored on App.main, and the next steps swap the container's
            // content for ChatFrg under "tagChat".
            App.main?.fragmentTransaction = App.main?.supportFragmentManager?.beginTransaction()
            App.main?.fragmentTransaction?.replace(R.id.frgContainer, frg, "tagChat")
                ?.addToBackStack("tagChat")
            // Commits even after the activity has saved its state; such a change is not kept if
            // that state is restored.
            App.main?.fragmentTransaction?.commitAllowingStateLoss()
        } catch (je: JSONException) {
            Log.e("~~~", "conversations/: " + je.localizedMessage)
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning from a chat refreshes the list.
        loadData()
    }

    private fun loadData() {

        // The HUD stays up until the callback dismisses it on the UI thread.
        SimpleHUD.showLoadingMessage(activity, getString(R.string.loading), true)
        App.api.loadConversations { _, res ->
            // Nothing to show once the list has been left.
            activity?.runOnUiThread {

                SimpleHUD.dismiss()
                // A null response yields an empty list and so an empty adapter.
                list = res?.getJSONArray("results") ?: JSONArray()
                // A new adapter over the new array on each load.
                adapter = ChatsListAdapter(list)
                chatsListRV?.setAdapter(adapter)

                // The listener of an earlier load goes, so one tap opens the chat once.
                itemClickListener?.let { chatsListRV?.removeOnItemTouchListener(it) }
                chatsListRV?.addOnItemTouchListener(
                    RecyclerItemClickListener(
                        activity, chatsListRV!!,
                        object : RecyclerItemClickListener.OnItemClickListener {
                            override fun onItemClick(view: View) {
                                openChat(view)
                            }

                            override fun onItemLongClick(position: Int) {}
                        }).also { itemClickListener = it }
                )

            }
        }
    }
}
