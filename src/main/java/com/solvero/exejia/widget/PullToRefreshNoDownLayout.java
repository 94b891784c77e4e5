/*
 * A load-more-only form of PullToRefreshLayout: it turns off the downward pull through
 * pullDownEnabled and sends both callbacks to its own listener, which is typed with this class.
 */
package com.solvero.exejia.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A PullToRefreshLayout for load-more only: pulling down does nothing here (an outer
 * SwipeRefreshLayout refreshes), pulling up at the bottom calls onLoadMore.
 */
public class PullToRefreshNoDownLayout extends PullToRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshNoDownLayout view);

        void onLoadMore(PullToRefreshNoDownLayout view);
    }

    /**
     * This is separate from the parent's listener. setOnRefreshListener here takes this class's
     * own interface, so it overloads the parent's method. A listener set through the parent's type
     * is never called, because both notify methods are overridden.
     */
    private OnRefreshListener mListener;

    public PullToRefreshNoDownLayout(Context context) {
        super(context);
    }

    public PullToRefreshNoDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    @Override
    protected boolean pullDownEnabled() {
        // Returning false makes the parent's canPullDown always false, so the header never appears
        // and a pull never reaches notifyRefresh.
        return false;
    }

    @Override
    protected void notifyRefresh() {
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    @Override
    protected void notifyLoadMore() {
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
    }
}
