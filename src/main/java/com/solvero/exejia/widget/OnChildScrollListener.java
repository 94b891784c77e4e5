package com.solvero.exejia.widget;

/** Asked by PullableRecyclerView whether its owner lets a pull start at the list's top. */
public interface OnChildScrollListener {
    boolean isChildScroll();
}
