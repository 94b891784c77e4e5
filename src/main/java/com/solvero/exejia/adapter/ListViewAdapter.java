/*
 * Abstract BaseAdapter base that keeps a data list and context, answering count, item and id from
 * that list while subclasses supply getView.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListViewAdapter<T> extends BaseAdapter {
	public List<T> mListDatas;
	public Context mContext ;

	protected ListViewAdapter(Context context, List<T> mDatas) {
		mListDatas = mDatas;
		mContext = context ;
	}

	/**
	 * This constructor leaves mListDatas null, so a subclass must assign it before the list asks
	 * for a count.
	 */
	protected ListViewAdapter() {
		super();
	}

	@Override
	public int getCount() {
		return mListDatas.size();
	}

	public List<T> getmListDatas() {
		return mListDatas;
	}

	@Override
	public Object getItem(int position) {
		return mListDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
