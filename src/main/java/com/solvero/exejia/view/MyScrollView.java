/*
 * Turns ScrollView's touch events and scroll offsets into callbacks on one OnMyScrollListener.
 * onTouchEvent sets touch-scroll while the finger drags and fling on release. After release,
 * idleCheck polls the offset every 50 ms until two reads match, then sets idle. setScrollState
 * reports only real changes, and onScrollChanged passes each new offset on, adding a top or bottom
 * event.
 */
package com.solvero.exejia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/** A ScrollView that reports its scroll offset, scroll state and reaching its top or bottom. */
public class MyScrollView extends ScrollView {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    public static final int SCROLL_STATE_FLING = 2;

    public interface OnMyScrollListener {
        void onScroll(MyScrollView view, int y);

        void onScrollStateChanged(MyScrollView view, int scrollState);

        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onScrollToBottom();

        void onScrollToTop();
    }

    private OnMyScrollListener mListener;
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * The offset at the previous idle poll; idleCheck compares the current offset with it.
     */
    private int lastScrollY;

    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            // Two reads 50 ms apart that match mean the fling has stopped; otherwise the new
            // offset is stored and the check polls again.
            if (getScrollY() == lastScrollY) {
                setScrollState(SCROLL_STATE_IDLE);
            } else {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
            }
        }
    };

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMyScrollListener(OnMyScrollListener listener) {
        mListener = listener;
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (mListener != null) {
                mListener.onScrollStateChanged(this, state);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setScrollState(SCROLL_STATE_TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_FLING);
                lastScrollY = getScrollY();
                // Removing any pending check first keeps a single poll chain running when releases
                // follow each other quickly.
                removeCallbacks(idleCheck);
                postDelayed(idleCheck, 50);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener nothing is reported, but super has already moved the view.
        if (mListener == null) {
            return;
        }
        mListener.onScrollChanged(l, t, oldl, oldt);
        mListener.onScroll(this, t);
        // Offset 0 counts as top, so a child that fits the view reports top, not bottom.
        if (t == 0) {
            mListener.onScrollToTop();
        } else if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            mListener.onScrollToBottom();
        }
    }
}
