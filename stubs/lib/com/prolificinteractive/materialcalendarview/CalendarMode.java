// Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview; not served
// by any registry here): what the calendar shows, a whole month or a single week.
package com.prolificinteractive.materialcalendarview;

public enum CalendarMode {
    MONTHS,
    WEEKS
}
