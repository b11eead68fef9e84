// Stand-in for the chenglei DatePicker widget (org.chenglei.widget.datepicker; not served by any
// registry here): year, month and day wheels (android.widget.NumberPicker) side by side. Text
// sizes are in pixels; "text" styles the wheels' rows, "flag" the selected (middle) row.
package org.chenglei.widget.datepicker

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.util.Calendar
import java.util.Date

class DatePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val yearPicker = NumberPicker(context)
    private val monthPicker = NumberPicker(context)
    private val dayPicker = NumberPicker(context)
    private val pickers = listOf(yearPicker, monthPicker, dayPicker)
    private var rows = 3

    /** The picked year. */
    val year: Int get() = yearPicker.value

    /** The picked month, 1 to 12. */
    val month: Int get() = monthPicker.value

    /** The picked day of the month. */
    val dayOfMonth: Int get() = dayPicker.value

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val today = Calendar.getInstance()
        yearPicker.minValue = MIN_YEAR
        yearPicker.maxValue = today.get(Calendar.YEAR)
        monthPicker.minValue = 1
        monthPicker.maxValue = 12
        monthPicker.displayedValues = Array(12) { String.format("%02d", it + 1) }
        dayPicker.minValue = 1
        for (p in pickers) {
            p.descendantFocusability = FOCUS_BLOCK_DESCENDANTS
            addView(p, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                val m = (8 * resources.displayMetrics.density).toInt()
                setMargins(m, 0, m, 0)
            })
        }
        yearPicker.setOnValueChangedListener { _, _, _ -> fitDays() }
        monthPicker.setOnValueChangedListener { _, _, _ -> fitDays() }
        show(today)
    }

    /** Shows date on the wheels. */
    fun setDate(date: Date) {
        show(Calendar.getInstance().apply { time = date })
    }

    fun setTextColor(color: Int): DatePicker = apply {
        for (p in pickers) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) p.textColor = color
            else input(p)?.setTextColor(color)
        }
    }

    fun setFlagTextColor(color: Int): DatePicker = apply {
        for (p in pickers) input(p)?.setTextColor(color)
    }

    fun setTextSize(size: Float): DatePicker = apply {
        for (p in pickers) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) p.textSize = size
            else input(p)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }
    }

    fun setFlagTextSize(size: Float): DatePicker = apply {
        for (p in pickers) input(p)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    /** Kept for callers; a NumberPicker always shows three rows. */
    fun setRowNumber(rowNumber: Int): DatePicker = apply { rows = rowNumber }

    private fun show(c: Calendar) {
        val y = c.get(Calendar.YEAR)
        if (y < yearPicker.minValue) yearPicker.minValue = y
        if (y > yearPicker.maxValue) yearPicker.maxValue = y
        yearPicker.value = y
        monthPicker.value = c.get(Calendar.MONTH) + 1
        fitDays()
        dayPicker.value = c.get(Calendar.DAY_OF_MONTH)
    }

    /** The day wheel ends at the last day of the picked month. */
    private fun fitDays() {
        val c = Calendar.getInstance()
        c.clear()
        c.set(yearPicker.value, monthPicker.value - 1, 1)
        dayPicker.maxValue = c.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /** The text field that shows a wheel's selected row. */
    private fun input(p: NumberPicker): EditText? =
        (0 until p.childCount).map { p.getChildAt(it) }.firstOrNull { it is EditText } as EditText?

    private companion object {
        const val MIN_YEAR = 1900
    }
}
