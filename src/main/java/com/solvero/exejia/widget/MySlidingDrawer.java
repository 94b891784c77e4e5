package com.solvero.exejia.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * A SlidingDrawer whose handle is dragged or tapped only on the view setHandleId names, and whose
 * handle buttons named by setTouchableIds get their own touches instead of toggling the drawer.
 */
@SuppressWarnings("deprecation")
public class MySlidingDrawer extends SlidingDrawer {

    private int mHandleId;
    private int[] mTouchableIds;

    public MySlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHandleId(int handleId) {
        mHandleId = handleId;
    }

    public void setTouchableIds(int[] touchableIds) {
        mTouchableIds = touchableIds;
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
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mTouchableIds != null) {
                for (int id : mTouchableIds) {
                    if (hits(id, event)) {
                        return false;
                    }
                }
            }
            if (mHandleId != 0 && !hits(mHandleId, event)) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}
