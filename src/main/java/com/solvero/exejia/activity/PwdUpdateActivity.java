/*
 * Lets a logged-in student reset their password with an SMS code. The phone field is prefilled
 * from MyApplication.student; "get code" validates the phone and calls sendVerifyCode while a
 * 60-second TimeCount locks the label, and confirm validates every field before calling changePwd
 * with the student's authxcid. Both requests follow the same shape: network check, enqueue, HTTP
 * 200 with status 0 as success, and toasts otherwise. A successful change opens LoginActivity and
 * finishes this screen, and onDestroy cancels the timer so no tick writes to the label afterwards.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.ApplyModel;
import com.solvero.exejia.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import retrofit.Response;
import retrofit.Retrofit;

public class PwdUpdateActivity extends BaseActivity implements View.OnClickListener {

    ImageButton mGoBack;
    EditText mPhone;
    /**
     * One timer reused across taps: created in onCreate, started in getCode, and cancelled on a
     * non-zero status or in onDestroy.
     */
    private TimeCount time;

    EditText update_edt_code;
    EditText update_edt_new;
    EditText update_edt_yes;
    Button update_btn;
    TextView tvGetCode;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window so the focused field stays above the keyboard instead of resizing the
        // layout.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_pwd_update);
        General.initSystemBar(this, R.color.kong);
        context = this;
        // 60000 ms in 1000 ms steps; the tick label uses integer division, so 59400 ms left shows
        // 59秒.
        time = new TimeCount(60000, 1000);
        init();

    }

    void init() {
        mGoBack = (ImageButton) findViewById(R.id.pwd_go_back);
        mGoBack.setOnClickListener(this);
        mPhone = (EditText) findViewById(R.id.tv_phone);
        // MyApplication.student must already be set when this screen opens; the field stays
        // editable, so the number actually sent is whatever it holds at click time.
        mPhone.setText(MyApplication.student.getStudent_phone());

        update_edt_code = (EditText) findViewById(R.id.tv_code);

        update_edt_new = (EditText) findViewById(R.id.tv_new_pass);
        update_edt_yes = (EditText) findViewById(R.id.tv_confirm_pass);


        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        tvGetCode.setOnClickListener(this);

        update_btn = (Button) findViewById(R.id.bt_confirm);
        update_btn.setOnClickListener(this);
    }


    /**
     * Matches a 1 followed by exactly ten digits, and matches() requires the whole string:
     * 12345678901 passes, while 1234567890 (ten digits) and 22345678901 fail.
     */
    public boolean isMobileNO(String mobiles) {
        String telRegex = "[1]\\d{10}";

        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }

    void getCode() {
        String Phone = mPhone.getText().toString();

        // The empty check comes first so it gets its own message, although isMobileNO would reject
        // an empty string too.
        if ("".equals(Phone)) {
            Toast.makeText(context, "手机号码不能为空 ...", Toast.LENGTH_SHORT).show();
        } else if (!isMobileNO(Phone)) {
            Toast.makeText(context, "手机号码不正确 ...", Toast.LENGTH_SHORT).show();
        } else {

            // The countdown starts once the network check passes, before the request. Only a
            // non-zero status response cancels it, so a non-200 code or a failed call leaves the
            // label locked until the timer finishes.
            if (Util.CheckNetwork(context)) {
                time.start();
                com.solvero.exejia.api.Retrofit.getApiService().sendVerifyCode(Phone)
                        .enqueue(new retrofit.Callback<ApplyModel>() {

                    @Override
                    public void onResponse(Response<ApplyModel> response, Retrofit retrofit) {
                        if (response.code() == 200) {
                            ApplyModel model = response.body();
                            // Both branches show the server's msg; only a non-zero status also
                            // unlocks the label.
                            if (model.getStatus() == 0) {
                                Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                                // The label is reset before cancel; cancelling stops further ticks
                                // and does not call onFinish, so the text stays 获取验证码.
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.pwd_go_back:
                finish();
                break;
            case R.id.bt_confirm:
                confirmUpdate();
                break;
        }

    }

    private void confirmUpdate() {

        // The analytics event fires on every confirm tap, before validation, so rejected
        // submissions are counted too.
        HashMap<String, String> hash = new HashMap<>();
        hash.put("确认修改密码", "确认修改密码");
        MobclickAgent.onEvent(context, General.N4, hash);


        String Phone = mPhone.getText().toString();
        String Code = update_edt_code.getText().toString();
        String new_pwd = update_edt_new.getText().toString();
        String yes_pwd = update_edt_yes.getText().toString();

        // The checks run in order and the first failure is the only toast; a five-character new
        // password shows the length message even when the confirm field is empty.
        if ("".equals(Phone)) {
            Toast.makeText(context, "手机号码不能为空 ...", Toast.LENGTH_SHORT).show();
        } else if (!isMobileNO(Phone)) {
            Toast.makeText(context, "手机号码不正确 ...", Toast.LENGTH_SHORT).show();
        } else if ("".equals(Code)) {
            Toast.makeText(context, "验证码不能为空 ...", Toast.LENGTH_SHORT).show();
        } else if ("".equals(new_pwd)) {
            Toast.makeText(context, "新密码不能为空 ...", Toast.LENGTH_SHORT).show();
        } else if (new_pwd.length() < 6) {
            Toast.makeText(context, "密码不能小于6位 ...", Toast.LENGTH_SHORT).show();
        } else if ("".equals(yes_pwd)) {
            Toast.makeText(context, "确认密码不能为空 ...", Toast.LENGTH_SHORT).show();
        } else if (!new_pwd.equals(yes_pwd)) {
            Toast.makeText(context, "两次输入的密码不同 ...", Toast.LENGTH_SHORT).show();
        } else {

            if (Util.CheckNetwork(context)) {
                com.solvero.exejia.api.Retrofit.getApiService()
                        .changePwd(Phone, Code, new_pwd, MyApplication.student.getAuthxcid())
                        .enqueue(new retrofit.Callback<ApplyModel>() {

                    @Override
                    public void onResponse(Response<ApplyModel> response, Retrofit retrofit) {
                        if (response.code() == 200) {
                            ApplyModel model = response.body();
                            // Finishing after starting LoginActivity keeps back navigation from
                            // returning to this screen.
                            if (model.getStatus() == 0) {
                                Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(context, LoginActivity.class);
                                startActivity(intent);
                                finish();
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
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item closes the screen; super still runs and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        time.cancel();
        super.onDestroy();
    }

    /**
     * An inner class, so it writes straight to the outer tvGetCode label.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setText(millisUntilFinished / 1000 + "秒");
            // Re-locks the label on every tick, so it stays unclickable for the whole countdown.
            tvGetCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            // When time runs out, the label reads 重新获取 and becomes clickable again so another code
            // can be requested.
            tvGetCode.setText("重新获取");
            tvGetCode.setClickable(true);
        }
    }

}
