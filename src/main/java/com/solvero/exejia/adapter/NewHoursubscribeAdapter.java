/*
 * Shows lesson slots in a RecyclerView, one row per slot plus one trailing row that is hidden, and
 * sets each row's button to one of four actions based on the slot's booking state and remaining
 * places. Data comes in through addGroup, which also stores the subject id, dates and flags that
 * later requests and launched screens reuse. Each accepted click stores the row index in
 * is_position and passes it to setButconfirmOncilk. That method either sends a Retrofit request
 * while a loading dialog is showing, or opens a payment or order screen with the slot passed as
 * the "keshi" extra. After a successful cancel, or a booking result with status "1", LoadData
 * fetches the schedule again and replaces the list through addGroup.
 */
package com.solvero.exejia.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.activity.BindingcoachActivity;
import com.solvero.exejia.activity.LessonAboutOrderActivity;
import com.solvero.exejia.activity.PaymentActivity;
import com.solvero.exejia.activity.ReservationSuccessActivity;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.BaseModel;
import com.solvero.exejia.model.BaseModels;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.HoursModel;
import com.solvero.exejia.model.HoursubscribeModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 约课
 */
public class NewHoursubscribeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Image settings for the coach avatar: the default drawable is shown while loading, for an
	 * empty URI and on failure, images are cached in memory and on disk, and a
	 * RoundedBitmapDisplayer with radius 300 rounds the picture.
	 */
	private DisplayImageOptions options;
	private Activity context;
	/**
	 * Rows owned by this adapter; addGroup appends to it, clearGroup empties it, and the positions
	 * captured by click listeners and dialogs index into it.
	 */
	private List<HoursubscribeModel.DataBean.ClassTypeInfoListBean.ScheduleListBean> listsize;
	/**
	 * Overwritten on every accepted click. The request callbacks read it when they run, not when
	 * the request was sent, so it points at whichever row was clicked last.
	 */
	private int is_position;
	/**
	 * kemu_id is sent with the booking and schedule requests and picks the class type in LoadData;
	 * type is set by popupDialog and passed to PaymentActivity as its "type" extra.
	 */
	private int kemu_id, type = 0;
	/**
	 * dateTime is forwarded as an extra to every launched screen, and dateys is the date sent to
	 * getSchedule; only the seven-argument addGroup sets either of them.
	 */
	private String dateTime, dateys;
	/**
	 * Loading dialog; it is null whenever none is showing, and showDialog and closeDialog depend
	 * on that.
	 */
	private Dialog dialog;
	private Dialog mCameraDialog;
	private Dialog mDialog;
	/**
	 * freePayOrder 0 makes a booking go through vipInsertOrder, while any other value opens
	 * LessonAboutOrderActivity instead. show_Corner 0 hides the corner image and 1 shows it.
	 */
	private int freePayOrder = 0, show_Corner;

	/**
	 * Needs an Activity, not just a Context, because the adapter starts activities, overrides
	 * their transitions and can finish the host screen.
	 */
	public NewHoursubscribeAdapter(Activity context) {
		this.context = context;
		listsize = new ArrayList<>();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_default)
				.showImageForEmptyUri(R.drawable.img_default)
				.showImageOnFail(R.drawable.img_default)
				.cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(300))
				.build();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
			// viewType is ignored, so the trailing extra row is inflated from the same layout as
			// the data rows.
			return  new ScheduleViewHolder(LayoutInflater.from(context).inflate(R.layout.hoursubscribe_new_listview, parent, false));

	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

			ScheduleViewHolder scheduleViewHolder = (ScheduleViewHolder) holder;
			// Only true for real slots; position == listsize.size() is the extra row added by
			// getItemCount, which goes to the else branch.
			if (position + 1 <= listsize.size()) {
				// re_appointment is not bound to a view in the holder
				if (scheduleViewHolder.re_appointment != null) {
					if (Integer.valueOf(1).equals(listsize.get(position).getIsCanYuekeMore())) {
						scheduleViewHolder.re_appointment.setVisibility(View.GONE);
					} else {
						scheduleViewHolder.re_appointment.setVisibility(View.GONE);
					}
				} else {
					listsize.get(position).getIsCanYuekeMore();
				}
				// Any value other than 0 or 1 leaves the visibility the recycled view already had.
				if(show_Corner==0){
					scheduleViewHolder.hours_head_img_redpackage.setVisibility(View.GONE);
				}else if(show_Corner==1){
					scheduleViewHolder.hours_head_img_redpackage.setVisibility(View.VISIBLE);
				}
				scheduleViewHolder.hours_coach_name_txt.setText(listsize.get(position).getCoach_name());
				ImageLoader.getInstance().displayImage(listsize.get(position).getImage(), scheduleViewHolder.hours_head_img, options);
				scheduleViewHolder.hours_time_txt.setText(listsize.get(position).getSchedule_date_time());
				scheduleViewHolder.hours_plate_txt.setText(listsize.get(position).getCar_num());
				// Holders are recycled, so the button is made clickable again here and each branch
				// below then sets its own state.
				scheduleViewHolder.cancel_or_appointment.setClickable(true);
				scheduleViewHolder.hours_layout.setVisibility(View.VISIBLE);
				// Type 1 shows getRest_number as the place count and type 2 shows
				// getPre_exam_number. The branches are tried in order: booked, free places, full
				// with interest allowed and not yet registered, full with interest not allowed,
				// already registered. For example, 0 places with is_registerorder 0 and
				// getI_want_yueke 1 gives a click type 3 button.
				if (listsize.get(position).getOrdinary_or_preexam() == 1) {//一般课程
					scheduleViewHolder.hours_placesnum_txt.setText("" + listsize.get(position).getRest_number());
					if (listsize.get(position).isIs_appointed() == true) {//已经预约、待付款、预约成功
						// Appointed state 1 gets the cancel action (type 1); any other state of a
						// booked slot gets the pay action (type 4).
						if (listsize.get(position).getAppointed_state() == 1) {//预约成功
							scheduleViewHolder.hours_hasbeen_txt.setVisibility(View.VISIBLE);
							scheduleViewHolder.hours_hasbeen_txt.setTextColor(context.getResources().getColor(R.color.hours_yiyue_success));
							scheduleViewHolder.hours_hasbeen_txt.setText("预约成功");
							scheduleViewHolder.cancel_or_appointment.setText("取消预约");
							scheduleViewHolder.cancel_or_appointment.setBackgroundResource(R.drawable.hours_cancel_bg);
							scheduleViewHolder.cancel_or_appointment.setClickable(true);
							scheduleViewHolder.cancel_or_appointment.setOnClickListener(new ItemOnClick(position, 1));
						} else {//待付款
							scheduleViewHolder.hours_hasbeen_txt.setVisibility(View.VISIBLE);
							scheduleViewHolder.hours_hasbeen_txt.setTextColor(context.getResources().getColor(R.color.hours_yiyue_prepay));
							scheduleViewHolder.hours_hasbeen_txt.setText("待付款");
							scheduleViewHolder.cancel_or_appointment.setText("去支付");
							scheduleViewHolder.cancel_or_appointment.setBackgroundResource(R.drawable.hours_cancel_bg);
							scheduleViewHolder.cancel_or_appointment.setClickable(true);
							scheduleViewHolder.cancel_or_appointment.setOnClickListener(new ItemOnClick(position, 4));

						}
					} else if (listsize.get(position).isIs_appointed() == false && Float.valueOf(listsize.get(position).getRest_number()) > 0) {//未约课、余位>0-----预约按钮
						scheduleViewHolder.hours_hasbeen_txt.setVisibility(View.GONE);
						scheduleViewHolder.cancel_or_appointment.setText("预约");
						scheduleViewHolder.cancel_or_appointment.setBackgroundResource(R.drawable.hours_cancel_bg);
						scheduleViewHolder.cancel_or_appointment.setClickable(true);
						scheduleViewHolder.cancel_or_appointment.setOnClickListener(new ItemOnClick(position, 2));
					} else if ((Float.valueOf(listsize.get(position).getRest_number()) <= 0) && listsize.get(position).is_registerorder() == 0 && listsize.get(position).getI_want_yueke() == 1) {//未约课  余位=0  -----我想约课 按钮
						scheduleViewHolder.hours_hasbeen_txt.setVisibility(View.GONE);
						scheduleViewHolder.cancel_or_appointment.setText("我想约课");
						scheduleViewHolder.cancel_or_appointment.setBackgroundResource(R.drawable.hours_cancel_bg);
						scheduleViewHolder.cancel_or_appointment.setClickable(true);
						scheduleViewHolder.cancel_or_appointment.setOnClickListener(new ItemOnClick(position, 3));
					} else if ((Float.valueOf(listsize.get(position).getRest_number()) <= 0) && listsize.get(position).getI_want_yueke() == 0) {
						scheduleViewHolder.hours_hasbeen_txt.setVisibility(View.GONE);
						scheduleViewHolder.cancel_or_appointment.setText("预约");
						scheduleViewHolder.cancel_or_appointment.setBackgroundResource(R.drawable.hours_cancel_bg);
						scheduleViewHolder.cancel_or_appointment.setClickable(false);
					} else if (listsize.get(position).is_registerorder() == 1) {
						scheduleViewHolder.hours_hasbeen_txt.setVisibility(View.GONE);
						scheduleViewHolder.cancel_or_appointment.setText("已提醒");
						scheduleViewHolder.cancel_or_appointment.setBackgroundResource(R.drawable.hours_cancel_bg);
						scheduleViewHolder.cancel_or_appointment.setClickable(false);
					}
				} else if (listsize.get(position).getOrdinary_or_preexam() == 2) {//预考
					scheduleViewHolder.hours_placesnum_txt.setText("" + listsize.get(position).getPre_exam_number());
					if (listsize.get(position).isIs_appointed() == true) {//已经预约、待付款、预约成功
						if (listsize.get(position).getAppointed_state() == 1) {//预约成功
							scheduleViewHolder.hours_hasbeen_txt.setVisibility(View.VISIBLE);
							scheduleViewHolder.hours_hasbeen_txt.setTextColor(context.getResources().getColor(R.color.hours_yiyue_success));
							scheduleViewHolder.hours_hasbeen_txt.setText("预约成功");
							scheduleViewHolder.cancel_or_appointment.setText("取消预约");
							scheduleViewHolder.cancel_or_appointment.setBackgroundResource(R.drawable.hours_cancel_bg);
							scheduleViewHolder.cancel_or_appointment.setClickable(true);
							scheduleViewHolder.cancel_or_appointment.setOnClickListener(new ItemOnClick(position, 1));
						} else {//待付款
							scheduleViewHolder.hours_hasbeen_txt.setVisibility(View.VISIBLE);
							scheduleViewHolder.hours_hasbeen_txt.setTextColor(context.getResources().getColor(R.color.hours_yiyue_prepay));
							scheduleViewHolder.hours_hasbeen_txt.setText("待付款");
							scheduleViewHolder.cancel_or_appointment.setText("去支付");
							scheduleViewHolder.cancel_or_appointment.setBackgroundResource(R.drawable.hours_cancel_bg);
							scheduleViewHolder.cancel_or_appointment.setClickable(true);
							scheduleViewHolder.cancel_or_appointment.setOnClickListener(new ItemOnClick(position, 4));
						}
					} else if (listsize.get(position).isIs_appointed() == false && Float.valueOf(listsize.get(position).getPre_exam_number()) > 0) {//未约课、余位>0-----预约按钮
						scheduleViewHolder.hours_hasbeen_txt.setVisibility(View.GONE);
						scheduleViewHolder.cancel_or_appointment.setText("预约");
						scheduleViewHolder.cancel_or_appointment.setBackgroundResource(R.drawable.hours_cancel_bg);
						scheduleViewHolder.cancel_or_appointment.setClickable(true);
						scheduleViewHolder.cancel_or_appointment.setOnClickListener(new ItemOnClick(position, 2));
					} else if ((Float.valueOf(listsize.get(position).getPre_exam_number()) <= 0) && listsize.get(position).is_registerorder() == 0 && listsize.get(position).getI_want_yueke() == 1) {//未约课  余位=0  -----我想约课 按钮
						scheduleViewHolder.hours_hasbeen_txt.setVisibility(View.GONE);
						scheduleViewHolder.cancel_or_appointment.setText("我想约课");
						scheduleViewHolder.cancel_or_appointment.setBackgroundResource(R.drawable.hours_cancel_bg);
						scheduleViewHolder.cancel_or_appointment.setClickable(true);
						scheduleViewHolder.cancel_or_appointment.setOnClickListener(new ItemOnClick(position, 3));
					} else if ((Float.valueOf(listsize.get(position).getPre_exam_number()) <= 0) && listsize.get(position).getI_want_yueke() == 0) {
						scheduleViewHolder.hours_hasbeen_txt.setVisibility(View.GONE);
						scheduleViewHolder.cancel_or_appointment.setText("预约");
						scheduleViewHolder.cancel_or_appointment.setBackgroundResource(R.drawable.hours_cancel_bg);
						scheduleViewHolder.cancel_or_appointment.setClickable(false);
					} else if (listsize.get(position).is_registerorder() == 1) {
						scheduleViewHolder.hours_hasbeen_txt.setVisibility(View.GONE);
						scheduleViewHolder.cancel_or_appointment.setText("已提醒");
						scheduleViewHolder.cancel_or_appointment.setBackgroundResource(R.drawable.hours_registered_bg);
						scheduleViewHolder.cancel_or_appointment.setClickable(false);
					}
				}
			} else {
				// INVISIBLE rather than GONE keeps the trailing row's height, so it works as blank
				// space after the last slot.
				scheduleViewHolder.hours_layout.setVisibility(View.INVISIBLE);
				scheduleViewHolder.cancel_or_appointment.setClickable(false);
			}


	}

	@Override
	public int getItemCount() {
			// One extra position for the hidden trailing row, so an empty list still reports a
			// count of 1.
			return listsize.size()+1;
	}

	/**
	 * 添加数据源
	 */
	public void addGroup(List<HoursubscribeModel.DataBean.ClassTypeInfoListBean.ScheduleListBean> listsizes, boolean isClear, int kemu_id, String dateTime, String dateys, int freePayOrder, int show_Corner) {
		// isClear true replaces the rows and false appends to them; either way
		// notifyDataSetChanged then redraws every row.
		if (isClear) {
			clearGroup();
		}
		this.show_Corner=show_Corner;
		this.kemu_id = kemu_id;
		listsize.addAll(listsizes);
		this.dateTime = dateTime;
		this.dateys = dateys;
		this.freePayOrder = freePayOrder;
		notifyDataSetChanged();
	}

	/**
	 * Used by LoadData; it leaves dateTime, dateys and freePayOrder as they were set by the other
	 * overload.
	 */
	public void addGroup(List<HoursubscribeModel.DataBean.ClassTypeInfoListBean.ScheduleListBean> listsizes, boolean isClear, int kemu_id, int show_Corner) {
		if (isClear) {
			clearGroup();
		}
		this.show_Corner=show_Corner;
		this.kemu_id = kemu_id;
		listsize.addAll(listsizes);
		notifyDataSetChanged();
	}
	/**
	 * 清空数据源
	 */
	public void clearGroup() {
		listsize.clear();
		notifyDataSetChanged();
	}

	/**
	 * 预约、我想约课、提醒我
	 * 1,取消预约，2预约，3，我想约课，4去支付
	 */
	private class ItemOnClick implements View.OnClickListener {
		/**
		 * position is captured when the row is bound; Click_type picks the branch in
		 * setButconfirmOncilk.
		 */
		private int position, Click_type;

		public ItemOnClick(int position, int Click_type) {
			this.position = position;
			this.Click_type = Click_type;
		}

		@Override
		public void onClick(View v) {
			// The click is acted on only when Util.isFastClick() returns true.
			if (Util.isFastClick()) {
				is_position = position;
				setButconfirmOncilk(position, Click_type);
			}
		}
	}

	/**
	 * Click_type 2 books, 1 cancels, 4 opens payment, and any other value goes to the final
	 * interest-registration branch.
	 */
	private void setButconfirmOncilk(final int position, final int Click_type) {
		if (Click_type == 2) {//预约
			if (freePayOrder == 0) {
				// The loading dialog is shown before the network check, so the no-network branch
				// below must close it again.
				showDialog("正在提交数据...");
				if (Util.CheckNetwork(context)) {
					// Sends the student id, the slot's schedule course id, its ordinary_or_preexam
					// type, kemu_id and a literal 0.
					com.solvero.exejia.api.Retrofit.getApiService().vipInsertOrder(MyApplication.student.getStudent_id(), listsize.get(is_position).getSchedule_course_id(),
							listsize.get(is_position).getOrdinary_or_preexam(), kemu_id, 0).enqueue(new Callback<ResponseBody>() {
						@Override
						public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
							closeDialog();
							if (response.code() == 200) {
								try {
									// The body is read once into a string, because an OkHttp
									// ResponseBody can be consumed only once. It is then parsed
									// twice: BaseModels for the status checks and HoursModel for
									// the data.
									String str = response.body().string();
									BaseModels baseModel = new Gson().fromJson(str, BaseModels.class);
									HoursModel hoursModel = new Gson().fromJson(str, HoursModel.class);
									// Status "0" opens ReservationSuccessActivity, "10" shows the
									// confirm dialog, "20" opens PaymentActivity with type 1, and
									// "1" shows a toast and reloads the schedule. Any other status
									// shows the message from each parsed model.
									if ("0".equals(hoursModel.getStatus())) {
										Intent in = new Intent(context, ReservationSuccessActivity.class);
										in.putExtra("type", 4);//4预约成功
										// When data or a field is missing, the extra is set to ""
										// so the success screen always gets both keys.
										if (hoursModel.getData() != null && hoursModel.getData().getOrder_sn() != null) {
											in.putExtra("order_number", hoursModel.getData().getOrder_sn());
										} else {
											in.putExtra("order_number", "");
										}
										if (hoursModel.getData() != null && hoursModel.getData().getOut_trade_no() != null) {
											in.putExtra("out_trade_no", hoursModel.getData().getOut_trade_no());
										} else {
											in.putExtra("out_trade_no", "");
										}
										in.putExtra("yemian", 1);
										in.putExtra("dateTime", dateTime);
										Bundle bundle = new Bundle();
										bundle.putSerializable("keshi", listsize.get(position));
										in.putExtras(bundle);
										context.startActivity(in);
									} else if ("10".equals(baseModel.getStatus())) {
										popupDialog(hoursModel, position, Click_type);
									} else if ("20".equals(baseModel.getStatus())) {
										Intent in = new Intent(context, PaymentActivity.class);
										in.putExtra("type", 1);
										in.putExtra("order_number", hoursModel.getData().getOrder_sn());
										in.putExtra("out_trade_no", hoursModel.getData().getOut_trade_no());
										in.putExtra("dateTime", dateTime);
										in.putExtra("yemian", 1);
										Bundle bundle = new Bundle();
										bundle.putSerializable("keshi", listsize.get(position));
										in.putExtras(bundle);
										context.startActivity(in);
										MyToast.showToast(context, hoursModel.getMsg());
									} else if ("1".equals(baseModel.getStatus())) {
										MyToast.showToast(context, baseModel.getMsg());
										LoadData();
									} else {
										if (hoursModel != null) {
											MyToast.showToast(context, hoursModel.getMsg());
										}
										if (baseModel != null) {
											MyToast.showToast(context, baseModel.getMsg());
										}
									}
								} catch (IOException e) {
									e.printStackTrace();
									MyToast.showToast(context, "操作失败，请稍后重试！");
								}
							} else {
								MyToast.showToast(context, "操作失败，请稍后重试！");
							}
						}

						@Override
						public void onFailure(Throwable t) {
							closeDialog();
							MyToast.showToast(context, t.getMessage());
						}
					});
				} else {
					closeDialog();
					MyToast.showToast(context, "网络链接失败，请检查网络！");
				}
			} else {
				// With freePayOrder set, no request is made here; the order screen gets dateTime,
				// kemu_id and the slot.
				Intent in = new Intent(context, LessonAboutOrderActivity.class);
				in.putExtra("dateTime", dateTime);
				in.putExtra("kemu_id", kemu_id);
				Bundle bundle = new Bundle();
				bundle.putSerializable("keshi", listsize.get(position));
				in.putExtras(bundle);
				context.startActivity(in);
				context.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			}
		} else if (Click_type == 1) {//取消预约
			showDialog("正在提交数据...");
			if (Util.CheckNetwork(context)) {
				// Cancelling is keyed by the order_sn stored on the row.
				com.solvero.exejia.api.Retrofit.getApiService().vipQuitMyOrder(MyApplication.student.getStudent_id(), listsize.get(is_position).getOrder_sn()).enqueue(new Callback<HoursModel>() {
					@Override
					public void onResponse(Response<HoursModel> response, Retrofit retrofit) {
						closeDialog();
						if (response.code() == 200) {
							HoursModel hoursModel = response.body();
							if ("0".equals(hoursModel.getStatus())) {
								MyToast.showToast(context, "取消预约成功");
								// The row is marked unbooked and redrawn right away; LoadData then
								// replaces the whole list with server data.
								listsize.get(is_position).setIs_appointed(false);
								notifyDataSetChanged();
								LoadData();
							} else if ("10".equals(hoursModel.getStatus()) || "20".equals(hoursModel.getStatus())) {
								if ("10".equals(hoursModel.getStatus())) {
									popupDialog(hoursModel, position, Click_type);
								} else if ("20".equals(hoursModel.getStatus())) {
									Intent in = new Intent(context, PaymentActivity.class);
									in.putExtra("type", 2);
									in.putExtra("order_number", hoursModel.getData().getOrder_sn());
									in.putExtra("out_trade_no", hoursModel.getData().getOut_trade_no());
									in.putExtra("dateTime", dateTime);
									in.putExtra("yemian", 1);
									Bundle bundle = new Bundle();
									bundle.putSerializable("keshi", listsize.get(position));
									in.putExtras(bundle);
									context.startActivity(in);
									MyToast.showToast(context, hoursModel.getMsg());
								}
							} else {
								MyToast.showToast(context, hoursModel.getMsg());
							}
						} else {
							MyToast.showToast(context, "操作失败，请稍后重试！");
						}
					}

					@Override
					public void onFailure(Throwable t) {
						closeDialog();
						MyToast.showToast(context, t.getMessage());
					}
				});
			} else {
				closeDialog();
				MyToast.showToast(context, "网络链接失败，请检查网络！");
			}
		} else if (Click_type == 4) {//去支付
			// No request is made; the row's order_sn is passed as both order_number and
			// out_trade_no, whereas the server-response paths take out_trade_no from
			// getOut_trade_no.
			Intent in = new Intent(context, PaymentActivity.class);
			in.putExtra("type", 1);
			in.putExtra("order_number", listsize.get(is_position).getOrder_sn());
			Logger.e(listsize.get(is_position).getOrder_sn() + "///");
			in.putExtra("out_trade_no", listsize.get(is_position).getOrder_sn());
			in.putExtra("dateTime", dateTime);
			in.putExtra("yemian", 1);
			Bundle bundle = new Bundle();
			bundle.putSerializable("keshi", listsize.get(position));
			in.putExtras(bundle);
			context.startActivity(in);
		} else {//我想约课
			showDialog("正在提交数据...");
			if (Util.CheckNetwork(context)) {
				// Registers interest using the student id, course id and ordinary_or_preexam,
				// without kemu_id.
				com.solvero.exejia.api.Retrofit.getApiService().IwantRegister(MyApplication.student.getStudent_id(), listsize.get(is_position).getSchedule_course_id(),
						listsize.get(is_position).getOrdinary_or_preexam()).enqueue(new Callback<BaseModel>() {
					@Override
					public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
						closeDialog();
						if (response.code() == 200) {
							BaseModel baseModel = response.body();
							// Here the status is an int compared with 0, unlike the string
							// statuses above. On success the row gets is_registerorder 1, so a
							// full slot that allows interest now fails the type 3 test and rebinds
							// as the disabled already-registered label.
							if (baseModel.getStatus() == 0) {
								RegistrationDialog();
								listsize.get(is_position).setIs_registerorder(1);
								notifyDataSetChanged();
							} else {
								MyToast.showToast(context, baseModel.getMsg());
							}
						} else {
							MyToast.showToast(context, "操作失败，请稍后重试！");
						}
					}

					@Override
					public void onFailure(Throwable t) {
						closeDialog();
						MyToast.showToast(context, t.getMessage());
					}
				});
			} else {
				closeDialog();
				MyToast.showToast(context, "网络链接失败，请检查网络！");
			}
		}
	}

	/**
	 * 显示进度框
	 *
	 * @param text
	 */
	public void showDialog(String text) {
		// Only one loading dialog exists at a time; a call while one is showing does nothing, even
		// with different text.
		if (dialog == null) {
			dialog = Util.createLoadingDialog(context, text);
			dialog.show();
		}
	}

	/**
	 * 关闭进度框
	 */
	public void closeDialog() {
		// Setting the field back to null lets the next showDialog create a fresh dialog.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * 提醒弹出dialog
	 */
	private void RegistrationDialog() {
		// A new dialog is built on every call and stored in mCameraDialog so the shared listener
		// can dismiss it.
		mCameraDialog = new Dialog(context, R.style.my_dialog);
		mCameraDialog
				.getWindow().setBackgroundDrawableResource(R.color.kong);
		LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.layout_registration_control, null);
		//初始化视图
		root.findViewById(R.id.register_dialog_btn).setOnClickListener(registrationDialogbtnlistener);
		root.findViewById(R.id.register_dialog_cancel_img).setOnClickListener(registrationDialogbtnlistener);
		mCameraDialog.setContentView(root);
		mCameraDialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = mCameraDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = -20; // 新位置Y坐标
		// The dialog spans the full screen width, and its height wraps the inflated layout.
		lp.width = context.getResources().getDisplayMetrics().widthPixels; // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		lp.alpha = 9.0f; // 透明度
		root.measure(0, 0);
		dialogWindow.setAttributes(lp);
		mCameraDialog.show();
	}

	/**
	 * Shared by both controls of the interest dialog; either id only dismisses mCameraDialog.
	 */
	private View.OnClickListener registrationDialogbtnlistener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.register_dialog_btn:
					if (mCameraDialog != null) {
						mCameraDialog.dismiss();
					}
					break;
				case R.id.register_dialog_cancel_img:
					if (mCameraDialog != null) {
						mCameraDialog.dismiss();
					}
					break;
			}
		}
	};

	/**
	 * 弹出dialog
	 */
	private void popupDialog(final HoursModel hoursModel, final int position, int Click_type) {
		// Builds a confirm dialog that shows the server message. Its continue button opens
		// PaymentActivity with the order fields from hoursModel and the slot at position.
		mDialog = new Dialog(context, R.style.my_dialog);
		// 初始化视图
		View contentView = LayoutInflater.from(context).inflate(R.layout.hoursubscribe_hint_dialog, null);
		TextView prompt_content_1 = (TextView) contentView.findViewById(R.id.prompt_content_1);
		Button btn_back_wallet = (Button) contentView.findViewById(R.id.btn_back_wallet);
		// type is an adapter field: 2 when cancelling (Click_type 1), otherwise 1 for a booking.
		type = Click_type == 1 ? 2 : 1;
		btn_back_wallet.setText("继续");

		prompt_content_1.setText(hoursModel.getMsg());
		contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			}
		});
		contentView.findViewById(R.id.btn_back_wallet).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View s) {
				// The continue button is also gated by Util.isFastClick, and the dialog is
				// dismissed before the payment screen starts.
				if (Util.isFastClick()) {
					if (mDialog != null) {
						mDialog.dismiss();
					}
					Intent in = new Intent(context, PaymentActivity.class);
					in.putExtra("type", type);
					in.putExtra("order_number", hoursModel.getData().getOrder_sn());
					in.putExtra("out_trade_no", hoursModel.getData().getOut_trade_no());
					in.putExtra("dateTime", dateTime);
					in.putExtra("yemian", 1);
					Bundle bundle = new Bundle();
					bundle.putSerializable("keshi", listsize.get(position));
					in.putExtras(bundle);
					context.startActivity(in);
				}
			}
		});
		mDialog.setContentView(contentView);
		// Touches outside the dialog do not dismiss it; the cancel and continue buttons close it.
		mDialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = mDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		mDialog.setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = -20; // 新位置Y坐标
		lp.width = context.getResources().getDisplayMetrics().widthPixels; // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		lp.alpha = 9.0f; // 透明度
		contentView.measure(0, 0);
		mDialog.show();
	}

	/**
	 * 加载数据
	 */
	private void LoadData() {
		// Fetches the schedule for the stored dateys and kemu_id, then rebuilds the rows from the
		// result.
		if (Util.CheckNetwork(context)) {
			com.solvero.exejia.api.Retrofit.getApiService().getSchedule(MyApplication.student.getStudent_id(), dateys, kemu_id).enqueue(new Callback<HoursubscribeModel>() {
				@Override
				public void onResponse(Response<HoursubscribeModel> response, Retrofit retrofit) {
					if (response.code() == 200) {
						HoursubscribeModel hoursubscribeModel = response.body();
						if (hoursubscribeModel.getStatus() == 0) {
							// Keeps the last class type whose lesson_id equals kemu_id and falls
							// back to index 0 when none match. For example, lesson ids [2, 3] with
							// kemu_id 3 give index 1, and kemu_id 5 gives 0.
							int classTypeIndex = 0;
							for (int i = 0; i < hoursubscribeModel.getData().getClassTypeInfoList().size(); i++) {
								if (hoursubscribeModel.getData().getClassTypeInfoList().get(i).getLesson_id() == kemu_id) {
									classTypeIndex = i;
								}
							}
							// isClear true replaces the rows, and show_Corner is taken from the
							// new response; dateTime, dateys and freePayOrder keep their earlier
							// values.
							addGroup(hoursubscribeModel.getData().getClassTypeInfoList().get(classTypeIndex).getScheduleList(), true, kemu_id, hoursubscribeModel.getData().getShow_Corner());
						} else if (hoursubscribeModel.getStatus() == 99999) {
							MyToast.showToast(context, "绑定教练");
							Intent in = new Intent(context, BindingcoachActivity.class);
							MyApplication.hoursubscribeModel = hoursubscribeModel;
							context.startActivity(in);
							CloseMe.getInstance().Remove(context);
							context.finish();
							context.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
						} else {
							MyToast.showToast(context, hoursubscribeModel.getMsg());
						}
					} else {
						MyToast.showToast(context, "数据加载失败！");
					}
				}

				@Override
				public void onFailure(Throwable t) {
					MyToast.showToast(context, t.getMessage());
				}
			});
		} else {
			MyToast.showToast(context, "网络链接失败，请检查网络！");
		}
	}
	/**
	 * Looks up each row's views once, when the row is inflated, so onBindViewHolder only fills
	 * them in.
	 */
	protected class ScheduleViewHolder extends RecyclerView.ViewHolder {
		protected LinearLayout hours_layout;
		protected TextView hours_coach_name_txt;
		protected ImageView hours_head_img;
		protected ImageView hours_head_img_redpackage;
		protected TextView hours_time_txt;
		protected TextView hours_plate_txt;
		protected TextView hours_placesnum_txt;
		protected TextView hours_hasbeen_txt;
		private Button re_appointment;
		private Button cancel_or_appointment;
		public ScheduleViewHolder(View itemView) {
			super(itemView);
			hours_layout = (LinearLayout) itemView.findViewById(R.id.hours_layout);
			hours_coach_name_txt = (TextView) itemView.findViewById(R.id.hours_coach_name_txt);
			hours_head_img = (ImageView) itemView.findViewById(R.id.hours_head_img);
			hours_head_img_redpackage= (ImageView) itemView.findViewById(R.id.hours_head_img_redpackage);
			hours_time_txt = (TextView) itemView.findViewById(R.id.hours_time_txt);
			hours_plate_txt = (TextView) itemView.findViewById(R.id.hours_plate_txt);
			hours_placesnum_txt = (TextView) itemView.findViewById(R.id.hours_placesnum_txt);
			hours_hasbeen_txt = (TextView) itemView.findViewById(R.id.hours_hasbeen_txt);
			cancel_or_appointment = (Button) itemView.findViewById(R.id.cancel_or_appointment);
		}
	}

}
