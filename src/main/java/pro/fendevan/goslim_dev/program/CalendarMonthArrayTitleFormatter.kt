package pro.fendevan.goslim_dev.program

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.format.TitleFormatter

/**
 * The calendar's title: the month's name from months (January first) and the year.
 */
class CalendarMonthArrayTitleFormatter(private val months: Array<CharSequence>) : TitleFormatter {

    override fun format(day: CalendarDay): CharSequence = "${months[day.month - 1]} ${day.year}"
}
