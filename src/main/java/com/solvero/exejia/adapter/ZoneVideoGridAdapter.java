/*
 * Supplies rows to an AdapterView from a list of SchoolZoneModel.DataBean.XcspListBean items. Each
 * row is a zone_video_grid_item showing an asynchronously loaded default_image plus its time,
 * title and description text. A new view gets a ViewHolder stored as its tag, and a reused view
 * hands that holder back, so field lookups happen once per inflated view. Data enters only through
 * addGroup and clearGroup, which both call notifyDataSetChanged so the attached view asks again
 * for the count and rows.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.SchoolZoneModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域：视频
 * 
 */
public class ZoneVideoGridAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Backing list: it starts empty, is never replaced, and its size is the row count.
	 */
	private ArrayList<SchoolZoneModel.DataBean.XcspListBean> fcList;
	private LayoutInflater inflater; // 布局装载器对象
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
	
	@SuppressWarnings("deprecation")
	public ZoneVideoGridAdapter(Context context) {
		this.context = context;
		fcList = new ArrayList<SchoolZoneModel.DataBean.XcspListBean>();
		inflater = LayoutInflater.from(context);
		// Built once and shared by every row: default_item stands in while loading, for an empty
		// URI and on failure, and images are cached in memory and on disk, scaled to fill the view
		// and faded in over 300 ms.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_item)
		.showImageForEmptyUri(R.drawable.default_item)
		.showImageOnFail(R.drawable.default_item).cacheInMemory(true)
		.cacheOnDisc(true).considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 图片的缩放类型，该方法是指缩放图像以使较小的图片尺寸等于或大于相应的视图维度
		.displayer(new FadeInBitmapDisplayer(300))
		.build(); // 构建完成
	}
	
	@Override
	public int getCount() {
		return fcList.size();
	}

	@Override
	public Object getItem(int position) {
		return fcList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.zone_video_grid_item, null);
			convertView.setTag(holder = new ViewHolder(convertView));
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// The image and the three texts are set on every call, so a recycled view does not keep
		// the previous row's values in them.
		String default_image = fcList.get(position).getDefault_image();
		ImageLoader.getInstance().displayImage(
				default_image,
				holder.video_item_img, options);
		holder.video_item_time.setText(fcList.get(position).getTime());
		holder.video_item_title.setText(fcList.get(position).getTitle());
		holder.video_item_content.setText(fcList.get(position).getDescription());
		return convertView;
	}
	
	/**
	 * With clear true the list is replaced, otherwise appended: 4 items plus 3 groups give 7 rows,
	 * or 3 with clear. The clear path notifies twice, once inside clearGroup.
	 */
	public void addGroup(List<SchoolZoneModel.DataBean.XcspListBean> groups,boolean clear) {
		if(clear){
			clearGroup();
		}
		fcList.addAll(groups);
		notifyDataSetChanged();
	}

	public void clearGroup() {
		fcList.clear();
		notifyDataSetChanged();
	}

	/**
	 * 封装listview 的view研究器
	 * 
	 */
	public class ViewHolder {
		ImageView video_item_img;
		TextView video_item_guanfang;
		TextView video_item_time;
		TextView video_item_title;
		TextView video_item_content;

		public ViewHolder(View convertView) {
			video_item_img = (ImageView) convertView
					.findViewById(R.id.video_item_img);
			video_item_guanfang = (TextView) convertView
					.findViewById(R.id.video_item_guanfang);
			video_item_time = (TextView) convertView
					.findViewById(R.id.video_item_time);
			video_item_title = (TextView) convertView
					.findViewById(R.id.video_item_title);
			video_item_content = (TextView) convertView
					.findViewById(R.id.video_item_content);
		}
	}
	
}
