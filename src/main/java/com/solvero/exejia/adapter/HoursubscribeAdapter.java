/*
 * Shows a driving-lesson schedule as a RecyclerView list and turns each row's booking state into a
 * status label and an action button. The host first fills the list with addGroup. onBindViewHolder
 * then picks, per row, a click type (1 cancel, 2 book, 3 ask for a reminder when full, 4 pay) and
 * wraps it in ItemOnClick. ItemOnClick stores the row in the shared is_position field before
 * calling setButconfirmOncilk, which starts the matching Retrofit request or payment screen. A
 * booking may first pass a once-per-day review prompt (requestIsPingjia, popupPingjiaDialog) and
 * then reaches yuyue. Successful cancels and some booking replies reload the list through
 * LoadData, which refills it with addGroup.
 */
package com.solvero.exejia.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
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
import com.solvero.exejia.activity.PinglunPublishActivity;
import com.solvero.exejia.activity.ReservationSuccessActivity;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.BaseModel;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.HoursModel;
import com.solvero.exejia.model.HoursubscribeModel;
import com.solvero.exejia.model.MyHoursubscribeModel;
import com.solvero.exejia.model.MyPingjiaModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.ResponseBody;
import com.xujiaji.happybubble.BubbleDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 课时预约列表适配器
 */
