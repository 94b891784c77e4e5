/*
 * Builds on StarLinearLayout by turning on touch and calling setSatr(MAX) at construction. It
 * forwards every count that reaches onStarTouched to the single registered listener.
 */
package com.solvero.exejia.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A five-star rating bar the user sets by touch; it starts at five stars. */
public class ClcwRatingBar extends StarLinearLayout {

    public interface onStateChangeListener {
        void onStateChange(ClcwRatingBar view, int currentState);
    }

    private onStateChangeListener mListener;

    public ClcwRatingBar(Context context) {
        this(context, null);
    }

    public ClcwRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchable = true;
        setSatr(MAX);
    }

    public void setNumStars(int numStars) {
        setSatr(numStars);
    }

    public int getCurrentState() {
        return getLit();
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setOnStateChangeListener(onStateChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onStarTouched(int count) {
        if (mListener != null) {
            mListener.onStateChange(this, count);
        }
    }
}
