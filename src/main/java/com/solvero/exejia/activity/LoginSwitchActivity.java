/*
 * Start screen that offers two paths: signing up or logging in. The no_bm_img image opens
 * LoginBMActivity for a result with BM_REQUESTCODE; when it comes back with BM_RESULTCODE, which
 * LoginBMActivity sets when it moves on to MainActivity, this screen finishes too, while any other
 * result leaves it open. The bm_img image opens ChooseLoginActivity and closes this screen right
 * away. The screen is registered with CloseMe in onCreate and removed before each finish and in
 * onDestroy.
 */
package com.solvero.exejia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.CloseMe;

/**
 * 功能： 登录切换、选择 页面
 */
public class LoginSwitchActivity extends BaseActivity implements View.OnClickListener{
    /**
     * The request code tags the sign-up launch; the result code is the value LoginBMActivity's
     * jumpMain sets.
     */
    public static final int BM_REQUESTCODE = 101;       //报名-请求码
    public static final int BM_RESULTCODE = 1001;       //报名完成-返回码
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CloseMe.getInstance().Add(this);
        setContentView(R.layout.activity_loginnew1);
        ButterKnife.bind(this);
        General.initSystemBar(this, R.color.kong);
    }

    @Override
    protected void onDestroy() {
        CloseMe.getInstance().Remove(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.no_bm_img:                    //点击立即报名
                startActivityForResult(new Intent(this, LoginBMActivity.class),BM_REQUESTCODE);
                break;
            case R.id.bm_img:
                //已报名，跳转至登陆界面
                startActivity(new Intent(this, ChooseLoginActivity.class));
                finish();
                CloseMe.getInstance().Remove(this);
                break;

            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so backing out of sign-up, which sets no result, keeps this
        // screen open.
        if (requestCode == BM_REQUESTCODE && resultCode == BM_RESULTCODE){
            finish();
            CloseMe.getInstance().Remove(this);
        }
    }
}
