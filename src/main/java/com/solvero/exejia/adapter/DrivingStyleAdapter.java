/*
 * Shows a list of images, one per row, loaded through Universal Image Loader from each item's
 * image URL, with the first two rows spaced differently from the rest. addGroup and clearGroup
 * fill or empty the list and redraw it. Each ViewHolder records the image view's margins as
 * inflated. getView either overrides them for positions 0 and 1 or restores the recorded values,
 * so a recycled row never keeps the margins of an earlier position.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvero.exejia.R;
import com.solvero.exejia.model.SchoolZoneModel;
import com.solvero.exejia.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class DrivingStyleAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<SchoolZoneModel.DataBean.JxfcListBean> drivingStyleList;
	private LayoutInflater inflater;
	/**
	 * The same settings as the other image lists: a placeholder on load, for an empty URL and on
	 * failure, memory and disk caching, and a 300 ms fade-in.
	 */
	private DisplayImageOptions options;

	public DrivingStyleAdapter(Context context) {
		this.context = context;
		drivingStyleList = new ArrayList<SchoolZoneModel.DataBean.JxfcListBean>();
		inflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_item).showImageForEmptyUri(R.drawable.default_item)
				.showImageOnFail(R.drawable.default_item).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	@Override
	public int getCount() {
		return drivingStyleList.size();
	}

	@Override
	public Object getItem(int position) {
		return drivingStyleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		ImageView drivingstyle_item_img;
		/**
		 * Left, top, right and bottom margins, read from the image's layout params right after
		 * inflation and before getView changes anything. They are the values restored for
		 * positions 2 and above.
		 */
		int[] defaultMargins;

		public ViewHolder(View convertView) {
			drivingstyle_item_img = (ImageView) convertView.findViewById(R.id.drivingstyle_item_img);
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) drivingstyle_item_img.getLayoutParams();
			defaultMargins = new int[]{mlp.leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin};
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.drivingstyle_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Positions 0 and 1 get a 16 dp top and an 8 dp bottom margin, with left and right at 0.
		// Other positions get the margins the item layout was inflated with.
		if (position<2){
			// The cast requires the image's parent in drivingstyle_item to be a LinearLayout.
			// setLayoutParams is called again so the view is laid out with the changed margins.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)holder.drivingstyle_item_img.getLayoutParams();
			lp.setMargins(0,Util.dip2px(context,16f),0,Util.dip2px(context,8f));//4个参数按顺序分别是左上右下
			holder.drivingstyle_item_img.setLayoutParams(lp);
		} else {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)holder.drivingstyle_item_img.getLayoutParams();
			// This branch is needed because a recycled row may come from position 0 or 1 and still
			// carry its 16 dp and 8 dp margins.
			lp.setMargins(holder.defaultMargins[0],holder.defaultMargins[1],holder.defaultMargins[2],holder.defaultMargins[3]);
			holder.drivingstyle_item_img.setLayoutParams(lp);
		}

		String imgUrl = drivingStyleList.get(position).getImage();
		ImageLoader.getInstance().displayImage(imgUrl, holder.drivingstyle_item_img, options);

		return convertView;
	}

	/**
	 * 添加数据，isClearn 为 true 时先清空原有数据
	 */
	public void addGroup(List<SchoolZoneModel.DataBean.JxfcListBean> groupDate, boolean isClearn) {
		if (isClearn) {
			clearGroup();
		}

		drivingStyleList.addAll(groupDate);
		notifyDataSetChanged();
	}

	/**
	 * 清空数据
	 */
	public void clearGroup() {
		drivingStyleList.clear();
		notifyDataSetChanged();
	}
}
