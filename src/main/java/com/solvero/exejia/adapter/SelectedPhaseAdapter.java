/*
 * Shows each ShareConfigurationModel.DataBean's name as a plain row with no selection state.
 * setData replaces the list and redraws. The list object passed in is kept as is, so passing null
 * makes getCount throw a NullPointerException.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.ShareConfigurationModel;

import java.util.ArrayList;
import java.util.List;

public class SelectedPhaseAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * The constructor always replaces this initial empty list.
	 */
	private List<ShareConfigurationModel.DataBean> mData = new ArrayList<>();
	
	public SelectedPhaseAdapter(Context context,List<ShareConfigurationModel.DataBean> data){
		this.context = context;
		this.mData = data;
		this.notifyDataSetChanged();
	}
	
	public void setData(List<ShareConfigurationModel.DataBean> data){
		this.mData = data;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public ShareConfigurationModel.DataBean getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareConfigurationModel.DataBean data = getItem(position);
		
		CouponsViewHolder vh;
		if(convertView == null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_list_item, null);
			vh = new CouponsViewHolder();
			vh.txtName = (TextView) convertView.findViewById(R.id.txtName);
			convertView.setTag(vh);
		}else{
			vh = (CouponsViewHolder) convertView.getTag();
		}
		// Only the name is bound, and the item's other fields are not shown.
		vh.txtName.setText(data.getName());
		return convertView;
	}

	class CouponsViewHolder {

		TextView txtName;

	}

}
