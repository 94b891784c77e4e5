package com.solvero.exejia.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that tells PullToRefreshLayout when it sits at its top or its bottom. A pull-down
 * also needs the OnChildScrollListener's consent when one is set.
 */
public class PullableRecyclerView extends RecyclerView implements PullToRefreshLayout.Pullable {

    private OnChildScrollListener mOnChildScrollListener;

    public PullableRecyclerView(Context context) {
        super(context);
    }

    public PullableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnChildScrollListener(OnChildScrollListener listener) {
        mOnChildScrollListener = listener;
    }

    /** True when the list shows its first row in full. */
    public boolean isChildScrollToTop() {
        return !canScrollVertically(-1);
    }

    @Override
    public boolean canPullDown() {
        return isChildScrollToTop() && (mOnChildScrollListener == null || mOnChildScrollListener.isChildScroll());
    }

    @Override
    public boolean canPullUp() {
        return !canScrollVertically(1);
    }
}
