/*
 * Login screen with two tabs: one logs in with a phone number and an SMS code, the other with a
 * phone number and a password. onClick checks the input locally and then calls getCode, login1 or
 * login2, each of which sends an asynchronous Retrofit request. On success the returned profile
 * goes into MyApplication.student and the "system" SharedPreferences, MainActivity starts with
 * this screen's extras, and this activity finishes. A TimeCount keeps the get-code label disabled
 * for 60 seconds, and back must be pressed twice within 2 seconds to reach CloseMe's Close.
 */
package com.solvero.exejia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.ApplyModel;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.LoginModel;
import com.solvero.exejia.util.Base64Util;
import com.solvero.exejia.util.DESUtil;
import com.solvero.exejia.util.LogUtils;
import com.solvero.exejia.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Also implements View.OnClickListener, although clicks arrive through the generated binder, which
 * calls onClick directly.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = LoginActivity.class.getSimpleName();
    @Bind(R.id.bt_login_phone)
    Button btLoginPhone;
    @Bind(R.id.bt_login_account)
    Button btLoginAccount;
    @Bind(R.id.et_username_1)
    EditText etUsername1;
    @Bind(R.id.et_pass_1)
    EditText etPass1;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.bt_login_1)
    Button btLogin1;
    @Bind(R.id.login_account_del)
    ImageView login_account_del;
    @Bind(R.id.login_pwd_del)
    ImageView login_pwd_del;
    @Bind(R.id.et_username_1_del)
    ImageView et_username_1_del;
    @Bind(R.id.layout_01)
    LinearLayout layout01;
    @Bind(R.id.et_username_2)
    EditText etUsername2;
    @Bind(R.id.et_pass_2)
    EditText etPass2;
    @Bind(R.id.bt_login_2)
    Button btLogin2;
    @Bind(R.id.layout_02)
    LinearLayout layout02;
    //选项卡下面的View
    @Bind(R.id.bt_login_phone_bg)
    View btLoginPhoneBg;
    @Bind(R.id.bt_login_account_bg)
    View btLoginAccountBg;
    private Intent schemeIntent;
    /**
     * A single timer is created in onCreate and reused for every code request. start() restarts
     * the countdown and cancel() stops it without calling onFinish.
     */
    private TimeCount time;
    Context context;
    SharedPreferences preferences;
    /**
     * True only during the 2-second window after the first back press. exit() sets it and mHandler
     * clears it.
     */
    boolean isExit = false;
    /**
     * Holds the encrypted password of the latest login2 attempt. It is a field because login2's
     * callback reads it after login2 has returned.
     */
    String pwds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with CloseMe so that its Close can reach this screen. The successful-login
        // paths remove it again before finish().
        CloseMe.getInstance().Add(this);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        General.initSystemBar(this,R.color.kong);
        preferences = getSharedPreferences("system", MODE_PRIVATE);
        // 60000 ms in 1000 ms steps gives a tick about once per second for one minute.
        time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
        context = this;
        schemeIntent = getIntent();
        // Runs after ButterKnife.bind because it writes into the bound EditTexts.
        init();

    }

    /**
     * Prefills both tabs from a student already held in MyApplication. The phone goes into both
     * account fields, and a stored password is reversed into plain text for the password tab only:
     * Base64 decoding, then DES decoding with the same key that login2 uses to encrypt. The SMS
     * code field is never filled, and nothing happens when MyApplication.student is null.
     */
    void init(){
        if(MyApplication.student != null){
            etUsername2.setText(MyApplication.student.getStudent_phone());
            etUsername1.setText(MyApplication.student.getStudent_phone());
            if(MyApplication.student.getStudent_pwd()!=null && !"".equals(MyApplication.student.getStudent_pwd())){
                // This key must equal the key in login2, otherwise the decoded bytes will not
                // match what was encrypted.
                byte[] key = "YOUR_KEY".getBytes();
                byte[] decode_partn = Base64Util.decode(MyApplication.student.getStudent_pwd());
                String pwd = new String(DESUtil.decode(decode_partn, key));
                etPass2.setText(pwd);
            }
        }
    }


    /**
     * 点击事件
     */
    @OnClick({R.id.et_username_1_del,R.id.tv_get_code, R.id.bt_login_1, R.id.bt_login_phone, R.id.bt_login_account,R.id.login_account_del,R.id.bt_login_2,R.id.login_pwd_del})
    @Override
    public void onClick(View view) {
        // All four inputs are read on every click, whichever view was tapped, so the cases below
        // can use them without further lookups.
        String account1 = etUsername1.getText().toString();
        String pwd1 = etPass1.getText().toString();
        String account2 = etUsername2.getText().toString();
        String pwd2 = etPass2.getText().toString();
        switch (view.getId()) {
            // Tab switch: shows one form and its underline and sets the other pair to GONE, so the
            // hidden form takes no layout space. Field contents are kept across switches.
            case R.id.bt_login_phone:
                layout01.setVisibility(View.VISIBLE);
                layout02.setVisibility(View.GONE);
                btLoginPhoneBg.setVisibility(View.VISIBLE);
                btLoginAccountBg.setVisibility(View.GONE);
                break;
            case R.id.bt_login_account:
                layout01.setVisibility(View.GONE);
                layout02.setVisibility(View.VISIBLE);
                btLoginPhoneBg.setVisibility(View.GONE);
                btLoginAccountBg.setVisibility(View.VISIBLE);
                break;
            case R.id.et_username_1_del:
                etUsername1.setText("");
                break;
            case R.id.tv_get_code://获取验证码   先判断手机号码是否为空 在判断手机号码是否正确
                // The empty check comes before isMobileNO only to pick a different message.
                // isMobileNO would also reject "" but show the format error.
                if ("".equals(account1)) {
                    Toast.makeText(context, "手机号码不能为空 ...", Toast.LENGTH_SHORT).show();
                } else if (!isMobileNO(account1)) {
                    Toast.makeText(context, "手机号码不正确 ...", Toast.LENGTH_SHORT).show();
                } else {
                    getCode();
                }
                break;
            // SMS login needs a valid phone and a non-empty code. The code's length and digits are
            // not checked here, so the server decides.
            case R.id.bt_login_1://登录   先判断手机号码是否为空 在判断手机号码是否正确   判断验证码是否为空
                if ("".equals(account1)) {//判断手机号码是否为空
                    Toast.makeText(context, "手机号码不能为空 ...", Toast.LENGTH_SHORT).show();
                } else if (!isMobileNO(account1)) {//判断手机号码是否正确
                    Toast.makeText(context, "手机号码不正确 ...", Toast.LENGTH_SHORT).show();
                } else {
                    if ("".equals(pwd1)) {
                        Toast.makeText(context, "验证码不能为空 ...", Toast.LENGTH_SHORT).show();
                    } else {
                        login1(account1, pwd1);
                    }
                }
                break;
            case R.id.login_account_del:
                etUsername2.setText("");
                break;
            case R.id.login_pwd_del:
                etPass2.setText("");
                break;
            // Password login applies the same phone rule, then requires at least 6 characters. For
            // example "12345" is rejected and "123456" is passed to login2.
            case R.id.bt_login_2:
                if ("".equals(account2)) {
                    Toast.makeText(context, "账号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!isMobileNO(account2)) {//判断手机号码是否正确
                    Toast.makeText(context, "手机号码不正确 ...", Toast.LENGTH_SHORT).show();
                } else {
                    if ("".equals(pwd2)) {
                        Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
                    } else if (pwd2.length() < 6) {
                        Toast.makeText(context, "密码不能小于6位", Toast.LENGTH_SHORT).show();
                    } else {
                        login2(account2, pwd2);
                    }
                }
                break;
        }
    }
//	手机号码验证
    public boolean isMobileNO(String mobiles) {
        // The whole string must match, because String.matches anchors the pattern. "12345678901"
        // (11 digits, leading 1) passes, while a 10-digit string or one starting with 2 fails.
        String telRegex = "[1]\\d{10}";//"[1]"代表第一位为数字1，"\\d"代表是任意数字   ,"{10}"代表后面还有10位，手机号长度为11位
        // TextUtils.isEmpty is true for both null and "", so matches is never called on null.
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }
//	获取验证码
    private void getCode() {
        // Requests an SMS code for the number in etUsername1. It is only called after onClick has
        // validated that number.
        if (Util.CheckNetwork(context)) {
            // The countdown starts before the request, so the label is disabled at once. Only a
            // non-zero status rolls it back; an HTTP error or a network failure leaves the
            // countdown running.
            time.start();
            com.solvero.exejia.api.Retrofit.getApiService().newLoginSendYZM(etUsername1.getText().toString())
                    .enqueue(new Callback<ApplyModel>() {
                        @Override
                        public void onResponse(Response<ApplyModel> response, Retrofit retrofit) {
                            // Only an HTTP 200 body is read. A status of 0 in that body means the
                            // code was sent.
                            if (response.code() == 200) {
                                ApplyModel model = response.body();
                                if (model.getStatus() == 0) {//成功
                                    Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                                    // The label must be reset by hand, because cancel() stops the
                                    // timer without calling onFinish.
                                    tvGetCode.setText("获取验证码");
                                    tvGetCode.setClickable(true);
                                    time.cancel();
                                }
                            } else {
                                Toast.makeText(context, "服务器访问失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            Toast.makeText(context, "网络访问失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * SMS-code login. Sends the phone, the code, the fixed value 2 and the device token. On
     * success it stores the profile, opens MainActivity and finishes this screen.
     */
    private void login1(final String account1, String pwd1) {
        LogUtils.d("getDeviceToken="+ General.getDeviceToken(this));
        if (Util.CheckNetwork(context)) {
            com.solvero.exejia.api.Retrofit.getApiService().newLoginSubmit(account1, pwd1,2,General.getDeviceToken(LoginActivity.this))
                    .enqueue(new Callback<LoginModel>() {
                        @Override
                        public void onResponse(Response<LoginModel> response, Retrofit retrofit) {
                            if (response.code() == 200) {

                                LoginModel model = response.body();

                                // Success needs both status 0 and non-null data. Either failure
                                // only shows the server's message.
                                if (model.getStatus() == 0) {
                                    LoginModel.DataBean data = model.getData();
                                    if (data != null) {
                                        // Replaces the global student. Login type 1 marks an SMS
                                        // login, and login2 writes 2 instead.
                                        MyApplication.student = data;
                                        MyApplication.student.setLoding_type(1);
                                        // Stores the profile under fixed keys in the "system"
                                        // preferences, plus the entered account. commit() writes
                                        // synchronously before MainActivity starts. Where a key is
                                        // written twice, the later value wins.
                                        preferences.edit()
                                        .putFloat("available_predeposit", data.getAvailable_predeposit())
                                        .putFloat("freeze_predeposit", data.getFreeze_predeposit())
                                        .putInt("identity_type", data.getIdentity_type())
                                        .putString("identity_value", data.getIdentity_value())
                                        .putString("ip", data.getIp())
                                        .putLong("last_login", data.getLast_login())
                                        .putInt("login_times", data.getLogin_times())
                                        .putInt("student_id", data.getStudent_id())
                                        .putString("student_name", data.getStudent_name())
                                        .putString("student_image_new", data.getStudent_image_new())
                                        .putString("student_pwd", data.getStudent_pwd())
                                        .putString("student_phone", data.getStudent_phone())
                                        .putString("student_image_new", data.getStudent_image_new())
                                        .putInt("study_state", data.getStudy_state())
                                        .putInt("update_time", data.getUpdate_time())
                                        .putFloat("available_predeposit", data.getAvailable_predeposit())
                                        .putInt("school_id", data.getSchool_id())
                                        .putInt("class_id", data.getClass_id())
                                        .putString("authxcid", data.getAuthxcid())
                                        .putInt("loding_type", 1)
                                        .putString("uploadPrefix", data.getUploadPrefix())
                                        .putString("account",account1)
                                        .commit();

                                        // LOGIN_SUCCESS comes from BaseActivity. The result only
                                        // reaches a caller that started this screen for a result.
                                        setResult(LOGIN_SUCCESS);
                                        Intent intent = new Intent();
                                        // Copies the extras of the intent that opened this screen,
                                        // so MainActivity receives the same extras.
                                        intent.putExtras(getIntent());
                                        intent.setClass(context, MainActivity.class);
                                        startActivity(intent);
                                        // Unregisters from CloseMe before finishing, so a later
                                        // Close does not reach this already finished activity.
                                        CloseMe.getInstance().Remove(LoginActivity.this);
                                        finish();
                                    } else {
                                        Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, "服务器访问失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            Toast.makeText(context, "网络访问失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Password login. Records an analytics event, shows a progress dialog, DES-encrypts the
     * password and Base64-encodes it into pwds, then sends it with the account, the fixed 2 and
     * the device token.
     */
    private void login2(final String account2, String pwd2) {
        if (Util.CheckNetwork(context)) {
            //友盟统计
            HashMap<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("login", "登陆");
            MobclickAgent.onEvent(context, General.log, eventMap);
            final ProgressDialog dialog = Util.getDialog(context, "正在登录");
            dialog.show();
            // Cleared before encrypting, so if encryption throws, pwds stays "" instead of keeping
            // an earlier attempt's value.
            pwds = "";
            try {
                byte[] input = pwd2.getBytes();
                //解密用的钥匙，保证加密和解密的钥匙是同一个钥匙
                byte[] key = "YOUR_KEY".getBytes();
                //加密
                byte[] bytes = DESUtil.encode(input, key);
                // This Base64 text is the form that init decodes on a later visit.
                pwds = Base64Util.encode(bytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.d("getDeviceToken="+ General.getDeviceToken(this));
            com.solvero.exejia.api.Retrofit.getApiService().login(account2, pwds,2,General.getDeviceToken(LoginActivity.this))
                    .enqueue(new Callback<LoginModel>() {
                        @Override
                        public void onResponse(Response<LoginModel> response, Retrofit retrofit) {
                            // Dismissed first, so the dialog closes on every onResponse path,
                            // including HTTP errors.
                            dialog.dismiss();
                            if (response.code() == 200) {
                                LoginModel model = response.body();
                                if (model != null) {
                                    if (model.getStatus() == 0) {//成功
                                        LoginModel.DataBean data = model.getData();
                                        MyApplication.student = data;
                                        // Keeps the locally encrypted pwds instead of any password
                                        // the server returned. The same value is stored under
                                        // student_pwd below, so init can decrypt it next time.
                                        MyApplication.student.setStudent_pwd(pwds);
                                        MyApplication.student.setLoding_type(2);
                                        preferences.edit()
                                                .putFloat("available_predeposit", data.getAvailable_predeposit())
                                                .putFloat("freeze_predeposit", data.getFreeze_predeposit())
                                                .putInt("identity_type", data.getIdentity_type())
                                                .putString("identity_value", data.getIdentity_value())
                                                .putString("ip", data.getIp())
                                                .putLong("last_login", data.getLast_login())
                                                .putInt("login_times", data.getLogin_times())
                                                .putInt("student_id", data.getStudent_id())
                                                .putString("student_name", data.getStudent_name())
                                                .putString("student_image_new", data.getStudent_image_new())
                                                .putString("student_pwd", pwds)
                                                .putString("student_phone", data.getStudent_phone())
                                                .putString("student_image_new", data.getStudent_image_new())
                                                .putInt("study_state", data.getStudy_state())
                                                .putInt("update_time", data.getUpdate_time())
                                                .putFloat("available_predeposit", data.getAvailable_predeposit())
                                                .putInt("school_id", data.getSchool_id())
                                                .putInt("class_id", data.getClass_id())
                                                .putString("authxcid", data.getAuthxcid())
                                                .putInt("loding_type", 2)
                                                .putString("uploadPrefix", data.getUploadPrefix())
                                                .putString("account",account2)
                                                .commit();
                                        // Same hand-off as in login1: set the result, forward the
                                        // extras to MainActivity, leave CloseMe, then finish.
                                        setResult(LOGIN_SUCCESS);
                                        Intent intent = new Intent();
                                        intent.putExtras(getIntent());
                                        intent.setClass(context, MainActivity.class);
                                        startActivity(intent);
                                        CloseMe.getInstance().Remove(LoginActivity.this);
                                        finish();
                                    } else {
                                        Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                            } else {
                                Toast.makeText(context, "服务器访问失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // On a network failure the dialog is hidden and the toast asks the
                            // user to check the network.
                            dialog.hide();
                            Toast.makeText(context, "访问失败，请检查网络 ...", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Toast.makeText(context, "网络未连接，请检查网络", Toast.LENGTH_SHORT).show();
        }
    }


    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        /**
         * Passes the total duration and the tick interval straight to CountDownTimer. Both are in
         * milliseconds.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left through integer division; for example 59400 ms shows "59".
            // The label is set to unclickable again on every tick.
            tvGetCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
            tvGetCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            // Restores the original label text and makes it clickable once the full minute has
            // passed.
            tvGetCode.setText("获取验证码");
            tvGetCode.setClickable(true);
        }
    }

    //    返回键响应
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to exit() and is not passed to super.onKeyDown, so the activity's default back
        // handling does not run here. Every other key falls through to super.
        boolean res = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            res = false;
        } else {
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }

    private void exit() {
        // The first press arms the flag, shows a hint and schedules a reset in 2000 ms. A second
        // press before that reset calls CloseMe's Close.
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            CloseMe.getInstance().Close();
        }
    }

    /**
     * Created while the activity is constructed, so it handles messages on the main thread. Any
     * message it receives clears isExit, whatever its what value.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

}
