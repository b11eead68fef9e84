// Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview; not served
// by any registry here): a title bar (previous / title / next), a weekday header and a grid of day
// cells showing a month or a single week. A swipe on the grid (or an arrow) moves a month or week;
// a tap on a day selects it and tells the OnDateSelectedListener. Each day cell is a clickable
// TextView whose content description is its ISO date (e.g. "2026-12-17"); the selected one is
// View.isSelected(). Decorators style the cells they accept.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.TextStyle;
import org.threeten.bp.temporal.TemporalAdjusters;
import org.threeten.bp.temporal.WeekFields;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MaterialCalendarView extends LinearLayout {
    /** The days of the previous and next month that fill the first and last week are shown. */
    public static final int SHOW_ALL = 1;

    private State state = new State(CalendarMode.MONTHS);
    /** The first day shown: the 1st of the month, or the week's first day in week mode. */
    private LocalDate page;
    @Nullable
    private LocalDate selected;
    /** 0: days of other months stay blank. */
    private int showOtherDates = 0;
    private int tileHeight;
    @Nullable
    private TitleFormatter titleFormatter;
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final DayViewFacade facade = new DayViewFacade();
    @Nullable
    private OnDateSelectedListener dateListener;
    @Nullable
    private OnMonthChangedListener monthListener;
    private final DayOfWeek firstDayOfWeek = WeekFields.of(Locale.getDefault()).getFirstDayOfWeek();

    private final LinearLayout topbar;
    private final TextView title;
    private final DaysGrid grid;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tileHeight = dp(44);

        topbar = new LinearLayout(context);
        topbar.setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        topbar.addView(arrow("\u2039", "previous", -1));
        topbar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        topbar.addView(arrow("\u203A", "next", 1));
        addView(topbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout header = new LinearLayout(context);
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setAlpha(0.6f);
            name.setText(firstDayOfWeek.plus(i).getDisplayName(TextStyle.SHORT, Locale.getDefault()));
            header.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        grid = new DaysGrid(context);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        page = pageOf(LocalDate.now());
        rebuild();
    }

    public void setOnDateChangedListener(@Nullable OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnMonthChangedListener(@Nullable OnMonthChangedListener listener) {
        monthListener = listener;
    }

    /** 0 or SHOW_ALL. */
    public void setShowOtherDates(int showOtherDates) {
        this.showOtherDates = showOtherDates;
        rebuild();
    }

    public void setTileHeightDp(int tileHeightDp) {
        tileHeight = dp(tileHeightDp);
        rebuild();
    }

    public void setTopbarVisible(boolean visible) {
        topbar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitleFormatter(@Nullable TitleFormatter formatter) {
        titleFormatter = formatter;
        rebuild();
    }

    /** Selects date (null: none) without telling the listener; the shown month stays. */
    public void setSelectedDate(@Nullable LocalDate date) {
        selected = date;
        rebuild();
    }

    public void addDecorators(@NonNull DayViewDecorator... decorators) {
        this.decorators.addAll(Arrays.asList(decorators));
        rebuild();
    }

    @NonNull
    public State state() {
        return state;
    }

    /** The display settings; change them with edit() ... commit(). */
    public final class State {
        final CalendarMode calendarMode;

        State(CalendarMode calendarMode) {
            this.calendarMode = calendarMode;
        }

        @NonNull
        public StateBuilder edit() {
            return new StateBuilder(calendarMode);
        }
    }

    public final class StateBuilder {
        private CalendarMode calendarMode;

        StateBuilder(CalendarMode calendarMode) {
            this.calendarMode = calendarMode;
        }

        @NonNull
        public StateBuilder setCalendarDisplayMode(@NonNull CalendarMode mode) {
            calendarMode = mode;
            return this;
        }

        /**
         * Applies the settings. Folding to weeks shows the selected day's week when that day is in
         * the shown month (else the month's first week); unfolding shows the month of the selected
         * day when it is in the shown week (else of the week's first day).
         */
        public void commit() {
            CalendarMode old = state.calendarMode;
            state = new State(calendarMode);
            if (old != calendarMode) {
                boolean selectedShown = selected != null && !selected.isBefore(page) && !selected.isAfter(lastShown(old));
                page = pageOf(selectedShown ? selected : page);
            }
            rebuild();
        }
    }

    /** The first day of the page that shows date in the current mode. */
    private LocalDate pageOf(LocalDate date) {
        return state.calendarMode == CalendarMode.WEEKS ? weekStart(date) : date.withDayOfMonth(1);
    }

    private LocalDate weekStart(LocalDate date) {
        return date.with(TemporalAdjusters.previousOrSame(firstDayOfWeek));
    }

    /** The last day of the page (month or week) starting at page. */
    private LocalDate lastShown(CalendarMode mode) {
        return mode == CalendarMode.WEEKS ? page.plusDays(6) : page.with(TemporalAdjusters.lastDayOfMonth());
    }

    /** Moves a month or week forwards (1) or backwards (-1). */
    private void go(int direction) {
        showPage(state.calendarMode == CalendarMode.WEEKS ? page.plusWeeks(direction) : page.plusMonths(direction));
    }

    private void showPage(LocalDate newPage) {
        page = newPage;
        rebuild();
        if (monthListener != null) monthListener.onMonthChanged(this, CalendarDay.from(page));
    }

    private void onDayTapped(LocalDate day) {
        selected = day;
        if (state.calendarMode == CalendarMode.MONTHS && !day.withDayOfMonth(1).equals(page)) {
            showPage(day.withDayOfMonth(1));
        } else {
            rebuild();
        }
        if (dateListener != null) dateListener.onDateSelected(this, CalendarDay.from(day), true);
    }

    private void rebuild() {
        title.setText(titleFormatter != null ? titleFormatter.format(CalendarDay.from(page))
                : DateTimeFormatter.ofPattern("MMMM yyyy", Locale.getDefault()).format(page));
        grid.removeAllViews();
        LocalDate last = lastShown(state.calendarMode);
        for (LocalDate rowStart = weekStart(page); !rowStart.isAfter(last); rowStart = rowStart.plusWeeks(1)) {
            LinearLayout row = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++) {
                row.addView(dayCell(rowStart.plusDays(i)), new LayoutParams(0, tileHeight, 1));
            }
            grid.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private DayView dayCell(final LocalDate day) {
        DayView cell = new DayView(getContext());
        boolean inPage = state.calendarMode == CalendarMode.WEEKS || day.withDayOfMonth(1).equals(page);
        if (!inPage && (showOtherDates & SHOW_ALL) == 0) {
            cell.setVisibility(INVISIBLE);
            return cell;
        }
        cell.setText(String.valueOf(day.getDayOfMonth()));
        cell.setContentDescription(day.toString());
        if (!inPage) cell.setAlpha(0.4f);
        if (day.equals(LocalDate.now())) cell.setTypeface(Typeface.DEFAULT_BOLD);
        facade.reset();
        CalendarDay calendarDay = CalendarDay.from(day);
        for (DayViewDecorator decorator : decorators) {
            if (decorator.shouldDecorate(calendarDay)) decorator.decorate(facade);
        }
        cell.background = copy(facade.backgroundDrawable);
        cell.selection = facade.selectionDrawable != null ? copy(facade.selectionDrawable) : defaultSelection();
        cell.setChecked(day.equals(selected));
        cell.setOnClickListener(v -> onDayTapped(day));
        return cell;
    }

    /** A cell's own copy, so cells do not share state or bounds. */
    @Nullable
    private Drawable copy(@Nullable Drawable d) {
        if (d == null || d.getConstantState() == null) return d;
        return d.getConstantState().newDrawable(getResources()).mutate();
    }

    private Drawable defaultSelection() {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        TypedValue tv = new TypedValue();
        boolean found = getContext().getTheme().resolveAttribute(android.R.attr.colorAccent, tv, true)
                && tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT;
        circle.setColor(found ? (tv.data & 0x00FFFFFF) | 0x60000000 : Color.LTGRAY);
        return circle;
    }

    private TextView arrow(String text, String description, final int direction) {
        TextView arrow = new TextView(getContext());
        arrow.setText(text);
        arrow.setTextSize(24);
        arrow.setPadding(dp(16), 0, dp(16), 0);
        arrow.setContentDescription(description);
        arrow.setOnClickListener(v -> go(direction));
        return arrow;
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /** The rows of day cells; a horizontal swipe over them moves a page. */
    private final class DaysGrid extends LinearLayout {
        private final int slop;
        private float downX;
        private float downY;

        DaysGrid(Context context) {
            super(context);
            setOrientation(VERTICAL);
            slop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        private boolean isSwipe(MotionEvent ev) {
            float dx = ev.getX() - downX;
            return Math.abs(dx) > slop && Math.abs(dx) > Math.abs(ev.getY() - downY);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isSwipe(ev)) {
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && isSwipe(ev)) {
                go(ev.getX() < downX ? 1 : -1);
            }
            return true;
        }
    }

    /** A day cell: its background, and while checked its selection drawable, centred as a square. */
    static final class DayView extends TextView implements Checkable {
        private static final int[] CHECKED = {android.R.attr.state_checked, android.R.attr.state_selected, android.R.attr.state_enabled};
        private static final int[] UNCHECKED = {android.R.attr.state_enabled};
        @Nullable
        Drawable background;
        @Nullable
        Drawable selection;
        private boolean checked;

        DayView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setClickable(true);
        }

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
            setSelected(checked);
            invalidate();
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int size = Math.min(getWidth(), getHeight());
            int left = (getWidth() - size) / 2;
            int top = (getHeight() - size) / 2;
            for (Drawable d : new Drawable[]{background, checked ? selection : null}) {
                if (d == null) continue;
                d.setState(checked ? CHECKED : UNCHECKED);
                d.setBounds(left, top, left + size, top + size);
                d.draw(canvas);
            }
            super.onDraw(canvas);
        }
    }
}
