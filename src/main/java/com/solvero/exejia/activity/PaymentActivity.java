/*
 * Loads the payment details for out_trade_no and type with getPayInfo, fills the amount, balance,
 * red-packet and time-left labels, and keeps the answer in payInfo. Every later step reads
 * payInfo, and the pay button does nothing until it arrives. Picking a way to pay first stores the
 * order in the weixinzhifu preferences. The wallet route then checks the balance and the pay
 * password and hands everything to PaymentCodeActivity. The WeChat route signs a request with MD5,
 * and the Alipay route signs an order string and runs the SDK on a worker thread. The two static
 * helpers, weixinPay and aliPay, also serve other payment screens.
 */
package com.solvero.exejia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.solvero.exejia.R;
import com.solvero.exejia.alipay.PayResult;
import com.solvero.exejia.alipay.SignUtils;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.HoursModel;
import com.solvero.exejia.model.HoursubscribeModel;
import com.solvero.exejia.model.MyHoursubscribeModel;
import com.solvero.exejia.model.PaymentModel;
import com.solvero.exejia.util.MD5;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.PayDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.util.Locale;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 约课支付: pays a booked lesson (type 1) or a cancellation fee (type 2). The order comes in the
 * extras order_number / out_trade_no (with dateTime, yemian and the lesson as keshi or mykeshi);
 * getPayInfo gives the amount, the balance, the red packet and the time left. The way to pay is
 * picked in PayDialog: the balance goes through PaymentCodeActivity (pay password, then
 * payByWallet), WeChat Pay and Alipay hand the order to their SDKs. The next screens are named
 * rather than linked (PAYMENT_CODE, RESERVATION_SUCCESS): they lead back to the booking screens that
 * open this one, so this screen builds without them.
 */
public class PaymentActivity extends BaseActivity {
    /**
     * Used with setClassName, so a renamed or moved class fails only when the intent is started.
     */
    private static final String PAYMENT_CODE = "com.solvero.exejia.activity.PaymentCodeActivity";
    private static final String RESERVATION_SUCCESS = "com.solvero.exejia.activity.ReservationSuccessActivity";

    private Context mcontext;
    /**
     * 1 is a lesson and 2 a cancellation fee. It goes to getPayInfo, into the weixinzhifu
     * preferences, and on as trade_type and type.
     */
    private int type;
    /**
     * Passed on to the preferences and to PaymentCodeActivity unchanged; this screen does not act
     * on it.
     */
    private int yemian;
    private String order_number;
    private String out_trade_no;
    private String dateTime;
    /**
     * Either bean may be null. The lesson label uses scheduleBean first, then myListBean, and
     * stays unset when both are null.
     */
    private HoursubscribeModel.DataBean.ClassTypeInfoListBean.ScheduleListBean scheduleBean;
    private MyHoursubscribeModel.DataBean.ListBean myListBean;
    /**
     * Null until getPayInfo succeeds. The pay button checks it, and every pay route and keepOrder
     * read it without a further check.
     */
    private PaymentModel.DataBean payInfo;
    private PayDialog payDialog;

    private TextView pay_money_txt, pay_balance_txt, pay_redpacket_txt, pay_time_txt, pay_lesson_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        CloseMe.getInstance().Add(this);
        mcontext = this;
        Intent intent = getIntent();
        // Defaults to 1, a lesson payment, when the extra is absent.
        type = intent.getIntExtra("type", 1);
        yemian = intent.getIntExtra("yemian", 0);
        order_number = intent.getStringExtra("order_number");
        out_trade_no = intent.getStringExtra("out_trade_no");
        dateTime = intent.getStringExtra("dateTime");
        scheduleBean = (HoursubscribeModel.DataBean.ClassTypeInfoListBean.ScheduleListBean) intent.getSerializableExtra("keshi");
        myListBean = (MyHoursubscribeModel.DataBean.ListBean) intent.getSerializableExtra("mykeshi");

