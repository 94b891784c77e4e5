/*
 * Runs a login screen with three layouts, SMS code, password and one-key, and shows exactly one at
 * a time. ButterKnife injects the views in onCreate, and every click reaches onClick, which
 * dispatches by view id. Sending an SMS code goes through a slider dialog: the dialog's complete
 * callback fetches a slide token, then ok asks the server to send the code with it, while a
 * 60-second countdown locks the get-code button. Each successful login stores the returned student
 * in MyApplication and in the "system" preferences, then leaves through jumpMain.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.BaseModel;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.LoginModel;
import com.solvero.exejia.model.LoginSlideTokenModel;
import com.solvero.exejia.util.Base64Util;
import com.solvero.exejia.util.DESUtil;
import com.solvero.exejia.util.ExampleUtil;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.ToastUtils;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.SeekBarDialog;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * showDialog, closeDialog, isUpdateRootView, LOGIN_RESULT_SUCCESS_CODE and LOGIN_SUCCESS all come
 * from its supertypes.
 */
public class ChooseLoginActivity extends BaseActivity {

    /**
     * The generated ViewBinder sets these view fields in bind and clears them in unbind. They are
     * null before ButterKnife.bind in onCreate and after onDestroy.
     */
    LinearLayout loginRootLayout;

    /**
     * showSmsLogin, showPwdLogin and showOneKeyLogin each make one of these three VISIBLE and set
     * the other two to GONE.
     */
    LinearLayout smsLoginLay;
    LinearLayout pwdLoginLay;
    LinearLayout oneKeyLoginLay;

    TextView phoneName;
    TextView protocolName;

    EditText smsPhone;
    EditText smsCode;
    TextView btnGetCode;


    EditText pwdPhone;
    EditText pwdCode;
    ImageView changePswType;


    /**
     * Opened on the private "system" file in onCreate. commintStudentInfo writes the logged-in
     * student there.
     */
    private Context mContext;
    private SharedPreferences preferences;

    /**
     * Starts at 1. onTagAliasAction adds one for each password login whose phone passes the alias
     * check.
     */
    public int sequence = 1;
    /**
     * Created in onCreate and started by sendSmsCode. TimeCount.init resets it on failure, and
     * onDestroy cancels it and sets it to null. The network callbacks check it for null because
     * they can arrive after onDestroy.
     */
    private TimeCount timer;
    /**
     * Set only when the slide-token response has status 0, and sent back by sendSmsCode. After a
     * failed fetch it keeps its earlier value, which is null before the first success.
     */
    private String smsToken;
    private String sanyanToken;
    /**
     * Holds the Base64 text of the DES-encrypted password, built in pwdLogin and saved as
     * student_pwd.
     */
    private String pwds = "";
    /**
     * Stays empty unless the launching intent carries "schemeUrl". It is passed on to
     * FindPwdActivity and, when non-empty, to MainActivity.
     */
    private String schemeUrl = "";


