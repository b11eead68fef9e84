/*
 * Shows one conversation, passed in as a JSON string argument, and exchanges its messages over a
 * WebSocket. onCreateView parses the chat, takes its first role if it has one, sets the title and
 * opens the socket. The listener's onOpen asks for the history, and onMessage swaps that history
 * into messages and rebuilds the ChatAdapter on the UI thread. sendMsg sends a new-message frame
 * and puts a local copy at the head of messages before the server answers. onDestroyView closes
 * the socket.
 */
package pro.fendevan.goslim_dev.chats

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okio.ByteString
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import pro.fendevan.goslim_dev.App
import pro.fendevan.goslim_dev.R
import pro.fendevan.goslim_dev.Tools
import pro.fendevan.goslim_dev.databinding.FrgChatBinding

class ChatFrg: Fragment() {

    companion object {
        /**
         * 1000 is the WebSocket normal closure code. It is used both when the view is destroyed
         * and when answering a close from the server.
         */
        const val NORMAL_CLOSURE_STATUS = 1000
    }

    private lateinit var binding: FrgChatBinding

    var chat: JSONObject? = null
    /**
     * Refers to this fragment and is handed to every ChatAdapter the fragment builds.
     */
    private lateinit var delegate: ChatFrg
    var socket: WebSocket? = null

    /**
     * Newest message first: index 0 shows at the bottom because the list is laid out in reverse.
     * The whole array is replaced when a history array arrives.
     */
    var messages: JSONArray = JSONArray()
    var adapter: ChatAdapter? = null

    /**
     * roleSet, roleId and roleName come from the first entry of the chat's "roles". With no entry,
     * sent frames carry a null role and the local copy uses the default own name.
     */
    private var roleSet: Boolean = false
    private var roleId: Int = 0
    private var roles: JSONArray = JSONArray()
    private var roleName: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = FrgChatBinding.inflate(layoutInflater)
        delegate = this

        try {

            // A missing argument becomes an empty string, which makes JSONObject throw. That skips
            // the role, title and connection setup, but the view is still built below.
            chat = JSONObject(requireArguments().getString("chat") ?: "")

            if (chat!!.has("roles")) {

                // An empty roles array leaves roleSet false.
                if ((chat?.getJSONArray("roles")?.length() ?: 0) > 0) {

                    roleSet = true

                    roles = (chat?.getJSONArray("roles") ?: JSONArray())

                    roleId = roles.getJSONObject(0).getInt("id")

                    roleName = roles.getJSONObject(0).getString("name")

                }

            }

            App.main?.setTitle(getString(R.string.chats), chat!!.getString("title"), true)

            // The socket opens only after chat is parsed, because onOpen and sendMsg read its
            // "uid".
            openConnection()

        } catch (e: JSONException) {

            Log.e("~~~", "ChatFrg ${e.localizedMessage}")

        }

        binding.sendButton.setOnClickListener { sendMsg() }

        adapter = ChatAdapter(messages, delegate)

