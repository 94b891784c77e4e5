/*
 * Feeds school entries into a list view and records which school the user opens. addGroup and
 * clearGroup change the backing list and notify the view. getView binds a row through a tag-cached
 * holder, setting the name, stars, address, price, comment count, distance, medals and a row of
 * small hot images. Each bind also installs a fresh OnSchoolClick. On a click it writes the school
 * into the recent-browsing table, updating an existing record or inserting a new one by school id,
 * then starts SchoolDescribeActivity with the id as an extra.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.activity.SchoolDescribeActivity;
import com.solvero.exejia.dao.RecentSchoolOpenHelper;
import com.solvero.exejia.model.SchoolModel;
import com.solvero.exejia.util.DBHelper;
import com.solvero.exejia.util.ImageHelper;
import com.solvero.exejia.util.SchoolHelper;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.StarLinearLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 驾校列表
 */
public class SimulationTestListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final Context context;
	/**
	 * A single list created in the constructor; addGroup and clearGroup change it in place and
	 * never replace it.
	 */
	private final List<SchoolModel.DataBean> schoolList;
	private final DisplayImageOptions options;
	private final RecentSchoolOpenHelper mOpenHelper;// 最近浏览记录的数据管理
	private final SchoolHelper schoolHelper;
	private final ImageHelper imageHelper;

	public SimulationTestListAdapter(Context context) {
		super();
		this.context = context;
		schoolList = new ArrayList<SchoolModel.DataBean>();

		inflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_item) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_item)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_item) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory()// 设置下载的图片是否缓存在内存中
				.cacheOnDisc()// 设置下载的图片是否缓存在SD卡中
				.displayer(new RoundedBitmapDisplayer(15)) // 设置成圆角图片
				.build(); // 创建配置过的

		// The open helper, school helper and image helper are built once here and shared by every
		// row and by every click listener this adapter creates.
		mOpenHelper = new RecentSchoolOpenHelper(context, 2);
		schoolHelper = new SchoolHelper(context);
		imageHelper = new ImageHelper(context);
	}

	@Override
	public int getCount() {
		return schoolList.size();
	}

	@Override
	public Object getItem(int position) {
		return schoolList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CouponsViewHolder holder = null;
		// Child views are looked up only when a row is freshly inflated; recycled rows reuse the
		// holder stored in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.learn_drive_item, null);
			holder = new CouponsViewHolder();
			holder.relativeLayoutSchool = (RelativeLayout) convertView
					.findViewById(R.id.rel_school);
			holder.txtSchoolName = (TextView) convertView
					.findViewById(R.id.school_name);// 驾校名称
			holder.school_score = (TextView) convertView
					.findViewById(R.id.school_score);// 评分
			holder.school_price = (TextView) convertView
					.findViewById(R.id.school_price);// 价格
			holder.txt_price = (TextView) convertView.findViewById(R.id.txt_price);
			holder.txt_price_p = (TextView) convertView.findViewById(R.id.txt_price_p);
			holder.imgHeader = (ImageView) convertView
					.findViewById(R.id.list_item_header_img);// 图片
			holder.list_item_header_img_zuo = (TextView) convertView
					.findViewById(R.id.list_item_header_img_zuo);// 教学评论数
			holder.school_address = (TextView) convertView
					.findViewById(R.id.school_address);// 地址
			holder.starLin = (StarLinearLayout) convertView
					.findViewById(R.id.lin_star);// 评星
			holder.txtDistance = (TextView) convertView
					.findViewById(R.id.txt_distance);// 距离
			holder.schoolView = convertView
					.findViewById(R.id.rel_school);// 驾校页
			holder.medals = (LinearLayout) convertView.findViewById(R.id.medals);// 勋章图片
			holder.hotImages = (LinearLayout) convertView.findViewById(R.id.hotImages);// 热门图片
			convertView.setTag(holder);
		} else {

			holder = (CouponsViewHolder) convertView.getTag();
		}
		String image = schoolList.get(position).getImage();
		ImageLoader.getInstance().displayImage(image, holder.imgHeader,
				options);
		// A new listener is bound on every call, so a recycled row opens the school now at its
		// position, not the one it showed before.
		holder.schoolView
				.setOnClickListener(new OnSchoolClick(schoolList
						.get(position)));

		holder.txtSchoolName.setText(schoolList.get(position).getSchool_name());
		
		holder.starLin.setSatr(schoolList.get(position).getStar());// 设置星级

		holder.school_address.setText(schoolList.get(position)
				.getSchool_address());// 接送地址
		holder.school_score.setText(""
				+ schoolList.get(position).getStar()); // 给驾校编排显示分数
		// 设置显示最低学车价格
		if (0 == schoolList.get(position).getMin_price()){
			holder.txt_price.setVisibility(View.GONE);
			holder.txt_price_p.setVisibility(View.GONE);
			 holder.school_price.setText("面议"); // 给驾校编排显示价格
		}else{
			holder.txt_price.setVisibility(View.VISIBLE);
			holder.txt_price_p.setVisibility(View.VISIBLE);
			 holder.school_price.setText(""
					+ schoolList.get(position)
					.getMin_price()); // 给驾校编排显示价格
		}
	
		holder.list_item_header_img_zuo.setText(""
				+ schoolList.get(position).getComment_count()
				+ "条教学评论"); // 教学评论
		// Only an exactly empty string hides the distance. Any other string, including whitespace,
		// is shown as it is.
		if ("".equals(schoolList.get(position).getDistance())) {
			holder.txtDistance.setVisibility(View.GONE);
		} else {
			holder.txtDistance.setVisibility(View.VISIBLE);
			holder.txtDistance.setText(schoolList.get(position)
					.getDistance());
		}
		// 设置勋章图片
		schoolHelper.fillSchoolMedals(holder.medals, schoolList.get(position).getMedals());
		
		// 设置热门图片
		holder.hotImages.removeAllViews();
		// The hot image row was emptied just above, so a recycled row never keeps the previous
		// school's icons. A null or empty list leaves the row empty.
		List<String> hotImages = schoolList.get(position).getHotImages();
		if (hotImages != null && hotImages.size() > 0) {
			// Each icon is a square of 12dp converted to pixels, with 5-pixel side margins. Empty
			// URLs are skipped, so three URLs with one blank give two icons.
			int size  = Util.dp2px(context, 12);
			for (String url : hotImages) {
				if (TextUtils.isEmpty(url)) {
					continue;
				}
				ImageView imageView = new ImageView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
				params.setMargins(5, 0, 5, 0);
				imageView.setLayoutParams(params);
				imageHelper.displayImage(url, imageView, null);
				holder.hotImages.addView(imageView);
			}
		}
		return convertView;
	}

	/**
	 * With clear set, the list is cleared before the new items are appended. notifyDataSetChanged
	 * runs even when myList is empty.
	 */
	public void addGroup(List<SchoolModel.DataBean> myList, boolean clear) {
		if (clear) {
			clearGroup();
		}

		// myList must not be null; its items go after any existing ones, so successive pages build
		// up in order.
		schoolList.addAll(myList);

		notifyDataSetChanged();
	}

	/**
	 * Empties the list and notifies, which leaves the view with zero rows.
	 */
	public void clearGroup() {
		this.schoolList.clear();
		notifyDataSetChanged();
	}

	/**
	 * 驾校列表项的控件
	 */
	class CouponsViewHolder {
		ImageView imgHeader; // 头像
		TextView txtSchoolName; // 名字
		TextView school_score; // /驾校评分
		TextView school_price; // 学车价格
		TextView txt_price;
		TextView txt_price_p;
		StarLinearLayout starLin; // 星级
		TextView list_item_header_img_zuo;// 教学评论数
		TextView school_address; // 驾校地址
		TextView txtDistance; // 距离
		LinearLayout medals; // 勋章
		LinearLayout hotImages; // 热门图片

		RelativeLayout relativeLayoutSchool; // 驾校窗口，意思是驾校窗口总
		/**
		 * Looked up by the same id as relativeLayoutSchool, so both fields hold the same view;
		 * only this one gets the click listener.
		 */
		View schoolView;
	}

	// 驾校点击事件
	class OnSchoolClick implements View.OnClickListener {
		/**
		 * The entry captured at bind time, so a click acts on that school even if the list has
		 * changed since.
		 */
		private SchoolModel.DataBean data;
		DBHelper dbhelper;

		public OnSchoolClick(SchoolModel.DataBean datas) {

			data = datas;
			dbhelper = new DBHelper(context);
		}

		@Override
		public void onClick(View v) {
			Map<String, Object> mMap = new HashMap<String, Object>();
			mMap.put(data.getSchool_id() + "", data.getSchool_name());
			Intent intent = new Intent(context, SchoolDescribeActivity.class);
			intent.putExtra("school_id", data.getSchool_id());
			// Saving runs before startActivity, so an exception while writing also stops the
			// navigation.
			saveSchoolDataToDatabase();
			context.startActivity(intent);
		}

		/**
		 * 将最近浏览的学校数据存入数据库里面
		 */
		private void saveSchoolDataToDatabase() {

			mOpenHelper.getWritableDatabase();
			// Casting the millisecond clock to int keeps only its low 32 bits, so the stored
			// history id wraps around and can be negative.
			int history_id = (int) System.currentTimeMillis();
			int school_id = data.getSchool_id();
			String image = data.getImage();
			String school_name = data.getSchool_name();
			float school_score = data.getSchool_score();
			String school_address = data.getSchool_address();
			int star = data.getStar_nums();
			Double min_price = data.getMin_price();
			int school_score_int = data.getSchool_score_int();
			int is_sign = data.getIs_sign();

			// A positive id means this school already has a record, which is updated with the new
			// time and fields; zero or less inserts a new record.
			int cursor_id = dbhelper.SelectRecentschool_id(school_id);
			if (cursor_id > 0) {

				dbhelper.UpdateRecentschool_id(cursor_id, school_id,
						history_id, school_name, image, school_address,
						school_score, star, min_price, school_score_int,
						is_sign);
			} else {

				dbhelper.RecentschoolInsert(school_id, history_id,
						school_name, image, school_address, school_score,
						star, min_price, school_score_int, is_sign);
			}
		}
	}
}
