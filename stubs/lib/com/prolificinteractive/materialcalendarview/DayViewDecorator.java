// Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview; not served
// by any registry here): decorates (through a DayViewFacade) the day cells it accepts.
package com.prolificinteractive.materialcalendarview;

public interface DayViewDecorator {
    /** Whether decorate applies to day. */
    boolean shouldDecorate(CalendarDay day);

    /** Sets the looks of the accepted days on view. */
    void decorate(DayViewFacade view);
}
