package com.solvero.exejia.widget;

/** Implemented by screens whose header group scrolls above an inner list. */
public interface OnGroupScrollListener {
    boolean isGroupScroll();

    void onScrollChanged(int l, int t);
}
