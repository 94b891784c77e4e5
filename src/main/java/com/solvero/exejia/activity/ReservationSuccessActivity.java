/*
 * Shows the confirmation screen after a lesson is booked, cancelled or paid for, with a red-packet
 * claim flow and a share flow on top. onCreate takes order and lesson data from the intent, lets
 * saved "weixinzhifu" preferences override it, and opens the red-packet popup when the amount is
 * positive. onResume fills the texts by type and refetches share info, which shows or hides the
 * share views. The popup either claims at once or starts MyTask, which polls every 2 s on a Timer
 * and reports to mHandler. Sharing opens a web page through JumpHelper or sends a webpage message
 * through the WeChat API.
 */
package com.solvero.exejia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.GetRedPacketModel;
import com.solvero.exejia.model.HoursubscribeModel;
import com.solvero.exejia.model.MyHoursubscribeModel;
import com.solvero.exejia.model.ReservationSuccessModel;
import com.solvero.exejia.model.ShareInfoModel;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.ResponseBody;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 支付成功，预约成功
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class ReservationSuccessActivity extends BaseActivity {
    /**
     * Body of the last receiveRedpacket reply; it is read right after assignment to choose between
     * the result page and a toast.
     */
    private GetRedPacketModel redPacketModel;
    private ScheduledExecutorService service;
    /**
     * The no-argument Handler constructor takes the Looper of the thread that builds the activity,
     * which is the main thread; MyTask and its callbacks post codes here so the dialogs close
     * there. Code 1 follows a status-0 lookup and only closes the loading box and the packet
     * popup. Code 0 ends polling and opens the red-packet result page. Code 2 reports no network
     * and closes only the loading box.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    closeDialog();
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    break;
                case 0:
                    closeDialog();
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    Intent intent = new Intent(ReservationSuccessActivity.this, LessonAboutRedEnvelopeActivity.class);
                    // reserModel is set only by an HTTP 200 lookup. When its Str is present, its
                    // msg is passed as money. Otherwise the polling limit was reached or no reply
                    // ever came, and a fixed busy notice and the literal text "null" are sent
                    // instead. The flag is "0" either way, while a successful claim in
                    // ReceiveRedpacket sends "1".
                    if (reserModel != null && reserModel.getStr() != null) {
                        intent.putExtra("flag", "0");
                        intent.putExtra("money", reserModel.getMsg());
                        intent.putExtra("Str", reserModel.getStr());
                    } else {
                        intent.putExtra("flag", "0");
                        intent.putExtra("money", "目前领取红包人数过多，导致网络繁忙，请稍后在‘我的钱包’--’红包’中领取，或与客服联系。");
                        intent.putExtra("Str", "null");
                    }
                    startActivity(intent);
                    break;
                case 2: {
                    closeDialog();
                    break;
                }
            }
        }
    };
    /**
     * These fields are filled by ButterKnife.bind in onCreate and set back to null by
     * ButterKnife.unbind in onDestroy, which is why the async callbacks null-check them.
     */
    @Bind(R.id.success_title)
    TextView success_title;
    @Bind(R.id.succes_tishi_txt)
    TextView succes_tishi_txt;
    @Bind(R.id.succes_img)
    ImageView succes_img;
    @Bind(R.id.succes_type_txt)
    TextView succes_type_txt;
    @Bind(R.id.succes_content_txt)
    TextView succes_content_txt;
    @Bind(R.id.but_share)
    ImageButton butShare;
    @Bind(R.id.buttom_lay)
    LinearLayout buttom_lay;
    @Bind(R.id.shareTxt)
    TextView shareTxt;
    @Bind(R.id.shareBtn)
    ImageButton shareBtn;
    /**
     * dialog is the bottom share sheet from showShareBaomingDialog and mDialog is the red-packet
     * popup from popupDialog; each new call replaces the reference. The loading box handled by
     * showDialog and closeDialog is neither of them.
     */
    private Dialog dialog, mDialog;
    private IWXAPI iwxApi;
    /**
     * Chooses the texts in onResume: 1 and 4 show a booking, 2 and 3 show a cancellation. Any
     * other value, including the default 0, leaves the layout as inflated.
     */
    private int type;
    /**
     * Only the value 1 makes go_xiangqing open MyHoursubscribeActivity before the screen closes.
     */
    private int yemian;
    /**
     * Taken from the intent only and never from the saved preferences. A value of 1 or 2 marks the
     * order as paid online, both for isyuekepay and for the share bundles.
     */
    private int trade_type;
    /**
     * Counts the lookForRedpacket calls that have come back, in both onResponse and onFailure.
     * MyTask stops once the count exceeds 7, and onResume resets it.
     */
    private int countNum = 0;
    //延时线程
    private MyTask myTask;
    /**
     * Created together with myTask in onCreate but started only by doTask. MyTask and onDestroy
     * cancel it, and a cancelled java.util.Timer accepts no further schedule calls.
     */
    private Timer timer;
    private JumpHelper jumpHelper;
    /**
     * Latest parsed getShareInfo reply, written by getShareData and by both share-sheet buttons.
     * The share clicks read whichever reply arrived last.
     */
    private ShareInfoModel shareInfoModel;
    private ReservationSuccessModel reserModel;
    /**
     * Views of the red-packet popup, looked up again each time popupDialog inflates it.
     * ReceiveRedpacket writes getred_receive_txt, so popupDialog must have run first.
     */
    private TextView red_dialog_gxi;
    private TextView getred_receive_txt;//点击领取
    private LinearLayout getred_money_lin;//显示江额的容器
    private TextView getred_money_txt;//显示价钱的的金额
    private ImageView getred_img;
    private boolean isyuekepay;
    /**
     * Packet amount from the intent or from the saved preferences. Only a value above 0 opens the
     * popup in onCreate.
     */
    private double redpacket_money;
    /**
     * Never reassigned in this class, so both share buttons always take the "3" branch: loadtype
     * 31, with order_number as common_id.
     */
    private String share_way = "3";
    /**
     * Empty until onCreate reads the intent. It is the key for every red-packet and share request
     * made here.
     */
    private String order_number = "";
    /**
     * Handle to the "weixinzhifu" file. It is cleared right after its data is read in onCreate and
     * cleared again in onDestroy.
     */
    private SharedPreferences systemPreferences;
    private boolean canBeGet;

    /**
     * Width and height, in pixels, of the logo thumbnail attached to shared messages.
     */
    private static final int THUMB_SIZE = 150;

    private Context context;

    /**
     * One lesson is picked from a schedule (extra "keshi") and the other from the user's own list
     * (extra "mykeshi"). onResume builds the content text from them, and for cancellations the
     * second one wins when both are set.
     */
    private HoursubscribeModel.DataBean.ClassTypeInfoListBean.ScheduleListBean HoursubscribeModel;
    private MyHoursubscribeModel.DataBean.ListBean MyHoursubscribeModel;
    /**
     * Date text placed before the schedule time of the "keshi" lesson in the content text.
     */
    private String dateTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_success);
        //沉浸式
        Util.setMiuiStatusBarDarkMode(this, true);
        // Registers this activity with CloseMe, whose CloseName and CloseAcy are called from
        // OnClick when leaving the screen.
        CloseMe.getInstance().Add(this);
        ParallaxBackLayout parallaxBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        parallaxBackLayout.setEdgeMode(0);
        parallaxBackLayout.setScrollThresHold(0.2f);
        // Must run after setContentView, because the binder looks up each view in the inflated
        // layout; called earlier, every required lookup would fail.
        ButterKnife.bind(this);
        context = this;
        // The API object is created and registered under the same app id string before any share
        // click can call isWXAppInstalled or sendReq.
        iwxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        iwxApi.registerApp("YOUR_WECHAT_APP_ID");
        jumpHelper = new JumpHelper(this);
        Intent intent = getIntent();
        // This is null when the extra is missing; the preference branch below may replace it.
        order_number = intent.getStringExtra("order_number");
        type = intent.getIntExtra("type", 0);
        yemian = intent.getIntExtra("yemian", 0);
        trade_type = intent.getIntExtra("trade_type", 0);
        // For example, trade_type 2 gives true and the default 0 gives false. The value is fixed
        // here and later stored with the share data.
        isyuekepay = trade_type == 2 || trade_type == 1;
        HoursubscribeModel = (HoursubscribeModel.DataBean.ClassTypeInfoListBean.ScheduleListBean) intent.getSerializableExtra("keshi");
        MyHoursubscribeModel = (MyHoursubscribeModel.DataBean.ListBean) intent.getSerializableExtra("mykeshi");
        dateTime = intent.getStringExtra("dateTime");
        // The field's current 0.0 serves as the default, so a missing extra keeps the popup
        // closed.
        redpacket_money = intent.getDoubleExtra("redpacket_money", redpacket_money);
        //本地保存有支付数据时以其为准
        systemPreferences = getSharedPreferences("weixinzhifu", Context.MODE_PRIVATE);
        // A non-empty stored order_number marks saved payment data. In that case dateTime, yemian,
        // order_number, type, both lessons (parsed from JSON) and the money replace the intent
        // values, while trade_type keeps its intent value.
        if (!"".equals(systemPreferences.getString("order_number", ""))) {
            dateTime = systemPreferences.getString("dateTime", "");
            yemian = systemPreferences.getInt("yemian", 0);
            order_number = systemPreferences.getString("order_number", "");
            type = systemPreferences.getInt("type", 0);
            Gson gson = new Gson();
            MyHoursubscribeModel = gson.fromJson(systemPreferences.getString("mykeshi", ""), MyHoursubscribeModel.DataBean.ListBean.class);
            HoursubscribeModel = gson.fromJson(systemPreferences.getString("keshi", ""), HoursubscribeModel.DataBean.ClassTypeInfoListBean.ScheduleListBean.class);
            // The money is stored as text and parsed here, so it has to be saved as a numeric
            // string alongside order_number.
            redpacket_money = Double.parseDouble(systemPreferences.getString("redpacket_money", ""));
            // Clearing right after reading makes the saved data apply to a single launch.
            systemPreferences.edit().clear().commit();
        }
        Logger.e(redpacket_money + "***" + trade_type);
        // Opens the popup in mode 0, where a tap on the packet claims at once without polling.
        if(redpacket_money > 0){
            popupDialog(0);
        }
        //创建定时器
        myTask = new MyTask();
        // The task is not scheduled here; doTask starts it from a mode-1 popup.
        timer = new Timer();
    }

    /**
     * 弹出查询红包的对话框
     */
    private void checkRedPocket() {
        // A mode-1 popup makes a tap start the polling in doTask instead of claiming directly.
        popupDialog(1);
    }

    /**
     * 2s中倒计时查询一次是否具有红包
     */
    private void doTask() {
        // The first run has no delay, then runs repeat every 2000 ms on the Timer's own thread
        // until MyTask or onDestroy cancels the timer.
        timer.schedule(myTask, 0, 2000);
    }

    /**
     * Each run does one of three things: it queries the server, reports missing network through
     * code 2, or stops once more than 7 replies are in. Because countNum rises only in callbacks,
     * slow replies let extra queries go out. With fast replies, the runs at 0, 2, … 14 s make
     * eight queries, and the run at 16 s cancels the timer and posts 0.
     */
    public class MyTask extends TimerTask {
        @Override
        public void run() {
            if (countNum <= 7) {
                if (Util.CheckNetwork(context)) {
                    com.solvero.exejia.api.Retrofit.getApiService().lookForRedpacket(order_number).enqueue(new Callback<ReservationSuccessModel>() {
                        @Override
                        public void onResponse(Response<ReservationSuccessModel> response, Retrofit retrofit) {
                            countNum++;
                            Logger.e(response.code() + "***" + (response.body() != null ? response.body().getStatus() : null));
                            // A non-200 reply shows a toast and leaves the timer running, so the
                            // next run retries. reserModel keeps its previous value.
                            if (response.code() == 200) {
                                reserModel = response.body();
                                // Status 0 stops polling, closes both dialogs through code 1 and
                                // goes straight to the claim request.
                                if (reserModel.getStatus() == 0) {
                                    //停止定时器
                                    timer.cancel();
                                    mHandler.sendEmptyMessage(1); //主线程关闭对话框
                                    ReceiveRedpacket(reserModel);
                                } else {
                                    // For any other status, polling stops with code 0 when data is
                                    // null or its orderstate is not 0. With orderstate 0 the timer
                                    // keeps running until the count limit.
                                    if (reserModel.getData() != null) {
                                        if (reserModel.getData().getOrderstate() != 0) {
                                            Logger.e("cancel");
                                            //停止定时器
                                            timer.cancel();
                                            mHandler.sendEmptyMessage(0); //主线程关闭对话框
                                        }
                                    } else {
                                        Logger.e("cancel");
                                        timer.cancel();
                                        mHandler.sendEmptyMessage(0); //主线程关闭对话框
                                    }
                                }
                            } else {
                                MyToast.showToast(context, "操作失败，请稍后重试！");
                            }

                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // Failures count too, so an unreachable server still ends polling once
                            // the limit is reached.
                            countNum++;
                        }

                    });
                } else {
                    // Without network only the loading box closes. countNum does not grow, so the
                    // timer keeps running and repeats this toast every 2 s until the network
                    // returns or the activity is destroyed.
                    mHandler.sendEmptyMessage(2);
                    MyToast.showToast(context, "当前网络状态不佳，请稍后再试");
                }

            } else {
                //停止定时器
                timer.cancel();
                mHandler.sendEmptyMessage(0); //主线程关闭对话框
            }


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each time the screen comes back the share info is fetched again
        // and the butShare listener is set again.
        getShareData();
        // Gives a polling run started after this resume the full count of replies.
        countNum = 0;
        if (type == 1) {//约课
            success_title.setText("课时预约成功");
            succes_type_txt.setText("您已成功预约");
            succes_img.setImageResource(R.drawable.sucessclass);
            succes_tishi_txt.setVisibility(View.GONE);
            // Without a "keshi" lesson the content text stays as inflated.
            if (HoursubscribeModel != null) {
                succes_content_txt.setText(
                        dateTime + " " + HoursubscribeModel.getSchedule_date_time()
                                + " " + HoursubscribeModel.getLesson_name() + " " + HoursubscribeModel.getCoach_name()
                                + " 的课时");
            }
        } else if (type == 2 || type == 3) { //取消约课
            success_title.setText("约课取消成功");
            succes_type_txt.setText("您已成功取消");
            succes_img.setImageResource(R.drawable.cha);
            succes_tishi_txt.setVisibility(View.VISIBLE);
            if (HoursubscribeModel != null) {
                succes_content_txt.setText(
                        dateTime + " " + HoursubscribeModel.getSchedule_date_time()
                                + " " + HoursubscribeModel.getLesson_name() + " " + HoursubscribeModel.getCoach_name()
                                + " 的约课\n约课时支付的金额已返还至您的账户余额");
            }
            // This is set after the "keshi" text, so when both lessons exist this one is what
            // shows.
            if (MyHoursubscribeModel != null) {
                succes_content_txt.setText(
                        MyHoursubscribeModel.getLesson_time() + " " + MyHoursubscribeModel.getKm_type()
                                + " " + MyHoursubscribeModel.getCoach_name()
                                + " 的约课\n约课时支付的金额已返还至您的账户余额");
            }

        } else if (type == 4) {
            // Type 4 shows the same texts and image as type 1.
            success_title.setText("课时预约成功");
            succes_type_txt.setText("您已成功预约");
            succes_img.setImageResource(R.drawable.sucessclass);
            succes_tishi_txt.setVisibility(View.GONE);
            if (HoursubscribeModel != null) {
                succes_content_txt.setText(
                        dateTime + " " + HoursubscribeModel.getSchedule_date_time()
                                + " " + HoursubscribeModel.getLesson_name() + " " + HoursubscribeModel.getCoach_name()
                                + " 的课时");
            }
        }
    }


    /**
     * 获取分享数据
     */
    private void getShareData() {
        // Share info is fetched only with network and a logged-in student, using loadtype 31 and
        // the order number. Otherwise the share views stay as inflated.
        if (Util.CheckNetwork(context)) {
            if (MyApplication.student != null) {
                com.solvero.exejia.api.Retrofit.getApiService().getShareInfo(MyApplication.student.getStudent_id(), 31, MyApplication.student.getSchool_id(), order_number, null, null).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(final Response<ResponseBody> response, Retrofit retrofit) {
                        try {
                            // The views may already be null if the reply lands after onDestroy has
                            // unbound them, hence the check on each one.
                            if (response.body() != null) {
                                Gson gson = new Gson();
                                // string() consumes the body, so it is read exactly once. An
                                // IOException is only logged and leaves the views unchanged.
                                shareInfoModel = gson.fromJson(response.body().string(), ShareInfoModel.class);
                                // Status 0 with data shows the three share controls and the bottom
                                // bar, and any other parsed reply hides them. A null body changes
                                // nothing.
                                if (shareInfoModel != null && shareInfoModel.getStatus() == 0 && shareInfoModel.getData() != null) {
                                    if (butShare != null) {
                                        butShare.setVisibility(View.VISIBLE);
                                        butShare.setClickable(true);
                                    }
                                    if (shareTxt != null) {
                                        shareTxt.setVisibility(View.VISIBLE);
                                        shareTxt.setClickable(true);
                                    }
                                    if (shareBtn != null) {
                                        shareBtn.setVisibility(View.VISIBLE);
                                        shareBtn.setClickable(true);
                                    }
                                    if (buttom_lay != null) {
                                        buttom_lay.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (butShare != null) {
                                        butShare.setVisibility(View.GONE);
                                        butShare.setClickable(true);
                                    }
                                    if (shareTxt != null) {
                                        shareTxt.setVisibility(View.GONE);
                                        shareTxt.setClickable(true);
                                    }
                                    if (shareBtn != null) {
                                        shareBtn.setVisibility(View.GONE);
                                        shareBtn.setClickable(true);
                                    }
                                    if (buttom_lay != null) {
                                        buttom_lay.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
            }
        }
        // This listener is set whatever the fetch result, and it reads shareInfoModel at click
        // time, so a tap before the reply arrives shows the toast saying sharing is unavailable.
        butShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareInfoModel != null && shareInfoModel.getData() != null) {

                    Logger.e(shareInfoModel.getData().getPre_url());
                    // The bundle carries the share fields, the order number and the paid-online
                    // flag to the page opened at pre_url. The shareTxt case in OnClick builds the
                    // same bundle.
                    Bundle bundle = new Bundle();
                    bundle.putString("share_url", shareInfoModel.getData().getUrl());
                    bundle.putString("share_title", shareInfoModel.getData().getTitle());
                    bundle.putString("share_subtitle", shareInfoModel.getData().getSubtitle());
                    bundle.putString("share_img", shareInfoModel.getData().getImage());
                    bundle.putString("share_way", "3");
                    bundle.putString("order_number", order_number);
                    // Same rule as isyuekepay, evaluated again at click time.
                    if (trade_type == 2 || trade_type == 1) {
                        Logger.e("在线支付");
                        bundle.putBoolean("isyuekepay", true);
                    } else {
                        Logger.e("余额支付");
                        bundle.putBoolean("isyuekepay", false);
                    }
                    bundle.putLong("time", shareInfoModel.getTime());
                    bundle.putString("sharetask_url", shareInfoModel.getUrl());

                    Logger.e(shareInfoModel.getData().getPre_url());
                    jumpHelper.jumpUrl(shareInfoModel.getData().getPre_url(), "", false, bundle);
                } else {
                    MyToast.showToast(context, "暂未提供分享功能");
                }
            }
        });


    }

    /**
     * Receives the five clicks forwarded by the binder and branches on the view id; an id without
     * a case is ignored.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.more_back:  //关闭
                // finish comes first, then CloseMe.CloseName, then the slide-out transition for
                // this exit.
                this.finish();
                CloseMe.getInstance().CloseName();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.back_shouye://回到首页
                this.finish();
                CloseMe.getInstance().CloseAcy();
                break;
            case R.id.go_xiangqing:
                // With yemian other than 1, this button only leaves the screen, like back_shouye
                // but with a slide-in transition.
                if (yemian == 1) {
                    startActivity(new Intent(context, MyHoursubscribeActivity.class));
                }
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                CloseMe.getInstance().CloseAcy();
                this.finish();
                break;
            case R.id.shareBtn:
                // Opens the bottom share sheet, which sends through the WeChat API instead of
                // opening a web page.
                showShareBaomingDialog();

                break;
            case R.id.shareTxt:
                // Same bundle and jump as the butShare listener set in getShareData.
                if (shareInfoModel != null && shareInfoModel.getData() != null) {

                    Logger.e(shareInfoModel.getData().getPre_url());
                    Bundle bundle = new Bundle();
                    bundle.putString("share_url", shareInfoModel.getData().getUrl());
                    bundle.putString("share_title", shareInfoModel.getData().getTitle());
                    bundle.putString("share_subtitle", shareInfoModel.getData().getSubtitle());
                    bundle.putString("share_img", shareInfoModel.getData().getImage());
                    bundle.putString("share_way", "3");
                    bundle.putString("order_number", order_number);
                    if (trade_type == 2 || trade_type == 1) {
                        Logger.e("在线支付");
                        bundle.putBoolean("isyuekepay", true);
                    } else {
                        Logger.e("余额支付");
                        bundle.putBoolean("isyuekepay", false);
                    }

                    bundle.putLong("time", shareInfoModel.getTime());
                    bundle.putString("sharetask_url", shareInfoModel.getUrl());

                    Logger.e(shareInfoModel.getData().getPre_url());
                    jumpHelper.jumpUrl(shareInfoModel.getData().getPre_url(), "", false, bundle);
                } else {
                    MyToast.showToast(context, "暂未提供分享功能");
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound views so late network callbacks skip them, and cancelling the
        // timer stops any polling still running.
        ButterKnife.unbind(this);
        if (timer != null) {
            timer.cancel();
        }
        closeDialog();
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Clearing again ensures no saved payment data outlives this screen.
        if (systemPreferences != null) {
            systemPreferences.edit().clear().commit();
        }
    }

    /**
     * 领取红包
     */
    private void ReceiveRedpacket(ReservationSuccessModel model) {
        // getred_receive_txt exists only after popupDialog has inflated the popup; both callers
        // run from that popup.
        getred_receive_txt.setText("正在领取");
        if (Util.CheckNetwork(context)) {
            com.solvero.exejia.api.Retrofit.getApiService().receiveRedpacket(order_number).enqueue(new Callback<GetRedPacketModel>() {

                @Override
                public void onResponse(Response<GetRedPacketModel> response, Retrofit retrofit) {
                    // Any HTTP 200 closes the packet popup before the status is checked. Other
                    // codes and failures only show a toast and leave the popup open.
                    if (response.code() == 200) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        redPacketModel = response.body();
                        // Here the status is compared as the text "0", unlike the numeric status
                        // of the lookup reply. On success the money is turned into text by string
                        // concatenation and flag "1" is passed.
                        if ("0".equals(redPacketModel.getStatus())) {
                            Intent intent = new Intent(ReservationSuccessActivity.this, LessonAboutRedEnvelopeActivity.class);
                            intent.putExtra("flag", "1");
                            intent.putExtra("money", redPacketModel.getData().getMoney() + "");
                            intent.putExtra("Str", redPacketModel.getStr());
                            startActivity(intent);
                        } else {
                            MyToast.showToast(context, redPacketModel.getMsg());
                        }
                    } else {
                        MyToast.showToast(context, "服务器访问失败");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    MyToast.showToast(context, "网络访问失败");
                }

            });
        } else {
            MyToast.showToast(context, "网络未连接");
        }

    }

    /**
     * Builds and shows a fresh red-packet popup on each call and replaces mDialog. A status of 0
     * makes a tap on the packet image claim directly; any other value shows a loading box and
     * starts polling.
     */
    private void popupDialog(final int status) {
        mDialog = new Dialog(context, R.style.my_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.getred_envelope_dialog, null);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);

        Window window = mDialog.getWindow();
        //设置对话框位置
        window.setGravity(Gravity.CENTER);
        mDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = window.getAttributes();
        //拿到Activity界面边框的X方向的像素位移
        lp.x = 0;
        //拿到Activity界面边框的Y方向的像素位移
        lp.y = -20;
        //拿到手机屏幕的宽度(Activity的宽度与之相同)
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 9.0f;
        //动态的测量出子控件为止，计算子控件，指定必要的大小和位置
        view.measure(0, 0);

        red_dialog_gxi = (TextView) view.findViewById(R.id.red_dialog_gxi);
        getred_receive_txt = (TextView) view.findViewById(R.id.getred_receive_txt);
        getred_money_lin = (LinearLayout) view.findViewById(R.id.getred_money_lin);
        getred_money_txt = (TextView) view.findViewById(R.id.getred_money_txt);
        // These two settings are overridden below, where the greeting, the claim label and the
        // amount row all become invisible, so only the image and the close button show.
        getred_receive_txt.setVisibility(View.VISIBLE);//显示领取红包
        getred_money_lin.setVisibility(View.GONE);//金额的布局隐藏
        // Closing only dismisses the popup; polling that has already started keeps running.
        view.findViewById(R.id.getred_close_imgbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();//关闭对话框
                }
            }
        });
        getred_img = (ImageView) view.findViewById(R.id.getred_img);
        getred_img.setBackgroundResource(R.drawable.hongbao);
        red_dialog_gxi.setVisibility(View.INVISIBLE);//隐藏恭喜
        getred_receive_txt.setVisibility(View.INVISIBLE);//隐藏领取红包
        getred_money_lin.setVisibility(View.INVISIBLE);//金额的布局隐藏
        getred_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap acts only when Util.isFastClick returns true; otherwise neither the
                // claim nor the polling starts.
                if (Util.isFastClick()) {
                    if (status == 0) {
                        ReceiveRedpacket(reserModel);
                    } else {
                        // The loading box opened here is closed by handler codes 0, 1 and 2.
                        showDialog("正在查询红包");
                        doTask();
                        canBeGet = true;
                    }
                }
            }
        });
        mDialog.show();
    }


    /**
     * 分享
     */

    private void showShareBaomingDialog() {
        // A bottom sheet with two targets, chat and timeline, whose handlers are the same except
        // for the scene. Each handler checks that the client is installed and the network is up,
        // shows a loading box and requests share info. It then saves share_way, time and url (plus
        // isyuekepay for way "3") to "weixinfenxiang" and sends a webpage message with the app
        // logo as thumbnail.
        dialog = new Dialog(context, R.style.BottomDialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_share_baoming, null);
        dialog.setContentView(dialogView);
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        //单独设置对话框的高度
        layoutParams.height = Util.dp2px(context, 180);
        // The layout params exist only after setContentView, which is why they are edited here.
        dialogView.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);//可以设置显示的位置
        //设置显示动画
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        dialog.show();
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消

        //获取view的引用
        dialogView.findViewById(R.id.share_weixin).setOnClickListener(new View.OnClickListener() {//微信
            @Override
            public void onClick(View v) {
                if (!iwxApi.isWXAppInstalled()) {
                    MyToast.showToast(context, "您还未安装微信客户端");
                } else {
                    if (Util.CheckNetwork(context)) {
                        showDialog("获取分享数据...");
                        // Without a logged-in student the loading box is closed again at once and
                        // nothing is sent.
                        if (MyApplication.student != null) {
                            int student_id = MyApplication.student.getStudent_id();
                            int school_id = MyApplication.student.getSchool_id();
                            int loadtype;
                            String card_id = null;
                            String common_id = null;
                            // share_way "2" gives loadtype 0, "3" gives 31 with order_number as
                            // common_id, and anything else gives 41. card_id is null in every
                            // case.
                            if ("2".equals(share_way)) {//普通分享
                                loadtype = 0;
                            } else if ("3".equals(share_way)) {//支付成功分享
                                loadtype = 31;
                                common_id = order_number;
                            } else {//其它分享
                                loadtype = 41;
                            }
                            com.solvero.exejia.api.Retrofit.getApiService().getShareInfo(student_id, loadtype, school_id, common_id, card_id, null).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                                    // The loading box closes before parsing, so a read failure
                                    // below leaves no spinner on screen.
                                    closeDialog();
                                    try {
                                        if (response.body() != null) {
                                            Gson gson = new Gson();
                                            shareInfoModel = gson.fromJson(response.body().string(), ShareInfoModel.class);
                                            // A null parse result ends here, before anything is
                                            // saved or sent.
                                            if (shareInfoModel == null) return;
                                            // A separate file from the "weixinzhifu" field above.
                                            SharedPreferences sharePreferences = context.getSharedPreferences("weixinfenxiang", Context.MODE_PRIVATE);
                                            Logger.e(shareInfoModel.getTime() + "***" + (shareInfoModel.getData() != null ? shareInfoModel.getData().getUrl() : null));
                                            // Only way "3" stores isyuekepay. commit writes
                                            // synchronously, so the data is saved before sendReq
                                            // is called.
                                            if ("3".equals(share_way)) {
                                                sharePreferences.edit().putString("share_way", share_way)
                                                        .putLong("time", shareInfoModel.getTime())
                                                        .putString("url", shareInfoModel.getUrl())
                                                        .putBoolean("isyuekepay", isyuekepay)
                                                        .commit();
                                            } else {
                                                sharePreferences.edit().putString("share_way", share_way)
                                                        .putLong("time", shareInfoModel.getTime())
                                                        .putString("url", shareInfoModel.getUrl())
                                                        .commit();
                                            }
                                            if (shareInfoModel != null && shareInfoModel.getData() != null) {
                                                WXWebpageObject webpage = new WXWebpageObject();
                                                webpage.webpageUrl = shareInfoModel.getData().getUrl();
                                                Logger.e(webpage.webpageUrl);
                                                WXMediaMessage msg = new WXMediaMessage(webpage);
                                                msg.title = shareInfoModel.getData().getTitle();
                                                msg.description = shareInfoModel.getData().getSubtitle();

                                                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.exueejia_logo);
                                                // The logo is scaled to 150 by 150 pixels, and the
                                                // full-size bitmap is recycled once the scaled copy
                                                // exists.
                                                Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                                                thumb.recycle();
                                                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

                                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                                // The tag is "webpage" followed by the current time
                                                // in milliseconds.
                                                req.transaction = buildTransaction("webpage");
                                                req.message = msg;
                                                // WXSceneSession sends to a chat; the second button
                                                // uses WXSceneTimeline instead.
                                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                                iwxApi.sendReq(req);
                                            }
                                        }
                                    } catch (IOException e) {
                                        // A failure to read the body shows the same failure toast
                                        // as a failed request.
                                        e.printStackTrace();
                                        MyToast.showToast(context, "获取分享信息失败");
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t) {
                                    closeDialog();
                                    MyToast.showToast(context, "获取分享信息失败");
                                }
                            });
                        } else {
                            closeDialog();
                        }
                    } else {
                        MyToast.showToast(context, "暂无网络");
                    }
                }
            }
        });

        // Timeline share: the steps match the chat button above, and only req.scene differs.
        dialogView.findViewById(R.id.share_weixin_pengyou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!iwxApi.isWXAppInstalled()) {
                    MyToast.showToast(context, "您还未安装微信客户端");
                } else {
                    if (Util.CheckNetwork(context)) {
                        showDialog("获取分享数据...");
                        if (MyApplication.student != null) {
                            int student_id = MyApplication.student.getStudent_id();
                            int school_id = MyApplication.student.getSchool_id();
                            int loadtype;
                            String card_id = null;
                            String common_id = null;
                            if ("2".equals(share_way)) {//普通分享
                                loadtype = 0;
                            } else if ("3".equals(share_way)) {//支付成功分享
                                loadtype = 31;
                                common_id = order_number;
                            } else {//其它分享
                                loadtype = 41;
                            }
                            com.solvero.exejia.api.Retrofit.getApiService().getShareInfo(student_id, loadtype, school_id, common_id, card_id, null).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                                    closeDialog();
                                    try {
                                        if (response.body() != null) {
                                            Gson gson = new Gson();
                                            shareInfoModel = gson.fromJson(response.body().string(), ShareInfoModel.class);
                                            if (shareInfoModel == null) return;

                                            SharedPreferences sharePreferences = context.getSharedPreferences("weixinfenxiang", Context.MODE_PRIVATE);
                                            if ("3".equals(share_way)) {
                                                sharePreferences.edit().putString("share_way", share_way)
                                                        .putLong("time", shareInfoModel.getTime())
                                                        .putString("url", shareInfoModel.getUrl())
                                                        .putBoolean("isyuekepay", isyuekepay)
                                                        .commit();
                                            } else {
                                                sharePreferences.edit().putString("share_way", share_way)
                                                        .putLong("time", shareInfoModel.getTime())
                                                        .putString("url", shareInfoModel.getUrl())
                                                        .commit();
                                            }
                                            if (shareInfoModel != null && shareInfoModel.getData() != null) {
                                                WXWebpageObject webpage = new WXWebpageObject();
                                                webpage.webpageUrl = shareInfoModel.getData().getUrl();
                                                Logger.e(webpage.webpageUrl);
                                                WXMediaMessage msg = new WXMediaMessage(webpage);
                                                msg.title = shareInfoModel.getData().getTitle();
                                                msg.description = shareInfoModel.getData().getSubtitle();

                                                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.exueejia_logo);
                                                Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                                                thumb.recycle();
                                                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

                                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                                req.transaction = buildTransaction("webpage");
                                                req.message = msg;
                                                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                                iwxApi.sendReq(req);
                                            }
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        MyToast.showToast(context, "获取分享信息失败");
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t) {
                                    closeDialog();
                                    MyToast.showToast(context, "获取分享信息失败");
                                }
                            });
                        } else {
                            closeDialog();
                        }
                    } else {
                        MyToast.showToast(context, "暂无网络");
                    }
                }
            }
        });

        // Only a cancel, by back press or an outside tap, clears "weixinfenxiang"; a plain dismiss
        // keeps the saved share data.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                SharedPreferences sharePreferences = getSharedPreferences("weixinfenxiang", Context.MODE_PRIVATE);
                sharePreferences.edit().clear().commit();
            }
        });

    }

    /**
     * Returns type followed by System.currentTimeMillis(), or the bare milliseconds when type is
     * null, so requests made in different milliseconds get different tags.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
