/*
 * Lets callers stop the pull gesture from being taken, so touches reach the children.
 */
package com.solvero.exejia.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A SwipeRefreshLayout whose pull gesture can be switched off while inner content is scrolled. */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private boolean enableRefresh = true;

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, super is not called at all, so the layout never intercepts and every
        // touch goes to its children.
        return enableRefresh && super.onInterceptTouchEvent(ev);
    }
}
