/*
 * Binds a JSONArray of chat messages to RecyclerView rows, one row per array element. Each bind
 * reads the message's timestamp, author and text, and styles the bubble by whether the message is
 * the user's own. Unread messages are reported through the socket held by the ChatFrg delegate.
 * The array is read live by position, so code that replaces or edits messages must notify the
 * adapter afterwards.
 */
package pro.fendevan.goslim_dev.chats

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal
import java.util.Date
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONException
import pro.fendevan.goslim_dev.App
import pro.fendevan.goslim_dev.R
import pro.fendevan.goslim_dev.Tools

class ChatAdapter(var messages: JSONArray, var delegate: ChatFrg) : RecyclerView.Adapter<ChatAdapter.ChatItemHolder>()
{
    /**
     * Caches the four views of item_message so that binding skips findViewById.
     */
    class ChatItemHolder(itemView: View, val adapter: ChatAdapter) : RecyclerView.ViewHolder(itemView)
    {
        var msgContainer: View = itemView.findViewById(R.id.msgContainer)
        var msgDate: TextView = itemView.findViewById(R.id.msgDate)
        var msgAuthor: TextView = itemView.findViewById(R.id.msgAuthor)
        var msgText: TextView = itemView.findViewById(R.id.msgText)
    }

    override fun getItemCount(): Int
    {
        return messages.length()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatItemHolder
    {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_message, parent, false)
        return ChatItemHolder(v, this)
    }

    override fun onBindViewHolder(holder: ChatItemHolder, position: Int)
    {
        // The tag records the bound position and is set before parsing, so it stays current even
        // when the JSON read fails.
        holder.msgContainer.tag = position
        try
        {
            val message = messages.getJSONObject(position)
            holder.msgContainer.tag = position

            // shifted back by the local offset, getDateCurrentTimeZone adds it again
            val modified = BigDecimal.valueOf(message.getDouble("modified")).toInt().toLong() -
                    TimeZone.getDefault().getOffset(Date().time) / 1000
            holder.msgDate.text = Tools.getDateCurrentTimeZone(modified, "dd MMMM yyyy HH:mm")

            val authorName = message.getString("participant_name")
            holder.msgAuthor.text = authorName

            val msgText = message.getString("text")
            holder.msgText.text = msgText

            val layoutParams = holder.msgContainer.layoutParams as ConstraintLayout.LayoutParams
            // Converts dp to px with rounding: at density 2.0, 60 dp becomes 120 + 0.5, which
            // truncates to 120 px, and 4 dp becomes 8 px.
            val scale = App.main!!.resources.displayMetrics.density

            val sideMargin = (60 * scale + 0.5f).toInt()
            val topMargin = (4 * scale + 0.5f).toInt()

            // Own messages get a wide left margin and a green bubble, and others a wide right
            // margin and gray, which pushes them to opposite sides; a missing is_own counts as not
            // own.
            if (message.has("is_own") && message.getBoolean("is_own"))
            {
                layoutParams.setMargins(sideMargin, topMargin, 0, topMargin)
                holder.msgContainer.background = ContextCompat.getDrawable(App.main!!, R.drawable.box_msg_green)
            } else
            {
                layoutParams.setMargins(0, topMargin, sideMargin, topMargin)
                holder.msgContainer.background = ContextCompat.getDrawable(App.main!!, R.drawable.box_msg_gray)
            }

            if (message.has("is_read") && !message.getBoolean("is_read"))
            {
                // Sent on every bind while the local JSON still says is_read is false, and skipped
                // when the delegate has no socket.
                val data = "{ \"type\": \"is-read\", \"conversation\": \"" + message.getString("conversation_uid") + "\", \"message\": \"" + message.getString("uid") + "\" }"
                delegate.socket?.send(data)
            }
            // Reassigning the params makes the new margins take effect.
            holder.msgContainer.layoutParams = layoutParams
        } catch (e: JSONException)
        {
            // A missing key leaves the row partly filled, with whatever earlier steps set or with
            // a recycled row's old values.
            Log.e("~~~", "ChatAdapter ${e.localizedMessage}")
        }
    }
}
