/*
 * Supplies rows to an AdapterView from a list of SchoolZoneModel.DataBean.JlfcListBean items,
 * showing at most showNum of them unless showNum is -1. Each recycled fcgrid_item row shows the
 * coach name, the wallImage loaded through ImageLoader with rounded corners, the coach score as a
 * rating, and the coach year as text. That text's background drawable depends on the year band.
 * addGroup and clearGroup are the only ways to change the list, and both call
 * notifyDataSetChanged.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.SchoolZoneModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 总校首页：教练风采
 * 
 */
public class ZongJLfcAdapet extends BaseAdapter {

	private Context context;
	private List<SchoolZoneModel.DataBean.JlfcListBean> zongjlfc_list;
	private LayoutInflater inflater; // 布局装载器对象
	private DisplayImageOptions options;// DisplayImageOptions是用于设置图片显示的类
	
	/**
	 * Row cap read by getCount: -1 lifts it and any other value limits the count, while the list
	 * itself keeps every item.
	 */
	private int showNum=3;
	/**
	 * Delegates with a cap of 3.
	 */
	public ZongJLfcAdapet(Context context) {
		this(context, 3);
	}

	@SuppressWarnings("deprecation")
	public ZongJLfcAdapet(Context context, int showNum) {
		this.context = context;
		this.showNum = showNum;
		zongjlfc_list = new ArrayList<SchoolZoneModel.DataBean.JlfcListBean>();
		inflater = LayoutInflater.from(context);
		// Options shared by all rows: img_default for loading, an empty URI and failure, memory
		// and disk caching, and corners rounded with a 300-pixel radius.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_default) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.img_default) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.img_default) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.displayer(new RoundedBitmapDisplayer(300)).build(); // 构建完成
	}
	
	@Override
	public int getCount() {
		// Example: with 5 items, showNum 3 gives 3 and showNum -1 gives 5; with 2 items and
		// showNum 3, the size 2 is returned.
		if(zongjlfc_list==null){
			return 0;
		}else if(showNum==-1){
			return zongjlfc_list.size();
		}else if(zongjlfc_list.size()>showNum){
			return showNum;
		}
			
		return zongjlfc_list.size() ;
	}

	@Override
	public Object getItem(int position) {
		// Indexes the full list; positions the view asks for stay below getCount, so they fall
		// within it.
		return zongjlfc_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponsViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.fcgrid_item, null);
			convertView.setTag( holder = new CouponsViewHolder(convertView));
		} else {
			holder =(CouponsViewHolder)convertView.getTag();
		}
		holder.fcgrid_item_txt.setText(zongjlfc_list.get(position).getCoach_name());//教练名称
		String wallImage = zongjlfc_list.get(position).getWallImage();
		ImageLoader.getInstance().displayImage(
				wallImage,
				holder.fcgrid_item_img, options);
		
		holder.fcgrid_item_rating.setRating(zongjlfc_list.get(position).getCoach_score());//评分
		//驾龄
		if(zongjlfc_list.get(position).getCoach_year()<=5){
			holder.coad_yers_txt.setBackgroundResource(R.drawable.jlfc_coad_yers_3);
		}else if(zongjlfc_list.get(position).getCoach_year()<=10){
			holder.coad_yers_txt.setBackgroundResource(R.drawable.jlfc_coad_yers_2);
		}else if(zongjlfc_list.get(position).getCoach_year()>10){
			holder.coad_yers_txt.setBackgroundResource(R.drawable.jlfc_coad_yers);
		}
		// The number is shown with the 年 suffix, so 7 becomes 7年.
		holder.coad_yers_txt.setText(zongjlfc_list.get(position).getCoach_year()+"年");//驾龄
		
		return convertView;
	}
	
	/**
	 * Replaces the list when clear is true, otherwise appends; getCount still caps what is shown.
	 */
	public void addGroup(List<SchoolZoneModel.DataBean.JlfcListBean> groups,boolean clear) {
		if(clear){
			clearGroup();
		}
		zongjlfc_list.addAll(groups);
		notifyDataSetChanged();
	}

	public void clearGroup() {
		zongjlfc_list.clear();
		notifyDataSetChanged();
	}

	/**
	 * 封装listview 的view研究器
	 *
	 */
	private class CouponsViewHolder {
		LinearLayout fcgrid_item_lin;
		TextView fcgrid_item_txt;
		ImageView fcgrid_item_img;
		RatingBar fcgrid_item_rating;
		TextView coad_yers_txt;

		public CouponsViewHolder(View convertView) {
			fcgrid_item_lin = (LinearLayout)convertView.findViewById(R.id.fcgrid_item_lin);
			fcgrid_item_txt = (TextView)convertView.findViewById(R.id.fcgrid_item_txt);
			fcgrid_item_img =(ImageView)convertView.findViewById(R.id.fcgrid_item_img);
			fcgrid_item_rating = (RatingBar)convertView.findViewById(R.id.fcgrid_item_rating);
			coad_yers_txt = (TextView)convertView.findViewById(R.id.coad_yers_txt);
		}
	}
	
}
