// Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview; not served
// by any registry here): makes the calendar's title from the first day shown.
package com.prolificinteractive.materialcalendarview.format;

import androidx.annotation.NonNull;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface TitleFormatter {
    @NonNull
    CharSequence format(@NonNull CalendarDay day);
}
