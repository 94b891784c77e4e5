/*
 * Feeds a grid with SysImage entries, drawing each cell as a rounded picture plus a highlighted
 * background and check mark when that entry is flagged checked. The list arrives later through
 * setImgs and may stay null, in which case the grid has no cells. Selection state lives in the
 * SysImage objects themselves: checkImage rewrites the flag on every entry and asks for a redraw,
 * and getView only reads the flag back.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solvero.exejia.R;
import com.solvero.exejia.model.SysImageModel.SysImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 系统头像GridView Adapter
 *
 */
public class SysimgGridviewAdapter extends BaseAdapter {

	private Context context;
	private List<SysImage> imgs;
	private DisplayImageOptions options;
	/**
	 * The image options are built once here and shared by every cell, so a change here affects all
	 * cells.
	 */
	public SysimgGridviewAdapter(Context contxt) {
		this.context = contxt;
		Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(R.drawable.default_item) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.default_item) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.default_item) // 设置图片加载或解码过程中发生错误显示的图片
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);// 设置图片以如何的编码方式显示
		// A 360-pixel corner radius is more than half the width of any image up to 720 pixels, so
		// such images are drawn fully rounded.
		builder.displayer(new RoundedBitmapDisplayer(360));
		options = builder.build();
	}
	/**
	 * Keeps the caller's list reference rather than a copy, so later edits to that list show up at
	 * the next redraw.
	 */
	public void setImgs( List<SysImage> imgs){
		this.imgs = imgs;
		notifyDataSetChanged();
	}
	
	/**
	 * 选中其中一张图片
	 * @param checkIndex
	 * @param checked
	 */
	public void checkImage(int checkIndex,boolean checked){
		// With a null or empty list there is nothing to mark, and no redraw is requested.
		if (imgs==null || imgs.size()<=0) {
			return;
		}
		int imgCount = imgs.size();
		// Every entry other than checkIndex is cleared, giving single selection. For example, with
		// three entries checkImage(1, true) leaves only entry 1 checked, while checkImage(1,
		// false) clears all three. An index outside 0 to size-1 clears everything.
		for (int i = 0; i < imgCount; i++) {
			SysImage sysImage = imgs.get(i);
			if (i == checkIndex) {
				sysImage.setChecked(checked);
			}else{
				sysImage.setChecked(false);
			}
		}
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		// A null list counts as zero cells, so getView is not reached before setImgs supplies
		// data.
		return imgs==null ? 0 : imgs.size();
	}

	@Override
	public Object getItem(int position) {
		return imgs==null ? null :imgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		// A newly inflated cell stores its ViewHolder as the tag, so recycled cells skip the
		// findViewById lookups.
		if (convertView==null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sysimg_gridview_item, null);
			holder = new ViewHolder();
			holder.rel_sysimg = (RelativeLayout) convertView.findViewById(R.id.rel_sysimg) ;
			holder.gridview_item_img = (ImageView) convertView.findViewById(R.id.gridview_item_img);
			holder.sysimg_checked = (ImageView) convertView.findViewById(R.id.sysimg_checked) ;
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// 填充数据
		SysImage sysImage = imgs.get(position);
		// Both branches set the background and the check mark, because a recycled cell may still
		// show the previous entry's selection.
		if (sysImage.isChecked()) {
			holder.rel_sysimg.setBackgroundResource(R.drawable.sysimg_bg);
			holder.sysimg_checked.setVisibility(View.VISIBLE);
		}else{
			holder.rel_sysimg.setBackgroundResource(R.drawable.sysimg_bg_kong);
			holder.sysimg_checked.setVisibility(View.GONE);
		}
		// The shared options supply the default_item placeholder and the rounded display for the
		// loaded image.
		ImageLoader.getInstance().displayImage(sysImage.getFullImage(), holder.gridview_item_img,options);
		
		return convertView;
	}
	
	public static class ViewHolder{
		RelativeLayout rel_sysimg ;
		ImageView gridview_item_img,sysimg_checked ;
		
	}

}
