/*
 * Hosts the main screen: a bottom bar of four tabs whose cells swap fragments inside one
 * container, plus several startup tasks. onCreate binds the views, picks the first tab from the
 * launch intent, follows any schemeUrl extra through JumpHelper, starts a version check and hands
 * the intent to SchemeHelper; onNewIntent repeats the link handling for later intents. The version
 * check either offers an optional or forced APK update, or, for any response status other than 0,
 * shows a banner dialog; updates are downloaded by UpdateService or by a background thread with a
 * progress dialog, then opened through an ACTION_VIEW intent. The field current holds the selected
 * tab and is shared by onClick, onResume, initFragment and the SchemeListener callbacks, and
 * restartBotton must run before initFragment so only the new tab stays highlighted. Other methods
 * show a one-time guide overlay, route booking requests by login and school data, and need two
 * back presses within two seconds to close the app.
 */
package com.solvero.exejia.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.api.DownLoadManager;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.fragment.AppointmentFragment;
import com.solvero.exejia.fragment.BaseFragment;
import com.solvero.exejia.fragment.DiscoverFragment;
import com.solvero.exejia.fragment.DrivingSchoolZoneFragment;
import com.solvero.exejia.fragment.PersonageFragment;
import com.solvero.exejia.fragment.SimulationTestFragment;
import com.solvero.exejia.model.BannerModel;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.HoursubscribeModel;
import com.solvero.exejia.model.SchoolZoneModel;
import com.solvero.exejia.model.VersionupdateModel;
import com.solvero.exejia.urlscheme.SchemeHelper;
import com.solvero.exejia.urlscheme.SchemeListener;
import com.solvero.exejia.util.AndroidWorkaround;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.ToastUtils;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.BannerDialog;
import com.solvero.exejia.view.CustomDialog;
import com.solvero.exejia.view.MyProgressDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.shenfan.updateapp.UpdateService;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * Acts as the SchemeListener handed to SchemeHelper (jump, navigation, toFragment,
 * getCurrentContext) and as the click listener of the four bottom-bar cells.
 */
public class MainActivity extends BaseActivity implements SchemeListener, View.OnClickListener {
    private static final String BROADCAST_ACTION_CLOSE = "Close";
    private static final String BROADCAST_ACTION_NORMAL = "Normal";
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_MESSAGE = "message";
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    private LinearLayout buttom_lin;
    private JumpHelper jumpHelper;
    private RelativeLayout r_lay_03;
    private RelativeLayout r_lay_04;
    private RelativeLayout r_lay_01;
    private RelativeLayout r_lay_02;
    public TextView txt_03;
    private TextView txt_04;
    private TextView txt_01;
    private TextView txt_02;
    private ImageView img_01;
    private ImageView img_02;
    private ImageView img_04;
    public ImageView img_03;
    /**
     * Set to this in onCreate; the callbacks, dialogs and toasts below use it, so it is null until
     * onCreate has run.
     */
    private Context context ;

    /**
     * One fragment per tab, except that tab 1 uses the school zone fragment when logged in and the
     * simulation test fragment otherwise; each is created lazily or recovered by tag in
     * initFragment and stays alive while hidden.
     */
    private SimulationTestFragment mSimulationTestFragment;
    private DrivingSchoolZoneFragment mDrivingSchoolZoneFragmen;
    private DiscoverFragment mDiscoverFragment;
    private AppointmentFragment mAppointmentFragment;
    private PersonageFragment mPersonageFragment;
    /**
     * Selected tab, normally 1 to 4 as handled by initFragment; 0 is only transient, because
     * initFragment(0, ...) falls into case 1 and sets it back to 1.
     */
    public int current = 0;
    private String schemeUrl;
    private SchemeHelper schemeHelper;
    /**
     * Banner dialog now on screen, kept so refreshBannerList can dismiss it before showing
     * another; null when none is shown.
     */
    BannerDialog dialog = null;

    /**
     * 创建 schemeHelper
     */
    private SchemeHelper createSchemeHelper() {
        // Lazily built once and reused, so every intent passed to handlerIntent is analyzed by the
        // same helper.
        if (schemeHelper == null) {
            schemeHelper = new SchemeHelper(this);
        }
        return schemeHelper;
    }