        // With reverseLayout set to true, item 0 (the newest) sits at the bottom, so new messages
        // appear there.
        binding.chatRV.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true)

        binding.chatRV.adapter = adapter

        return binding.root

    }

    fun sendMsg() {

        // Empty input sends nothing and adds nothing.
        if (binding.message.text.toString().isEmpty()) return

        try {

            // The frame is built by hand. The text goes through JSONObject.quote, so He said "hi"
            // is sent as "He said \"hi\"".
            var s = "{"

            s += " \"type\": \"new-message\","
            s += " \"conversation\": \""+ chat!!.getString("uid") +"\","
            s += " \"data\": { \"attachments\": [] },"
            s += " \"text\": " + JSONObject.quote(binding.message.text.toString())
            s += if (roleSet) ", \"role\": $roleId" else ", \"role\": null"

            s += "}"

            socket?.send(s)


            // The local copy has the fields the server's messages carry, so ChatAdapter can show
            // it at once. modified is in seconds, for example 1700000000123 ms becomes 1700000000.
            val j = JSONObject()

            j.put("modified", System.currentTimeMillis() / 1000)
            j.put("participant_name", if (roleSet) roleName else "Я")
            j.put("is_own", true)
            j.put("text", binding.message.text.toString())

            addToPos(0, j, messages)

            // The whole list is refreshed because every existing index has shifted by one.
            adapter?.notifyDataSetChanged()

            binding.message.setText("")

        } catch (e: JSONException) {

            Log.e("~~~", "ChatFrg ${e.localizedMessage}")

        }

    }

    // Shifts the elements from pos onwards one place to the right and inserts jsonObj at pos
    @Throws(JSONException::class)
    fun addToPos(pos: Int, jsonObj: JSONObject, jsonArr: JSONArray) {

        // Walks from the end down so no element is overwritten before it is copied. For [a, b] and
        // pos 0: i=2 puts b at 2, i=1 puts a at 1, then jsonObj goes to 0, giving [jsonObj, a, b].
        // A pos equal to the length just appends.
        var i: Int = jsonArr.length()

        while (i > pos) {

            jsonArr.put(i,jsonArr.get(i-1))

            i -= 1

        }

        jsonArr.put(pos, jsonObj)

    }

    private fun openConnection() {

        // The auth token is appended to the URL as its last path segment.
        val request: Request = Request.Builder()
            .url("wss://chat-server.example/ws/" + App.instance!!.authToken()).build()

        // Each call creates a new client used only for this socket; its dispatcher's executor is
        // shut down right after newWebSocket.
        val client = OkHttpClient()

        socket = client.newWebSocket(request, WebSocketListener())

        client.dispatcher.executorService.shutdown()

    }

    // The socket opened with this view closes with it; a new view opens another.
    override fun onDestroyView() {
        super.onDestroyView()
        // socket is still null if parsing failed before openConnection ran, so nothing is closed
        // then.
        socket?.close(NORMAL_CLOSURE_STATUS, null)
    }

    /**
     * OkHttp calls these methods on background threads, so view changes are posted with
     * runOnUiThread.
     */
    private inner class WebSocketListener: okhttp3.WebSocketListener() {

        override fun onOpen(webSocket: WebSocket, response: Response) {

            try {

                // Asks for this conversation's history; the reply comes back in onMessage with
                // type "get-messages".
                webSocket.send("{ \"type\": \"get-messages\", \"conversation\": \"" + chat!!.getString("uid") + "\" }")

            } catch (e: JSONException) {

                Log.e("~~~", "WebSocket onOpen ${e.localizedMessage}")

            }

        }

        override fun onMessage(webSocket: WebSocket, text: String) {

            try {

                val j = JSONObject(text)

                // Frames without "result" only hide the loading indicator.
                if (j.has("result")) {

                    // "result" can be a single object (the echo of a sent message, already shown)
                    // or an array (the history), which replaces the messages.
                    if (j.optJSONArray("result") != null) messages = j.getJSONArray("result")

                    // activity is null once the fragment is detached, and then the block does not
                    // run.
                    activity?.runOnUiThread {

                        if (j.getString("type") == "get-messages") {

                            // A new adapter is needed because messages now refers to a different
                            // array than the old adapter holds. Later sendMsg inserts go into this
                            // new array.
                            adapter = ChatAdapter(messages, delegate)

                            binding.chatRV.adapter = adapter

                        } else if (j.getString("type") == "new-message") {

                            // The echo of our own sent message clears the input field again.
                            binding.message.setText("")

                        } else {

                            // Any other type that comes with a result shows a generic error
                            // dialog.
                            Tools.raiseAlert(activity, getString(R.string.sad), getString(R.string.gotError), getString(R.string.gotIt))

                        }

                    }
                }

                // The indicator is hidden after every frame that parses, whether or not it had a
                // result.
                activity?.runOnUiThread { binding.indicator.visibility = View.GONE }

            } catch (e: JSONException) {

                Log.e("~~~", "WebSocket onMessage ! ${e.localizedMessage}")

            }

        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {

            // Binary frames are only logged, as hex.
            Log.e("~~~", "Receiving bytes : ${bytes.hex()}")

        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {

            // Answers the server's close with normal closure so the closing handshake completes.
            webSocket.close(NORMAL_CLOSURE_STATUS, null)

            Log.e("~~~", "Closing : $code / $reason")

        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {

            // Failures are only logged, and nothing reconnects here.
            Log.e("~~~", "Error : " + t.message)

        }

    }

}
