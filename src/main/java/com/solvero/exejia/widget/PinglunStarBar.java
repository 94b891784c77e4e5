/*
 * A StarLinearLayout made touchable that starts with all MAX stars set and forwards each touched
 * star count, together with MAX, to its OnStarChangeListener.
 */
package com.solvero.exejia.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The five-star bar of the comment form; it starts at five stars and reports each change. */
public class PinglunStarBar extends StarLinearLayout {

    public interface OnStarChangeListener {
        void onStarChange(PinglunStarBar view, int star, int max);
    }

    private OnStarChangeListener mListener;

    public PinglunStarBar(Context context) {
        this(context, null);
    }

    public PinglunStarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchable = true;
        setSatr(MAX);
    }

    public void setOnStateChangeListener(OnStarChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onStarTouched(int count) {
        if (mListener != null) {
            mListener.onStarChange(this, count, MAX);
        }
    }
}
