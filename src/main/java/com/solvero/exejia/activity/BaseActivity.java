package com.solvero.exejia.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.util.SystemUtil;
import com.solvero.exejia.util.Util;

/**
 * Base of the app's screens: the loading dialog, the start-up route (guide pages on the first run
 * of a version, else the main screen) and the login gate in front of screens that need a student.
 * Screens are named by class name here, so this class needs none of them to compile.
 */
public class BaseActivity extends AppCompatActivity {
    private static final String PKG = "com.solvero.exejia.activity.";
    /** Request code of the login screen opened in front of another screen. */
    public static final int REQUEST_CODE_LOGIN = 0x1010;
    /** Extra and result code by which the login screen reports a login back to its opener. */
    public static final String LOGIN_RESULT_SUCCESS_CODE = "LOGIN_RESULT_SUCCESS_CODE";
    public static final int LOGIN_SUCCESS = 101;

    private ProgressDialog dialog;
    /** The screen to open once the login screen reports success. */
    private Intent afterLogin;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        updateRootView();
    }

    /** Screens that draw under the status bar themselves answer false. */
    protected boolean isUpdateRootView() {
        return true;
    }

    private void updateRootView() {
        if (isUpdateRootView()) {
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            if (content != null && content.getChildCount() > 0) {
                content.getChildAt(0).setFitsSystemWindows(true);
            }
        }
    }

    public void showDialog(String message) {
        if (dialog == null) {
            dialog = Util.getDialog(this, message);
        } else {
            dialog.setMessage(message);
        }
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Leaves the splash screen: to the guide pages (LoadActivity) when this version has not been
     * started before (LoadActivity stores the version it showed in "sysinfo"), else to the main
     * screen. The intent's extras go along.
     */
    public void jumpLoadingPage(Activity activity, Intent intent) {
        SharedPreferences sysinfo = activity.getSharedPreferences("sysinfo", Context.MODE_PRIVATE);
        PackageInfo info = SystemUtil.getPackageInfo(activity);
        boolean seen = info != null && info.versionCode == sysinfo.getInt("versionCode", 0)
                && info.versionName != null && info.versionName.equals(sysinfo.getString("versionName", null));
        intent.setClassName(activity, PKG + (seen ? "MainActivity" : "LoadActivity"));
        activity.startActivity(intent);
    }

    /** Opens the main screen, with the given intent's extras when there is one. */
    public void jumpFirstPage(Intent intent) {
        Intent main = intent == null ? new Intent() : intent;
        main.setClassName(this, PKG + "MainActivity");
        startActivity(main);
    }

    /**
     * The login screen. With backToCaller, a successful login closes it with result 101 and the
     * caller stays in front; without, it goes on to the main screen. A link the screen is opening
     * (the main screen's "schemeUrl") goes along, for the main screen to open after a member login.
     */
    public Intent invokeLoginIntent(boolean backToCaller) {
        Intent intent = new Intent().setClassName(this, PKG + "ChooseLoginActivity");
        intent.putExtra("schemeUrl", getIntent().getStringExtra("schemeUrl"));
        if (backToCaller) {
            intent.putExtra(LOGIN_RESULT_SUCCESS_CODE, LOGIN_SUCCESS);
        }
        return intent;
    }

    /**
     * Opens the screen, first through the login screen when no student is logged in. An intent
     * without a target only asks for the login.
     */
    public void startActivityForLogin(Intent intent) {
        if (MyApplication.student != null) {
            if (intent.getComponent() != null) {
                startActivity(intent);
            }
            return;
        }
        afterLogin = intent;
        startActivityForResult(invokeLoginIntent(true), REQUEST_CODE_LOGIN);
    }

    /** Like startActivityForLogin for an intent whose "isNeedLogin" extra is true; else opens it. */
    public void jumpActivityForLogin(Intent intent) {
        if (intent.getBooleanExtra("isNeedLogin", false)) {
            startActivityForLogin(intent);
        } else {
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOGIN) {
            Intent next = afterLogin;
            afterLogin = null;
            if (resultCode == LOGIN_SUCCESS && MyApplication.student != null
                    && next != null && next.getComponent() != null) {
                startActivity(next);
            }
        }
    }

    /** Route to the address in the map page (SchoolHelper.jumpAMap, which takes latitude first). */
    public void jumpAMap(double lng, double lat, String address) {
        try {
            Class.forName("com.solvero.exejia.util.SchoolHelper")
                    .getMethod("jumpAMap", Context.class, double.class, double.class, String.class)
                    .invoke(null, this, lat, lng, address);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        closeDialog();
        CloseMe.getInstance().Remove(this);
        super.onDestroy();
    }
}