public class HoursubscribeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Turns the current time into an eight-digit year-month-day string. Two bookings on the same
     * calendar day produce equal strings, which is how setButconfirmOncilk tells whether the
     * review prompt was already shown today.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    /**
     * SharedPreferences key under which popupPingjiaDialog stores the day string of the last
     * review prompt.
     */
    private static final String dateKey = "pingjia_date";
    /**
     * Corner-badge flag from the server. 0 hides the red-package badge on every row and 1 shows
     * it; any other value leaves the badge as the recycled view last had it.
     */
    private int show_Corner;
    /**
     * Booking details returned by the review check in requestIsPingjia, handed to
     * PinglunPublishActivity when the user chooses to write a review.
     */
    private MyHoursubscribeModel.DataBean.ListBean listBean;

    /**
     * Used both as the Context for inflating and dialogs and as the Activity that starts screens,
     * applies transitions and is finished by LoadData.
     */
    private Activity context;
    /**
     * Rows currently shown; getItemCount reports one more than this size, so the last adapter
     * position has no backing element.
     */
    private List<HoursubscribeModel.DataBean.ClassTypeInfoListBean.ScheduleListBean> listsize;
    /**
     * Passed as the "dateTime" extra to every payment, order and success screen. Only the
     * seven-argument addGroup sets it, so a reload through the four-argument overload keeps the
     * previous value.
     */
    private String dateTime;
    /**
     * Date parameter sent with the getScheduleNew request in LoadData. Like dateTime, only the
     * seven-argument addGroup assigns it.
     */
    private String dateys;
    private DisplayImageOptions options;
    /**
     * Reminder-confirmation dialog; RegistrationDialog replaces it on each call, and the shared
     * click listener dismisses whichever one is current.
     */
    private Dialog mCameraDialog;
    /**
     * Row index of the last accepted click. ItemOnClick writes it before dispatching, and the
     * request methods read their row through it rather than through their own position argument.
     */
    private int is_position;
    /**
     * PaymentActivity type chosen by popupDialog and read later by its continue button.
     */
    private int type = 0;
    /**
     * 0 makes yuyue place the order through insertOrder; any other value skips the request and
     * opens LessonAboutOrderActivity directly.
     */
    private int freePayOrder = 0;
    /**
     * Subject or lesson id sent with schedule and order requests; LoadData also uses it to choose
     * which class-type list to show.
     */
    private int kemu_id;
    private SharedPreferences preferences;
    /**
     * Loading dialog owned by showDialog and closeDialog; a null value means none is on screen.
     */
    private Dialog dialog;
    /**
     * Review prompt, built on the first popupPingjiaDialog call and reused after that.
     */
    private Dialog pingjiaDialog;

    /**
     * Server-hint dialog built anew by each popupDialog call.
     */
    private Dialog mDialog;


    /**
     * Image options show the default drawable while loading, for an empty URI and on failure,
     * cache in memory and on disk, and round corners with a radius of 300. The "sysinfo"
     * preferences hold the review-prompt day.
     */
    public HoursubscribeAdapter(Activity context) {
        this.context = context;
        this.listsize = new ArrayList<>();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(300))
                .build();
        preferences = context.getSharedPreferences("sysinfo", Context.MODE_PRIVATE);
    }

    /**
     * Every position, including the trailing blank one, uses the same row layout and
     * ScheduleViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScheduleViewHolder(LayoutInflater.from(context).inflate(R.layout.hoursubscribe_listview, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Bound views are recycled, so each branch below resets the visibility, text, colour and
        // listeners it relies on instead of trusting the holder's earlier state.
        final ScheduleViewHolder mHolder = (ScheduleViewHolder) holder;
        // The pre-exam marker starts hidden and only the pre-exam branch (ordinary_or_preexam 2)
        // shows it again.
        mHolder.kaoqianStateTxt.setVisibility(View.GONE);
        // Positions 0 to size-1 map to list rows. The extra position from getItemCount falls to
        // the else branch at the end and is drawn as an invisible row.
        if ((position + 1) <= listsize.size()) {
            // Boxed value that may be null. Only a non-null 1 unlocks the extra "book again"
            // button on a booked row.
            Integer isCanYuekeMore = listsize.get(position).getIsCanYuekeMore();
            // The book-again button is hidden by default and shown only in the two booked-state
            // branches below.
            mHolder.re_appointment.setVisibility(View.GONE);
            if (show_Corner == 0) {
                mHolder.hours_head_img_redpackage.setVisibility(View.GONE);
            } else if (show_Corner == 1) {
                mHolder.hours_head_img_redpackage.setVisibility(View.VISIBLE);
            }
            // The remark block appears only for a non-empty coach remark; null and "" both hide
            // it.
            if (listsize.get(position).getCoach_remark() != null && listsize.get(position).getCoach_remark().length() > 0) {
                mHolder.hours_coach_remark_rel.setVisibility(View.VISIBLE);
                mHolder.hours_coach_remark_txt.setText(listsize.get(position).getCoach_remark());
            } else {
                mHolder.hours_coach_remark_rel.setVisibility(View.GONE);
            }
            // Closed-lesson rows compare is_close with the string "1", with a null check first.
            // The row shows the close reason, a "停课" label and the coach, time and plate, and it
            // hides both the seat count and the action button.
            if (listsize.get(position).getIs_close() != null && listsize.get(position).getIs_close().equals("1")) {
                mHolder.hours_layout.setVisibility(View.VISIBLE);
                mHolder.stop_reason.setVisibility(View.VISIBLE);
                mHolder.hours_hasbeen_txt.setVisibility(View.GONE);
                mHolder.stop_reason.setText("停课原因：" + listsize.get(position).getClose_reason());
                mHolder.cancel_or_appointment.setVisibility(View.GONE);
                mHolder.hours_hasbeen_txt.setVisibility(View.VISIBLE);
                mHolder.hours_hasbeen_txt.setText("停课");
                mHolder.hours_hasbeen_txt.setTextColor(context.getResources().getColor(R.color.hours_yiyue_prepay));
                mHolder.hours_coach_name_txt.setText(listsize.get(position).getCoach_name());
                ImageLoader.getInstance().displayImage(listsize.get(position).getImage(), mHolder.hours_head_img, options);
                mHolder.hours_time_txt.setText(listsize.get(position).getSchedule_date_time());
                mHolder.hours_plate_txt.setText("车牌:" + listsize.get(position).getCar_num());
                mHolder.hours_placesnum_label.setVisibility(View.GONE);
                mHolder.hours_placesnum_txt.setVisibility(View.GONE);
            } else {
                // Open lesson: restores the views a closed-row bind may have hidden before filling
                // in coach, avatar, time and plate.
                mHolder.hours_layout.setVisibility(View.VISIBLE);
                mHolder.stop_reason.setVisibility(View.GONE);
                mHolder.hours_hasbeen_txt.setVisibility(View.VISIBLE);
                mHolder.hours_placesnum_label.setVisibility(View.VISIBLE);
                mHolder.hours_placesnum_txt.setVisibility(View.VISIBLE);
                mHolder.hours_coach_name_txt.setText(listsize.get(position).getCoach_name());
                ImageLoader.getInstance().displayImage(listsize.get(position).getImage(), mHolder.hours_head_img, options);
                mHolder.hours_time_txt.setText(listsize.get(position).getSchedule_date_time());
                mHolder.hours_plate_txt.setText("车牌:" + listsize.get(position).getCar_num());
                mHolder.cancel_or_appointment.setClickable(true);
                // length() counts characters of the text just set. A name longer than five
                // characters gets the highlight colour and a tap opens a bubble with the full
                // name; shorter names get the plain colour.
                if (mHolder.hours_coach_name_txt.length() > 5) {
                    mHolder.hours_coach_name_txt.setTextColor(context.getResources().getColor(R.color.hours_yiyue_success));
                    mHolder.hours_coach_name_txt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            View bubbleView = LayoutInflater.from(context).inflate(R.layout.activity_yueke_dialog_layout, null);
                            TextView nameTxt = (TextView) bubbleView.findViewById(R.id.yueke_dialog_text);
                            // Reads the name again from listsize at click time using the position
                            // captured at bind time.
                            nameTxt.setText(listsize.get(position).getCoach_name());
                            BubbleDialog bubbleDialog = new BubbleDialog(context);
                            bubbleDialog.setBubbleContentView(bubbleView);
                            bubbleDialog.setClickedView(mHolder.hours_coach_name_txt);
                            bubbleDialog.show();
                        }
                    });
                } else {
                    mHolder.hours_coach_name_txt.setTextColor(context.getResources().getColor(R.color.txt_0));
                    // Removes any bubble listener left by an earlier bind of this recycled holder.
                    mHolder.hours_coach_name_txt.setOnClickListener(null);
                }
                // Ordinary lesson: the seat count comes from rest_number, and the button depends
                // on booking state, remaining seats and reminder flags.
                if (listsize.get(position).getOrdinary_or_preexam() == 1) {
                    // Drops a fractional part made only of zeros. "3.00" becomes "3", while "2.50"
                    // keeps its decimals because one digit after the dot is not '0'. A value
                    // without a dot is shown as it is.
                    String restNum = listsize.get(position).getRest_number();
                    if (restNum != null && (restNum.indexOf(".") >= 0)) {
                        int indexOf = restNum.indexOf(".");
                        boolean isDecimal = false;
                        for (int index = indexOf + 1; index < restNum.length(); index++) {
                            if (restNum.charAt(index) != '0') {
                                isDecimal = true;
                            }
                        }
                        if (!isDecimal) {
                            restNum = restNum.substring(0, indexOf);
                        }
                    }
                    // String concatenation shows the value as text.
                    mHolder.hours_placesnum_txt.setText("" + restNum);

                    // Booked rows switch on appointed_state: 1 success with cancel, 0 awaiting
                    // payment with pay, 7 payment being confirmed with no button, 2 lesson done
                    // with no button, anything else a non-clickable book button.
                    if (listsize.get(position).isIs_appointed()) {  //判断是否预约
                        if (listsize.get(position).getAppointed_state() == 1) {     //判断预约状态是不是 已预约
                            mHolder.hours_hasbeen_txt.setVisibility(View.VISIBLE);
                            mHolder.hours_hasbeen_txt.setTextColor(context.getResources().getColor(R.color.hours_yiyue_success)); //设置字体颜色
                            mHolder.hours_hasbeen_txt.setText("预约成功");
                            mHolder.cancel_or_appointment.setVisibility(View.VISIBLE);
                            mHolder.cancel_or_appointment.setText("取消预约");
                            mHolder.cancel_or_appointment.setBackgroundResource(R.drawable.hours_cancel_bg);
                            mHolder.cancel_or_appointment.setClickable(true);
                            // Click type 1 routes to the cancel request in setButconfirmOncilk.
                            mHolder.cancel_or_appointment.setOnClickListener(new ItemOnClick(position, 1));
                            //1是预约取消点击事件  2是预约事件
                            if (isCanYuekeMore != null && isCanYuekeMore == 1) {
                                mHolder.re_appointment.setVisibility(View.VISIBLE);
                                mHolder.re_appointment.setClickable(true);
                                mHolder.re_appointment.setOnClickListener(new ItemOnClick(position, 2));
                            }
                        } else if (listsize.get(position).getAppointed_state() == 0) {//判断预约待付款
                            mHolder.hours_hasbeen_txt.setVisibility(View.VISIBLE);
                            mHolder.hours_hasbeen_txt.setTextColor(context.getResources().getColor(R.color.hours_yiyue_prepay)); //设置字体颜色
                            mHolder.hours_hasbeen_txt.setText("待付款");
                            mHolder.cancel_or_appointment.setVisibility(View.VISIBLE);
                            mHolder.cancel_or_appointment.setText("去支付");
                            mHolder.cancel_or_appointment.setBackgroundResource(R.drawable.hours_cancel_bg);
                            mHolder.cancel_or_appointment.setClickable(true);
                            // Click type 4 opens PaymentActivity for this row's order without a
                            // network request.
                            mHolder.cancel_or_appointment.setOnClickListener(new ItemOnClick(position, 4));//去支付点击事件
                        } else if (listsize.get(position).getAppointed_state() == 7) {
                            mHolder.hours_hasbeen_txt.setVisibility(View.VISIBLE);
                            mHolder.hours_hasbeen_txt.setTextColor(context.getResources().getColor(R.color.hours_yiyue_prepay)); //设置字体颜色
                            mHolder.hours_hasbeen_txt.setText("支付确认中...");
                            mHolder.cancel_or_appointment.setVisibility(View.GONE);
                            mHolder.cancel_or_appointment.setClickable(false);
                        } else if (listsize.get(position).getAppointed_state() == 2) {
                            mHolder.hours_hasbeen_txt.setVisibility(View.VISIBLE);
                            mHolder.hours_hasbeen_txt.setTextColor(context.getResources().getColor(R.color.hours_yiyue_prepay)); //设置字体颜色
                            mHolder.hours_hasbeen_txt.setText("   已上课        ");
                            mHolder.cancel_or_appointment.setVisibility(View.GONE);
                            mHolder.cancel_or_appointment.setClickable(false);

                        } else {
                            // Unknown booked state: the button reads "预约" but is not clickable,
                            // and no listener is set here.
                            mHolder.hours_hasbeen_txt.setVisibility(View.GONE);
                            mHolder.cancel_or_appointment.setVisibility(View.VISIBLE);
                            mHolder.cancel_or_appointment.setText("预约");
                            mHolder.cancel_or_appointment.setBackgroundResource(R.drawable.hours_cancel_bg);
                            mHolder.cancel_or_appointment.setClickable(false);
                        }
                    } else if (!listsize.get(position).isIs_appointed() && (Float.valueOf(listsize.get(position).getRest_number()) > 0)) {//判断未预约且剩余名额大于0
                        mHolder.hours_hasbeen_txt.setVisibility(View.GONE);
                        mHolder.cancel_or_appointment.setVisibility(View.VISIBLE);
                        mHolder.cancel_or_appointment.setText("预约");
                        mHolder.cancel_or_appointment.setBackgroundResource(R.drawable.hours_cancel_bg);
                        mHolder.cancel_or_appointment.setClickable(true);
                        mHolder.cancel_or_appointment.setOnClickListener(new ItemOnClick(position, 2));
                    } else if (Float.valueOf(listsize.get(position).getRest_number()) <= 0 && listsize.get(position).is_registerorder() == 0 && listsize.get(position).getI_want_yueke() == 1) {//判断剩余名额小于等于0且未提醒过
                        mHolder.hours_hasbeen_txt.setVisibility(View.GONE);
                        mHolder.cancel_or_appointment.setVisibility(View.VISIBLE);
                        mHolder.cancel_or_appointment.setText("我想约课");
                        mHolder.cancel_or_appointment.setBackgroundResource(R.drawable.hours_cancel_bg);
                        mHolder.cancel_or_appointment.setClickable(true);
                        mHolder.cancel_or_appointment.setOnClickListener(new ItemOnClick(position, 3));
                    } else if (Float.valueOf(listsize.get(position).getRest_number()) <= 0 && listsize.get(position).getI_want_yueke() == 0) {//为0就禁止点击
                        mHolder.hours_hasbeen_txt.setVisibility(View.GONE);
                        mHolder.cancel_or_appointment.setVisibility(View.VISIBLE);
                        mHolder.cancel_or_appointment.setText("已约完");
                        mHolder.cancel_or_appointment.setBackgroundResource(R.drawable.hours_cancel_bg);
                        mHolder.cancel_or_appointment.setClickable(false);
                    } else if (listsize.get(position).is_registerorder() == 1) {
                        mHolder.hours_hasbeen_txt.setVisibility(View.GONE);
                        mHolder.cancel_or_appointment.setVisibility(View.VISIBLE);
                        mHolder.cancel_or_appointment.setText("已提醒");
                        mHolder.cancel_or_appointment.setBackgroundResource(R.drawable.hours_cancel_bg);
                        mHolder.cancel_or_appointment.setClickable(false);
                    }
                } else if (listsize.get(position).getOrdinary_or_preexam() == 2) {
                    mHolder.kaoqianStateTxt.setVisibility(View.VISIBLE);
                    // Same zero-decimal trimming as the ordinary branch, so "4.0" is shown as "4".
                    String kaoqianNum = listsize.get(position).getPre_exam_number();
                    if (kaoqianNum != null && (kaoqianNum.indexOf(".") >= 0)) {
                        int indexOf = kaoqianNum.indexOf(".");
                        boolean isDecimal = false;
                        for (int index = indexOf + 1; index < kaoqianNum.length(); index++) {
                            if (kaoqianNum.charAt(index) != '0') {
                                isDecimal = true;
                            }
                        }
                        if (!isDecimal) {
                            kaoqianNum = kaoqianNum.substring(0, indexOf);
                        }
                    }
                    mHolder.hours_placesnum_txt.setText("" + kaoqianNum);
                    // Booked states 1, 0, 7 and 2 behave as in the ordinary branch; only the
                    // fallback differs.
                    if (listsize.get(position).isIs_appointed()) {  //判断是否预约
                        if (listsize.get(position).getAppointed_state() == 1) {     //判断预约状态是不是 已预约
                            Logger.e("考前");
                            mHolder.hours_hasbeen_txt.setVisibility(View.VISIBLE);
                            mHolder.hours_hasbeen_txt.setTextColor(context.getResources().getColor(R.color.hours_yiyue_success)); //设置字体颜色
                            mHolder.hours_hasbeen_txt.setText("预约成功");
                            mHolder.cancel_or_appointment.setText("取消预约");
                            mHolder.cancel_or_appointment.setVisibility(View.VISIBLE);
                            mHolder.cancel_or_appointment.setBackgroundResource(R.drawable.hours_cancel_bg);
                            mHolder.cancel_or_appointment.setClickable(true);
                            mHolder.cancel_or_appointment.setOnClickListener(new ItemOnClick(position, 1));
                            //1是预约取消点击事件  2是预约事件
                            if (isCanYuekeMore != null && isCanYuekeMore == 1) {
                                mHolder.re_appointment.setVisibility(View.VISIBLE);
                                mHolder.re_appointment.setClickable(true);
                                mHolder.re_appointment.setOnClickListener(new ItemOnClick(position, 2));
                            }
                        } else if (listsize.get(position).getAppointed_state() == 0) {//判断预约待付款
                            mHolder.hours_hasbeen_txt.setVisibility(View.VISIBLE);
                            mHolder.hours_hasbeen_txt.setTextColor(context.getResources().getColor(R.color.hours_yiyue_prepay)); //设置字体颜色
                            mHolder.hours_hasbeen_txt.setText("待付款");
                            mHolder.cancel_or_appointment.setVisibility(View.VISIBLE);
                            mHolder.cancel_or_appointment.setText("去支付");
                            mHolder.cancel_or_appointment.setBackgroundResource(R.drawable.hours_cancel_bg);
                            mHolder.cancel_or_appointment.setClickable(true);
                            mHolder.cancel_or_appointment.setOnClickListener(new ItemOnClick(position, 4));
                        } else if (listsize.get(position).getAppointed_state() == 7) {
                            mHolder.hours_hasbeen_txt.setVisibility(View.VISIBLE);
                            mHolder.hours_hasbeen_txt.setTextColor(context.getResources().getColor(R.color.hours_yiyue_prepay)); //设置字体颜色
                            mHolder.hours_hasbeen_txt.setText("支付确认中...");
                            mHolder.cancel_or_appointment.setVisibility(View.GONE);
                            mHolder.cancel_or_appointment.setClickable(false);
                        } else if (listsize.get(position).getAppointed_state() == 2) {
                            mHolder.hours_hasbeen_txt.setVisibility(View.VISIBLE);
                            mHolder.hours_hasbeen_txt.setTextColor(context.getResources().getColor(R.color.hours_yiyue_prepay)); //设置字体颜色
                            mHolder.hours_hasbeen_txt.setText("   已上课        ");
                            mHolder.cancel_or_appointment.setVisibility(View.GONE);
                            mHolder.cancel_or_appointment.setClickable(false);

                        } else {
                            // Unlike the ordinary branch, an unknown booked state here is shown as
                            // awaiting payment, with a clickable pay button (type 4).
                            mHolder.hours_hasbeen_txt.setVisibility(View.VISIBLE);
                            mHolder.hours_hasbeen_txt.setTextColor(context.getResources().getColor(R.color.hours_yiyue_prepay)); //设置字体颜色
                            mHolder.hours_hasbeen_txt.setText("待付款");
                            mHolder.cancel_or_appointment.setText("去支付");
                            mHolder.cancel_or_appointment.setVisibility(View.VISIBLE);
                            mHolder.cancel_or_appointment.setBackgroundResource(R.drawable.hours_cancel_bg);
                            mHolder.cancel_or_appointment.setClickable(true);
                            mHolder.cancel_or_appointment.setOnClickListener(new ItemOnClick(position, 4));
                        }
                    } else if (Float.valueOf(listsize.get(position).getPre_exam_number()) > 0) {//判断未预约且剩余名额大于0
                        mHolder.hours_hasbeen_txt.setVisibility(View.GONE);
                        mHolder.cancel_or_appointment.setText("预约");
                        mHolder.cancel_or_appointment.setVisibility(View.VISIBLE);
                        mHolder.cancel_or_appointment.setBackgroundResource(R.drawable.hours_cancel_bg);
                        mHolder.cancel_or_appointment.setClickable(true);
                        mHolder.cancel_or_appointment.setOnClickListener(new ItemOnClick(position, 2));
                    } else if (listsize.get(position).is_registerorder() == 0 && listsize.get(position).getI_want_yueke() == 1) {//判断未预约且剩余名额小于等于0且未提醒过
                        mHolder.hours_hasbeen_txt.setVisibility(View.GONE);
                        mHolder.cancel_or_appointment.setText("我想约课");
                        mHolder.cancel_or_appointment.setBackgroundResource(R.drawable.hours_cancel_bg);
                        mHolder.cancel_or_appointment.setClickable(true);
                        mHolder.cancel_or_appointment.setVisibility(View.VISIBLE);
                        mHolder.cancel_or_appointment.setOnClickListener(new ItemOnClick(position, 3));
                    } else if (listsize.get(position).is_registerorder() == 1) {
                        mHolder.hours_hasbeen_txt.setVisibility(View.GONE);
                        mHolder.cancel_or_appointment.setText("已提醒");
                        mHolder.cancel_or_appointment.setVisibility(View.VISIBLE);
                        mHolder.cancel_or_appointment.setBackgroundResource(R.drawable.hours_registered_bg);
                        mHolder.cancel_or_appointment.setClickable(false);
                    } else {
                        mHolder.hours_hasbeen_txt.setVisibility(View.GONE);
                        mHolder.cancel_or_appointment.setText("预约");
                        mHolder.cancel_or_appointment.setVisibility(View.VISIBLE);
                        mHolder.cancel_or_appointment.setBackgroundResource(R.drawable.hours_cancel_bg);
                        mHolder.cancel_or_appointment.setClickable(false);
                    }
                }
            }
        } else {
            // Trailing blank position: the content is hidden but still takes space, and its button
            // is disabled.
            mHolder.hours_layout.setVisibility(View.INVISIBLE);
            mHolder.cancel_or_appointment.setClickable(false);

        }
    }

    @Override
    public int getItemCount() {
        // Always one more than the data size, so the list ends with a blank row; an empty list
        // still shows a single blank row.
        return listsize.size() + 1;
    }


    /**
     * Full fill used by the host. With clearFirst the rows are replaced, otherwise appended. It
     * also stores the date strings and freePayOrder that the click paths need, then redraws every
     * row.
     */
    public void addGroup(List<HoursubscribeModel.DataBean.ClassTypeInfoListBean.ScheduleListBean> list, boolean clearFirst, int kemu_id, String dateTime, String dateys, int freePayOrder, int show_Corner) { //清空填充
        if (clearFirst)
            clearGroup();

        this.show_Corner = show_Corner;
        this.kemu_id = kemu_id;
        listsize.addAll(list);
        this.dateTime = dateTime;
        this.dateys = dateys;
        this.freePayOrder = freePayOrder;
        notifyDataSetChanged();
    }

    /**
     * Short fill used by LoadData after a reload. It updates the list, kemu_id and the badge flag
     * but keeps dateTime, dateys and freePayOrder from the last full addGroup call.
     */
    public void addGroup(List<HoursubscribeModel.DataBean.ClassTypeInfoListBean.ScheduleListBean> list, boolean clearFirst, int kemu_id, int show_Corner) { //清空填充
        if (clearFirst)
            clearGroup();

        this.show_Corner = show_Corner;
        this.kemu_id = kemu_id;
        listsize.addAll(list);

        notifyDataSetChanged();
    }

    /**
     * Empties the rows and redraws, which leaves only the blank trailing row.
     */
    public void clearGroup() {
        listsize.clear();
        notifyDataSetChanged();
    }

    /**
     * Shows the review prompt before a booking. The choice is between writing a review, which
     * opens PinglunPublishActivity with listBean and drops this booking attempt, and skipping,
     * which continues to yuyue.
     */
    private void popupPingjiaDialog(final String currentDate, final int position, final int Click_type) {
        // Stores today's string right away, so a later booking the same day goes straight to
        // yuyue. commit writes synchronously.
        preferences.edit().putString(dateKey, currentDate).commit(); //缓存日期
        // The dialog and its button listeners are built only on the first call; later calls show
        // the same instance again.
        if (pingjiaDialog == null) {
            pingjiaDialog = new Dialog(context, R.style.my_dialog);
            View v = LayoutInflater.from(context).inflate(R.layout.dialog_pingjia, null);
            TextView view = (TextView) v.findViewById(R.id.tv_details);
            // Makes the details text scroll inside the dialog.
            view.setMovementMethod(ScrollingMovementMethod.getInstance());
            v.findViewById(R.id.pingjia_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePingjiaDialog(currentDate);
                    // Type 1 plus the booking details tell PinglunPublishActivity what to review.
                    Intent intent = new Intent(context, PinglunPublishActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("bookingDetails", listBean);
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                }
            });
            v.findViewById(R.id.pingjia_skip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePingjiaDialog(currentDate);
                    // Skipping goes on with the booking that opened the prompt.
                    yuyue(position, Click_type);
                }
            });
            pingjiaDialog.setContentView(v);
            // An outside tap cannot close the prompt, so the user has to review or skip.
            pingjiaDialog.setCanceledOnTouchOutside(false);
        }
        pingjiaDialog.show();
    }

    /**
     * Hides the prompt but keeps the instance for the next popupPingjiaDialog call.
     */
    private void closePingjiaDialog(String currentDate) {
        if (pingjiaDialog != null) {
            pingjiaDialog.dismiss();
        }
    }

    /**
     * Central dispatcher for the four click types from ItemOnClick. Type 2 books, going through
     * the daily review check. Type 1 cancels through quitMyOrders. Type 4 opens payment for an
     * existing order. Any other value, in practice 3, registers a reminder for a full lesson. The
     * requests read the row through is_position, which ItemOnClick sets to the same value as
     * position.
     */
    private void setButconfirmOncilk(final int position, final int Click_type) {
        if (Click_type == 2) {
            // A null stored value (never prompted) differs from today's string, so the first
            // booking checks with the server.
            final String lastDate = preferences.getString(dateKey, null);
            final String currentDate = sdf.format(new Date());
            if ((lastDate != null) && (lastDate.equals(currentDate))) { //今日已弹出过，不再弹出
                yuyue(position, Click_type);
            } else {    //是否需要弹出评价窗口
                // The server decides through requestIsPingjia whether a review prompt is needed
                // before booking.
                requestIsPingjia(currentDate, position, Click_type);
            }
        } else if (Click_type == 1) {
            // The loading dialog is shown before the network check; the offline branch closes it
            // again.
            showDialog("正在提交数据...");
            // 请求数据
            if (Util.CheckNetwork(context)) {
                // Cancel request for this row's order number. Retrofit calls back on the main
                // thread, so the callbacks may touch views and the list directly.
                com.solvero.exejia.api.Retrofit.getApiService().quitMyOrders(MyApplication.student.getStudent_id(), listsize.get(is_position).getOrder_sn())
                        .enqueue(new Callback<HoursModel>() {

                            @Override
                            public void onResponse(Response<HoursModel> response, Retrofit retrofit) {
                                closeDialog();
                                if (response.code() == 200) {
                                    HoursModel base = response.body();
                                    // Cancel statuses are compared as strings: "0" cancelled, "10"
                                    // needs confirmation through popupDialog, "20" payment is
                                    // needed; anything else shows the server message.
                                    if ("0".equals(base.getStatus())) {
                                        MyToast.showToast(context, "取消预约成功");
                                        // Marks the row unbooked and redraws at once, then
                                        // LoadData fetches the server's fresh schedule and
                                        // replaces the list.
                                        listsize.get(is_position).setIs_appointed(false);
                                        notifyDataSetChanged();
                                        LoadData();
                                    } else if ("10".equals(base.getStatus())) {
                                        // Passes Click_type 1, so popupDialog sets type 2 for
                                        // PaymentActivity.
                                        popupDialog(base, position, Click_type);
                                    } else if ("20".equals(base.getStatus())) {
                                        Intent intent = new Intent(context, PaymentActivity.class);
                                        // Type 2 with the order and trade numbers returned by the
                                        // cancel call; the row itself goes along as the "keshi"
                                        // extra.
                                        intent.putExtra("type", 2);
                                        intent.putExtra("order_number", base.getData().getOrder_sn());
                                        intent.putExtra("out_trade_no", base.getData().getOut_trade_no());
                                        intent.putExtra("dateTime", dateTime);
                                        intent.putExtra("yemian", 1);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("keshi", listsize.get(position));
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                        MyToast.showToast(context, base.getMsg());

                                    } else {
                                        MyToast.showToast(context, base.getMsg());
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

        } else if (Click_type == 4) {
            // Pay for an existing order: opens PaymentActivity type 1 with no request. The row's
            // order_sn fills both the order_number and out_trade_no extras.
            Intent intent = new Intent(context, PaymentActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("order_number", listsize.get(is_position).getOrder_sn());
            Logger.e(listsize.get(is_position).getOrder_sn() + "///");
            intent.putExtra("out_trade_no", listsize.get(is_position).getOrder_sn());
            intent.putExtra("dateTime", dateTime);
            intent.putExtra("yemian", 1);
            Bundle bundle = new Bundle();
            bundle.putSerializable("keshi", listsize.get(position));
            intent.putExtras(bundle);
            context.startActivity(intent);


        } else {
            // Any click type other than 1, 2 or 4 asks the server to register a reminder for the
            // lesson's schedule id and kind.
            showDialog("正在提交数据...");
            // 请求数据
            if (Util.CheckNetwork(context)) {
                com.solvero.exejia.api.Retrofit.getApiService().IwantRegister(MyApplication.student.getStudent_id(), listsize.get(is_position).getSchedule_course_id(), listsize.get(is_position).getOrdinary_or_preexam())
                        .enqueue(new Callback<BaseModel>() {
                            @Override
                            public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                                closeDialog();
                                if (response.code() == 200) {
                                    BaseModel base = response.body();
                                    // A status of 0 confirms the reminder. The row is marked
                                    // registered so the rebind shows "已提醒", and a confirmation
                                    // dialog opens.
                                    if (base.getStatus() == 0) {
                                        RegistrationDialog();
                                        listsize.get(is_position).setIs_registerorder(1);
                                        notifyDataSetChanged();
                                    } else {
                                        MyToast.showToast(context, base.getMsg());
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
     * One listener per bound button, holding the row position and click type in force when the row
     * was bound.
     */
    private class ItemOnClick implements View.OnClickListener {
        private int position;
        private int Click_type;
        //1是取消预约  2是预约  3是我想约课  4是去支付

        public ItemOnClick(int position, int Click_type) {
            this.position = position;
            this.Click_type = Click_type;
        }

        @Override
        public void onClick(View v) {
            // Clicks that Util.isFastClick rejects are dropped, which keeps a quick double tap
            // from sending the same request twice.
            if (Util.isFastClick()) {
                // is_position must be set before dispatching, because the request methods and
                // their callbacks read the row through it.
                is_position = position;
                setButconfirmOncilk(position, Click_type);
            }

        }
    }

    /**
     * Caches the row's views once per inflated layout so binding does not repeat findViewById.
     */
    protected class ScheduleViewHolder extends RecyclerView.ViewHolder {

        protected LinearLayout hours_layout;   //整个布局
        protected TextView hours_coach_name_txt;  //教练名字
        protected ImageView hours_head_img;   //教练头像
        protected ImageView hours_head_img_redpackage;   //有红包的角标
        protected TextView hours_time_txt;   //开课时间
        protected TextView hours_plate_txt;  //车牌
        /**
         * Pre-exam marker; onBindViewHolder hides it for every row and shows it only for pre-exam
         * lessons.
         */
        private TextView kaoqianStateTxt;
        protected TextView hours_placesnum_label;  //剩余名额
        protected TextView hours_placesnum_txt;   //剩余名额数值
        protected TextView hours_hasbeen_txt;   //已预约状态说明
        private TextView stop_reason;   //停课原因
        private Button cancel_or_appointment; //取消预约和预约按钮
        private Button re_appointment; //若允许后来约课  继续预约
        protected LinearLayout hours_coach_remark_rel;   //教练备注模块
        protected TextView hours_coach_remark_txt;   //教练备注


        public ScheduleViewHolder(View itemView) {
            super(itemView);
            hours_layout = (LinearLayout) itemView.findViewById(R.id.hours_layout);
            hours_coach_name_txt = (TextView) itemView.findViewById(R.id.hours_coach_name_txt);
            hours_head_img = (ImageView) itemView.findViewById(R.id.hours_head_img);
            hours_head_img_redpackage = (ImageView) itemView.findViewById(R.id.hours_head_img_redpackage);
            hours_time_txt = (TextView) itemView.findViewById(R.id.hours_time_txt);
            hours_plate_txt = (TextView) itemView.findViewById(R.id.hours_plate_txt);
            hours_placesnum_label = (TextView) itemView.findViewById(R.id.hours_placesnum_label);
            hours_placesnum_txt = (TextView) itemView.findViewById(R.id.hours_placesnum_txt);
            hours_hasbeen_txt = (TextView) itemView.findViewById(R.id.hours_hasbeen_txt);
            cancel_or_appointment = (Button) itemView.findViewById(R.id.cancel_or_appointment);
            stop_reason = (TextView) itemView.findViewById(R.id.stop_class_reason);
            re_appointment = (Button) itemView.findViewById(R.id.re_appointment);
            kaoqianStateTxt = (TextView) itemView.findViewById(R.id.kaoqianStateTxt);
            hours_coach_remark_rel = (LinearLayout) itemView.findViewById(R.id.hours_coach_remark_rel);
            hours_coach_remark_txt = (TextView) itemView.findViewById(R.id.hours_coach_remark_txt);
        }
    }

    /**
     * Creates and shows the loading dialog only when none exists, so nested calls do not stack
     * dialogs; each show is paired with closeDialog in the request callbacks.
     */
    public void showDialog(String message) {
        if (dialog == null) {
            dialog = Util.createLoadingDialog(context, message);
            dialog.show();
        }

    }

    /**
     * Dismisses and nulls the loading dialog so the next showDialog builds a fresh one with its
     * own message.
     */
    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Builds and shows a new reminder-confirmation dialog after a successful reminder request. It
     * is centred, 20 pixels above centre, as wide as the screen, and closes on an outside tap.
     */
    private void RegistrationDialog() {
        mCameraDialog = new Dialog(context, R.style.my_dialog);
        mCameraDialog.getWindow().setBackgroundDrawableResource(R.color.kong);
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_registration_control, null);

        root.findViewById(R.id.register_dialog_btn).setOnClickListener(registrationDialogbtnlistener);
        root.findViewById(R.id.register_dialog_cancel_img).setOnClickListener(registrationDialogbtnlistener);

        mCameraDialog.setContentView(root);
        mCameraDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        // Uses the full display width in pixels, and the height wraps the content.
        lp.width = context.getResources().getDisplayMetrics().widthPixels; // 宽度
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT; // 高度
        lp.alpha = 9.0f; // 透明度

        // Measures the content with unspecified size before the attributes are applied and the
        // dialog is shown.
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }

    /**
     * Shared by both buttons of the reminder dialog; the confirm button and the close icon both
     * just dismiss it.
     */
    private View.OnClickListener registrationDialogbtnlistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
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
                default:
                    break;
            }

        }
    };

    /**
     * A new dialog is built on each call, showing the server message. type is set here, 2 for a
     * cancel (Click_type 1) and 1 for a booking, and passed as the PaymentActivity type when the
     * user continues; cancel only dismisses.
     */
    private void popupDialog(final HoursModel base, final int position, int Click_type) {

        mDialog = new Dialog(context, R.style.my_dialog);
        View v = LayoutInflater.from(context).inflate(R.layout.hoursubscribe_hint_dialog, null);
        TextView dialog_hint_txt = (TextView) v.findViewById(R.id.prompt_content_1);
        Button confirm_exit = (Button) v.findViewById(R.id.btn_back_wallet);
        type = Click_type == 1 ? 2 : 1;
        confirm_exit.setText("继续");
        dialog_hint_txt.setText(base.getMsg());
        v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        v.findViewById(R.id.btn_back_wallet).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps before dismissing and opening payment.
                if (Util.isFastClick()) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    // Opens payment with the order and trade numbers from the server reply that
                    // opened this dialog, and the row captured as position.
                    Intent intent = new Intent(context, PaymentActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("order_number", base.getData().getOrder_sn());
                    intent.putExtra("out_trade_no", base.getData().getOut_trade_no());
                    intent.putExtra("dateTime", dateTime);
                    intent.putExtra("yemian", 1);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("keshi", listsize.get(position));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });

        mDialog.setContentView(v);
        mDialog.setCanceledOnTouchOutside(false);
        // Centres the window; the layout parameters below are read and changed, but unlike
        // RegistrationDialog they are not passed back with setAttributes.
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        mDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        lp.width = context.getResources().getDisplayMetrics().widthPixels; // 宽度
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT; // 高度
        lp.alpha = 9.0f; // 透明度
        v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mDialog.show();

    }

    /**
     * Reloads the schedule after a cancel or a status "1" booking reply, using the stored dateys
     * and kemu_id, and replaces the list with the chosen class type's rows.
     */
    private void LoadData() {
        // 请求数据
        if (Util.CheckNetwork(context)) {
            com.solvero.exejia.api.Retrofit.getApiService().getScheduleNew(MyApplication.student.getStudent_id(), dateys, kemu_id, 1)
                    .enqueue(new Callback<HoursubscribeModel>() {

                        @Override
                        public void onResponse(Response<HoursubscribeModel> response, Retrofit retrofit) {
                            if (response.code() == 200) {
                                HoursubscribeModel schedule = response.body();
                                if (schedule.getStatus() == 0) {
                                    int classTypeIndex = 0;
                                    // Looks for the class type whose lesson_id equals kemu_id. The
                                    // last match wins, and with no match index 0 is used; for
                                    // example, lesson ids 3, 5, 7 with kemu_id 5 give index 1.
                                    for (int i = 0; i < schedule.getData().getClassTypeInfoList().size(); i++) {
                                        if (schedule.getData().getClassTypeInfoList().get(i).getLesson_id() == kemu_id) {
                                            classTypeIndex = i;
                                        }
                                    }
                                    // Uses the short addGroup with clearFirst true, so the list is
                                    // replaced while the date values and freePayOrder stay as
                                    // before.
                                    addGroup(schedule.getData().getClassTypeInfoList().get(classTypeIndex).getScheduleList(), true, kemu_id, schedule.getData().getShow_Corner());
                                } else if (schedule.getStatus() == 99999) {
                                    MyToast.showToast(context, "绑定教练");
                                    Intent intent = new Intent(context, BindingcoachActivity.class);
                                    MyApplication.hoursubscribeModel = schedule;
                                    context.startActivity(intent);
                                    // Removes this Activity from CloseMe before finish.
                                    CloseMe.getInstance().Remove(context);
                                    context.finish();
                                    context.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                                } else {
                                    MyToast.showToast(context, schedule.getMsg());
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
     * Asks the server whether the student must be offered a review before booking. If so the
     * returned booking details go to listBean and the prompt opens; otherwise booking goes on
     * straight away. A failure or an offline state only shows a toast, and no booking is made.
     */
    private void requestIsPingjia(final String currentDate, final int position, final int Click_type) {
        if (Util.CheckNetwork(context)) {
            com.solvero.exejia.api.Retrofit.getApiService().getIsComment(MyApplication.student.getStudent_id())
                    .enqueue(new Callback<MyPingjiaModel>() {

                        @Override
                        public void onResponse(Response<MyPingjiaModel> response, Retrofit retrofit) {
                            if (response.code() == 200) {
                                MyPingjiaModel myPingjiaModel = response.body();
                                if (myPingjiaModel.getStatus() == 0) {
                                    // A prompt is needed: listBean must be set before
                                    // popupPingjiaDialog, whose review button sends it on.
                                    if (myPingjiaModel.isJump()) { //是否需要跳转
                                        listBean = myPingjiaModel.getData();
                                        popupPingjiaDialog(currentDate, position, Click_type);
                                    } else {
                                        // No prompt needed: today's string is not stored here, so
                                        // the next booking checks with the server again.
                                        yuyue(position, Click_type);
                                    }
                                } else {
                                    MyToast.showToast(context, myPingjiaModel.getMsg());
                                }
                            } else {
                                MyToast.showToast(context, "操作失败，请稍后重试！");
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            MyToast.showToast(context, "请求失败，请稍后重试！");
                        }
                    });
        } else {
            MyToast.showToast(context, "网络链接失败，请检查网络！");
        }
    }

    /**
     * Places the booking. With freePayOrder 0 it calls insertOrder and branches on the reply
     * status. Otherwise it opens LessonAboutOrderActivity for this row without a request.
     */
    private void yuyue(final int position, final int Click_type) {
        if (freePayOrder == 0) {
            showDialog("正在提交数据...");
            // 请求数据
            if (Util.CheckNetwork(context)) {
                // Sends the student, the row's schedule id and kind, kemu_id and a final 0 as the
                // order request.
                com.solvero.exejia.api.Retrofit.getApiService().insertOrder(MyApplication.student.getStudent_id(), listsize.get(is_position).getSchedule_course_id(), listsize.get(is_position).getOrdinary_or_preexam(), kemu_id, 0)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                                closeDialog();
                                if (response.code() == 200) {
                                    try {
                                        // The body is read as a raw string and parsed with Gson.
                                        // An IOException is printed and a failure toast is shown.
                                        String string = response.body().string();
                                        Gson gson = new Gson();
                                        HoursModel base = gson.fromJson(string, HoursModel.class);
                                        // Status "0": booking placed, so
                                        // ReservationSuccessActivity opens with type 4, the order
                                        // and trade numbers, and the row.
                                        if ("0".equals(base.getStatus())) {
                                            Intent intent = new Intent(context, ReservationSuccessActivity.class);
                                            intent.putExtra("type", 4);
                                            // A missing data block or number becomes an empty
                                            // string extra, so the next screen receives a string
                                            // instead of null.
                                            if (base.getData() != null && base.getData().getOrder_sn() != null) {
                                                intent.putExtra("order_number", base.getData().getOrder_sn());
                                            } else {
                                                intent.putExtra("order_number", "");
                                            }

                                            if (base.getData() != null && base.getData().getOut_trade_no() != null) {
                                                intent.putExtra("out_trade_no", base.getData().getOut_trade_no());
                                            } else {
                                                intent.putExtra("out_trade_no", "");
                                            }
                                            intent.putExtra("yemian", 1);
                                            intent.putExtra("dateTime", dateTime);
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("keshi", listsize.get(position));
                                            intent.putExtras(bundle);
                                            context.startActivity(intent);
                                        } else if ("10".equals(base.getStatus())) {
                                            // "10" lets the user confirm through popupDialog; a
                                            // booking click type makes it use PaymentActivity type
                                            // 1.
                                            popupDialog(base, position, Click_type);
                                        } else if ("20".equals(base.getStatus())) {
                                            // "20" opens the order page with type 1 and the
                                            // numbers returned by the server.
                                            Intent intent = new Intent(context, LessonAboutOrderActivity.class);
                                            intent.putExtra("type", 1);
                                            intent.putExtra("dateTime", dateTime);
                                            intent.putExtra("kemu_id", kemu_id);
                                            intent.putExtra("order_number", base.getData().getOrder_sn());
                                            intent.putExtra("out_trade_no", base.getData().getOut_trade_no());
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("keshi", listsize.get(position));
                                            intent.putExtras(bundle);
                                            context.startActivity(intent);
                                            context.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                                        } else if ("1".equals(base.getStatus())) {
                                            //重新加载预约页面的数据
                                            MyToast.showToast(context, base.getMsg());
                                            // "1" shows the server message and reloads the
                                            // schedule, so the rows reflect the server's current
                                            // state.
                                            LoadData();
                                        } else {
                                            if (base != null) {
                                                MyToast.showToast(context, base.getMsg());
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
            // A nonzero freePayOrder skips insertOrder: the order page opens with only the date,
            // kemu_id and the row, with no order number.
            Intent intent = new Intent(context, LessonAboutOrderActivity.class);
            intent.putExtra("dateTime", dateTime);
            intent.putExtra("kemu_id", kemu_id);
            Bundle bundle = new Bundle();
            bundle.putSerializable("keshi", listsize.get(position));
            intent.putExtras(bundle);
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        }
    }
}
