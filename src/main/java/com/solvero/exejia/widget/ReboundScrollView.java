/*
 * A ScrollView that handles its content differently at either end. When the content is at the top
 * and the finger moves down, or at the bottom and the finger moves up, it lays the single child
 * out shifted by half the finger's travel from the touch-down point instead of scrolling. On
 * release it moves the child back to the bounds saved in onLayout and plays a 300 ms translate
 * animation. Every event is still passed on to ScrollView's own handling.
 */
package com.solvero.exejia.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * A ScrollView that lets its content be dragged past either end by half the finger's travel and
 * springs it back on release.
 */
public class ReboundScrollView extends ScrollView {

    private View contentView;
    /**
     * The child's bounds from the last layout: its resting position, from which every shift is
     * measured.
     */
    private final Rect originalRect = new Rect();
    private float startY;
    private boolean isMoved;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReboundScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentView != null) {
            // Saved again on each layout so the resting bounds follow size changes.
            originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
        }
    }

    private boolean atTop() {
        return getScrollY() == 0;
    }

    private boolean atBottom() {
        // At the bottom when the child's height fits within the visible height plus the current
        // scroll.
        return contentView != null && contentView.getHeight() <= getHeight() + getScrollY();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isMoved) {
                    // The animation runs from the shifted top to the resting top. The child's real
                    // bounds are restored straight after, so only the animation shows the return.
                    TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
                    anim.setDuration(300);
                    contentView.startAnimation(anim);
                    contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                    isMoved = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point rather than the last move, so the shift tracks
                // total travel: an 80px drag moves the child 40px.
                int deltaY = (int) (ev.getY() - startY);
                boolean pullDown = atTop() && deltaY > 0;
                boolean pullUp = atBottom() && deltaY < 0;
                if (pullDown || pullUp) {
                    int offset = deltaY / 2;
                    contentView.layout(originalRect.left, originalRect.top + offset,
                            originalRect.right, originalRect.bottom + offset);
                    isMoved = true;
                } else if (isMoved) {
                    contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                    isMoved = false;
                    startY = ev.getY();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
