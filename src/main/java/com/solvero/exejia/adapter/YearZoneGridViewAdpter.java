/*
 * Shows a grid of GongEModel entries, each cell displaying a drawable from getImg and the entry's
 * name, using the yearzonegridview_item layout. Entries build up in an internal list. addGroup
 * appends to it, clearing it first when refresh is true, and clearGroup empties it; both request a
 * redraw. getView sets both fields on every call, so recycled cells always show the current entry.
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
import com.solvero.exejia.model.GongEModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class YearZoneGridViewAdpter extends BaseAdapter {
	private Context context;
	private ArrayList<GongEModel> gonggeList;
	private LayoutInflater inflater;
	private DisplayImageOptions options;

	public YearZoneGridViewAdpter(Context context) {
		this.context = context;
		gonggeList = new ArrayList<>();
		inflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_item) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_item)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_item)
				// 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory()// 设置下载的图片是否缓存在内存中
				.cacheOnDisc() // 设置下载的图片是否缓存在SD卡中
				.displayer(new RoundedBitmapDisplayer(0))
				.build();
	}

	@Override
	public int getCount() {
		return gonggeList.size();
	}

	@Override
	public Object getItem(int position) {
		return gonggeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A newly inflated cell gets its ViewHolder attached as the tag. Later calls with that
		// cell read the holder back instead of searching the layout again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yearzonegridview_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// getImg gives a drawable resource id, which is set as the image view's background rather
		// than its source.
		holder.gonge_item_img.setBackgroundResource(gonggeList.get(position).getImg());
		holder.gonge_item_txt.setText(gonggeList.get(position).getName());
		
		return convertView;
	}

	/**
	 * Holds the cell's image and text views, found once in the constructor from the inflated cell.
	 */
	public class ViewHolder {
		ImageView gonge_item_img;
		TextView gonge_item_txt;

		public ViewHolder(View parentView) {
			gonge_item_img = (ImageView) parentView
					.findViewById(R.id.gonge_item_img);
			gonge_item_txt = (TextView) parentView
					.findViewById(R.id.gonge_item_txt);
		}
	}
	
	/**
	 * With refresh true the old entries are removed before the new ones are added. Otherwise the
	 * new entries follow the existing ones in the same order.
	 */
	public void addGroup(List<GongEModel> list, boolean refresh) {
		if (refresh)
			clearGroup();
		gonggeList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Removes all entries and redraws, which leaves the grid empty.
	 */
	public void clearGroup() {
		gonggeList.clear();
		notifyDataSetChanged();
	}
}
