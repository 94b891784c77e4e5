package com.solvero.exejia.bean;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

import java.io.File;
import java.util.UUID;

/**
 * App-wide values shared between screens: the screen size, the chosen city, the counters of the
 * exam currently running, analytics event ids and a few helpers.
 */
public class General {
    /** Where downloaded pictures and videos are cached; ends with a separator. */
    public static final String DOWNLAOD_IMG_CACHE_PATH = Environment.getExternalStorageDirectory()
            + File.separator + "exejia" + File.separator + "cache" + File.separator;

    /** Sent as version_type with the version check: this is the Android app. */
    public static final String version_type = "1";

    // analytics event ids
    public static final String N1bx = "N1bx";
    public static final String N1c1 = "N1c1";
    public static final String N1c2 = "N1c2";
    public static final String N1c3 = "N1c3";
    public static final String N1c4 = "N1c4";
    public static final String N1c5 = "N1c5";
    public static final String N1jx = "N1jx";
    public static final String N2 = "N2";
    public static final String N3s1 = "N3s1";
    public static final String N4 = "N4";
    public static final String S1 = "S1";
    public static final String log = "log";

    // screen size in pixels, set by the first screens
    public static int width;
    public static int height;

    // the chosen city and its id
    public static String city = "";
    public static int areaid_2;

    // date picked in the calendar; the month is 0-based like Calendar's
    public static int CurrentYears;
    public static int CurrentMonth;
    public static int CurrentDay;

    // the exam or practice run in progress: total, right, wrong, not yet done, class size,
    // elapsed seconds, and whether every explanation shows
    public static int zong;
    public static int dui;
    public static int cuo;
    public static int meizuo;
    public static int size;
    public static int time_s;
    public static boolean explain_is_state;

    // name and phone given through the one-tap login
    public static String shanyan_name = "";
    public static String shanyan_phone = "";

    /** The app's version name, or "" when the package cannot be read. */
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The token this install sends with logins and logouts. It is made once and kept in the
     * "system" preferences, so the server sees the same device until the app's data is cleared.
     */
    public static String getDeviceToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("system", Context.MODE_PRIVATE);
        String token = sp.getString("device_token", "");
        if ("".equals(token)) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_token", token).commit();
        }
        return token;
    }

    /** Colours the status bar with the given colour resource. */
    public static void initSystemBar(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }
}
