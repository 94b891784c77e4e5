package com.solvero.exejia.util;

import android.util.Log;

/**
 * Debug log under one tag. One argument is logged as it is; more are a String.format pattern
 * followed by its values; none logs an empty line.
 */
public class LogUtils {
    private static final String TAG = "exejia";

    public static void d(Object... args) {
        Log.d(TAG, text(args));
    }

    public static void e(Object... args) {
        Log.e(TAG, text(args));
    }

    private static String text(Object... args) {
        if (args == null || args.length == 0) {
            return "";
        }
        String s = String.valueOf(args[0]);
        if (args.length == 1) {
            return s;
        }
        Object[] values = new Object[args.length - 1];
        System.arraycopy(args, 1, values, 0, values.length);
        return String.format(s, values);
    }
}
