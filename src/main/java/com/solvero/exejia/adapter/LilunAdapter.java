/*
 * Feeds LilunBean items to the grid pager superclass, which receives the layout id and data list;
 * bind fills one cell's image and name.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.bean.LilunBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.yhy.gvp.adapter.GVPAdapter;

import java.util.List;

public class LilunAdapter  extends GVPAdapter<LilunBean> {
	private DisplayImageOptions options;
	private Context context;

	/**
	 * The layout id and list go to the superclass, which inflates the cells and calls bind.
	 */
	public LilunAdapter(Context context, int layoutId, List<LilunBean> data) {
		super(layoutId, data);
		this.context = context;
		// 初始化配置
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_item)   // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_item) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_item)      // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true)                   // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)                     // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)              // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 设置图片以如何的编码方式显示
				.displayer(new FadeInBitmapDisplayer(0))// 是否图片加载好后渐入的动画时间
				.build();                                  // 构建完成
	}

	@Override
	public void bind(View view, int position, LilunBean data) {
		// 实现Holder 数据与View绑定, 即使用.findViewById加载控件并将数据设置进去
		ImageView image = (ImageView) view.findViewById(R.id.iv_image);
		TextView tvTypeName = (TextView) view.findViewById(R.id.tv_type_name);

		// The image is set from a local drawable resource id, not loaded through the image loader.
		image.setImageResource(data.getImageRes());
		tvTypeName.setText(data.getName());
	}
}
