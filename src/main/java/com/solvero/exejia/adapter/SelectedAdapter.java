/*
 * Shows a list of strings as single-choice rows. setChanged gives one row a grey background, and
 * setData swaps the list and redraws. The given list is used directly, so passing null makes
 * getCount throw a NullPointerException.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvero.exejia.R;

import java.util.ArrayList;
import java.util.List;

public class SelectedAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * The constructor always replaces this initial empty list.
	 */
	private List<String> mData = new ArrayList<>();
	private int mPosition;
	
	public SelectedAdapter(Context context,List<String> data){
		this.context = context;
		this.mData = data;
		this.mPosition = -1;
		this.notifyDataSetChanged();
	}
	
	/**
	 * mPosition is kept across a swap, so the same index stays highlighted in the new list.
	 */
	public void setData(List<String> data){
		this.mData = data;
		this.notifyDataSetChanged();
	}
	
	public void setChanged(int position){
		this.mPosition = position;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public String getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String data = getItem(position);
		
		CouponsViewHolder vh;
		if(convertView == null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_list_item, null);
			vh = new CouponsViewHolder();
			vh.txtName = (TextView) convertView.findViewById(R.id.txtName);
			convertView.setTag(vh);
		}else{
			vh = (CouponsViewHolder) convertView.getTag();
		}
		// Both branches set the background so a recycled row cannot keep a previous highlight.
		if(mPosition == position){
			convertView.setBackgroundColor(Color.parseColor("#F2F2F2"));
		}else{
			convertView.setBackgroundColor(Color.WHITE);
		}
		vh.txtName.setText(data);
		return convertView;
	}

	class CouponsViewHolder {

		TextView txtName;

	}

}
