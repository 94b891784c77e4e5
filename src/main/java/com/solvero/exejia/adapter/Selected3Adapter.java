/*
 * Shows the price ranges from a StaffNewsModel as single-choice rows, and setChanged highlights
 * one row. The label depends on the position rather than on the data. Row 0 is a fixed all-prices
 * label, row 1 shows its max, the last row shows its min, and the other rows show min-max. Each
 * number is cut at its first dot.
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

public class Selected3Adapter extends BaseAdapter {
	
	private Context context;
	private StaffNewsModel mData;
	private int mPosition;
	
	public Selected3Adapter(Context context,StaffNewsModel data){
		this.context = context;
		this.mData = data;
		// -1 means no row is highlighted, since no position is negative.
		this.mPosition = -1;
		this.notifyDataSetChanged();
	}
	
	public void setChanged(int position){
		this.mPosition = position;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mData.getData().getPriceList().size();
	}

	@Override
	public StaffNewsModel.DataBean.PriceList getItem(int position) {
		return mData.getData().getPriceList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StaffNewsModel.DataBean.PriceList data = getItem(position);
		
		CouponsViewHolder vh;
		if(convertView == null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_list_item, null);
			vh = new CouponsViewHolder();
			vh.txtName = (TextView) convertView.findViewById(R.id.txtName);
			convertView.setTag(vh);
		}else{
			vh = (CouponsViewHolder) convertView.getTag();
		}
		// The background is set in both branches because a recycled view may still carry an old
		// highlight.
		if(mPosition == position){
			convertView.setBackgroundColor(Color.parseColor("#F2F2F2"));
		}else{
			convertView.setBackgroundColor(Color.WHITE);
		}
		// Splitting on a dot keeps the whole part, so a max of "15.00" becomes "15" before the
		// suffix is added. A value with no dot is kept whole.
		if(position==0){
			vh.txtName.setText("全部价格");
		}else if(position==1){
			String max[]=data.getMax().split("\\.");
			vh.txtName.setText(max[0] + "万以内");
		}else if(position==mData.getData().getPriceList().size()-1){
			String min[]=data.getMin().split("\\.");
			vh.txtName.setText(min[0] + "万以上");
		}else{
			String min[]=data.getMin().split("\\.");
			String max[]=data.getMax().split("\\.");
			vh.txtName.setText(min[0] + "-" + max[0] + "万");
			
		}
		return convertView;
	}

	class CouponsViewHolder {

		TextView txtName;

	}

}
