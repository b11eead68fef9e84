/*
 * Gives the days passed in the selection drawable calendar_selector and the background
 * calendar_event_bg on a MaterialCalendarView. The dates are copied into a HashSet at
 * construction, so shouldDecorate is a set lookup and later changes to the caller's collection
 * have no effect.
 */
package pro.fendevan.goslim_dev.program

import android.content.Context
import android.graphics.drawable.Drawable
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import pro.fendevan.goslim_dev.R

class CalendarEventDecorator(
    context: Context,
    dates: Collection<CalendarDay?>?
) : DayViewDecorator {
    private var drawable: Drawable?
    private val dates: HashSet<CalendarDay?>
    var ctx: Context? = null
    override fun shouldDecorate(day: CalendarDay): Boolean {
        return dates.contains(day)
    }

    override fun decorate(view: DayViewFacade) {
        view.setSelectionDrawable(drawable!!)
        // The background drawable is fetched anew on each decorate call.
        view.setBackgroundDrawable(ctx!!.resources.getDrawable(R.drawable.calendar_event_bg))
    }

    init {
        this.dates = HashSet(dates)
        drawable = context.resources.getDrawable(R.drawable.calendar_selector)
        ctx = context
    }
}
