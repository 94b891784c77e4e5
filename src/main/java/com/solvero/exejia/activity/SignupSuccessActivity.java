/*
 * Screen with a close button, two navigation buttons and an optional image link. The image is made
 * visible and clickable only when MyApplication.share_class_url is non-empty, and a tap opens that
 * URL through JumpHelper. The home button calls CloseMe.CloseName(), and the details button does
 * the same before starting MySchoolApplyActivity.
 */
package com.solvero.exejia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.util.JumpHelper;

public class SignupSuccessActivity extends BaseActivity{
    private ImageView img_baoming_success;
    private JumpHelper jumpHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signupsuccess);
        jumpHelper = new JumpHelper(SignupSuccessActivity.this);
        img_baoming_success = (ImageView) findViewById(R.id.img_baoming_success);
        // The URL is read again on click, so the jump uses its value at tap time, not at creation.
        if (!TextUtils.isEmpty(MyApplication.share_class_url)){
            img_baoming_success.setVisibility(View.VISIBLE);
            img_baoming_success.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpHelper.jumpUrl(MyApplication.share_class_url, "", true, null);
                }
            });
        }
        // Registered with CloseMe before the buttons are wired. The close button and the back key
        // both remove it again before finishing, and the back key still passes the event to the
        // superclass.
        CloseMe.getInstance().Add(this);
        findViewById(R.id.login_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseMe.getInstance().Remove(SignupSuccessActivity.this);
                SignupSuccessActivity.this.finish();
            }
        });
        findViewById(R.id.success_shouye).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseMe.getInstance().CloseName();
            }
        });
        findViewById(R.id.success_xiangqing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseMe.getInstance().CloseName();
                startActivity(new Intent(SignupSuccessActivity.this, MySchoolApplyActivity.class));
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CloseMe.getInstance().Remove(this);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
