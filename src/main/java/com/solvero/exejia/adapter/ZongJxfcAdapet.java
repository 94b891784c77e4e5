/*
 * Supplies image-only rows from a list of SchoolZoneModel.DataBean.JxfcListBean items, showing at
 * most six. Each zong_jxfc_item row is recycled through a holder and gets its image loaded into an
 * XCRoundRectImageView by the shared ImageLoader. The isloading flag is fixed at construction and
 * picks one of two loading paths in getView. addGroup and clearGroup change the list and notify
 * the attached view.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.solvero.exejia.R;
import com.solvero.exejia.model.SchoolZoneModel;
import com.solvero.exejia.widget.XCRoundRectImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 总校首页：精选风采
 * 
 */
public class ZongJxfcAdapet extends BaseAdapter {

	private Context context;
	private List<SchoolZoneModel.DataBean.JxfcListBean> zongjxfc_list;
	private LayoutInflater inflater; // 布局装载器对象
	private DisplayImageOptions options;// DisplayImageOptions是用于设置图片显示的类
	/**
	 * Set only in the constructor, so every row of one adapter uses the same loading path.
	 */
	private boolean isloading;
	public ZongJxfcAdapet(Context context, boolean isloading) {
		this.context = context;
		this.isloading = isloading;
		zongjxfc_list = new ArrayList<SchoolZoneModel.DataBean.JxfcListBean>();
		inflater = LayoutInflater.from(context);
		// default_item covers loading, an empty URI and failure; images are cached, scaled to fill
		// the view and faded in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_item) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_item) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_item) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 图片的缩放类型，该方法是指缩放图像以使较小的图片尺寸等于或大于相应的视图维度
				.displayer(new FadeInBitmapDisplayer(300)) // 是否图片加载好后渐入的动画时间
				.build(); // 构建完成
	}
	
	@Override
	public int getCount() {
		// Caps rows at six: 9 items give 6 and 4 items give 4, while getItem still reaches the
		// whole list.
		return zongjxfc_list.size()<=6?zongjxfc_list.size():6 ;
	}

	@Override
	public Object getItem(int position) {
		return zongjxfc_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponsViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.zong_jxfc_item, null);
			convertView.setTag( holder = new CouponsViewHolder(convertView));
		} else {
			holder =(CouponsViewHolder)convertView.getTag();
		}
		String image = zongjxfc_list.get(position).getImage();
		if(isloading){
			// Loads with a listener whose four callbacks have empty bodies, so start, failure,
			// completion and cancellation trigger nothing here.
			ImageLoader.getInstance().displayImage(image, holder.zongjxfc_img,options,new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
				}
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
				}
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		}else{
			// Stops any load still pending for this ImageView, which on a recycled view belongs to
			// the row it showed before, then starts the one for this position.
			ImageLoader.getInstance().cancelDisplayTask(holder.zongjxfc_img); //取消停止加载图片
			ImageLoader.getInstance().displayImage(image, holder.zongjxfc_img,options);
		}
		return convertView;
	}
	
	/**
	 * With clear true the list is emptied first, so 3 groups give 3 items; with false they are
	 * appended to what is there.
	 */
	public void addGroup(List<SchoolZoneModel.DataBean.JxfcListBean> groups,boolean clear) {
		if(clear){
			clearGroup();
		}
		zongjxfc_list.addAll(groups);
		notifyDataSetChanged();
	}

	public void clearGroup() {
		zongjxfc_list.clear();
		notifyDataSetChanged();
	}

	/**
	 * 封装listview 的view研究器
	 *
	 */
	private class CouponsViewHolder {
		LinearLayout zongjxfc_lin;
		XCRoundRectImageView zongjxfc_img;

		public CouponsViewHolder(View convertView) {
			zongjxfc_lin = (LinearLayout)convertView.findViewById(R.id.zongjxfc_lin);
			zongjxfc_img =(XCRoundRectImageView)convertView.findViewById(R.id.zongjxfc_img);
		}
	}
	
}
