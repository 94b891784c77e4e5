package com.solvero.exejia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.yhy.gvp.widget.GridViewPager;

/**
 * The module grid pager of the home pages. While a finger is on it, the refresh layout that holds
 * it (setNestedpParent) may not take the gesture, so sideways swipes turn grid pages instead of
 * starting a pull-to-refresh.
 */
public class MyGridViewPager extends GridViewPager {

    private ViewGroup nestedParent;

    public MyGridViewPager(Context context) {
        super(context);
    }

    public MyGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNestedpParent(ViewGroup nestedParent) {
        this.nestedParent = nestedParent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (nestedParent != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                nestedParent.requestDisallowInterceptTouchEvent(true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                nestedParent.requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
