/*
 * Feeds a ListView of car news items, each row showing the first image, titles, price range,
 * publisher and date, and opening a detail screen on tap. Items are appended or replaced through
 * addGroup and clearGroup, each of which refreshes the list. A separate banner model, set through
 * setData, drives an ad gallery that is shown only in the row at position 2 and only when the
 * banner has entries. Rows are reused through a view holder kept in the view's tag.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.activity.NewCarDetailsActivity;
import com.solvero.exejia.model.BannerModel;
import com.solvero.exejia.model.GetNewsModel;
import com.solvero.exejia.util.DateUtils;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.MyAdGallery;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewCarListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Owned by the adapter and never null; addGroup copies entries into it rather than keeping the
	 * caller's list.
	 */
	private List<GetNewsModel.DataBean> mCarList;
	private DisplayImageOptions options;
	/**
	 * Stays null until setData is called; while null, the banner block in row 2 is left untouched.
	 */
	private BannerModel bannerModel;
	private JumpHelper jumpHelper;
	
	public NewCarListAdapter(Context context) {
		this.context = context;
		mCarList = new ArrayList<>();
		jumpHelper = new JumpHelper(context);
		// Shared by every row image: default_item stands in while loading, for an empty URI and on
		// failure, the image is stretched to the view size, and bitmaps fade in.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_item)
				.showImageForEmptyUri(R.drawable.default_item)
				.showImageOnFail(R.drawable.default_item)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	/**
	 * Stores the banner and refreshes, so row 2 is rebound and starts the gallery with the new
	 * data.
	 */
	public void setData(BannerModel bannerModel){
		this.bannerModel=bannerModel;
		notifyDataSetChanged();
	}

	//clear=true时先清空已有数据
	public void addGroup(List<GetNewsModel.DataBean> list,boolean clear) {
		// When clear is false the new items are appended after the existing ones, which suits
		// paged loading; with clear true the list holds only the new items.
		if(clear)
			clearGroup();
		mCarList.addAll(list);
		notifyDataSetChanged();
	}
	
	public void clearGroup() {
		mCarList.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mCarList.size();
	}

	@Override
	public GetNewsModel.DataBean getItem(int position) {
		return mCarList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across inserts or removals.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponsViewHolder holder;
		View view;
		GetNewsModel.DataBean item = getItem(position);
		// The holder is built only for a newly inflated row; recycled rows get it back from the
		// tag instead of searching the views again.
		if (convertView == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.newcar_list_item, null);
			holder = new CouponsViewHolder();
			holder.discover_lay = (RelativeLayout) view.findViewById(R.id.discover_lay);
			holder.relAdvertis=(RelativeLayout)view.findViewById(R.id.relAdvertis);
			holder.imPicture = (ImageView) view.findViewById(R.id.imPicture);
			holder.adgallery=(MyAdGallery)view.findViewById(R.id.adgallery);
			holder.txtFlagship = (TextView) view.findViewById(R.id.txtFlagship);
			holder.txtDetails = (TextView) view.findViewById(R.id.txtDetails);
			holder.txtModel = (TextView) view.findViewById(R.id.txtModel);
			holder.txtPrice = (TextView) view.findViewById(R.id.txtPrice);
			holder.txtName = (TextView) view.findViewById(R.id.txtName);
			holder.txtDate = (TextView) view.findViewById(R.id.txtDate);
			holder.gallery_title_txt = (TextView)view.findViewById(R.id.gallery_title_txt);
			holder.ovalLayout = (LinearLayout) view.findViewById(R.id.ovalLayout);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (CouponsViewHolder) view.getTag();
		}
		// Only the fourth row (position 2) hosts the banner; every other row hides the ad block so
		// a recycled row 2 does not show it elsewhere.
		if(position==2){
			if(bannerModel!=null){
				if(bannerModel.getData().size()>0){
					holder.adgallery.start(context,bannerModel, 5000, holder.ovalLayout, R.drawable.dot_focused,
							R.drawable.dot_normal, holder.gallery_title_txt);
					holder.adgallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
						@Override
						public void onItemClick(int position) {
							// This position is the gallery's own index into the banner list, not
							// the list row.
							BannerModel.DataBean banner = bannerModel.getData().get(position);
							// The click goes through only when Util.isFastClick() returns true and
							// the banner has a non-empty HTML address; it then records the visit
							// by banner id before opening the address.
							if (Util.isFastClick() && banner.getHtmlAddress() != null && !("").equals(banner.getHtmlAddress())) {
								Util.getVisitAds(banner.getId());
								jumpHelper.jumpUrl(banner.getHtmlAddress(),"",false,null);
							}
						}
					});
					holder.relAdvertis.setVisibility(View.VISIBLE);
				}else {
					holder.relAdvertis.setVisibility(View.GONE);
				}
			}
		}else {
			holder.relAdvertis.setVisibility(View.GONE);
		}
		// Uses the first image of the item; an empty image list falls back to the igh1 drawable.
		if(item.getImageList().size()>0){
			ImageLoader.getInstance().displayImage(item.getImageList().get(0).getImageFullPath(),
					holder.imPicture, options);
		}else {
			holder.imPicture.setImageResource(R.drawable.igh1);
		}
		holder.txtFlagship.setText(item.getShort_name());
		holder.txtDetails.setText(item.getTitle());
		holder.txtModel.setText(item.getCarSeries());
		//价格区间
		holder.txtPrice.setText(item.getStoreMinPrice()+"-"+item.getStoreMaxPrice());
		//发布人
		holder.txtName.setText(item.getStaff_name()+"/");
		try {
			// Parses and reformats with the same pattern, so the text comes out as yyyy-MM-dd. On
			// a parse failure the exception is printed and txtDate is cleared.
			Date date = DateUtils.stringToDate(item.getCreateTimeStr(),"yyyy-MM-dd");
			holder.txtDate.setText(DateUtils.dateToString(date,"yyyy-MM-dd"));
		} catch (Exception e) {
			e.printStackTrace();
			holder.txtDate.setText("");
		}
		// A fresh listener is created on each bind, so a recycled row always opens the item it
		// currently shows.
		holder.discover_lay.setOnClickListener(new OnClassClickListener(mCarList.get(position)));
		return view;
	}

	/**
	 * Holds the item a row was bound with and opens NewCarDetailsActivity with that item.
	 */
	class OnClassClickListener implements View.OnClickListener {
		GetNewsModel.DataBean mCarList;

        public OnClassClickListener(GetNewsModel.DataBean mCarList) {
            this.mCarList = mCarList;
        }

        @Override
		public void onClick(View v) {
			if (Util.isFastClick()) {
				Intent intent = new Intent(context, NewCarDetailsActivity.class);
				// Passed under the key "mCarList"; putExtra accepts the item only as a
				// Serializable or Parcelable.
				intent.putExtra("mCarList", mCarList);
				context.startActivity(intent);
			}
		}

	}


	/**
	 * Caches the row's views so that findViewById runs only when a row is first inflated.
	 */
	class CouponsViewHolder {
		RelativeLayout discover_lay;
		RelativeLayout relAdvertis;
		ImageView imPicture;
		TextView txtFlagship, txtDetails, txtModel, txtPrice, txtName, txtDate, gallery_title_txt;
		MyAdGallery adgallery;
		LinearLayout ovalLayout;
	}

}
