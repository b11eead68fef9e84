/*
 * Binds a JSON array of chat summaries to item_chat rows, showing each chat's title, last-modified
 * date, unread count and last message text. Each row reads one object by its position. If a field
 * is missing, JSONException is logged and the row's later views keep whatever the recycled holder
 * showed before. chatMsg, separately, stores a string in the app's preferences under a key built
 * from the chat uid.
 */
package pro.fendevan.goslim_dev.chats

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal
import org.json.JSONArray
import org.json.JSONException
import pro.fendevan.goslim_dev.App
import pro.fendevan.goslim_dev.R
import pro.fendevan.goslim_dev.Tools

/**
 * list is a public var, and the row count follows its current length.
 */
class ChatsListAdapter(var list: JSONArray) : RecyclerView.Adapter<ChatsListAdapter.ChatItemHolder>() {

    override fun getItemCount(): Int {

        return list.length()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatItemHolder {
        return ChatItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat, parent, false))
    }

    override fun onBindViewHolder(holder: ChatItemHolder, position: Int) {

        // The tag carries the bound position for code that reads it back from the view.
        holder.itemContainer.tag = position

        try {

            val jObj = list.getJSONObject(position)

            holder.itemContainer.tag = position

            holder.itemTitle.text = jObj.getString("title")

            // "modified" is read as seconds in a double and its fraction is dropped, so
            // 1700000000.9 becomes 1700000000 before it is formatted with the given pattern.
            val date = Tools.getDateCurrentTimeZone(BigDecimal.valueOf(jObj.getDouble("modified")).toInt().toLong(), "dd MMMM yyyy HH:mm")

            holder.itemDate.text = date

            val unreadCount = jObj.getInt("unread_messages_count")

            holder.itemCount.text = String.format("%d", unreadCount)

            // The unread badge is hidden when the count is zero.
            holder.itemCount.visibility = if (unreadCount == 0) View.GONE else View.VISIBLE

            // isNull is true both for an absent key and for an explicit null, so either case gives
            // an empty description.
            if (!jObj.isNull("last_message")) {

                val lastMessage = jObj.getJSONObject("last_message")

                holder.itemDesc.text = lastMessage.getString("text")

            }
            else {

                holder.itemDesc.text = ""

            }

        } catch (e: JSONException) {

            Log.e("~~~", "ChatsListAdapter ${e.localizedMessage}")

        }

    }

    fun chatMsg(uid: String, msg: String?) {

        // The key is "chat" + uid, for example "chat42". Passing a null msg removes the key, and
        // apply writes it in the background.
        App.instance?.prefsEditor?.putString("chat$uid", msg)

        App.instance?.prefsEditor?.apply()

    }

    class ChatItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var itemContainer: View = itemView.findViewById(R.id.itemContainer)

        var itemTitle: TextView = itemView.findViewById(R.id.itemTitle)

        var itemDate: TextView = itemView.findViewById(R.id.itemDate)

        var itemCount: TextView = itemView.findViewById(R.id.itemCount)

        var itemDesc: TextView = itemView.findViewById(R.id.itemDesc)

    }

}
