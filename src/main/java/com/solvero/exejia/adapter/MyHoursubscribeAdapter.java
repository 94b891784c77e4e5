/*
 * Shows the student's booked lessons, one row per booking, and wires each row's buttons to
 * actions: calling the coach, signing in, cancelling, paying, and writing or viewing a comment.
 * Callers pass pages of bookings to addGroup, which also stores the sort type and hint text used
 * later. getView draws each row from its order state and sign-in flag. Cancelling goes through a
 * confirm dialog. setCancel then asks the server and, depending on the returned status, reloads
 * the first page, shows a warning dialog that leads to payment, or opens payment directly. Signing
 * in asks the server and, on success, marks matching rows as signed in and redraws them.
 */
package com.solvero.exejia.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.activity.MyPinglunActivity;
import com.solvero.exejia.activity.PaymentActivity;
import com.solvero.exejia.activity.PinglunPublishActivity;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.BaseModel;
import com.solvero.exejia.model.HoursModel;
import com.solvero.exejia.model.MyHoursubscribeModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.CustomDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Rows are keyed by position only. Each listener is rebuilt on every getView call and reads its
 * row back from lists when clicked, so if lists changes between binding and a click, the tap acts
 * on whatever booking is now at that position.
 */
public class MyHoursubscribeAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, read colors and start activities. The comment button path also casts
     * it to Activity for the slide transition, so that path needs an Activity context.
     */
    private Context context;

    /**
     * Holds every row. It is created empty in the constructor and afterwards only cleared or
     * appended to, so it is not null while the adapter exists.
     */
    private List<MyHoursubscribeModel.DataBean.ListBean> lists = null;
    /**
     * Built once in the constructor and reused for every avatar load.
     */
    private DisplayImageOptions options;

    /**
     * Formats create_time for display. It is static, so one formatter serves every instance of
     * this adapter.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    /**
     * Sets img_default as the image shown while loading, for an empty URL and on failure. Avatars
     * are cached in memory and on disc and drawn with RoundedBitmapDisplayer(300).
     */
    public MyHoursubscribeAdapter(Context mcontext) {
        this.context = mcontext;
        lists = new ArrayList<>();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default).cacheInMemory()
                .cacheOnDisc().displayer(new RoundedBitmapDisplayer(300))
                .build();
    }

    @Override
    public int getCount() {
        // An empty list gives zero rows.
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever rows are cleared or added.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CouponsViewHolder mholder = null;
        View myView;

        // Views are inflated and looked up only when there is no recycled row. Otherwise the
        // holder stored in the tag is reused, which is why the state branches below set the
        // visibility of each view they use.
        if (convertView == null) {
            myView = LayoutInflater.from(context).inflate(R.layout.myhoursubscribe_listitem, null);

            // The holder runs findViewById once per inflated row and rides along in the view's
            // tag.
            mholder = new CouponsViewHolder(myView);
            myView.setTag(mholder);
        } else {
            mholder = (CouponsViewHolder) convertView.getTag();

            myView = convertView;
        }

        /**
         * 加载网络图片
         */
        ImageLoader.getInstance().displayImage(lists.get(position).getCoach_image(), mholder.myhours_img, options);

        //教练名字
        mholder.myhours_coachname_txt.setText(lists.get(position).getCoach_name());
        //教练评分
        mholder.lin_star.setRating(lists.get(position).getCoach_score());
        //教练电话号码
        mholder.myhours_coachcalls_txt.setText(lists.get(position).getCoach_phone());
        //预约时间
        mholder.myhours_time_txt.setText(lists.get(position).getLesson_time());
        // The km type is shown as given, with no mapping.
        mholder.myhours_km_txt.setText(lists.get(position).getKm_type());
        //预约车牌号
        mholder.myhours_plate_number.setText(lists.get(position).getCar_num());
        //预约提交时间
        int time = lists.get(position).getCreate_time();
        // create_time counts seconds. A value of zero or below hides the label instead of showing
        // the epoch.
        if (time > 0) {
            Calendar calendar = Calendar.getInstance();
            // The multiplication is done in long because an int product would overflow. For
            // example, 1,000,000,000 s times 1000 is 1e12 ms, far past the int limit of about
            // 2.1e9, so 1000L widens before multiplying.
            calendar.setTimeInMillis(time * 1000L);
            mholder.myhours_createtime_txt.setText(sdf.format(calendar.getTime()));
            mholder.myhours_createtime_txt.setVisibility(View.VISIBLE);
        } else {
            mholder.myhours_createtime_txt.setVisibility(View.GONE);
        }

        // Stays 0 unless the row is unsigned and not cancelled. MysigninClick calls the server
        // only when this is 1, so taps on signed or cancelled rows do nothing.
        int signInFlag = 0;
        //签到
        if (lists.get(position).getIs_sign() == 1 && lists.get(position).getOrder_state() != 6) {
            // Signed in and not cancelled: the signed-in label and style, and the flag stays 0.
            mholder.myhours_signin_txt.setText("已签到");
            mholder.myhours_signin_txt.setBackgroundResource(R.drawable.myhours_signinf_bg);
            mholder.myhours_signin_txt.setTextColor(context.getResources().getColor(R.color.class_location_txt));
            mholder.myhours_signin_txt.setVisibility(View.VISIBLE);
        } else if (lists.get(position).getIs_sign() == 0 && lists.get(position).getOrder_state() != 6) {
            // Not signed in and not cancelled: the active style. This is the only branch that
            // enables sign-in.
            mholder.myhours_signin_txt.setText("签到");
            mholder.myhours_signin_txt.setVisibility(View.VISIBLE);
            mholder.myhours_signin_txt.setBackgroundResource(R.drawable.myhours_signin_bg);
            mholder.myhours_signin_txt.setTextColor(context.getResources().getColor(R.color.white));
            signInFlag = 1;
        } else if (lists.get(position).getOrder_state() == 6) {
            // Cancelled rows hide the sign-in label entirely, whatever is_sign holds.
            mholder.myhours_signin_txt.setVisibility(View.GONE);
        }


        //-1  违约
        //6  已取消
        //0  未付款
        //2  已上课
        //1  预约成功
        if (lists.get(position).getOrder_state() == -1) {
            // State -1 (breach): the bottom bar shows the warning hint, cancel and pay are hidden,
            // and the state label reads as not attended.
            mholder.myhours_view.setVisibility(View.VISIBLE);
            mholder.myhours_bottom_rela.setVisibility(View.VISIBLE);

            mholder.myhours_hint_txt.setText("友情提示：您已经违约了！请您前往驾校进行违约处理后才可以进行约课哦！");
            mholder.myhours_hint_txt.setVisibility(View.VISIBLE);
            mholder.myhours_hint_txt.setTextColor(context.getResources().getColor(R.color.myhours_state_col));
            mholder.myhours_cancel.setVisibility(View.GONE);
            mholder.myhours_fukuan.setVisibility(View.GONE);
            mholder.myhours_state_txt.setText("未上课");
            mholder.myhours_comment.setVisibility(View.GONE);
            mholder.myhours_state_txt.setTextColor(context.getResources().getColor(R.color.myhours_state_col));
        } else if (lists.get(position).getOrder_state() == 1) {
            mholder.myhours_view.setVisibility(View.VISIBLE);
            mholder.myhours_bottom_rela.setVisibility(View.VISIBLE);

            // Shows the tips string last passed to addGroup. The same text appears on every row in
            // state 1.
            mholder.myhours_hint_txt.setText(tips);
            mholder.myhours_hint_txt.setVisibility(View.VISIBLE);
            mholder.myhours_hint_txt.setTextColor(context.getResources().getColor(R.color.order_detailed_content));
            // Cancel is shown only in states 1 and 0, matching the check made in setMyHoursClick
            // before opening the confirm dialog.
            mholder.myhours_cancel.setVisibility(View.VISIBLE);
            mholder.myhours_cancel.setVisibility(View.VISIBLE);
            mholder.myhours_cancel.setText("取消");
            mholder.myhours_comment.setVisibility(View.GONE);
            mholder.myhours_cancel.setTextColor(context.getResources().getColor(R.color.white));
            mholder.myhours_cancel.setBackgroundResource(R.drawable.myhours_signin_red_bg);
            mholder.myhours_fukuan.setVisibility(View.GONE);
            mholder.myhours_state_txt.setText("预约成功");
            mholder.myhours_state_txt.setTextColor(context.getResources().getColor(R.color.school_jg_txt));
        } else if (lists.get(position).getOrder_state() == 2) {
            // State 2 (attended): only the comment button stays in the bottom bar.
            mholder.myhours_view.setVisibility(View.VISIBLE);
            mholder.myhours_bottom_rela.setVisibility(View.VISIBLE);

            mholder.myhours_hint_txt.setVisibility(View.GONE);
            mholder.myhours_cancel.setVisibility(View.GONE);
            mholder.myhours_fukuan.setVisibility(View.GONE);
            mholder.myhours_comment.setVisibility(View.VISIBLE);
            // The label depends on isHasEvaluate, and the click handler repeats this test to
            // choose between publishing and viewing.
            if (!lists.get(position).isHasEvaluate()) {
                mholder.myhours_comment.setText("去评论");
                mholder.myhours_comment.setClickable(true);
            } else {
                mholder.myhours_comment.setText("查看评论");
                mholder.myhours_comment.setClickable(true);
            }

            mholder.myhours_state_txt.setText("已上课");
            mholder.myhours_state_txt.setTextColor(context.getResources().getColor(R.color.school_jg_txt));
        } else if (lists.get(position).getOrder_state() == 6) {
            // State 6 (cancelled) hides both the separator and the whole bottom bar.
            mholder.myhours_view.setVisibility(View.GONE);
            mholder.myhours_bottom_rela.setVisibility(View.GONE);

            mholder.myhours_hint_txt.setVisibility(View.GONE);
            mholder.myhours_cancel.setVisibility(View.GONE);
            mholder.myhours_fukuan.setVisibility(View.GONE);

            mholder.myhours_state_txt.setText("已取消");
            mholder.myhours_comment.setVisibility(View.GONE);
            mholder.myhours_state_txt.setTextColor(context.getResources().getColor(R.color.order_detailed_content));
        } else if (lists.get(position).getOrder_state() == 0) {
            // State 0 (unpaid) shows both pay and cancel.
            mholder.myhours_view.setVisibility(View.VISIBLE);
            mholder.myhours_bottom_rela.setVisibility(View.VISIBLE);

            // INVISIBLE keeps the hint's space in the layout, unlike GONE in the other states.
            mholder.myhours_hint_txt.setVisibility(View.INVISIBLE);
            mholder.myhours_fukuan.setVisibility(View.VISIBLE);
            mholder.myhours_fukuan.setText("去支付");
            mholder.myhours_fukuan.setTextColor(context.getResources().getColor(R.color.white));
            mholder.myhours_fukuan.setBackgroundResource(R.drawable.myhours_signin_bg);
            mholder.myhours_state_txt.setText("未付款");
            mholder.myhours_state_txt.setTextColor(context.getResources().getColor(R.color.myhours_state_col));

            mholder.myhours_comment.setVisibility(View.GONE);

            mholder.myhours_cancel.setVisibility(View.VISIBLE);
            mholder.myhours_cancel.setVisibility(View.VISIBLE);
            mholder.myhours_cancel.setText("取消");

            mholder.myhours_cancel.setTextColor(context.getResources().getColor(R.color.white));
            mholder.myhours_cancel.setBackgroundResource(R.drawable.myhours_signin_red_bg);
        }
        // Listeners are replaced on every bind, so a recycled row never keeps the previous
        // booking's order number, flag or position.
        mholder.myhours_signin_txt.setOnClickListener(new MysigninClick(lists.get(position).getOrder_sn(), signInFlag, position));//签到监听
        // One listener class serves four buttons and tells them apart by the view it was
        // constructed with.
        mholder.myhours_coachcalls_img.setOnClickListener(new setMyHoursClick(position, mholder.myhours_coachcalls_img));           //联系教练
        mholder.myhours_cancel.setOnClickListener(new setMyHoursClick(position, mholder.myhours_cancel));                            //取消预约
        mholder.myhours_fukuan.setOnClickListener(new setMyHoursClick(position, mholder.myhours_fukuan));                            //付款
        mholder.myhours_comment.setOnClickListener(new setMyHoursClick(position, mholder.myhours_comment));                           //评论
        return myView;
    }

    /**
     * With isRefresh true the list is emptied first, then the new page is appended. For example,
     * addGroup(page, false, 1, t) after a first page of 10 rows gives 20 rows. A null list leaves
     * the rows untouched but still replaces sort_type and tips.
     */
    public void addGroup(List<MyHoursubscribeModel.DataBean.ListBean> list, boolean isRefresh, int sort_type, String tips) {
        if (isRefresh) {
            clearGroup();
        }
        if (lists != null && null != list) {
            this.lists.addAll(list);
        }
        // setCancel reads this when it reloads after a cancel, and getView reads tips on each
        // bind.
        this.sort_type = sort_type;
        this.tips = tips;
        notifyDataSetChanged();
    }

    public void clearGroup() {
        // Notifying right away makes the ListView drop the old rows even if nothing is added
        // after.
        this.lists.clear();
        notifyDataSetChanged();
    }


    /**
     * Caches one row's views from myhoursubscribe_listitem so they are found once per inflated
     * row, not on each bind.
     */
    class CouponsViewHolder {
        ImageView myhours_img;                   //教练头像
        TextView myhours_coachname_txt;           //教练姓名
        private RatingBar lin_star;                     //教练星级
        TextView myhours_state_txt;               //状态
        TextView myhours_coachcalls_txt;          //教练电话号码
        ImageButton myhours_coachcalls_img;        //联系教练图片
        TextView myhours_time_txt;                //预约时间
        TextView myhours_hint_txt;                //提示
        TextView myhours_cancel;                  //取消
        TextView myhours_fukuan;                   //付款
        View myhours_view;                         //隔断view
        RelativeLayout myhours_bottom_rela;        //底部布局
        TextView myhours_signin_txt;               //签到
        TextView myhours_km_txt;
        TextView myhours_plate_number;             //车牌号
        TextView myhours_createtime_txt;           //预约提交时间
        TextView myhours_comment;                      //评论

        public CouponsViewHolder(View myView) {

            myhours_img = (ImageView) myView.findViewById(R.id.myhours_img);
            myhours_coachname_txt = (TextView) myView.findViewById(R.id.myhours_coachname_txt);
            lin_star = (RatingBar) myView.findViewById(R.id.lin_star);
            myhours_state_txt = (TextView) myView.findViewById(R.id.myhours_state_txt);
            myhours_coachcalls_txt = (TextView) myView.findViewById(R.id.myhours_coachcalls_txt);
            myhours_coachcalls_img = (ImageButton) myView.findViewById(R.id.myhours_coachcalls_img);
            myhours_time_txt = (TextView) myView.findViewById(R.id.myhours_time_txt);
            myhours_hint_txt = (TextView) myView.findViewById(R.id.myhours_hint_txt);
            myhours_cancel = (TextView) myView.findViewById(R.id.myhours_cancel);
            myhours_fukuan = (TextView) myView.findViewById(R.id.myhours_fukuan);
            myhours_view = myView.findViewById(R.id.myhours_view);
            myhours_bottom_rela = (RelativeLayout) myView.findViewById(R.id.myhours_bottom_rela);
            myhours_signin_txt = (TextView) myView.findViewById(R.id.myhours_signin_txt);
            myhours_km_txt = (TextView) myView.findViewById(R.id.myhours_km_txt);
            myhours_plate_number = (TextView) myView.findViewById(R.id.myhours_plate_number);
            myhours_createtime_txt = (TextView) myView.findViewById(R.id.myhours_createtime_txt);
            myhours_comment = (TextView) myView.findViewById(R.id.myhours_comment);
        }
    }

    /**
     * The last sort type given to addGroup. setCancel reuses it to refetch page 1 after a
     * successful cancel.
     */
    private int sort_type;

    /**
     * Handles the call, cancel, pay and comment buttons. The switch uses the view captured at
     * construction rather than the clicked one.
     */
    class setMyHoursClick implements View.OnClickListener {

        /**
         * Fixed at bind time and looked up in lists only when the click happens.
         */
        final int position;
        View view;

        public setMyHoursClick(int position, View view) {
            this.position = position;
            this.view = view;
        }

        @Override
        public void onClick(View mView) {

            Intent intent = new Intent();
            //根据点击事件的不同找到对应的点击事件的内容
            switch (view.getId()) {
                case R.id.myhours_coachcalls_img: //联系教练
                    // Util.callPhone receives the coach's number straight from the row.
                    Util.callPhone(lists.get(position).getCoach_phone(), context);
                    break;
                case R.id.myhours_cancel:        //取消
                    /**
                     * 预约成功、未付款时才可以取消，其它状态不允许
                     */
                    if (lists.get(position).getOrder_state() == 1 || lists.get(position).getOrder_state() == 0) {
                        // This only opens the confirm dialog. The server call happens in setCancel
                        // after the user confirms.
                        Cancelreminder(position);
                    }
                    break;

                case R.id.myhours_fukuan:         //付款
                    // Pay only for unpaid orders. PaymentActivity gets type 1, the row as the
                    // mykeshi extra, and the order number twice, as order_number and as
                    // out_trade_no.
                    if (lists.get(position).getOrder_state() == 0) {
                        Intent intent_1 = new Intent(context, PaymentActivity.class);
                        Bundle bundle2 = new Bundle();
                        // The cast requires ListBean to implement Serializable, or it throws
                        // ClassCastException at click time.
                        bundle2.putSerializable("mykeshi", (Serializable) lists.get(position));
                        intent_1.putExtras(bundle2);
                        intent_1.putExtra("type", 1);
                        intent_1.putExtra("order_number", lists.get(position).getOrder_sn());  //订单号
                        intent_1.putExtra("out_trade_no", lists.get(position).getOrder_sn());  //订单号
                        context.startActivity(intent_1);
                    }
                    break;
                case R.id.myhours_comment:  //提交评论
                    // Opens the publish screen only for an attended lesson that has no comment
                    // yet.
                    if (lists.get(position).getOrder_state() == 2
                            && !lists.get(position).isHasEvaluate()) {
                        // The publish screen gets type 1 and the whole booking under
                        // bookingDetails.
                        Intent intent_1 = new Intent(context, PinglunPublishActivity.class);
                        intent_1.putExtra("type", 1);
                        intent_1.putExtra("bookingDetails", (Serializable) lists.get(position));
                        context.startActivity(intent_1);
                        ((Activity) context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                        // Leaves onClick straight away, with the same effect as the break below.
                        return;
                    } else {
                        // Every other case, including an already-commented lesson, opens the
                        // comment list for the booking's schedule course id.
                        Intent intent_comment = new Intent(context, MyPinglunActivity.class);
                        intent_comment.putExtra("courseId", lists.get(position).getSchedule_course_id());
                        context.startActivity(intent_comment);
                        ((Activity) context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    }
                    break;
            }
        }
    }

    /**
     * Keeps the order number and sign-in flag fixed at bind time. The position is passed on, but
     * setSignMySchedule matches rows by order number.
     */
    class MysigninClick implements View.OnClickListener {
        String ordersn;
        int signInFlag;
        int position;

        public MysigninClick(String ordersn, int signInFlag, int position) {
            this.ordersn = ordersn;
            this.signInFlag = signInFlag;
            this.position = position;
        }

        @Override
        public void onClick(View mView) {
            // Both must hold: Util.isFastClick() returns true and the row was bound with flag 1.
            if (Util.isFastClick() && signInFlag == 1) {
                setSignMySchedule(ordersn, position);
            }
        }
    }

    /**
     * 取消
     *
     * @param position
     */
    private void Cancelreminder(final int position) {
        // Builds a two-button confirm dialog. Only the positive button leads to a server request.
        CustomDialog.Builder builder = new CustomDialog.Builder(context, false);
        builder.setMessage("你确定要取消预约吗？");
        builder.setTitle("温馨提示");

        //通过内部类来实现“提交取消请求”
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Confirm acts only when Util.isFastClick() returns true. Otherwise the dialog
                // stays open and nothing is sent.
                if (Util.isFastClick()) {
                    //提交服务器，删除这个预约课程
                    setCancel(position);
                    // The dialog closes right after the asynchronous request is queued, before any
                    // reply arrives.
                    dialog.dismiss();
                }
            }
        });

        //通过内部类来实现“取消本次请求”
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The negative button only closes the dialog, and the booking is left as it was.
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 取消预约课程
     *
     * @param position
     */
    public void setCancel(final int position) {
        // Without a network a toast is shown. With one, the method returns silently when
        // MyApplication.student is null, since the request needs the student id.
        if (Util.CheckNetwork(context)) {

            if (MyApplication.student == null) {
                return;
            }

            /**
             * 状态10：弹出提示框；状态20：跳转支付界面。
             */
            com.solvero.exejia.api.Retrofit.getApiService().quitMyOrders(MyApplication.student.getStudent_id(),
                    lists.get(position).getOrder_sn()).enqueue(new Callback<HoursModel>() {
                @Override
                public void onResponse(Response<HoursModel> response, Retrofit retrofit) {

                    // Only HTTP 200 reads the body. HoursModel's status is a string here, compared
                    // against "0", "10" and "20".
                    if (response.code() == 200) {//取消预约课程
                        HoursModel model = response.body();
                        // Logs the whole reply as JSON under the tag setCancel.
                        Log.i("setCancel", new Gson().toJson(model));
                        if ("0".equals(model.getStatus())) {
                            MyToast.showToast(context, "取消预约成功");

                            // Empties the list before reloading. If the reload fails or returns no
                            // rows, addGroup is never called and the list stays empty.
                            clearGroup();

                            if (Util.CheckNetwork(context)) {
                                // Fetches page 1 with 10 rows using the stored sort_type, so any
                                // further pages loaded before are dropped.
                                com.solvero.exejia.api.Retrofit.getApiService().getMyOrder(MyApplication.student.getStudent_id(),
                                        sort_type, 1, 10).enqueue(new Callback<MyHoursubscribeModel>() {
                                    @Override
                                    public void onResponse(Response<MyHoursubscribeModel> response, Retrofit retrofit) {

                                        //通讯成功

                                        if (response.code() == 200) {

                                            MyHoursubscribeModel model = response.body();
                                            // In this model the status is an int, so the test is
                                            // numeric, unlike the outer reply.
                                            if (model.getStatus() == 0) {

                                                if (model.getData().getList() != null &&
                                                        model.getData().getList().size() > 0) {
                                                    // isRefresh true replaces the rows and takes the
                                                    // tips from the new reply.
                                                    addGroup(model.getData().getList(), true, sort_type, model.getData().getTips());
                                                }

                                            } else {
                                                MyToast.showToast(context, model.getMsg());
                                            }
                                            //异常处理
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

                        } else if ("10".equals(model.getStatus())) {                //超过时间允许取消警告
                            // Status 10 shows a dialog with the server's message. Its continue
                            // button leads to payment.
                            popupDialog(model, position);
                        } else if ("20".equals(model.getStatus())) {

                            // Keeps only the text before the first space in lesson_time, so "D T"
                            // becomes "D". A null or empty value is passed on unchanged.
                            String dateTime = lists.get(position).getLesson_time();
                            if (dateTime != null && dateTime.length() > 0) {
                                String[] darr = dateTime.split(" ");
                                dateTime = darr[0];
                            }

                            //跳转支付界面
                            Intent intent = new Intent(context, PaymentActivity.class);
                            // Payment type 2 takes the order number and out_trade_no from the
                            // server reply rather than the row, plus the trimmed date and yemian
                            // 1.
                            intent.putExtra("type", 2);
                            intent.putExtra("order_number", model.getData().getOrder_sn());  //订单号
                            intent.putExtra("out_trade_no", model.getData().getOut_trade_no());//out_trade_no
                            intent.putExtra("dateTime", dateTime);
                            intent.putExtra("yemian", 1);
                            Bundle bundle2 = new Bundle();
                            bundle2.putSerializable("mykeshi", (Serializable) lists.get(position));
                            intent.putExtras(bundle2);
                            context.startActivity(intent);
                            // The toast is shown after the payment screen is started, with the
                            // server's message.
                            MyToast.showToast(context, model.getMsg());
                        } else {
                            // Any other status shows the server's message.
                            if (model != null) {
                                MyToast.showToast(context, model.getMsg());
                            }
                        }
                    } else {
                        // Any non-200 HTTP code gets a generic failure toast, and the body is not
                        // read.
                        MyToast.showToast(context, "操作失败，请稍后重试！");
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    // A transport failure shows the exception's message.
                    MyToast.showToast(context, e.getMessage());
                }
            });

        } else {
            MyToast.showToast(context, "网络链接失败，请检查网络！");
        }
    }

    /**
     * Reassigned on every popupDialog call. Its button listeners read the field, so they close
     * whichever dialog was built last.
     */
    private Dialog mDialog;

    /**
     * Set only by addGroup and shown on rows in state 1.
     */
    private String tips;
    /**
     * Built on the first status-2 sign-in reply and reused afterwards. messageTxt and
     * positiveButtonTxt point into its layout.
     */
    private CustomDialog customDialog;
    private TextView messageTxt;
    private TextView positiveButtonTxt;

    /**
     * Shows the server's status-10 message with two buttons. Cancel only closes the dialog, and
     * continue goes to payment.
     */
    private void popupDialog(final HoursModel model, final int position) {

        mDialog = new Dialog(context, R.style.Dialog);
        View view = LayoutInflater.from(context).inflate(
                R.layout.hoursubscribe_hint_dialog, null);

        TextView tv_content1 = (TextView) view.findViewById(R.id.prompt_content_1);
        Button btnback = (Button) view.findViewById(R.id.btn_back_wallet);
        // Relabels the layout's wallet button as continue before it is shown.
        btnback.setText("继续");
        tv_content1.setText(model.getMsg());

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });

        // The continue path builds the same payment intent as the status-20 branch in setCancel,
        // trimming lesson_time to its date part the same way.
        view.findViewById(R.id.btn_back_wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when Util.isFastClick() returns true, so a rejected tap leaves the
                // dialog open.
                if (Util.isFastClick()) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }

                    // 支付
                    String dateTime = lists.get(position).getLesson_time();
                    if (dateTime != null && dateTime.length() > 0) {
                        String[] darr = dateTime.split(" ");
                        dateTime = darr[0];
                    }

                    Intent intent = new Intent(context, PaymentActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("order_number", model.getData().getOrder_sn());  //订单号
                    intent.putExtra("out_trade_no", model.getData().getOut_trade_no());//out_trade_no
                    intent.putExtra("dateTime", dateTime);
                    intent.putExtra("yemian", 1);
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("mykeshi", (Serializable) lists.get(position));
                    intent.putExtras(bundle2);
                    context.startActivity(intent);
                }
            }
        });

        mDialog.setContentView(view);
        // Touches outside do not close it. The back key keeps Dialog's default behaviour.
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        mDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layout = window.getAttributes();
        // 调整窗口位置
        layout.x = 0;
        layout.y = -20;
        // Requests the full screen width in pixels and a height that wraps the content.
        layout.width = context.getResources().getDisplayMetrics().widthPixels;
        layout.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layout.alpha = 9f; // 透明度
        view.measure(0, 0);
        // 显示对话框
        mDialog.show();
    }


    //给定时间晚于当前时间返回true，否则返回false
    private boolean Timecode(String getcode) {
        long timecodes;
        long currcodes;
        // The pattern has minute precision, so both times below are compared to the minute.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");


        // Drops everything between the first and last semicolon, so "A;B;C" becomes "AC". A string
        // with no semicolon makes indexOf return -1, and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        getcode = getcode.substring(0, getcode.indexOf(";")) + getcode.substring(getcode.lastIndexOf(";") + 1);
        try {
            // Formatting and reparsing now truncates the current time to the whole minute.
            Date date = simpleDateFormat.parse(simpleDateFormat.format(new Date(System.currentTimeMillis())));
            timecodes = (simpleDateFormat.parse(getcode)).getTime();
            currcodes = date.getTime();

            // The test is strict: a time within the current minute returns false, and so does a
            // parse failure.
            if (timecodes > currcodes) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void setSignMySchedule(final String order_sn, final int position) {

        // Without a network only a toast is shown and nothing is sent.
        if (Util.CheckNetwork(context)) {

            // The student id comes from MyApplication.student and the order number from the tapped
            // row.
            com.solvero.exejia.api.Retrofit.getApiService().signMySchedule(MyApplication.student.getStudent_id(),
                    order_sn).enqueue(new Callback<BaseModel>() {
                @Override
                public void onResponse(Response<BaseModel> response, Retrofit retrofit) {

                    //通讯成功

                    if (response.code() == 200) {

                        BaseModel model = response.body();
                        // Status 0 means the sign-in succeeded, and the server's message is shown
                        // as a toast.
                        if (model.getStatus() == 0) {
                            MyToast.showToast(context, model.getMsg());

                            // Every row with the same order number is updated, not only the tapped
                            // position, and rows with a null order number are skipped.
                            for (MyHoursubscribeModel.DataBean.ListBean item : lists) {
                                if (item.getOrder_sn() != null && item.getOrder_sn().equals(order_sn)) {
                                    item.setIs_sign(1);
                                }
                            }
                            // The redraw gives these rows the signed-in style and flag 0, so
                            // further taps on them send nothing.
                            notifyDataSetChanged();
                        } else if (2 == model.getStatus()) {
                            // Status 2 shows the server's message in a dialog. It is created only
                            // once and reused on later replies.
                            if (customDialog == null) {
                                customDialog = new CustomDialog(context, R.style.Dialog);
                                View view = LayoutInflater.from(context).inflate(R.layout.dialog_queren,
                                        null);
                                customDialog.addContentView(view, new RadioGroup.LayoutParams(
                                        RadioGroup.LayoutParams.MATCH_PARENT,
                                        RadioGroup.LayoutParams.WRAP_CONTENT));
                                messageTxt = (TextView) view.findViewById(R.id.message);
                                positiveButtonTxt = (TextView) view.findViewById(R.id.positiveButton);
                            }
                            // Concatenating with "" turns a null message into the text "null"
                            // instead of throwing.
                            messageTxt.setText(model.getMsg() + "");

                            // The listener is set again on each reply. It only closes the shared
                            // dialog.
                            positiveButtonTxt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    customDialog.dismiss();
                                }
                            });

                            customDialog.show();
                        } else {
                            // Any other status shows the server's message as a toast.
                            MyToast.showToast(context, model.getMsg());
                        }
                        // 异常处理
                    } else {
                        // Any non-200 HTTP code gets a generic failure toast, and the body is not
                        // read.
                        MyToast.showToast(context, "请求失败，请稍后重试！");
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    MyToast.showToast(context, e.getMessage());
                }
            });

        } else {
            MyToast.showToast(context, "网络连接失败，请检查网络！");
        }
    }
}