        pay_money_txt = (TextView) findViewById(R.id.pay_money_txt);
        pay_balance_txt = (TextView) findViewById(R.id.pay_balance_txt);
        pay_redpacket_txt = (TextView) findViewById(R.id.pay_redpacket_txt);
        pay_time_txt = (TextView) findViewById(R.id.pay_time_txt);
        pay_lesson_txt = (TextView) findViewById(R.id.pay_lesson_txt);
        if (scheduleBean != null) {
            pay_lesson_txt.setText(dateTime + " " + scheduleBean.getSchedule_date_time() + " " + scheduleBean.getLesson_name()
                    + " " + scheduleBean.getCoach_name());
        } else if (myListBean != null) {
            pay_lesson_txt.setText(myListBean.getLesson_time() + " " + myListBean.getKm_type() + " " + myListBean.getCoach_name());
        }
        findViewById(R.id.more_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by the back arrow drops the screen from CloseMe before finishing, as
                // every other exit here does.
                CloseMe.getInstance().Remove(PaymentActivity.this);
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });
        findViewById(R.id.pay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without payInfo a tap is ignored, since the dialog and every route need the
                // amount.
                if (Util.isFastClick() && payInfo != null) {
                    showPayDialog();
                }
            }
        });
        loadPayInfo();
    }

    /**
     * 获取支付信息
     */
    private void loadPayInfo() {
        // A missing student shows the same network message. payInfo then stays null, so the pay
        // button never opens the dialog.
        if (!Util.CheckNetwork(mcontext) || MyApplication.student == null) {
            MyToast.showToast(mcontext, "网络链接失败，请检查网络！");
            return;
        }
        showDialog("正在加载中...");
        com.solvero.exejia.api.Retrofit.getApiService().getPayInfo(MyApplication.student.getStudent_id(), out_trade_no, type)
                .enqueue(new Callback<PaymentModel>() {
                    @Override
                    public void onResponse(Response<PaymentModel> response, Retrofit retrofit) {
                        closeDialog();
                        PaymentModel model = response.body();
                        // Needs HTTP 200, a body, status 0 and data together. Otherwise payInfo
                        // keeps its old value, which is null on first load.
                        if (response.code() == 200 && model != null && model.getStatus() == 0 && model.getData() != null) {
                            payInfo = model.getData();
                            // Two decimals with a point: 12.5 shows as ¥12.50.
                            pay_money_txt.setText(String.format(Locale.CHINA, "¥%.2f", payInfo.getMoney()));
                            pay_balance_txt.setText(String.format(Locale.CHINA, "¥%.2f", payInfo.getAvailable_predeposit()));
                            pay_redpacket_txt.setText(String.format(Locale.CHINA, "支付成功可领取约课红包 %.2f 元", payInfo.getRedpacket_money()));
                            // The time left is divided by 60 to give minutes, so 900 shows as 15
                            // 分钟.
                            pay_time_txt.setText("请在 " + (payInfo.getYueke_pay_time() / 60) + " 分钟内完成支付");
                        } else {
                            MyToast.showToast(mcontext, model != null ? model.getMsg() : "数据加载失败！");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        closeDialog();
                        MyToast.showToast(mcontext, t.getMessage());
                    }
                });
    }

    private void showPayDialog() {
        payDialog = new PayDialog(mcontext, R.style.my_dialog, String.format(Locale.CHINA, "¥%.2f", payInfo.getMoney()),
                new PayDialog.MyDialogListener() {
                    @Override
                    public void ok(int payType) {
                        payDialog.dismiss();
                        // Runs before every route, even one that then stops on low balance or
                        // missing WeChat, so the preferences hold the order of the latest attempt.
                        keepOrder();
                        if (payType == 1) {
                            walletPay();
                        } else if (payType == 2) {
                            weixinPay();
                        } else {
                            aliPay();
                        }
                    }

                    @Override
                    public void cancel() {
                        payDialog.dismiss();
                    }
                });
        payDialog.show();
    }

    /**
     * Keeps the order in "weixinzhifu" for ReservationSuccessActivity, which shows its red packet
     * after the payment.
     */
    private void keepOrder() {
        Gson gson = new Gson();
        SharedPreferences.Editor editor = getSharedPreferences("weixinzhifu", MODE_PRIVATE).edit();
        editor.putString("order_number", order_number);
        editor.putString("dateTime", dateTime);
        editor.putInt("yemian", yemian);
        editor.putInt("type", type);
        // A null bean is stored as the JSON text null, so a reader must handle either lesson being
        // absent.
        editor.putString("keshi", gson.toJson(scheduleBean));
        editor.putString("mykeshi", gson.toJson(myListBean));
        editor.putString("redpacket_money", String.valueOf(payInfo.getRedpacket_money()));
        // commit writes synchronously, so the values are stored before any payment app takes over.
        editor.commit();
    }

    /**
     * 余额支付: with a pay password set, PaymentCodeActivity asks for it (type 2); without one it
     * has it set first (type 1).
     */
    private void walletPay() {
        // Checked locally from the getPayInfo numbers before any request. For example, a balance
        // of 10.00 against 12.50 stops here with a toast.
        if (payInfo.getAvailable_predeposit() < payInfo.getMoney()) {
            MyToast.showToast(mcontext, "余额不足，请选择其他支付方式");
            return;
        }
        showDialog("正在加载中...");
        com.solvero.exejia.api.Retrofit.getApiService().havePayPwd(MyApplication.student.getStudent_id()).enqueue(new Callback<HoursModel>() {
            @Override
            public void onResponse(Response<HoursModel> response, Retrofit retrofit) {
                closeDialog();
                HoursModel model = response.body();
                // A non-200 reply, a missing body or any status other than "0" and "12" shows a
                // message and keeps this screen open.
                if (response.code() == 200 && model != null && ("0".equals(model.getStatus()) || "12".equals(model.getStatus()))) {
                    Intent intent = new Intent().setClassName(mcontext, PAYMENT_CODE);
                    // The password mode goes in type, so the code screen receives this screen's
                    // own type as trade_type.
                    intent.putExtra("type", "0".equals(model.getStatus()) ? 2 : 1);
                    intent.putExtra("price", payInfo.getMoney());
                    intent.putExtra("trade_type", type);
                    intent.putExtra("order_number", order_number);
                    intent.putExtra("out_trade_no", out_trade_no);
                    intent.putExtra("dateTime", dateTime);
                    intent.putExtra("yemian", yemian);
                    // The lesson beans travel as Serializable in a Bundle so the code screen can
                    // pass them on; a null bean travels as null.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("keshi", scheduleBean);
                    bundle.putSerializable("mykeshi", myListBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    // The code screen takes over the flow, so this one leaves CloseMe and
                    // finishes.
                    CloseMe.getInstance().Remove(PaymentActivity.this);
                    finish();
                } else {
                    MyToast.showToast(mcontext, model != null ? model.getMsg() : "操作失败，请稍后重试！");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                closeDialog();
                MyToast.showToast(mcontext, t.getMessage());
            }
        });
    }

    /**
     * 微信支付: the order goes to WeChat, whose answer comes back to the app's pay entry.
     */
    private void weixinPay() {
        // The WeChat prepay id is the order_sn from getPayInfo, signed with that answer's
        // paySignKey.
        weixinPay(mcontext, payInfo.getDl_wx_appId(), payInfo.getDl_wx_partnerId(), payInfo.getOrder_sn(), payInfo.getDl_wx_paySignKey());
    }

    /** Sends a signed WeChat pay request for the prepaid order (ConfirmPaymentActivity pays its enrolment order here too). */
    static void weixinPay(Context context, String appId, String partnerId, String prepayId, String paySignKey) {
        if (!Util.isWeixinAvilible(context)) {
            MyToast.showToast(context, "您未安装微信");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        // Registered on every payment with the caller's appId, so each caller can use its own
        // keys.
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        // The nonce is the MD5 of the current nanosecond counter, giving a new value on each
        // request.
        req.nonceStr = MD5.getMessageDigest(String.valueOf(System.nanoTime()).getBytes());
        // Timestamp in whole seconds.
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The signed text lists the six request fields by key name in alphabetical order, with the
        // key appended last. Its MD5 is upper-cased into sign, so changing any field after this
        // line breaks the signature.
        String signed = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue + "&partnerid="
                + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp + "&key=" + paySignKey;
        req.sign = MD5.getMessageDigest(signed.getBytes()).toUpperCase();
        api.sendReq(req);
    }

    /**
     * 支付宝支付 of the lesson; once paid, the success screen.
     */
    private void aliPay() {
        // The amount is the double in String.valueOf form, so 12.5 is sent as "12.5".
        aliPay(this, payInfo.getDl_ali_partner(), payInfo.getDl_ali_seller(), payInfo.getDl_ali_rsa_private(),
                payInfo.getDl_ali_notify(), payInfo.getOrder_sn(), "约课支付", String.valueOf(payInfo.getMoney()), new Runnable() {
                    @Override
                    public void run() {
                        // Only the type is passed. The success screen finds the rest of the order
                        // in what keepOrder stored.
                        Intent intent = new Intent().setClassName(mcontext, RESERVATION_SUCCESS);
                        intent.putExtra("type", type);
                        startActivity(intent);
                        CloseMe.getInstance().Remove(PaymentActivity.this);
                        finish();
                    }
                });
    }

    /**
     * 支付宝支付: the signed order goes to the Alipay SDK on a worker thread; paid runs once it
     * answers paid (OrderDetailsActivity pays its assurance order here too).
     */
    static void aliPay(final Activity activity, String partner, String seller, String rsaPrivate, String notify,
                       String orderSn, String subject, String money, final Runnable paid) {
        // A missing partner, seller or private key stops before signing. The notify URL is not
        // checked.
        if (TextUtils.isEmpty(partner) || TextUtils.isEmpty(seller) || TextUtils.isEmpty(rsaPrivate)) {
            MyToast.showToast(activity, "支付宝支付暂不可用，请选择其他支付方式");
            return;
        }
        // Each value is quoted and joined with &. The signed text and the sent text both come from
        // this one orderInfo, so any edit here changes both together.
        String orderInfo = "partner=\"" + partner + "\"&seller_id=\"" + seller
                + "\"&out_trade_no=\"" + orderSn + "\"&subject=\"" + subject + "\"&body=\"e学e驾\"&total_fee=\""
                + money + "\"&notify_url=\"" + notify
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
        // A null signature stops the payment with the same toast as missing keys.
        String sign = SignUtils.sign(orderInfo, rsaPrivate);
        if (sign == null) {
            MyToast.showToast(activity, "支付宝支付暂不可用，请选择其他支付方式");
            return;
        }
        try {
            // The signature is URL-encoded before it is appended after the quoted fields.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String payInfoStr = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
        // Bound to the main looper, so the toasts and paid run on the UI thread even though the
        // SDK answers on the worker.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow ends, which is why it runs on a new
                // thread rather than the main one.
                final String result = new PayTask(activity).pay(payInfoStr, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String status = new PayResult(result).getResultStatus();
                        // Only 9000 runs paid. 8000 reports the result as still being confirmed
                        // without running paid, and any other status is shown as a failure.
                        if ("9000".equals(status)) {
                            paid.run();
                        } else if ("8000".equals(status)) {
                            MyToast.showToast(activity, "支付结果确认中");
                        } else {
                            MyToast.showToast(activity, "支付失败");
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        // Removed from CloseMe before the normal back handling finishes the screen.
        CloseMe.getInstance().Remove(this);
        super.onBackPressed();
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog when the screen is destroyed while a request is still pending.
        closeDialog();
    }
}
