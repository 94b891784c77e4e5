/*
 * Shows the booking-success screen and registers it with the CloseMe singleton when created.
 * Close, back and view-booking remove this screen from CloseMe and finish it; view-booking first
 * opens MyHoursubscribeActivity. The home button calls CloseName instead, then finishes.
 */
package com.solvero.exejia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.solvero.exejia.R;
import com.solvero.exejia.model.CloseMe;

/**
 * 预订成功页面..
 *
 */
public class BookingSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookingsuccess);
        // Registered here so that each exit path below can remove it again or call CloseName.
        CloseMe.getInstance().Add(this);
        findViewById(R.id.login_finish).setOnClickListener(new View.OnClickListener() {//关闭
            @Override
            public void onClick(View view) {
                CloseMe.getInstance().Remove(BookingSuccessActivity.this);
                finish();
            }
        });
        findViewById(R.id.booking_shouye).setOnClickListener(new View.OnClickListener() {//返回首页
            @Override
            public void onClick(View view) {
                // Unlike the other exits, this calls CloseName rather than Remove.
                CloseMe.getInstance().CloseName();
                finish();
            }
        });
        findViewById(R.id.booking_xiangqing).setOnClickListener(new View.OnClickListener() {//查看预约
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BookingSuccessActivity.this,MyHoursubscribeActivity.class));
                CloseMe.getInstance().Remove(BookingSuccessActivity.this);
                finish();
            }
        });
    }

    /*
    按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key removes and finishes this screen, then still passes the event on to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                CloseMe.getInstance().Remove(this);
                finish();
                break;
            }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