    /**
     * ButterKnife.bind must follow setContentView so the views exist. showSmsLogin reads pwdPhone,
     * so it must follow bind.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_login);
        preferences = getSharedPreferences("system", Context.MODE_PRIVATE);
        // 60000 ms in total with a 1000 ms tick interval, so the get-code button counts down
        // roughly one second at a time for a minute.
        timer = new TimeCount(60000, 1000);
        mContext = this;
        ButterKnife.bind(this);
        // The matching CloseMe Remove calls are in onDestroy and jumpMain.
        CloseMe.getInstance().Add(this);

        // getStringExtra returns null when the extra is absent, and in that case the field keeps
        // its empty default.
        if (getIntent().getStringExtra("schemeUrl") != null) {
            schemeUrl = getIntent().getStringExtra("schemeUrl");
        }
        // login_pwd_sec is the icon that onClick also sets when it switches pwdCode back to
        // hidden-password input.
        changePswType.setImageResource(R.mipmap.login_pwd_sec);
        showSmsLogin();
    }

    /**
     * Views are unbound first, then the countdown is cancelled so no further tick reaches
     * btnGetCode. The shanyan values in General are cleared as the screen closes.
     */
    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        CloseMe.getInstance().Remove(this);
        General.shanyan_phone = "";
        General.shanyan_name = "";
        super.onDestroy();
    }

    private void authOneKeyLogin() {
    }

    /**
     * type and phone go to FindPwdActivity unchanged. The find_pwd click sends "0" with an empty
     * phone, and pwdLogin sends "1" with the typed phone when the server answers status 3.
     */
    private void jumpFindPwdPage(String phone, String type) {
        //找回密码
        Intent intent = new Intent(mContext, FindPwdActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("phone", phone);
        intent.putExtra("schemeUrl", schemeUrl);
        startActivity(intent);
    }

    /**
     * loginType is 0 when the intent has no LOGIN_RESULT_SUCCESS_CODE extra. Only when it equals
     * LOGIN_SUCCESS and Util.vipLogin returns less than 1 does the activity just set that code as
     * its result and return to its caller. Every other case opens MainActivity and forwards
     * schemeUrl when it is non-empty. Both paths finish the activity and remove it from CloseMe.
     */
    private void jumpMain() {
        int loginType = getIntent().getIntExtra(LOGIN_RESULT_SUCCESS_CODE, 0);
        if (loginType == LOGIN_SUCCESS) {
            if (Util.vipLogin(this) < 1) {
                setResult(loginType);
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                if (!TextUtils.isEmpty(schemeUrl)) {
                    intent.putExtra("schemeUrl", schemeUrl);
                }
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            if (!TextUtils.isEmpty(schemeUrl)) {
                intent.putExtra("schemeUrl", schemeUrl);
            }
            startActivity(intent);
        }

        finish();
        CloseMe.getInstance().Remove(this);
    }


    /**
     * Drives the get-code button's label and clickability from the countdown.
     */
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕
            btnGetCode.setText("重新获取");
            btnGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division gives whole seconds, so 42500 ms left shows 42秒. Setting clickable
            // to false on every tick keeps the button locked for the whole countdown.
            btnGetCode.setText(millisUntilFinished / 1000 + "秒");
            btnGetCode.setClickable(false);
        }

        /**
         * cancel runs first so no later onTick can lock the button again. sendSmsCode calls this
         * on failure so the user can request a code at once.
         */
        public void init() {
            cancel();
            btnGetCode.setText("重新获取");
            btnGetCode.setClickable(true);
        }
    }

    @Override
    protected boolean isUpdateRootView() {
        return true;

    }


    /**
     * Kept so initSeekBarDialog can reset the slider after a failed token fetch. ok() clears it
     * once the code request has been sent.
     */
    private SeekBarDialog seekBarDialog;

    /**
     * The SMS phone is checked before the dialog opens, and querySmsToken and sendSmsCode check it
     * again because they read the field afresh. ok() sends the code using whatever smsToken holds
     * at that moment.
     */
    private void selectSlidCode() {

        String phone_num = smsPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone_num) || !Util.isPhoneNum(phone_num)) {
            ToastUtils.show(mContext, "手机号不正确");
            return;
        }
        seekBarDialog = new SeekBarDialog(this, R.style.MyDialog, new SeekBarDialog.SeekBarDialogListener() {
            @Override
            public void ok() {
                sendSmsCode();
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

    /**
     * Returns null for empty input, invalid JSON or a missing "innerDesc" key. For example,
     * {"innerDesc":"busy"} gives "busy".
     */
    private String resultMessage(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(s);
            if (object.has("innerDesc")) {
                return object.getString("innerDesc");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same rules as resultMessage, but it reads the "token" key. For example, {"token":"abc"}
     * gives "abc", and {} gives null.
     */
    private String resultToken(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(s);
            if (object.has("token")) {
                return object.getString("token");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * All three chk views share this one flag. Every show*Login call sets it back to false, and
     * each login method checks it before sending a request.
     */
    private boolean isAgreeProtol = false;

    /**
     * The agreement and non-empty sanyanToken checks run before the network check. The response
     * handling matches smsLogin's, but the student is marked with login type 0.
     */
    private void mobileLogin() {
        if (!isAgreeProtol) {
            ToastUtils.show(mContext, "请同意用户使用协议和隐私协议");
            return;
        }
        if (TextUtils.isEmpty(sanyanToken)) {
            ToastUtils.show(mContext, "本机号码授权失败，请重新授权登录");
            return;
        }
        if (Util.CheckNetwork(mContext)) {
            showDialog("正在登录...");
            com.solvero.exejia.api.Retrofit.getApiService().flashMobileLogin(sanyanToken, 2, General.getDeviceToken(this))
                    .enqueue(new Callback<LoginModel>() {
                        @Override
                        public void onResponse(Response<LoginModel> response, Retrofit retrofit) {
                            closeDialog();
                            // A non-200 code and a null body both show 服务器访问失败. Status 0 without
                            // data, and any other status, show the server's message instead.
                            if (response.code() == 200) {
                                LoginModel loginModel = response.body();
                                if (loginModel == null) {
                                    Toast.makeText(mContext, "服务器访问失败", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (loginModel.getStatus() == 0) {
                                    LoginModel.DataBean student = loginModel.getData();
                                    if (student != null) {
                                        //获取到学生信息
                                        student.setLoding_type(0);
                                        setMobileAndSmsLogin(student);
                                    } else {
                                        Toast.makeText(mContext, loginModel.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(mContext, loginModel.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(mContext, "服务器访问失败", Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onFailure(Throwable t) {
                            ToastUtils.show(mContext, "网络连接失败...");
                            closeDialog();
                        }
                    });
        } else {
            ToastUtils.show(this, "网络未连接，请重试...");
        }
    }

    /**
     * Only a status-0 response stores the token. Every failure path calls initSeekBarDialog so the
     * slider resets and can be slid again: bad phone, no network, null response or body, non-zero
     * status, or a network error.
     */
    private void querySmsToken() {
        String phone_num = smsPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone_num) || !Util.isPhoneNum(phone_num)) {
            ToastUtils.show(mContext, "手机号不正确");
            initSeekBarDialog();
            return;
        }
        if (Util.CheckNetwork(mContext)) {
            com.solvero.exejia.api.Retrofit.getApiService().getLoginSlideToken(phone_num)
                    .enqueue(new Callback<LoginSlideTokenModel>() {
                        @Override
                        public void onResponse(Response<LoginSlideTokenModel> response, Retrofit retrofit) {
                            if (response == null) {
                                initSeekBarDialog();
                                return;
                            }
                            LoginSlideTokenModel model = response.body();
                            if (model == null) {
                                initSeekBarDialog();
                                return;
                            }
                            if (model.getStatus() == 0) {
                                smsToken = model.getToken();
                            } else {
                                initSeekBarDialog();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            ToastUtils.show(mContext, "网络连接失败...");
                            initSeekBarDialog();
                        }
                    });
        } else {
            ToastUtils.show(this, "网络未连接，请重试...");
            initSeekBarDialog();
        }
    }

    /**
     * Does nothing when the dialog was never created or ok() has already cleared it.
     */
    public void initSeekBarDialog() {
        if (seekBarDialog != null)
            seekBarDialog.init();
    }

    /**
     * Runs from the dialog's ok() and sends the phone with the stored smsToken.
     */
    private void sendSmsCode() {
        final String phone = smsPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !Util.isPhoneNum(phone)) {
            ToastUtils.show(mContext, "手机号不正确");
            return;
        }
        if (Util.CheckNetwork(mContext)) {
            // The countdown starts before the request so the button locks immediately. Every
            // failure branch below calls timer.init to unlock it, and success leaves it counting
            // the full 60 seconds.
            timer.start();
            com.solvero.exejia.api.Retrofit.getApiService().validateLoginSlideToken(phone, smsToken)
                    .enqueue(new Callback<BaseModel>() {
                        @Override
                        public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                            if (response == null) {
                                ToastUtils.show(mContext, "请求失败，请重试...");
                                if (timer != null) timer.init();
                                return;
                            }
                            BaseModel model = response.body();
                            if (model == null) {
                                ToastUtils.show(mContext, "请求失败，请重试...");
                                if (timer != null) timer.init();
                                return;
                            }
                            if (model.getStatus() == 0) {
                                Log.i("smsCode", "短信发送成功====" + "phone:" + phone);
                            } else {
                                String message = model.getMsg();
                                if (!TextUtils.isEmpty(message)) {
                                    ToastUtils.show(mContext, message);
                                } else {
                                    ToastUtils.show(mContext, "请求失败，请重试...");
                                }
                                if (timer != null) timer.init();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            ToastUtils.show(mContext, "网络连接失败...");
                            if (timer != null) timer.init();
                        }
                    });
        } else {
            ToastUtils.show(this, "网络未连接，请重试...");
        }
    }

    /**
     * The checks run in order: network, agreement, phone format, then non-empty code. The first
     * one that fails shows its toast and stops. On success the student gets login type 1, against
     * 0 from mobileLogin and 2 from pwdLogin.
     */
    private void smsLogin() {
        if (Util.CheckNetwork(mContext)) {
            if (!isAgreeProtol) {
                ToastUtils.show(mContext, "请同意用户使用协议和隐私协议");
                return;
            }
            String phone = smsPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone) || !Util.isPhoneNum(phone)) {
                ToastUtils.show(mContext, "手机号不正确");
                return;
            }
            String code = smsCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.show(mContext, "验证码不能为空");
                return;
            }
            showDialog("正在登录...");
            com.solvero.exejia.api.Retrofit.getApiService().newLoginSubmit(phone, code, 2, General.getDeviceToken(this))
                    .enqueue(new Callback<LoginModel>() {
                        @Override
                        public void onResponse(Response<LoginModel> response, Retrofit retrofit) {
                            closeDialog();
                            // closeDialog has already run, so every branch below only toasts or
                            // moves on.
                            if (response.code() == 200) {
                                LoginModel loginModel = response.body();
                                if (loginModel == null) {
                                    Toast.makeText(mContext, "服务器访问失败", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (loginModel.getStatus() == 0) {
                                    LoginModel.DataBean student = loginModel.getData();
                                    if (student != null) {
                                        //获取到学生信息
                                        student.setLoding_type(1);
                                        setMobileAndSmsLogin(student);
                                    } else {
                                        Toast.makeText(mContext, loginModel.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(mContext, loginModel.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(mContext, "服务器访问失败", Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onFailure(Throwable t) {
                            closeDialog();
                            Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Toast.makeText(mContext, "网络未连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the same check order as smsLogin but shows no progress dialog. The encrypted pwds is
     * stored only through student_pwd, and school_login receives code as typed.
     */
    private void pwdLogin() {
        if (Util.CheckNetwork(mContext)) {
            if (!isAgreeProtol) {
                ToastUtils.show(mContext, "请同意用户使用协议和隐私协议");
                return;
            }
            String phone = pwdPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone) || !Util.isPhoneNum(phone)) {
                ToastUtils.show(mContext, "手机号不正确");
                return;
            }
            String code = pwdCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.show(mContext, "密码不能为空");
                return;
            }
            onTagAliasAction(phone);
            // pwds is reset before each attempt, so if encryption throws, an empty string is
            // stored instead of a value from an earlier attempt.
            pwds = "";
            try {
                // DESUtil encrypts the password bytes under the key bytes given here, then
                // Base64Util turns the result into text.
                byte[] encryptMode = DESUtil.encode(code.getBytes(), "!@#j*&!k".getBytes());
                pwds = Base64Util.encode(encryptMode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            com.solvero.exejia.api.Retrofit.getApiService().school_login(phone, code, General.getDeviceToken(this))
                    .enqueue(new Callback<LoginModel>() {
                        @Override
                        public void onResponse(Response<LoginModel> response, Retrofit retrofit) {
                            // A 200 response with a null body matches none of the branches, so
                            // nothing is shown.
                            if (response.code() == 200) {
                                LoginModel loginModel = response.body();
                                if (loginModel != null) {
                                    if (loginModel.getStatus() == 0) {
                                        LoginModel.DataBean student = loginModel.getData();
                                        if (student == null) {
                                            MyToast.showToast(mContext, loginModel.getMsg());
                                            return;
                                        }
                                        student.setLoding_type(2);
                                        student.setStudent_pwd(pwds);
                                        setMobileAndSmsLogin(student);
                                    } else if (loginModel.getStatus() == 3) {
                                        MyToast.showToast(mContext, loginModel.getMsg());
                                        jumpFindPwdPage(phone, "1");
                                        finish();
                                    } else {
                                        MyToast.showToast(mContext, loginModel.getMsg());
                                    }
                                }
                            } else {
                                MyToast.showToast(mContext, "服务器访问失败");
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            MyToast.showToast(mContext, "访问失败，请稍后重试");
                        }
                    });
        } else {
            MyToast.showToast(mContext, "网络未连接，请检查网络");
        }
    }

    /**
     * sequence grows only when getInPutAlias accepts the phone. An empty or rejected phone leaves
     * it unchanged.
     */
    public void onTagAliasAction(String phone) {
        String alias = getInPutAlias(phone);
        if (TextUtils.isEmpty(alias)) {
            return;
        }

        sequence++;
    }

    /**
     * Returns the trimmed phone, or null when it is empty or ExampleUtil.isValidTagAndAlias
     * rejects it.
     */
    private String getInPutAlias(String phone) {
        String alias = phone.trim();

        if (TextUtils.isEmpty(alias)) {
            return null;
        }

        // 检查 alias 的有效性
        if (!ExampleUtil.isValidTagAndAlias(alias)) {
            return null;
        }
        return alias;
    }

    /**
     * The student is set on MyApplication and saved to preferences before jumpMain opens the next
     * screen and finishes this one.
     */
    private void setMobileAndSmsLogin(LoginModel.DataBean student) {
        MyApplication.student = student;
        commintStudentInfo(student);
        jumpMain();
    }

    /**
     * Each student field is written under its own key in a single editor. commit writes
     * synchronously, so the data is stored before jumpMain runs. loding_type records the path
     * used: 0, 1 or 2.
     */
    private void commintStudentInfo(LoginModel.DataBean student) {
        preferences.edit().putFloat("areaid_1", student.getAreaid_1())
                .putFloat("areaid_2", student.getAreaid_2())
                .putFloat("areaid_3", student.getAreaid_3())
                .putString("authxcid", student.getAuthxcid())
                .putString("area2_name", student.getArea2_name())
                .putFloat("available_predeposit", student.getAvailable_predeposit())
                .putInt("class_id", student.getClass_id())
                .putFloat("freeze_predeposit", student.getFreeze_predeposit())
                .putInt("identity_type", student.getIdentity_type())
                .putString("identity_value", student.getIdentity_value())
                .putString("ip", student.getIp())
                .putLong("last_login", student.getLast_login())
                .putInt("login_times", student.getLogin_times())
                .putString("order_sn", student.getOrder_sn())
                .putInt("school_id", student.getSchool_id())
                .putString("school_image", student.getSchool_image())
                .putString("school_name", student.getSchool_name())
                .putInt("student_id", student.getStudent_id())
                .putString("student_name", student.getStudent_name())
                .putString("student_phone", student.getStudent_phone())
                .putString("student_pwd", student.getStudent_pwd())
                .putString("student_salt", student.getStudent_salt())
                .putInt("study_state", student.getStudy_state())
                .putString("true_name", student.getTrue_name())
                .putInt("update_time", student.getUpdate_time())
                .putString("uploadPrefix", student.getUploadPrefix())
                .putString("student_image_new", student.getStudent_image_new())
                .putInt("order_state", student.getOrder_state())
                .putInt("loding_type", student.getLoding_type())
                .commit();
    }

    /**
     * Like the other two show methods, it resets isAgreeProtol to false.
     */
    private void showOneKeyLogin() {
        isAgreeProtol = false;
        oneKeyLoginLay.setVisibility(View.VISIBLE);
        smsLoginLay.setVisibility(View.GONE);
        pwdLoginLay.setVisibility(View.GONE);
    }

    private void showMobileLogin() {
    }

    /**
     * Copies the phone typed on the password layout across when it is non-empty, so switching
     * keeps the number. showPwdLogin copies it the other way.
     */
    private void showSmsLogin() {
        isAgreeProtol = false;
        smsLoginLay.setVisibility(View.VISIBLE);
        pwdLoginLay.setVisibility(View.GONE);
        oneKeyLoginLay.setVisibility(View.GONE);
        String phone = pwdPhone.getText().toString();
        if (!TextUtils.isEmpty(phone)){
            smsPhone.setText(phone);
        }
    }

    private void showPwdLogin() {
        isAgreeProtol = false;
        pwdLoginLay.setVisibility(View.VISIBLE);
        smsLoginLay.setVisibility(View.GONE);
        oneKeyLoginLay.setVisibility(View.GONE);
        String phone = smsPhone.getText().toString();
        if (!TextUtils.isEmpty(phone)){
            pwdPhone.setText(phone);
        }
    }


    /**
     * Every one of the twenty-two ids the binder wires has a case below, and several ids share a
     * case.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changePswType:
                // Masking with TYPE_MASK_VARIATION keeps only the variation bits. So
                // TYPE_CLASS_TEXT|TYPE_TEXT_VARIATION_PASSWORD switches to visible, and any other
                // variation switches to hidden. The icon and transformation method change together
                // with the input type.
                if ((pwdCode.getInputType() & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                    pwdCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    changePswType.setImageResource(R.mipmap.login_pwd_vis);
                    pwdCode.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    changePswType.setImageResource(R.mipmap.login_pwd_sec);
                    pwdCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //调换位置（此方法调用）一定要在重新设置不可见和可见状态  后面（否则不起作用）
                pwdCode.setSelection(pwdCode.getText().toString().length());
                break;
            case R.id.smsLay_mobileLay:
            case R.id.pwdLay_mobileLay:
                showMobileLogin();
                break;
            case R.id.smsLay_onekeyLay:
            case R.id.smsLay_pwdLay:
                showPwdLogin();
                break;
            case R.id.pwdLay_smsLay:
            case R.id.pwdLay_onekeyLay:
                showSmsLogin();
                break;
            case R.id.tv_skip:
                //跳转首页
                jumpMain();
                break;
            case R.id.btn_get_code:
                selectSlidCode();
                break;
            case R.id.smsLoginBtn:
                smsLogin();
                break;
            case R.id.pwdLoginBtn:
                pwdLogin();
                break;
            case R.id.private_one_use:
            case R.id.private_two_use:
            case R.id.private_zero_use:
                Util.jumpUsePage(this);
                break;
            case R.id.private_one_pri:
            case R.id.private_two_pri:
            case R.id.private_zero_pri:
                Util.jumpPrivatePage(this);
                break;
            case R.id.find_pwd:
                jumpFindPwdPage("", "0");
                break;
            case R.id.oneKeyLoginBtn:
                authOneKeyLogin();
                break;
            // The image is chosen from the flag before it flips. For example, false draws chk and
            // then becomes true. Ticking any one box sets agreement for whichever layout is
            // showing.
            case R.id.chk_0:
            case R.id.chk_1:
            case R.id.chk_2:
                ImageView imageView = (ImageView) v;
                if (!isAgreeProtol) {
                    imageView.setBackgroundResource(R.mipmap.chk);
                } else {
                    imageView.setBackgroundResource(R.mipmap.nochk);
                }
                isAgreeProtol = !isAgreeProtol;
                break;
        }
    }

}
