/*
 * The screen lets a user ask to be matched with a school by entering a name, a phone number and a
 * verification code. A get-code tap checks the phone, then validate() fetches a picture code
 * image, scales it and shows it in a GraphicsDialog. The dialog's ok passes the typed picture code
 * to getCodeFromServer, which starts the 60-second TimeCount that locks the button and then sends
 * the request. A commit tap checks all three inputs and sends them with address parts read from
 * the "system" preferences. The dialog and timer fields are shared by these callbacks, and
 * initView must bind the views before initData uses them.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.api.Retrofit;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.LogUtils;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.ToastUtils;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.GraphicsDialog;
import com.solvero.exejia.widget.ReboundScrollView;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.Response;

/**
 * The annotation enables the swipe-back layout, which initView then configures.
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class ChooseSchoolActivity extends BaseActivity {
    private FragmentActivity mActivity;
    ReboundScrollView mreboundScrollView;
    ImageButton mGoBackButton;
    TextView mTitle; //标题
    Button mGetCodeButton; //获取验证码
    TextView mCommitButton; //提交
    TextView mZiXun;
    EditText mName;
    EditText mPhone;
    EditText mCode;
    TextView prompt_txt;
    private JumpHelper mJumpHelper; //activity跳转类
    private SharedPreferences mPreferences;
    private GraphicsDialog mDialog;
    /**
     * The countdown lives for the whole screen; onDestroy sets it to null.
     */
    private ChooseSchoolActivity.TimeCount time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        initView();
        initData();
        // The timer runs 60000 ms in 1000 ms ticks, so the button counts down in one-second steps
        // for about a minute. It is created before any click can reach getCodeFromServer.
        time = new ChooseSchoolActivity.TimeCount(60000, 1000);
    }
    /**
     * 视图初始化
     */
    private void initView() {
        General.initSystemBar(this, android.R.color.transparent);
        setContentView(R.layout.activity_choose_school);
        // The swipe-back layout is fetched only after setContentView, so the content view it wraps
        // already exists.
        ParallaxBackLayout parallaxBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        parallaxBackLayout.setEdgeMode(0);
        parallaxBackLayout.setScrollThresHold(0.2f);
        // Binding must follow setContentView, or each required view lookup would fail and throw.
        ButterKnife.bind(this);

    }
    /**
     * 数据初始化
     */
    private void initData() {
        mTitle.setText("帮我选驾校");
        // The keyboard stays hidden when the screen opens, and the window pans rather than resizes
        // when the keyboard appears.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mJumpHelper = new JumpHelper(mActivity);
        // These preferences supply the province, city, district and street that
        // chooseSchoolFromServer joins into the address.
        mPreferences = getSharedPreferences("system", Context.MODE_PRIVATE);

        prompt_txt.setTextSize(Util.sp2px(ChooseSchoolActivity.this,5));
        prompt_txt.setText(Html.fromHtml(
                "<font color='#666666' ><small>学车顾问会立即与您联系</small></font>" +
                        "<font color='#32c9fe'><small>    请保持电话畅通</small></font>"
        ));
    }
    /**
     * onClick dispatches on the clicked view's id for the four views the binder wires to it.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                // This runs after finish: no enter animation, and the closing screen slides out to
                // the right.
                overridePendingTransition(0,R.anim.base_slide_right_out);
                break;
            case R.id.btn_get_code:  //获取验证码
                String phone = mPhone.getText().toString().trim();
                // The phone is checked before any picture code is fetched. getCodeFromServer
                // checks it again because the field can be edited while the dialog is open.
                if (!isPhoneNum(phone)) {
                    ToastUtils.show(mActivity, "手机号不正确哦，请从新输入...");
                    return;
                }
                validate();
                break;
            case R.id.btn_commit:  //提交
                chooseSchoolFromServer();
                break;
            case R.id.ll_zi_xun: //咨询
                Util.callPhone("13000000000", mActivity);//拨打电话
                break;
        }
    }
    /**
     * 提交选驾校请求
     */
    private void chooseSchoolFromServer() {
        // The checks run in order (name, phone, code); the first that fails shows a toast and
        // nothing is sent.
        String name = mName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(mActivity, "用户名不正确，请重试....");
            return;
        }
        String phone = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || (!isPhoneNum(phone))) {
            ToastUtils.show(mActivity, "手机号不正确，请重试....");
            return;
        }
        String code = mCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(mActivity, "验证码不正确，请重试....");
            return;
        }
        StringBuilder address = new StringBuilder();
        String province = mPreferences.getString("province", "");
        String city = mPreferences.getString("city", "");
        String district = mPreferences.getString("district", "");
        String street = mPreferences.getString("street", "");
        // The parts are joined with no separators, and missing keys read as "". With only province
        // "A" and city "B" stored, the address is "AB".
        address = address.append(province).append(city).append(district).append(street);
        if(Util.CheckNetwork(mActivity)){
            // Arguments go in the order phone, name, code, area id, address, and an empty last
            // value. The response is delivered back to the screen, where it is only logged and its
            // msg shown.
            Retrofit.getApiService().selectSchoolForMe(phone,name,code,General.areaid_2,address.toString(),"").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, retrofit.Retrofit retrofit) {
                    // An empty body ends quietly with only a log, and no toast is shown.
                    if(response.body()==null){
                        LogUtils.d(response.body());
                        return;
                    }
                    try {
                        String result = response.body().string();
                        LogUtils.d(result);
                        JSONObject json = new JSONObject(result);
                        // getString throws when "msg" is absent; the JSONException is caught below
                        // and only printed.
                        String msg = json.getString("msg");
                        if(!TextUtils.isEmpty(msg)){
                            ToastUtils.show(mActivity, msg);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(Throwable t) {
                    ToastUtils.show(mActivity, "网络连接失败...");
                }
            });
        }else{
            ToastUtils.show(mActivity, "网络未连接，请重试...");
        }
    }
    /**
     * 获取图形验证码
     */
    private void validate() {
        // validate is also called from the dialog's change() to fetch a fresh picture code for the
        // same phone.
        if(Util.CheckNetwork(mActivity)){
            Retrofit.getApiService().validate(mPhone.getText().toString().trim()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, retrofit.Retrofit retrofit) {
                    if(response.body()!=null) {
                        try {
                            BitmapFactory.Options opts1 = new BitmapFactory.Options();
                            byte[] data = response.body().bytes();
                            // The first decode reads only the width and height into opts1 and
                            // returns no bitmap, which lets the scale be chosen before the full
                            // decode.
                            opts1.inJustDecodeBounds = true;
                            BitmapFactory.decodeByteArray(data, 0, data.length, opts1);
                            opts1.inJustDecodeBounds = false;
                            int w1 = opts1.outWidth;//现有图像的宽高
                            int h1 = opts1.outHeight;
                            float hh1 = 50f;//定义图片要显示的宽高
                            float ww1 = 190f;
                            int be1 = 1;//be等于1表示不缩放
                            // Wide images are scaled by width and tall ones by height. For
                            // 380x100: 380 > 100 and 380 > 190, so be1 = 2. For 100x200: be1 =
                            // 200/50 = 4. For a square image neither branch runs and be1 stays 1.
                            if (w1 > h1 && w1 > ww1) {//如果宽度大的话根据宽度固定大小缩放
                                be1 = (int) (opts1.outWidth / ww1);
                            } else if (w1 < h1 && h1 > hh1) {
                                //如果高度高的话根据高度固定大小缩放
                                be1 = (int) (opts1.outHeight / hh1);
                            }
                            // The guard keeps inSampleSize at 1 or more if the division ever gives
                            // 0.
                            if (be1 <= 0) be1 = 1;
                            opts1.inSampleSize = be1;//设置缩放比例
                            // This second pass decodes real pixels, since inJustDecodeBounds was
                            // reset to false.
                            Bitmap bitmap=getPicFromBytes(data, opts1);
                            getDialog(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void onFailure(Throwable t) {
                    MyToast.showToast(mActivity,"服务器访问失败...");
                }
            });
        }else{
            MyToast.showToast(mActivity,"网络未连接，请重试...");
        }
    }
    /**
     * Returns null when bytes is null, and decodes with default options when opts is null.
     */
    public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
        if (bytes != null)
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,opts);
            } else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        return null;
    }
    /**
     * The first call builds the dialog with its listener. Later calls, from a refresh or another
     * get-code tap, only swap the bitmap into the existing dialog.
     */
    private void getDialog(Bitmap bitmap) {
        if (mDialog == null) {
            mDialog = new GraphicsDialog(mActivity, R.style.MyDialog,bitmap,new GraphicsDialog.MyDialogListener() {
                @Override
                public void ok(String msg) {
                    // An empty picture code only shows a prompt; anything else is sent with the
                    // phone to request the verification code.
                    if(!"".equals(msg)){
                        getCodeFromServer(msg);
                    }else{
                        MyToast.showToast(mActivity, "请输入图形验证码");
                    }
                }
                @Override
                public void cancel() {
                    mDialog.dismiss();
                }
                @Override
                public void change() {
                    validate();
                }
            });
        }else{
            mDialog.change(bitmap);
        }
        // The dismiss listener is set again on every call before the dialog is shown.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mDialog.setNo();
            }
        });
        mDialog.show();
    }
    /**
     * 从服务器获取验证码
     */
    private void getCodeFromServer(String msg/*图形验证码*/) {
        String phone = mPhone.getText().toString().trim();
        if (!isPhoneNum(phone)) {
            ToastUtils.show(mActivity, "手机号不正确哦，请从新输入...");
            return;
        }
        if(Util.CheckNetwork(mActivity)){
            // The timer starts before the request is sent, so onTick disables the button at once
            // and repeat taps cannot resend while the request is in flight.
            time.start();
            Retrofit.getApiService().selectSchoolForMeSendYZM(phone,msg).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, retrofit.Retrofit retrofit) {
                    if(response.body()==null){
                        restoreGetCodeButton();
                        ToastUtils.show(mActivity, "服务器访问失败...");
                        return;
                    }
                    try {
                        String result = response.body().string();
                        LogUtils.d(result);
                        JSONObject json = new JSONObject(result);
                        String msg = json.getString("msg");
                        // Status "0" closes the picture-code dialog. Any other status keeps it
                        // open and re-enables the button so the user can retry. A missing "status"
                        // throws and takes the catch path.
                        if("0".equals(json.getString("status"))){
                            mDialog.dismiss();
                        }else{
                            restoreGetCodeButton();
                        }
                        if(!TextUtils.isEmpty(msg)){
                            ToastUtils.show(mActivity, msg);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        restoreGetCodeButton();
                        ToastUtils.show(mActivity, "服务器访问失败...");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        restoreGetCodeButton();
                        ToastUtils.show(mActivity, "服务器访问失败...");
                    }
                }
                @Override
                public void onFailure(Throwable t) {
                    ToastUtils.show(mActivity, "网络连接失败...");
                }
            });
        }else{
            ToastUtils.show(mActivity, "网络未连接，请重试...");
        }
    }
    private void restoreGetCodeButton() {
        // time is null once the screen is destroyed, and the button with it.
        if (time == null) return;
        time.cancel();
        // cancel() alone does not call onFinish, so it is called directly to restore the button
        // text, clickability and colour at once.
        time.onFinish();
    }
    /**
     * 验证是否是手机号
     *
     * @param phone 手机号
     */
    private boolean isPhoneNum(String phone) {
        // matches needs the whole string to fit: a 1 followed by exactly ten digits. Twelve
        // digits, or a leading 2, fail.
        return !TextUtils.isEmpty(phone) && phone.matches("[1]\\d{10}");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, so the timer is cancelled here to keep a pending tick
        // from touching the button.
        ButterKnife.unbind(this);
        if (time != null) {
            time.cancel();
            // A null timer makes restoreGetCodeButton return early for a response that arrives
            // after destruction.
            time = null;
        }
    }
    /**
     * It is an inner, non-static class so it can reach the activity's mGetCodeButton.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder: 45300 ms left shows "45秒".
            mGetCodeButton.setText((millisUntilFinished / 1000) + "秒");
            mGetCodeButton.setClickable(false);
            mGetCodeButton.setTextColor(Color.parseColor("#BFBFBF"));
        }

        @Override
        public void onFinish() {
            mGetCodeButton.setText("重新获取");
            mGetCodeButton.setClickable(true);
            mGetCodeButton.setTextColor(Color.parseColor("#000000"));
        }
    }
}