    /**
     * 处理跳转过来的Intent
     * @param intent
     */
    private void handlerIntent(Intent intent) {
        // A null intent is ignored rather than analyzed.
        if (intent != null) {
            createSchemeHelper().analyze(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come first: the rest of onCreate and every later callback reads context.
        context = this;

        if (AndroidWorkaround.checkDeviceHasNavigationBar(MainActivity.this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        setContentView(R.layout.activity_main);
        // Registers this activity with the CloseMe singleton, whose Close() is what exit() calls
        // on the second back press.
        CloseMe.getInstance().Add(this) ;
        jumpHelper = new JumpHelper(this);
        // 获取屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 宽高乘以屏幕密度
        int screenWidth = (int) (dm.widthPixels * dm.density);
        int screenHeight = (int) (dm.heightPixels * dm.density);
        MyApplication.SCREEN = screenWidth + "*" + screenHeight;

        // init binds the tab views; initFragment and initFirstBtn write to them, so it has to run
        // before either.
        init();

        Intent intent = getIntent();
        // No coupons extra selects tab 1, the value "cup" selects tab 2, and any other value
        // leaves current at 0, which initFragment turns into tab 1.
        if(intent.getStringExtra("coupons") == null){
            current = 1 ;
        }else if(intent.getStringExtra("coupons").equals("cup")){
            current = 2 ;
        }
        // The appointment page argument is 0 here; it only matters if the appointment fragment is
        // created by this call.
        initFragment(current, 0);

        schemeUrl = getIntent().getStringExtra("schemeUrl");
        // Any schemeUrl other than the empty string is passed to JumpHelper; the extra is then
        // removed so a later getIntent no longer carries it.
        if(!"".equals(schemeUrl)){
            jumpHelper.jumpUrl(schemeUrl, "", false, null);
        }
        getIntent().removeExtra("schemeUrl");

        //检查版本更新
        VersionUpdate() ;

        //处理传入的 scheme Intent
        handlerIntent(this.getIntent());
    }

    /**
     * Opened in initImgLoop on each resume; the "sysinfo" file keeps the two guide-shown flags.
     */
    private SharedPreferences preferences;
    private RelativeLayout rel_loop;
    //引导页
    private void initImgLoop(){
        preferences = context.getSharedPreferences("sysinfo", context.MODE_PRIVATE);
        // Full-screen overlay whose background steps through the guide images.
        rel_loop = (RelativeLayout) this.findViewById(R.id.rel_loop);

        // Logged-in and logged-out users have separate guides and flags, so a user who logs in
        // later still sees the logged-in guide once.
        if (Util.vipLogin(MainActivity.this) == 1) {//是不是登录状态
            // The overlay is skipped for good once isLoginHomeLoop has been saved as true.
            boolean isLoginFirst = preferences.getBoolean("isLoginHomeLoop", false);
            if(isLoginFirst){
                rel_loop.setVisibility(View.GONE);
            }else{
                rel_loop.setVisibility(View.VISIBLE);
                rel_loop.setBackgroundResource(R.mipmap.j1);
                rel_loop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The counter is a field, not reset on resume: first tap shows j2, second
                        // j3, third j4, and the fourth tap hides the overlay and saves the flag.
                        if(imgLoginLoopInt == 0){
                            rel_loop.setBackgroundResource(R.mipmap.j2);
                        }else if(imgLoginLoopInt == 1){
                            rel_loop.setBackgroundResource(R.mipmap.j3);
                        }else if(imgLoginLoopInt == 2){
                            rel_loop.setBackgroundResource(R.mipmap.j4);
                        }else{
                            rel_loop.setVisibility(View.GONE);
                            // commit writes synchronously, so the flag is stored before the next
                            // onResume reads it.
                            preferences.edit().putBoolean("isLoginHomeLoop", true).commit();
                        }
                        imgLoginLoopInt ++ ;
                    }
                });
            }
        }else{
            // Same four-tap sequence as above with the x1 to x4 images and the isHomeLoop flag.
            boolean isFirst = preferences.getBoolean("isHomeLoop", false);
            if(isFirst){
                rel_loop.setVisibility(View.GONE);
            }else{
                rel_loop.setVisibility(View.VISIBLE);
                rel_loop.setBackgroundResource(R.mipmap.x1);
                rel_loop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(imgLoopInt == 0){
                            rel_loop.setBackgroundResource(R.mipmap.x2);
                        }else if(imgLoopInt == 1){
                            rel_loop.setBackgroundResource(R.mipmap.x3);
                        }else if(imgLoopInt == 2){
                            rel_loop.setBackgroundResource(R.mipmap.x4);
                        }else{
                            rel_loop.setVisibility(View.GONE);
                            // After this flag is saved the overlay never appears again for
                            // logged-out users.
                            preferences.edit().putBoolean("isHomeLoop", true).commit();

                            //设置完后默认占用自由陪练的接口
                            if (mSimulationTestFragment != null) {
                                // The guarded call only runs when the simulation test fragment
                                // already exists, i.e. tab 1 was shown while logged out.
                                mSimulationTestFragment.outsideLoadData();
                            }
                        }
                        imgLoopInt ++ ;
                    }
                });
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent instead of the launching
        // one.
        setIntent(intent);
        handlerIntent(intent);
        // Unlike onCreate, the schemeUrl extra is passed to JumpHelper without checking it first.
        jumpHelper.jumpUrl(intent.getStringExtra("schemeUrl"), "", false, null);
        intent.removeExtra("schemeUrl");
    }

