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
import com.solvero.exejia.model.StudentFriverModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of two lists. who equal to 1 selects qushilist, and any other value selects
 * funList. getCount, getItem and getView must branch the same way.
 */
public class StudentFriverFunAdapter extends BaseAdapter {

	/**
	 * Starts at 0, so the adapter shows funList until an add method sets who.
	 */
	private int who = 0;
	private ArrayList<StudentFriverModel.DataBean> funList;
	private ArrayList<SchoolZoneModel.DataBean.XcqsListBean> qushilist;
	private LayoutInflater inflater;
	private Context context;
	private DisplayImageOptions options;

	public StudentFriverFunAdapter(Context con) {
		this.context = con;
		funList = new ArrayList<StudentFriverModel.DataBean>();
		qushilist = new ArrayList<SchoolZoneModel.DataBean.XcqsListBean>();
		inflater = LayoutInflater.from(context);
		// FadeInBitmapDisplayer(300) fades images in over 300 ms. EXACTLY_STRETCHED scales each
		// image to the exact target size.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_item) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_item)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_item) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 设置图片以如何的编码方式显示
				.displayer(new FadeInBitmapDisplayer(300)).build(); // 创建配置过的
																	// DisplayImageOption
																	// 对象
	}

	@Override
	public int getCount() {
		if (who == 1) {
			return qushilist.size();
		} else {
			return funList.size();
		}

	}

	@Override
	public Object getItem(int position) {
		if (who == 1) {
			return qushilist.get(position);
		} else {
			return funList.get(position);
		}
	
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.studentfriverfun_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (who == 1) {
			String image = qushilist.get(position).getImage();
			ImageLoader.getInstance()
					.displayImage(image, holder.stud_fun_item_img, options);
			holder.stud_fun_item_content.setText(qushilist.get(position).getTitle());
		} else {
			String image = funList.get(position).getImage();
			ImageLoader.getInstance()
					.displayImage(image, holder.stud_fun_item_img, options);
			holder.stud_fun_item_content.setText(funList.get(position).getTitle());
		}

		return convertView;
	}

	/**
	 * With clear set, funList is cleared first, whatever mode was in use before this call.
	 */
	public void addGroup(List<StudentFriverModel.DataBean> funList,
			boolean clear, int who) {
		if (clear) {
			this.funList.clear();
		}
		// who is taken from the argument even here. Passing 1 shows qushilist although these items
		// went into funList.
		this.who = who;
		this.funList.addAll(funList);
		notifyDataSetChanged();
	}

	public void addGroups(List<SchoolZoneModel.DataBean.XcqsListBean> qushi,
			boolean clear, int who) {
		if (clear) {
			this.qushilist.clear();
		}
		this.who = who;
		this.qushilist.addAll(qushi);
		notifyDataSetChanged();
	}

	/**
	 * Clears only the list chosen by the current who. The other list keeps its items.
	 */
	public void clearGroup() {
		if (who == 1) {
			this.qushilist.clear();
		} else {
			this.funList.clear();
		}
		notifyDataSetChanged();
	}

	public class ViewHolder {
		ImageView stud_fun_item_img;
		TextView stud_fun_item_content;

		public ViewHolder(View v) {
			stud_fun_item_img = (ImageView) v.findViewById(R.id.stud_fun_item_img);
			stud_fun_item_content = (TextView) v.findViewById(R.id.stud_fun_item_content);
		}
	}
}
