/*
 * Gives every day of a MaterialCalendarView the selection_circle drawable as its selection
 * indicator, because shouldDecorate returns true for all days.
 */
package pro.fendevan.goslim_dev.program

import android.app.Activity
import android.graphics.drawable.Drawable
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import pro.fendevan.goslim_dev.R

class CalendarSelectorDecorator(context: Activity) : DayViewDecorator {
    /**
     * Loaded once at construction and shared by all decorated days.
     */
    private val drawable: Drawable = context.resources.getDrawable(
        R.drawable.selection_circle
    )

    override fun shouldDecorate(day: CalendarDay): Boolean {
        return true
    }

    override fun decorate(view: DayViewFacade) {
        view.setSelectionDrawable(drawable)
    }
}
