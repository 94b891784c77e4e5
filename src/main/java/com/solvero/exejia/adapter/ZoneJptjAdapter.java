/*
 * Shows at most four goods, each with a picture, a name, a current price and a struck-through old
 * price. The price texts depend on the item's seckill data: score-only sales show points, mixed
 * sales show money plus points, and any other item shows money. The old price comes from the
 * goods' own price and score fields. Items are kept in an internal list that addGroup fills and
 * clearGroup empties, each followed by a redraw.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.graphics.Paint;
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

public class ZoneJptjAdapter extends BaseAdapter {
	private ArrayList<SchoolZoneModel.DataBean.GoodsList> jpList;
	private LayoutInflater inflater;
	private Context context;
	private DisplayImageOptions options;

	public ZoneJptjAdapter(Context context) {
		this.context = context;
		jpList = new ArrayList<>();
		inflater = LayoutInflater.from(context);
		// Loaded pictures fade in over 300 milliseconds. The default_item drawable is shown while
		// loading, for a missing address and on failure.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_item) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_item) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_item) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 设置图片以如何的编码方式显示
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	@Override
	public int getCount() {
		// Caps the cell count at four. Sizes 0 to 3 give themselves, and a list of 10 gives 4, so
		// items past index 3 are never drawn.
		int count = 0;
		if (jpList.size() == 0) {
			count = 0;
		} else {
			if (jpList.size() < 4) {
				count = jpList.size();
			} else {
				count = 4;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return jpList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// A newly inflated row stores its ViewHolder as the tag. Recycled rows reuse it and
			// skip the findViewById calls.
			convertView = inflater.inflate(R.layout.zone_jptj_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String img = jpList.get(position).getPic_url();
		ImageLoader.getInstance().displayImage(img, holder.item_img,options);
		// Strike-through is added to the existing paint flags, which are kept.
		holder.tv_old_price.getPaint().setFlags(holder.tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// The old price is blanked first, so a recycled row does not keep the previous item's old
		// price when a branch below leaves it unset because a score or price is null.
		holder.tv_old_price.setText("");
		holder.tv_name.setText(jpList.get(position).getName());

		// 秒杀商品
		if ("1".equals(jpList.get(position).getSeckillModel().getS_way())) {// 秒杀
																			// 0：现金购买
																			// 1：积分购买
																			// 2：混合购买
			holder.tv_price.setText(jpList.get(position).getSeckillModel()
					.getScore() + "积分");
			// In the score-only branch (s_way equal to "1"), the current price is the seckill
			// score in points. The old price shows the item's own score, and is skipped when that
			// score is null.
			if (jpList.get(position).getScore() != null) {
				holder.tv_old_price.setText(jpList.get(position).getScore()
						+ "积分");
			}
		} else if ("1".equals(jpList.get(position).getSeckillModel()
				.getP_s_way())) {// 混合

			// Price and score are joined with a plus sign. For example, price 10 and score 200
			// give "￥10+200积分".
			holder.tv_price.setText("￥"
					+ jpList.get(position).getSeckillModel().getPrice() + "+"
					+ jpList.get(position).getSeckillModel().getScore() + "积分");
			// The mixed branch applies when p_s_way is "1" and s_way is not. The old price is
			// built the same way from the item's own price and score; for example, price 15 and
			// score 300 give "￥15+300积分".
			holder.tv_old_price.setText("￥" + jpList.get(position).getPrice() + "+"
					+ jpList.get(position).getScore() + "积分");

		} else {
			// Any other way values fall back to money only, from the seckill price. For example, a
			// seckill price of 8 and an item price of 12 show "￥8" over a struck-through "￥12".
			holder.tv_price.setText("￥"
					+ jpList.get(position).getSeckillModel().getPrice());// 正常商品
			if (jpList.get(position).getPrice() != null) {
				holder.tv_old_price.setText("￥"
						+ jpList.get(position).getPrice());
			}
		}

		return convertView;
	}

	public class ViewHolder {
		ImageView item_img;
		TextView tv_name, tv_price, tv_old_price;

		/**
		 * Looks up the picture, name, price and old-price views once per inflated row.
		 */
		public ViewHolder(View parentView) {
			item_img = (ImageView) parentView.findViewById(R.id.item_img);
			tv_name = (TextView) parentView.findViewById(R.id.tv_name);
			tv_price = (TextView) parentView.findViewById(R.id.tv_price);
			tv_old_price = (TextView) parentView.findViewById(R.id.tv_old_price);
		}
	}

	/**
	 * With refresh true the old items are cleared first. Items stored beyond the fourth are kept
	 * in the list but never shown, because getCount stops at four.
	 */
	public void addGroup(List<SchoolZoneModel.DataBean.GoodsList> list, boolean refresh) {
		if (refresh)
			clearGroup();
		jpList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Empties the list and redraws, so getCount returns 0.
	 */
	public void clearGroup() {
		jpList.clear();
		notifyDataSetChanged();
	}

}
