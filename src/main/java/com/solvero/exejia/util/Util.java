package com.solvero.exejia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.api.Retrofit;
import com.solvero.exejia.application.MyApplication;
import com.squareup.okhttp.ResponseBody;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.Response;

/** Helpers shared by the screens: login state, network, clicks, sizes, dialogs and formats. */
public class Util {
    /** Taps closer together than this count as one. */
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * How the student is logged in: -1 not logged in, 1 logged in with the school-member password
     * (loding_type 2, which opens the school zone), 0 logged in another way (SMS code or one-tap).
     */
    public static int vipLogin(Context context) {
        if (MyApplication.student == null) {
            return -1;
        }
        return MyApplication.student.getLoding_type() == 2 ? 1 : 0;
    }

    /** Whether a network connection is up. */
    public static boolean CheckNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when this tap should be handled: at least MIN_CLICK_DELAY_TIME has passed since the
     * last handled tap. A tap that comes sooner returns false and is dropped.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    /** A mainland mobile number: 11 digits starting 13 to 19. */
    public static boolean isPhoneNum(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isMobileNO(String phone) {
        return isPhoneNum(phone);
    }

    /**
     * Asks first in a dialog (title, message, a cancel and a call button; cancelOutside lets a tap
     * outside close it), then opens the dialer with the number.
     */
    public static void callPhone(final String phone, final Context context, String title, String message,
                                 boolean cancelOutside, String callText) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton(callText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callPhone(phone, context);
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(cancelOutside);
        dialog.show();
    }

    /** Opens the dialer with the number filled in. */
    /**
     * Asks the user before an X5 page gets the location; the grant is not retained. Not passed
     * on to super by the callers: X5's default grants the origin and retains the grant.
     */
    public static void askGeolocation(Context context, final String origin, final GeolocationPermissionsCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage(origin)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }

    public static void callPhone(String phone, Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Whether the package is installed. */
    public static boolean checkPackInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether WeChat is installed. */
    public static boolean isWeixinAvilible(Context context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            if ("com.tencent.mm".equals(info.packageName)) {
                return true;
            }
        }
        return false;
    }

    /** PNG bytes of the bitmap (a share thumbnail), recycling it when asked. */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String md5(String text) {
        try {
            return MD5.getMessageDigest(text.getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Formats a time given in seconds since 1970 with the pattern. */
    public static String times(String seconds, String pattern) {
        long millis = Long.parseLong(seconds.trim()) * 1000L;
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** The licence class for a driving_rank code (1 to 9), or "" for other codes. */
    public static String getType(String type) {
        String[] names = {"A1", "A2", "A3", "B1", "B2", "C1", "C2", "C3", "C4"};
        try {
            int i = Integer.parseInt(type.trim());
            return i >= 1 && i <= names.length ? names[i - 1] : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** A spinner dialog with the message; the caller shows and dismisses it. */
    public static ProgressDialog getDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /** A small untitled loading dialog: a spinner over the message. */
    public static Dialog createLoadingDialog(Context context, String message) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = dip2px(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Turns the MIUI status bar's dark text on or off. Returns false on systems without MIUI's
     * window flag, where nothing changes.
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
            setExtraFlags.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens the image pager on the pictures (it starts at the first; the pager takes no position). */
    public static void imageBrower(Context context, int position, List<String> urls) {
        // CoachDetailsDialogActivity takes its pictures through its static urls field.
        String pager = "com.solvero.exejia.activity.CoachDetailsDialogActivity";
        try {
            Class.forName(pager).getField("urls").set(null, urls);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent().setClassName(context, pager);
        intent.putExtra("SHOWIMAGE", true);
        context.startActivity(intent);
    }

    /** Shows the user agreement. */
    public static void jumpUsePage(Context context) {
        openPage(context, context.getString(R.string.use_policy_url), "用户使用协议");
    }

    /** Shows the privacy policy. */
    public static void jumpPrivatePage(Context context) {
        openPage(context, context.getString(R.string.private_policy_url), "隐私政策");
    }

    private static void openPage(Context context, String url, String title) {
        Intent intent = new Intent().setClassName(context, "com.solvero.exejia.activity.UserServiceAgreementActivity");
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /** Reports that the signed-in student opened the ad with this id; a guest's visit is not reported. */
    public static void getVisitAds(int id) {
        if (MyApplication.student == null) {
            return;
        }
        Retrofit.getApiService().visitADs(MyApplication.student.getStudent_id(), String.valueOf(id))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Response<ResponseBody> response, retrofit.Retrofit retrofit) {
                        LogUtils.d("visitADs", response.code());
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        LogUtils.e("visitADs", t.getMessage());
                    }
                });
    }
}
