/*
 * Shows a user's messages in a list. Each row has a formatted time, a title, a subtitle, an unread
 * marker and an optional banner image sized to the screen width, and can be swiped to reveal a
 * delete button. Data enters through addGroup and clearGroup. Tapping a row reports state 1
 * through GetNewsDetails, then opens the message's url, its app url, or MessageDetailsActivity.
 * Tapping delete reports state 2 and drops the row locally, and only state-1 replies update the
 * cached item and redraw.
 */
package com.solvero.exejia.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.activity.MessageDetailsActivity;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.MessageListMoel;
import com.solvero.exejia.model.MessageYdModel;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.FlexibleRoundedBitmapDisplayer;
import com.solvero.exejia.widget.SwipeLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 消息适配器
 * 
 */
public class DrivingSchoolNoticeAdapter extends BaseAdapter {
	/**
	 * Held as an Activity because the click handler starts another activity and sets its
	 * transition animation.
	 */
	private Activity mcontext;
	private ArrayList<MessageListMoel.DataBean> noticeList = null;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private JumpHelper jumpHelper;

	public DrivingSchoolNoticeAdapter(Activity context) {
		this.mcontext = context;
		noticeList = new ArrayList<MessageListMoel.DataBean>();
		inflater = LayoutInflater.from(mcontext);
		jumpHelper = new JumpHelper(mcontext);
		// Built once and shared by every row. The default_item drawable is shown while loading,
		// for an empty URL and on failure. Images are cached in memory and on disk and drawn by
		// FlexibleRoundedBitmapDisplayer.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_item)
				.showImageForEmptyUri(R.drawable.default_item)
				.showImageOnFail(R.drawable.default_item).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.displayer(new FlexibleRoundedBitmapDisplayer(Util.dip2px(mcontext, 5), 3))
				.build();
	}

	@Override
	public int getCount() {
		return noticeList.size();
	}

