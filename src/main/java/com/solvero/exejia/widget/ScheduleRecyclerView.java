/*
 * A RecyclerView that adds nothing; ScheduleLayout creates it in code through the context-only
 * constructor.
 */
package com.solvero.exejia.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** The schedule list under ScheduleLayout's calendar. */
public class ScheduleRecyclerView extends RecyclerView {

    public ScheduleRecyclerView(Context context) {
        super(context);
    }

    public ScheduleRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
