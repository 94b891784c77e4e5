/*
 * Formats and parses dates with patterns under Locale.CHINA, and reads calendar fields in the
 * default time zone. Each no-argument getter uses the current moment by passing new Date() to its
 * Date overload or straight to field, which does the Calendar work.
 */
package com.solvero.exejia.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date formatting and the parts of a date; months are 0-based like Calendar's. */
public class DateUtils {

    public static String dateToString(Date date, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    public static Date stringToDate(String str, String format) throws ParseException {
        return new SimpleDateFormat(format, Locale.CHINA).parse(str);
    }

    /** The moment in milliseconds, cut to what the format shows. */
    public static Date longToDate(long millis, String format) throws ParseException {
        // Formatting and then parsing drops whatever the pattern leaves out: with "yyyy-MM-dd",
        // any time of day becomes local midnight of that date.
        return stringToDate(dateToString(new Date(millis), format), format);
    }

    /** Now plus the given number of days. */
    public static Date getAfterDay(int days) {
        Calendar c = Calendar.getInstance();
        // Adding to DAY_OF_MONTH rolls over into the month and year, so January 30 plus 3 days
        // gives February 2.
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    public static int getYear() {
        return getYear(new Date());
    }

    public static int getYear(Date date) {
        return field(date, Calendar.YEAR);
    }

    public static int getMonth() {
        return getMonth(new Date());
    }

    public static int getMonth(Date date) {
        // Calendar.MONTH counts from 0, so March gives 2; add 1 for display.
        return field(date, Calendar.MONTH);
    }

    public static int getDay() {
        return getDay(new Date());
    }

    public static int getDay(Date date) {
        return field(date, Calendar.DAY_OF_MONTH);
    }

    public static int getHour() {
        return getHour(new Date());
    }

    public static int getHour(Date date) {
        return field(date, Calendar.HOUR_OF_DAY);
    }

    public static int getMinute() {
        return field(new Date(), Calendar.MINUTE);
    }

    private static int field(Date date, int field) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(field);
    }
}
