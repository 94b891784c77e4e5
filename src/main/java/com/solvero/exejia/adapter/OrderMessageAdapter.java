/*
 * Lists order and other notification messages with an unread marker and swipe-to-delete; rows are
 * filled by addGroup and bound in getView. Tapping a row on the course booking tab (page_table 1)
 * reports the message as read and opens the booking screen, while on any other tab it fetches a
 * detail URL and opens it in a web view. Delete and read reports both go through GetNewsDetails,
 * which calls the info endpoint with a read-state code: 1 for read, 2 for delete. Each successful
 * read report marks the item read locally and refreshes the list.
 */
package com.solvero.exejia.adapter;

import android.app.Activity;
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
import com.solvero.exejia.activity.MyHoursubscribeActivity;
import com.solvero.exejia.activity.WebViewActivity;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.MessageListMoel;
import com.solvero.exejia.model.MessageYdModel;
import com.solvero.exejia.util.LogUtils;
import com.solvero.exejia.util.ToastUtils;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.SwipeLayout;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class OrderMessageAdapter extends BaseAdapter {
	private Activity mcontext;
	private LayoutInflater inflater;
	private ArrayList<MessageListMoel.DataBean> orderMessageList;
	/**
	 * Picks the tap behaviour in ItemOnClick: 1 selects the course booking path, any other value
	 * the web detail path.
	 */
	private int page_table = 0;

	public OrderMessageAdapter(Activity mcontext, int page_table) {
		this.mcontext = mcontext;
		this.page_table = page_table;
		orderMessageList = new ArrayList<>();
		inflater = LayoutInflater.from(mcontext);
	}

	@Override
	public int getCount() {
		return orderMessageList.size();
	}

	@Override
	public Object getItem(int position) {
		return orderMessageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		final ViewHolder holder;
		if (null == view) {
			// Inflated with no parent, so layout params come from the row layout itself.
			view = inflater.inflate(R.layout.red_packet_message_item, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
			// Each newly inflated row registers its swipe layout once through SwipeLayout's static
			// addSwipeView; the delete handler unregisters it.
			SwipeLayout.addSwipeView(holder.swipe_layout);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The last row gets a 20dp bottom margin (15dp left and right, 2dp top); other rows put
		// back the bottom margin the layout had, so a recycled former last row loses the extra
		// space.
		if(position==(orderMessageList.size()-1)){
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.notice_lookover_rel.getLayoutParams();
			params.setMargins(Util.dip2px(mcontext, 15), Util.dip2px(mcontext, 2),
					Util.dip2px(mcontext, 15), Util.dip2px(mcontext, 20));
            holder.notice_lookover_rel.setLayoutParams(
					params);
		} else {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.notice_lookover_rel.getLayoutParams();
			params.bottomMargin = holder.defaultBottomMargin;
			holder.notice_lookover_rel.setLayoutParams(params);
		}
		// createTime is formatted with the pattern yyyy-MM-dd HH:mm by Util.times.
		final String createTime = Util.times((orderMessageList.get(position).getCreateTime()),"yyyy-MM-dd HH:mm");
		holder.notice_date_txt.setText(createTime);

		holder.notice_title_txt.setText(orderMessageList.get(position).getTitle());
		// A read state of 0 shows the new-message marker and any other value hides it; the null
		// checks allow a layout without that image.
		if (orderMessageList.get(position).getReadState() == 0) {
			if (holder.notice_new_img != null) {
				holder.notice_new_img.setVisibility(View.VISIBLE);
			}
		} else {
			if (holder.notice_new_img != null) {
				holder.notice_new_img.setVisibility(View.GONE);
			}
		}
		holder.notice_content_txt.setText(orderMessageList.get(position).getContent());
		// The position is captured at bind time; the list is refreshed after a delete, so rows are
		// rebound with current positions.
		holder.notice_lookover_rel.setOnClickListener(new ItemOnClick(position));

		holder.ll_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Must run before the remove: GetNewsDetails reads the item at this position
				// synchronously, and after removal that index would point at the next message or
				// past the end.
				GetNewsDetails(position, orderMessageList.get(position).getId(), 2);
				orderMessageList.remove(position);
				notifyDataSetChanged();
				SwipeLayout.removeSwipeView(holder.swipe_layout);
			}
		});
		return view;
	}

	public class ViewHolder{
		TextView notice_date_txt, notice_title_txt, notice_content_txt, notice_lookover_txt;
		ImageView notice_new_img;
		RelativeLayout notice_lookover_rel;
		SwipeLayout swipe_layout;
		LinearLayout ll_delete;
		int defaultBottomMargin;

		public ViewHolder(View view) {
			notice_date_txt = (TextView) view.findViewById(R.id.notice_date_txt);
			notice_title_txt = (TextView) view.findViewById(R.id.notice_title_txt);
			notice_new_img = (ImageView) view.findViewById(R.id.notice_new_img);
			notice_content_txt = (TextView) view.findViewById(R.id.notice_content_txt);
			notice_lookover_rel = view.findViewById(R.id.notice_lookover_rel);
			// Read once from the inflated layout so getView can restore it on rows that are no
			// longer last.
			defaultBottomMargin = ((LinearLayout.LayoutParams) notice_lookover_rel.getLayoutParams()).bottomMargin;
			notice_lookover_txt = view.findViewById(R.id.notice_lookover_txt);
			swipe_layout = view.findViewById(R.id.swipelayout);
			ll_delete = view.findViewById(R.id.ll_delete);
		}
	}

	private class ItemOnClick implements View.OnClickListener {
        private ViewHolder viewHolder;
		private int position;

		public ItemOnClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (page_table == 1) {// 课程预约消息列表
				if (Util.isFastClick()) {
					GetNewsDetails(position, orderMessageList.get(position).getId(), 1);
					mcontext.startActivity(new Intent(mcontext, MyHoursubscribeActivity.class));
					mcontext.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
				}
			} else {// 其他消息列表
				// Other tabs ignore the item and open whatever URL the server returns for detail
				// type 2.
				getUrl();
			}
		}
	}

	/**
	 * With isclean false the items are appended, which suits paged loading; with true the list
	 * holds only the new items.
	 */
	public void addGroup(List<MessageListMoel.DataBean> items,boolean isclean) {
		//是否需要清空
		if(isclean)
			clearGroup();
		orderMessageList.addAll(items);
		notifyDataSetChanged();
	}

	public void clearGroup() {
		orderMessageList.clear();
		notifyDataSetChanged();
	}

	// 获取消息详情地址
	private void getUrl() {
		if (Util.CheckNetwork(mcontext)) {
			// The request runs asynchronously; nothing happens until its callback, and without a
			// network only a toast is shown.
			com.solvero.exejia.api.Retrofit.getApiService().getUrl(2).enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
					if (response.body() == null) {
						LogUtils.d(response.body());
					} else {
						try {
							// string() reads the whole body and can be called only once; reading
							// it can throw the IOException handled below.
							String json = response.body().string();
							LogUtils.d("getUrl" + json);
							JSONObject obj;
							try {
								obj = new JSONObject(json);
								String status = obj.optString("status");
								String url = obj.optString("data");
								// A status of "0" opens WebViewActivity with the data field as the
								// "url" extra; any other status is silently ignored.
								if ("0".equals(status)) {
									Intent intent = new Intent(mcontext, WebViewActivity.class);
									intent.putExtra("url", url);
									mcontext.startActivity(intent);
									mcontext.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
								}
							} catch (JSONException e) {
								e.printStackTrace();

							}
						} catch (IOException e) {
							e.printStackTrace();
							LogUtils.d("解析失败");
						}
					}
				}

				@Override
				public void onFailure(Throwable t) {
					ToastUtils.show(mcontext, "服务器访问失败...");
				}
			});
		} else {
			ToastUtils.show(mcontext, "网络未连接，请重试...");
		}
	}

	// 查看新闻/课程预约详情(点击查看新闻，代表已查看)
	private void GetNewsDetails(final int position,int newId,final int readState) {
		if (Util.CheckNetwork(mcontext)) {
			// Without a logged-in student no request is sent, so neither the read nor the delete
			// is reported.
			if (MyApplication.student != null) {
				// Captured before the call so the callback updates the same object even if the
				// list changes or is cleared while the request is in flight.
				final MessageListMoel.DataBean item = orderMessageList.get(position);
				com.solvero.exejia.api.Retrofit.getApiService().info(MyApplication.student.getStudent_id(), newId, readState)
						.enqueue(new Callback<MessageYdModel>() {
					@Override
					public void onResponse(Response<MessageYdModel> response, Retrofit retrofit) {
						// Only a 200 response with status 0 counts as success; only a read report
						// (readState 1) then marks the item read and refreshes, which hides its
						// marker.
						if (response.code() == 200
								&& response.body().getStatus() == 0) {
							if(readState==1){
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

}
