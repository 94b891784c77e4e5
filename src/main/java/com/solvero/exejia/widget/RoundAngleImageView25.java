package com.solvero.exejia.widget;

import android.content.Context;
import android.util.AttributeSet;

/** An ImageView with corners cut round at a 25px radius. */
public class RoundAngleImageView25 extends RoundAngleImageView2 {

    public RoundAngleImageView25(Context context) {
        super(context);
        setRadiusPx(25);
    }

    public RoundAngleImageView25(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRadiusPx(25);
    }
}
