/*
 * Shows a list of images, one per row, each loaded through Universal Image Loader from the item's
 * image URL. Rows come in through addGroup, which appends or first clears, and through clearGroup,
 * and both redraw the list. Recycled rows keep their ViewHolder in the view tag, so only new rows
 * look up their image view.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.SchoolZoneModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class DrivingSchoolProfileAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<SchoolZoneModel.DataBean.JxfcListBean> drivingSchoolList;
	private LayoutInflater inflater;
	/**
	 * Shared by every row. The default_item drawable stands in while loading, for an empty URL and
	 * on failure. Images are cached in memory and on disk and fade in over 300 ms.
	 */
	private DisplayImageOptions options;

	public DrivingSchoolProfileAdapter(Context context) {
		this.context = context;
		drivingSchoolList = new ArrayList<SchoolZoneModel.DataBean.JxfcListBean>();
		inflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_item).showImageForEmptyUri(R.drawable.default_item)
				.showImageOnFail(R.drawable.default_item).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	@Override
	public int getCount() {
		return drivingSchoolList.size();
	}

	@Override
	public Object getItem(int position) {
		return drivingSchoolList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so it does not follow an item when earlier items are
		// added or removed.
		return position;
	}

	public class ViewHolder {
		ImageView drivingschool_item_img;

		public ViewHolder(View convertView) {
			drivingschool_item_img = (ImageView) convertView
					.findViewById(R.id.drivingschool_item_img);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.drivingschool_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String imageUrl = drivingSchoolList.get(position).getImage();
		// Every bind starts a new load, including for recycled rows that still show an earlier
		// picture.
		ImageLoader.getInstance().displayImage(imageUrl, holder.drivingschool_item_img, options);

		return convertView;
	}

	/**
	 * 添加数据，isClearn 为 true 时先清空原有数据
	 */
	public void addGroup(List<SchoolZoneModel.DataBean.JxfcListBean> groupDate, boolean isClearn) {
		if (isClearn) {
			clearGroup();
		}

		drivingSchoolList.addAll(groupDate);
		notifyDataSetChanged();
	}

	/**
	 * 清空数据
	 */
	public void clearGroup() {
		drivingSchoolList.clear();
		notifyDataSetChanged();
	}
}
