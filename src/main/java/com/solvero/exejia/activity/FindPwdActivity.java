/*
 * Handles the password screen in two modes chosen by the "type" extra: setting a password (type
 * "1"), which also signs the user in, or resetting a forgotten one. To get an SMS code, the user
 * must first pass a slider dialog. Its complete() callback fetches a token into smsToken, and its
 * ok() callback sends the code using that token while a 60-second TimeCount locks the code button.
 * Submitting checks the form fields in a fixed order and then calls SetPassword or ChangePassword.
 * On success, SetPassword stores the returned user data in MyApplication.student and the "system"
 * preferences, then opens MainActivity.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.BaseModel;
import com.solvero.exejia.model.LoginModel;
import com.solvero.exejia.model.LoginSlideTokenModel;
import com.solvero.exejia.model.SendMsgModel;
import com.solvero.exejia.util.Base64Util;
import com.solvero.exejia.util.DESUtil;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.ToastUtils;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.SeekBarDialog;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class FindPwdActivity extends BaseActivity {

    TextView find_pwd_title;
    EditText et_number;
    EditText et_username_1;
    EditText find_pwd_edt_code;
    TextView find_pwd_txt_code;
    EditText et_newPassword;
    EditText et_conPassword;

    private Context context;

    /**
     * "1" selects the set-password flow in both the title and the submit branch; any other value,
     * including null when the extra is missing, selects the forgot-password flow.
     */
    private String type = "";
    private String pwds = "";
    private String phone;
    /**
     * Forwarded to MainActivity only after a successful SetPassword, and only when it is
     * non-empty.
     */
    private String schemeUrl = "";
    private TimeCount timer;// 获取验证码倒计时
    private SharedPreferences preferences;
    /**
     * Recreated on each tap of the code button and nulled in ok(), so it is only non-null while a
     * slider dialog is in use.
     */
    private SeekBarDialog seekBarDialog;
    /**
     * Written by querySmsToken and read by sendSmsCode; it stays null until a token request
     * returns status 0.
     */
    private String smsToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        context = this;
        // Must run after setContentView, because the binder looks up every field view in the
        // inflated layout and fails if one is absent.
        ButterKnife.bind(this);
        // The same "system" preferences file receives the user record written in SetPassword.
        preferences = getSharedPreferences("system", Context.MODE_PRIVATE);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        phone = intent.getStringExtra("phone");
        schemeUrl = intent.getStringExtra("schemeUrl");

        et_username_1.setText(phone);
        // Title text is "Set password" for type "1" and "Forgot password" otherwise.
        if ("1".equals(type)) {
            find_pwd_title.setText("设置密码");
        } else {
            find_pwd_title.setText("忘记密码");
        }

        // 60000 ms total with 1000 ms ticks gives 60 one-second steps. It is only created here;
        // sendSmsCode starts it.
        timer = new TimeCount(60000, 1000);
    }

    public void OnClick(View v) {

        if (Util.isFastClick()) {// 防重复点击
            switch (v.getId()) {
                case R.id.login_finish:
                    this.finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                    break;
                case R.id.find_pwd_txt_code:
                    // This checks for an empty string without trimming, so a field holding only
                    // spaces passes here and is then rejected in selectSlidCode after trim().
                    if ("".equals(et_username_1.getText().toString())) {
                        MyToast.showToast(context, "手机号码不能为空");
                        return;
                    }
                    selectSlidCode();
                    break;
                case R.id.find_pwd_btn:
                    String number = et_number.getText().toString();
                    String username = et_username_1.getText().toString();
                    String code = find_pwd_edt_code.getText().toString();
                    String newPassword = et_newPassword.getText().toString();
                    String conPassword = et_conPassword.getText().toString();
                    // Checks run in a fixed order and only the first failure is toasted. For
                    // example, "12345" as the new password stops at the six-character rule even if
                    // the confirmation differs, while "123456" moves on to the confirmation
                    // checks.
                    if ("".equals(number)) {
                        MyToast.showToast(context, "请输入证件号");
                    } else if ("".equals(username)) {
                        MyToast.showToast(context, "请输入手机号码");
                    } else if (!Util.isMobileNO(username)) {
                        MyToast.showToast(context, "无效的手机号码");
                    } else if ("".equals(code)) {
                        MyToast.showToast(context, "请输入验证码");
                    } else if ("".equals(newPassword)) {
                        MyToast.showToast(context, "请输入新密码");
                    } else if (newPassword.length() < 6) {
                        MyToast.showToast(context, "密码不能小于6位");
                    } else if ("".equals(conPassword)) {
                        MyToast.showToast(context, "请确认密码");
                    } else if (!newPassword.equals(conPassword)) {
                        MyToast.showToast(context, "两次输入的密码不一致");
                    } else {
                        // The same type flag set in onCreate decides which server call receives
                        // the validated values.
                        if ("1".equals(type)) {
                            SetPassword(username, newPassword, code, number);
                        } else {
                            ChangePassword(username, newPassword, code, number);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Back from the action bar finishes with the same slide-out animation as the login_finish
        // button, and still passes the item to the superclass.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            overridePendingTransition(0, R.anim.base_slide_right_out);
        }
        return super.onOptionsItemSelected(item);
    }

    // 获取滑块验证,进行滑块验证
    private void selectSlidCode() {

        // The number is trimmed and validated again with Util.isPhoneNum, which is stricter than
        // the plain empty check in OnClick.
        final String phoneNum = et_username_1.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum) || !Util.isPhoneNum(phoneNum)) {
            ToastUtils.show(this, "手机号不正确");
            return;
        }

        // complete() and ok() split the work: complete() only fetches the token, and ok() uses it
        // to send the SMS and then disposes of the dialog.
        seekBarDialog = new SeekBarDialog(this, R.style.MyDialog, new SeekBarDialog.SeekBarDialogListener() {
            @Override
            public void ok() {
                sendSmsCode();

                // The field is nulled after dismiss so that the next tap builds a new dialog
                // instead of reusing this one.
                seekBarDialog.dismiss();
                seekBarDialog = null;
            }

            @Override
            public void complete() {
                querySmsToken();
            }
        });
        seekBarDialog.show();
    }

    // 获取滑块验证码
    private void querySmsToken() {
        final String phoneNum = et_username_1.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum) || !Util.isPhoneNum(phoneNum)) {
            ToastUtils.show(this, "手机号不正确");
            // Every failure path in this method calls seekBarDialog.init() and returns without
            // touching smsToken.
            seekBarDialog.init();
            return;
        }

        if (!Util.CheckNetwork(this)) {
            ToastUtils.show(this, "网络未连接，请重试...");
            seekBarDialog.init();
            return;
        }

        // The request is asynchronous, so smsToken is only set when this callback later sees
        // status 0.
        com.solvero.exejia.api.Retrofit.getApiService().getLoginSlideToken(phoneNum).enqueue(new retrofit.Callback<LoginSlideTokenModel>() {
            @Override
            public void onResponse(Response<LoginSlideTokenModel> response, Retrofit retrofit) {
                if (response == null) {
                    seekBarDialog.init();
                    return;
                }
                LoginSlideTokenModel res = response.body();
                if (res == null) {
                    seekBarDialog.init();
                    return;
                }
                // A non-zero status leaves any earlier smsToken value in place and only calls
                // init() on the dialog.
                if (res.getStatus() == 0) {
                    smsToken = res.getToken();
                } else {
                    seekBarDialog.init();
                }

            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtils.show(FindPwdActivity.this, "网络连接失败...");
                seekBarDialog.init();
            }
        });
    }

    // 发送验证码
    private void sendSmsCode() {

        final String phoneNum = et_username_1.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum) || !Util.isPhoneNum(phoneNum)) {
            ToastUtils.show(this, "手机号不正确");
            return;
        }

        if (!Util.CheckNetwork(this)) {
            ToastUtils.show(this, "网络未连接，请重试...");
            return;
        }

        // The countdown starts before the request is sent, so the button is locked right away.
        // Each failure branch below undoes this with timer.init().
        timer.start();
        com.solvero.exejia.api.Retrofit.getApiService().validateLoginSlideToken(phoneNum, smsToken).enqueue(new retrofit.Callback<BaseModel>() {
            @Override
            public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                if (response == null) {
                    ToastUtils.show(FindPwdActivity.this, "请求失败，请重试...");
                    // The null checks are needed because onDestroy sets timer to null, and this
                    // callback can arrive after the activity is destroyed.
                    if (timer != null) timer.init();
                    return;
                }
                BaseModel res = response.body();
                if (res == null) {
                    ToastUtils.show(FindPwdActivity.this, "请求失败，请重试...");
                    if (timer != null) timer.init();
                    return;
                }
                // On success only a log line is written; the countdown keeps running until
                // onFinish re-enables the button.
                if (res.getStatus() == 0) {
                    Log.i("smsCode", "短信发送成功====phone:" + phoneNum);
                } else {
                    // The server's message is shown when present; otherwise the generic "request
                    // failed, please retry" text is used.
                    String msg = res.getMsg();
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.show(FindPwdActivity.this, msg);
                    } else {
                        ToastUtils.show(FindPwdActivity.this, "请求失败，请重试...");
                    }
                    if (timer != null) timer.init();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtils.show(FindPwdActivity.this, "网络连接失败...");
                if (timer != null) timer.init();
            }
        });

    }

    // 忘记密码接口
    private void ChangePassword(String student_phone, String new_password,
                                String student_code, String identity_value) {
        // Without a network connection no request is made and only a toast is shown.
        if (Util.CheckNetwork(context)) {
            Call<SendMsgModel> call = com.solvero.exejia.api.Retrofit.getApiService().vipChange_password(student_phone, new_password, student_code, identity_value);
            call.enqueue(new Callback<SendMsgModel>() {
                @Override
                public void onResponse(Response<SendMsgModel> response, Retrofit retrofit) {
                    SendMsgModel model;
                    // Only HTTP 200 counts as a server answer. Any other code, such as 201 or 500,
                    // shows "server access failed".
                    if (response.code() == 200) {
                        model = response.body();
                        // Here status is compared as the string "0", unlike the int comparison in
                        // SetPassword. The server message is toasted in both branches, and only
                        // success closes the screen.
                        if ("0".equals(model.getStatus())) {
                            MyToast.showToast(context, model.getMsg());
                            FindPwdActivity.this.finish();
                            overridePendingTransition(0, R.anim.base_slide_right_out);
                        } else {
                            MyToast.showToast(context, model.getMsg());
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

    // 设置密码接口
    private void SetPassword(String student_phone, String new_password,
                             String student_code, String identity_value) {
        // pwds is reset first, so if encoding throws it stays an empty string and that empty value
        // is what gets stored later.
        pwds = "";
        try {
            // The new password bytes are DES-encoded with the fixed key bytes, and the result is
            // Base64-encoded into pwds.
            pwds = Base64Util.encode(DESUtil.encode(new_password.getBytes(),
                    "XXXXXXXX".getBytes()));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (Util.CheckNetwork(context)) {
            Call<LoginModel> call = com.solvero.exejia.api.Retrofit.getApiService().setting_password(student_phone, new_password, student_code, identity_value);
            call.enqueue(new Callback<LoginModel>() {
                @Override
                public void onResponse(Response<LoginModel> response, Retrofit retrofit) {
                   LoginModel model;
                    // A 200 response with a null body falls through silently, with no toast.
                    if (response.code() == 200) {
                        model = response.body();
                        if (model != null) {
                            if (model.getStatus() == 0) {
                                LoginModel.DataBean data = model.getData();
                                // The global student record is replaced by the server's data, and
                                // its password is overwritten with the encoded pwds.
                                MyApplication.student = data;
                                MyApplication.student.setStudent_pwd(pwds);
                                // Copies each field of the returned record under its own key.
                                // commit() writes synchronously, so the values are saved before
                                // MainActivity starts.
                                preferences.edit()
                                        .putFloat("areaid_1", data.getAreaid_1())
                                        .putFloat("areaid_2", data.getAreaid_2())
                                        .putFloat("areaid_3", data.getAreaid_3())
                                        .putString("authxcid", data.getAuthxcid())
                                        .putString("area2_name", data.getArea2_name())
                                        .putFloat("available_predeposit", data.getAvailable_predeposit())
                                        .putInt("class_id", data.getClass_id())
                                        .putFloat("freeze_predeposit", data.getFreeze_predeposit())
                                        .putInt("identity_type", data.getIdentity_type())
                                        .putString("identity_value", data.getIdentity_value())
                                        .putString("ip", data.getIp())
                                        .putLong("last_login", data.getLast_login())
                                        .putInt("login_times", data.getLogin_times())
                                        .putString("order_sn", data.getOrder_sn())
                                        .putInt("school_id", data.getSchool_id())
                                        .putString("school_image", data.getSchool_image())
                                        .putString("school_name", data.getSchool_name())
                                        .putInt("student_id", data.getStudent_id())
                                        .putString("student_name", data.getStudent_name())
                                        .putString("student_phone", data.getStudent_phone())
                                        .putString("student_pwd", pwds)
                                        .putString("student_salt", data.getStudent_salt())
                                        .putInt("study_state", data.getStudy_state())
                                        .putString("true_name", data.getTrue_name())
                                        .putInt("update_time", data.getUpdate_time())
                                        .putString("uploadPrefix", data.getUploadPrefix())
                                        .putString("student_image_new", data.getStudent_image_new())
                                        .putInt("order_state", data.getOrder_state())
                                        .putInt("loding_type", data.getLoding_type())
                                        .commit();
                                // The result code tells the calling activity that the user is now
                                // signed in. This activity then opens MainActivity and finishes
                                // itself.
                                setResult(LOGIN_SUCCESS);// 登录成功，返回主页面
                                Intent intent = new Intent(context, MainActivity.class);
                                if (!TextUtils.isEmpty(schemeUrl)) {
                                    intent.putExtra("schemeUrl", schemeUrl);
                                }
                                startActivity(intent);
                                FindPwdActivity.this.finish();
                            } else {
                                MyToast.showToast(context, model.getMsg());
                            }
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields. The null checks on timer in the request callbacks exist
        // because of the nulling just below.
        ButterKnife.unbind(this);
        closeDialog();
        // Cancelling stops any further onTick or onFinish calls from touching find_pwd_txt_code
        // after the views are unbound.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected boolean isUpdateRootView() {
        return true;
    }

    // 定义一个倒计时的内部类
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            find_pwd_txt_code.setText("重新获取");
            find_pwd_txt_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Shows whole seconds left using integer division. For example, 59400 ms / 1000 gives
            // 59, shown as "59秒", and the button stays unclickable on each tick.
            find_pwd_txt_code.setText(millisUntilFinished / 1000 + "秒");
            find_pwd_txt_code.setClickable(false);
        }

        /**
         * Used by sendSmsCode's failure paths to stop the countdown early and restore the same
         * state that onFinish leaves.
         */
        public void init() {// 取消倒计时并恢复按钮
            cancel();
            find_pwd_txt_code.setText("重新获取");
            find_pwd_txt_code.setClickable(true);
        }
    }
}
