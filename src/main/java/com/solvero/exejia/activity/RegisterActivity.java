/*
 * Registration screen that asks the server for an SMS verification code and then submits phone
 * number, password, code and referral code. Tapping the code label checks the phone number, starts
 * the shared 60-second TimeCount and enqueues msgSend. A non-zero status in that reply cancels the
 * countdown and makes the label clickable again. The register button runs register(), which checks
 * the fields in a fixed order and stops at the first failure with a toast. Only when every check
 * passes does it call the register endpoint. The timer is created in onCreate before init() wires
 * the listeners, and it is cancelled in onDestroy.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.BaseModel;
import com.solvero.exejia.model.RegisterModel;
import com.solvero.exejia.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.Response;
import retrofit.Retrofit;

public class RegisterActivity extends BaseActivity {
	EditText mEditTextPhoneNum;
	EditText mEditTextCode;
	EditText mEditTextPwd;
	EditText mEditTextPwdCom;
	EditText mEditTextReferral_Code;
	CheckBox mCheckBox;
	TextView mTextViewCode;
	Button mButtonRegister;
	Context context;
	ImageView login_finish;
	ImageView login_list;

	/**
	 * One countdown is shared by the code-label listener, the msgSend callback and onDestroy. It
	 * must exist before init() installs any listener.
	 */
	private TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		/** 沉浸式状态栏 */
		General.initSystemBar(this,R.color.kong);
		 /**计时类*/
		time = new TimeCount(60000, 1000);
		// Every toast in the listeners and Retrofit callbacks reads this field, so it has to be
		// set before the first click.
		context = this;
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here stops later onTick or onFinish calls from writing to mTextViewCode after
		// the screen has closed.
		time.cancel();
	}

	void init(){

		login_finish = (ImageView) findViewById(R.id.login_finish);
		login_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		login_list = (ImageView) findViewById(R.id.login_list);
		login_list.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		mEditTextPhoneNum = (EditText) findViewById(R.id.register_edt_phone_num);
		mEditTextCode = (EditText) findViewById(R.id.register_edt_code);
		mEditTextPwd = (EditText) findViewById(R.id.register_edt_pwd);
		mEditTextPwdCom = (EditText) findViewById(R.id.register_edt_pwd_com);
		mEditTextReferral_Code = (EditText) findViewById(R.id.referral_code);
		mTextViewCode = (TextView) findViewById(R.id.register_txt_code);
		mTextViewCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> eventMap = new HashMap<String, String>();
				eventMap.put("login", "获取验证码");
				MobclickAgent.onEvent(context, General.log, eventMap);
				String num = mEditTextPhoneNum.getText().toString();
				if ("".equals(num)) {
					Toast.makeText(context, "账号不能为空", Toast.LENGTH_SHORT).show();
				} else {
					// The number must be 11 digits starting with 1, and the second digit must be
					// 3, 4, 5, 7 or 8. For example "13800000000" passes.
					Pattern pattern = Pattern.compile("^[1][34578][0-9]{9}$");
					Matcher matcher = pattern.matcher(num);
					if (matcher.find()) {
						final String type = "1";
						if(Util.CheckNetwork(context)){
							// The timer starts before the reply arrives. onTick disables the
							// label, so repeated taps cannot send more requests while this one is
							// in flight.
							time.start();
							com.solvero.exejia.api.Retrofit.getApiService().
									msgSend(num,type).enqueue(new retrofit.Callback<BaseModel>() {
										@Override
										public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
											if (response.code() == 200) {
												BaseModel model = response.body();
												// On status 0 the countdown keeps running, so the
												// user has to wait it out before asking again. Both
												// branches show the server's message.
												if (model.getStatus() == 0) {
													Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
												}else {
													Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
													// The label text and clickability are restored
													// first, then the timer is cancelled so that
													// onFinish cannot later overwrite the text with
													// "重新获取".
													mTextViewCode.setText("获取验证码");
													mTextViewCode.setClickable(true);
													time.cancel();
												}
											}else {
												// On a non-200 reply the timer is not cancelled, so
												// the label stays disabled until onFinish.
												Toast.makeText(context, "服务器访问失败", Toast.LENGTH_SHORT).show();
											}
										}
										@Override
										public void onFailure(Throwable t) {
											Toast.makeText(context, "网络访问失败", Toast.LENGTH_SHORT).show();
										}
									});
							}else {
								Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(context, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
					}

				}
			}
		});

		mCheckBox = (CheckBox) findViewById(R.id.checkbox);
		mButtonRegister = (Button) findViewById(R.id.register_btn_register);
		mButtonRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> eventMap = new HashMap<String, String>();
				eventMap.put("login", "注册");
				MobclickAgent.onEvent(context, General.log, eventMap);
				register();
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Only the first failing check shows a toast. The order is: empty phone, phone format, empty
	 * code, empty password, password shorter than 6, empty confirmation, mismatch, unchecked
	 * agreement, no network.
	 */
	private void register() {
		final String num = mEditTextPhoneNum.getText().toString();
		String code = mEditTextCode.getText().toString();
		String pwd = mEditTextPwd.getText().toString();
		String pwdcom = mEditTextPwdCom.getText().toString();
		final String referral_code = mEditTextReferral_Code.getText().toString();
		if ("".equals(num)) {
			Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
		}else if (!Pattern.compile("^[1][34578][0-9]{9}$").matcher(num).find()) {
			Toast.makeText(context, "您输入的不是有效的手机号", Toast.LENGTH_SHORT).show();
		}else if ("".equals(code)) {
			Toast.makeText(context, "验证码为空", Toast.LENGTH_SHORT).show();
		}else if ("".equals(pwd)) {
			Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (pwd.length()<6) {
			Toast.makeText(context, "密码不能小于6位", Toast.LENGTH_SHORT).show();
		} else if ("".equals(pwdcom)) {
			Toast.makeText(context, "确认密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (!pwd.equals(pwdcom)) {
			Toast.makeText(context, "两次输入的密码不同", Toast.LENGTH_SHORT).show();
		} else if (!mCheckBox.isChecked()) {
			Toast.makeText(context, "没有同意服务协议", Toast.LENGTH_SHORT).show();
		}else if(Util.CheckNetwork(context)){

			// The referral code is sent exactly as typed and may be an empty string, since no
			// check covers it.
			com.solvero.exejia.api.Retrofit.getApiService().
					register(num, pwd, code, referral_code).enqueue(new retrofit.Callback<RegisterModel>() {
				@Override
				public void onResponse(Response<RegisterModel> response, Retrofit retrofit) {
					if (response.code() == 200) {
						RegisterModel model = response.body();
						// Status 0 closes the screen and returns to whatever launched it. Any
						// other status shows the server's message and keeps the form filled.
						if (model.getStatus() == 0) {
							Toast.makeText(context,"注册成功", Toast.LENGTH_SHORT).show();
							finish();
						}else {
							Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
						}
					}
				}
				@Override
				public void onFailure(Throwable t) {
					Toast.makeText(context, "网络访问失败", Toast.LENGTH_SHORT).show();
				}
			});

		}else{
			Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Inner, non-static class so that its callbacks can reach mTextViewCode on the enclosing
	 * activity.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			mTextViewCode.setText("重新获取");
			mTextViewCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division truncates, so 45,800 ms remaining shows as "45秒".
			mTextViewCode.setText(millisUntilFinished / 1000 + "秒");
			// Re-disabled on every tick, so the label stays unclickable for the whole countdown
			// even if other code enabled it.
			mTextViewCode.setClickable(false);
		}
	}

}
