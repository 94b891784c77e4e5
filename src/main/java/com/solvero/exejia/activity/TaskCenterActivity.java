/*
 * Shows a points and task center: the user's avatar, name and point total above three expandable
 * task lists. onCreate binds views, sets up the QQ and WeChat share SDKs and reads cached avatar
 * data. initView then fills the header and wires list clicks, and initData downloads tasks, splits
 * them by classify_name, folds tasks sharing a nonzero property_id under one parent row and
 * attaches three adapters. A row's status button reaches onButtonClick or onChildButtonClick,
 * which claim the XSLB reward, open TaskIntroduceActivity, start sharing or follow a URL.
 * Successful claims, reported QQ shares and most resumes rerun getPoint and initData.
 */
package com.solvero.exejia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.BaseModel;
import com.solvero.exejia.model.BaseModels;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.GetScoreTotalModel;
import com.solvero.exejia.model.GetShopAdress;
import com.solvero.exejia.model.LoginModel;
import com.solvero.exejia.model.NewTaskListModel;
import com.solvero.exejia.model.ShareDataModel;
import com.solvero.exejia.model.TaskList;
import com.solvero.exejia.util.HTMLUtils;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.MyExpandableListView;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.ResponseBody;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * Hosts the task center screen. The ParallaxBack annotation with the PARALLAX layout has the
 * parallaxbacklayout library wrap the activity in a swipe-back layout, which onCreate then fetches
 * through ParallaxHelper and tunes. Most state lives in fields shared by the network callbacks,
 * the click listeners and the inner adapters. The row-model lists the adapters read are the same
 * objects that initData clears and refills, so adapters and listeners always look at the latest
 * load.
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class TaskCenterActivity extends BaseActivity {
    @Bind(R.id.but_finish) ImageButton butFinish;
    @Bind(R.id.myHeadImg) ImageView myHeadImg;
    @Bind(R.id.myNameTxt) TextView myNameTxt;
    @Bind(R.id.myGoImgbtm) ImageButton myGoImgbtm;
    @Bind(R.id.userLv) TextView userLv;
    /**
     * Shows myScore. initView writes it on every pass, and getPoint's callback writes it directly
     * once isfirst has turned false.
     */
    @Bind(R.id.mUserScore) TextView mUserScore;
    @Bind(R.id.task_goshop) Button taskGoshop;
    /**
     * Holds the groups for tasks whose classify_name is "新手任务" (new-user tasks) and is driven by
     * ExpandableAdapter over mNewTaskList. dailyListView and systemListView below do the same for
     * "日常任务" (daily tasks) and for every other classify_name.
     */
    @Bind(R.id.expandableListView) MyExpandableListView expandableListView;
    @Bind(R.id.dailyListView) MyExpandableListView dailyListView;
    @Bind(R.id.systemListView) MyExpandableListView systemListView;
    /**
     * Section headers for the three lists. initData sets each one GONE when its category produced
     * no rows after grouping.
     */
    @Bind(R.id.tv_newtask) TextView tvNewtask;
    @Bind(R.id.tv_dailytask) TextView tvDailytask;
    @Bind(R.id.tv_systemtask) TextView tvSystemtask;

    /**
     * Side length in pixels of the square thumbnail that shareToWeixin scales the app logo to
     * before encoding it into the WeChat message.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Display options shared by the avatar and every task or property image. They show a default
     * drawable while loading, for an empty URI and on failure, cache in memory and on disk, and
     * fade in over 300 ms.
     */
    private DisplayImageOptions options;
    /**
     * Rounded variant built in onCreate. The Handler passed to its builder reacts to a message
     * with what == 1 by displaying the file path carried in msg.obj in myHeadImg, using these same
     * options.
     */
    private DisplayImageOptions headerOptions;
    private NewTaskAdapter newTaskAdapter;
    /**
     * Private "system" preferences file. onCreate reads the cached avatar path "user_img" and its
     * timestamp "updateimg_time" from it, and initView checks again whether the timestamp key
     * exists.
     */
    private SharedPreferences sharedPreferences;
    private String user_img;
    private Dialog dialog;
    /**
     * Millisecond timestamp of the last avatar update. It stays 0 when the keys are missing, which
     * makes the three-minute freshness test in initView fail so the server image loads instead.
     */
    private long update_time;
    /**
     * Created in onCreate with this activity. It follows task app_url values that are not share
     * links, and the shop address returned by getShopAdress.
     */
    private JumpHelper jumpHelper;
    private LinearLayout footerview;
    /**
     * Row cap that NewTaskAdapter reports once mNewTask holds more than three tasks. addItemNums
     * overwrites it; for example, addItemNums(6) with eight tasks makes getCount return 6.
     */
    private int itemCount = 3;
    /**
     * Share SDK handles created in onCreate. mTencent drives shareToQQ, and iwxApi, once
     * registered with its app id, sends WeChat requests and answers isWXAppInstalled.
     */
    private Tencent mTencent;
    private IWXAPI iwxApi;
    /**
     * True from construction until the end of the first onResume. While it is true, getPoint
     * stores the score without touching mUserScore, and onResume skips its reload because onCreate
     * has just run initView and initData.
     */
    private boolean isfirst = true;
    private Context mContext;
    /**
     * Copied from MyApplication.student in onCreate and left at 0 when there is no student.
     * student_id goes to getTaskList, getNewGift and doShareTask; school_id goes to getShareData.
     */
    private int student_id;
    private int school_id;
    /**
     * Last share payload from getShareData. showShareDialog opens only after it is set, and both
     * share buttons read its data or its message.
     */
    private ShareDataModel shareDataModel;
    /**
     * Point total shown in mUserScore. It comes either from the "myScore" extra or from
     * getScoreTotal's total_jf.
     */
    private int myScore;
    /**
     * One listener instance receives the QQ share results. It is passed to mTencent.shareToQQ and
     * also handed to Tencent.onActivityResultData in onActivityResult.
     */
    private MyIUiListener mIUiListener;
    /**
     * Holds the most recent description dialog so that its button can dismiss it. showDetailDialog
     * replaces it on each call.
     */
    private Dialog mDetailDialog;
    /**
     * Set just before shareToQQ. The next onResume sees it, skips its reload once and clears it,
     * leaving the refresh to MyIUiListener after doShareTask succeeds.
     */
    private boolean qqshare=false;
    /**
     * Private and never assigned in this class. It therefore keeps its default 0, and every
     * MyIUiListener branch guarded by mRequestCode == 0 runs.
     */
    private int mRequestCode;


    /**
     * Row models per category, built by initData: one NewTaskListModel per group row, holding the
     * task shown and, for parent rows, its children. The three expandable adapters and the group
     * and child click listeners index these lists by position.
     */
    private List<NewTaskListModel> mNewTaskList = new ArrayList<>();
    private List<NewTaskListModel> mDailyTaskList = new ArrayList<>();
    private List<NewTaskListModel> mSystemTaskList = new ArrayList<>();
    /**
     * Raw task list from getTaskList. initData points this field at the response's own list, so
     * clearing it on the next load empties that earlier response list.
     */
    private List<TaskList.DataBean> mTaskList = new ArrayList<>();
    private List<TaskList.DataBean> mChildList = new ArrayList<>();
    private List<TaskList.DataBean> mParentList = new ArrayList<>();
    /**
     * Per-category working lists rebuilt by initData. mNewTask, mDailyTask and mSystemTask start
     * as every task in their category. They are then thinned by removing a task whenever a later
     * task shares its nonzero property_id. The matching Child lists gather the members of each
     * property group.
     */
    private List<TaskList.DataBean> mNewTask=new ArrayList<>();
    private List<TaskList.DataBean> mNewChildTask=new ArrayList<>();
    private List<TaskList.DataBean> mDailyTask=new ArrayList<>();
    private List<TaskList.DataBean> mDailyChildTask=new ArrayList<>();
    private List<TaskList.DataBean> mSystemTask=new ArrayList<>();
    private List<TaskList.DataBean> mSystemChildTask=new ArrayList<>();
    private LoginModel.DataBean mLoginModel;
    /**
     * Built by the no-argument constructor while the activity object is constructed, so it binds
     * to the main looper. A message with what == 0 makes newTaskAdapter redraw.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                newTaskAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * The setup order matters. setContentView must come before ButterKnife.bind. user_img,
     * update_time, the ids, myScore and both image option sets must exist before initView reads
     * them and before initData sends student_id.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pointtask);
        ButterKnife.bind(this);
        // Kept as a plain Context for the dialogs, toasts, inflaters and resources used inside
        // listeners and adapters, where this would refer to the inner object instead.
        mContext=this;
        mIUiListener = new MyIUiListener();
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        // registerApp runs with the same app id right after creation, so iwxApi is registered
        // before shareToWeixin sends its request.
        iwxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        iwxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Registers the activity with CloseMe. The back button and onDestroy remove it again.
        CloseMe.getInstance().Add(TaskCenterActivity.this);
        ParallaxBackLayout layout = ParallaxHelper.getParallaxBackLayout(this, true);
        layout.setEdgeMode(0);
        layout.setScrollThresHold(0.2f);

        jumpHelper = new JumpHelper(TaskCenterActivity.this);
        sharedPreferences = getSharedPreferences("system", Context.MODE_PRIVATE);
        // Both keys are required. With only one of them stored, user_img stays null and
        // update_time stays 0.
        if (sharedPreferences.contains("user_img") && sharedPreferences.contains("updateimg_time")) {
            user_img = sharedPreferences.getString("user_img", "");
            update_time = sharedPreferences.getLong("updateimg_time", 0L);
        }

        // Without a student, both ids stay 0 and the later requests send 0; initView also skips
        // the avatar and the name.
        if (MyApplication.student != null) {
            student_id = MyApplication.student.getStudent_id();
            school_id = MyApplication.student.getSchool_id();
        }
        // Any extras bundle is taken to carry a "myScore" Integer, and no score request is made.
        // Without extras, getPoint fetches the score, but because isfirst is still true its
        // callback only stores myScore. mUserScore therefore shows whatever value initView finds
        // when it runs.
        if (getIntent().getExtras() != null) {
            myScore = (Integer) getIntent().getExtras().get("myScore");
        } else {
            getPoint();
        }

        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default).showImageForEmptyUri(R.drawable.img_default).showImageOnFail(R.drawable.img_default).cacheInMemory(true).cacheOnDisk(true).displayer(new FadeInBitmapDisplayer(300)).build();

        headerOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default).showImageForEmptyUri(R.drawable.img_default).showImageOnFail(R.drawable.img_default).cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(300)).handler(new Handler() {
            @Override public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    String url = (String) msg.obj;
                    ImageLoader.getInstance().displayImage("file://" + url, myHeadImg, headerOptions);
                }
            }
        }).build();
        // initView runs first so that the header and click listeners exist before initData's
        // asynchronous callback attaches the adapters those listeners work with.
        initView();
        initData();
    }

    /**
     * Handles the status button of a standalone group row; i indexes mList. For an XSLB task,
     * state 0 asks the server for the gift, and any other state shows "已完成" (completed). For other
     * tasks, state 2 shows the same toast. A blank app_url opens TaskIntroduceActivity; otherwise
     * the text after the first "=" decides between share data and jumpHelper.
     */
    public void onButtonClick(int i, List<NewTaskListModel> mList) {
        if (mList.get(i).getDataBean().getRule_identity().equals("XSLB")) {
            if (mList.get(i).getDataBean().getComplete_state() == 0) {
                // Claims the XSLB reward for student_id. Status "0" refreshes both the point total
                // and the task list so the row turns to claimed, and status "1" shows the server
                // message. Any other status only logs, as do a failure and a null body, which logs
                // the HTTP code.
                com.solvero.exejia.api.Retrofit.getApiService().getNewGift(student_id).enqueue(new retrofit.Callback<BaseModels>() {
                    @Override public void onResponse(Response<BaseModels> response, Retrofit retrofit) {
                        if (response.body() == null) {
                            Logger.e("" + response.code());
                            return;
                        }
                        Logger.e(response.code() + response.body().getMsg());
                        if(response.body().getStatus().equals("0")){
                            getPoint();
                            initData();
                        }else if(response.body().getStatus().equals("1")){
                            MyToast.showToast(mContext,response.body().getMsg());
                        }
                    }

                    @Override public void onFailure(Throwable t) {
                        Logger.e("onFailure");
                    }
                });
            } else {
                MyToast.showToast(mContext,"已完成");
            }
        } else {
            if(mList.get(i).getDataBean().getComplete_state()==2){
                MyToast.showToast(mContext,"已完成");
                return;
            }
            // With a blank app_url, the task bean is handed to TaskIntroduceActivity under the
            // "taskbean" key, and a custom slide transition replaces the default one.
            if(mList.get(i).getDataBean().getApp_url().trim().equals("")){
                Intent intent=new Intent(mContext,TaskIntroduceActivity.class);
                intent.putExtra("taskbean",mList.get(i).getDataBean());
                startActivity(intent);
                overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);
            }else{
                // Keeps the text after the first "=". For "page?action=share", indexOf gives 11
                // and the suffix is "share". A URL without "=" gives indexOf -1, so substring(0)
                // keeps the whole URL.
                String app_url=mList.get(i).getDataBean().getApp_url().substring(mList.get(i).getDataBean().getApp_url().indexOf("=")+1,mList.get(i).getDataBean().getApp_url().length());
                if("share".equals(app_url)){
                    getShareData();
                }else{
                    // Anything other than "share" passes the full app_url, not the suffix, to
                    // jumpHelper.
                    jumpHelper.jumpUrl(mList.get(i).getDataBean().getApp_url(),"",false,null);
                }
            }
        }
    }
    /**
     * Applies the same rules as onButtonClick to a row inside an expanded group, except that the
     * list holds the task beans themselves. The parameter shadows the mChildList field of the same
     * name, so every read here uses the list passed in.
     */
    public void onChildButtonClick(int i,List<TaskList.DataBean> mChildList){
        if (mChildList.get(i).getRule_identity().equals("XSLB")) {
            if (mChildList.get(i).getComplete_state() == 0) {
                // The callback refreshes through the activity's fields rather than the list passed
                // in, because initData rebuilds every row model and attaches new adapters.
                com.solvero.exejia.api.Retrofit.getApiService().getNewGift(student_id).enqueue(new retrofit.Callback<BaseModels>() {
                    @Override public void onResponse(Response<BaseModels> response, Retrofit retrofit) {
                        if (response.body() == null) {
                            Logger.e("" + response.code());
                            return;
                        }
                        Logger.e(response.code() + response.body().getMsg());
                        if(response.body().getStatus().equals("0")){
                            getPoint();
                            initData();
                        }else if(response.body().getStatus().equals("1")){
                            MyToast.showToast(mContext,response.body().getMsg());
                        }
                    }

                    @Override public void onFailure(Throwable t) {
                        Logger.e("onFailure");
                    }
                });
            } else {
                MyToast.showToast(mContext,"已完成");
            }
        } else {
            // State 2 is the only finished state for ordinary tasks, whereas XSLB tasks above
            // treat any nonzero state as done.
            if(mChildList.get(i).getComplete_state()==2){
                MyToast.showToast(mContext,"已完成");
                return;
            }
            if(mChildList.get(i).getApp_url().trim().equals("")){
                Intent intent=new Intent(mContext,TaskIntroduceActivity.class);
                // putExtra accepts the bean directly, so TaskList.DataBean is Serializable or
                // Parcelable. onButtonClick passes the same type through getDataBean().
                intent.putExtra("taskbean",mChildList.get(i));
                startActivity(intent);
                overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);
            }else {
                // For example, "x=share" yields "share" and starts getShareData, while "x=y=z"
                // yields "y=z" because only the first "=" splits the URL.
                String app_url=mChildList.get(i).getApp_url().substring(mChildList.get(i).getApp_url().indexOf("=")+1,mChildList.get(i).getApp_url().length());
                if("share".equals(app_url)){
                    getShareData();
                }else{
                    jumpHelper.jumpUrl(mChildList.get(i).getApp_url(),"",false,null);
                }
            }
        }
    }

    /**
     * Fetches the point total with an empty argument. It stores total_jf in myScore whenever the
     * HTTP code is 200 and data is present. It writes mUserScore only after the first onResume;
     * before that, initView shows the score.
     */
    private void getPoint() {
        com.solvero.exejia.api.Retrofit.getApiService().getScoreTotal("").enqueue(new retrofit.Callback<GetScoreTotalModel>() {
            @Override public void onResponse(final Response<GetScoreTotalModel> response, Retrofit retrofit) {
                if (response.code() == 200 && response.body().getData() != null) {
                    Logger.e("" + response.body().getData().getTotal_jf());
                    myScore = response.body().getData().getTotal_jf();
                    if (!isfirst) {
                        // runOnUiThread keeps the label update on the main thread whichever thread
                        // delivers the callback. It rereads total_jf from the final response
                        // captured above.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mUserScore.setText(String.valueOf(response.body().getData().getTotal_jf()));
                            }
                        });
                    }
                }
            }

            // Failures only log, so myScore keeps its last value.
            @Override public void onFailure(Throwable t) {
                Logger.e("onFailure");
            }
        });
    }

    /**
     * Downloads the task list for student_id and rebuilds every row model. On a 200 response it
     * resets the working lists, splits tasks into three categories and pairs tasks that share a
     * nonzero property_id. It then removes repeats, wraps each remaining task into a
     * NewTaskListModel, hides empty section headers and attaches new adapters. Other HTTP codes
     * and failures leave the current rows in place.
     */
    private void initData() {
        com.solvero.exejia.api.Retrofit.getApiService().getTaskList(student_id).enqueue(new retrofit.Callback<TaskList>() {
            @Override public void onResponse(Response<TaskList> response, Retrofit retrofit) {
                if (response.code() == 200) {
                    // When the new response carries tasks, the previous list is emptied before the
                    // field is pointed at the new one. A null body or null data skips both steps,
                    // so the old tasks are regrouped as they were.
                    if(mTaskList.size()!=0&&response.body()!=null&&response.body().getData()!=null&&response.body().getData().size()!=0){
                        mTaskList.clear();
                    }
                    if (response.body() != null && response.body().getData() != null) {
                        mTaskList = response.body().getData();
                    }
                    // Every derived list is emptied before regrouping, since initData runs again
                    // on resume, after a reward claim and after a share. Without this, each call
                    // would append duplicate rows.
                    if(mNewTask.size()!=0){
                        mNewTask.clear();
                    }
                    if(mNewChildTask.size()!=0){
                        mNewChildTask.clear();
                    }
                    if(mDailyTask.size()!=0){
                        mDailyTask.clear();
                    }if(mDailyChildTask.size()!=0){
                        mDailyChildTask.clear();
                    }
                    if(mSystemTask.size()!=0){
                        mSystemTask.clear();
                    }
                    if(mSystemChildTask.size()!=0){
                        mSystemChildTask.clear();
                    }
                    if(mNewTaskList.size()!=0){
                        mNewTaskList.clear();
                    }
                    if(mDailyTaskList.size()!=0){
                        mDailyTaskList.clear();
                    }
                    if(mSystemTaskList.size()!=0){
                        mSystemTaskList.clear();
                    }
                    // Splits tasks by classify_name, keeping server order within each category:
                    // "新手任务" (new-user tasks) go to mNewTask, "日常任务" (daily tasks) go to
                    // mDailyTask, and every other name goes to mSystemTask.
                    for(int i=0;i<mTaskList.size();i++){//将任务分组
                        if(mTaskList.get(i).getClassify_name().equals("新手任务")){
                            mNewTask.add(mTaskList.get(i));
                        }else if(mTaskList.get(i).getClassify_name().equals("日常任务")){
                            mDailyTask.add(mTaskList.get(i));
                        }else{
                            mSystemTask.add(mTaskList.get(i));
                        }
                    }
                    // For each task i, scans later tasks from the end; a task with null or 0
                    // property_id never pairs. The first match adds both i and j, and later
                    // matches add j alone. Example with ids 5,7,5,5 at positions 0 to 3: i=0 adds
                    // t0 and t3, then t2; i=2 adds t2 and t3. The result is t0,t3,t2,t2,t3, with
                    // repeats that the name pass below trims.
                    for(int i=0;i<mNewTask.size();i++){//将任务子类分组
                        int matchCount=0;
                        for(int j=mNewTask.size()-1;j>i;j--) {
                            if(mNewTask.get(i).getProperty_id()==null||mNewTask.get(i).getProperty_id()==0){
                                continue;
                            }
                            if (mNewTask.get(i).getProperty_id().equals(mNewTask.get(j).getProperty_id())){
                                matchCount++;
                                if(matchCount==1){
                                    mNewChildTask.add(mNewTask.get(i));
                                    mNewChildTask.add(mNewTask.get(j));
                                }else{
                                    mNewChildTask.add(mNewTask.get(j));
                                }
                            }
                        }
                    }
                    // Same pairing for daily tasks. The null test must run before the == 0 test,
                    // because property_id is a boxed Integer and comparing a null one with 0 would
                    // unbox it and throw.
                    for(int i=0;i<mDailyTask.size();i++) {//将日常任务子类分组
                        int matchCount=0;
                        for (int j = mDailyTask.size() - 1; j > i; j--) {
                            if (mDailyTask.get(i).getProperty_id()==null||mDailyTask.get(i).getProperty_id()==0){
                                continue;
                            }
                            if (mDailyTask.get(i).getProperty_id().equals(mDailyTask.get(j).getProperty_id())) {
                                matchCount++;
                                if(matchCount==1){
                                    mDailyChildTask.add(mDailyTask.get(i));
                                    mDailyChildTask.add(mDailyTask.get(j));
                                }else{
                                    mDailyChildTask.add(mDailyTask.get(j));
                                }
                            }
                        }
                    }
                    // Same pairing for the remaining tasks. Each category scans only its own list,
                    // so tasks with equal property_id in different categories are never joined.
                    for(int i=0;i<mSystemTask.size();i++){//将系统任务子类分组
                        int matchCount=0;
                        for(int j=mSystemTask.size()-1;j>i;j--){
                            if(mSystemTask.get(i).getProperty_id()==null||mSystemTask.get(i).getProperty_id()==0){
                                continue;
                            }
                            if(mSystemTask.get(i).getProperty_id().equals(mSystemTask.get(j).getProperty_id())){
                                matchCount++;
                                if(matchCount==1){
                                    mSystemChildTask.add(mSystemTask.get(i));
                                    mSystemChildTask.add(mSystemTask.get(j));
                                }else{
                                    mSystemChildTask.add(mSystemTask.get(j));
                                }
                            }
                        }
                    }
                    // Drops repeated children by task_name: for each i, every later entry with the
                    // same name removes entry i. Continuing the example with distinct names,
                    // t0,t3,t2,t2,t3 becomes t0,t2,t3. At i=1 the first t3 is removed, and then
                    // the t2 that shifts into position 1 matches the later t2 and is removed too.
                    for(int i=0;i<mNewChildTask.size();i++){
                        for(int j=mNewChildTask.size()-1;j>i;j--){
                            if(mNewChildTask.get(i).getTask_name().equals(mNewChildTask.get(j).getTask_name())){
                                mNewChildTask.remove(i);
                            }
                        }
                    }
                    // Same name pass over the daily children. It calls equals on each name, so
                    // every child needs a non-null task_name.
                    for(int i=0;i<mDailyChildTask.size();i++){
                        for(int j=mDailyChildTask.size()-1;j>i;j--){
                            if(mDailyChildTask.get(i).getTask_name().equals(mDailyChildTask.get(j).getTask_name())){
                                mDailyChildTask.remove(i);
                            }
                        }
                    }
                    // Same name pass over the remaining children. A removal at i shifts later
                    // entries left, so the inner loop keeps comparing the new occupant of i with
                    // the entries still after it.
                    for(int i=0;i<mSystemChildTask.size();i++){
                        for(int j=mSystemChildTask.size()-1;j>i;j--){
                            if(mSystemChildTask.get(i).getTask_name().equals(mSystemChildTask.get(j).getTask_name())){
                                mSystemChildTask.remove(i);
                            }
                        }
                    }
                    // Thins the parent list: each task that a later task matches on a nonzero
                    // property_id is removed. With ids 5,7,5,5, the list t0..t3 becomes t1,t3, as
                    // t0 and then t2 fall away. That leaves t3 as the task whose property name and
                    // image the group row will show.
                    for(int i=0;i<mNewTask.size();i++){
                        for(int j=mNewTask.size()-1;j>i;j--) {
                            if(mNewTask.get(i).getProperty_id()==null||mNewTask.get(i).getProperty_id()==0){
                                continue;
                            }
                            if (mNewTask.get(i).getProperty_id().equals(mNewTask.get(j).getProperty_id())){
                                mNewTask.remove(i);
                            }
                        }
                    }
                    // Same thinning for daily tasks. Tasks with a null or 0 property_id are never
                    // removed here.
                    for(int i=0;i<mDailyTask.size();i++){
                        for(int j=mDailyTask.size()-1;j>i;j--) {
                            if(mDailyTask.get(i).getProperty_id()==null||mDailyTask.get(i).getProperty_id()==0){
                                continue;
                            }
                            if (mDailyTask.get(i).getProperty_id().equals(mDailyTask.get(j).getProperty_id())){
                                mDailyTask.remove(i);
                            }
                        }
                    }
                    // Same thinning for the remaining tasks. After a removal, later tasks shift
                    // left while j keeps counting down, so matches are only sought among positions
                    // still above i.
                    for(int i=0;i<mSystemTask.size();i++){
                        for(int j=mSystemTask.size()-1;j>i;j--) {
                            if(mSystemTask.get(i).getProperty_id()==null||mSystemTask.get(i).getProperty_id()==0){
                                continue;
                            }
                            if (mSystemTask.get(i).getProperty_id().equals(mSystemTask.get(j).getProperty_id())){
                                mSystemTask.remove(i);
                            }
                        }
                    }
                    // Wraps each remaining task in a row model and collects the children whose
                    // property_id equals the task's. The flags set inside the loop are overwritten
                    // afterwards: a nonempty child list makes the row a parent, otherwise isparent
                    // is false and the list is null. In the example, t1 (id 7) becomes a
                    // standalone row and t3 becomes a parent with children t0, t2 and t3.
                    for(int i=0;i<mNewTask.size();i++){
                        NewTaskListModel Model=new NewTaskListModel();
                        Model.setDataBean(mNewTask.get(i));
                        List<TaskList.DataBean> list=new ArrayList<TaskList.DataBean>();
                        for(int j=0;j<mNewChildTask.size();j++){
                            // Children come only from tasks with a nonzero id, so calling equals
                            // on a child's property_id never meets null.
                            if(mNewChildTask.get(j).getProperty_id().equals(mNewTask.get(i).getProperty_id())){
                                list.add(mNewChildTask.get(j));
                            }else{
                                Model.setIsparent(false);
                                Model.setDataBeanList(null);
                            }
                        }
                        if(list.size()!=0){
                            Model.setDataBeanList(list);
                            Model.setIsparent(true);
                        }else{
                            Model.setIsparent(false);
                            Model.setDataBeanList(null);
                        }
                        mNewTaskList.add(Model);
                    }
                    // Same wrapping for daily tasks into mDailyTaskList, which DailyAdapter and
                    // the daily click listeners read.
                    for(int i=0;i<mDailyTask.size();i++){
                        NewTaskListModel Model=new NewTaskListModel();
                        Model.setDataBean(mDailyTask.get(i));
                        List<TaskList.DataBean> list=new ArrayList<TaskList.DataBean>();
                        for(int j=0;j<mDailyChildTask.size();j++){
                            if(mDailyChildTask.get(j).getProperty_id().equals(mDailyTask.get(i).getProperty_id())){
                                list.add(mDailyChildTask.get(j));
                            }else{
                                Model.setIsparent(false);
                                Model.setDataBeanList(null);
                            }
                        }
                        if(list.size()!=0){
                            Model.setDataBeanList(list);
                            Model.setIsparent(true);
                        }else{
                            Model.setIsparent(false);
                            Model.setDataBeanList(null);
                        }
                        mDailyTaskList.add(Model);
                    }
                    // Same wrapping for the remaining tasks into mSystemTaskList, which
                    // SystemAdapter and the system click listeners read.
                    for(int i=0;i<mSystemTask.size();i++){
                        NewTaskListModel Model=new NewTaskListModel();
                        Model.setDataBean(mSystemTask.get(i));
                        List<TaskList.DataBean> list=new ArrayList<TaskList.DataBean>();
                        for(int j=0;j<mSystemChildTask.size();j++){
                            if(mSystemChildTask.get(j).getProperty_id().equals(mSystemTask.get(i).getProperty_id())){
                                list.add(mSystemChildTask.get(j));
                            }else{
                                Model.setIsparent(false);
                                Model.setDataBeanList(null);
                            }
                        }
                        if(list.size()!=0){
                            Model.setDataBeanList(list);
                            Model.setIsparent(true);
                        }else{
                            Model.setIsparent(false);
                            Model.setDataBeanList(null);
                        }
                        mSystemTaskList.add(Model);
                    }
                    if(mNewTaskList.size()==0){
                        tvNewtask.setVisibility(View.GONE);
                    }
                    if(mDailyTaskList.size()==0){
                        tvDailytask.setVisibility(View.GONE);
                    }
                    if(mSystemTaskList.size()==0){
                        tvSystemtask.setVisibility(View.GONE);
                    }
                    // Debug logging only. It logs the sizes of the new-user lists and daily tasks,
                    // then each daily row's property_id and task name, followed by those of its
                    // children.
                    Logger.e(mNewChildTask.size()+"***"+mNewTaskList.size()+"***"+mDailyTask.size()+"***"+mDailyChildTask.size());
                    for(int i=0;i<mDailyTaskList.size();i++){
                        Logger.e(mDailyTaskList.get(i).getDataBean().getProperty_id()+"***"+mDailyTaskList.get(i).getDataBean().getTask_name());
                        if(mDailyTaskList.get(i).getDataBeanList()!=null&&mDailyTaskList.get(i).getDataBeanList().size()!=0){
                            for(int j=0;j<mDailyTaskList.get(i).getDataBeanList().size();j++){
                                Logger.e(mDailyTaskList.get(i).getDataBeanList().get(j).getProperty_id()+"***"+mDailyTaskList.get(i).getDataBeanList().get(j).getTask_name());
                            }
                        }
                    }
                    // New adapters are attached on every successful load instead of notifying the
                    // old ones. The click listeners from initView read the same list fields, so
                    // they see the rebuilt rows.
                    ExpandableAdapter expandableAdapter=new ExpandableAdapter();
                    expandableListView.setAdapter(expandableAdapter);
                    DailyAdapter dailyAdapter=new DailyAdapter();
                    dailyListView.setAdapter(dailyAdapter);
                    SystemAdapter systemAdapter=new SystemAdapter();
                    systemListView.setAdapter(systemAdapter);
                }
            }
            // A failed request only logs, so the lists and adapters from the previous load stay on
            // screen.
            @Override public void onFailure(Throwable t) {
                Logger.e("onFailure");
            }
        });
    }
    /**
     * Fills the header and installs the click listeners; onCreate and later resumes call it. With
     * a student present, the avatar comes from the local file when updateimg_time is stored and at
     * most 180000 ms (three minutes) old, e.g. saved 120000 ms ago. Otherwise it comes from
     * student_image_new, e.g. when saved 200000 ms ago.
     */
    private void initView(){
        if (MyApplication.student != null) {
            String student_image = MyApplication.student.getStudent_image_new();
            long current_time = System.currentTimeMillis();
            if (sharedPreferences.contains("updateimg_time")) {
                if (current_time - update_time <= 180000) {
                    ImageLoader.getInstance().displayImage("file://" + user_img, myHeadImg, options);
                } else {
                    ImageLoader.getInstance().displayImage(student_image, myHeadImg, options);
                }
            } else {
                ImageLoader.getInstance().displayImage(student_image, myHeadImg, options);
            }
            myNameTxt.setText(MyApplication.student.getStudent_name());
        }
        // Shows myScore as it stands at this moment. On resume, getPoint's callback also sets the
        // label directly once the new total arrives.
        mUserScore.setText(String.valueOf(myScore));
        // Setting a listener replaces the previous one, so repeated initView calls on resume do
        // not stack handlers.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A standalone row opens its task description, and a parent row toggles its
                // children. Returning true consumes the click, so the list's own expand handling
                // does not toggle the group a second time.
                if(!mNewTaskList.get(groupPosition).isparent()){
                    //直接显示任务详情
                    showDetailDialog(mNewTaskList.get(groupPosition).getDataBean().getTask_description());
                }else{
                    if(expandableListView.isGroupExpanded(groupPosition)){
                        expandableListView.collapseGroup(groupPosition);
                    }else{
                        expandableListView.expandGroup(groupPosition);
                    }
                }
                return true;
            }
        });
        // Tapping a child row opens that child's description. The status button inside the row has
        // its own listener, set by the adapter.
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                showDetailDialog(mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_description());
                return true;
            }
        });
        // The daily list gets identical handling, indexed into mDailyTaskList and using
        // dailyListView's own expansion state.
        dailyListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if(!mDailyTaskList.get(groupPosition).isparent()){
                    //直接显示任务详情
                    showDetailDialog(mDailyTaskList.get(groupPosition).getDataBean().getTask_description());
                }else{
                    if(dailyListView.isGroupExpanded(groupPosition)){
                        dailyListView.collapseGroup(groupPosition);
                    }else{
                        dailyListView.expandGroup(groupPosition);
                    }
                }
                return true;
            }
        });
        dailyListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                showDetailDialog(mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_description());
                return true;
            }
        });
        // The remaining tasks get identical handling against mSystemTaskList and systemListView.
        systemListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if(!mSystemTaskList.get(groupPosition).isparent()){
                    //直接显示任务详情
                    showDetailDialog(mSystemTaskList.get(groupPosition).getDataBean().getTask_description());
                }else{
                    if(systemListView.isGroupExpanded(groupPosition)){
                        systemListView.collapseGroup(groupPosition);
                    }else{
                        systemListView.expandGroup(groupPosition);
                    }
                }

                return true;
            }
        });
        systemListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                showDetailDialog(mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_description());
                return true;
            }
        });
    }

    /**
     * Shows a task description in a centered dialog built fresh on each call; HTMLUtils.delHTMLTag
     * turns the description into plain text before display. Because mDetailDialog is reassigned
     * each time, the button closes the dialog shown most recently.
     */
    private void showDetailDialog(String Content) {
        mDetailDialog = new Dialog(mContext, R.style.my_dialog);
        View mview = LayoutInflater.from(mContext).inflate(R.layout.task_desc_dialog, null);
        TextView tvContent = (TextView) mview.findViewById(R.id.prompt_content_1);
        Button btnKnow = (Button) mview.findViewById(R.id.btn_back_wallet);
        tvContent.setText(HTMLUtils.delHTMLTag(Content));
        btnKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss runs only when Util.isFastClick() returns true, the same gate the
                // header buttons use in OnClick.
                if (Util.isFastClick()) {
                    mDetailDialog.dismiss();
                }
            }
        });
        mDetailDialog.setContentView(mview);
        // Touches outside the dialog are ignored, so only the button or the back key closes it.
        mDetailDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mDetailDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        mDetailDialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 9.0f;
        mview.measure(0, 0);

        mDetailDialog.show();
    }

    private void intiList() {
        if (mNewTask.size() != 0) {
            if (null != newTaskAdapter) {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        newTaskAdapter.notifyDataSetChanged();
                    }
                });
            }
            newTaskAdapter = new NewTaskAdapter();
            newTaskAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the share title, subtitle, URL and image for school_id, and opens the share sheet only
     * when a body arrives. A null body logs the HTTP code, and a failure only logs.
     */
    private void getShareData() {
        com.solvero.exejia.api.Retrofit.getApiService().getShareData(school_id).enqueue(new retrofit.Callback<ShareDataModel>() {
            @Override public void onResponse(Response<ShareDataModel> response, Retrofit retrofit) {
                if (response.body() != null) {
                    shareDataModel = response.body();
                    showShareDialog();
                } else {
                    Logger.e("" + response.code());
                }
            }

            @Override public void onFailure(Throwable t) {
                Logger.e("onFailure");
            }
        });
    }

    /**
     * The first resume after onCreate only clears isfirst. A resume right after choosing QQ
     * sharing clears qqshare and skips the reload once, because MyIUiListener refreshes after
     * doShareTask. Any other resume, such as coming back from TaskIntroduceActivity or a
     * jumpHelper target, reruns getPoint, initView and initData.
     */
    @Override protected void onResume() {
        super.onResume();
        Logger.e("onResume");
        if (!isfirst) {
            if(!qqshare){
                getPoint();
                initView();
                initData();
            }else{
                qqshare=false;
            }
        }
        isfirst = false;
    }

    @Override protected void onPause() {
        super.onPause();
    }

    /**
     * 显示分享弹窗
     */
    private void showShareDialog() {
        // Shows the bottom share sheet: full screen width, 180 dp high (converted to pixels by
        // Util.dpToPx), with the BottomDialog animation. Touching outside or tapping the close
        // button dismisses it.
        dialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_share, null);
        dialog.setContentView(contentView);
        // contentView has layout params at this point only because setContentView has already
        // attached it to the dialog.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = Util.dpToPx(mContext, 180);
        contentView.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);//可以自己定义位置
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        contentView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.share_weixin).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // WeChat sharing needs shareDataModel's data; without it, the server's message is
                // shown as a toast instead.
                if (shareDataModel.getData() != null) {
                    shareToWeixin();
                } else {
                    MyToast.showToast(mContext, shareDataModel.getMsg());
                }
            }
        });
        contentView.findViewById(R.id.share_qq).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (shareDataModel.getData() != null) {
                    // The flag is raised before the QQ screen opens, so the onResume that follows
                    // the return skips its reload.
                    qqshare=true;
                    shareToQQ();
                } else {
                    MyToast.showToast(mContext, shareDataModel.getMsg());
                }
            }
        });
    }

    /**
     * Shares the server-provided page to a WeChat chat. It stops with a toast when WeChat is not
     * installed. Otherwise it builds a webpage message with the title and subtitle, attaches a 150
     * by 150 thumbnail scaled from the app logo and sends the request with a fresh transaction
     * tag.
     */
    private void shareToWeixin() {
        if (!iwxApi.isWXAppInstalled()) {
            MyToast.showToast(mContext, "您还未安装微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareDataModel.getData().getUrl();
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareDataModel.getData().getTitle();
        msg.description = shareDataModel.getData().getSubtitle();
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.exueejia_logo);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
        // The decoded full-size logo is recycled once the scaled copy has been made, and only the
        // scaled bitmap goes into thumbData.
        thumb.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // WXSceneSession sends the message to a chat session rather than to the moments timeline
        // or to favorites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        iwxApi.sendReq(req);
    }

    /**
     * Builds a transaction tag from the type and the current time in milliseconds; for example,
     * "webpage" at 1234567 ms gives "webpage1234567". A null type yields just the digits.
     */
    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void shareToQQ() {
        PackageManager pm = mContext.getPackageManager();
        List<PackageInfo> pakageinfos = pm.getInstalledPackages(0);
        if (pakageinfos != null) {
            for (int i = 0; i < pakageinfos.size(); i++) {
                String pn = pakageinfos.get(i).packageName;
                if (pn.equals("com.tencent.qqphonebook")) {
                    MyToast.showToast(mContext, "您还未安装QQ客户端");
                    return;
                }
            }
        }
        // The bundle carries the share type, title, summary, target URL and image URL under the
        // key names the Tencent SDK reads for a QQ share.
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareDataModel.getData().getTitle());
        params.putString("summary", shareDataModel.getData().getSubtitle());
        params.putString("targetUrl", shareDataModel.getData().getUrl());
        params.putString("imageUrl", shareDataModel.getData().getImage());
        // The SDK reports the outcome to mIUiListener, either directly or through
        // onActivityResult, which forwards the result data.
        mTencent.shareToQQ(this, params, mIUiListener);
    }

    @Override public boolean shouldShowRequestPermissionRationale(String permission) {
        return super.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Handles the two header buttons bound by ButterKnife and ignores taps unless
     * Util.isFastClick() returns true. The back button unregisters from CloseMe before finishing,
     * and onDestroy removes it again. The shop button fetches the shop address.
     */
    @OnClick({ R.id.but_finish, R.id.task_goshop }) public void OnClick(View view) {
        if (Util.isFastClick()) {
            switch (view.getId()) {
                case R.id.but_finish:
                    CloseMe.getInstance().Remove(this);
                    finish();
                    break;
                case R.id.task_goshop:
                    getShopAdress();
                    break;
            }
        }
    }

    /**
     * Requests the shop address with argument 1. Status "0" opens the returned data through
     * jumpHelper with an "isshop" flag set to true in the bundle. Any other status shows the
     * server message, and a null body logs the HTTP code.
     */
    private void getShopAdress() {
        com.solvero.exejia.api.Retrofit.getApiService().getShopAdress(1).enqueue(new retrofit.Callback<GetShopAdress>() {
            @Override public void onResponse(Response<GetShopAdress> response, Retrofit retrofit) {
                GetShopAdress model = response.body();
                if (model == null) {
                    Logger.e("" + response.code());
                    return;
                }
                if (model.getStatus().equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isshop", true);
                    jumpHelper.jumpUrl(response.body().getData(), "", false, bundle);
                } else {
                    MyToast.showToast(mContext, model.getMsg());
                }
            }

            @Override public void onFailure(Throwable t) {
                Logger.e("onFailure");
            }
        });
    }

    /**
     * Cached views for a NewTaskAdapter row, stored as the row's tag so that recycled rows skip
     * findViewById.
     */
    static class NViewHolder {
        ImageView taskPic;
        ImageView taskIcon;
        TextView taskName;
        TextView taskReward;
        TextView taskStatus;
    }
    /**
     * Cached views for an item_expand_group row. A parent row shows taskExpand with tvTaskExpand
     * and ivTaskExpand, and a standalone row shows taskDesc and tvTaskStatus.
     */
    static class GroupViewHolder{
        ImageView ivTaskPic;
        TextView tvTaskname;
        TextView tvTaskReward;
        ImageView ivTaskIcon;
        TextView tvTaskStatus;
        LinearLayout taskExpand;
        LinearLayout taskDesc;
        TextView tvTaskExpand;
        ImageView ivTaskExpand;
    }
    /**
     * Same fields for item_expand_child rows. Only the image, name, reward and status views are
     * filled, while taskDesc and taskExpand are toggled.
     */
    static class ChildViewHolder{
        ImageView ivTaskPic;
        TextView tvTaskname;
        TextView tvTaskReward;
        ImageView ivTaskIcon;
        TextView tvTaskStatus;
        LinearLayout taskExpand;
        LinearLayout taskDesc;
        TextView tvTaskExpand;
        ImageView ivTaskExpand;
    }

    /**
     * Expandable adapter for the new-user list, reading its rows from mNewTaskList, with row
     * positions doubling as IDs. Group views branch on isparent, and child views draw from the
     * group's bean list.
     */
    private class ExpandableAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return mNewTaskList.size()==0?0:mNewTaskList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Standalone rows carry a null child list, so they report 0 children and have nothing
            // to show below them.
            return (mNewTaskList.get(groupPosition).getDataBeanList()==null||mNewTaskList.get(groupPosition).getDataBeanList().size()==0)?0:mNewTaskList.get(groupPosition).getDataBeanList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mNewTask.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Returns null for a row without a child list instead of throwing.
            if(mNewTaskList.get(groupPosition).getDataBeanList()!=null){
                return mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition);
            }
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Builds or recycles a group row. Because views are recycled, both branches set the
         * visibility of every toggled view, so a parent row reused for a standalone task gets its
         * status button and reward area back.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final GroupViewHolder holder;
            if(convertView==null){
                convertView= LayoutInflater.from(mContext).inflate(R.layout.item_expand_group,parent,false);
                holder=new GroupViewHolder();
                holder.ivTaskPic= (ImageView) convertView.findViewById(R.id.task_pic);
                holder.tvTaskname= (TextView) convertView.findViewById(R.id.task_name);
                holder.tvTaskReward= (TextView) convertView.findViewById(R.id.task_reward);
                holder.ivTaskIcon= (ImageView) convertView.findViewById(R.id.task_icon);
                holder.tvTaskStatus= (TextView) convertView.findViewById(R.id.task_status);
                holder.taskExpand= (LinearLayout) convertView.findViewById(R.id.task_expand);
                holder.taskDesc= (LinearLayout) convertView.findViewById(R.id.task_desc);
                holder.tvTaskExpand= (TextView) convertView.findViewById(R.id.tv_task_expand);
                holder.ivTaskExpand= (ImageView) convertView.findViewById(R.id.iv_task_expand);
                convertView.setTag(holder);
            }else{
                holder= (GroupViewHolder) convertView.getTag();
            }
            // Parent rows show the property name and image of the remaining task and hide the
            // status and reward areas. The hint reads "收起" (collapse) when the group is expanded
            // and "展开" (expand) otherwise, with the state read from expandableListView each time
            // the row is drawn.
            if(mNewTaskList.get(groupPosition).isparent()&&mNewTaskList.get(groupPosition).getDataBeanList().size()!=0){
                holder.tvTaskname.setText(mNewTaskList.get(groupPosition).getDataBean().getProperty_name());
                ImageLoader.getInstance().displayImage(mNewTaskList.get(groupPosition).getDataBean().getProperty_image(), holder.ivTaskPic, options);
                holder.taskDesc.setVisibility(View.GONE);
                holder.tvTaskStatus.setVisibility(View.GONE);
                holder.taskExpand.setVisibility(View.VISIBLE);
                if(expandableListView.isGroupExpanded(groupPosition)){
                    holder.tvTaskExpand.setText("收起");
                    holder.ivTaskExpand.setImageResource(R.drawable.point_up);
                }else{
                    holder.tvTaskExpand.setText("展开");
                    holder.ivTaskExpand.setImageResource(R.drawable.point_down);
                }
            }else{
                holder.tvTaskname.setText(mNewTaskList.get(groupPosition).getDataBean().getTask_name());
                ImageLoader.getInstance().displayImage(mNewTaskList.get(groupPosition).getDataBean().getTask_image(), holder.ivTaskPic, options);
                holder.taskDesc.setVisibility(View.VISIBLE);
                holder.taskExpand.setVisibility(View.GONE);
                holder.tvTaskStatus.setVisibility(View.VISIBLE);
                // A new listener is set on every bind, so a recycled row never keeps its previous
                // position. groupPosition is final so the listener can capture it.
                holder.tvTaskStatus.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        onButtonClick(groupPosition, mNewTaskList);
                    }
                });
                // XSLB rows read "积分+score 经验+exp（只限一次）" (points, experience, only once). State 0
                // shows "领取奖励" (claim reward) on jfbackg2, and any other state shows "已领取"
                // (claimed) on jfbackg3.
                if (mNewTaskList.get(groupPosition).getDataBean().getRule_identity().equals("XSLB")) {
                    holder.tvTaskReward.setText("积分+" + mNewTaskList.get(groupPosition).getDataBean().getTask_score() + " 经验+" + mNewTaskList.get(groupPosition).getDataBean().getTask_exp() + "（只限一次）");
                    if (mNewTaskList.get(groupPosition).getDataBean().getComplete_state() != 0) {
                        holder.tvTaskStatus.setText("已领取");
                        holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                    } else {
                        holder.tvTaskStatus.setText("领取奖励");
                        holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg2));
                    }
                } else {
                    // task_period picks the label: 1 each time, 2 daily, 3 weekly, 4 monthly, 5
                    // yearly, 6 only once; periods 2 to 5 add "完成" with complete_times/task_times.
                    // Example: score 10, exp 5, period 2 and 1 of 3 done give "积分+10 经验+5
                    // 完成1/3（每日）". State 2 shows "已完成" on jfbackg3; other states and period 1 show
                    // "做任务" (do task) on jfbackg4. Other periods set neither text.
                    int task_period = mNewTaskList.get(groupPosition).getDataBean().getTask_period();
                    if (task_period == 1) {
                        holder.tvTaskReward.setText("积分+" + mNewTaskList.get(groupPosition).getDataBean().getTask_score() + " 经验+" + mNewTaskList.get(groupPosition).getDataBean().getTask_exp() + " （每次）");
                        holder.tvTaskStatus.setText("做任务");
                        holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                    } else if (task_period == 2) {
                        holder.tvTaskReward.setText("积分+" + mNewTaskList.get(groupPosition).getDataBean().getTask_score() + " 经验+" + mNewTaskList.get(groupPosition).getDataBean().getTask_exp() + " 完成" + mNewTaskList.get(groupPosition).getDataBean().getComplete_times() +
                                                    "/" + mNewTaskList.get(groupPosition).getDataBean().getTask_times() + "（每日）");
                        if (mNewTaskList.get(groupPosition).getDataBean().getComplete_state() != 2) {
                            holder.tvTaskStatus.setText("做任务");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                        } else if (mNewTaskList.get(groupPosition).getDataBean().getComplete_state() == 2) {
                            holder.tvTaskStatus.setText("已完成");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                        }
                    } else if (task_period == 3) {
                        holder.tvTaskReward.setText("积分+" + mNewTaskList.get(groupPosition).getDataBean().getTask_score() + " 经验+" + mNewTaskList.get(groupPosition).getDataBean().getTask_exp() + " 完成" + mNewTaskList.get(groupPosition).getDataBean().getComplete_times() +
                                                    "/" + mNewTaskList.get(groupPosition).getDataBean().getTask_times() + "（每周）");
                        if (mNewTaskList.get(groupPosition).getDataBean().getComplete_state() != 2) {
                            holder.tvTaskStatus.setText("做任务");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                        } else if (mNewTaskList.get(groupPosition).getDataBean().getComplete_state() == 2) {
                            holder.tvTaskStatus.setText("已完成");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                        }
                    } else if (task_period == 4) {
                        holder.tvTaskReward.setText("积分+" + mNewTaskList.get(groupPosition).getDataBean().getTask_score() + " 经验+" + mNewTaskList.get(groupPosition).getDataBean().getTask_exp() + " 完成" + mNewTaskList.get(groupPosition).getDataBean().getComplete_times() +
                                                    "/" + mNewTaskList.get(groupPosition).getDataBean().getTask_times() + "（每月）");
                        if (mNewTaskList.get(groupPosition).getDataBean().getComplete_state() != 2) {
                            holder.tvTaskStatus.setText("做任务");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                        } else if (mNewTaskList.get(groupPosition).getDataBean().getComplete_state() == 2) {
                            holder.tvTaskStatus.setText("已完成");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                        }
                    } else if (task_period == 5) {
                        holder.tvTaskReward.setText("积分+" + mNewTaskList.get(groupPosition).getDataBean().getTask_score() + " 经验+" + mNewTaskList.get(groupPosition).getDataBean().getTask_exp() + " 完成" + mNewTaskList.get(groupPosition).getDataBean().getComplete_times() +
                                                    "/" + mNewTaskList.get(groupPosition).getDataBean().getTask_times() + "（每年）");
                        if (mNewTaskList.get(groupPosition).getDataBean().getComplete_state() != 2) {
                            holder.tvTaskStatus.setText("做任务");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                        } else if (mNewTaskList.get(groupPosition).getDataBean().getComplete_state() == 2) {
                            holder.tvTaskStatus.setText("已完成");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                        }
                    } else if (task_period == 6) {
                        holder.tvTaskReward.setText("积分+" + mNewTaskList.get(groupPosition).getDataBean().getTask_score() + " 经验+" + mNewTaskList.get(groupPosition).getDataBean().getTask_exp() + "（只限一次）");
                        if (mNewTaskList.get(groupPosition).getDataBean().getComplete_state() != 2) {
                            holder.tvTaskStatus.setText("做任务");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                        } else if (mNewTaskList.get(groupPosition).getDataBean().getComplete_state() == 2) {
                            holder.tvTaskStatus.setText("已完成");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                        }
                    }
                }
            }
            return convertView;
        }

        /**
         * Builds or recycles a child row. On every bind the description area is shown and the
         * expand hint hidden, and the status button calls onChildButtonClick with this group's
         * child list. The image, name, reward and status follow the same rules as a standalone
         * group row.
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            if(convertView==null){
                convertView=LayoutInflater.from(mContext).inflate(R.layout.item_expand_child,parent,false);
                holder=new ChildViewHolder();
                holder.ivTaskPic= (ImageView) convertView.findViewById(R.id.task_pic);
                holder.tvTaskname= (TextView) convertView.findViewById(R.id.task_name);
                holder.tvTaskReward= (TextView) convertView.findViewById(R.id.task_reward);
                holder.ivTaskIcon= (ImageView) convertView.findViewById(R.id.task_icon);
                holder.tvTaskStatus= (TextView) convertView.findViewById(R.id.task_status);
                holder.taskExpand= (LinearLayout) convertView.findViewById(R.id.task_expand);
                holder.taskDesc= (LinearLayout) convertView.findViewById(R.id.task_desc);
                holder.tvTaskExpand= (TextView) convertView.findViewById(R.id.tv_task_expand);
                holder.ivTaskExpand= (ImageView) convertView.findViewById(R.id.iv_task_expand);
                convertView.setTag(holder);
            }else{
                holder= (ChildViewHolder) convertView.getTag();
            }
                holder.taskDesc.setVisibility(View.VISIBLE);
                holder.taskExpand.setVisibility(View.GONE);
                holder.tvTaskStatus.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // childPosition indexes the list passed here, which is the same list the
                        // adapter draws from.
                        onChildButtonClick(childPosition, mNewTaskList.get(groupPosition).getDataBeanList());
                    }
                });
                ImageLoader.getInstance().displayImage(mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_image(), holder.ivTaskPic, options);
                holder.tvTaskname.setText(mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_name());
                // XSLB children are claimed through onChildButtonClick, which starts getNewGift
                // only when the state is 0.
                if (mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getRule_identity().equals("XSLB")) {
                    holder.tvTaskReward.setText("积分+" + mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_score() + " 经验+" + mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_exp() + "（只限一次）");
                    if (mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() != 0) {
                        holder.tvTaskStatus.setText("已领取");
                        holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                    } else {
                        holder.tvTaskStatus.setText("领取奖励");
                        holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg2));
                    }
                } else {
                    // The child period table matches the group rows; for example, a period 2 child
                    // with 3 of 3 done and state 2 reads "完成3/3（每日）" and "已完成".
                    int task_period = mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_period();
                    if (task_period == 1) {
                        holder.tvTaskReward.setText("积分+" + mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_score() + " 经验+" + mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_exp() + " （每次）");
                        holder.tvTaskStatus.setText("做任务");
                        holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                    } else if (task_period == 2) {
                        holder.tvTaskReward.setText("积分+" + mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_score() + " 经验+" + mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_exp() + " 完成" + mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_times() +
                                                    "/" + mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_times() + "（每日）");
                        if (mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() != 2) {
                            holder.tvTaskStatus.setText("做任务");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                        } else if (mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() == 2) {
                            holder.tvTaskStatus.setText("已完成");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                        }
                    } else if (task_period == 3) {
                        holder.tvTaskReward.setText("积分+" + mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_score() + " 经验+" + mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_exp() + " 完成" + mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_times() +
                                                    "/" + mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_times() + "（每周）");
                        if (mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() != 2) {
                            holder.tvTaskStatus.setText("做任务");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                        } else if (mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() == 2) {
                            holder.tvTaskStatus.setText("已完成");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                        }
                    } else if (task_period == 4) {
                        holder.tvTaskReward.setText("积分+" + mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_score() + " 经验+" + mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_exp() + " 完成" + mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_times() +
                                                    "/" + mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_times() + "（每月）");
                        if (mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() != 2) {
                            holder.tvTaskStatus.setText("做任务");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                        } else if (mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() == 2) {
                            holder.tvTaskStatus.setText("已完成");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                        }
                    } else if (task_period == 5) {
                        holder.tvTaskReward.setText("积分+" + mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_score() + " 经验+" + mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_exp() + " 完成" + mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_times() +
                                                    "/" + mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_times() + "（每年）");
                        if (mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() != 2) {
                            holder.tvTaskStatus.setText("做任务");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                        } else if (mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() == 2) {
                            holder.tvTaskStatus.setText("已完成");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                        }
                    } else if (task_period == 6) {
                        holder.tvTaskReward.setText("积分+" + mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_score() + " 经验+" + mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_exp() + "（只限一次）");
                        if (mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() != 2) {
                            holder.tvTaskStatus.setText("做任务");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                        } else if (mNewTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() == 2) {
                            holder.tvTaskStatus.setText("已完成");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                        }
                    }
                }
            return convertView;
        }

        /**
         * Children must be selectable, or the list would not deliver their taps to the child click
         * listeners registered in initView.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
    /**
     * Expandable adapter for daily tasks over mDailyTaskList, with the same row rules as the
     * new-user adapter, but reading the expansion state from dailyListView; getGroup returns the
     * row model.
     */
    private class DailyAdapter extends BaseExpandableListAdapter{
        @Override
        public int getGroupCount() {
            return mDailyTaskList.size()==0?0:mDailyTaskList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A parent row's count is the size of its bean list, and standalone rows with a null
            // list report 0.
            return (mDailyTaskList.get(groupPosition).getDataBeanList()==null||mDailyTaskList.get(groupPosition).getDataBeanList().size()==0)?0:mDailyTaskList.get(groupPosition).getDataBeanList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mDailyTaskList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            if(mDailyTaskList.get(groupPosition).getDataBeanList()!=null){
                return mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition);
            }
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final GroupViewHolder holder;
            if(convertView==null){
                convertView= LayoutInflater.from(mContext).inflate(R.layout.item_expand_group,parent,false);
                holder=new GroupViewHolder();
                holder.ivTaskPic= (ImageView) convertView.findViewById(R.id.task_pic);
                holder.tvTaskname= (TextView) convertView.findViewById(R.id.task_name);
                holder.tvTaskReward= (TextView) convertView.findViewById(R.id.task_reward);
                holder.ivTaskIcon= (ImageView) convertView.findViewById(R.id.task_icon);
                holder.tvTaskStatus= (TextView) convertView.findViewById(R.id.task_status);
                holder.taskExpand= (LinearLayout) convertView.findViewById(R.id.task_expand);
                holder.taskDesc= (LinearLayout) convertView.findViewById(R.id.task_desc);
                holder.tvTaskExpand= (TextView) convertView.findViewById(R.id.tv_task_expand);
                holder.ivTaskExpand= (ImageView) convertView.findViewById(R.id.iv_task_expand);
                convertView.setTag(holder);
            }else{
                holder= (GroupViewHolder) convertView.getTag();
            }
            // The parent test also requires a nonempty list, although initData only sets isparent
            // to true together with a nonempty list.
            if(mDailyTaskList.get(groupPosition).isparent()&&mDailyTaskList.get(groupPosition).getDataBeanList().size()!=0){
                holder.tvTaskname.setText(mDailyTaskList.get(groupPosition).getDataBean().getProperty_name());
                ImageLoader.getInstance().displayImage(mDailyTaskList.get(groupPosition).getDataBean().getProperty_image(), holder.ivTaskPic, options);
                holder.taskDesc.setVisibility(View.GONE);
                holder.tvTaskStatus.setVisibility(View.GONE);
                holder.taskExpand.setVisibility(View.VISIBLE);
                // The expansion state comes from dailyListView, so the hint matches the daily list
                // rather than another section.
                if(dailyListView.isGroupExpanded(groupPosition)){
                    holder.tvTaskExpand.setText("收起");
                    holder.ivTaskExpand.setImageResource(R.drawable.point_up);
                }else{
                    holder.tvTaskExpand.setText("展开");
                    holder.ivTaskExpand.setImageResource(R.drawable.point_down);
                }
            }else{
                holder.tvTaskname.setText(mDailyTaskList.get(groupPosition).getDataBean().getTask_name());
                ImageLoader.getInstance().displayImage(mDailyTaskList.get(groupPosition).getDataBean().getTask_image(), holder.ivTaskPic, options);
                holder.taskDesc.setVisibility(View.VISIBLE);
                holder.taskExpand.setVisibility(View.GONE);
                holder.tvTaskStatus.setVisibility(View.VISIBLE);
                holder.tvTaskStatus.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // Passes mDailyTaskList, so onButtonClick indexes the daily rows with this
                        // group position.
                        onButtonClick(groupPosition,mDailyTaskList);
                    }
                });
                if (mDailyTaskList.get(groupPosition).getDataBean().getRule_identity().equals("XSLB")) {
                    holder.tvTaskReward.setText("积分+" + mDailyTaskList.get(groupPosition).getDataBean().getTask_score() + " 经验+" + mDailyTaskList.get(groupPosition).getDataBean().getTask_exp() + "（只限一次）");
                    if (mDailyTaskList.get(groupPosition).getDataBean().getComplete_state() != 0) {
                        holder.tvTaskStatus.setText("已领取");
                        holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                    } else {
                        holder.tvTaskStatus.setText("领取奖励");
                        holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg2));
                    }
                } else {
                    // Same period table; for example, period 3 with score 20, exp 8 and 2 of 7
                    // done reads "积分+20 经验+8 完成2/7（每周）", with "做任务" unless complete_state is 2.
                    int task_period = mDailyTaskList.get(groupPosition).getDataBean().getTask_period();
                    if (task_period == 1) {
                        holder.tvTaskReward.setText("积分+" + mDailyTaskList.get(groupPosition).getDataBean().getTask_score() + " 经验+" + mDailyTaskList.get(groupPosition).getDataBean().getTask_exp() + " （每次）");
                        holder.tvTaskStatus.setText("做任务");
                        holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                    } else if (task_period == 2) {
                        holder.tvTaskReward.setText("积分+" + mDailyTaskList.get(groupPosition).getDataBean().getTask_score() + " 经验+" + mDailyTaskList.get(groupPosition).getDataBean().getTask_exp() + " 完成" + mDailyTaskList.get(groupPosition).getDataBean().getComplete_times() +
                                                    "/" + mDailyTaskList.get(groupPosition).getDataBean().getTask_times() + "（每日）");
                        if (mDailyTaskList.get(groupPosition).getDataBean().getComplete_state() != 2) {
                            holder.tvTaskStatus.setText("做任务");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                        } else if (mDailyTaskList.get(groupPosition).getDataBean().getComplete_state() == 2) {
                            holder.tvTaskStatus.setText("已完成");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                        }
                    } else if (task_period == 3) {
                        holder.tvTaskReward.setText("积分+" + mDailyTaskList.get(groupPosition).getDataBean().getTask_score() + " 经验+" + mDailyTaskList.get(groupPosition).getDataBean().getTask_exp() + " 完成" + mDailyTaskList.get(groupPosition).getDataBean().getComplete_times() +
                                                    "/" + mDailyTaskList.get(groupPosition).getDataBean().getTask_times() + "（每周）");
                        if (mDailyTaskList.get(groupPosition).getDataBean().getComplete_state() != 2) {
                            holder.tvTaskStatus.setText("做任务");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                        } else if (mDailyTaskList.get(groupPosition).getDataBean().getComplete_state() == 2) {
                            holder.tvTaskStatus.setText("已完成");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                        }
                    } else if (task_period == 4) {
                        holder.tvTaskReward.setText("积分+" + mDailyTaskList.get(groupPosition).getDataBean().getTask_score() + " 经验+" + mDailyTaskList.get(groupPosition).getDataBean().getTask_exp() + " 完成" + mDailyTaskList.get(groupPosition).getDataBean().getComplete_times() +
                                                    "/" + mDailyTaskList.get(groupPosition).getDataBean().getTask_times() + "（每月）");
                        if (mDailyTaskList.get(groupPosition).getDataBean().getComplete_state() != 2) {
                            holder.tvTaskStatus.setText("做任务");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                        } else if (mDailyTaskList.get(groupPosition).getDataBean().getComplete_state() == 2) {
                            holder.tvTaskStatus.setText("已完成");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                        }
                    } else if (task_period == 5) {
                        holder.tvTaskReward.setText("积分+" + mDailyTaskList.get(groupPosition).getDataBean().getTask_score() + " 经验+" + mDailyTaskList.get(groupPosition).getDataBean().getTask_exp() + " 完成" + mDailyTaskList.get(groupPosition).getDataBean().getComplete_times() +
                                                    "/" + mDailyTaskList.get(groupPosition).getDataBean().getTask_times() + "（每年）");
                        if (mDailyTaskList.get(groupPosition).getDataBean().getComplete_state() != 2) {
                            holder.tvTaskStatus.setText("做任务");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                        } else if (mDailyTaskList.get(groupPosition).getDataBean().getComplete_state() == 2) {
                            holder.tvTaskStatus.setText("已完成");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                        }
                    } else if (task_period == 6) {
                        holder.tvTaskReward.setText("积分+" + mDailyTaskList.get(groupPosition).getDataBean().getTask_score() + " 经验+" + mDailyTaskList.get(groupPosition).getDataBean().getTask_exp() + "（只限一次）");
                        if (mDailyTaskList.get(groupPosition).getDataBean().getComplete_state() != 2) {
                            holder.tvTaskStatus.setText("做任务");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                        } else if (mDailyTaskList.get(groupPosition).getDataBean().getComplete_state() == 2) {
                            holder.tvTaskStatus.setText("已完成");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                        }
                    }
                }
            }
            return convertView;
        }

        /**
         * Daily child rows follow the same rules as the new-user children, drawing from the
         * group's bean list in mDailyTaskList.
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            if(convertView==null){
                convertView=LayoutInflater.from(mContext).inflate(R.layout.item_expand_child,parent,false);
                holder=new ChildViewHolder();
                holder.ivTaskPic= (ImageView) convertView.findViewById(R.id.task_pic);
                holder.tvTaskname= (TextView) convertView.findViewById(R.id.task_name);
                holder.tvTaskReward= (TextView) convertView.findViewById(R.id.task_reward);
                holder.ivTaskIcon= (ImageView) convertView.findViewById(R.id.task_icon);
                holder.tvTaskStatus= (TextView) convertView.findViewById(R.id.task_status);
                holder.taskExpand= (LinearLayout) convertView.findViewById(R.id.task_expand);
                holder.taskDesc= (LinearLayout) convertView.findViewById(R.id.task_desc);
                holder.tvTaskExpand= (TextView) convertView.findViewById(R.id.tv_task_expand);
                holder.ivTaskExpand= (ImageView) convertView.findViewById(R.id.iv_task_expand);
                convertView.setTag(holder);
            }else{
                holder= (ChildViewHolder) convertView.getTag();
            }
            holder.taskDesc.setVisibility(View.VISIBLE);
            holder.taskExpand.setVisibility(View.GONE);
            holder.tvTaskStatus.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Hands the daily group's own bean list to onChildButtonClick, so a claim or
                    // jump acts on the tapped child.
                    onChildButtonClick(childPosition,mDailyTaskList.get(groupPosition).getDataBeanList());
                }
            });
            ImageLoader.getInstance().displayImage(mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_image(), holder.ivTaskPic, options);
            holder.tvTaskname.setText(mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_name());
            // For XSLB children, state 0 offers the claim and any other state reads as claimed.
            if (mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getRule_identity().equals("XSLB")) {
                holder.tvTaskReward.setText("积分+" + mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_score() + " 经验+" + mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_exp() + "（只限一次）");
                if (mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() != 0) {
                    holder.tvTaskStatus.setText("已领取");
                    holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                } else {
                    holder.tvTaskStatus.setText("领取奖励");
                    holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg2));
                }
            } else {
                // Period labels for daily children are the same as for group rows; for example,
                // period 6 reads "（只限一次）" with no completion count.
                int task_period = mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_period();
                if (task_period == 1) {
                    holder.tvTaskReward.setText("积分+" + mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_score() + " 经验+" + mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_exp() + " （每次）");
                    holder.tvTaskStatus.setText("做任务");
                    holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                } else if (task_period == 2) {
                    holder.tvTaskReward.setText("积分+" + mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_score() + " 经验+" + mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_exp() + " 完成" + mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_times() +
                                                "/" + mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_times() + "（每日）");
                    if (mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() != 2) {
                        holder.tvTaskStatus.setText("做任务");
                        holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                    } else if (mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() == 2) {
                        holder.tvTaskStatus.setText("已完成");
                        holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                    }
                } else if (task_period == 3) {
                    holder.tvTaskReward.setText("积分+" + mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_score() + " 经验+" + mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_exp() + " 完成" + mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_times() +
                                                "/" + mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_times() + "（每周）");
                    if (mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() != 2) {
                        holder.tvTaskStatus.setText("做任务");
                        holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                    } else if (mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() == 2) {
                        holder.tvTaskStatus.setText("已完成");
                        holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                    }
                } else if (task_period == 4) {
                    holder.tvTaskReward.setText("积分+" + mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_score() + " 经验+" + mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_exp() + " 完成" + mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_times() +
                                                "/" + mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_times() + "（每月）");
                    if (mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() != 2) {
                        holder.tvTaskStatus.setText("做任务");
                        holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                    } else if (mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() == 2) {
                        holder.tvTaskStatus.setText("已完成");
                        holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                    }
                } else if (task_period == 5) {
                    holder.tvTaskReward.setText("积分+" + mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_score() + " 经验+" + mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_exp() + " 完成" + mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_times() +
                                                "/" + mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_times() + "（每年）");
                    if (mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() != 2) {
                        holder.tvTaskStatus.setText("做任务");
                        holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                    } else if (mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() == 2) {
                        holder.tvTaskStatus.setText("已完成");
                        holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                    }
                } else if (task_period == 6) {
                    holder.tvTaskReward.setText("积分+" + mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_score() + " 经验+" + mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_exp() + "（只限一次）");
                    if (mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() != 2) {
                        holder.tvTaskStatus.setText("做任务");
                        holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                    } else if (mDailyTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() == 2) {
                        holder.tvTaskStatus.setText("已完成");
                        holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                    }
                }
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
    /**
     * Expandable adapter for every task outside the two named categories, over mSystemTaskList and
     * systemListView, with the same row rules as the other two adapters.
     */
    private class SystemAdapter extends BaseExpandableListAdapter{
        @Override
        public int getGroupCount() {
            return mSystemTaskList.size()==0?0:mSystemTaskList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return (mSystemTaskList.get(groupPosition).getDataBeanList()==null||mSystemTaskList.get(groupPosition).getDataBeanList().size()==0)?0:mSystemTaskList.get(groupPosition).getDataBeanList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mSystemTaskList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            if(mSystemTaskList.get(groupPosition).getDataBeanList()!=null){
                return mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition);
            }
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            if(convertView==null){
                convertView= LayoutInflater.from(mContext).inflate(R.layout.item_expand_group,parent,false);
                holder=new GroupViewHolder();
                holder.ivTaskPic= (ImageView) convertView.findViewById(R.id.task_pic);
                holder.tvTaskname= (TextView) convertView.findViewById(R.id.task_name);
                holder.tvTaskReward= (TextView) convertView.findViewById(R.id.task_reward);
                holder.ivTaskIcon= (ImageView) convertView.findViewById(R.id.task_icon);
                holder.tvTaskStatus= (TextView) convertView.findViewById(R.id.task_status);
                holder.taskExpand= (LinearLayout) convertView.findViewById(R.id.task_expand);
                holder.taskDesc= (LinearLayout) convertView.findViewById(R.id.task_desc);
                holder.tvTaskExpand= (TextView) convertView.findViewById(R.id.tv_task_expand);
                holder.ivTaskExpand= (ImageView) convertView.findViewById(R.id.iv_task_expand);
                convertView.setTag(holder);
            }else{
                holder= (GroupViewHolder) convertView.getTag();
            }
            // Parent rows show the shared property name and image, while standalone rows show the
            // task's own.
            if(mSystemTaskList.get(groupPosition).isparent()&&mSystemTaskList.get(groupPosition).getDataBeanList().size()!=0){
                holder.tvTaskname.setText(mSystemTaskList.get(groupPosition).getDataBean().getProperty_name());
                ImageLoader.getInstance().displayImage(mSystemTaskList.get(groupPosition).getDataBean().getProperty_image(), holder.ivTaskPic, options);
                holder.taskDesc.setVisibility(View.GONE);
                holder.tvTaskStatus.setVisibility(View.GONE);
                holder.taskExpand.setVisibility(View.VISIBLE);
                // The expansion hint reads systemListView's state.
                if(systemListView.isGroupExpanded(groupPosition)){
                    holder.tvTaskExpand.setText("收起");
                    holder.ivTaskExpand.setImageResource(R.drawable.point_up);
                }else{
                    holder.tvTaskExpand.setText("展开");
                    holder.ivTaskExpand.setImageResource(R.drawable.point_down);
                }
            }else{
                holder.tvTaskname.setText(mSystemTaskList.get(groupPosition).getDataBean().getTask_name());
                ImageLoader.getInstance().displayImage(mSystemTaskList.get(groupPosition).getDataBean().getTask_image(), holder.ivTaskPic, options);
                holder.taskDesc.setVisibility(View.VISIBLE);
                holder.taskExpand.setVisibility(View.GONE);
                holder.tvTaskStatus.setVisibility(View.VISIBLE);
                // A status tap passes mSystemTaskList and this group position to onButtonClick.
                holder.tvTaskStatus.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        onButtonClick(groupPosition,mSystemTaskList);
                    }
                });
                if (mSystemTaskList.get(groupPosition).getDataBean().getRule_identity().equals("XSLB")) {
                    holder.tvTaskReward.setText("积分+" + mSystemTaskList.get(groupPosition).getDataBean().getTask_score() + " 经验+" + mSystemTaskList.get(groupPosition).getDataBean().getTask_exp() + "（只限一次）");
                    if (mSystemTaskList.get(groupPosition).getDataBean().getComplete_state() != 0) {
                        holder.tvTaskStatus.setText("已领取");
                        holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                    } else {
                        holder.tvTaskStatus.setText("领取奖励");
                        holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg2));
                    }
                } else {
                    // Period 4 example: score 50, exp 10 and 0 of 1 done read "积分+50 经验+10
                    // 完成0/1（每月）".
                    int task_period = mSystemTaskList.get(groupPosition).getDataBean().getTask_period();
                    if (task_period == 1) {
                        holder.tvTaskReward.setText("积分+" + mSystemTaskList.get(groupPosition).getDataBean().getTask_score() + " 经验+" + mSystemTaskList.get(groupPosition).getDataBean().getTask_exp() + " （每次）");
                        holder.tvTaskStatus.setText("做任务");
                        holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                    } else if (task_period == 2) {
                        holder.tvTaskReward.setText("积分+" + mSystemTaskList.get(groupPosition).getDataBean().getTask_score() + " 经验+" + mSystemTaskList.get(groupPosition).getDataBean().getTask_exp() + " 完成" + mSystemTaskList.get(groupPosition).getDataBean().getComplete_times() +
                                                    "/" + mSystemTaskList.get(groupPosition).getDataBean().getTask_times() + "（每日）");
                        if (mSystemTaskList.get(groupPosition).getDataBean().getComplete_state() != 2) {
                            holder.tvTaskStatus.setText("做任务");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                        } else if (mSystemTaskList.get(groupPosition).getDataBean().getComplete_state() == 2) {
                            holder.tvTaskStatus.setText("已完成");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                        }
                    } else if (task_period == 3) {
                        holder.tvTaskReward.setText("积分+" + mSystemTaskList.get(groupPosition).getDataBean().getTask_score() + " 经验+" + mSystemTaskList.get(groupPosition).getDataBean().getTask_exp() + " 完成" + mSystemTaskList.get(groupPosition).getDataBean().getComplete_times() +
                                                    "/" + mSystemTaskList.get(groupPosition).getDataBean().getTask_times() + "（每周）");
                        if (mSystemTaskList.get(groupPosition).getDataBean().getComplete_state() != 2) {
                            holder.tvTaskStatus.setText("做任务");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                        } else if (mSystemTaskList.get(groupPosition).getDataBean().getComplete_state() == 2) {
                            holder.tvTaskStatus.setText("已完成");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                        }
                    } else if (task_period == 4) {
                        holder.tvTaskReward.setText("积分+" + mSystemTaskList.get(groupPosition).getDataBean().getTask_score() + " 经验+" + mSystemTaskList.get(groupPosition).getDataBean().getTask_exp() + " 完成" + mSystemTaskList.get(groupPosition).getDataBean().getComplete_times() +
                                                    "/" + mSystemTaskList.get(groupPosition).getDataBean().getTask_times() + "（每月）");
                        if (mSystemTaskList.get(groupPosition).getDataBean().getComplete_state() != 2) {
                            holder.tvTaskStatus.setText("做任务");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                        } else if (mSystemTaskList.get(groupPosition).getDataBean().getComplete_state() == 2) {
                            holder.tvTaskStatus.setText("已完成");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                        }
                    } else if (task_period == 5) {
                        holder.tvTaskReward.setText("积分+" + mSystemTaskList.get(groupPosition).getDataBean().getTask_score() + " 经验+" + mSystemTaskList.get(groupPosition).getDataBean().getTask_exp() + " 完成" + mSystemTaskList.get(groupPosition).getDataBean().getComplete_times() +
                                                    "/" + mSystemTaskList.get(groupPosition).getDataBean().getTask_times() + "（每年）");
                        if (mSystemTaskList.get(groupPosition).getDataBean().getComplete_state() != 2) {
                            holder.tvTaskStatus.setText("做任务");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                        } else if (mSystemTaskList.get(groupPosition).getDataBean().getComplete_state() == 2) {
                            holder.tvTaskStatus.setText("已完成");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                        }
                    } else if (task_period == 6) {
                        holder.tvTaskReward.setText("积分+" + mSystemTaskList.get(groupPosition).getDataBean().getTask_score() + " 经验+" + mSystemTaskList.get(groupPosition).getDataBean().getTask_exp() + "（只限一次）");
                        if (mSystemTaskList.get(groupPosition).getDataBean().getComplete_state() != 2) {
                            holder.tvTaskStatus.setText("做任务");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                        } else if (mSystemTaskList.get(groupPosition).getDataBean().getComplete_state() == 2) {
                            holder.tvTaskStatus.setText("已完成");
                            holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                        }
                    }
                }
            }
            return convertView;
        }

        /**
         * System child rows follow the same rules as the other child views.
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            if(convertView==null){
                convertView=LayoutInflater.from(mContext).inflate(R.layout.item_expand_child,parent,false);
                holder=new ChildViewHolder();
                holder.ivTaskPic= (ImageView) convertView.findViewById(R.id.task_pic);
                holder.tvTaskname= (TextView) convertView.findViewById(R.id.task_name);
                holder.tvTaskReward= (TextView) convertView.findViewById(R.id.task_reward);
                holder.ivTaskIcon= (ImageView) convertView.findViewById(R.id.task_icon);
                holder.tvTaskStatus= (TextView) convertView.findViewById(R.id.task_status);
                holder.taskExpand= (LinearLayout) convertView.findViewById(R.id.task_expand);
                holder.taskDesc= (LinearLayout) convertView.findViewById(R.id.task_desc);
                holder.tvTaskExpand= (TextView) convertView.findViewById(R.id.tv_task_expand);
                holder.ivTaskExpand= (ImageView) convertView.findViewById(R.id.iv_task_expand);
                convertView.setTag(holder);
            }else{
                holder= (ChildViewHolder) convertView.getTag();
            }
            holder.taskDesc.setVisibility(View.VISIBLE);
            holder.taskExpand.setVisibility(View.GONE);
            holder.tvTaskStatus.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The group's bean list is read when the button is tapped, not when the row is
                    // bound. After initData rebuilds mSystemTaskList, the same positions therefore
                    // point at the new models.
                    onChildButtonClick(childPosition,mSystemTaskList.get(groupPosition).getDataBeanList());
                }
            });
            ImageLoader.getInstance().displayImage(mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_image(), holder.ivTaskPic, options);
            holder.tvTaskname.setText(mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_name());
            if (mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getRule_identity().equals("XSLB")) {
                holder.tvTaskReward.setText("积分+" + mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_score() + " 经验+" + mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_exp() + "（只限一次）");
                if (mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() != 0) {
                    holder.tvTaskStatus.setText("已领取");
                    holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                } else {
                    holder.tvTaskStatus.setText("领取奖励");
                    holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg2));
                }
            } else {
                // Period 5 example: 1 of 1 done with complete_state 2 reads "完成1/1（每年）" and "已完成"
                // on jfbackg3.
                int task_period = mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_period();
                if (task_period == 1) {
                    holder.tvTaskReward.setText("积分+" + mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_score() + " 经验+" + mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_exp() + " （每次）");
                    holder.tvTaskStatus.setText("做任务");
                    holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                } else if (task_period == 2) {
                    holder.tvTaskReward.setText("积分+" + mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_score() + " 经验+" + mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_exp() + " 完成" + mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_times() +
                                                "/" + mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_times() + "（每日）");
                    if (mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() != 2) {
                        holder.tvTaskStatus.setText("做任务");
                        holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                    } else if (mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() == 2) {
                        holder.tvTaskStatus.setText("已完成");
                        holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                    }
                } else if (task_period == 3) {
                    holder.tvTaskReward.setText("积分+" + mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_score() + " 经验+" + mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_exp() + " 完成" + mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_times() +
                                                "/" + mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_times() + "（每周）");
                    if (mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() != 2) {
                        holder.tvTaskStatus.setText("做任务");
                        holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                    } else if (mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() == 2) {
                        holder.tvTaskStatus.setText("已完成");
                        holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                    }
                } else if (task_period == 4) {
                    holder.tvTaskReward.setText("积分+" + mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_score() + " 经验+" + mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_exp() + " 完成" + mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_times() +
                                                "/" + mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_times() + "（每月）");
                    if (mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() != 2) {
                        holder.tvTaskStatus.setText("做任务");
                        holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                    } else if (mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() == 2) {
                        holder.tvTaskStatus.setText("已完成");
                        holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                    }
                } else if (task_period == 5) {
                    holder.tvTaskReward.setText("积分+" + mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_score() + " 经验+" + mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_exp() + " 完成" + mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_times() +
                                                "/" + mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_times() + "（每年）");
                    if (mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() != 2) {
                        holder.tvTaskStatus.setText("做任务");
                        holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                    } else if (mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() == 2) {
                        holder.tvTaskStatus.setText("已完成");
                        holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                    }
                } else if (task_period == 6) {
                    holder.tvTaskReward.setText("积分+" + mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_score() + " 经验+" + mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getTask_exp() + "（只限一次）");
                    if (mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() != 2) {
                        holder.tvTaskStatus.setText("做任务");
                        holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                    } else if (mSystemTaskList.get(groupPosition).getDataBeanList().get(childPosition).getComplete_state() == 2) {
                        holder.tvTaskStatus.setText("已完成");
                        holder.tvTaskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                    }
                }
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }


    /**
     * Flat list adapter over mNewTask using folding_list_item rows, with the same reward and
     * status labels as the expandable rows. getCount returns itemCount when mNewTask holds more
     * than three tasks and the full size otherwise. For example, 2 tasks give 2, and 5 tasks give
     * 3 until addItemNums raises the cap.
     */
    public class NewTaskAdapter extends BaseAdapter {

        @Override public int getCount() {
            int count;
            if(mNewTask.size()>3){
                count=itemCount;
            }else{
                count=mNewTask.size();
            }
            return count;
        }

        public void addItemNums(int item_nums) {
            itemCount = item_nums;
        }

        /**
         * Positions at or past the end of mNewTask return null instead of throwing.
         */
        @Override public Object getItem(int position) {
            if (mNewTask == null) {
                return null;
            } else if (mNewTask.size() <= position) {
                return null;
            } else {
                return mNewTask.get(position);
            }
        }

        @Override public long getItemId(int position) {
            return position;
        }

        /**
         * Creates rows with View.inflate and no parent, then binds the image, name, reward and
         * status from mNewTask at this position.
         */
        @Override public View getView(int position, View convertView, ViewGroup parent) {
            NViewHolder holder = null;
            if (null == convertView) {
                holder = new NViewHolder();
                convertView = View.inflate(mContext, R.layout.folding_list_item, null);
                holder.taskPic = (ImageView) convertView.findViewById(R.id.task_pic);
                holder.taskIcon = (ImageView) convertView.findViewById(R.id.task_icon);
                holder.taskName = (TextView) convertView.findViewById(R.id.task_name);
                holder.taskReward = (TextView) convertView.findViewById(R.id.task_reward);
                holder.taskStatus = (TextView) convertView.findViewById(R.id.task_status);
                convertView.setTag(holder);
            } else {
                holder = (NViewHolder) convertView.getTag();
            }
            ImageLoader.getInstance().displayImage(mNewTask.get(position).getTask_image(), holder.taskPic, options);
            holder.taskName.setText(mNewTask.get(position).getTask_name());
            // XSLB rows show points and experience once, "已领取" (claimed) for any nonzero state and
            // "领取奖励" (claim reward) for state 0.
            if (mNewTask.get(position).getRule_identity().equals("XSLB")) {
                holder.taskReward.setText("积分+" + mNewTask.get(position).getTask_score() + " 经验+" + mNewTask.get(position).getTask_exp() + "（只限一次）");
                if (mNewTask.get(position).getComplete_state() != 0) {
                    holder.taskStatus.setText("已领取");
                    holder.taskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                } else {
                    holder.taskStatus.setText("领取奖励");
                    holder.taskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg2));
                }
            } else {
                // Same period table as the expandable rows; for example, period 1 always reads
                // "（每次）" (each time) and "做任务", whatever complete_state holds.
                int task_period = mNewTask.get(position).getTask_period();
                if (task_period == 1) {
                    holder.taskReward.setText("积分+" + mNewTask.get(position).getTask_score() + " 经验+" + mNewTask.get(position).getTask_exp() + " （每次）");
                    holder.taskStatus.setText("做任务");
                    holder.taskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                } else if (task_period == 2) {
                    holder.taskReward.setText("积分+" + mNewTask.get(position).getTask_score() + " 经验+" + mNewTask.get(position).getTask_exp() + " 完成" + mNewTask.get(position).getComplete_times() + "/" + mNewTask.get(position).getTask_times() + "（每日）");
                    if (mNewTask.get(position).getComplete_state() != 2) {
                        holder.taskStatus.setText("做任务");
                        holder.taskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                    } else if (mNewTask.get(position).getComplete_state() == 2) {
                        holder.taskStatus.setText("已完成");
                        holder.taskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                    }
                } else if (task_period == 3) {
                    holder.taskReward.setText("积分+" + mNewTask.get(position).getTask_score() + " 经验+" + mNewTask.get(position).getTask_exp() + " 完成" + mNewTask.get(position).getComplete_times() + "/" + mNewTask.get(position).getTask_times() + "（每周）");
                    if (mNewTask.get(position).getComplete_state() != 2) {
                        holder.taskStatus.setText("做任务");
                        holder.taskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                    } else if (mNewTask.get(position).getComplete_state() == 2) {
                        holder.taskStatus.setText("已完成");
                        holder.taskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                    }
                } else if (task_period == 4) {
                    holder.taskReward.setText("积分+" + mNewTask.get(position).getTask_score() + " 经验+" + mNewTask.get(position).getTask_exp() + " 完成" + mNewTask.get(position).getComplete_times() + "/" + mNewTask.get(position).getTask_times() + "（每月）");
                    if (mNewTask.get(position).getComplete_state() != 2) {
                        holder.taskStatus.setText("做任务");
                        holder.taskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                    } else if (mNewTask.get(position).getComplete_state() == 2) {
                        holder.taskStatus.setText("已完成");
                        holder.taskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                    }
                } else if (task_period == 5) {
                    holder.taskReward.setText("积分+" + mNewTask.get(position).getTask_score() + " 经验+" + mNewTask.get(position).getTask_exp() + " 完成" + mNewTask.get(position).getComplete_times() + "/" + mNewTask.get(position).getTask_times() + "（每年）");
                    if (mNewTask.get(position).getComplete_state() != 2) {
                        holder.taskStatus.setText("做任务");
                        holder.taskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                    } else if (mNewTask.get(position).getComplete_state() == 2) {
                        holder.taskStatus.setText("已完成");
                        holder.taskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                    }
                } else if (task_period == 6) {
                    holder.taskReward.setText("积分+" + mNewTask.get(position).getTask_score() + " 经验+" + mNewTask.get(position).getTask_exp() + "（只限一次）");
                    if (mNewTask.get(position).getComplete_state() != 2) {
                        holder.taskStatus.setText("做任务");
                        holder.taskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg4));
                    } else if (mNewTask.get(position).getComplete_state() == 2) {
                        holder.taskStatus.setText("已完成");
                        holder.taskStatus.setBackground(mContext.getResources().getDrawable(R.drawable.jfbackg3));
                    }
                }
            }
            return convertView;
        }
    }

    /**
     * Receives QQ share results. On completion it toasts success and reports the share with
     * doShareTask. A 200 response whose JSON status is 0 clears the raw category lists and reloads
     * points and tasks, which is the refresh onResume skipped because of qqshare.
     */
    class MyIUiListener implements IUiListener {
        @Override public void onComplete(Object result) {
            if (mRequestCode == 0) {
                MyToast.showToast(mContext, "分享成功");
                com.solvero.exejia.api.Retrofit.getApiService().doShareTask(student_id).enqueue(new retrofit.Callback<ResponseBody>() {
                    @Override public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                        if (response.code() == 200) {
                            try {
                                // string() consumes the body stream, so it is read once here and
                                // parsed with Gson into BaseModel. An IOException during the read
                                // is printed, and no refresh happens.
                                BaseModel model = new Gson().fromJson(response.body().string(), BaseModel.class);
                                if (model.getStatus() == 0) {
                                    if(mNewTask.size()!=0){
                                        mNewTask.clear();
                                    }
                                    if(mDailyTask.size()!=0){
                                        mDailyTask.clear();
                                    }
                                    if(mSystemTask.size()!=0){
                                        mSystemTask.clear();
                                    }
                                    Logger.e("刷新数据");
                                    getPoint();
                                    initData();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // A failed report leaves points and tasks as they were until the next resume
                    // reload.
                    @Override public void onFailure(Throwable t) {

                    }
                });
            }
        }

        /**
         * onError and onCancel only show "分享异常" (share error) or "已取消分享" (share cancelled). No
         * request is made, and the task list stays as it was.
         */
        @Override public void onError(UiError e) {
            if (mRequestCode == 0) {
                MyToast.showToast(mContext, "分享异常");
            }
        }

        @Override public void onCancel() {
            if (mRequestCode == 0) {
                MyToast.showToast(mContext, "已取消分享");
            }
        }
    }

    /**
     * Every activity result goes to super first and then to Tencent.onActivityResultData with
     * mIUiListener, so the QQ SDK can deliver share outcomes that return through this activity.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        Logger.e("" + mRequestCode);
    }

    /**
     * Removes the activity from CloseMe, pairing with the Add in onCreate; on the back-button path
     * this is the second removal.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        CloseMe.getInstance().Remove(this);
    }
}
