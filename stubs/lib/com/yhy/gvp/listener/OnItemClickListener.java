/*
 * Stand-in for the unserved grid-view-pager library (com.yhy.gvp): hears a click on an item of a
 * GridViewPager, with its view, its position in the whole list and the item.
 */
package com.yhy.gvp.listener;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, int position, T item);
}
