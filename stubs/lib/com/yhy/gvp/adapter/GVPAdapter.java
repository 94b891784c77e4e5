/*
 * Stand-in for the unserved grid-view-pager library (com.yhy.gvp): the data of a GridViewPager, a
 * list of items each shown in a view inflated from one layout and filled by bind().
 */
package com.yhy.gvp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yhy.gvp.listener.OnItemClickListener;

import java.util.List;

public abstract class GVPAdapter<T> {
    private final int layoutId;
    private final List<T> data;
    private OnItemClickListener<T> onItemClickListener;

    public GVPAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data;
    }

    public abstract void bind(View view, int position, T item);

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getData(int position) {
        return data.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    /** Inflates an item view and binds the item at position into it. */
    public View getItemView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        bind(view, position, getData(position));
        return view;
    }

    /** Reports a click on the item at position to the listener, if one is set. */
    public void performItemClick(View view, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position, getData(position));
        }
    }
}
