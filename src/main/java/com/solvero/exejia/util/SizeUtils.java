/*
 * Converts dp to pixels by screen density, rounded to the nearest pixel: 3 dp at density 1.5 gives
 * 5.
 */
package com.solvero.exejia.util;

import android.content.Context;

/** dp to pixels. */
public class SizeUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
