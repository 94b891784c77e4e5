/*
 * Stand-in for the unserved WrapRecyclerView library (com.kevin.wraprecyclerview): a RecyclerView
 * adapter base whose items live in the linked list mItemLists.
 */
package com.kevin.wraprecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.LinkedList;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    protected LinkedList<T> mItemLists;

    public BaseRecyclerAdapter(Context context) {
        this(context, new LinkedList<T>());
    }

    public BaseRecyclerAdapter(Context context, LinkedList<T> itemLists) {
        this.mContext = context;
        this.mItemLists = itemLists != null ? itemLists : new LinkedList<T>();
    }

    @Override
    public int getItemCount() {
        return mItemLists.size();
    }
}
