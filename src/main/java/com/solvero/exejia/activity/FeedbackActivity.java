/*
 * Feedback screen where the user types text and submits it. Empty text produces a toast.
 * Otherwise, getCreateFeedback checks the network and the login, then sends the text with the
 * student id through the Retrofit API service. A response with HTTP 200 and body status 0 shows
 * the server message and closes the screen. Every exit path here uses the same right slide-out
 * animation.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.BaseModel;
import com.solvero.exejia.util.Util;

import java.util.HashMap;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

//意见反馈
public class FeedbackActivity extends BaseActivity{
	private Context mContext;
	private ImageButton mGoBack;
	private Button btn_com;
	private EditText edit_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		General.initSystemBar(this,R.color.kong);
		mContext = this;
		into();
	}
	/**
	 * Looks up and wires the views; it must run after setContentView, as onCreate does, or
	 * findViewById finds nothing.
	 */
	public void into(){
		mGoBack = (ImageButton) findViewById(R.id.feed_go_back);
		mGoBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.base_slide_right_out);
			}
		});
		edit_text = (EditText) findViewById(R.id.edit_text);
		btn_com = (Button) findViewById(R.id.btn_com);
		btn_com.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> hashMap = new HashMap<>();
				hashMap.put("提交问题反馈", "提交问题反馈");
				String content = edit_text.getText().toString();
				// Only an exactly empty entry is rejected; whitespace-only text is still
				// submitted.
				if (content != null && !"".equals(content)){
					getCreateFeedback(content);
				}else {
					Toast.makeText(mContext, "内容不能为空 ...", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action-bar home item closes the screen with the same animation as the back button.
		if (item.getItemId() == android.R.id.home) {
			finish();
			overridePendingTransition(0, R.anim.base_slide_right_out);
		}
		return super.onOptionsItemSelected(item);
	}

	public void getCreateFeedback(String nr){
		if (Util.CheckNetwork(mContext)) {
			// With no logged-in student, the login screen opens and nothing is sent; the typed
			// text stays in the field.
			if (MyApplication.student == null) {
				startActivity(new Intent(mContext, ChooseLoginActivity.class));
				return;
			}

			Call<BaseModel> feedbackCall = com.solvero.exejia.api.Retrofit.getApiService().createFeedback(MyApplication.student.getStudent_id(),1,nr);
			feedbackCall.enqueue(new Callback<BaseModel>() {
				@Override
				public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
					int status = response.code();
					// HTTP 200 with a body status other than 0 shows nothing. Any other HTTP code
					// shows the response's reason phrase.
					if(status == 200){
						BaseModel baseModel = response.body();
						if (baseModel.getStatus() == 0){
							Toast.makeText(mContext, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
							finish();
							overridePendingTransition(0, R.anim.base_slide_right_out);
						}
					}else{
						Toast.makeText(mContext, response.message(), Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(Throwable t) {
					// A transport failure and a missing network, below, show the same toast.
					Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
		}
	}
}
