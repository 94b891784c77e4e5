/*
 * Result screen with three exits. One opens MySchoolAppointActivity and another opens
 * MainActivity; both call finish() after startActivity so Back does not return here. The third
 * only closes the screen.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.solvero.exejia.R;

public class SignupSuccessfulActivity extends BaseActivity{

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_LAYOUT_NO_LIMITS lets the window draw beyond the screen bounds. It is added before
        // setContentView, so the layout is laid out with it in effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        context = this;
        setContentView(R.layout.activity_signupsucceed);

        findViewById(R.id.succeed_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,MySchoolAppointActivity.class);
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.succeed_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(context,MainActivity.class);
                startActivity(mIntent);
                finish();
            }
        });

        findViewById(R.id.login_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
