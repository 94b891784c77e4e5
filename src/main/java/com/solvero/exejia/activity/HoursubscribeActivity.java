/*
 * Shows a logged-in student's lesson schedule for a chosen day, with a calendar, a row of subject
 * tabs and a list of time slots for the selected subject, plus a top banner ad, a "next subject"
 * dialog and a questionnaire popup shown at most once every three days. onCreate wires the views
 * and sets the selected date to today. onResume then fetches the schedule, the banner and the
 * questionnaire check when the user is logged in. The fields dateys (yyyyMMdd), dateTime
 * (yyyy-MM-dd) and current_kemuId are shared by every schedule request and passed to the adapter.
 * Each successful schedule response goes through setHorizontype, which rebuilds the tabs and fills
 * the list, and a status of 99999 sends the user to BindingcoachActivity and closes this screen.
 */
package com.solvero.exejia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.HoursubscribeAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.AdThirdModel;
import com.solvero.exejia.model.BannerModel;
import com.solvero.exejia.model.BaseModels;
import com.solvero.exejia.model.ClassLessonModel;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.DiaochaModel;
import com.solvero.exejia.model.HoursubscribeModel;
import com.solvero.exejia.util.AdHelper;
import com.solvero.exejia.util.ImageHelper;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.SPUtils;
import com.solvero.exejia.util.SchoolHelper;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.OnCalendarClickListener;
import com.solvero.exejia.widget.ScheduleLayout;
import com.solvero.exejia.widget.ScheduleRecyclerView;
import com.solvero.exejia.widget.ScheduleState;
import com.solvero.exejia.widget.WeekBarView;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 工作时间表
 */
public class HoursubscribeActivity extends BaseActivity implements OnCalendarClickListener, View.OnClickListener {
    private TextView txt_month, txt_year;
    private ImageView updownImg;
    private RelativeLayout date_rel;
    private WeekBarView weekBerview;
    private ScheduleLayout slSchedule;
    private View typeClass;
    private RelativeLayout updownImg_rel;
    private LinearLayout horizon_list_type, hours_succeed_lin;
    /**
     * Month labels loaded from R.array.calendar_month. resetMainTitleDate indexes them by the
     * zero-based month and parses each one as an integer, so every entry must trim to a plain
     * number.
     */
    private String[] mMonthText;
    /**
     * student_id and school_id are copied from MyApplication.student on each logged-in onResume.
     * current_kemuId is the subject id sent to getScheduleNew; it stays 0 until setHorizontype or
     * a tab click sets it.
     */
    private int student_id, school_id, current_kemuId = 0;
    /**
     * dateys is the yyyyMMdd form of the selected date and is sent to the server. dateTime is the
     * same date as yyyy-MM-dd and is handed to the adapter. Both are set in InitialControl and
     * rewritten by resetMainTitleDate.
     */
    private String dateys, dateTime;
    private ScheduleRecyclerView rvScheduleList;
    private Context context;
    /**
     * txt_type_list and view_type_list are parallel: index i of each belongs to subject tab i. The
     * tab click listener walks both lists to grey out every tab before it highlights one.
     */
    private ArrayList<TextView> txt_type_list;
    private ArrayList<View> view_type_list;
    private HoursubscribeAdapter hoursubscribeAdapter;
    /**
     * is_complete stops ShouLoadData from overlapping itself: it becomes true when a request
     * starts and false on every completion path. isFirstload is true from onCreate until the first
     * logged-in onResume has run.
     */
    private boolean is_complete = false, isFirstload;
    private SharedPreferences preferences;
    private JumpHelper jumpHelper;
    private SchoolHelper schoolHelper;
    private List<BannerModel.DataBean> bannerList;

    //顶部广告
    private RelativeLayout banner_lin, banner_img_rel, banner_txt_rel, rightBtnRel;
    private ImageHelper imageHelper;
    private ImageView close1, banner_img, close2, closets;
    private TextView banner_txt;

    private int login_type;  //判断是否登录  0==未登录   1==已登录
    private Dialog floatDialog;
    private TextView no_signup_txt;  //未登录时显示的文字

    //弹框
    private Dialog mDialog;
    private TextView message, negativeButton, positiveButton;

