/*
 * Shows a JSONArray of program and stream entries as RecyclerView rows, each with a title, an
 * optional description, a background image and a coloured splash view. onCreateViewHolder inflates
 * item_programs into a ProgramHolder that holds the row's views, and onBindViewHolder picks one of
 * three looks per entry: a stream (has "isStreaming"), a video (has "vimeo_token"), or a program
 * whose image Picasso loads. Holders are reused, so each branch sets again the title, background
 * and colour it depends on. Binding needs App.instance to be set.
 */
package pro.fendevan.goslim_dev

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

/**
 * Item count and binding both read list by position, so a new array can be assigned to the var,
 * but RecyclerView redraws only after it is notified of the change.
 */
class ProgramsAdapter(
    var  list: JSONArray

) : RecyclerView.Adapter<ProgramsAdapter.ProgramHolder>() {

    override fun getItemCount(): Int = list.length()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProgramsAdapter.ProgramHolder {
        return ProgramHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_programs, parent, false)
        )
    }


    class ProgramHolder (itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val itemContainer: View = itemView.findViewById(R.id.itemContainer)
        val programTitle = itemView.findViewById<TextView>(R.id.programTitle)!!
        var programDescription = itemView.findViewById<TextView>(R.id.programDescription)!!
        var programBg = itemView.findViewById<ImageView>(R.id.programBg)!!
        var programSplash = itemView.findViewById<View>(R.id.programSplash)!!
        override fun onClick(view: View) {

        }

        init {
            // Rows start with the description hidden, and only the streaming branch of
            // onBindViewHolder makes it visible.
            this.programDescription.visibility = View.GONE
            itemView.setOnClickListener(this)
        }
    }

    override fun onBindViewHolder(holder: ProgramsAdapter.ProgramHolder, position: Int) {

        holder.itemContainer.tag = position
        val event: JSONObject = list.getJSONObject(position)
        if (event.has("isStreaming")) {
            holder.programDescription.visibility = View.VISIBLE

            holder.programTitle.text =event.getJSONObject("project").getString("name")
            // The video background is set first so it stays in place when the project has no
            // image; a load still running for the holder's earlier row would replace it.
            Picasso.get().cancelRequest(holder.programBg)
            holder.programBg.setImageDrawable(ContextCompat.getDrawable(App.instance!!, R.drawable.bg_video))
            holder.programSplash.setBackgroundColor(ContextCompat.getColor(App.instance!!, R.color.warningRed))

            val date= Tools.toDate(event.getString("date"),"yyyy-MM-dd'T'HH:mm:ssZZ")
            val template=App.instance!!.getString(R.string.translationWillStart)
            // The translated string itself serves as the SimpleDateFormat pattern, so its quoted
            // text stays literal while its pattern letters take the start time, always shown in
            // GMT+03:00 whatever the device zone.
            val simpleDateFormat = SimpleDateFormat(template)
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+03:00"));
            val currentDate=Date()

            // Before the start time the row says when the stream begins; once now equals or passes
            // the date, it shows the started text.
            if(currentDate.before(date)) {
                holder.programDescription.text = simpleDateFormat.format(date)
            }else{
                holder.programDescription.setText(R.string.translationStarted)
            }

            // a missing image arrives as the string "null"
            var eventImage=event.getJSONObject("project").getString("image")
            // With an image, the video background is replaced at once by the bg_logo placeholder,
            // then by the fitted, centre-cropped picture, or by bg_logo again if loading fails.
            if (eventImage != "null") {
                Picasso.get().load("https://media.example$eventImage").placeholder(R.drawable.bg_logo)
                    .fit().centerCrop()
                    .error(R.drawable.bg_logo)
                    .into(holder.programBg, object : com.squareup.picasso.Callback {
                        override fun onSuccess() {
                        }

                        override fun onError(e: Exception) {
                        }
                    })

            }


        } else {

            // An entry without a name clears the title, so a reused row does not keep the previous
            // entry's text.
            if(event.has("name")){
                holder.programTitle.text =event.getString("name")
            } else holder.programTitle.text = ""

            // Video entries keep the fixed video background with a green splash, while all other
            // entries load their image path, appended to the media host, with a blue splash.
            if(event.has("vimeo_token")){
                holder.programDescription.visibility = View.GONE
                Picasso.get().cancelRequest(holder.programBg)
                holder.programBg.setImageDrawable(ContextCompat.getDrawable(App.instance!!, R.drawable.bg_video))
                holder.programSplash.setBackgroundColor(ContextCompat.getColor(App.instance!!, R.color.colorAccentGreen))
            }else {
                Picasso.get().load("https://media.example"+event.getString("image")).placeholder(R.drawable.bg_logo)
                    .fit().centerCrop()
                    .error(R.drawable.bg_logo)
                    .into(holder.programBg, object : com.squareup.picasso.Callback {
                        override fun onSuccess() {
                        }

                        override fun onError(e: Exception) {
                        }
                    })
                holder.programSplash.setBackgroundColor(ContextCompat.getColor(App.instance!!, R.color.colorAccentBlue))
                holder.programDescription.visibility = View.GONE
            }
        }


    }

}