    /**
     * Static, so it reflects whichever instance last passed onResume or onPause; true only between
     * those two calls.
     */
    public static boolean isForeground = false;

    /**
     * Asks the server whether a newer build exists for the local version and General.version_type,
     * then builds the matching dialog or falls back to the banner.
     */
    private void VersionUpdate() {
        // The loading dialog is closed by the network callbacks, by the offline branch and again
        // in onDestroy.
        showDialog("正在加载中...");
        String version = General.getVersion(context) ;
        if(version != null) {
            if (Util.CheckNetwork(context)) {
                com.solvero.exejia.api.Retrofit.getApiService().getVersionupdate(version, General.version_type).enqueue(new retrofit.Callback<VersionupdateModel>() {
                    @Override
                    public void onResponse(Response<VersionupdateModel> response, Retrofit retrofit) {
                        closeDialog();
                        // Non-200 responses are ignored apart from closing the loading dialog.
                        if (response.code() == 200) {
                            final VersionupdateModel model = response.body();
                            // With status 0 the update_type picks the dialog; any other status
                            // goes to refreshBannerList, so the banner only appears when no update
                            // dialog is built, and status 0 with a type other than 1 or 2 shows
                            // nothing.
                            if (model.getStatus() == 0) {
                                // Type 1 offers an update button and a later button, and its
                                // update button dismisses the dialog before downloading.
                                if (model.getData().getUpdate_type() == 1) {
                                    final CustomDialog.Builder builder = new CustomDialog.Builder(MainActivity.this,true);
                                    builder.setMessage(model.getData().getUpdate_content());
                                    builder.setTitle("版本更新");
                                    builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Both storage permissions must be granted before
                                            // downloading, because downLoadApk writes to the
                                            // external storage root.
                                            List<String> permissionList = new ArrayList<>();
                                            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);//允许程序写入外部存储，如SD卡上写文件
                                            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);//允许程序读取SD卡信息
                                            boolean hasPermission = XXPermissions.isGranted(context, permissionList);
                                            if(!hasPermission){
                                                // The XXPermissions request shows the system prompt;
                                                // the download starts from onGranted only when all
                                                // requested permissions came back granted.
                                                XXPermissions.with(context)
                                                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)//获取写入外部存储器权限
                                                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)//获取读取外部存储器权限
                                                        .request(new OnPermissionCallback() {
                                                            @Override
                                                            public void onGranted(List<String> permissions, boolean all) {
                                                                if (all) {
                                                                    downurl = model.getData().getNew_version_address();
                                                                    downLoadApk(downurl,model.getData().getUpdate_type());
                                                                } else {
                                                                    MyToast.showToast(context,"部分权限未正常授予，请在设置中打开此权限！");
                                                                }
                                                            }

                                                            @Override
                                                            public void onDenied(List<String> permissions, boolean never) {
                                                                MyToast.showToast(context,"暂未授权存储权限，请在设置中打开此权限！");
                                                            }
                                                        });
                                            }else{
                                                // Permissions already held: download straight away
                                                // with the URL from the response.
                                                downurl = model.getData().getNew_version_address();
                                                downLoadApk(downurl, model.getData().getUpdate_type());
                                            }
                                        }
                                    });
                                    closeDialog();
                                    builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.create().show();
                                } else if (model.getData().getUpdate_type() == 2) {
                                    final CustomDialog.Builder builder = new CustomDialog.Builder(MainActivity.this,true);
                                    builder.setMessage(model.getData().getUpdate_content());
                                    builder.setTitle("版本更新");
                                    builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            List<String> permissionList = new ArrayList<>();
                                            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);//允许程序写入外部存储，如SD卡上写文件
                                            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);//允许程序读取SD卡信息
                                            boolean hasPermission = XXPermissions.isGranted(context, permissionList);
                                            if(!hasPermission){
                                                XXPermissions.with(context)
                                                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)//获取写入外部存储器权限
                                                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)//获取读取外部存储器权限
                                                        .request(new OnPermissionCallback() {
                                                            @Override
                                                            public void onGranted(List<String> permissions, boolean all) {
                                                                if (all) {
                                                                    downurl = model.getData().getNew_version_address();
                                                                    downLoadApk(downurl,model.getData().getUpdate_type());
                                                                } else {
                                                                    MyToast.showToast(context,"部分权限未正常授予，请在设置中打开此权限！");
                                                                }
                                                            }

                                                            @Override
                                                            public void onDenied(List<String> permissions, boolean never) {
                                                                MyToast.showToast(context,"暂未授权存储权限，请在设置中打开此权限！");
                                                            }
                                                        });
                                            }else{
                                                downurl = model.getData().getNew_version_address();
                                                downLoadApk(downurl, model.getData().getUpdate_type());
                                            }
                                        }
                                    });
                                    builder.create().show();
                                }

                            } else {
                                // Reached only with status other than 0 and HTTP 200.
                                refreshBannerList();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Network failure just closes the loading dialog; no message is shown.
                        closeDialog();
                    }
                });

            } else {
                closeDialog();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Cleared again in onPause.
        isForeground = true;
        // Refreshes the first tab's label and icon in case the login state changed while another
        // screen was on top.
        initFirstBtn();
        if(current == 1){
            // Re-running tab 1 picks the fragment for the current login state, so logging in or
            // out swaps school zone and simulation test.
            initFragment(current, 0);
        }
        // Rereads the guide flags and reinstalls the overlay listener on each resume.
        initImgLoop();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    /**
     * Binds the bottom-bar views and registers this activity as the click listener of all four
     * cells.
     */
    private void init() {
        buttom_lin = (LinearLayout) findViewById(R.id.buttom_lin);
        r_lay_01 = (RelativeLayout) findViewById(R.id.r_lay_01);
        txt_01 = (TextView) this.findViewById(R.id.txt_01);
        img_01 = (ImageView) this.findViewById(R.id.img_01);
        // Called right after txt_01 and img_01 are bound, since it writes to both.
        initFirstBtn();
        r_lay_02 = (RelativeLayout) findViewById(R.id.r_lay_02);
        txt_02 = (TextView) this.findViewById(R.id.txt_02);
        img_02 = (ImageView) this.findViewById(R.id.img_02);
        r_lay_03 = (RelativeLayout) findViewById(R.id.r_lay_03);
        txt_03 = (TextView) this.findViewById(R.id.txt_03);
        img_03 = (ImageView) this.findViewById(R.id.img_03);
        r_lay_04 = (RelativeLayout) findViewById(R.id.r_lay_04);
        txt_04 = (TextView) this.findViewById(R.id.txt_04);
        img_04 = (ImageView) this.findViewById(R.id.img_04);
        r_lay_01.setOnClickListener(this);
        r_lay_02.setOnClickListener(this);
        r_lay_03.setOnClickListener(this);
        r_lay_04.setOnClickListener(this);
        // Measuring with UNSPECIFIED specs gives buttom_lin a measured size right after init,
        // before the first layout pass.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        buttom_lin.measure(w, h);
    }

    private void initFirstBtn() {
        // Only label and unselected icon change here; selected colors are set in initFragment.
        if (Util.vipLogin(MainActivity.this) == 1) {//是不是登录状态
            txt_01.setText("驾校专区");
            img_01.setImageResource(R.drawable.tabbarlist1);
        }else{
            txt_01.setText("报名学车");
            img_01.setImageResource(R.drawable.tabbarlist1_s);
        }
    }

    /**
     * 初始化fragment
     *
     * @param Type 初始化类别
     * @param pagetype 预约页的初始页
     */

    public Fragment initFragment(int Type,int pagetype) {
        // Builds one transaction: hide every known fragment, then add or show the one for Type,
        // then commit.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = null;
        // After the activity is recreated the restored fragments are found again by their tags.
        if (mDrivingSchoolZoneFragmen == null) {
            mDrivingSchoolZoneFragmen = (DrivingSchoolZoneFragment) fm.findFragmentByTag("DrivingSchoolZoneFragment");
        }
        if (mSimulationTestFragment == null) {
            mSimulationTestFragment = (SimulationTestFragment) fm.findFragmentByTag("SimulationTestFragment");
        }
        if (mAppointmentFragment == null) {
            mAppointmentFragment = (AppointmentFragment) fm.findFragmentByTag("AppointmentFragment");
        }
        if (mDiscoverFragment == null) {
            mDiscoverFragment = (DiscoverFragment) fm.findFragmentByTag("DiscoverFragment");
        }
        if (mPersonageFragment == null) {
            mPersonageFragment = (PersonageFragment) fm.findFragmentByTag("PersonageFragment");
        }
        // Hiding all first means only the fragment shown below stays visible.
        hideFragment(ft);
        switch (Type) {
            // No break: case 0 sets current to 1 and then runs case 1.
            case 0:// 首页（链接返回）即第一个标签
                current = 1;
            case 1:// 校园
                // Tab 1 holds one of two fragments depending on the login check, so both may exist
                // at once and be hidden together by hideFragment.
                if (Util.vipLogin(MainActivity.this) == 1) {//是不是登录状态
                    img_01.setImageResource(R.drawable.tabbarlist1ed);
                    txt_01.setTextColor(getResources().getColor(R.color.tabed));
                    //初始化校园
                    if (mDrivingSchoolZoneFragmen == null) {
                        mDrivingSchoolZoneFragmen = new DrivingSchoolZoneFragment();
                        ft.add(R.id.framelagout, mDrivingSchoolZoneFragmen, "DrivingSchoolZoneFragment");
                    } else {
                        ft.show(mDrivingSchoolZoneFragmen);
                    }
                    fragment = mDrivingSchoolZoneFragmen;
                } else {//未登录
                    img_01.setImageResource(R.drawable.tabbarlist1ed_s);
                    txt_01.setTextColor(getResources().getColor(R.color.tabed));
                    //初始化自由陪练
                    if (mSimulationTestFragment == null) {
                        mSimulationTestFragment = new SimulationTestFragment();
                        ft.add(R.id.framelagout, mSimulationTestFragment, "SimulationTestFragment");
                    } else {
                        ft.show(mSimulationTestFragment);
                    }
                    fragment = mSimulationTestFragment;
                }
                break;
            case 2://预约
                img_02.setImageResource(R.drawable.tabbarlist2ed);
                txt_02.setTextColor(getResources().getColor(R.color.tabed));
                // pagetype only reaches the appointment fragment when it is first created; an
                // existing one is shown with its earlier arguments.
                if (mAppointmentFragment == null) {
                    mAppointmentFragment = new AppointmentFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("page", pagetype);
                    mAppointmentFragment.setArguments(bundle);
                    ft.add(R.id.framelagout, mAppointmentFragment, "AppointmentFragment");
                } else {
                    ft.show(mAppointmentFragment);
                }
                fragment = mAppointmentFragment;
                break;
            case 3://发现
                img_03.setImageResource(R.drawable.tabbarlist3ed);
                txt_03.setTextColor(getResources().getColor(R.color.tabed));
                if (mDiscoverFragment == null) {
                    mDiscoverFragment = new DiscoverFragment();
                    ft.add(R.id.framelagout, mDiscoverFragment, "DiscoverFragment");

                } else {
                    ft.show(mDiscoverFragment);
                }
                fragment = mDiscoverFragment;
                break;
            // Personal tab.
            case 4:
                img_04.setImageResource(R.drawable.tabbarlist4ed);
                txt_04.setTextColor(getResources().getColor(R.color.tabed));
                if (mPersonageFragment == null) {
                    mPersonageFragment = new PersonageFragment();
                    ft.add(R.id.framelagout, mPersonageFragment, "PersonageFragment");
                } else {
                    ft.show(mPersonageFragment);
                }
                fragment = mPersonageFragment;
                break;
        }
        // commitAllowingStateLoss lets this run even after the activity state has been saved, e.g.
        // from network callbacks, at the cost that the change may be lost if the activity is
        // restored.
        ft.commitAllowingStateLoss();
        // For a Type outside 0 to 4 every fragment stays hidden and null is returned.
        return fragment;
    }

    /**
     * Null checks skip fragments not yet created or recovered.
     */
    private void hideFragment(FragmentTransaction ft) {
        if (mDrivingSchoolZoneFragmen != null) {
            ft.hide(mDrivingSchoolZoneFragmen);
        }
        if (mSimulationTestFragment != null) {
            ft.hide(mSimulationTestFragment);
        }
        if (mDiscoverFragment != null) {
            ft.hide(mDiscoverFragment);
        }
        if (mAppointmentFragment != null) {
            ft.hide(mAppointmentFragment);
        }
        if (mPersonageFragment != null) {
            ft.hide(mPersonageFragment);
        }
    }

    @Override
    public void onClick(View v) {
        // An unknown view id leaves i at 0; if another tab was selected, initFragment(0, ...) then
        // shows tab 1 and sets current back to 1.
        int i = 0;
        switch (v.getId()) {
            case R.id.r_lay_01:
                i = 1;
                break;

            case R.id.r_lay_02://预约
                i = 2;
                break;
            case R.id.r_lay_03://发现
                i = 3;
                break;
            case R.id.r_lay_04://个人
                i = 4;
                break;
            default:
                break;
        }
        // Tapping the selected tab does nothing, so fragments are not rebuilt or reshown.
        if (i != current) {
            current = i;
            // Resets every tab to unselected before initFragment highlights the new one.
            restartBotton();
            initFragment(current,0);
        }
    }


    /**
     * Puts all four tabs in the unselected look; tab 1's icon depends on the login state, the
     * others are fixed.
     */
    public void restartBotton() {
        if (Util.vipLogin(MainActivity.this) == 1) {//是不是登录状态
            img_01.setImageResource(R.drawable.tabbarlist1);
        }else{
            img_01.setImageResource(R.drawable.tabbarlist1_s);
        }
        img_02.setImageResource(R.drawable.tabbarlist2);
        img_03.setImageResource(R.drawable.tabbarlist3);
        img_04.setImageResource(R.drawable.tabbarlist4);
        txt_01.setTextColor(getResources().getColor(R.color.tablayout_txt_bg));
        txt_02.setTextColor(getResources().getColor(R.color.tablayout_txt_bg));
        txt_03.setTextColor(getResources().getColor(R.color.tablayout_txt_bg));
        txt_04.setTextColor(getResources().getColor(R.color.tablayout_txt_bg));
    }

    public int getCurrent() {
        return current;
    }

    /**
     * Only stores the value; the fragment and highlights change only through initFragment.
     */
    public void setCurrent(int current) {
        this.current = current;
    }

    /**
     * Shared between the download thread in downLoadApk and mHandler, which dismisses it on
     * failure.
     */
    private MyProgressDialog pd; // 进度条对话框
    /**
     * URL of the last update offered by VersionUpdate, set just before downLoadApk is called.
     */
    private String downurl = "";
    /**
     * Runs on the main thread, so the download thread posts what=1 here to show the error toast
     * and dismiss the dialog.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(context, "下载错误", Toast.LENGTH_SHORT).show();
                    pd.dismiss();
                    break;
            }
        }

        ;
    };
    /**
     * Guide step counters, one per guide, advanced by the overlay taps in initImgLoop.
     */
    private int imgLoopInt = 0 ;
    private int imgLoginLoopInt = 0 ;

    protected void downLoadApk(String downurl,int uptype) {
        // The file name is the last path segment, e.g. "a/b/app.apk" gives "app.apk".
        String apkFileName = downurl.substring(downurl.lastIndexOf("/") + 1);
        String tmpFile = apkFileName + ".tmp";
        final File apkFile = new File(Environment.getExternalStorageDirectory().getPath(), apkFileName);
        // An APK already saved under that name in the external storage root is installed directly,
        // with no new download.
        if(!apkFile.exists()){
            // Type 1 hands the download to UpdateService with its own notifications, and this
            // screen stays usable meanwhile.
            if(uptype == 1) {

                // 这个是非强制升级
                UpdateService.Builder.create(downurl).setStoreDir("").setIsSendBroadcast(true).setDownloadSuccessNotificationFlag(1).setDownloadErrorNotificationFlag(1)
                        .setIcoResId(R.drawable.exueejia_logo)
                        .setIcoSmallResId(R.drawable.record_00)
                        .build(this);
            }else if(uptype == 2){
                // Type 2 blocks the screen with a horizontal progress dialog that the back key
                // cannot cancel.
                pd = new MyProgressDialog(MainActivity.this);
                pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // 水平进度条
                pd.setMessage("正在下载更新");
                pd.setCancelable(false);
                pd.show();
                // The download runs off the main thread; DownLoadManager gets the dialog to report
                // progress.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            File file = DownLoadManager.getFileFromServer(downurl, pd,apkFileName);
                            // Waits 3000 ms after the download before starting the install.
                            sleep(3000);
                            installApk(file,uptype);
                            pd.dismiss(); // 结束掉进度条对话框
                        } catch (Exception e) {
                            // Any exception, from the download or the install, ends in mHandler's
                            // error toast on the main thread.
                            Message msg = new Message();
                            msg.what = 1;
                            mHandler.sendMessage(msg);
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        }else{
            // Existing file path, used for both update types.
            installApk(apkFile,uptype);
        }
    }

    /**
     * Opens the APK with the system installer through an ACTION_VIEW intent in a new task.
     */
    protected void installApk(File file, int updateType) {
        Intent intent = new Intent();
        //执行动作
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本大于等于7.0
            // The authority is the package name plus ".fileProvider" and must match the provider
            // declared in the manifest.
            String authority = context.getApplicationContext().getPackageName() + ".fileProvider";
            Uri apkUri = FileProvider.getUriForFile(context, authority, file);
            // 临时授予读取该 Uri 的权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The MIME type comes from the content resolver for the provider Uri.
            intent.setDataAndType(apkUri, context.getContentResolver().getType(apkUri));
        } else {
            // Older versions pass the file Uri directly with the MIME type from the extension.
            intent.setDataAndType(Uri.fromFile(file), getMIMEType(file));
        }

        try {
            // With no app to handle the intent, the exception is caught and a toast reports it.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up the MIME type by extension, e.g. "App.APK" gives "apk"; a name without a dot uses
     * the whole name, and MimeTypeMap returns null for unknown extensions.
     */
    public String getMIMEType(File f) {
        String type = "";
        String fName = f.getName();
        /* 取得扩展名 */
        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
        /* 按扩展名的类型决定MimeType */
        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
        return type;
    }

    @Override
    public void jump(Intent intent) {
        jumpActivityForLogin(intent);
    }

    @Override
    public void navigation(int index) {
        // index is one-based with an offset, e.g. 3 sets current to 2 and shows the appointment
        // tab.
        current = index - 1;
        restartBotton();
        initFragment(current,0);
    }

    @Override
    public Fragment toFragment(int type) {
        // Unlike navigation, this leaves current unchanged except for Type 0, which initFragment
        // sets to 1.
        restartBotton();
        return initFragment(type,0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches super.onKeyDown; exit() decides whether to close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isExit = false;

    /**
     * First back press arms the flag and shows a toast; a second press before the reset closes
     * every activity registered with CloseMe.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // exitmHandler clears isExit after 2000 ms, which sets the window for the second
            // press.
            exitmHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            CloseMe.getInstance().Close();
        }
    }

    /**
     * Its only job is to disarm the exit flag when the delayed message arrives.
     */
    Handler exitmHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog still open from VersionUpdate along with the activity.
        closeDialog();
    }

    @Override
    protected boolean isUpdateRootView() {
        return false;
    }


    /**
     * Booking entry point: logged-out users go to login, others go either to a first-booking
     * screen or straight to yueke.
     */
    public void yuekeMain() {
        // A vipLogin value of -1 opens the login screen built by invokeLoginIntent.
        if (Util.vipLogin(MainActivity.this) == -1)
        {
            Intent intent = invokeLoginIntent(true);
            startActivity(intent);
        } else {
            // loadTemp stays false unless every level of MyApplication.schoolZoneModel is non-null
            // and load_temp_page equals 1.
            boolean loadTemp = false ;
            SchoolZoneModel schoolZoneModel = MyApplication.schoolZoneModel;
            if (schoolZoneModel != null) {
                if (schoolZoneModel.getData() != null) {
                    if (schoolZoneModel.getData().getQuanxian() != null) {
                        if (schoolZoneModel.getData().getQuanxian().getLoad_temp_page() != null) {
                            if (schoolZoneModel.getData().getQuanxian().getLoad_temp_page() == 1) {
                                loadTemp = true ;
                            } else {
                                loadTemp = false ;
                            }
                        } else {
                            loadTemp = false ;
                        }
                    } else {
                        loadTemp = false ;
                    }
                } else {
                    loadTemp = false ;
                }
            } else {
                loadTemp = false ;
            }
            if (loadTemp) {
                Intent intent = new Intent(MainActivity.this, HoursubscribeFirstActivity.class);
                // the zone whose load_temp_page asked for it takes the result and goes on to book
                if (mDrivingSchoolZoneFragmen != null) {
                    mDrivingSchoolZoneFragmen.startActivityForResult(intent, DrivingSchoolZoneFragment.YUEKE_REQCODE);
                } else {
                    // Without that fragment the activity itself receives the result under the same
                    // request code.
                    startActivityForResult(intent, DrivingSchoolZoneFragment.YUEKE_REQCODE);
                }
                // Slide-in animation for the new screen while this one stays in place.
                MainActivity.this.overridePendingTransition(
                        R.anim.base_slide_right_in, R.anim.base_slide_remain);
            } else {
                yueke();
            }
        }
    }

    /**
     * Checks the student's schedule for today and opens the booking screen, the coach binding
     * screen or a message depending on the response status.
     */
    public void yueke() {
        // Today's date as eight digits, year then month then day, sent with the schedule request.
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        String datatime = sf.format(new Date(System.currentTimeMillis()));
        if (Util.CheckNetwork(this)) {
            int student_id = 0;
            if(MyApplication.student != null)
                student_id = MyApplication.student.getStudent_id();
            // With no student or a student id of 0 the method returns without any message.
            if(student_id == 0)
                return;
            com.solvero.exejia.api.Retrofit.getApiService().getShouSchedule(student_id,datatime).enqueue(new retrofit.Callback<HoursubscribeModel>() {
                @Override
                public void onResponse(Response<HoursubscribeModel> response, Retrofit retrofit) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            HoursubscribeModel model = response.body();
                            // Status 0 opens the booking screen; 99999 routes to coach binding;
                            // any other status shows the server's message.
                            if (model.getStatus() == 0) {
                                Intent intent = new Intent(context, HoursubscribeActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.base_slide_right_in,
                                        R.anim.base_slide_remain);
                            } else if (model.getStatus() == 99999) {
                                // Skips opening the binding screen if CloseMe reports it already
                                // open, so repeated calls do not stack copies.
                                boolean bindingcoachOpen = CloseMe.getInstance().QueryAcy("BindingcoachActivity");
                                if(!bindingcoachOpen) {
                                    MyToast.showToast(context, "绑定教练");
                                    Intent intent = new Intent(context, BindingcoachActivity.class);
                                    // The response is stashed in MyApplication for the binding
                                    // screen to read.
                                    MyApplication.hoursubscribeModel = model;
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.base_slide_right_in,
                                            R.anim.base_slide_remain);
                                }
                            } else {
                                MyToast.showToast(context, response.body().getMsg());
                            }
                        } else {
                            // HTTP 200 with an empty body shows the HTTP message instead.
                            MyToast.showToast(context, response.message());
                        }
                    } else {
                        MyToast.showToast(context, response.message());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Network failure shows a retry message.
                    MyToast.showToast(context, "网络请求失败，请稍后重试");
                }
            });
        } else {
            ToastUtils.show(this, "网络未连接，请联网后重试...");
        }
    }
    /**
     * SchemeListener callback returning this activity as context.
     */
    @Override
    public Context getCurrentContext() {
        return this;
    }

    /**
     * Fetches the banner list and shows its first entry in a dialog; needs network and a loaded
     * student, otherwise nothing happens.
     */
    private void refreshBannerList(){
        if (Util.CheckNetwork(this)) {
            if (MyApplication.student != null) {
                int vip_login = Util.vipLogin(MainActivity.this);
                // Banner type 14 is used unless vipLogin reports 1.
                int mBannerType = 14;
                if (vip_login == 1)
                    mBannerType = 25;   // 会员登录时的 banner 类型
                // The city passed to the request is the student's getAreaid_2 value.
                int city_id = MyApplication.student.getAreaid_2();
                com.solvero.exejia.api.Retrofit.getApiService()
                        .getBannerList(mBannerType, MyApplication.student.getStudent_id(), city_id, 0, 1)
                        .enqueue(new retrofit.Callback<BannerModel>() {
                            @Override
                            public void onResponse(Response<BannerModel> response, Retrofit retrofit) {
                                if (response.code() == 200) {
                                    BannerModel model = response.body();
                                    if (model != null) {
                                        if (model.getStatus() == 0) {
                                            if (model.getData() != null) {
                                                // Only the first item of the list is shown.
                                                if (model.getData() != null && model.getData().size() > 0) {
                                                    final BannerModel.DataBean dataBean = model.getData().get(0);
                                                    // An entry with a null or empty image shows no
                                                    // dialog.
                                                    if (dataBean.getImage() != null && !"".equals(dataBean.getImage())) {

                                                        // Dismissing the previous dialog first keeps at most
                                                        // one banner on screen.
                                                        if (dialog != null) {
                                                            dialog.dismiss();
                                                            dialog = null;
                                                        }

                                                        BannerDialog.Builder builder = new BannerDialog.Builder(MainActivity.this, true);
                                                        builder.setDataBean(dataBean);
                                                        dialog = builder.create();
                                                        dialog.show();

                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Failures are ignored without any message, so the banner simply does
                            // not appear.
                            @Override
                            public void onFailure(Throwable t) {
                            }
                        });
            }
        }
    }
}
