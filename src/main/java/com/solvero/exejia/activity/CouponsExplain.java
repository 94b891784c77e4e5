/*
 * Shows a fixed coupon explanation layout, with no logic beyond setting the content view.
 */
package com.solvero.exejia.activity;

import android.os.Bundle;

import com.solvero.exejia.R;

public class CouponsExplain extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_coupons_explain);
    }
}
