/*
 * Builds a six-by-seven grid of day cells above a ScheduleRecyclerView that takes the remaining
 * height, and keeps one Calendar, `selected`, from which render() redraws every cell. Taps reach
 * select with flag 1. Horizontal flings over the grid reach turnPage, which calls select with flag
 * 2 and then onPageChange. onOpenCloseCalendarScroll flips `state` and re-renders; when closed,
 * only the selected day's row stays visible. The rotation of the up/down button follows `state`.
 */
package com.solvero.exejia.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * A month calendar above a schedule list. Tapping a day selects it; a horizontal swipe over the
 * calendar turns the month (or, when collapsed, the week). onOpenCloseCalendarScroll collapses
 * the calendar to the selected day's week and opens it again; the up/down button turns with it.
 */
public class ScheduleLayout extends LinearLayout {

    /**
     * Six weeks cover any month: a 31-day month starting on a Saturday fills 1 cell of the first
     * row, then four full rows (28 days), leaving 2 days for a sixth row.
     */
    private static final int ROWS = 6;

    private final LinearLayout calendar;
    /**
     * Indexed [row][column]; render puts Sunday in column 0.
     */
    private final TextView[][] cells = new TextView[ROWS][7];
    private final ScheduleRecyclerView recyclerView;
    private final GestureDetector gestureDetector;
    /**
     * Read once when the view is built and used only to colour the current day's cell.
     */
    private final Calendar today = Calendar.getInstance();
    /**
     * Starts at the current time; render derives the whole grid from it.
     */
    private final Calendar selected = Calendar.getInstance();
    private ScheduleState state = ScheduleState.OPEN;
    private OnCalendarClickListener mListener;
    private ImageView upDownButton;

    public ScheduleLayout(Context context) {
        this(context, null);
    }

    public ScheduleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        calendar = new LinearLayout(context);
        calendar.setOrientation(VERTICAL);
        int cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        for (int r = 0; r < ROWS; r++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (int c = 0; c < 7; c++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is the Calendar clone that render stored for this cell.
                        Calendar day = (Calendar) v.getTag();
                        if (day != null) {
                            select(day, 1);
                        }
                    }
                });
                // Width 0 with weight 1 splits each row's width equally among the seven cells.
                row.addView(cell, new LayoutParams(0, cellHeight, 1f));
                cells[r][c] = cell;
            }
            calendar.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(calendar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recyclerView = new ScheduleRecyclerView(context);
        // Height 0 with weight 1 gives the list all the height left below the calendar.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling without both end events cannot be measured, so it is not consumed.
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                // Only a mostly horizontal fling longer than 50 px counts. For example, dx = -80
                // and dy = 30 give turnPage(1): a leftward swipe goes forward.
                if (Math.abs(dx) > Math.abs(e2.getY() - e1.getY()) && Math.abs(dx) > 50) {
                    turnPage(dx < 0 ? 1 : -1);
                    return true;
                }
                return false;
            }
        });
        // Fills the grid for the initial selection before any input arrives.
        render();
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        mListener = listener;
    }

    public void setUpDownButton(ImageView button) {
        upDownButton = button;
        // Applies the current rotation at once, so a button given while closed already shows 180.
        updateButton();
    }

    public ScheduleRecyclerView getSchedulerRecyclerView() {
        return recyclerView;
    }

    public ScheduleState getScheduleState() {
        return state;
    }

    /** Collapses an open calendar to one week, or opens a collapsed one. */
    public void onOpenCloseCalendarScroll() {
        // render must run before updateButton only so the visible rows match the new state; both
        // read `state`.
        state = state == ScheduleState.OPEN ? ScheduleState.CLOSE : ScheduleState.OPEN;
        render();
        updateButton();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only touches above the calendar's bottom edge feed the fling detector. Because super's
        // result is returned, the cells and the list still get their events.
        if (ev.getY() < calendar.getBottom()) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void updateButton() {
        if (upDownButton != null) {
            upDownButton.setRotation(state == ScheduleState.OPEN ? 0 : 180);
        }
    }

    /** Moves the selection by one month (open) or one week (closed). */
    private void turnPage(int direction) {
        // Works on a copy; `selected` changes only when select copies the result in.
        Calendar day = (Calendar) selected.clone();
        if (state == ScheduleState.OPEN) {
            // Going to day 1 before adding the month avoids overflow. For example, Jan 31 becomes
            // Jan 1, then Feb 1; the next line clamps 31 to Feb's maximum of 28, giving Feb 28.
            day.set(Calendar.DAY_OF_MONTH, 1);
            day.add(Calendar.MONTH, direction);
            int max = day.getActualMaximum(Calendar.DAY_OF_MONTH);
            day.set(Calendar.DAY_OF_MONTH, Math.min(selected.get(Calendar.DAY_OF_MONTH), max));
        } else {
            // In the closed state this moves seven days and keeps the weekday.
            day.add(Calendar.WEEK_OF_YEAR, direction);
        }
        // onClickDate fires inside select before onPageChange fires below.
        select(day, 2);
        if (mListener != null) {
            // MONTH is Calendar's zero-based month.
            mListener.onPageChange(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                    day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.WEEK_OF_YEAR));
        }
    }

    private void select(Calendar day, int flag) {
        // Copies the time rather than the object, so `selected` stays this view's own instance,
        // separate from the cell tags.
        selected.setTimeInMillis(day.getTimeInMillis());
        render();
        if (mListener != null) {
            // Month is zero-based here as well.
            mListener.onClickDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH),
                    selected.get(Calendar.DAY_OF_MONTH), flag);
        }
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // Year plus day-of-year ignores the time of day.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** Fills the grid with the selected month, Sunday first, and shows one row when closed. */
    private void render() {
        // Steps back to the Sunday on or before the 1st. If the 1st is a Wednesday (DAY_OF_WEEK
        // 4), it steps back 3 days; if the 1st is a Sunday, it stays.
        Calendar first = (Calendar) selected.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.add(Calendar.DAY_OF_MONTH, -(first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        int month = selected.get(Calendar.MONTH);
        int selectedRow = 0;
        Calendar day = (Calendar) first.clone();
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < 7; c++) {
                TextView cell = cells[r][c];
                // Each cell needs its own clone because `day` keeps advancing.
                Calendar tag = (Calendar) day.clone();
                cell.setTag(tag);
                cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                // Leading and trailing days of the neighbouring months are greyed.
                boolean inMonth = day.get(Calendar.MONTH) == month;
                // The selected-day styling wins over the today styling.
                if (sameDay(day, selected)) {
                    // The selected day always lies in its own month, which fits in the six rows,
                    // so this row is always found.
                    selectedRow = r;
                    cell.setBackgroundColor(Color.parseColor("#1AB3EA"));
                    cell.setTextColor(Color.WHITE);
                } else {
                    cell.setBackgroundColor(Color.TRANSPARENT);
                    cell.setTextColor(sameDay(day, today) ? Color.parseColor("#1AB3EA")
                            : inMonth ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
                }
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        for (int r = 0; r < ROWS; r++) {
            // When closed, only the row holding the selected day remains; the others are GONE, so
            // the calendar shrinks and the list grows.
            calendar.getChildAt(r).setVisibility(state == ScheduleState.OPEN || r == selectedRow ? VISIBLE : GONE);
        }
    }
}
