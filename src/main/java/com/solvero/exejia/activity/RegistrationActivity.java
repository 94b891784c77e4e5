/*
 * Collects a name, phone number and SMS code and submits them as a registration for the school
 * passed in the intent. Getting the SMS code takes two steps: the get-code button checks the
 * phone, and validate downloads an image code and shows it in a GraphicsDialog. The text typed
 * there goes to getCodeFromServer, which starts a one-minute countdown on the button and asks the
 * server to send the SMS. The commit button rebuilds the address from the "system" preferences and
 * posts everything through selectSchoolForMe. The countdown timer and the dialog are fields reused
 * across clicks, and each server reply's msg is shown as a toast.
 */
package com.solvero.exejia.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.DrivingdetailsModel;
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
import retrofit.Retrofit;

/**
 * 报名登记
 */

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class RegistrationActivity extends BaseActivity {

    /**
     * Both stay 0 when the intent has no schoolData extra; mSchoolId is sent with the commit
     * request, whose area id comes from General.areaid_2.
     */
    public int mSchoolId;
    public int mAreaId2;
    public DrivingdetailsModel.DataBean mSchoolData;
    ReboundScrollView register_reboundScrollView;
    ImageButton mGoBackButton;
    TextView mTitle;                    //标题：报名登记
    Button mGetCodeButton;              //获取验证码
    Button mCommitButton;               //提交
    EditText mName;                     //姓名
    EditText mPhone;                    //电话号
    EditText mCode;                     //验证码
    /**
     * Created in onCreate and nulled in onDestroy; started when an SMS code is requested and ended
     * early on any failure through stopCountdown.
     */
    private TimeCount time;
    private FragmentActivity mActivity;
    /**
     * Created for the first image code and reused afterwards, so later images replace the picture
     * inside the same dialog.
     */
    private GraphicsDialog mDialog;
    private SharedPreferences mPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // initView must run first: it sets the content view and binds the fields, and initData
        // writes to mTitle.
        initView();
        initData();

        // 60000 ms in 1000 ms steps gives the get-code button one label update per second for a
        // minute.
        time = new TimeCount(60000, 1000);
    }

    private void initView() {

        //沉浸式状态栏
        General.initSystemBar(this, android.R.color.transparent);

        setContentView(R.layout.activity_registration);

        ParallaxBackLayout layout = ParallaxHelper.getParallaxBackLayout(RegistrationActivity.this, true);
        layout.setEdgeMode(0);
        layout.setScrollThresHold(0.2f);

        // Binding must follow setContentView so the binder can find the views by id.
        ButterKnife.bind(this);
    }

    private void initData() {

        mActivity = this;

        // getSerializableExtra gives null when the extra is absent, which leaves both ids at 0.
        mSchoolData = (DrivingdetailsModel.DataBean) getIntent().getSerializableExtra("schoolData");

        if (mSchoolData != null) {
            mSchoolId = mSchoolData.getSchool_id();
            mAreaId2 = mSchoolData.getAreaid_2();
        }

        mTitle.setText("报名登记");


        // Keeps the keyboard hidden on entry and pans the window instead of resizing it when the
        // keyboard opens.
        mActivity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The same preferences file supplies the province, city, district and street strings read
        // at commit time.
        mPreferences = getSharedPreferences("system", MODE_PRIVATE);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                // Passing 0 as the enter animation leaves the screen underneath still while this
                // one slides out.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.btn_get_code:   //获取验证码
                String phone = mPhone.getText().toString().trim();

                // Checked here so no image code is fetched for a bad number; getCodeFromServer
                // checks again because the field can change while the dialog is open.
                if (!isPhoneNum(phone)) {
                    ToastUtils.show(mActivity, "手机号不正确哦，请从新输入...");
                    return;
                }

                validate();

                break;
            case R.id.btn_commit:   //提交登记
                chooseSchoolFromServer();
                break;
            default:
                break;
        }
    }

    /**
     * 提交登记
     */

    private void chooseSchoolFromServer() {

        String name = mName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(mActivity, "用户名不正确，请重试....");
            return;
        }

        String mobile = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile) || !isPhoneNum(mobile)) {
            ToastUtils.show(mActivity, "手机号不正确，请重试....");
            return;
        }

        String code = mCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(mActivity, "验证码不正确，请重试....");
            return;
        }

        // The parts are joined with no separator and a missing key adds empty text, so with only
        // province and city stored the address is just those two run together.
        StringBuilder builder = new StringBuilder();
        String province = mPreferences.getString("province", "");
        String city = mPreferences.getString("city", "");
        String district = mPreferences.getString("district", "");
        String street = mPreferences.getString("street", "");
        builder.append(province)
                .append(city)
                .append(district)
                .append(street);

        LogUtils.d("address=%s", builder.toString());

        LogUtils.d("name=%s,phone=%s,code=%s,mSchoolId=%s,mAreaId2=%s", name, mobile, code, mSchoolId, General.areaid_2);
        if (Util.CheckNetwork(mActivity)) {
            com.solvero.exejia.api.Retrofit.getApiService()
                    .selectSchoolForMe(mobile, name, code, mSchoolId, General.areaid_2, builder.toString())
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {

                            // With no body there is nothing to parse, so the method returns
                            // without any toast.
                            if (response.body() == null) {
                                LogUtils.d(response.body());
                                return;
                            }

                            try {
                                String json = response.body().string();
                                LogUtils.d(json);

                                JSONObject jsonObject = new JSONObject(json);

                                // getString throws JSONException when msg is absent; the toast is
                                // then skipped and the error only printed.
                                String msg = jsonObject.getString("msg");

                                if (!TextUtils.isEmpty(msg)) {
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
        } else {
            ToastUtils.show(mActivity, "网络未连接，请重试...");
        }
    }

    /**
     * 拿图形验证码
     */

    private void validate() {

        if (Util.CheckNetwork(mActivity)) {

            com.solvero.exejia.api.Retrofit.getApiService()
                    .validate(mPhone.getText().toString().trim())
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                            if (response.body() != null) {
                                try {
                                    // The bytes are read once and decoded twice: first for the
                                    // size only, then for the real bitmap.
                                    byte[] bytes = response.body().bytes();
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inJustDecodeBounds = true; // 设置成了true,不占用内存，只获取bitmap宽高
                                    BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                                    options.inJustDecodeBounds = false;

                                    int mWidth = options.outWidth;
                                    int mHeight = options.outHeight;

                                    // The longer side picks the scale: 380x100 gives 380/190 = 2,
                                    // 40x120 gives 120/50 = 2, 200x60 gives 1 after truncation,
                                    // and a square image keeps 1 because neither branch matches.
                                    int be = 1;//be=1表示不缩放
                                    if (mWidth > mHeight && mWidth > 190) {//如果宽度大的话根据宽度固定大小缩放
                                        be = (int) ((float) options.outWidth / 190);
                                    } else if (mWidth < mHeight && mHeight > 50) {//如果高度高的话根据高度固定大小缩放
                                        be = (int) ((float) options.outHeight / 50);
                                    }
                                    if (be <= 0)
                                        be = 1;
                                    // The decoder may round inSampleSize down to a power of two.
                                    options.inSampleSize = be;//设置缩放比例

                                    // getDialog either opens the dialog with this image or swaps
                                    // it into the existing one.
                                    getDialog(getPicFromBytes(bytes, options));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            MyToast.showToast(mActivity, "服务器访问失败...");
                        }
                    });
        } else {
            MyToast.showToast(mActivity, "网络未连接，请重试...");
        }
    }

    /**
     * Returns null for null bytes and decodes at full size when opts is null; BitmapFactory also
     * returns null if the bytes are not an image.
     */
    public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
        if (bytes != null)
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
            } else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        return null;
    }

    private void getDialog(Bitmap bitmap) {
        // The listener is attached only at creation, and its callbacks read the mDialog field
        // rather than a captured instance.
        if (mDialog == null) {
            mDialog = new GraphicsDialog(mActivity, R.style.MyDialog, bitmap, new GraphicsDialog.MyDialogListener() {
                @Override
                public void ok(String code) {
                    // Empty input only shows a toast and keeps the dialog open; any other text
                    // goes to the server together with the phone.
                    if (!"".equals(code)) {
                        getCodeFromServer(code);                //获取验证吗
                    } else {
                        MyToast.showToast(mActivity, "请输入图形验证码");
                    }
                }

                @Override
                public void cancel() {
                    mDialog.dismiss();
                }

                @Override
                public void change() {
                    // Refresh re-enters validate, whose reply returns through getDialog and
                    // reaches change(bitmap) on this same dialog.
                    validate();                      //获取图形验证吗
                }
            });
        } else {
            mDialog.change(bitmap);
        }

        // Set again on every call; each call replaces the previous dismiss listener.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mDialog.setNo();
            }
        });

        mDialog.show();
    }

    /**
     * 获取验证码
     *
     * @param code
     */

    private void getCodeFromServer(String code) {

        String mobile = mPhone.getText().toString().trim();

        if (!isPhoneNum(mobile)) {
            ToastUtils.show(mActivity, "手机号不正确哦，请从新输入...");
            return;
        }

        if (Util.CheckNetwork(mActivity)) {
            // The countdown starts before the request so the button is disabled at once; each
            // error path below stops it to re-enable the button.
            time.start();
            com.solvero.exejia.api.Retrofit.getApiService()
                    .selectSchoolForMeSendYZM(mobile, code)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Response<ResponseBody> response, Retrofit retorfit) {
                            if (response.body() == null) {
                                stopCountdown();
                                return;
                            }
                            try {
                                String json = response.body().string();
                                LogUtils.d(json);

                                JSONObject jsonObject = new JSONObject(json);
                                // If msg or status is missing, getString throws and the catch
                                // below stops the countdown.
                                String msg = jsonObject.getString("msg");

                                // Status "0" closes the dialog and lets the countdown run; any
                                // other status stops it so the user can retry straight away, and
                                // msg is shown in both cases.
                                if ("0".equals(jsonObject.getString("status"))) {
                                    mDialog.dismiss();
                                } else {
                                    stopCountdown();
                                }

                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtils.show(mActivity, msg);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                stopCountdown();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                stopCountdown();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            stopCountdown();
                            ToastUtils.show(mActivity, "网络连接失败...");
                        }
                    });
        } else {
            ToastUtils.show(mActivity, "网络未连接，请重试...");
        }
    }

    /**
     * 判断是否是手机号
     *
     * @param phone 手机号
     * @return 是true 否false
     */

    private boolean isPhoneNum(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            // matches needs the whole string to be 1 followed by exactly ten digits, eleven
            // characters in all, so a ten-digit or twelve-digit string fails.
            if (phone.matches("[1]\\d{10}")) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unbinding nulls the view fields; the timer is cancelled so it cannot tick onto the
        // released button.
        ButterKnife.unbind(this);

        if (time != null) {
            time.cancel();
            time = null;
        }
    }

    // Stops the countdown and gives the button back at once; after onDestroy, time is null.
    private void stopCountdown() {
        if (time != null) {
            time.cancel();
            time.onFinish();
        }
    }

    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Also called directly by stopCountdown to restore the button before the minute is up.
            mGetCodeButton.setText("重新获取");
            mGetCodeButton.setClickable(true);
            mGetCodeButton.setTextColor(Color.parseColor("#000000"));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division floors, so 59500 ms left shows 59.
            mGetCodeButton.setText(millisUntilFinished / 1000 + "秒");
            mGetCodeButton.setClickable(false);
            mGetCodeButton.setTextColor(Color.parseColor("#BFBFBF"));
        }
    }
}
