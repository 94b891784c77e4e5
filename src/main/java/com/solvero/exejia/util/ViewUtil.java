package com.solvero.exejia.util;

import android.content.Context;

/**
 * View size helpers.
 */
public class ViewUtil {

    /** Converts dp to whole pixels for the context's screen density, rounding to the nearest. */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
