// Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview; not served
// by any registry here): what decorators set for a day cell. Of several decorators accepting a
// day, the one added later wins.
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public final class DayViewFacade {
    Drawable selectionDrawable;
    Drawable backgroundDrawable;

    DayViewFacade() {
    }

    /** Drawn behind the day's number while the day is selected (with the checked state). */
    public void setSelectionDrawable(@NonNull Drawable drawable) {
        selectionDrawable = drawable;
    }

    /** Drawn behind the day's number always. */
    public void setBackgroundDrawable(@NonNull Drawable drawable) {
        backgroundDrawable = drawable;
    }

    void reset() {
        selectionDrawable = null;
        backgroundDrawable = null;
    }
}
