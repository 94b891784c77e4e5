/*
 * Fills a grid with video entries, each cell showing a cover image loaded by the image loader plus
 * a title, a time and a description. Entries live in an internal list that starts empty. addGroup
 * appends a page or, with refresh true, replaces the whole list, and clearGroup empties it; each
 * call is followed by a redraw request. The image options built in the constructor are shared by
 * all cells.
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
import com.solvero.exejia.model.VideoModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class VideoGridviewAdapter extends BaseAdapter {
	private ArrayList<VideoModel.DataBean> videoModellist;
	private Context context;
	private DisplayImageOptions options;

	public VideoGridviewAdapter(Context context) {
		this.context = context;
		videoModellist = new ArrayList<>();
		// A corner radius of 0 keeps the cover's square corners. The same default_item drawable is
		// shown while loading, for an empty address and on failure.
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
		return videoModellist.size();
	}

	@Override
	public Object getItem(int position) {
		return videoModellist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderHours holder = null;
		// The method returns view: on first use it is a fresh inflation, otherwise it is the
		// recycled convertView whose holder was stored as its tag.
		View view = null;
		if (convertView == null) {
			holder = new ViewHolderHours();
			view = LayoutInflater.from(context).inflate(
					R.layout.videogridview_item, null);
			holder.sub_two_grid_adpt_img = (ImageView) view
					.findViewById(R.id.sub_two_grid_adpt_img);
			holder.sub_two_grid_adpt_txttitle = (TextView) view
					.findViewById(R.id.sub_two_grid_adpt_txttitle);
			holder.sub_two_grid_adpt_txttime = (TextView) view
					.findViewById(R.id.sub_two_grid_adpt_txttime);
			holder.sub_two_grid_adpt_txtcone = (TextView) view
					.findViewById(R.id.sub_two_grid_adpt_txtcone);
			view.setTag(holder);
		} else {
			holder = (ViewHolderHours) convertView.getTag();
			view = convertView;
		}
		// The image and all three texts are set on every call, because a recycled cell otherwise
		// keeps the previous entry's values.
		ImageLoader.getInstance().displayImage(
				videoModellist.get(position).getDefault_image(),
				holder.sub_two_grid_adpt_img, options);
		holder.sub_two_grid_adpt_txttitle.setText(videoModellist.get(position)
				.getTitle());
		holder.sub_two_grid_adpt_txttime.setText(videoModellist.get(position)
				.getTime());
		holder.sub_two_grid_adpt_txtcone.setText(videoModellist.get(position)
				.getDescription());

		return view;
	}

	/**
	 * Caches the cell's image view and three text views, so recycling skips the lookups.
	 */
	private class ViewHolderHours {
		ImageView sub_two_grid_adpt_img;
		TextView sub_two_grid_adpt_txttitle, sub_two_grid_adpt_txttime,
				sub_two_grid_adpt_txtcone;
	}

	/**
	 * With refresh true the list is cleared first, so the incoming page replaces the grid.
	 * Otherwise the page is appended after the existing entries.
	 */
	public void addGroup(List<VideoModel.DataBean> list, boolean refresh) {
		if (refresh)
			clearGroup();
		videoModellist.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Empties the entries and redraws, which leaves an empty grid.
	 */
	public void clearGroup() {
		videoModellist.clear();
		notifyDataSetChanged();
	}

}
