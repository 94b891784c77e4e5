/*
 * Asks the user to confirm a phone number by SMS code, then opens PaymentCodeActivity with type 3.
 * Get-code checks the phone, fetches an image captcha through validate and shows it in a
 * GraphicsDialog. The dialog's ok sends the typed captcha through SendCode to request the SMS.
 * Next-step sends phone and code to CheckSendCode, which moves on when the server status is "0".
 * One TimeCount, shared by both requests, runs a 60-second countdown on the get-code label and is
 * cancelled when a reply reports failure.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.HoursModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.GraphicsDialog;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * 【注释名称】：支付密码
 */
public class ModifyPaymentPasswordActivity extends BaseActivity {
    /**
     * Held so the anonymous callbacks and the dialog listener can show toasts and start intents
     * against this activity.
     */
    private Context context;
    /**
     * Null until the first captcha arrives; from then on the same dialog is reused and only its
     * image is swapped.
     */
    private GraphicsDialog mDialog;//验证码
    /**
     * Shared by SendCode and CheckSendCode, which both start it before their request; a failing
     * reply cancels it and restores the label.
     */
    private TimeCount time;//倒计时

    /**
     * Package-private so the generated binder in this package can assign them during
     * ButterKnife.bind; they are null again after unbind in onDestroy.
     */
    EditText modif_phone_edit;
    EditText modif_auth_edit;
    TextView get_auth_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_payment_password);
        Util.setMiuiStatusBarDarkMode(this,true);
        // Must follow setContentView because binding looks the views up in the inflated layout,
        // and the phone prefill just below needs the bound field.
        ButterKnife.bind(this);
        context=this;
        // Prefills the phone only when a student object is held; otherwise the field stays empty
        // for the user to type.
        if(MyApplication.student!=null){
            modif_phone_edit.setText(MyApplication.student.getStudent_phone());
        }
        // 60000 ms total at 1000 ms ticks; built here but only started by SendCode or
        // CheckSendCode.
        time= new TimeCount(60000, 1000);
    }
    /**
     * 点击事件
     */
    public void OnClick(View v){
        // Every branch runs only when Util.isFastClick returns true; otherwise the click is
        // dropped, on top of the binder's own debouncing.
        if (Util.isFastClick()) {//快速点击有效
            switch (v.getId()){
                case R.id.more_back://返回
                    ModifyPaymentPasswordActivity.this.finish();
                    ModifyPaymentPasswordActivity.this.overridePendingTransition(0,R.anim.base_slide_right_out);
                    break;
                case R.id.get_auth_txt://获取验证码
                    // The phone must be non-empty and pass Util.isMobileNO before a captcha is
                    // fetched; each failure shows its own toast and returns.
                    String phone=modif_phone_edit.getText().toString();
                    if("".equals(phone)){
                        MyToast.showToast(context,"请输入手机号");
                        return;
                    }
                    if(!Util.isMobileNO(phone)){
                        MyToast.showToast(context,"无效的手机号码");
                        return;
                    }
                    validate();
                    break;
                case R.id.modif_next_step_btn://下一步
                    // The phone is checked again here because it may have been edited since the
                    // code was sent; the SMS code is only checked for being non-empty.
                    String phone2=modif_phone_edit.getText().toString();
                    String auth=modif_auth_edit.getText().toString();
                    if("".equals(phone2)){
                        MyToast.showToast(context,"请输入手机号");
                        return;
                    }
                    if(!Util.isMobileNO(phone2)){
                        MyToast.showToast(context,"无效的手机号码");
                        return;
                    }
                    if("".equals(auth)){
                        MyToast.showToast(context,"请输入验证码");
                        return;
                    }
                    CheckSendCode(phone2,auth);
                    break;
            }
        }
    }

    /**
     * 验证码
     */
    private void validate(){
        // The captcha request sends the trimmed phone, and the reply body is read as raw image
        // bytes.
        if (Util.CheckNetwork(context)) {
            com.solvero.exejia.api.Retrofit.getApiService().validate(modif_phone_edit.getText().toString().trim())
                    .enqueue(new retrofit.Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                            if(response.body()!=null){
                                try {
                                    // Two-pass decode: with inJustDecodeBounds the first pass only
                                    // fills outWidth and outHeight, then inSampleSize is picked
                                    // before the real decode in getPicFromBytes.
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inJustDecodeBounds = true;
                                    // bytes() reads the whole body once, and the same array feeds
                                    // both decode passes.
                                    byte[] bytes = response.body().bytes();
                                    BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                                    options.inJustDecodeBounds = false;
                                    int w = options.outWidth;
                                    int h = options.outHeight;
                                    float hh = 50f;
                                    float ww = 190f;
                                    int be = 1;
                                    // The longer side is scaled toward 190 wide or 50 tall.
                                    // Example: a 400 by 100 image takes the first branch, be =
                                    // (int)(400/190) = 2, so it decodes at 200 by 50. A square
                                    // image matches neither branch and keeps be = 1.
                                    if (w > h && w > ww) {
                                        be = (int) (options.outWidth / ww);
                                    } else if (w < h && h > hh) {
                                        be = (int) (options.outHeight / hh);
                                    }
                                    // Keeps inSampleSize at least 1.
                                    if (be <= 0){
                                        be = 1;
                                    }
                                    options.inSampleSize = be;
                                    getDialog(getPicFromBytes(bytes,options));//显示图形验证码
                                } catch (IOException e) {
                                    // A read failure is only logged, so no dialog appears and no
                                    // toast is shown.
                                    e.printStackTrace();
                                }
                            }
                        }
                        @Override
                        public void onFailure(Throwable t) {
                            // A reply whose body is null is ignored above without any message.
                            MyToast.showToast(context,"服务器访问失败...");
                        }
                    });
        } else {
            MyToast.showToast(context,"网络未连接，请重试...");
        }
    }

    /**
     * Decodes the whole array with the given options, or with defaults when opts is null. A null
     * array gives null, and decodeByteArray also returns null when the bytes are not a decodable
     * image.
     */
    public static Bitmap getPicFromBytes(byte[] bytes,
                                         BitmapFactory.Options opts) {
        if (bytes != null)
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0,
                        bytes.length,opts);
            } else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        else {
            return null;
        }
    }

    /**
     * 图形验证码
     */
    private void getDialog(Bitmap img){
        // The first call builds the dialog and its listener. Later calls, including a refresh
        // requested by change, only hand the new image to the existing dialog.
        if(mDialog==null){
            mDialog = new GraphicsDialog(context, R.style.MyDialog,img,new GraphicsDialog.MyDialogListener() {
                @Override
                public void ok(String editvalue) {
                    String phone=modif_phone_edit.getText().toString();
                    // An empty captcha keeps the dialog open with a toast. Otherwise the SMS
                    // request goes out with the phone exactly as typed, not trimmed.
                    if(!"".equals(editvalue)){
                        SendCode(phone,editvalue);
                    }else{
                        MyToast.showToast(context,"请输入图形验证码");
                    }
                }
                @Override
                public void cancel() {
                    mDialog.dismiss();
                }
                @Override
                public void change() {
                    // The new image comes back through validate into getDialog, which takes the
                    // mDialog.change path.
                    validate();//重新获取
                }
            });
        }else{
            mDialog.change(img);
        }
        // Set again on each show; every close of the dialog calls its setNo.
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
     */
    private void SendCode(String phone,String code){
        // The countdown starts once the network is up, before any reply, so the button is
        // locked while the request is pending.
        if (Util.CheckNetwork(context)) {
            time.start();
            // The student's id is sent with the request, so MyApplication.student has to be set by
            // this point.
            com.solvero.exejia.api.Retrofit.getApiService().getCode(MyApplication.student.getStudent_id(),phone,code).enqueue(new retrofit.Callback<HoursModel>() {
                @Override
                public void onResponse(Response<HoursModel> response, Retrofit retrofit) {
                    // Only HTTP 200 is read; any other code shows a generic toast and leaves the
                    // countdown running.
                    if (response.code() == 200) {
                        HoursModel model = response.body();
                        MyToast.showToast(context, model.getMsg());
                        // Status "0" closes the captcha dialog and lets the countdown run. Any
                        // other status puts back the get-code label, makes it clickable and
                        // cancels the countdown so the user can ask again.
                        if(!"0".equals(model.getStatus())){
                            get_auth_txt.setText("获取验证码");
                            get_auth_txt.setClickable(true);
                            time.cancel();
                        }else{
                            mDialog.dismiss();
                        }
                    }else {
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
     * 验证码验证
     */
    private void CheckSendCode(String phone,String code){
        if (Util.CheckNetwork(context)) {
            // The shared countdown is started again here, so the get-code label counts down and
            // stays unclickable while the check is pending.
            time.start();
            com.solvero.exejia.api.Retrofit.getApiService().checkCode(MyApplication.student.getStudent_id(),phone,code).enqueue(new retrofit.Callback<HoursModel>() {
                @Override
                public void onResponse(Response<HoursModel> response, Retrofit retrofit) {
                    if (response.code() == 200) {
                        HoursModel model = response.body();
                        // Only status "0" leads to the next screen, with type 3, and finishes this
                        // one. Any other status shows the server's message and resets the get-code
                        // label and countdown.
                        if("0".equals(model.getStatus())){//支付密码修改
                            Intent intent = new Intent(context, PaymentCodeActivity.class);
                            intent.putExtra("type",3);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                        }else{
                            MyToast.showToast(context, model.getMsg());
                            get_auth_txt.setText("获取验证码");
                            get_auth_txt.setClickable(true);
                            time.cancel();
                        }
                    }else {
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
     * 验证码倒计时
     */
    private class TimeCount extends CountDownTimer {
        /**
         * Inner class, so each tick writes straight to the activity's get_auth_txt.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division drops the fraction, so 59400 ms left shows 59, and the label stays
            // unclickable on every tick.
            get_auth_txt.setText((millisUntilFinished / 1000)+"秒");
            get_auth_txt.setClickable(false);
        }
        @Override
        public void onFinish() {//计时完毕时触发
            // When time runs out the label turns into a retry prompt and becomes clickable again.
            get_auth_txt.setText("重新获取");
            get_auth_txt.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields. Cancelling the timer afterwards stops later onTick
        // calls from writing to get_auth_txt.
        ButterKnife.unbind(this);
        closeDialog();
        if(time!=null){
            time.cancel();
            time=null;
        }
    }
}
