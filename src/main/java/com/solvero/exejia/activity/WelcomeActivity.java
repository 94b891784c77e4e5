/*
 * Runs the app's splash screen. It checks the stored app version, and a policy dialog can end the
 * app here. It then starts crash reporting, keeps any launch URI and checks runtime permissions.
 * Next it fetches a splash banner and shows it, or moves straight on. Control passes
 * showPrivacyPolicy → doNextStep → checkAndRequestPermission (API 23+) or JudgeVersion →
 * refreshBannerList → showMyBanner → jumpMainPage. Failures, skips, completions and a 201 return
 * from the ad page all end in jumpMainPage. The banner is held in dataBean between the fetch and
 * the display, and schemeUrl carries the launch URI to the next screen.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.solvero.exejia.R;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.AdThirdModel;
import com.solvero.exejia.model.BannerModel;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.util.AdHelper;
import com.solvero.exejia.util.AdSplashBannerHelper;
import com.solvero.exejia.util.SQLiteDatabaseHelper;
import com.solvero.exejia.util.SchoolHelper;
import com.solvero.exejia.util.SystemUtil;
import com.solvero.exejia.util.ToastUtils;
import com.solvero.exejia.view.PolicyDialog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WelcomeActivity extends BaseActivity {

    private static final String TAG = "ReaperSplashActivity";

    private SchoolHelper schoolHelper;
    boolean mShowRequestPermission = true;
    private SharedPreferences preferences,systemPreferences;
    private Context context;
    private ViewGroup container;
    private ProgressBar progressBar;
    private String province, city, district, street;
    private double lat, lng;
    /**
     * Stays empty unless the launching intent carried a data URI, and jumpMainPage only forwards
     * it when it is non-empty.
     */
    private String schemeUrl = "";
    private final AdThirdModel.DataBean adBean = null;


    private SQLiteDatabaseHelper sqLiteDatabaseHelper;
    private SQLiteDatabase mDatabase;

    private ImageView sliapImage;
    private int optimalHeightWithPX;

    private final boolean isClicked = false;

    private PolicyDialog policyDialog;

    private static final String TCP_SERVER = "mazu.3g.qq.com";
    static volatile boolean mBresult;
    //是否已离开开屏界面
    private boolean isLeftActivity = false;
    /**
     * Banner handed over by refreshBannerList's success callback. It is null until then, and
     * showMyBanner goes straight to the main page while it is null.
     */
    private BannerModel.DataBean dataBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        context = this;
        General.getDeviceToken(context);
        schoolHelper = new SchoolHelper(this);
        preferences = getSharedPreferences("sysinfo", MODE_PRIVATE);
        systemPreferences = getSharedPreferences("system", MODE_PRIVATE);
        sqLiteDatabaseHelper = new SQLiteDatabaseHelper(this);
        // Opened once per activity and closed in onDestroy; the null check there covers
        // openDatabase returning null.
        mDatabase = sqLiteDatabaseHelper.openDatabase();

        container = (ViewGroup) this.findViewById(R.id.id_splash_container);
        progressBar = this.findViewById(R.id.progressBar);
        sliapImage = this.findViewById(R.id.id_splash_container_image);
        //设置广告最佳高度
        optimalHeightWithPX = AdHelper.getActivityHeight(this);

        // Nothing else in the start-up chain runs until the version check passes or the dialog is
        // agreed to.
        showPrivacyPolicy();
    }

    private void showPrivacyPolicy() {
        int versionCode = 0;
        String versionName = null;
        PackageInfo packageInfo = SystemUtil.getPackageInfo(this);
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        }

        String versionNameSP = preferences.getString("versionName", null);
        int versionCodeSP = preferences.getInt("versionCode", 0);
        // The dialog is skipped only when both the installed code and name equal those stored in
        // "sysinfo"; e.g. stored 5/"1.4" against installed 6/"1.5" shows it, and with nothing
        // stored the stored code reads as 0.
        if (versionCode == versionCodeSP && versionName.equals(versionNameSP)) {//如果版本号和版本名称是一样的
            doNextStep();
        } else {//如果版本号和版本名称不一样则弹窗
            policyDialog = new PolicyDialog(context, R.style.MyDialog, new PolicyDialog.MyDialogListener() {

                @Override
                public void agree() {
                    policyDialog.dismiss();
                    // Agreeing continues along the same path as a matching version.
                    doNextStep();
                }

                @Override
                public void exist() {
                    policyDialog.dismiss();
                    // Refusing closes the splash without starting crash reporting, permissions or
                    // the banner.
                    finish();
                }
            });
            policyDialog.show();

        }
    }

    private void doNextStep() {
        // Crash reporting is started only after the policy step has been passed.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        initShanyanSDK(getApplicationContext());
        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                // The URI is kept in its string form and later passed on as the "schemeUrl" extra.
                schemeUrl = data + "";
            }
        }
        // Below API 23 permissions are granted at install time, so the runtime check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0才用动态权限
            checkAndRequestPermission();
        }
        else {
            JudgeVersion();
        }
    }


    /**
     * 权限请求码
     */
    private static final int PERMISSION_REQUEST_CODE = 1024;

    /**
     * 检查是否缺少权限 如果缺少 则申请
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        // getNeedCheckPermissions returns an empty list here, so this stays empty and JudgeVersion
        // runs at once unless a subclass overrides it.
        List<String> lackedPermission = new ArrayList<String>();
        for (String permission : getNeedCheckPermissions()) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                lackedPermission.add(permission);
            }
        }

        // 权限都已经有了，那么就直接继续
        if (lackedPermission.size() == 0) {
            JudgeVersion();
        }
        else {
            // 请求所缺少的权限，在onRequestPermissionsResult回调
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // The answer arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
            requestPermissions(requestPermissions, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * 返回将要检查的权限列表
     */
    public List<String> getNeedCheckPermissions() {
        // Public and non-final, so a subclass can override it to list the permissions to check.
        return Collections.emptyList();
    }

    /**
     * Only starts the banner fetch; every permission outcome, granted or not, funnels into this
     * call.
     */
    private void JudgeVersion() {
        refreshBannerList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause. 开屏界面跳转落地页或者拉起应用");
        // Marks that the splash has been left, for example for an ad's landing page or another
        // app.
        isLeftActivity = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the banner timer again in case the activity is destroyed without passing through
        // jumpMainPage.
        AdSplashBannerHelper.cancelTimer();
        if (mDatabase != null) {
            mDatabase.close();
        }
    }

    private void jumpMainPage() {
        // The banner countdown is stopped before leaving, so it ends together with this screen.
        AdSplashBannerHelper.cancelTimer();
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(schemeUrl)) {
            intent.putExtra("schemeUrl", schemeUrl);
        }
        jumpLoadingPage(this, intent);
        // Drops this activity from CloseMe before finish() ends it.
        CloseMe.getInstance().Remove(this);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 200 coming back with result 201 moves on; any other result leaves the
        // splash where it is.
        if (requestCode == 200 && resultCode == 201) {
            jumpMainPage();
        }
    }


    /**
     * 权限请求的结果，如果全部获取
     *
     * @return 返回true
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // A single denial makes the whole request count as failed; e.g. {GRANTED, DENIED} returns
        // false.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 提示缺少权限，稍后继续
     */
    public void handleNoPermissions(String[] permissions, int[] grantResults) {
        // Builds name=result pairs by matching permissions and grantResults by index, so both
        // arrays must be the same length.
        StringBuffer bf = new StringBuffer();
        int index = 0;
        for (String per : permissions) {
            bf.append(per);
            bf.append("=");
            bf.append(grantResults[index]);
            index++;
        }
        ToastUtils.show(context, "应用缺少必要的权限！请在设置中选择打开，否则可能会影响您的使用", 2000);
        // The flow goes on anyway after 2.5 s, just after the 2 s toast, so missing permissions
        // never stop the splash.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                JudgeVersion();
            }
        }, 2500);
    }

    /**
     * 申请权限后的回调方法
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A different request code also takes the no-permission branch, which still ends in
        // JudgeVersion.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            JudgeVersion();
        }
        else {
            handleNoPermissions(permissions, grantResults);
        }
    }

    private void initShanyanSDK(Context context) {
    }

    /**
     * 显示广告
     */
    private void showMyBanner() {
        // A missing banner or an empty image address leaves nothing to show, so the splash goes on
        // to the loading page.
        if (dataBean == null || AdSplashBannerHelper.isEmpty(dataBean.getImage())) {
            jumpMainPage();
            return;
        }
        AdSplashBannerHelper.showAdBanner(context, container, dataBean, new AdSplashBannerHelper.AdSplashBannerViewListener() {
            @Override
            public void onAdFailed() {
                jumpMainPage();
            }

            @Override
            public void onAdShow(BannerModel.DataBean variable) {
                // Once the ad is visible, the spinner and the placeholder image are hidden.
                progressBar.setVisibility(View.GONE);
                sliapImage.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(BannerModel.DataBean banner) {
                if (banner != null) {
                    // The click is recorded whether or not the banner has a page to open.
                    schoolHelper.addAdModuleClick(0, banner.getId(), banner.getAdName(), banner.getPositionId());
                }
                // The ad's page opens for request 200; its close (result 201) leads on to the main page.
                if (banner != null && !AdSplashBannerHelper.isEmpty(banner.getHtmlAddress())) {
                    // The countdown is stopped before the page opens, leaving onActivityResult to
                    // continue the flow.
                    AdSplashBannerHelper.cancelTimer();
                    startActivityForResult(new Intent(context, WebViewActivity.class).putExtra("url", banner.getHtmlAddress()), 200);
                }
            }

            @Override
            public void onAdSkip(BannerModel.DataBean dataBean) {
                jumpMainPage();
            }

            @Override
            public void onAdComplete(BannerModel.DataBean dataBean) {
                jumpMainPage();
            }
        });
    }

    private void refreshBannerList() {
        Log.i(TAG, "refreshBannerList");
        // Both outcomes end in jumpMainPage: directly on failure, or through showMyBanner on
        // success.
        AdSplashBannerHelper.requestSplashBannerList(this, new AdSplashBannerHelper.AdSplashBannerListener() {
            @Override
            public void onFailure() {
                Log.i(TAG, "refreshBannerList CheckNetwork false showMyBanner");
                jumpMainPage();
            }

            @Override
            public void onSuccess(Context activity, BannerModel.DataBean adBean) {
                // Stored before showMyBanner is called, because showMyBanner reads the field
                // rather than taking a parameter.
                dataBean = adBean;
                Log.i(TAG, "refreshBannerList CheckNetwork false showMyBanner");
                showMyBanner();
            }
        });
    }


}
