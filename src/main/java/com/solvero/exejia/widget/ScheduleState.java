package com.solvero.exejia.widget;

/** Whether ScheduleLayout shows the whole month (OPEN) or only the selected week (CLOSE). */
public enum ScheduleState {
    OPEN, CLOSE
}
