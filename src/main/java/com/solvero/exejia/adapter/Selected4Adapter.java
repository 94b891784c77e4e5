/*
 * Shows the area names from a StaffNewsModel as a single-choice list. The row chosen through
 * setChanged gets a grey background. The count and items are read straight from the model on every
 * call, so its area list must stay non-null while the adapter is in use.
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
import com.solvero.exejia.model.StaffNewsModel;

public class Selected4Adapter extends BaseAdapter {
	
	private Context context;
	private StaffNewsModel mData;
	private int mPosition;
	
	public Selected4Adapter(Context context,StaffNewsModel data){
		this.context = context;
		this.mData = data;
		this.mPosition = -1;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Records the selected row and redraws. Any int is accepted, and a value outside 0 to count-1
	 * leaves every row white.
	 */
	public void setChanged(int position){
		this.mPosition = position;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mData.getData().getAreaList().size();
	}

	@Override
	public StaffNewsModel.DataBean.AreaList getItem(int position) {
		return mData.getData().getAreaList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StaffNewsModel.DataBean.AreaList data = getItem(position);
		
		CouponsViewHolder vh;
		if(convertView == null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_list_item, null);
			vh = new CouponsViewHolder();
			vh.txtName = (TextView) convertView.findViewById(R.id.txtName);
			convertView.setTag(vh);
		}else{
			vh = (CouponsViewHolder) convertView.getTag();
		}
		// The background is set in both branches so a recycled row drops any old highlight.
		if(mPosition == position){
			convertView.setBackgroundColor(Color.parseColor("#F2F2F2"));
		}else{
			convertView.setBackgroundColor(Color.WHITE);
		}
		vh.txtName.setText(data.getArea_name());
		return convertView;
	}

	class CouponsViewHolder {

		TextView txtName;

	}

}
