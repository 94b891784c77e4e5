/*
 * Runs a payment-password screen in three modes set by the "type" extra: set a password by
 * entering it twice, enter it to pay, or replace it by entering the new one twice. OnClick reads
 * the password grid into edt_content and keeps the first and second entries in one_pwd and tow_pwd
 * until they match. Matching entries go to InsertPayPwd or UpdatePayPwd. In mode 2 a shop order
 * goes to WalletPay; otherwise the entry goes to QueryPayPwd, whose success calls BalancePaid.
 * Each request sends the password as the Base64 text of DESUtil-encoded UTF-8 bytes, and shop
 * payments report back with result code 1000.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.BaseModel;
import com.solvero.exejia.model.BaseModels;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.HoursModel;
import com.solvero.exejia.model.HoursubscribeModel;
import com.solvero.exejia.model.MyHoursubscribeModel;
import com.solvero.exejia.util.Base64Util;
import com.solvero.exejia.util.DESUtil;
import com.solvero.exejia.util.LogUtils;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.GridPasswordView;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.ResponseBody;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Each request method opens a dialog with BaseActivity's showDialog and closes it with
 * closeDialog, both in its callbacks and on early returns.
 */
public class PaymentCodeActivity extends BaseActivity {

    private int type = 0;//1设置支付密码，2确认支付，3修改支付密码
    /**
     * Taken from MyApplication.student in onCreate. It stays 0 when no student is set, and that 0
     * is still sent to every student-keyed request.
     */
    private int student_id;
    /**
     * Read from the intent in modes 1 and 2. BalancePaid maps it to payType, and it is forwarded
     * to the success screen under the key "type".
     */
    private int trade_type;
    /**
     * These four views are assigned by the generated ViewBinder during ButterKnife.bind and nulled
     * again by ButterKnife.unbind in onDestroy. ButterKnife can only assign fields that are not
     * private.
     */
    TextView payment_code_title;
    TextView payment_edt_txt;
    Button payment_code_btn;
    GridPasswordView gpv_normal;
    private Context mcontext;
    /**
     * The grid text read on the latest button click. BalancePaid re-encodes it for shop orders, so
     * it must still hold the verified entry when QueryPayPwd succeeds.
     */
    private String edt_content = "";
    /**
     * First entry in modes 1 and 3. An empty string means the first entry has not been accepted
     * yet.
     */
    private String one_pwd = "";
    /**
     * Second entry. It stays set after a successful InsertPayPwd, and that is what steers the next
     * mode-1 click into the payment branch.
     */
    private String tow_pwd = "";
    private String three_pwd = "";
    /**
     * Amount passed to payByWallet. It is 0.0 when the "price" extra is missing.
     */
    private double mPrice;
    private int yemian;
    private String order_number;
    private String out_trade_no;
    private String dateTime;
    /**
     * Read from the "keshi" and "mykeshi" extras only to be forwarded to
     * ReservationSuccessActivity after an hour order is paid. Either one may be null if the caller
     * did not supply it.
     */
    private HoursubscribeModel.DataBean.ClassTypeInfoListBean.ScheduleListBean scheduleBean;
    private MyHoursubscribeModel.DataBean.ListBean myListBean;
    private float price;
    /**
     * True only when the caller passed a "shopPay" extra of true. It selects the order_sn wallet
     * path over the out_trade_no hour-order path.
     */
    private boolean shopPay;
    private String order_sn;
    /**
     * Selects the wallet endpoint for shop orders. Values 1 and 2 use their own endpoints that
     * return raw JSON; any other value, including the default 0, uses the student-keyed typed
     * call.
     */
    private int pay_place;

