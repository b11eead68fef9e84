/*
 * Shows a program's weekly reports in a RecyclerView, newest at the top, and marks how each body
 * measurement changed since the report before it. The constructor copies the given array in
 * reverse into list, and binding reads only that array, so row position p holds the report that
 * sat at index length - 1 - p in the input, and p + 1 holds the one just older. onCreateViewHolder
 * inflates a row and wraps its views in ReportItemHolder. onBindViewHolder then fills the row
 * either as an editable report still waiting for figures or as a completed one with coloured
 * comparisons.
 */
package pro.fendevan.goslim_dev.program

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import pro.fendevan.goslim_dev.App
import pro.fendevan.goslim_dev.R

class ProgramReportsAdapter(list: JSONArray) :
    RecyclerView.Adapter<ProgramReportsAdapter.ReportItemHolder>() {
    /**
     * Reversed copy of the constructor argument. Inside init the parameter of the same name
     * shadows this property, so this.list is the target and list is the source. Changes to it are
     * not seen by RecyclerView until the adapter is notified.
     */
    var list: JSONArray = JSONArray()

    init {
        // Reports are shown newest first
        for (i in list.length() - 1 downTo 0)
            // If reading an entry throws, that entry is left out and the remaining ones still
            // follow in reverse order.
            try {
                this.list.put(list[i])
            } catch (e: JSONException) {
                e.printStackTrace()
            }
    }

    override fun getItemCount(): Int {
        // Counts only the entries the constructor managed to copy.
        return list.length()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportItemHolder {
        // attachToRoot is false because RecyclerView adds the row to its parent itself. Passing
        // parent keeps the layout params from the item layout.
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_report, parent, false)
        return ReportItemHolder(v, this)
    }

    override fun onBindViewHolder(holder: ReportItemHolder, position: Int) {
        // Holds the report's index in the array given to the constructor, undoing the flip done in
        // init: with 5 reports, position 0 gets tag 4 and position 4 gets tag 0. It is set before
        // the try, so the tag is set even if the rest of the bind fails.
        holder.itemContainer.tag = list.length() - position - 1
        try {
            // The cast throws ClassCastException rather than JSONException if an entry is not an
            // object, so the catch below does not take it.
            val report = list[position] as JSONObject
            // getString throws if the key is absent, which jumps to the catch and leaves the rest
            // of the row as its previous bind left it.
            holder.weekNum.text = report.getString("week")
            // An editable report has no figures yet. The date line becomes a prompt in the warning
            // colour, every value becomes a dash, and four of the trend icons are hidden.
            if (report.getBoolean("editable")) {
                holder.completionDate.setText(R.string.fillReport)
                // App.instance must be set before binding, or the !! throws NullPointerException.
                // Colours are read through the application context, not the row's own.
                holder.completionDate.setTextColor(
                    ContextCompat.getColor(
                        App.instance!!,
                        R.color.colorWarning
                    )
                )
                holder.weightIcon.visibility = View.GONE
                holder.breastIcon.visibility = View.GONE
                holder.waistIcon.visibility = View.GONE
                holder.thighsIcon.visibility = View.GONE
                holder.height.text = "-"
                holder.weight.text = "-"
                holder.breast.text = "-"
                holder.waist.text = "-"
                holder.thighs.text = "-"
            } else {
                // getString turns a JSON null into the text "null", so comparing with that string
                // is how a missing date becomes a dash. A key that is absent altogether throws
                // instead.
                val date =
                    if (report.getString("date_completion") == "null") "-" else report.getString("date_completion")
                holder.completionDate.text = String.format(
                    App.instance!!.getString(R.string.fillingDate),
                    date
                )
                holder.completionDate.setTextColor(
                    ContextCompat.getColor(
                        App.instance!!,
                        R.color.accent
                    )
                )
                // Measurements use the same null-to-dash rule, and numbers appear as getString
                // renders them, so 72.5 shows as "72.5".
                val height =
                    if (report.getString("height") == "null") "-" else report.getString("height")
                val weight =
                    if (report.getString("weight") == "null") "-" else report.getString("weight")
                val breast =
                    if (report.getString("breast") == "null") "-" else report.getString("breast")
                val waist =
                    if (report.getString("waist") == "null") "-" else report.getString("waist")
                val thighs =
                    if (report.getString("thighs") == "null") "-" else report.getString("thighs")
                holder.height.text = height
                holder.weight.text = weight
                holder.breast.text = breast
                holder.waist.text = waist
                holder.thighs.text = thighs
                // Plain until a comparison below colours them: a recycled holder keeps an earlier
                // row's colours, and the oldest report has nothing to compare with.
                listOf(holder.height, holder.weight, holder.breast, holder.waist, holder.thighs)
                    .forEach { it.setTextColor(ContextCompat.getColor(App.instance!!, R.color.activeBlack)) }
                // The bottom row is the oldest report, so its change icons are hidden while every
                // other row shows them. The equal case below may hide an icon again. Setting
                // visibility both ways matters because holders are recycled.
                if (position == list.length() - 1) {
                    holder.weightIcon.visibility = View.GONE
                    holder.breastIcon.visibility = View.GONE
                    holder.waistIcon.visibility = View.GONE
                    holder.thighsIcon.visibility = View.GONE
                } else {
                    holder.weightIcon.visibility = View.VISIBLE
                    holder.breastIcon.visibility = View.VISIBLE
                    holder.waistIcon.visibility = View.VISIBLE
                    holder.thighsIcon.visibility = View.VISIBLE
                }
                // Compare each measurement with the previous report
                var compare: Double
                // list[position + 1] is the report one week older. isNull is checked on the
                // current report first, so a null current value skips the lookup. On the bottom
                // row that index is past the end, so once a current value is present the lookup
                // throws JSONException. The catch takes it, and the remaining comparisons do not
                // run.
                if (!report.isNull("height") && !(list[position + 1] as JSONObject).isNull("height")) {
                    // A positive difference means the value rose: 180.0 now against 179.0 before
                    // gives 1.0 and the warning red. A fall gives the accent colour, and no change
                    // gives the plain colour and hides the icon. Height sets no icon drawable.
                    compare = report.getDouble("height") - (list[position + 1] as JSONObject).getDouble("height")
                    if (compare > 0) {
                        holder.height.setTextColor(
                            ContextCompat.getColor(
                                App.instance!!, R.color.warningRed
                            )
                        )
                    } else if (compare < 0) {
                        holder.height.setTextColor(
                            ContextCompat.getColor(
                                App.instance!!, R.color.accent
                            )
                        )
                    } else {
                        holder.height.setTextColor(
                            ContextCompat.getColor(
                                App.instance!!, R.color.activeBlack
                            )
                        )
                        holder.heightIcon.visibility = View.GONE
                    }
                }
                if (!report.isNull("weight") && !(list[position + 1] as JSONObject).isNull("weight")) {
                    // Worked case: 72.5 now against 74.0 before gives -1.5, so weight shows in the
                    // accent colour with the green down icon. isNull is true for a missing key or
                    // a JSON null, and getDouble also accepts numeric strings.
                    compare = report.getDouble("weight") - (list[position + 1] as JSONObject).getDouble("weight")
                    if (compare > 0) {
                        holder.weight.setTextColor(
                            ContextCompat.getColor(
                                App.instance!!, R.color.warningRed
                            )
                        )
                        // A rise swaps in the red up arrow; the drawable stays on the holder until
                        // another comparison replaces it.
                        holder.weightIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                App.instance!!, R.drawable.icon_red_up
                            )
                        )
                    } else if (compare < 0) {
                        holder.weight.setTextColor(
                            ContextCompat.getColor(
                                App.instance!!, R.color.accent
                            )
                        )
                        holder.weightIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                App.instance!!, R.drawable.icon_green_down
                            )
                        )
                    } else {
                        holder.weight.setTextColor(
                            ContextCompat.getColor(
                                App.instance!!, R.color.activeBlack
                            )
                        )
                        // Equal values hide the icon; it becomes visible again only through the
                        // reset above on a later bind.
                        holder.weightIcon.visibility = View.GONE
                    }
                }
                // Breast follows the weight rule: a rise is red with an up arrow, a fall is accent
                // with a down arrow, and equal hides the icon.
                if (!report.isNull("breast") && !(list[position + 1] as JSONObject).isNull("breast")) {
                    compare = report.getDouble("breast") - (list[position + 1] as JSONObject).getDouble("breast")
                    if (compare > 0) {
                        holder.breast.setTextColor(
                            ContextCompat.getColor(
                                App.instance!!, R.color.warningRed
                            )
                        )
                        holder.breastIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                App.instance!!, R.drawable.icon_red_up
                            )
                        )
                    } else if (compare < 0) {
                        holder.breast.setTextColor(
                            ContextCompat.getColor(
                                App.instance!!, R.color.accent
                            )
                        )
                        holder.breastIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                App.instance!!, R.drawable.icon_green_down
                            )
                        )
                    } else {
                        holder.breast.setTextColor(
                            ContextCompat.getColor(
                                App.instance!!, R.color.activeBlack
                            )
                        )
                        holder.breastIcon.visibility = View.GONE
                    }
                }
                // Waist uses the same three-way rule against the older report's waist.
                if (!report.isNull("waist") && !(list[position + 1] as JSONObject).isNull("waist")) {
                    compare = report.getDouble("waist") - (list[position + 1] as JSONObject).getDouble("waist")
                    if (compare > 0) {
                        holder.waist.setTextColor(
                            ContextCompat.getColor(
                                App.instance!!, R.color.warningRed
                            )
                        )
                        holder.waistIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                App.instance!!, R.drawable.icon_red_up
                            )
                        )
                    } else if (compare < 0) {
                        holder.waist.setTextColor(
                            ContextCompat.getColor(
                                App.instance!!, R.color.accent
                            )
                        )
                        holder.waistIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                App.instance!!, R.drawable.icon_green_down
                            )
                        )
                    } else {
                        holder.waist.setTextColor(
                            ContextCompat.getColor(
                                App.instance!!, R.color.activeBlack
                            )
                        )
                        holder.waistIcon.visibility = View.GONE
                    }
                }
                // Thighs uses the same three-way rule and is the last comparison made for the row.
                if (!report.isNull("thighs") && !(list[position + 1] as JSONObject).isNull("thighs")) {
                    compare = report.getDouble("thighs") - (list[position + 1] as JSONObject).getDouble("thighs")
                    if (compare > 0) {
                        holder.thighs.setTextColor(
                            ContextCompat.getColor(
                                App.instance!!, R.color.warningRed
                            )
                        )
                        holder.thighsIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                App.instance!!, R.drawable.icon_red_up
                            )
                        )
                    } else if (compare < 0) {
                        holder.thighs.setTextColor(
                            ContextCompat.getColor(
                                App.instance!!, R.color.accent
                            )
                        )
                        holder.thighsIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                App.instance!!, R.drawable.icon_green_down
                            )
                        )
                    } else {
                        holder.thighs.setTextColor(
                            ContextCompat.getColor(
                                App.instance!!, R.color.activeBlack
                            )
                        )
                        holder.thighsIcon.visibility = View.GONE
                    }
                }
            }
        } catch (e: JSONException) {
            // Any JSONException ends the bind here, including the past-the-end lookup on the
            // bottom row. Views not yet set keep the values from the holder's previous use.
            e.printStackTrace()
        }
    }

    /**
     * Looks up the row's views once when the holder is created, so each bind only writes to them.
     * It also keeps a reference to the adapter that created it.
     */
    class ReportItemHolder(itemView: View, val adapter: ProgramReportsAdapter) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val itemContainer: View = itemView.findViewById(R.id.itemContainer)
        val weekNum: TextView = itemView.findViewById(R.id.weekNum)
        val completionDate: TextView = itemView.findViewById(R.id.completionDate)
        val height: TextView = itemView.findViewById(R.id.height)
        val weight: TextView = itemView.findViewById(R.id.weight)
        val breast: TextView = itemView.findViewById(R.id.breast)
        val waist: TextView = itemView.findViewById(R.id.waist)
        val thighs: TextView = itemView.findViewById(R.id.thighs)
        val heightIcon: ImageView = itemView.findViewById(R.id.heightIcon)
        val weightIcon: ImageView = itemView.findViewById(R.id.weightIcon)
        val breastIcon: ImageView = itemView.findViewById(R.id.breastIcon)
        val waistIcon: ImageView = itemView.findViewById(R.id.waistIcon)
        val thighsIcon: ImageView = itemView.findViewById(R.id.thighsIcon)

        init {
            // Registers the whole row for clicks, which are delivered to onClick below.
            itemView.setOnClickListener(this)
        }

        /**
         * Receives taps on the row; the body is empty, so a tap has no effect here.
         */
        override fun onClick(view: View) {
        }
    }
}
