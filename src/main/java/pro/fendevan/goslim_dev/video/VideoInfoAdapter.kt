/*
 * Shows each entry of a JSONArray as one item_video_info row with the entry's comment text; each
 * holder keeps its adapter and registers itself as its row's click listener.
 */
package pro.fendevan.goslim_dev.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import pro.fendevan.goslim_dev.R

class VideoInfoAdapter(var list: JSONArray) : androidx.recyclerview.widget.RecyclerView.Adapter<VideoInfoAdapter.InfoItemHolder>() {

	override fun getItemCount(): Int {
		// The count follows list as it stands now, and changes to it show only after the adapter
		// is notified.
		return list.length()
	}
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoItemHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.item_video_info, parent, false)
		return InfoItemHolder(view, this)
	}
	override fun onBindViewHolder(holder: InfoItemHolder, position: Int) {
		// The position is stored as the container's tag for code that reads it back from the view.
		holder.itemContainer.tag = position
		try {
			// An entry without a comment key throws JSONException, which is caught here, and the
			// title keeps whatever text the recycled holder already had.
			holder.itemTitle.text = (list[position] as JSONObject).getString("comment")
		} catch (e: JSONException) {
			e.printStackTrace()
		}
	}
	class InfoItemHolder(itemView: View, val adapter: VideoInfoAdapter) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView), View.OnClickListener {
		val itemContainer: View = itemView.findViewById(R.id.videoInfoContainer)
		val itemTitle: TextView = itemView.findViewById(R.id.videoInfoTitle)
		override fun onClick(view: View) {
		}
		init {
			itemView.setOnClickListener(this)
		}
	}
}
