/*
 * Sign-up screen: the user enters name, phone, SMS code and an address prefilled from stored
 * location parts, picks a licence type, and submits; on success a flag is saved and MainActivity
 * opens. Getting a code runs in steps: selectSlidCode checks the phone and shows a SeekBarDialog,
 * whose complete callback runs queryToken to store a server token, and whose ok callback runs
 * sendSmsCode, which sends that token with the phone. So sendSmsCode depends on complete having
 * run before ok. Failures reset the dialog through its init, or the countdown through
 * TimeCount.init, so the user can retry.
 */
package com.solvero.exejia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.solvero.exejia.R;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.BaseModel;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.LoginSlideTokenModel;
import com.solvero.exejia.util.LogUtils;
import com.solvero.exejia.util.SPUtils;
import com.solvero.exejia.util.ToastUtils;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.SeekBarDialog;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * des:报名界面
 */
public class LoginBMActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Package-private so the ViewBinder can assign these; they are filled by ButterKnife.bind in
     * onCreate and set to null by unbind in onDestroy.
     */
    EditText mName;
    EditText mPhone;
    EditText etCode;
    EditText addressTxt;
    TextView typeTxt;
    TextView btnGetCode;
    private Activity mActivity;
    /**
     * Created in init and started by sendSmsCode; onDestroy cancels it and sets it to null, which
     * the request callbacks check before touching the button.
     */
    private TimeCount timer;
    private SharedPreferences mPreferences;
    /**
     * Set only when queryToken gets status 0; sendSmsCode sends whatever value it holds.
     */
    private String token;
    /**
     * A new picker is built on every open of the licence type chooser.
     */
    private OptionsPickerView pvCustomOptions;
    /**
     * The picker's first-level index is used directly as an index into this list.
     */
    private List<String> licenseTypeList;     //驾照类型
    /**
     * A new dialog is built on each get-code tap; the ok callback dismisses it and clears this
     * reference.
     */
    private SeekBarDialog seekBarDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The "system" preferences supply the province, city, district and street that init joins
        // into the address.
        mPreferences = getSharedPreferences("system", Context.MODE_PRIVATE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Registered with CloseMe here and removed in onDestroy and on the back button.
        CloseMe.getInstance().Add(this);
        setContentView(R.layout.activity_loginbm);
        // Binding must come after setContentView because the views are looked up in the inflated
        // layout, and init must follow binding because it writes addressTxt.
        ButterKnife.bind(this);
        General.initSystemBar(this, R.color.kong);
        init();
    }

    /**
     * 初始化数据
     */
    private void init() {
        // Index 0 is the manual C1 entry and index 1 the automatic C2 entry; the picker shows them
        // in this order.
        licenseTypeList = new ArrayList<>();
        licenseTypeList.add("手动挡 C1");
        licenseTypeList.add("自动挡 C2");

        // A missing key gives "", and the four parts are joined with no separator, so with nothing
        // stored the field stays empty and submit stops at the address check.
        String province = mPreferences.getString("province", "");
        String city = mPreferences.getString("city", "");
        String district = mPreferences.getString("district","");
        String street = mPreferences.getString("street","");
        addressTxt.setText(province+city+district+street);

        // 60000 ms in 1000 ms steps, so the button counts down for one minute, updating about once
        // a second.
        timer = new TimeCount(60000,1000);
    }

    //驾照类型选择
    private void licenseTypePicker(final View view) {
        // The select callback writes into the view it was given, and only when that view is a
        // TextView; options1 indexes licenseTypeList, so 1 writes the C2 entry.
        pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (view instanceof TextView) {
                    ((TextView) view).setText(licenseTypeList.get(options1));
                }
            }
        }) .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                TextView tvAdd = (TextView) v.findViewById(R.id.tv_add);
                tvAdd.setText("选择驾照类型");
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData passes the current wheel position to the select callback and
                        // then closes; cancel closes without writing anything.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });
            }
        }).isDialog(true).build();
        // One plain list gives a single-level picker; the second and third option indexes are not
        // used.
        pvCustomOptions.setPicker(licenseTypeList);
        pvCustomOptions.show();
    }
    //获取短信验证码  验证手机号输入
    private void selectSlidCode() {
        String phone = mPhone.getText().toString().trim();
        // The phone is checked before the dialog appears; queryToken and sendSmsCode check it
        // again because the text can change while the dialog is open.
        if (TextUtils.isEmpty(phone) || !Util.isPhoneNum(phone)) {
            ToastUtils.show(mActivity, "手机号不正确");
            return;
        }
        seekBarDialog = new SeekBarDialog(this, R.style.MyDialog,
                new SeekBarDialog.SeekBarDialogListener() {
                    @Override
                    public void complete() {
                        queryToken();
                    }

                    @Override
                    public void ok() {
                        sendSmsCode();
                        seekBarDialog.dismiss();
                        seekBarDialog=null;
                    }
                });
        seekBarDialog.show();
    }

    /**
     * 网络请求token
     */
    private void queryToken() {
        String phone = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !Util.isPhoneNum(phone)) {
            ToastUtils.show(mActivity, "手机号不正确");
            // Each failure path calls the dialog's init so the user can try the dialog again.
            seekBarDialog.init();
            return;
        }

        if (Util.CheckNetwork(mActivity)){
            Call<LoginSlideTokenModel> tokenCall = com.solvero.exejia.api.Retrofit.getApiService().getLoginSlideToken(phone);
            tokenCall.enqueue(new Callback<LoginSlideTokenModel>() {
                @Override
                public void onResponse(Response<LoginSlideTokenModel> response, Retrofit retrofit) {
                    if (response == null) {
                        seekBarDialog.init();
                        return;
                    }
                    LoginSlideTokenModel body =  response.body();
                    if (body == null) {
                        seekBarDialog.init();
                        return;
                    }
                    int status = body.getStatus();
                    // Status 0 means success and keeps the token; any other status resets the
                    // dialog with no message.
                    if (status == 0) {
                        token = body.getToken();
                    } else {
                        seekBarDialog.init();
                    }
                }
                @Override
                public void onFailure(Throwable t) {
                    ToastUtils.show(mActivity,"网络连接失败...");
                    seekBarDialog.init();
                }
            });
        }else {
            ToastUtils.show(this,"网络未连接，请重试...");
            seekBarDialog.init();
        }

    }

    /**
     * 短信发送服务
     */
    private void sendSmsCode() {
        final String phone = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !Util.isPhoneNum(phone)) {
            ToastUtils.show(mActivity, "手机号不正确");
            return;
        }
        // The countdown starts before the request is sent, so the button is disabled right away;
        // every failure below calls timer.init to cancel it and re-enable the button.
        if (Util.CheckNetwork(mActivity)){
            //开启计时器
            timer.start();
            Call<BaseModel> smsCall = com.solvero.exejia.api.Retrofit.getApiService().validateLoginSlideToken(phone,token);
            smsCall.enqueue(new Callback<BaseModel>() {
                @Override
                public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                    // timer is null only after onDestroy, so a reply that arrives after the screen
                    // is gone is ignored.
                    if (timer == null) return;
                    if (response == null) {
                        ToastUtils.show(mActivity, "请求失败，请重试...");
                        timer.init();
                        return;
                    }
                    BaseModel body = response.body();
                    if (body == null) {
                        ToastUtils.show(mActivity, "请求失败，请重试...");
                        timer.init();
                        return;
                    }
                    int status = body.getStatus();
                    // On success the countdown keeps running, and onFinish re-enables the button
                    // after the minute.
                    if (status == 0) {
                        Log.i("smsCode", "短信发送成功====phone:" + phone);

                    } else {
                        // The server's message is shown when present, otherwise a generic failure
                        // text.
                        String msg = body.getMsg();
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.show(mActivity,msg);
                        } else {
                            ToastUtils.show(mActivity, "请求失败，请重试...");
                        }
                        timer.init();
                    }
                }
                @Override
                public void onFailure(Throwable t) {
                    if (timer == null) return;
                    ToastUtils.show(mActivity, "网络连接失败...");
                    timer.init();
                }
            });
        }else {
            ToastUtils.show(this,"网络未连接，请重试...");
        }
    }

    /**
     * 选择学校
     *
     */
    private void chooseSchoolFromServer() {
        //用户姓名
        String realName = mName.getText().toString().trim();
        // Fields are checked in the order name, phone, code, address, licence type; the first
        // empty or bad one shows its toast and stops the submit, so only one message appears.
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.show(mActivity, "姓名不能为空");
            return;
        }
        //用户手机号码
        String phone = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !Util.isPhoneNum(phone)) {
            ToastUtils.show(mActivity, "手机号不正确");
            return;
        }
        //短信验证码
        String smsCode = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.show(mActivity, "验证码不能为空");
            return;
        }
        //用户所在地址
        String address = addressTxt.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.show(mActivity, "地址不能为空");
            return;
        }
        //驾照类型
        String licenseType = typeTxt.getText().toString().trim();
        if (TextUtils.isEmpty(licenseType)) {
            ToastUtils.show(mActivity, "驾照类型不能为空");
            return;
        }
        if (Util.CheckNetwork(mActivity)){
            //参数依次为：用户手机，用户姓名，短信验证码，地市编号，地址，驾照类型
            Call<ResponseBody> bmCall = com.solvero.exejia.api.Retrofit.getApiService().
                    selectSchoolForMe(phone, realName, smsCode, General.areaid_2,address,licenseType);
            // The reply is taken as a raw body and parsed by hand as JSON rather than through a
            // model class.
            bmCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    ResponseBody body = response.body();
                    if (body == null) {
                        LogUtils.d(body);
                        ToastUtils.show(mActivity, "提交失败");
                        return;
                    }
                    try {
                        // string reads the whole body and can throw IOException, which is caught
                        // below.
                        String data = body.string();
                        JSONObject jsonObject = new JSONObject(data);
                        // optString gives "" if "msg" is absent. Invalid JSON and IOException are
                        // logged and shown as a failure toast.
                        String msg = jsonObject.optString("msg");
                        // getInt throws JSONException when "status" is missing or not a number, so
                        // such a reply ends in the failure toast.
                        int status = jsonObject.getInt("status");
                        if (status == 0) {
                            // The flag "login_choose" is stored as "1" before leaving the screen.
                            SPUtils.put(mActivity,"login_choose","1");
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.show(mActivity, msg);
                            } else {
                                ToastUtils.show(mActivity, "提交成功");
                            }
                            // Leaves through jumpMain, which also sets the result that closes
                            // LoginSwitchActivity.
                            jumpMain();
                        } else {
                            Log.i("selectSchoolForMe", "===1111");
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.show(mActivity, msg);
                            } else {
                                ToastUtils.show(mActivity, "提交失败");
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtils.show(mActivity, "提交失败");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.show(mActivity, "提交失败");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    ToastUtils.show(mActivity, "网络连接失败...");
                }
            });
        }else {
            ToastUtils.show(this,"网络未连接，请重试...");
        }
    }

    @Override
    public void onClick(View v) {
        // All six bound views reach this method; each case matches an id wired in the ViewBinder.
        switch (v.getId()) {
            case R.id.btn_get_code:
                selectSlidCode();
                break;
            case R.id.typeTxt:              //驾照类型选择-手动挡,自动挡
                // typeTxt is passed so the picker's choice is written into it.
                licenseTypePicker(typeTxt);
                break;
            case R.id.callPhone: //拨打客服电话
                Util.callPhone("13800000000",this);
                break;
            // Back closes without setting a result, so LoginSwitchActivity sees no BM_RESULTCODE
            // and stays open.
            case R.id.more_back:
                finish();
                CloseMe.getInstance().Remove(this);
                break;
            // Skips the form and takes the same exit as a successful submit, including the result
            // code.
            case R.id.finish:
                jumpMain();
                break;
            case R.id.submit_btn:
                chooseSchoolFromServer();
                break;
            default:
                break;
        }
    }

    /**
     * 页面跳转至主页
     */
    private void jumpMain() {
        // BM_RESULTCODE makes LoginSwitchActivity, which started this screen with BM_REQUESTCODE,
        // finish too; setResult must come before finish for the result to be delivered.
        this.setResult(LoginSwitchActivity.BM_RESULTCODE);   //完成返回码
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 计时器
     */
    private class TimeCount extends CountDownTimer {
        /**
         * Shows the seconds left on btnGetCode and keeps it unclickable while the countdown runs.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, e.g. 59400 ms left shows "59秒".
            btnGetCode.setText((millisUntilFinished / 1000) + "秒");
            btnGetCode.setClickable(false);
        }
        @Override
        public void onFinish() {
            btnGetCode.setText("重新获取");
            btnGetCode.setClickable(true);
        }
        /**
         * Stops the countdown early and restores the button at once; used when the code request
         * fails.
         */
        public void init(){
            this.cancel();
            btnGetCode.setText("重新获取");
            btnGetCode.setClickable(true);
        }
    }
    @Override
    protected void onDestroy() {
        // Unbinding clears the view fields; cancelling and clearing the timer stops further ticks,
        // and the request callbacks return early when they see it is null.
        ButterKnife.unbind(this);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        CloseMe.getInstance().Remove(this);
        super.onDestroy();
    }
    @Override
    protected boolean isUpdateRootView() {
        return true;
    }
}
