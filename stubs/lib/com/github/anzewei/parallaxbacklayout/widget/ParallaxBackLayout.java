/*
 * Stand-in for the com.github.anzewei.parallaxbacklayout library, which no registry serves: this
 * project's own small swipe-back code, written from the app's calls, not from the library.
 */
package com.github.anzewei.parallaxbacklayout.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;

/**
 * Holds an activity's content and lets the user drag it to the right. Let go past the threshold
 * (a fraction of the width), the content slides out and the activity finishes; before it, the
 * content slides back. While it moves, the activity below follows (PARALLAX) or stays (COVER).
 */
public class ParallaxBackLayout extends FrameLayout {
    /** Drags start at the left edge only. */
    public static final int EDGE_MODE_DEFAULT = 0;
    /** Drags start anywhere on the screen. */
    public static final int EDGE_MODE_FULL = 1;

    /** Told how the drag goes. */
    public interface ParallaxSlideCallback {
        /** One of ViewDragHelper's STATE_IDLE, STATE_DRAGGING, STATE_SETTLING. */
        void onStateChanged(int state);

        /** How far the content has moved, from 0 (in place) to 1 (off the screen). */
        void onPositionChanged(float position);
    }

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View content;
    private ParallaxBack.Layout layoutType = ParallaxBack.Layout.PARALLAX;
    private ParallaxSlideCallback slideCallback;
    private int edgeMode = EDGE_MODE_DEFAULT;
    private float scrollThreshold = 0.3f;
    private float position;

    public ParallaxBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /** Moves the activity's content (the decor view's child) into this layout. */
    public void attachTo(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View child = decor.getChildAt(0);
        decor.removeView(child);
        addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content = child;
        decor.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutType(ParallaxBack.Layout layoutType) {
        this.layoutType = layoutType;
    }

    /** EDGE_MODE_DEFAULT (left edge) or EDGE_MODE_FULL (anywhere). */
    public void setEdgeMode(int edgeMode) {
        this.edgeMode = edgeMode;
    }

    /** The fraction of the width (0 to 1) past which letting go closes the activity. */
    public void setScrollThresHold(float threshold) {
        this.scrollThreshold = threshold;
    }

    public void setSlideCallback(ParallaxSlideCallback callback) {
        this.slideCallback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void moveBelow(float position) {
        View below = activity == null ? null : ParallaxHelper.getInstance().getPreviousContent(activity);
        if (below != null && layoutType == ParallaxBack.Layout.PARALLAX) {
            below.setTranslationX(position >= 1 || position <= 0 ? 0 : -(1 - position) * getWidth() / 3f);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == content
                    && (edgeMode == EDGE_MODE_FULL || dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId));
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            position = getWidth() == 0 ? 0 : (float) left / getWidth();
            moveBelow(position);
            if (slideCallback != null) {
                slideCallback.onPositionChanged(position);
            }
            if (position >= 1 && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int left = position > scrollThreshold || xvel > dragHelper.getMinVelocity() * 8 ? getWidth() : 0;
            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (slideCallback != null) {
                slideCallback.onStateChanged(state);
            }
        }
    }
}
