package com.solvero.exejia.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;

/**
 * The exam screens' answer-sheet drawer. Its children stack vertically: the one holding the handle
 * (the view setHandleId names) stays shown, the others are the drawer's content, shown while it
 * is open. A tap on the handle opens or closes it, except on the handle's own buttons named by
 * setTouchableIds, which keep their touches. Opening and closing are reported to the standard
 * SlidingDrawer listeners.
 */
public class MySlidingDrawer extends LinearLayout {

    private int mHandleId;
    private int[] mTouchableIds;
    private boolean opened;
    private SlidingDrawer.OnDrawerOpenListener openListener;
    private SlidingDrawer.OnDrawerCloseListener closeListener;
    private float downX, downY;
    private boolean tapOnHandle;
    private final int touchSlop;

    public MySlidingDrawer(Context context) {
        this(context, null);
    }

    public MySlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHandleId(int handleId) {
        mHandleId = handleId;
        showContent();
    }

    public void setTouchableIds(int[] touchableIds) {
        mTouchableIds = touchableIds;
    }

    public void setOnDrawerOpenListener(SlidingDrawer.OnDrawerOpenListener listener) {
        openListener = listener;
    }

    public void setOnDrawerCloseListener(SlidingDrawer.OnDrawerCloseListener listener) {
        closeListener = listener;
    }

    private void toggle() {
        opened = !opened;
        showContent();
        if (opened && openListener != null) {
            openListener.onDrawerOpened();
        } else if (!opened && closeListener != null) {
            closeListener.onDrawerClosed();
        }
    }

    /** Shows the content children only while open; the child holding the handle always shows. */
    private void showContent() {
        View handle = mHandleId == 0 ? null : findViewById(mHandleId);
        if (handle == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!contains(child, handle)) {
                child.setVisibility(opened ? VISIBLE : GONE);
            }
        }
    }

    private static boolean contains(View parent, View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == parent) {
                return true;
            }
        }
        return false;
    }

    /** Whether the touch (in this view's coordinates) falls on the view with that id. */
    private boolean hits(int id, MotionEvent event) {
        View v = findViewById(id);
        if (v == null || !v.isShown()) {
            return false;
        }
        Rect rect = new Rect();
        v.getGlobalVisibleRect(rect);
        int[] self = new int[2];
        getLocationOnScreen(self);
        return rect.contains((int) event.getX() + self[0], (int) event.getY() + self[1]);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                tapOnHandle = mHandleId != 0 && hits(mHandleId, event) && !onTouchable(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    tapOnHandle = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tapOnHandle) {
                    tapOnHandle = false;
                    super.dispatchTouchEvent(event);
                    toggle();
                    return true;
                }
                break;
            default:
                tapOnHandle = false;
                break;
        }
        return super.dispatchTouchEvent(event) || tapOnHandle;
    }

    private boolean onTouchable(MotionEvent event) {
        if (mTouchableIds != null) {
            for (int id : mTouchableIds) {
                if (hits(id, event)) {
                    return true;
                }
            }
        }
        return false;
    }
}
