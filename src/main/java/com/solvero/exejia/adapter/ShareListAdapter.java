/*
 * Binds share enrollment orders to list view rows, one row per order. addGroup replaces or extends
 * the backing list and notifies the view. getView then fills a new or recycled row through a
 * holder cached in the view tag. Every bind resets each field: fixed placeholder text stands in
 * for a missing name, phone or class, the time is hidden when the pay time is zero, and the status
 * background follows the order state.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.ShareEnrollOrder;
import com.solvero.exejia.util.DateUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShareListAdapter extends BaseAdapter {
	/**
	 * Created empty in the constructor and never reassigned, so getCount, getItem and getView
	 * always read this one instance.
	 */
	private List<ShareEnrollOrder.DataBean> mDatas;
	private Context mContext;
	/**
	 * Shared by all rows: the default drawable covers loading, empty URIs and failures, and images
	 * are cached and drawn with a corner radius of 300.
	 */
	private DisplayImageOptions options;

	public ShareListAdapter(Context context) {
		this.mContext = context;
		mDatas = new ArrayList<ShareEnrollOrder.DataBean>();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_default)
				.showImageForEmptyUri(R.drawable.img_default)
				.showImageOnFail(R.drawable.img_default).cacheInMemory()
				.cacheOnDisc().displayer(new RoundedBitmapDisplayer(300))
				.build();
	}

	/**
	 * @param refresh
	 *            是否允许刷新
	 */
	public void addGroup(List<ShareEnrollOrder.DataBean> shareInfoList,
			boolean refresh) {

		// Refresh replaces the content with shareInfoList and always notifies, even when it is
		// empty, which empties the list on screen.
		if (refresh) {
			mDatas.clear();
			mDatas.addAll(shareInfoList);
			notifyDataSetChanged();

		} else {

			if (mDatas != null) {
				// When appending, an empty page changes nothing and skips the notification.
				// shareInfoList must not be null in either branch.
				if (shareInfoList.size() > 0) {
					mDatas.addAll(shareInfoList);

					notifyDataSetChanged();
				}
			}
		}

	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ShareViewHolder shareViewHolder;
		// A null convertView means there is no row to recycle, so one is inflated and its holder
		// is stored in the tag for later binds.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.share_list_item, null);
			shareViewHolder = new ShareViewHolder(convertView);
			convertView.setTag(shareViewHolder);
		} else {
			shareViewHolder = (ShareViewHolder) convertView.getTag();
		}

		ImageLoader.getInstance().displayImage(
				mDatas.get(position).getEnroll_student_image(),
				shareViewHolder.userPic, options);

		// Name, phone and class each treat null and whitespace-only values alike and show a fixed
		// placeholder, so a recycled row never keeps the previous order's text.
		if (mDatas.get(position).getEnroll_student_name() == null
				|| mDatas.get(position).getEnroll_student_name().trim().length() == 0) {
			shareViewHolder.userName
			.setText("好友姓名：" + "佚名");
		} else {
			shareViewHolder.userName
			.setText("好友姓名：" + mDatas.get(position).getEnroll_student_name());
		}
		

		shareViewHolder.userSchool.setText("报名驾校：" + mDatas.get(position).getSchool_name());

		if (mDatas.get(position).getEnroll_student_phone() == null
				|| mDatas.get(position).getEnroll_student_phone().trim().length() == 0) {
			shareViewHolder.userTel.setText("电话：" + "暂时保密");
		} else {
			shareViewHolder.userTel.setText("电话："
				+ mDatas.get(position).getEnroll_student_phone());
		}
		if (mDatas.get(position).getClass_name() == null
				|| mDatas.get(position).getClass_name().trim().length() == 0) {
			shareViewHolder.userClass.setText("报名班型：" + "暂无确定班级");
		} else {
			shareViewHolder.userClass.setText("报名班型："
				+ mDatas.get(position).getClass_name());
		}
	
		
		// The pay time is treated as seconds and scaled by 1000 in long arithmetic, so 1 becomes
		// 1000. A stored 0 stays 0 and hides the time view below.
		long payTime = mDatas.get(position).getPay_time()*1000L;
		
		
		if (payTime != 0){
			
			// If parsing or formatting throws, the trace is printed and the time view keeps
			// whatever visibility and text the row had before this bind.
			try{
				Date payDate = DateUtils.longToDate(
						payTime, "yyyy-MM-dd HH:mm:ss");
				
				
				String payDateStr = DateUtils.dateToString(
						payDate, "yyyy-MM-dd");

				shareViewHolder.userTime.setVisibility(View.VISIBLE);
				shareViewHolder.userTime.setText(payDateStr);
			} catch (Exception e) {
				e.printStackTrace();
				
			}
			
			
		}else{
			shareViewHolder.userTime.setVisibility(View.GONE);
		}
		
		// State 3 shows the status text with one background; every other state hides the text and
		// uses the other background.
		if (mDatas.get(position).getOrder_state() == 3) {
			shareViewHolder.userStateTxt.setVisibility(View.VISIBLE);
			shareViewHolder.userState
					.setBackgroundResource(R.drawable.share_finish);
		} else {
			shareViewHolder.userStateTxt.setVisibility(View.GONE);
			shareViewHolder.userState.setBackgroundResource(R.drawable.daijihuo);
		}

		return convertView;
	}

	/**
	 * Holds the row's child views, looked up once in the constructor when the row is inflated.
	 */
	class ShareViewHolder {

		TextView userName;
		TextView userSchool;
		TextView userClass;
		TextView userTel;
		TextView userTime;
		ImageView userPic;
		LinearLayout userState;
		TextView userStateTxt;

		public ShareViewHolder(View v) {
			userPic = (ImageView) v.findViewById(R.id.user_pic);
			userName = (TextView) v.findViewById(R.id.user_name);
			userTel = (TextView) v.findViewById(R.id.user_tel);
			userSchool = (TextView) v.findViewById(R.id.user_school);
			userClass = (TextView) v.findViewById(R.id.user_class);
			userTime = (TextView) v.findViewById(R.id.user_time);
			userState = (LinearLayout) v.findViewById(R.id.user_state);
			userStateTxt = (TextView) v.findViewById(R.id.user_state_txt);

		}
	}
}
