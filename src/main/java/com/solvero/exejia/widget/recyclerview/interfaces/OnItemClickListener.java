package com.solvero.exejia.widget.recyclerview.interfaces;

import android.view.View;

/** Taps and long presses on a RecyclerView row, with the row's position. */
public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
