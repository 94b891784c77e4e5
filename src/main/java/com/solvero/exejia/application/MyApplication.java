/*
 * Sets up process-wide state when the app process starts: onCreate resets two flags in the
 * "system" preferences, opens the local database, fills static channel, OS-version, model and
 * version-name fields, configures the shared ImageLoader, rebuilds the logged-in student from
 * preferences and registers ParallaxHelper for every activity's lifecycle. Most results live in
 * public static fields that other classes read directly, so those fields hold their defaults until
 * onCreate has run. attachBaseContext runs before onCreate and installs MultiDex first.
 */
package com.solvero.exejia.application;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.webkit.WebView;

import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.HoursubscribeModel;
import com.solvero.exejia.model.LoginModel;
import com.solvero.exejia.model.SchoolZoneModel;
import com.solvero.exejia.util.SQLiteDatabaseHelper;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class MyApplication extends Application {
    /**
     * Default only; init() overwrites it on every start with the manifest meta-data value, which
     * is null if that key is absent.
     */
    public static String MARKET = "xconline";//渠道
    public static String VERSION_NAME;           //版本号
    public static String SYSVERSION = "";  //系统版本号
    public static String MODEL = "";              //设备型号
    public static String SCREEN = "";            //分辨率
    /**
     * Public and static, so the whole process shares it; restoreStudent fills it from preferences
     * at startup only if it is still null.
     */
    public static LoginModel.DataBean student;   //存储用户个人信息
    public static HoursubscribeModel hoursubscribeModel;//存储学时课数据
    public static SchoolZoneModel schoolZoneModel;
    private static final String TAG = MyApplication.class.getSimpleName();
    double lat;                                 //定位坐标-纬度
    double lng;                                 //定位坐标-经度
    String province;                            // 省
    String city;                                // 城市
    String district;                            // 区
    String street;                              // 街道
    public static String share_class_url;
    /**
     * Returns the instance that onCreate stores; it is null before onCreate runs.
     */
    public static MyApplication getApplication() {
        return mApplication;
    }

    public static MyApplication mApplication;

    public static long COUNT_DOWN_TIME;

    public static long getCountDownTime() {
        return COUNT_DOWN_TIME;
    }

    public static void setCountDownTime(long COUNT_DOWN_TIME) {
        MyApplication.COUNT_DOWN_TIME = COUNT_DOWN_TIME;
    }


    SharedPreferences systemPreferences;

    private Context mContext;
    private NotificationManager mManager;
    //  数据库
    private SQLiteDatabaseHelper sqLiteDatabaseHelper;
    //  数据库对象
    private SQLiteDatabase mDatabase;

    private static final int NOTIFICATION_FLAG = 0x1111;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;

        systemPreferences = getSharedPreferences("system", Context.MODE_PRIVATE);

        // Runs on every process start, so previous values of these keys are overwritten:
        // wrong_remind becomes true and isJumpLogin false. commit() writes synchronously, so both
        // are saved before startup continues.
        systemPreferences.edit().putBoolean("wrong_remind", true).commit();
        systemPreferences.edit().putBoolean("isJumpLogin", false).commit();

        //初始化数据库
        sqLiteDatabaseHelper = new SQLiteDatabaseHelper(this);
        mDatabase = sqLiteDatabaseHelper.openDatabase();
        // Fills the static MARKET, SYSVERSION, MODEL and VERSION_NAME fields, so it must run
        // before any code that reads them.
        init();
        
        // 初始化imageLoader
        initImageLoader(getApplicationContext());
        // Must stay below the assignment of systemPreferences, because restoreStudent reads from it.
        restoreStudent();

        //左滑返回
        registerActivityLifecycleCallbacks(ParallaxHelper.getInstance());

        // From Android P on, processes of one app may not share a WebView data directory, so any
        // process whose name differs from the package name gets its own suffix. The call has to
        // happen before that process creates a WebView; the main process keeps the default
        // directory.
        String packageName = getPackageName();
        String processName = getProcessName(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !packageName.equals(processName)) {
            // 设置每个不同进程的WebView的数据目录后缀都不一样
            WebView.setDataDirectorySuffix(processName);
        }
    }

    private void initShanyanSDK(Context context) {
    }

    /**
     * Finds the name of the current process by matching Process.myPid() against the running app
     * processes; returns null for a null context or when no pid matches.
     */
    private String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
            if (procInfo.pid == android.os.Process.myPid()) {
                return procInfo.processName;
            }
        }
        return null;
    }


    /**
     * Resets fontScale to 1.0 whenever resources are fetched, so text from these resources is not
     * scaled by the system font-size setting. Example: a user scale of 1.3 fails the != 1.0 test,
     * is set to 1.0 and applied through updateConfiguration; at 1.0 nothing changes.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }

        return resources;
    }

    private void init() {
        ApplicationInfo appInfo = null;
        PackageManager mPackageManager = getPackageManager();
        try {
            appInfo = mPackageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        MARKET = appInfo.metaData.getString("UMENG_CHANNEL");
        SYSVERSION = android.os.Build.VERSION.RELEASE;
        MODEL = android.os.Build.MODEL;
        VERSION_NAME = General.getVersion(getApplicationContext());
    }

    /**
     * Configures the global ImageLoader: three worker threads at priority 3, LIFO queueing so the
     * newest request loads first, one cached size per image in memory, and debug logging.
     * ImageLoader must be initialised before any display call.
     */
    private void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }


    /**
     * Rebuilds the student only when none is in memory, order_state is stored as 0 or more and
     * student_phone is non-empty. Example: on a fresh install order_state is missing, reads as -1,
     * fails the check and student stays null. Any other missing key falls back to 0 or an empty
     * string.
     */
    private void restoreStudent() {
        int order_state = systemPreferences.getInt("order_state", -1);
        if (student == null && order_state >= 0 && !"".equals(systemPreferences.getString("student_phone", ""))) {
            student = new LoginModel.DataBean();
            student.setAvailable_predeposit(systemPreferences.getFloat("available_predeposit", 0));
            student.setFreeze_predeposit(systemPreferences.getFloat("freeze_predeposit", 0));
            student.setIdentity_type(systemPreferences.getInt("identity_type", 0));
            student.setIdentity_value(systemPreferences.getString("identity_value", ""));
            student.setIp(systemPreferences.getString("ip", ""));
            student.setLast_login(systemPreferences.getLong("last_login", 0));
            student.setLogin_times(systemPreferences.getInt("login_times", 0));
            student.setStudent_id(systemPreferences.getInt("student_id", 0));
            student.setStudent_name(systemPreferences.getString("student_name", ""));
            student.setStudent_pwd(systemPreferences.getString("student_pwd", ""));
            student.setStudent_phone(systemPreferences.getString("student_phone", ""));
            student.setStudent_image_new(systemPreferences.getString("student_image_new", ""));
            student.setStudy_state(systemPreferences.getInt("study_state", 0));
            student.setSchool_id(systemPreferences.getInt("school_id", 0));
            student.setClass_id(systemPreferences.getInt("class_id", 0));
            student.setAuthxcid(systemPreferences.getString("authxcid", ""));
            student.setLoding_type(systemPreferences.getInt("loding_type", 0));
            student.setUploadPrefix(systemPreferences.getString("uploadPrefix", ""));
            // 区域id可能以float或int保存，float读取失败时改用int读取
            try {
                // getFloat throws ClassCastException when the key holds an int, which sends
                // control to the catch block; a stored 12.0f is cast to 12.
                student.setAreaid_1((int) systemPreferences.getFloat("areaid_1", 0));
                student.setAreaid_2((int) systemPreferences.getFloat("areaid_2", 0));
                student.setAreaid_3((int) systemPreferences.getFloat("areaid_3", 0));
            } catch (Exception e) {
                student.setAreaid_1(systemPreferences.getInt("areaid_1", 0));
                student.setAreaid_2(systemPreferences.getInt("areaid_2", 0));
                student.setAreaid_3(systemPreferences.getInt("areaid_3", 0));
            }


            student.setArea2_name(systemPreferences.getString("area2_name", ""));

            student.setOrder_sn(systemPreferences.getString("order_sn", ""));
            student.setSchool_image(systemPreferences.getString("school_image", ""));
            student.setSchool_name(systemPreferences.getString("school_name", ""));
            student.setStudent_salt(systemPreferences.getString("student_salt", ""));
            student.setTrue_name(systemPreferences.getString("true_name", ""));
            student.setUpdate_time(systemPreferences.getInt("update_time", 0));
            // Uses the value already read for the guard above, so the restored order_state is the
            // one that passed the >= 0 check.
            student.setOrder_state(order_state);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * MultiDex.install runs here, before onCreate, so classes in secondary dex files can be loaded
     * by everything onCreate touches; on runtimes with built-in multidex it does nothing.
     */
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    private void initADSDK() {
    }

}