    /**
     * Preference key holding the local-midnight timestamp of the last questionnaire check.
     */
    private static final String dateKey = "diaocha_date";
    /**
     * Three days in milliseconds: 1000*60*60*24*3 = 259,200,000, which still fits in an int before
     * it is widened to long.
     */
    private static final long times = 1000 * 60 * 60 * 24 * 3;
    private AdThirdModel.DataBean adBean = null; //加载广告

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context must be assigned before InitialControl, because initScheduleList builds the
        // layout manager and adapter with it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hoursubscribe);
        Util.setMiuiStatusBarDarkMode(this, false);
        CloseMe.getInstance().Add(this);
        context = this;
        isFirstload = true;
        jumpHelper = new JumpHelper(this);
        schoolHelper = new SchoolHelper(this);
        imageHelper = new ImageHelper(this);
        // The "sysinfo" preferences are read and written only by showFloatDialog, to throttle the
        // questionnaire.
        preferences = context.getSharedPreferences("sysinfo", Context.MODE_PRIVATE);
        InitialControl();
        AdHelper.requestInteractAd(this, null, 1, true);
    }


    @Override
    public void onResume() {
        super.onResume();
        // A vipLogin value of 1 means logged in. Any other value hides the schedule area and shows
        // the not-signed-in text, and nothing is requested.
        if (Util.vipLogin(context) == 1) {
            hours_succeed_lin.setVisibility(View.VISIBLE);
            no_signup_txt.setVisibility(View.GONE);
            student_id = MyApplication.student.getStudent_id();
            school_id = MyApplication.student.getSchool_id();
            // On the first resume only ShouLoadData runs, because isFirstload is still true. On
            // later resumes LoadData also runs with the current subject, and initScheduleList
            // installs a fresh adapter and empties the tab lists so the next response rebuilds
            // them from scratch.
            if (!is_complete) {
                ShouLoadData(true);
            }
            if (!isFirstload) {
                LoadData();
                initScheduleList();
            }
            refreshBannerList();
            // The popup check runs on every logged-in resume, but showFloatDialog itself limits
            // the network call to once per three days.
            showFloatDialog();
            isFirstload = false;
        } else {
            hours_succeed_lin.setVisibility(View.GONE);
            no_signup_txt.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 顶部刷新
     */
    private void refreshBannerList() {
        // Nothing is requested when offline or when no student is loaded, so the banner keeps
        // whatever visibility it had.
        if (Util.CheckNetwork(this)) {
            if (MyApplication.student != null) {
                int adFlowId = 30;
                int userId = MyApplication.student.getStudent_id();
                int areaId = MyApplication.student.getAreaid_2();
                int needAreaFromIP = 0;
                int needStudentPart = 1;
                Call<BannerModel> call = com.solvero.exejia.api.Retrofit.getApiService().getBannerList(
                        adFlowId,
                        userId,
                        areaId,
                        needAreaFromIP,
                        needStudentPart);
                call.enqueue(new Callback<BannerModel>() {
                    @Override
                    public void onResponse(Response<BannerModel> response, Retrofit retrofit) {
                        // The banner is hidden first and shown again only after a response with
                        // status 0 and a non-empty list, so a bad reply leaves it hidden.
                        banner_lin.setVisibility(View.GONE);
                        if (response.code() == 200) {
                            BannerModel bannerModel = response.body();
                            if (bannerModel != null && bannerModel.getStatus() == 0) {
                                if (bannerModel.getData() != null && bannerModel.getData() != null && bannerModel.getData().size() > 0) {
                                    bannerList = bannerModel.getData();
                                    //只展示第一张
                                    BannerModel.DataBean entity = bannerList.get(0);
                                    // A non-empty image URL selects the image variant; otherwise
                                    // the ad name is shown as text. Only one of the two inner
                                    // layouts is visible at a time.
                                    if (entity.getImage() != null && !"".equals(entity.getImage())) {
                                        //图片
                                        imageHelper.displayImage(entity.getImage(), banner_img, null);
                                        banner_txt_rel.setVisibility(View.GONE);
                                        banner_img_rel.setVisibility(View.VISIBLE);
                                    } else {
                                        //文字
                                        banner_txt.setText(entity.getAdName());
                                        banner_txt_rel.setVisibility(View.VISIBLE);
                                        banner_img_rel.setVisibility(View.GONE);
                                    }
                                    banner_lin.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        banner_lin.setVisibility(View.GONE);
                    }
                });
            }
        }
    }


    private void InitialControl() {
        rightBtnRel = (RelativeLayout) findViewById(R.id.rightBtnRel);
        // The stored flag defaults to 0. A value of 0 hides the next-subject button and 1 shows it
        // and attaches the click handler; any other value leaves the layout's own visibility and
        // no handler.
        int student_set_yueke = (int) SPUtils.get(this, "student_set_yueke", 0);
        if (student_set_yueke == 0) {
            rightBtnRel.setVisibility(View.GONE);
        } else if (student_set_yueke == 1) {
            rightBtnRel.setVisibility(View.VISIBLE);
            rightBtnRel.setOnClickListener(this);
        }

        banner_lin = (RelativeLayout) findViewById(R.id.banner_lin);
        banner_img_rel = (RelativeLayout) findViewById(R.id.banner_img_rel);
        close1 = (ImageView) findViewById(R.id.close1);
        banner_img = (ImageView) findViewById(R.id.banner_img);
        banner_txt_rel = (RelativeLayout) findViewById(R.id.banner_txt_rel);
        close2 = (ImageView) findViewById(R.id.close2);
        banner_txt = (TextView) findViewById(R.id.banner_txt);
        banner_img_rel.setOnClickListener(this);
        banner_txt_rel.setOnClickListener(this);
        close1.setOnClickListener(this);
        close2.setOnClickListener(this);

        updownImg_rel = (RelativeLayout) findViewById(R.id.updownImg_rel);
        updownImg = (ImageView) findViewById(R.id.updownImg);
        updownImg.setOnClickListener(this);
        slSchedule = (ScheduleLayout) findViewById(R.id.slSchedule);
        txt_month = (TextView) findViewById(R.id.txt_month);
        txt_year = (TextView) findViewById(R.id.txt_year);
        date_rel = (RelativeLayout) findViewById(R.id.date_rel);
        weekBerview = (WeekBarView) findViewById(R.id.weekBerview);
        findViewById(R.id.but_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseMe.getInstance().Remove(HoursubscribeActivity.this);
                HoursubscribeActivity.this.finish();
                HoursubscribeActivity.this.overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });
        //获取当前时间
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date(System.currentTimeMillis());
        dateys = format.format(date);
        String nian = format.format(date).substring(0, 4) + "";
        String yue = format.format(date).substring(4, 6);
        String ri = format.format(date).substring(6, 8);
        txt_year.setText(nian);
        txt_month.setText(yue + "");
        dateTime = nian + "-" + yue + "-" + ri;
        General.CurrentYears = Integer.parseInt(nian.trim());
        // General.CurrentMonth is stored zero-based, like java.util.Calendar and the month passed
        // to onClickDate: a month text of "03" becomes 2.
        General.CurrentMonth = Integer.parseInt(yue.trim()) - 1;
        General.CurrentDay = Integer.parseInt(ri.trim());
        slSchedule.setOnCalendarClickListener(this);
        // The calendar layout takes the up/down arrow so it can update that image itself when it
        // opens or closes.
        slSchedule.setUpDownButton(updownImg);
        mMonthText = getResources().getStringArray(R.array.calendar_month);

        no_signup_txt = (TextView) findViewById(R.id.no_signup_txt);
        hours_succeed_lin = (LinearLayout) findViewById(R.id.hours_succeed_lin);
        horizon_list_type = (LinearLayout) findViewById(R.id.horizon_list_type);
        initScheduleList();
    }

    /**
     * Called from InitialControl and again on later resumes. Each call replaces the adapter and
     * resets both tab lists, so any old rows disappear until new data arrives.
     */
    private void initScheduleList() {
        rvScheduleList = slSchedule.getSchedulerRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvScheduleList.setLayoutManager(layoutManager);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Change animations are turned off so that rebinding rows after a reload updates them in
        // place without a cross-fade.
        animator.setSupportsChangeAnimations(false);
        rvScheduleList.setItemAnimator(animator);
        hoursubscribeAdapter = new HoursubscribeAdapter(this);
        rvScheduleList.setAdapter(hoursubscribeAdapter);
        txt_type_list = new ArrayList<>();
        view_type_list = new ArrayList<>();
    }

    @Override
    public void onClickDate(int year, int month, int day, int flag) {
        ScheduleState scheduleState = slSchedule.getScheduleState();
        // Date events with flag 2 are ignored while the calendar is collapsed; every other
        // combination updates the title and the selected date.
        if (!(flag == 2 && scheduleState == ScheduleState.CLOSE)) {
            setCurrentSelectDate(year, month, day, flag);
        }
    }


    @Override
    public void onPageChange(int year, int month, int day, int weekOfYear) {

    }

    private void setCurrentSelectDate(int year, int month, int day, int flag) {
        resetMainTitleDate(year, month, day, flag);
    }


    /**
     * Rebuilds the title and both date strings from the calendar's values, and loads a new
     * schedule only when flag is 1. For example, month index 2 whose label is "3", with day 7,
     * gives MM "03" and DD "07", so dateys ends in "0307" and dateTime ends in "-03-07".
     */
    public void resetMainTitleDate(int year, int month, int day, int flag) {
        String nian = String.format(getString(R.string.calendar_year),
                year);
        // The day is formatted through the calendar_day string resource, then trimmed and parsed
        // back to an int, so that resource must produce a bare number.
        String ri = String.format(getString(R.string.calendar_day), day).trim();
        int ri_ = Integer.parseInt(ri);
        int yue_ = Integer.parseInt(mMonthText[month].trim());
        String yue = "" + yue_;
        txt_month.setText(yue);
        txt_year.setText(nian);
        String MM, DD;
        if (yue_ > 9) {
            MM = "" + yue_;
        } else {
            MM = "0" + yue_;
        }
        if (ri_ > 9) {
            DD = "" + ri_;
        } else {
            DD = "0" + ri_;
        }
        // dateys is built by plain concatenation, so the calendar_year resource must format to
        // digits only for the server date to stay in yyyyMMdd form.
        dateys = nian + MM + DD;
        dateTime = nian + "-" + MM + "-" + DD;
        // Only flag 1 commits the date to General and triggers LoadData; for other flags the
        // strings change but the schedule is not reloaded.
        if (flag == 1) {
            General.CurrentYears = year;
            General.CurrentMonth = month;
            General.CurrentDay = day;
            LoadData();
        }
    }

    @Override
    public void onClick(View v) {
        if (null != v) {
            if (v == updownImg) {
                slSchedule.onOpenCloseCalendarScroll();
            } else if (v == close1) {
                banner_img_rel.setVisibility(View.GONE);//关闭广告
            } else if (v == close2) {
                banner_txt_rel.setVisibility(View.GONE);//关闭广告
            } else if (v == banner_img_rel || v == banner_txt_rel) {
                if (null != bannerList && bannerList.size() > 0) {
                    String skipUrl_ = bannerList.get(0).getHtmlAddress();
                    if (null != skipUrl_ && !"".endsWith(skipUrl_)) {
                        Logger.e(skipUrl_);
                        // Takes everything after the first '=' in the address; with no '=' indexOf
                        // returns -1 and the whole address is used. An address ending in "=yueke"
                        // makes the click do nothing.
                        String urlParam = skipUrl_.substring(skipUrl_.indexOf("=") + 1, skipUrl_.length());
                        if (!"yueke".equals(urlParam)) {
                            // The visit and the module click are recorded before the jump, for any
                            // banner target other than "yueke".
                            Util.getVisitAds(bannerList.get(0).getId());
                            schoolHelper.addAdModuleClick(0, bannerList.get(0).getId(),
                                    bannerList.get(0).getAdName(),
                                    bannerList.get(0).getPositionId());
                            // A non-blank share_url makes the jump carry share title, subtitle and
                            // image, and makes login a requirement when is_login is 1. Otherwise
                            // the raw address is opened without a login requirement or share data.
                            if (bannerList.get(0).getShare_url() != null && !"".equals(bannerList.get(0).getShare_url().trim())) {
                                Bundle bundle = new Bundle();
                                bundle.putString(
                                        "share_url",
                                        bannerList.get(0).getShare_url());
                                bundle.putString(
                                        "share_title",
                                        bannerList.get(0).getAdName());
                                bundle.putString(
                                        "share_subtitle",
                                        bannerList.get(0).getAdDescription());
                                bundle.putString(
                                        "share_img",
                                        bannerList.get(0).getImage());
                                jumpHelper.jumpUrl(bannerList.get(0)
                                        .getHtmlAddress(), "", bannerList.get(0).getIs_login() == 1 ? true : false, bundle);
                            } else
                                jumpHelper.jumpUrl(skipUrl_, "", false, null);

                        }
                    }
                }
            } else if (v == rightBtnRel) {  //下一科目设置
                reqNextLesson();
            }
        }
    }


    /**
     * 获取下一科目 -- 数据获取
     */
    private void reqNextLesson() {
        // Runs only when online and a student is loaded. A status other than 0, or a missing data
        // list, is reported by toast and no dialog opens.
        if (Util.CheckNetwork(HoursubscribeActivity.this)) {
            if (MyApplication.student != null) {
                int studentId = MyApplication.student.getStudent_id();
                Call<ClassLessonModel> call = com.solvero.exejia.api.Retrofit.getApiService().getNextLessons(studentId);
                call.enqueue(new Callback<ClassLessonModel>() {
                    @Override
                    public void onFailure(Throwable t) {
                        MyToast.showToast(context, "请求失败，请稍后重试！");
                    }

                    @Override
                    public void onResponse(Response<ClassLessonModel> response, Retrofit retrofit) {
                        if (response.code() == 200) {
                            ClassLessonModel classLessonModel = response.body();
                            if (classLessonModel != null && classLessonModel.getStatus() == 0 && classLessonModel.getData() != null) {
                                showDialogNextKemu(classLessonModel);
                            } else {
                                MyToast.showToast(context, classLessonModel != null ? classLessonModel.getMsg() : "请求失败，请稍后重试！");
                            }
                        } else {
                            MyToast.showToast(context, response.message());
                        }
                    }
                });
            }
        }
    }


    /**
     * 获取下一科目 -- 展示弹窗界面
     */
    private void showDialogNextKemu(ClassLessonModel classLessonModel) {
        // firstBean stays null when the list is empty or the status is not 0. The positive button
        // then only closes the dialog instead of submitting a subject.
        ClassLessonModel.DataBean firstBean = null; //首个科目实体 -- 此处为取出的第一项
        StringBuffer stringBuffer = new StringBuffer();
        if (classLessonModel != null && classLessonModel.getStatus() == 0) {
            if (classLessonModel.getData() != null && classLessonModel.getData().size() > 0) {
                for (ClassLessonModel.DataBean dataBean : classLessonModel.getData()) {
                    // Each segment starts with "\n", and every branch below appends at least one,
                    // so the substring(1) at the end strips exactly the leading newline. Two
                    // lessons A and B give "A\nB".
                    stringBuffer.append("\n");
                    stringBuffer.append(dataBean.getLessonName());
                }
                firstBean = classLessonModel.getData().get(0);
            } else {
                stringBuffer.append("\n当前科目已经是您学习的最后一个科目哦！不要再学下一个科目咯！");
            }
        } else {
            // When the status is not 0, the server message is shown if present; otherwise a
            // generic retry text is shown.
            if (null != classLessonModel.getMsg() && !"".equals(classLessonModel.getMsg())) {
                stringBuffer.append("\n" + classLessonModel.getMsg());
            } else {
                stringBuffer.append("\n请稍后重试");
            }
        }

        // The dialog and its views are built once and reused on later calls, and the cancel and
        // close buttons always just dismiss it.
        if (mDialog == null) {
            mDialog = new Dialog(HoursubscribeActivity.this, R.style.my_dialog);
            View view = LayoutInflater.from(HoursubscribeActivity.this).inflate(R.layout.dialog_kemu, null);
            mDialog.setContentView(view);
            message = (TextView) view.findViewById(R.id.message);
            negativeButton = (TextView) view.findViewById(R.id.negativeButton);
            positiveButton = (TextView) view.findViewById(R.id.positiveButton);
            closets = (ImageView) view.findViewById(R.id.closets);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            });
            closets.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            });
            Window dialogWindow = mDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);  //居中
            mDialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = -20;

            lp.width = getResources().getDisplayMetrics().widthPixels;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.alpha = 9.0f;
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        }

        // 对dialog中弹窗的TextView进行操作
        final ClassLessonModel.DataBean dataBeanFirstRes = firstBean;
        // The positive listener is rebound on every call so that it captures the first lesson of
        // the latest response and not the one from when the dialog was built.
        positiveButton.setOnClickListener(new View.OnClickListener() { //将要学习
            @Override
            public void onClick(View v) {
                if (dataBeanFirstRes != null) {
                    nextLessonSubmit(dataBeanFirstRes.getKmId());
                } else {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            }
        });

        //数据填充
        message.setText(stringBuffer.toString().substring(1));
        mDialog.show();
    }


    /**
     * 提交下一科目
     */
    private void nextLessonSubmit(int kmId) {
        // Submits the chosen subject id. On success it reloads the schedule and closes the dialog;
        // on any failure the dialog stays open and a toast explains why.
        if (Util.CheckNetwork(this)) {
            if (MyApplication.student != null) {
                Call<BaseModels> call = com.solvero.exejia.api.Retrofit.getApiService().nextLessonSubmit(kmId);
                call.enqueue(new Callback<BaseModels>() {
                    @Override
                    public void onFailure(Throwable t) {
                        MyToast.showToast(context, "请求失败，请稍后重试！");
                    }

                    @Override
                    public void onResponse(Response<BaseModels> response, Retrofit retrofit) {
                        if (response.code() == 200) {
                            BaseModels baseModels = response.body();
                            // BaseModels reports its status as a string, so success is tested
                            // against "0" and not the number 0.
                            if (baseModels != null && "0".equals(baseModels.getStatus())) {
                                LoadData();   // 刷新工作时间表
                                if (mDialog != null) {
                                    mDialog.dismiss();
                                }
                            } else {
                                MyToast.showToast(context, baseModels != null ? baseModels.getMsg() : "请求失败，请稍后重试！");
                            }
                        } else {
                            MyToast.showToast(context, response.message());
                        }
                    }
                });
            }
        }
    }


    /**
     * Loads the schedule for dateys without a subject id and lets the server choose the subject.
     * isload true skips the loading dialog, which is how onResume calls it. Every path, including
     * no network, resets is_complete to false so the next resume can request again.
     */
    private void ShouLoadData(final boolean isload) {
        if (!is_complete) {
            is_complete = true;
            if (!isload) {
                showDialog("正在加载中...");
            }
            if (Util.CheckNetwork(context)) {
                Call<HoursubscribeModel> call = com.solvero.exejia.api.Retrofit.getApiService().getShouScheduleNew(student_id, dateys, 1);
                call.enqueue(new Callback<HoursubscribeModel>() {
                    @Override
                    public void onResponse(Response<HoursubscribeModel> response,
                                           Retrofit retrofit) {
                        if (response.code() == 200) {
                            if (!isload) {
                                closeDialog();
                            }
                            is_complete = false;
                            final HoursubscribeModel hoursubscribeModel = response.body();
                            if (hoursubscribeModel.getStatus() == 0) {
                                setHorizontype(hoursubscribeModel);
                            } else if (hoursubscribeModel.getStatus() == 99999) {
                                // The redirect is skipped if BindingcoachActivity is already
                                // registered in CloseMe, which avoids opening it twice. The
                                // response is handed over through MyApplication.hoursubscribeModel
                                // before the new screen starts.
                                if (!CloseMe.getInstance().QueryAcy("BindingcoachActivity")) {
                                    MyToast.showToast(context, "绑定教练");
                                    Intent intent = new Intent(context, BindingcoachActivity.class);
                                    MyApplication.hoursubscribeModel = hoursubscribeModel;
                                    startActivity(intent);
                                    CloseMe.getInstance().Remove(HoursubscribeActivity.this);
                                    finish();
                                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                                }
                            } else {
                                MyToast.showToast(context, hoursubscribeModel.getMsg());
                            }
                        } else {
                            if (!isload) {
                                closeDialog();
                            }
                            is_complete = false;
                            MyToast.showToast(context, "数据加载失败！");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (!isload) {
                            closeDialog();
                        }
                        is_complete = false;
                        MyToast.showToast(context, t.getMessage());
                    }
                });
            } else {
                if (!isload) {
                    closeDialog();
                }
                is_complete = false;
                MyToast.showToast(context, "网络链接失败，请检查网络！");
            }
        }
    }


    /**
     * Loads the schedule for dateys and current_kemuId. Every failure path clears the tabs and the
     * list, but only when tabs exist, then shows a toast; unlike ShouLoadData, it redirects on
     * 99999 without checking CloseMe first.
     */
    private void LoadData() {
        if (Util.CheckNetwork(context)) {
            Call<HoursubscribeModel> call = com.solvero.exejia.api.Retrofit.getApiService().getScheduleNew(student_id, dateys, current_kemuId, 1);
            call.enqueue(new Callback<HoursubscribeModel>() {
                @Override
                public void onResponse(Response<HoursubscribeModel> response,
                                       Retrofit retrofit) {
                    if (response.code() == 200) {
                        final HoursubscribeModel hoursubscribeModel = response.body();
                        if (hoursubscribeModel.getStatus() == 0) {
                            setHorizontype(hoursubscribeModel);
                        } else if (hoursubscribeModel.getStatus() == 99999) {
                            MyToast.showToast(context, "绑定教练");
                            Intent intent = new Intent(context, BindingcoachActivity.class);
                            MyApplication.hoursubscribeModel = hoursubscribeModel;
                            startActivity(intent);
                            CloseMe.getInstance().Remove(HoursubscribeActivity.this);
                            finish();
                            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                        } else {
                            if (txt_type_list.size() > 0) {
                                txt_type_list.clear();
                                view_type_list.clear();
                                horizon_list_type.removeAllViews();
                                hoursubscribeAdapter.clearGroup();
                            }
                            MyToast.showToast(context, hoursubscribeModel.getMsg());
                        }
                    } else {
                        if (txt_type_list.size() > 0) {
                            txt_type_list.clear();
                            view_type_list.clear();
                            horizon_list_type.removeAllViews();
                            hoursubscribeAdapter.clearGroup();
                        }
                        MyToast.showToast(context, "数据加载失败！");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (txt_type_list.size() > 0) {
                        txt_type_list.clear();
                        view_type_list.clear();
                        horizon_list_type.removeAllViews();
                        hoursubscribeAdapter.clearGroup();
                    }
                    MyToast.showToast(context, t.getMessage());
                }
            });
        } else {
            if (txt_type_list.size() > 0) {
                txt_type_list.clear();
                view_type_list.clear();
                horizon_list_type.removeAllViews();
                hoursubscribeAdapter.clearGroup();
            }
            MyToast.showToast(context, "网络链接失败，请检查网络！");
        }
    }

    /**
     * Rebuilds the subject tabs from the response and fills the list with the selected subject's
     * slots. If the server's selected id is 0, the first subject is used. For example, lesson ids
     * [5, 8] with selected id 8 give current_kemuId 8 and click_item 1.
     */
    @SuppressLint("InflateParams")
    private void setHorizontype(final HoursubscribeModel hoursubscribeModel) {
        // The tabs are cleared before the null check, so a response without a subject list leaves
        // no tabs while the adapter keeps its previous rows.
        txt_type_list.clear();
        view_type_list.clear();
        horizon_list_type.removeAllViews();
        if (null != hoursubscribeModel.getData().getClassTypeInfoList()) {
            // click_item is the index of the tab matching current_kemuId. It stays 0 when no
            // subject matches, so the first subject's slots are shown even though no tab is
            // highlighted.
            int click_item = 0;  //头部位置(科目)
            if (hoursubscribeModel.getData().getSelectedLessonId() == 0) {
                if (hoursubscribeModel.getData().getClassTypeInfoList().size() > 0) {
                    current_kemuId = hoursubscribeModel.getData().getClassTypeInfoList().get(0).getLesson_id();
                }
            } else {
                current_kemuId = hoursubscribeModel.getData().getSelectedLessonId();
            }
            for (int i = 0; i < hoursubscribeModel.getData().getClassTypeInfoList().size(); i++) {
                typeClass = LayoutInflater.from(context).inflate(
                        R.layout.onehorizontype_item, null);
                TextView txt_type = (TextView) typeClass
                        .findViewById(R.id.txt_type);
                txt_type.setText(hoursubscribeModel.getData().getClassTypeInfoList().get(i).getLesson_name());
                View view_type = typeClass
                        .findViewById(R.id.view_type);
                if (hoursubscribeModel.getData().getClassTypeInfoList().get(i).getLesson_id() == current_kemuId) {
                    view_type.setVisibility(View.VISIBLE);
                    txt_type.setTextColor(getResources().getColor(
                            R.color.notice_details_bg));
                    click_item = i;
                } else {
                    view_type.setVisibility(View.GONE);
                    txt_type.setTextColor(getResources().getColor(
                            R.color.type_txt_f));
                }
                txt_type_list.add(txt_type);
                view_type_list.add(view_type);
                horizon_list_type.addView(typeClass);
                // indexOf finds the tab that was just appended, so the listener gets index i,
                // which matches the position in getClassTypeInfoList.
                typeClass.setOnClickListener(new OnClassTypeClickListener(txt_type, view_type, hoursubscribeModel,
                        txt_type_list.indexOf(txt_type)));
            }

            if (hoursubscribeModel.getData().getClassTypeInfoList().size() > 0) {
                if (hoursubscribeModel.getData().getClassTypeInfoList().get(click_item).getScheduleList() != null && hoursubscribeModel.getData().getClassTypeInfoList().get(click_item).getScheduleList().size() > 0) {
                    for (int i = 0; i < hoursubscribeModel.getData().getClassTypeInfoList().get(click_item).getScheduleList().size(); i++) {
                        // Every slot's check flag is reset before the list is handed to the
                        // adapter, so no row appears selected after a reload.
                        hoursubscribeModel.getData().getClassTypeInfoList().get(click_item).getScheduleList().get(i).setCheck(false);
                    }
                    hoursubscribeAdapter
                            .addGroup(hoursubscribeModel.getData().getClassTypeInfoList().get(click_item).getScheduleList(),
                                    true, current_kemuId, dateTime, dateys, hoursubscribeModel.getData().getFreePayOrder(), hoursubscribeModel.getData().getShow_Corner());
                } else {
                    // An empty slot list clears the rows and shows a "no classes" toast, but the
                    // tabs stay visible.
                    if (null != hoursubscribeAdapter) {
                        hoursubscribeAdapter.clearGroup();
                        MyToast.showToast(context, "暂无排课");
                    }
                }

            } else {
                MyToast.showToast(context, "暂无排课");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning child activity reloads the schedule, whatever the request and result codes
        // are.
        LoadData();
    }

    /**
     * Click handler for one subject tab. It keeps the tab's own text and marker views, the
     * response they came from and the subject's index in that response.
     */
    private class OnClassTypeClickListener implements View.OnClickListener {

        TextView txt_type;
        View view_type;
        HoursubscribeModel hoursubscribeModel;
        int kemu_indxo;

        public OnClassTypeClickListener(TextView txt_type, View view_type,
                                        HoursubscribeModel hoursubscribeModel, int kemu_indxo) {
            this.txt_type = txt_type;
            this.view_type = view_type;
            this.hoursubscribeModel = hoursubscribeModel;
            this.kemu_indxo = kemu_indxo;
        }

        @Override
        public void onClick(View v) {
            // Every tab is first set back to the unselected colour with its marker hidden, and
            // then only the clicked tab is highlighted.
            for (int i = 0; i < txt_type_list.size(); i++) {
                txt_type_list.get(i).setTextColor(
                        getResources().getColor(R.color.type_txt_f));
                view_type_list.get(i).setVisibility(View.GONE);
            }
            txt_type.setTextColor(getResources().getColor(
                    R.color.notice_details_bg));
            view_type.setVisibility(View.VISIBLE);
            if (hoursubscribeModel.getData().getClassTypeInfoList().get(kemu_indxo)
                    .getScheduleList() != null
                    && hoursubscribeModel.getData().getClassTypeInfoList()
                    .get(kemu_indxo).getScheduleList().size() > 0) {
                List<HoursubscribeModel.DataBean.ClassTypeInfoListBean.ScheduleListBean> scheduleList = hoursubscribeModel
                        .getData().getClassTypeInfoList().get(kemu_indxo)
                        .getScheduleList();
                for (int i = 0; i < scheduleList.size(); i++) {
                    scheduleList.get(i).setCheck(false);
                }
                // current_kemuId changes only when the subject has slots. Clicking an empty
                // subject clears the list but keeps the previous id for later LoadData calls.
                current_kemuId = hoursubscribeModel.getData()
                        .getClassTypeInfoList().get(kemu_indxo).getLesson_id();
                hoursubscribeAdapter.addGroup(scheduleList, true,
                        current_kemuId, dateTime, dateys, hoursubscribeModel.getData().getFreePayOrder(), hoursubscribeModel.getData().getShow_Corner());
            } else {
                if (null != hoursubscribeAdapter) {
                    hoursubscribeAdapter.clearGroup();
                }
            }
        }
    }

    /**
     * Uses reflection to read a status-bar flag constant from the window extension class named in
     * the string and to call setExtraFlags(value, mask) on the window. darkmode true sets the flag
     * and false clears it under the same mask. Any reflective failure, such as the class not
     * existing on the device, is caught, and the method returns false.
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity,
                                                   boolean darkmode) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            Class<?> layoutParams = Class
                    .forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams
                    .getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class,
                    int.class);
            setExtraFlags.invoke(activity.getWindow(), darkmode ? darkModeFlag
                    : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public void onBackPressed() {
        super.onBackPressed();
        // Slides this screen out to the right after the default back handling finishes it.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    protected void onDestroy() {
        // The loading dialog is closed before super.onDestroy so it is not left attached to a
        // window that is being destroyed.
        closeDialog();
        super.onDestroy();
    }

    protected void onStop() {
        super.onStop();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key removes this activity from the CloseMe registry before finishing, so the
        // registry no longer lists this screen, and then the event still goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CloseMe.getInstance().Remove(this);
            this.finish();
            overridePendingTransition(0, R.anim.base_slide_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }


    private void showFloatDialog() {
        // Compares today's local midnight with the stored midnight of the last check. With nothing
        // stored, the default is 0, the difference is huge, and the check runs. After a check, the
        // next one happens on the third calendar day or later, when the difference reaches
        // 259,200,000 ms.
        long dateValue = preferences.getLong(dateKey, 0);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long currentLong = calendar.getTimeInMillis();
        long diff = currentLong - dateValue;
        if (diff >= times) {
            getIsQuestionnaire(currentLong);
            // The timestamp is saved as soon as the request is queued, so a failed or negative
            // reply still waits another three days before asking again.
            preferences.edit().putLong(dateKey, currentLong).commit();
        }
    }

    /**
     * 是否显示调查问卷
     */
    private void getIsQuestionnaire(final long currentLong) {
        if (Util.CheckNetwork(context)) {
            // A missing student is sent as id 0 and is not skipped.
            int studentId = MyApplication.student == null ? 0 : MyApplication.student.getStudent_id();
            Call<DiaochaModel> call = com.solvero.exejia.api.Retrofit.getApiService().getIsQuestionnaire(studentId);
            call.enqueue(new Callback<DiaochaModel>() {
                @Override
                public void onResponse(Response<DiaochaModel> response, Retrofit retrofit) {
                    if (response.code() == 200) {
                        DiaochaModel diaochaModel = response.body();
                        // The popup opens only when the reply has status 0 and its data says to
                        // jump; failures are ignored without any message.
                        if (diaochaModel != null && diaochaModel.getStatus() == 0) {
                            if (diaochaModel.getData().isJump()) {
                                popupFloatDialog(diaochaModel, currentLong);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                }
            });
        }
    }

    /**
     * 弹框
     *
     * @param diaochaModel
     */
    private void popupFloatDialog(final DiaochaModel diaochaModel, final long currentLong) {
        // The dialog and its listeners are built on the first call only. The listeners keep the
        // model and timestamp from that call, so later shows open the first questionnaire URL.
        if (floatDialog == null) {
            floatDialog = new Dialog(this, R.style.Dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_diaocha, null);
            view.findViewById(R.id.banner_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the questionnaire also closes the popup, the same way the close
                    // button does.
                    jumpHelper.jumpUrl(diaochaModel.getData().getUrl(), "", false, null);
                    closeFloatDialog(currentLong);
                }
            });
            view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeFloatDialog(currentLong);
                }
            });
            floatDialog.setContentView(view);
            floatDialog.setCanceledOnTouchOutside(false);
        }
        floatDialog.show();
    }

    /**
     * 关闭
     */
    private void closeFloatDialog(long currentLong) {
        // The dialog is only dismissed, not cleared, so popupFloatDialog can show the same
        // instance again.
        if (floatDialog != null) {
            floatDialog.dismiss();
        }
    }

}
