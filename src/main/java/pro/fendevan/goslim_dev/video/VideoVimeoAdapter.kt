/*
 * Binds a JSONArray of chapter objects to item_video_chapter rows showing a title, an optional
 * description and an icon that marks the chapter now playing. The playing state is read from
 * VideoVimeoFrg.playingVideo and VideoVimeoFrg.chapterIdx on every bind, so after those change the
 * rows have to be rebound for the icon to move. Each row container is tagged with its position so
 * code reading the tag can map a row back to the list.
 */
package pro.fendevan.goslim_dev.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import pro.fendevan.goslim_dev.R

class VideoVimeoAdapter(var list: JSONArray) : RecyclerView.Adapter<VideoVimeoAdapter.VideoItemHolder>() {
    override fun getItemCount(): Int {
        return list.length()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoItemHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_video_chapter, parent, false)
        return VideoItemHolder(itemView, this)
    }

    override fun onBindViewHolder(holder: VideoItemHolder, position: Int) {
        holder.itemContainer.tag = position
        // INVISIBLE rather than GONE keeps the icon's space, so titles line up whether or not a
        // row is playing.
        if (VideoVimeoFrg.playingVideo && VideoVimeoFrg.chapterIdx == position) {
            holder.itemIcon.visibility = View.VISIBLE
        } else {
            holder.itemIcon.visibility = View.INVISIBLE
        }
        try {
            // Both keys are required; if either is missing, the JSONException is only logged and
            // the rest of this bind is skipped.
            holder.itemTitle.text = (list.get(position) as JSONObject).getString("title")
            val description = (list.get(position) as JSONObject).getString("description")
            // An empty description collapses with GONE, so the row shrinks to the title.
            if (description.isEmpty()) {
                holder.itemDescription.visibility = View.GONE
            } else {
                holder.itemDescription.visibility = View.VISIBLE
                holder.itemDescription.text = description
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Caches the row's views once at creation so binding does not search the layout again, and
     * registers itself as the row's click listener.
     */
    class VideoItemHolder(itemView: View, adapter: VideoVimeoAdapter) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val adapter: VideoVimeoAdapter
        val itemContainer: View
        val itemTitle: TextView
        val itemIcon: ImageView
        val itemDescription: TextView
        override fun onClick(view: View) {
        }

        init {
            this.adapter = adapter
            itemContainer = itemView.findViewById(R.id.videoItemContainer)
            itemTitle = itemView.findViewById(R.id.videoItemTitle)
            itemIcon = itemView.findViewById(R.id.videoItemIcon)
            itemDescription = itemView.findViewById(R.id.videoItemDescription)
            itemView.setOnClickListener(this)
        }
    }
}