	@Override
	public Object getItem(int position) {
		return noticeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		LinearLayout mRootView;
		TextView notice_date_txt;//时间
		TextView notice_title_txt;//标题
		ImageView notice_new_img;//新消息标志：notice_new_img
		ImageView notice_img;
		TextView notice_content_txt;//内容
		TextView notice_fu_title_txt;
		RelativeLayout notice_lookover_rel;//查看更多
		TextView notice_lookover_txt;//查看更多
		SwipeLayout swipe_layout;
		LinearLayout ll_delete;

		public ViewHolder(View convertView) {
			mRootView = (LinearLayout) convertView.findViewById(R.id.root_view);
			notice_date_txt = (TextView) convertView
					.findViewById(R.id.notice_date_txt);
			notice_title_txt = (TextView) convertView
					.findViewById(R.id.notice_title_txt);
		  	notice_new_img=(ImageView) convertView.findViewById(R.id.notice_new_img);
			notice_img = (ImageView) convertView.findViewById(R.id.notice_img);
			notice_content_txt = (TextView) convertView
					.findViewById(R.id.notice_content_txt);
			notice_lookover_rel = (RelativeLayout) convertView
					.findViewById(R.id.notice_lookover_rel);
			notice_lookover_txt = (TextView) convertView
					.findViewById(R.id.notice_lookover_txt);
			swipe_layout = (SwipeLayout) convertView.findViewById(R.id.swipelayout);
			ll_delete = (LinearLayout) convertView.findViewById(R.id.ll_delete);
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView,final  ViewGroup parent) {
		final ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.driving_school_notice_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
			// Only new rows register their swipe layout through SwipeLayout.addSwipeView. The
			// delete handler later passes the same layout to removeSwipeView.
			SwipeLayout.addSwipeView(holder.swipe_layout);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String time = Util.times(noticeList.get(position).getCreateTime(),"yyyy-MM-dd HH:mm");
		holder.notice_date_txt.setText(time);
		holder.notice_title_txt.setText(noticeList.get(position).getTitle());
		// Read state 0 shows the new-message marker and any other value hides it. Both branches
		// set visibility because recycled rows keep their last setting, and the null checks let a
		// layout leave the marker out.
		if (noticeList.get(position).getReadState() == 0) {
			if (holder.notice_new_img != null) {
				holder.notice_new_img.setVisibility(View.VISIBLE);
			}
		} else {
			if (holder.notice_new_img != null) {
				holder.notice_new_img.setVisibility(View.GONE);
			}
		}

		holder.notice_content_txt.setText(noticeList.get(position).getSubtitle());
		String imgUrl = noticeList.get(position).getImage();
		// A null or empty URL hides the image view entirely instead of showing the placeholder.
		if (imgUrl != null && !"".equals(imgUrl)) {
			WindowManager wm = (WindowManager)mcontext.getSystemService(mcontext.WINDOW_SERVICE);
			DisplayMetrics metrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(metrics);
			// The width is the screen width minus 15 dp on each side, and the height keeps a 16:9
			// ratio. For example, on a 1080 px screen where 15 dp is 45 px, the width is 990 and
			// the height is (int)(990 / 1.7777778) = 556.
			int width = metrics.widthPixels - Util.dpToPx(mcontext,15)*2;
			ViewGroup.LayoutParams para = holder.notice_img.getLayoutParams();
			para.width = width;
			float ratio = 1.7777778f;
			para.height = (int) (width / ratio);
			holder.notice_img.setLayoutParams(para);
			ImageLoader.getInstance().displayImage(imgUrl, holder.notice_img, options);
			holder.notice_img.setVisibility(View.VISIBLE);
		} else {
			holder.notice_img.setVisibility(View.GONE);
		}
		// A new listener is set on every bind so that it carries this row's current position, not
		// the position the recycled view was created for.
		holder.mRootView.setOnClickListener(new ItemOnClick(position));
		holder.ll_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This call comes first because GetNewsDetails reads the item at this position
				// before the removal below shifts later items down one index.
				GetNewsDetails(position,noticeList.get(position).getId(),2);
				noticeList.remove(position);
				notifyDataSetChanged();
				SwipeLayout.removeSwipeView(holder.swipe_layout);
			}
		});
		return convertView;
	}

	/**
	 * 添加数据，isClearn 为 true 时先清空原有数据
	 */
	public void addGroup(List<MessageListMoel.DataBean> groupDate, boolean isClearn) {
		if (isClearn) {
			clearGroup();
		}

		noticeList.addAll(groupDate);
		notifyDataSetChanged();
	}

	/**
	 * 清空数据
	 */
	public void clearGroup() {
		noticeList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Holds the position captured at bind time. onClick looks the item up again when clicked, so
	 * it acts on whatever item is at that index by then.
	 */
	private class ItemOnClick implements View.OnClickListener {
		private int position;

		public ItemOnClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Nothing at all happens unless Util.isFastClick() returns true.
			if (Util.isFastClick()){
				GetNewsDetails(position, noticeList.get(position).getId(),1);
				// A non-empty url takes priority over app_url. Only when both are null or empty
				// does the item open in MessageDetailsActivity, passed as a Serializable under the
				// key "DataBean" with a slide-in transition.
				if(noticeList.get(position).getUrl()!=null&&!"".equals(noticeList.get(position).getUrl())){
					jumpHelper.jumpUrl(noticeList.get(position).getUrl(),"",false,null);
				}else if(noticeList.get(position).getApp_url()!=null&&!"".equals(noticeList.get(position).getApp_url())){
					jumpHelper.jumpUrl(noticeList.get(position).getApp_url(),"",false,null);
				}else{
					Intent intent = new Intent(mcontext, MessageDetailsActivity.class);
					Bundle mbundle = new Bundle();
					mbundle.putSerializable("DataBean", (Serializable) noticeList.get(position));
					intent.putExtras(mbundle);
					mcontext.startActivity(intent);
					mcontext.overridePendingTransition(
							R.anim.base_slide_right_in, R.anim.base_slide_remain);
				}
			}
		}
	}

	/**
	 * 向服务器提交消息状态，已读提交成功后刷新已读标志
	 */
	private void GetNewsDetails(final int position,int mid, final int readState) {
		if (Util.CheckNetwork(mcontext) && MyApplication.student != null) {
			final MessageListMoel.DataBean item = noticeList.get(position);
			com.solvero.exejia.api.Retrofit.getApiService().info(MyApplication.student.getStudent_id(), mid, readState)
					.enqueue(new Callback<MessageYdModel>(){

						@Override
						public void onResponse(Response<MessageYdModel> response, Retrofit retrofit) {
							// The local item is marked read only on HTTP 200 with body status 0
							// for a state-1 report. State-2 reports, other codes and failures
							// leave it unchanged.
							if (response.code() == 200){
								if (response.body().getStatus() == 0 && readState == 1){
									item.setReadState(1);
									notifyDataSetChanged();
								}
							}
						}

						@Override
						public void onFailure(Throwable t) {

						}
					});

		}
	}
}