    /**
     * Views are bound first, then the mode and the order extras are read. A type outside 1 to 3
     * leaves the layout's own texts, and OnClick's button branch then does nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_code);
        Util.setMiuiStatusBarDarkMode(this, true);
        // Registers this screen with the CloseMe singleton. It is removed again on back and after
        // a successful hour payment.
        CloseMe.getInstance().Add(this);
        // Must run before the setText calls below, because the view fields stay null until the
        // ViewBinder fills them.
        ButterKnife.bind(this);
        mcontext = this;
        // Guards against no logged-in student, in which case student_id keeps its 0.
        if (MyApplication.student != null) {
            student_id = MyApplication.student.getStudent_id();
        }
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent, which matches none of the three modes.
        type = intent.getIntExtra("type", 0);
        pay_place = intent.getIntExtra("pay_place", 0);
        // Mode 1 reads the same payment extras as mode 2, because once the password is set the
        // screen goes straight on to take payment.
        if (type == 1) {
            payment_code_title.setText("设置支付密码");
            payment_edt_txt.setText("请设置支付密码");
            mPrice = intent.getDoubleExtra("price", 0);
            trade_type = intent.getIntExtra("trade_type", 0);
            payment_code_btn.setText("确认");
            // Tests whether the "shopPay" extra exists at all: a boolean extra comes back boxed as
            // a Serializable Boolean here. The shop path is therefore chosen by the key's
            // presence, and its actual value is read on the next line.
            if (intent.getSerializableExtra("shopPay") != null) {
                shopPay = intent.getBooleanExtra("shopPay", false);
                order_sn = intent.getStringExtra("order_sn");
                Logger.e(shopPay + "****" + order_sn);
            } else {
                // Hour-order path: out_trade_no and mPrice go to payByWallet, and the other extras
                // are kept only to be passed on to the success screen.
                order_number = intent.getStringExtra("order_number");
                out_trade_no = intent.getStringExtra("out_trade_no");
                trade_type = intent.getIntExtra("trade_type", 0);
                dateTime = intent.getStringExtra("dateTime");
                yemian = intent.getIntExtra("yemian", 0);
                // A missing extra gives null, and the cast passes the null through unchanged.
                scheduleBean = (HoursubscribeModel.DataBean.ClassTypeInfoListBean.ScheduleListBean) intent.getSerializableExtra("keshi");
                myListBean = (MyHoursubscribeModel.DataBean.ListBean) intent.getSerializableExtra("mykeshi");
            }
        } else if (type == 2) {
            // Mode 2 skips the two-entry sequence and prompts for the existing password at once.
            payment_code_title.setText("确认支付");
            payment_edt_txt.setText("请输入支付密码");
            mPrice = intent.getDoubleExtra("price", 0);
            trade_type = intent.getIntExtra("trade_type", 0);
            payment_code_btn.setText("确认支付");
            if (intent.getSerializableExtra("shopPay") != null) {
                shopPay = intent.getBooleanExtra("shopPay", false);
                order_sn = intent.getStringExtra("order_sn");
                Logger.e(shopPay + "****" + order_sn);
            } else {
                order_number = intent.getStringExtra("order_number");
                out_trade_no = intent.getStringExtra("out_trade_no");
                trade_type = intent.getIntExtra("trade_type", 0);
                dateTime = intent.getStringExtra("dateTime");
                yemian = intent.getIntExtra("yemian", 0);
                scheduleBean = (HoursubscribeModel.DataBean.ClassTypeInfoListBean.ScheduleListBean) intent.getSerializableExtra("keshi");
                myListBean = (MyHoursubscribeModel.DataBean.ListBean) intent.getSerializableExtra("mykeshi");
            }
        } else if (type == 3) {
            // Mode 3 reads no order extras, because UpdatePayPwd just finishes the screen on
            // success.
            payment_code_title.setText("修改支付密码");
            payment_edt_txt.setText("请输入新支付密码");
            payment_code_btn.setText("确认");
        }
        // Gates the confirm button on the grid's length. The grey drawable, the
        // order_detailed_content colour and setClickable(false) together form the disabled look
        // that every reset below reapplies.
        gpv_normal.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // Example: deleting one character from a full grid of six gives length 5 and
                // disables the button again.
                if (psw.length() < 6) {
                    payment_code_btn.setBackgroundResource(R.drawable.payment_code_btn_f);
                    payment_code_btn.setTextColor(getResources().getColor(R.color.order_detailed_content));
                    payment_code_btn.setClickable(false);
                }
            }

            @Override
            public void onInputFinish(String psw) {
                // The button is re-enabled only when input finishes with six or more characters.
                if (psw.length() >= 6) {
                    payment_code_btn.setBackgroundResource(R.drawable.payment_code_btn_t);
                    payment_code_btn.setTextColor(getResources().getColor(R.color.course));
                    payment_code_btn.setClickable(true);
                }
            }
        });
    }

    /**
     * Called by the ViewBinder's listeners for both the back view and the confirm button, and
     * dispatches on the clicked view's id.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.more_back:
                // Undoes the Add made in onCreate before the screen finishes with the slide-out
                // animation.
                CloseMe.getInstance().Remove(this);
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.payment_code_btn:
                // The click is handled only when Util.isFastClick() returns true; otherwise it is
                // ignored.
                if (Util.isFastClick()) {
                    // The grid is read once per click, and every branch below works from this
                    // copy.
                    edt_content = gpv_normal.getPassWord();
                    if (type == 1) {
                        // Mode 1, first entry: one_pwd is still empty.
                        if ("".equals(one_pwd)) {
                            if (edt_content.length() >= 6) {
                                // Accepts the first entry, then clears the grid and disables the
                                // button until the grid fills again for the repeat.
                                one_pwd = edt_content;
                                gpv_normal.clearPassword();
                                payment_edt_txt.setText("请再次输入，已确认密码");
                                payment_code_btn.setBackgroundResource(R.drawable.payment_code_btn_f);
                                payment_code_btn.setTextColor(getResources().getColor(R.color.order_detailed_content));
                                payment_code_btn.setClickable(false);
                                edt_content = "";
                            } else {
                                MyToast.showToast(mcontext, "密码不能小于六位数");
                            }
                        } else if (!"".equals(one_pwd) && one_pwd.length() >= 6 && "".equals(tow_pwd)) {
                            if (edt_content.length() >= 6) {
                                tow_pwd = edt_content;
                                // Example: 123456 followed by 123456 calls InsertPayPwd. 123456
                                // followed by 123465 empties both entries and returns to the first
                                // prompt.
                                if (one_pwd.equals(tow_pwd)) {
                                    InsertPayPwd(tow_pwd);
                                } else {
                                    MyToast.showToast(mcontext, "两次输入的密码不一致，请重新输入");
                                    payment_code_title.setText("设置支付密码");
                                    payment_edt_txt.setText("请设置支付密码");
                                    gpv_normal.clearPassword();
                                    payment_code_btn.setText("确认");
                                    payment_code_btn.setBackgroundResource(R.drawable.payment_code_btn_f);
                                    payment_code_btn.setTextColor(getResources().getColor(R.color.order_detailed_content));
                                    payment_code_btn.setClickable(false);
                                    edt_content = "";
                                    // Clearing both entries sends the next click back to the
                                    // first-entry branch.
                                    one_pwd = "";
                                    tow_pwd = "";
                                }
                            } else {
                                MyToast.showToast(mcontext, "密码不能小于六位数");
                            }
                        } else if (!"".equals(edt_content) && edt_content.length() >= 6 && "确认支付".equals(payment_code_btn.getText().toString())) {
                            QueryPayPwd(edt_content);
                        } else {
                            MyToast.showToast(mcontext, "密码不能小于六位数");
                        }
                    } else if (type == 2) {
                        // An empty grid gets its own prompt before the length check.
                        if (!"".equals(edt_content)) {
                            if (edt_content.length() >= 6) {
                                if (shopPay) {
                                    WalletPay(edt_content);
                                } else {
                                    QueryPayPwd(edt_content);
                                }
                            } else {
                                MyToast.showToast(mcontext, "密码不能小于六位数");
                            }
                        } else {
                            MyToast.showToast(mcontext, "请输入支付密码");
                        }
                    } else if (type == 3) {
                        if ("".equals(one_pwd)) {
                            // First entry for the new password, accepted only at six or more
                            // characters.
                            if (edt_content.length() >= 6) {
                                one_pwd = edt_content;
                                gpv_normal.clearPassword();
                                payment_edt_txt.setText("请再次输入，已确认密码");
                                payment_code_btn.setBackgroundResource(R.drawable.payment_code_btn_f);
                                payment_code_btn.setTextColor(getResources().getColor(R.color.order_detailed_content));
                                payment_code_btn.setClickable(false);
                                edt_content = "";
                            } else {
                                MyToast.showToast(mcontext, "密码不能小于六位数");
                            }
                        } else if (!"".equals(one_pwd) && one_pwd.length() >= 6 && "".equals(tow_pwd)) {
                            if (edt_content.length() >= 6) {
                                tow_pwd = edt_content;
                                // Matching entries are sent to UpdatePayPwd; a mismatch clears
                                // both so the user starts again.
                                if (one_pwd.equals(tow_pwd)) {
                                    UpdatePayPwd(tow_pwd);
                                } else {
                                    MyToast.showToast(mcontext, "两次输入的密码不一致，请重新输入");
                                    payment_code_title.setText("修改支付密码");
                                    payment_edt_txt.setText("请输入新支付密码");
                                    gpv_normal.clearPassword();
                                    payment_code_btn.setText("确认");
                                    payment_code_btn.setBackgroundResource(R.drawable.payment_code_btn_f);
                                    payment_code_btn.setTextColor(getResources().getColor(R.color.order_detailed_content));
                                    payment_code_btn.setClickable(false);
                                    edt_content = "";
                                    one_pwd = "";
                                    tow_pwd = "";
                                }
                            } else {
                                MyToast.showToast(mcontext, "密码不能小于六位数");
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Pays a shop order, identified by order_sn, from the wallet with the encoded password, and
     * picks the endpoint from pay_place. Connection problems arrive in onFailure, which only shows
     * a toast and leaves the screen open.
     */
    private void WalletPay(String pwd) {
        // The dialog is shown before encoding, so the catch branch below has to close it again.
        showDialog("正在校验支付密码");
        String payPwd;
        try {
            // The encoding shared by every request: UTF-8 bytes, DESUtil.encode with the key's
            // bytes, then Base64Util text. Every Java runtime must support UTF-8, so the catch
            // only satisfies the checked exception.
            byte[] data = pwd.getBytes("UTF-8");
            String key = "YOUR_KEY";
            byte[] useData = DESUtil.encode(data, key.getBytes());
            payPwd = Base64Util.encode(useData);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            closeDialog();
            MyToast.showToast(mcontext, "密码格式有误");
            return;
        }
        LogUtils.d("1表示驾培支付" + pay_place);
        // Endpoints for pay_place 1 and 2 return raw bodies that are parsed as JSON here; any
        // other value goes through the typed BaseModels call.
        if (pay_place == 1) {
            com.solvero.exejia.api.Retrofit.getApiService().payOrderByWallet(order_sn, payPwd).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    closeDialog();
                    // Retrofit leaves body() null for a non-success HTTP status. This branch then
                    // shows response.message() and finishes with ispay false.
                    if (response.body() == null) {
                        LogUtils.d(response.body());
                        MyToast.showToast(mcontext, response.message());
                        Intent intent = new Intent();
                        intent.putExtra("ispay", false);
                        intent.putExtra("yueflag", "shoppay");
                        setResult(1000, intent);
                        finish();
                    } else {
                        try {
                            // string() consumes the body, so it is read once, and msg is then
                            // replaced by the reply's "msg" field.
                            String msg = response.body().string();
                            LogUtils.d("payOrderByWallet" + msg);
                            try {
                                JSONObject jsonObject = new JSONObject(msg);
                                // optString returns an empty string for a missing key, so a reply
                                // without "status" falls through to the last branch.
                                String status = jsonObject.optString("status");
                                msg = jsonObject.optString("msg");
                                // Status "0" finishes with result 1000 and ispay true, and yueflag
                                // "shoppay" tells the caller which payment kind returned.
                                if ("0".equals(status)) {
                                    MyToast.showToast(mcontext, "支付成功");
                                    Intent intent = new Intent();
                                    intent.putExtra("ispay", true);
                                    intent.putExtra("yueflag", "shoppay");
                                    setResult(1000, intent);
                                    finish();
                                } else if ("2".equals(status)) {
                                    MyToast.showToast(mcontext, msg);
                                    payment_code_title.setText("确认支付");
                                    payment_edt_txt.setText("请输入支付密码");
                                    payment_code_btn.setText("确认支付");
                                    payment_code_btn.setBackgroundResource(R.drawable.payment_code_btn_f);
                                    payment_code_btn.setTextColor(getResources().getColor(R.color.order_detailed_content));
                                    payment_code_btn.setClickable(false);
                                    gpv_normal.clearPassword();
                                } else {
                                    MyToast.showToast(mcontext, msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    closeDialog();
                    MyToast.showToast(mcontext, t.getMessage());
                    Logger.e(t.getMessage() + "****" + t.toString());
                }
            });
        } else if (pay_place == 2) {
            com.solvero.exejia.api.Retrofit.getApiService().MealPayOrderByWallet(order_sn, payPwd).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    closeDialog();
                    if (response.body() == null) {
                        com.lidroid.xutils.util.LogUtils.d(String.valueOf(response.body()));
                        MyToast.showToast(mcontext, response.message());
                        Intent intent = new Intent();
                        intent.putExtra("ispay", false);
                        setResult(1000, intent);
                        finish();
                    } else {
                        try {
                            String msg = response.body().string();
                            com.lidroid.xutils.util.LogUtils.d("payOrderByWallet" + msg);
                            try {
                                JSONObject jsonObject = new JSONObject(msg);
                                String status = jsonObject.optString("status");
                                msg = jsonObject.optString("msg");
                                if ("0".equals(status)) {
                                    MyToast.showToast(mcontext, "支付成功");
                                    Intent intent = new Intent();
                                    intent.putExtra("ispay", true);
                                    setResult(1000, intent);
                                    finish();
                                } else if ("2".equals(status)) {
                                    MyToast.showToast(mcontext, msg);
                                    payment_code_title.setText("确认支付");
                                    payment_edt_txt.setText("请输入支付密码");
                                    payment_code_btn.setText("确认支付");
                                    payment_code_btn.setBackgroundResource(R.drawable.payment_code_btn_f);
                                    payment_code_btn.setTextColor(getResources().getColor(R.color.order_detailed_content));
                                    payment_code_btn.setClickable(false);
                                    gpv_normal.clearPassword();
                                } else {
                                    MyToast.showToast(mcontext, msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    closeDialog();
                    MyToast.showToast(mcontext, t.getMessage());
                    Logger.e(t.getMessage() + "****" + t.toString());
                }
            });
        } else {
            // The typed call also sends student_id. It finishes the screen for every status except
            // "2", with ispay false for anything other than "0".
            com.solvero.exejia.api.Retrofit.getApiService().payOrderByWallet(student_id, payPwd, order_sn).enqueue(new Callback<BaseModels>() {
                @Override
                public void onResponse(Response<BaseModels> response, Retrofit retrofit) {
                    closeDialog();
                    if (response.body() != null) {
                        // This model's status is compared as a string.
                        if ("0".equals(response.body().getStatus())) {
                            MyToast.showToast(mcontext, "支付成功");
                            Intent intent = new Intent();
                            intent.putExtra("ispay", true);
                            intent.putExtra("yueflag", "shoppay");
                            setResult(1000, intent);
                            finish();
                        } else if ("2".equals(response.body().getStatus())) {
                            MyToast.showToast(mcontext, response.body().getMsg());
                            payment_code_title.setText("确认支付");
                            payment_edt_txt.setText("请输入支付密码");
                            payment_code_btn.setText("确认支付");
                            payment_code_btn.setBackgroundResource(R.drawable.payment_code_btn_f);
                            payment_code_btn.setTextColor(getResources().getColor(R.color.order_detailed_content));
                            payment_code_btn.setClickable(false);
                            gpv_normal.clearPassword();
                        } else {
                            MyToast.showToast(mcontext, response.body().getMsg());
                            Intent intent = new Intent();
                            intent.putExtra("ispay", false);
                            intent.putExtra("yueflag", "shoppay");
                            setResult(1000, intent);
                            finish();
                        }
                    } else {
                        // A null body here also means a non-success status, and it ends like a
                        // refused payment.
                        MyToast.showToast(mcontext, response.message());
                        Intent intent = new Intent();
                        intent.putExtra("ispay", false);
                        intent.putExtra("yueflag", "shoppay");
                        setResult(1000, intent);
                        finish();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    closeDialog();
                    MyToast.showToast(mcontext, t.getMessage());
                    Logger.e(t.getMessage() + "****" + t.toString());
                }
            });
        }

    }

    /**
     * Stores the confirmed password for the student. On success the screen switches in place to
     * payment confirmation and keeps one_pwd and tow_pwd, so the next click verifies the entry and
     * pays.
     */
    private void InsertPayPwd(String pwd) {
        showDialog("正在设置密码");
        String payPwd;
        try {
            byte[] data = pwd.getBytes("UTF-8");
            String key = "YOUR_KEY";
            byte[] useData = DESUtil.encode(data, key.getBytes());
            payPwd = Base64Util.encode(useData);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            closeDialog();
            MyToast.showToast(mcontext, "密码格式有误");
            return;
        }
        // Without a network the dialog is closed and no request is sent; one_pwd and tow_pwd keep
        // their values.
        if (Util.CheckNetwork(mcontext)) {
            com.solvero.exejia.api.Retrofit.getApiService().insertPayPwd(student_id, payPwd).enqueue(new Callback<HoursModel>() {
                @Override
                public void onResponse(Response<HoursModel> response, Retrofit retrofit) {
                    closeDialog();
                    // body() is used only for HTTP 200. Any other code only shows a toast and
                    // leaves the entries as they were.
                    if (response.code() == 200) {
                        // Success switches the title, prompt and button to payment mode, and
                        // clears edt_content so the next click reads a fresh entry.
                        if ("0".equals(response.body().getStatus())) {
                            payment_code_title.setText("确认支付");
                            payment_edt_txt.setText("请输入支付密码");
                            payment_code_btn.setText("确认支付");
                            payment_code_btn.setBackgroundResource(R.drawable.payment_code_btn_f);
                            payment_code_btn.setTextColor(getResources().getColor(R.color.order_detailed_content));
                            payment_code_btn.setClickable(false);
                            gpv_normal.clearPassword();
                            edt_content = "";
                        } else {
                            // A refusal from the server restarts the two-entry sequence by
                            // clearing both stored entries.
                            MyToast.showToast(mcontext, response.body().getMsg());
                            payment_edt_txt.setText("请设置支付密码");
                            gpv_normal.clearPassword();
                            payment_code_btn.setBackgroundResource(R.drawable.payment_code_btn_f);
                            payment_code_btn.setTextColor(getResources().getColor(R.color.order_detailed_content));
                            payment_code_btn.setClickable(false);
                            edt_content = "";
                            one_pwd = "";
                            tow_pwd = "";
                        }
                    } else {
                        MyToast.showToast(mcontext, "服务器访问失败");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    closeDialog();
                    MyToast.showToast(mcontext, "网络访问失败");
                }
            });
        } else {
            closeDialog();
            MyToast.showToast(mcontext, "网络未连接");
        }
    }

    /**
     * Replaces the student's password with the confirmed entry. Success closes the screen with the
     * slide-out animation and sets no result.
     */
    private void UpdatePayPwd(String pwd) {
        showDialog("正在重置密码");
        String payPwd;
        try {
            byte[] data = pwd.getBytes("UTF-8");
            String key = "YOUR_KEY";
            byte[] useData = DESUtil.encode(data, key.getBytes());
            payPwd = Base64Util.encode(useData);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            closeDialog();
            MyToast.showToast(mcontext, "密码格式有误");
            return;
        }
        if (Util.CheckNetwork(mcontext)) {
            com.solvero.exejia.api.Retrofit.getApiService().updatePayPwd(student_id, payPwd).enqueue(new Callback<HoursModel>() {
                @Override
                public void onResponse(Response<HoursModel> response, Retrofit retrofit) {
                    closeDialog();
                    if (response.code() == 200) {
                        if ("0".equals(response.body().getStatus())) {
                            finish();
                            overridePendingTransition(0, R.anim.base_slide_right_out);
                        } else {
                            MyToast.showToast(mcontext, response.body().getMsg());
                            payment_edt_txt.setText("请输入新支付密码");
                            gpv_normal.clearPassword();
                            payment_code_btn.setBackgroundResource(R.drawable.payment_code_btn_f);
                            payment_code_btn.setTextColor(getResources().getColor(R.color.order_detailed_content));
                            payment_code_btn.setClickable(false);
                            edt_content = "";
                            one_pwd = "";
                            tow_pwd = "";
                        }
                    } else {
                        // A non-200 reply only shows a toast; the stored entries are not reset.
                        MyToast.showToast(mcontext, "服务器访问失败");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    closeDialog();
                    MyToast.showToast(mcontext, "网络访问失败");
                }
            });
        } else {
            closeDialog();
            MyToast.showToast(mcontext, "网络未连接");
        }
    }

    /**
     * Checks the entry with the server and calls BalancePaid when the status is 0. Every failure
     * path restores the payment prompt, clears the grid and disables the button.
     */
    private void QueryPayPwd(String pwd) {
        showDialog("正在校验支付密码");
        String payPwd;
        try {
            byte[] data = pwd.getBytes("UTF-8");
            String key = "YOUR_KEY";
            byte[] useData = DESUtil.encode(data, key.getBytes());
            payPwd = Base64Util.encode(useData);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            closeDialog();
            MyToast.showToast(mcontext, "密码格式有误");
            return;
        }
        if (Util.CheckNetwork(mcontext)) {
            com.solvero.exejia.api.Retrofit.getApiService().queryPayPwd(student_id, payPwd).enqueue(new Callback<BaseModel>() {
                @Override
                public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                    closeDialog();
                    if (response.code() == 200) {
                        BaseModel responseBody = response.body();
                        // BaseModel's status is compared as a number, unlike the string status of
                        // HoursModel and BaseModels.
                        if (responseBody.getStatus() == 0) {
                            // The dialog closed above is reopened by BalancePaid with its own
                            // message, and edt_content is left set for BalancePaid to reuse.
                            BalancePaid();
                        } else {
                            MyToast.showToast(mcontext, responseBody.getMsg());
                            payment_code_title.setText("确认支付");
                            payment_edt_txt.setText("请输入支付密码");
                            payment_code_btn.setText("确认支付");
                            payment_code_btn.setBackgroundResource(R.drawable.payment_code_btn_f);
                            payment_code_btn.setTextColor(getResources().getColor(R.color.order_detailed_content));
                            payment_code_btn.setClickable(false);
                            gpv_normal.clearPassword();
                            edt_content = "";
                            three_pwd = "";
                        }
                    } else {
                        payment_code_title.setText("确认支付");
                        payment_edt_txt.setText("请输入支付密码");
                        payment_code_btn.setText("确认支付");
                        payment_code_btn.setBackgroundResource(R.drawable.payment_code_btn_f);
                        payment_code_btn.setTextColor(getResources().getColor(R.color.order_detailed_content));
                        payment_code_btn.setClickable(false);
                        gpv_normal.clearPassword();
                        edt_content = "";
                        three_pwd = "";
                        MyToast.showToast(mcontext, "服务器访问失败");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    closeDialog();
                    payment_code_title.setText("确认支付");
                    payment_edt_txt.setText("请输入支付密码");
                    payment_code_btn.setText("确认支付");
                    payment_code_btn.setBackgroundResource(R.drawable.payment_code_btn_f);
                    payment_code_btn.setTextColor(getResources().getColor(R.color.order_detailed_content));
                    payment_code_btn.setClickable(false);
                    gpv_normal.clearPassword();
                    edt_content = "";
                    three_pwd = "";
                    MyToast.showToast(mcontext, "网络访问失败");
                }
            });
        } else {
            closeDialog();
            payment_code_title.setText("确认支付");
            payment_edt_txt.setText("请输入支付密码");
            payment_code_btn.setText("确认支付");
            payment_code_btn.setBackgroundResource(R.drawable.payment_code_btn_f);
            payment_code_btn.setTextColor(getResources().getColor(R.color.order_detailed_content));
            payment_code_btn.setClickable(false);
            gpv_normal.clearPassword();
            edt_content = "";
            three_pwd = "";
            MyToast.showToast(mcontext, "网络未连接");
        }
    }

    /**
     * Makes the actual payment once the password has been verified. Shop orders use the wallet
     * endpoints; otherwise the hour order is paid with payByWallet.
     */
    private void BalancePaid() {
        showDialog("正在支付");
        int payType;
        // Example: trade_type 3 gives payType 2, while trade_type 0 (the default when the extra is
        // missing) gives payType 1. Only payByWallet uses payType.
        if (trade_type == 2 || trade_type == 3) {
            payType = 2;
        } else {
            payType = 1;
        }
        if (Util.CheckNetwork(mcontext)) {
            // Shop orders repeat WalletPay's requests and reply handling, with edt_content
            // re-encoded as the password.
            if (shopPay) {
                String payPwd;
                try {
                    // edt_content still holds the entry that QueryPayPwd has just accepted.
                    byte[] data = edt_content.getBytes("UTF-8");
                    String key = "YOUR_KEY";
                    byte[] useData = DESUtil.encode(data, key.getBytes());
                    payPwd = Base64Util.encode(useData);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    closeDialog();
                    MyToast.showToast(mcontext, "密码格式有误");
                    return;
                }
                // pay_place chooses among the same three endpoints as in WalletPay.
                if (pay_place == 1) {
                    com.solvero.exejia.api.Retrofit.getApiService().payOrderByWallet(order_sn, payPwd).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                            closeDialog();
                            // A null body means a non-success status; the screen finishes with
                            // ispay false.
                            if (response.body() == null) {
                                com.lidroid.xutils.util.LogUtils.d(String.valueOf(response.body()));
                                MyToast.showToast(mcontext, response.message());
                                Intent intent = new Intent();
                                intent.putExtra("ispay", false);
                                intent.putExtra("yueflag", "shoppay");
                                setResult(1000, intent);
                                finish();
                            } else {
                                try {
                                    String msg = response.body().string();
                                    com.lidroid.xutils.util.LogUtils.d("payOrderByWallet" + msg);
                                    try {
                                        JSONObject jsonObject = new JSONObject(msg);
                                        String status = jsonObject.optString("status");
                                        msg = jsonObject.optString("msg");
                                        if ("0".equals(status)) {
                                            MyToast.showToast(mcontext, "支付成功");
                                            Intent intent = new Intent();
                                            intent.putExtra("ispay", true);
                                            intent.putExtra("yueflag", "shoppay");
                                            setResult(1000, intent);
                                            finish();
                                        } else if ("2".equals(status)) {
                                            MyToast.showToast(mcontext, msg);
                                            payment_code_title.setText("确认支付");
                                            payment_edt_txt.setText("请输入支付密码");
                                            payment_code_btn.setText("确认支付");
                                            payment_code_btn.setBackgroundResource(R.drawable.payment_code_btn_f);
                                            payment_code_btn.setTextColor(getResources().getColor(R.color.order_detailed_content));
                                            payment_code_btn.setClickable(false);
                                            gpv_normal.clearPassword();
                                        } else {
                                            MyToast.showToast(mcontext, msg);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            closeDialog();
                            MyToast.showToast(mcontext, t.getMessage());
                            Logger.e(t.getMessage() + "****" + t.toString());
                        }
                    });
                } else if (pay_place == 2) {
                    com.solvero.exejia.api.Retrofit.getApiService().MealPayOrderByWallet(order_sn, payPwd).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                            closeDialog();
                            if (response.body() == null) {
                                com.lidroid.xutils.util.LogUtils.d(String.valueOf(response.body()));
                                MyToast.showToast(mcontext, response.message());
                                Intent intent = new Intent();
                                intent.putExtra("ispay", false);
                                setResult(1000, intent);
                                finish();
                            } else {
                                try {
                                    String msg = response.body().string();
                                    com.lidroid.xutils.util.LogUtils.d("payOrderByWallet" + msg);
                                    try {
                                        JSONObject jsonObject = new JSONObject(msg);
                                        String status = jsonObject.optString("status");
                                        msg = jsonObject.optString("msg");
                                        if ("0".equals(status)) {
                                            MyToast.showToast(mcontext, "支付成功");
                                            Intent intent = new Intent();
                                            intent.putExtra("ispay", true);
                                            setResult(1000, intent);
                                            finish();
                                        } else if ("2".equals(status)) {
                                            MyToast.showToast(mcontext, msg);
                                            payment_code_title.setText("确认支付");
                                            payment_edt_txt.setText("请输入支付密码");
                                            payment_code_btn.setText("确认支付");
                                            payment_code_btn.setBackgroundResource(R.drawable.payment_code_btn_f);
                                            payment_code_btn.setTextColor(getResources().getColor(R.color.order_detailed_content));
                                            payment_code_btn.setClickable(false);
                                            gpv_normal.clearPassword();
                                        } else {
                                            MyToast.showToast(mcontext, msg);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            closeDialog();
                            MyToast.showToast(mcontext, t.getMessage());
                            Logger.e(t.getMessage() + "****" + t.toString());
                        }
                    });
                } else {
                    // The typed call finishes with ispay false for any status other than "0" or
                    // "2".
                    com.solvero.exejia.api.Retrofit.getApiService().payOrderByWallet(student_id, payPwd, order_sn).enqueue(new Callback<BaseModels>() {
                        @Override
                        public void onResponse(Response<BaseModels> response, Retrofit retrofit) {
                            closeDialog();
                            if (response.body() != null) {
                                if ("0".equals(response.body().getStatus())) {
                                    MyToast.showToast(mcontext, "支付成功");
                                    Intent intent = new Intent();
                                    intent.putExtra("ispay", true);
                                    intent.putExtra("yueflag", "shoppay");
                                    setResult(1000, intent);
                                    finish();
                                } else if ("2".equals(response.body().getStatus())) {
                                    MyToast.showToast(mcontext, response.body().getMsg());
                                    payment_code_title.setText("确认支付");
                                    payment_edt_txt.setText("请输入支付密码");
                                    payment_code_btn.setText("确认支付");
                                    payment_code_btn.setBackgroundResource(R.drawable.payment_code_btn_f);
                                    payment_code_btn.setTextColor(getResources().getColor(R.color.order_detailed_content));
                                    payment_code_btn.setClickable(false);
                                    gpv_normal.clearPassword();
                                } else {
                                    MyToast.showToast(mcontext, response.body().getMsg());
                                    Intent intent = new Intent();
                                    intent.putExtra("ispay", false);
                                    intent.putExtra("yueflag", "shoppay");
                                    setResult(1000, intent);
                                    finish();
                                }
                            } else {
                                MyToast.showToast(mcontext, response.message());
                                Intent intent = new Intent();
                                intent.putExtra("ispay", false);
                                intent.putExtra("yueflag", "shoppay");
                                setResult(1000, intent);
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            closeDialog();
                            MyToast.showToast(mcontext, t.getMessage());
                            Logger.e(t.getMessage() + "****" + t.toString());
                        }
                    });
                }
            } else {
                // Hour orders pay out_trade_no from the student's wallet with payType and mPrice,
                // and no password is sent in this call.
                com.solvero.exejia.api.Retrofit.getApiService().payByWallet(student_id, out_trade_no, payType, mPrice).enqueue(new Callback<HoursModel>() {
                    @Override
                    public void onResponse(Response<HoursModel> response, Retrofit retrofit) {
                        closeDialog();
                        // The status is logged only when a body exists, because body() is null for
                        // a non-success code.
                        if (response.body() != null) {
                            Logger.e(response.code() + "***" + response.body().getStatus() + "***" + response.body().getMsg());
                        }
                        // On HTTP 200 with status "0", the reservation extras go to
                        // ReservationSuccessActivity, this screen leaves CloseMe and finishes.
                        // Other statuses only show the message.
                        if (response.code() == 200) {
                            HoursModel responseBody = response.body();
                            if ("0".equals(responseBody.getStatus())) {
                                Intent intent = new Intent(mcontext, ReservationSuccessActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("keshi", scheduleBean);
                                bundle.putSerializable("mykeshi", myListBean);
                                intent.putExtra("yemian", yemian);
                                intent.putExtras(bundle);
                                intent.putExtra("order_number", order_number);
                                intent.putExtra("dateTime", dateTime);
                                // The next screen receives trade_type under the key "type".
                                intent.putExtra("type", trade_type);
                                startActivity(intent);
                                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                                CloseMe.getInstance().Remove(PaymentCodeActivity.this);
                                finish();
                            } else {
                                MyToast.showToast(mcontext, responseBody.getMsg());
                            }
                        } else {
                            // A non-200 code shows a generic retry message and keeps the screen
                            // open.
                            MyToast.showToast(mcontext, "操作失败，请稍后重试！");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        closeDialog();
                        MyToast.showToast(mcontext, "网络访问失败");
                    }
                });
            }

        } else {
            // With no network the dialog is closed and nothing is sent.
            closeDialog();
            MyToast.showToast(mcontext, "网络链接失败，请检查网络！");
        }
    }

    /**
     * Unbinds the views, which nulls the four bound fields, and closes any dialog still showing if
     * the screen goes away before a request's callback has run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        closeDialog();
    }
}
