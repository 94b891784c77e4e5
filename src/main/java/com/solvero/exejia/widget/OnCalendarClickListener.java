package com.solvero.exejia.widget;

/**
 * Told by ScheduleLayout about the chosen date. month is 0-based as in Calendar. flag is 1 when
 * the user tapped a day and 2 when turning a month or week page moved the selection.
 */
public interface OnCalendarClickListener {
    void onClickDate(int year, int month, int day, int flag);

    void onPageChange(int year, int month, int day, int weekOfYear);
}
