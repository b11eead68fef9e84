// Stand-in for the ZiresSwitchSegmentedControl library (com.zires.switchsegmentedcontrol; not
// served by any registry here): a two-segment switch. The left segment is "off", the right one
// "on"; their texts come from android:textOff / android:textOn in the layout ("Off" / "On" when
// absent). A tap toggles it and tells the listener.
package com.zires.switchsegmentedcontrol

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

class ZiresSwitchSegmentedControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface OnSwitchChangeListener {
        fun onToggleSwitchChangeListener(isChecked: Boolean)
    }

    /** false: the left segment is selected; true: the right one. */
    var isChecked = false
        private set
    private var listener: OnSwitchChangeListener? = null
    private val accent: Int
    private val left: TextView
    private val right: TextView

    init {
        orientation = HORIZONTAL
        isClickable = true
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textOff, android.R.attr.textOn))
        val offText = a.getText(0) ?: "Off"
        val onText = a.getText(1) ?: "On"
        a.recycle()
        val tv = TypedValue()
        accent = if (context.theme.resolveAttribute(android.R.attr.colorAccent, tv, true) && tv.type >= TypedValue.TYPE_FIRST_COLOR_INT)
            tv.data else Color.DKGRAY
        val d = resources.displayMetrics.density
        background = GradientDrawable().apply {
            setStroke(d.toInt().coerceAtLeast(1), accent)
            cornerRadius = 6 * d
        }
        left = segment(offText, d)
        right = segment(onText, d)
        addView(left, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        addView(right, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        paint()
    }

    fun setOnToggleSwitchChangeListener(listener: OnSwitchChangeListener) {
        this.listener = listener
    }

    override fun performClick(): Boolean {
        isChecked = !isChecked
        paint()
        val handled = super.performClick()
        listener?.onToggleSwitchChangeListener(isChecked)
        return handled
    }

    private fun segment(text: CharSequence, d: Float) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        val p = (8 * d).toInt()
        setPadding(p, p / 2, p, p / 2)
    }

    /** Fills the selected segment with the accent colour. */
    private fun paint() {
        val d = resources.displayMetrics.density
        for ((view, selected) in listOf(left to !isChecked, right to isChecked)) {
            view.background = if (selected) GradientDrawable().apply {
                setColor(accent)
                cornerRadius = 6 * d
            } else null
            view.setTextColor(if (selected) Color.WHITE else accent)
        }
    }
}
