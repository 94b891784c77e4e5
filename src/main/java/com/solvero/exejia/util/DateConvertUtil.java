package com.solvero.exejia.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's timestamps, which are Unix seconds.
 */
public class DateConvertUtil {

    /** Formats a Unix time in seconds with the given pattern, e.g. "yyyy-MM-dd", in local time. */
    public static String timeStampToString(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000L));
    }
}
