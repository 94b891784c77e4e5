package com.solvero.exejia.util;

import android.content.Context;
import android.widget.Toast;

/** Shows a short toast. */
public class ToastUtils {
    public static void show(Context context, CharSequence msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /** A toast of at least 3500 ms shows long, a shorter one short. */
    public static void show(Context context, CharSequence msg, int durationMs) {
        Toast.makeText(context.getApplicationContext(), msg,
                durationMs >= 3500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
