/*
 * Lets ViewPager decide on touch interception, but turns an IllegalArgumentException thrown there
 * into false, so the exception does not reach the caller.
 */
package com.solvero.exejia.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A ViewPager for browsing photos that drops the pointer-index errors of multi-touch gestures. */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves this event to the child view instead of starting a page drag.
            return false;
        }
    }
}
