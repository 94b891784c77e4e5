/*
 * Gives the first child the full width and the second child at most that width at exactly the
 * first child's height, then lays the second child just past the right edge. Opening means
 * scrolling this view by the menu's width. A horizontal drag past the touch slop is intercepted
 * and followed with clamped scrolling. On release, the row snaps open if more than half the menu
 * shows, otherwise closed, animated by the Scroller through computeScroll. setStatus always ends
 * in the onStatusChanged hook.
 */
package com.solvero.exejia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A list row that slides left to show a menu. Its first child is the row's content (full width);
 * its second child is the menu (for example a delete button), laid out to the right of the
 * content and shown by swiping left. setStatus opens or closes it from code.
 */
public class SwipeListLayout extends ViewGroup {

    public enum Status {
        Open, Close
    }

    /**
     * Drives the animated moves started by setStatus; computeScroll applies its positions frame by
     * frame.
     */
    private final Scroller scroller;
    private final int touchSlop;
    private Status status = Status.Close;
    /**
     * downX and downY are the gesture's start; lastX is the previous move's x, used for
     * incremental scrolling.
     */
    private float downX, downY, lastX;
    private boolean dragging;

    public SwipeListLayout(Context context) {
        this(context, null);
    }

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int menuWidth() {
        // Zero without a menu child, so the open and closed positions then coincide.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            measureChild(menu, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // The width is taken as given; the height is the content's, resolved against the parent's
        // spec.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            content.layout(0, 0, width, content.getMeasuredHeight());
        }
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // Placed at x = width, the menu is off-screen until scrollX becomes positive.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
    }

    /** Opens or closes the menu, animated when smooth. */
    public void setStatus(Status status, boolean smooth) {
        this.status = status;
        int target = status == Status.Open ? menuWidth() : 0;
        if (smooth) {
            // Runs 200 ms from the current position. For example, from scrollX 60 opening to a 150
            // px menu scrolls by 90.
            scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 200);
            invalidate();
        } else {
            scrollTo(target, 0);
        }
        // Runs right after the move starts, for both smooth and immediate moves.
        onStatusChanged(status);
    }

    /** Hook for subclasses that track open rows. */
    protected void onStatusChanged(Status status) {
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Keeps requesting frames until the scroller reports it has finished.
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // A horizontal move past the slop that exceeds the vertical move takes the gesture
                // from the children and stops the parent list from intercepting it.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Claiming the down event makes the later events of the gesture come here when no
                // child takes them.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (!dragging) {
                    return true;
                }
                // Moving the finger left raises scrollX. For example, scrollX 20 with lastX 300
                // and x 280 gives 40, which is then clamped to 0..menuWidth.
                int next = getScrollX() + (int) (lastX - ev.getX());
                lastX = ev.getX();
                scrollTo(Math.max(0, Math.min(menuWidth(), next)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // With a 160 px menu, scrollX 81 snaps open and 80 snaps closed.
                    setStatus(getScrollX() > menuWidth() / 2 ? Status.Open : Status.Close, true);
                    dragging = false;
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
