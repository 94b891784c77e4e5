/*
 * Shows the insured person, phone, ID number, order number and amount from the caller's extras.
 * The pay button opens PayDialog with that amount. The chosen type picks the route: 1 asks the
 * server about the pay password and opens PaymentCodeActivity for request code 1000, 2 hands the
 * order to PaymentActivity.weixinPay, and any other value goes to PaymentActivity.aliPay. The
 * wallet and Alipay routes both end in getMyMeal, which reads the order back from the server and
 * finishes with result 1001. The WeChat route returns once the request is sent.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.HoursModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.PayDialog;
import com.squareup.okhttp.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 驾考保驾订单详情: the package order that BindingIdentityActivity made (or an unpaid one that
 * DrivingAssuredActivity holds), paid the way picked in PayDialog: from the wallet balance through
 * the payment password (PaymentCodeActivity, pay_place 2 = the package), or by WeChat Pay or Alipay
 * with the dl_wx_* / dl_ali_* keys the caller passes, as PaymentActivity pays. Once paid, the order
 * and its policy (getMyMeal) go back under result code 1001 with the extras BindingIdentityActivity and
 * DrivingAssuredActivity read; backing out sends isPay=false, isBack=true.
 */
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    /**
     * order_sn and money are read once in onCreate and reused by every payment route.
     */
    private String order_sn;
    /**
     * Kept as text for display and for Alipay. Only the wallet route parses it into a double.
     */
    private String money;
    private PayDialog payDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        context = this;
        Intent intent = getIntent();
        order_sn = intent.getStringExtra("order_sn");
        money = intent.getStringExtra("money");
        ((TextView) findViewById(R.id.tv_order_name)).setText("投保人：" + intent.getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_order_phone)).setText("手机号：" + intent.getStringExtra("phone"));
        ((TextView) findViewById(R.id.tv_order_number)).setText("身份证号：" + intent.getStringExtra("number"));
        ((TextView) findViewById(R.id.tv_order_sn)).setText("订单号：" + order_sn);
        ((TextView) findViewById(R.id.tv_order_money)).setText("￥" + money);
        // The back button goes through onBackPressed, so both ways out report isBack to the
        // caller.
        findViewById(R.id.message_center_back).setOnClickListener(this);
        findViewById(R.id.tv_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.message_center_back:
                onBackPressed();
                break;
            case R.id.tv_pay:
                // The dialog opens only when Util.isFastClick returns true for this tap.
                if (Util.isFastClick()) {
                    showPayDialog();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isPay", false);
        intent.putExtra("isBack", true);
        // Result code 1001 is used both for backing out and for a finished payment. Callers tell
        // them apart by isPay and isBack.
        setResult(1001, intent);
        finish();
    }

    private void showPayDialog() {
        // The field is assigned before the listener can run, so ok and cancel can dismiss the
        // dialog through it.
        payDialog = new PayDialog(context, R.style.my_dialog, "￥" + money, new PayDialog.MyDialogListener() {
            @Override
            public void ok(int payType) {
                payDialog.dismiss();
                // The WeChat and Alipay keys are read from this screen's own starting intent, not
                // from a server reply.
                Intent intent = getIntent();
                if (payType == 1) {
                    walletPay();
                } else if (payType == 2) {
                    // This route only sends the request and returns. Its result is not read by
                    // this screen, so getMyMeal is not reached from here.
                    PaymentActivity.weixinPay(context, intent.getStringExtra("dl_wx_appId"), intent.getStringExtra("dl_wx_partnerId"),
                            order_sn, intent.getStringExtra("dl_wx_paySignKey"));
                } else {
                    // The Runnable runs on the main thread once the Alipay SDK reports the payment
                    // done. It then fetches the order to hand it back.
                    PaymentActivity.aliPay(OrderDetailsActivity.this, intent.getStringExtra("dl_ali_partner"),
                            intent.getStringExtra("dl_ali_seller"), intent.getStringExtra("dl_ali_rsa_private"),
                            intent.getStringExtra("dl_ali_notify"), order_sn, "驾考保驾", money, new Runnable() {
                                @Override
                                public void run() {
                                    getMyMeal();
                                }
                            });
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
     * 余额支付: with a payment password set, PaymentCodeActivity asks for it (type 2); without one it
     * has it set first (type 1).
     */
    private void walletPay() {
        if (!Util.CheckNetwork(context)) {
            MyToast.showToast(context, "网络链接失败，请检查网络！");
            return;
        }
        // With no student, the method returns without a message after the network check has
        // passed.
        if (MyApplication.student == null) {
            return;
        }
        com.solvero.exejia.api.Retrofit.getApiService().havePayPwd(MyApplication.student.getStudent_id()).enqueue(new Callback<HoursModel>() {
            @Override
            public void onResponse(Response<HoursModel> response, Retrofit retrofit) {
                HoursModel model = response.body();
                if (model == null) {
                    MyToast.showToast(context, "操作失败，请稍后重试！");
                } else if ("0".equals(model.getStatus()) || "12".equals(model.getStatus())) {
                    Intent intent = new Intent(context, PaymentCodeActivity.class);
                    intent.putExtra("type", "0".equals(model.getStatus()) ? 2 : 1);
                    // shopPay, order_sn and pay_place 2 tell the code screen to pay this package
                    // order rather than a lesson.
                    intent.putExtra("shopPay", true);
                    intent.putExtra("order_sn", order_sn);
                    intent.putExtra("pay_place", 2);
                    // money must parse as a number: "12.50" gives 12.5, and a null or non-numeric
                    // extra throws here.
                    intent.putExtra("price", Double.parseDouble(money));
                    // Request code 1000 is matched in onActivityResult.
                    startActivityForResult(intent, 1000);
                } else {
                    MyToast.showToast(context, model.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                MyToast.showToast(context, "服务器访问失败...");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying ispay=true moves on. No data, or ispay=false, leaves this screen
        // open for another attempt.
        if (requestCode == 1000 && data != null && data.getBooleanExtra("ispay", false)) {
            getMyMeal();
        }
    }

    /**
     * The paid order's state and policy, handed back to the caller.
     */
    private void getMyMeal() {
        // MyApplication.student is read without a check, so a student must still be logged in when
        // payment ends.
        com.solvero.exejia.api.Retrofit.getApiService().getMyMeal(MyApplication.student.getStudent_id()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                if (response.body() == null) {
                    return;
                }
                try {
                    // The body is parsed as raw JSON rather than a model, and only the fields the
                    // result needs are taken.
                    JSONObject object = new JSONObject(response.body().string());
                    JSONObject data = object.optJSONObject("data");
                    JSONObject order = data == null ? null : data.optJSONObject("order");
                    // A non-"0" status or a missing data.order shows msg and keeps the screen open
                    // with no result set.
                    if (!"0".equals(object.optString("status")) || order == null) {
                        MyToast.showToast(context, object.optString("msg"));
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("isPay", true);
                    intent.putExtra("order_state", order.optInt("order_state"));
                    intent.putExtra("order_sn", order.optString("order_sn"));
                    intent.putExtra("game_url", order.optString("game_url"));
                    JSONObject policy = order.optJSONObject("policy");
                    // An empty policy object counts as no policy, the same as a missing one.
                    if (policy != null && policy.length() > 0) {
                        intent.putExtra("full_name", policy.optString("full_name"));
                        // The start and end days are joined into one text with an em dash between
                        // them.
                        intent.putExtra("safeguard", policy.optString("safeguard_start_day") + "—" + policy.optString("safeguard_end_day"));
                        intent.putExtra("isPolicy", true);
                    } else {
                        intent.putExtra("isPolicy", false);
                    }
                    setResult(1001, intent);
                    finish();
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                MyToast.showToast(context, "服务器访问失败...");
            }
        });
    }
}
