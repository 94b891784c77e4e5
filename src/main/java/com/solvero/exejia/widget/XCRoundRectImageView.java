package com.solvero.exejia.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A rounded-rectangle ImageView for the school gallery cards (8dp corners). */
public class XCRoundRectImageView extends RoundAngleImageView2 {

    public XCRoundRectImageView(Context context) {
        super(context);
        setRadiusPx(dp(8));
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRadiusPx(dp(8));
    }
}
