/*
 * Lets the user change their password. The user fills in old, new and confirmation fields, OnClick
 * validates them, and ConfirmChange sends the request through the Retrofit API service and shows
 * the server's message in a toast. A successful reply closes the screen with a slide-out
 * animation. The screen also supports a parallax swipe-back gesture.
 */
package com.solvero.exejia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.HoursModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class ChangePasswordActivity extends BaseActivity{

	EditText old_pwd_edit;
	EditText new_pwd_edit;
	EditText yes_pwd_edit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        Util.setMiuiStatusBarDarkMode(this,true);
        ParallaxBackLayout parallaxBackLayout =
                ParallaxHelper.getParallaxBackLayout(this, true);
        parallaxBackLayout.setEdgeMode(0);
        parallaxBackLayout.setScrollThresHold(0.2f);


		//初始化ButterKnife注入
		ButterKnife.bind(this);
	}

	public void OnClick(View view){
		// Taps are handled only when Util.isFastClick returns true.
		if(Util.isFastClick()) {
			switch (view.getId()) {
			case R.id.more_back: {
					finish();
					// No enter animation is used, and the closing screen slides out to the right.
					overridePendingTransition(0, R.anim.base_slide_right_out);
			}
				break;
			case R.id.change_confirm_btn:{

				String oldPwd = old_pwd_edit.getText().toString();
				String newPwd = new_pwd_edit.getText().toString();
				String ConfirmPwd = yes_pwd_edit.getText().toString();
				// Checks run in order and stop at the first failure: empty old password, empty new
				// password, empty confirmation, then mismatch. For example, new "abc" with
				// confirmation "abd" shows the mismatch toast and sends nothing.
				if ("".equals(oldPwd)){
					MyToast.showToast(this,"请输入旧密码");
				}else if ("".equals(newPwd)){
					MyToast.showToast(this,"请输入新密码");
				}else if ("".equals(ConfirmPwd)){
					MyToast.showToast(this,"请确认密码");
				}else if (!newPwd.equals(ConfirmPwd)){
					MyToast.showToast(this,"两次输入密码不一致");
				}else {
					ConfirmChange(newPwd,oldPwd);
				}

			}
				break;

		}

		}
	}

	/**
	 * Sends the logged-in student's phone with the new and old passwords. Nothing is sent when
	 * Util.CheckNetwork reports no connection.
	 */
	private void ConfirmChange(String newPwd,String oldPwd) {
		if (Util.CheckNetwork(this)) {
			Call<HoursModel> call = com.solvero.exejia.api.Retrofit.getApiService().vipqueryIndexPage(
					MyApplication.student.getStudent_phone(),newPwd,oldPwd);
			call.enqueue(new Callback<HoursModel>() {

				@Override
				public void onResponse(Response<HoursModel> response, Retrofit retrofit) {
					// Only HTTP 200 with status "0" counts as success. Any other status shows the
					// server's own msg and keeps the screen open, while other HTTP codes and
					// transport failures show a fixed error toast.
					if (response.code() == 200) {
						HoursModel hoursModel = response.body();
						if ("0".equals(hoursModel.getStatus())) {
							MyToast.showToast(ChangePasswordActivity.this, hoursModel.getMsg());
							finish();
							overridePendingTransition(0, R.anim.base_slide_right_out);
						} else {
							MyToast.showToast(ChangePasswordActivity.this, hoursModel.getMsg());
						}
					} else {
						MyToast.showToast(ChangePasswordActivity.this, "服务器访问失败");
					}

				}

				@Override
				public void onFailure(Throwable t) {
					MyToast.showToast(ChangePasswordActivity.this, "服务器访问失败");
				}
			});
		} else {
			MyToast.showToast(ChangePasswordActivity.this, "网络未连接");
		}
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound EditText fields, then calls closeDialog.
        ButterKnife.unbind(this);
        closeDialog();
    }
}
