/*
 * Shows a student's driving-licence progress as six steps (enrollment, subjects one to four and a
 * licence photo) and lets the student claim coins, add scores and upload a photo. onCreate binds
 * the views, shows a loading dialog, opens the local database and calls load, whose asynchronous
 * reply fills mRecordDatas and hands off to initData to paint each step. Progress for subjects one
 * and four comes from counting local practice exams, and progress for subjects two and three comes
 * from hours in the reply. getGold and addScore post to the server and call load again on success,
 * while showDialog, onActivityResult, cropPhoto and setPicToView form the pick-or-shoot, crop,
 * save and upload chain for the photo.
 */
package com.solvero.exejia.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.BaseModel;
import com.solvero.exejia.model.RecordModel;
import com.solvero.exejia.util.DBHelper;
import com.solvero.exejia.util.DensityUtils;
import com.solvero.exejia.util.NetUtils;
import com.solvero.exejia.util.Util;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class RecordActivity extends BaseActivity {
    private static final String TAG = "RecordActivity:";
    private Button btn_cancle;
    private Button btn_photo;
    private Button btn_picture;
    @Bind(R.id.tv_kemu2_cishu1)
    TextView tvKemu2Cishu1;//科目二完成次数
    @Bind(R.id.tv_kemu3_cishu1)
    TextView tvKemu3Cishu1;//科目三完成次数
    @Bind(R.id.v_kemu1_progress2)
    View vKemu1Progress2;//科目一进度条
    @Bind(R.id.tv_kemu1_cishu2)
    TextView tvKemu1Cishu2;//科目一完成次数
    @Bind(R.id.tv_kemu4_cishu2)
    TextView tvKemu4Cishu2;//科目四完成次数
    @Bind(R.id.tv_jiaxiao)
    TextView tvJiaoXiao;//驾校
    @Bind(R.id.tv_baomingfei)
    TextView tvBaomingfei;//报名费
    @Bind(R.id.iv_jiazhao)
    ImageView mLicenseImage;//驾照图片
    @Bind(R.id.sv_content)
    ScrollView mContent;
    @Bind(R.id.tv_kemu1_pass)
    TextView tvKemu1Pass;//科目一有没有完成
    @Bind(R.id.tv_kemu2_pass)
    TextView tvKemu2Pass;//科目二有没有完成
    @Bind(R.id.tv_kemu3_pass)
    TextView tvKemu3Pass;//科目三有没有完成
    @Bind(R.id.tv_kemu4_pass)
    TextView tvKemu4Pass;//科目四有没有完成

    @Bind(R.id.iv_top_bg)
    ImageView ivTopBg;
    @Bind(R.id.pwd_go_back)
    ImageButton pwdGoBack;
    @Bind(R.id.in_toolbar)
    RelativeLayout inToolbar;
    @Bind(R.id.iv_top_icon)
    ImageView ivTopIcon;
    @Bind(R.id.ll_baoming)
    LinearLayout llBaoming;
    @Bind(R.id.rl_baoming_toast)
    RelativeLayout rlBaomingToast;
    @Bind(R.id.iv_circle1)
    ImageView ivCircle1;
    /**
     * Six step markers indexed like mRecordDatas: 0 is enrollment, 1 to 4 are the subjects and 5
     * is the photo. initViews fills them with findViewById, and initData swaps a slot's image once
     * its step is finished.
     */
    ImageView[] mLeftCircle = new ImageView[6];
    @Bind(R.id.tv_exercise_num)
    TextView tvExerciseNum;//练车次数
    @Bind(R.id.v_kemu1_bg1)
    View vKemu1Bg1;
    @Bind(R.id.tv_simulation_num)
    TextView tvSimulationNum;//模拟次数
    @Bind(R.id.v_kemu1_bg2)
    View vKemu1Bg2;
    @Bind(R.id.tv_get_gold1)
    TextView tvGetGold1;//科目一获取金币
    @Bind(R.id.tv_add_score1)
    TextView tvAddScore1;//科目一添加成绩
    @Bind(R.id.tv_complete_num)
    TextView tvCompleteNum;//科目一完成的项数
    @Bind(R.id.v_kemu2_bg1)
    View vKemu2Bg1;
    @Bind(R.id.tv_get_gold2)
    TextView tvGetGold2;//科目二获取金币
    @Bind(R.id.tv_add_score2)
    TextView tvAddScore2;//科目二添加成绩

    @Bind(R.id.tv_complete_num3)
    TextView tvCompleteNum3;//科目二完成的项数
    @Bind(R.id.v_kemu3_bg1)
    View vKemu3Bg1;
    @Bind(R.id.tv_get_gold3)
    TextView tvGetGold3;//科目三获取金币
    @Bind(R.id.tv_add_score3)
    TextView tvAddScore3;//科目三添加成绩

    @Bind(R.id.tv_complete_num4)
    TextView tvCompleteNum4;//科目三完成的项数
    @Bind(R.id.v_kemu4_bg1)
    View vKemu4Bg1;
    @Bind(R.id.tv_get_gold4)
    TextView tvGetGold4;//科目四获取金币
    @Bind(R.id.tv_add_score4)
    TextView tvAddScore4;//科目四添加成绩

    @Bind(R.id.tv_complete_num5)
    TextView tvCompleteNum5;//科目四完成的项数
    @Bind(R.id.tv_get_gold5)
    TextView tvGetGold5;//领取金币部分
    @Bind(R.id.tv_baoming_time)
    TextView tvBaomingTime;//报名时间
    @Bind(R.id.tv_get_gold0)
    TextView tvGetGold0;//报名科目获取金币
    @Bind(R.id.tv_kemu2_total)
    TextView tvKumu2Total;//科目2总名学时
    @Bind(R.id.v_kemu2_progress)
    View vKemu2Progress;
    @Bind(R.id.tv_kemu3_total)
    TextView tvKumu3Total;//科目3总名学时
    @Bind(R.id.v_kemu3_progress)
    View vKemu3Progress;
    @Bind(R.id.tv_kemu4_total)
    TextView tvKumu4Total;//科目4总名学时
    @Bind(R.id.v_kemu4_progress)
    View vKemu4Progress;
    Context mContext;
    /**
     * Replaced as a whole by each successful load. initData only acts when it holds exactly six
     * entries.
     */
    ArrayList<RecordModel.DataBean> mRecordDatas = new ArrayList<>();
    /**
     * Created once in onCreate and only hidden by load, so the same dialog is reused across
     * reloads and finally dismissed in onDestroy.
     */
    ProgressDialog mDialog = null;
    /**
     * Readable handle used by getKemu1Num and getKemu4Num. It must be open before load's reply
     * reaches initData.
     */
    SQLiteDatabase mDatabase;
    DBHelper mHelper;
    /**
     * Target for the camera's full-size shot and for the cropped JPEG that setPicToView writes.
     * This same file is what gets uploaded afterwards.
     */
    private File mLicense;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        mContext = RecordActivity.this;
        // Binding has to follow setContentView, because the binder searches the inflated layout
        // and throws if any id is missing.
        ButterKnife.bind(this);
        initViews();
        // The content stays invisible under the loading dialog until load reports back.
        mContent.setVisibility(View.INVISIBLE);
        mDialog = Util.getDialog(mContext, "正在加载 ...");
        mDialog.show();

        mHelper=new DBHelper(mContext);
        // Opened before load, so the local counts are available when the reply calls initData.
        mDatabase=mHelper.getReadableDatabase();
        // With a network, load only enqueues the request, and Retrofit delivers the callback on
        // the main thread, so the storage setup below finishes before any reply is handled.
        load();
        // When external storage is mounted, the licence file goes into a folder on the SD card,
        // created if missing. Otherwise it goes into the app's private files directory.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {// 判断外接SD卡是否可用
            File sdDir = new File("sdcard/exueejia");
            if (!sdDir.exists()) {
                // mkdir creates only the last folder of the path, and its result is not checked.
                sdDir.mkdir();
            }
            mLicense = new File("sdcard/exueejia/license.jpg");
        } else {
            mLicense = new File(getFilesDir(), "license.jpg");
        }

    }

    /**
     * 获取科目一模拟考试成绩大于90的次数的总数
     */
    public int getKemu1Num() {
       // Stays 0 if the query throws SQLiteException or yields no row, so the caller then sees no
       // passes.
       int passCount=0;
        try {
            // The student id is joined into the SQL text, so MyApplication.student must be
            // non-null here. score>90 is strict, so a score of exactly 90 is not counted.
            Cursor mCursor= mDatabase.rawQuery("select count(*) from TestHistoryinfo where student_id="+MyApplication.student.getStudent_id()+" and kemu=1 and score>90",null);
            // count(*) returns a single row, and moveToNext steps onto it.
            if(mCursor.moveToNext()){
                passCount= mCursor.getInt(0);
            }
            mCursor.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        Log.i(TAG,"getKemu1Num"+passCount);
        return passCount;
    }
    /**
     * 获取科目四模拟考试成绩大于90的次数的总数
     */
    public int getKemu4Num() {
        int passCount=0;
        try {
            Cursor mCursor= mDatabase.rawQuery("select count(*) from TestHistoryinfo where student_id="+MyApplication.student.getStudent_id()+" and kemu=4 and score>90",null);
            if(mCursor.moveToNext()){
                passCount= mCursor.getInt(0);
            }
            mCursor.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        Log.i(TAG,"getKemu4Num"+passCount);
        return passCount;
    }

    /**
     * Fills the six step markers by id, since ButterKnife does not bind the array, and wires the
     * back button to close the activity.
     */
    private void initViews() {
        mLeftCircle[0] = (ImageView) findViewById(R.id.iv_circle0);
        mLeftCircle[1] = (ImageView) findViewById(R.id.iv_circle1);
        mLeftCircle[2] = (ImageView) findViewById(R.id.iv_circle2);
        mLeftCircle[3] = (ImageView) findViewById(R.id.iv_circle3);
        mLeftCircle[4] = (ImageView) findViewById(R.id.iv_circle4);
        mLeftCircle[5] = (ImageView) findViewById(R.id.iv_circle5);
        pwdGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // Any other size, including an empty or null list, leaves the screen untouched, because
        // every step below reads a fixed index from 0 to 5.
        if (mRecordDatas == null || mRecordDatas.size() != 6) return;
        RecordModel.DataBean baoMingData = mRecordDatas.get(0);//报名信息
        if (baoMingData != null) {

            // Only a finished enrollment fills in school, fee and time and marks the first circle.
            if (baoMingData.isIsFinished()) {//报名是否完成
                RecordModel.DataBean.MapBean map = baoMingData.getMap();
                if (map.getSchool_name() != null) {
                    tvJiaoXiao.setText("驾校：" + map.getSchool_name());
                } else {
                    tvJiaoXiao.setText("驾校：");
                }

                // A fee of 0 prints only the label, just as a null school name or enroll time
                // does.
                if (map.getMoney() != 0) {
                    tvBaomingfei.setText("报名费：" + map.getMoney());
                } else {
                    tvBaomingfei.setText("报名费：");
                }

                if (map.getEnroll_time() != null) {
                    tvBaomingTime.setText("报名时间:" + map.getEnroll_time());
                } else {
                    tvBaomingTime.setText("报名时间:");
                }

                mLeftCircle[0].setImageResource(R.drawable.lrecord_01);
                // Unclaimed coins turn the label into a blue button that calls getGold with this
                // step's index. Once claimed it reads 已领取, loses its listener and drops to a text
                // size of 7dp converted to pixels. Each step below repeats this pattern.
                if (!baoMingData.isIsGetGold()) {//是否已领取
                    tvGetGold0.setVisibility(View.VISIBLE);
                    tvGetGold0.setBackgroundResource(R.drawable.record_gold_bg_blue);
                    tvGetGold0.setText("领取" + baoMingData.getGoldCoinNum() + "金币");
                    tvGetGold0.setTextColor(Color.parseColor("#FFFFFF"));
                    tvGetGold0.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getGold(0);
                        }
                    });
                } else {
                    tvGetGold0.setText("已领取");
                    tvGetGold0.setOnClickListener(null);
                    tvGetGold0.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(mContext, 7));
                }

            } else {
                // An unfinished enrollment hides the coin label and shows rlBaomingToast instead.
                tvGetGold0.setVisibility(View.GONE);
                rlBaomingToast.setVisibility(View.VISIBLE);
            }
        }

        RecordModel.DataBean keMu1Data = mRecordDatas.get(1);
        if (keMu1Data != null) {
            if (keMu1Data.isIsFinished()) {
                tvKemu1Pass.setText("合格");
                tvAddScore1.setVisibility(View.GONE);
                mLeftCircle[1].setImageResource(R.drawable.lrecord_01);
                if (!keMu1Data.isIsGetGold()) {
                    tvGetGold1.setBackgroundResource(R.drawable.record_gold_bg_blue);
                    tvGetGold1.setText("领取" + keMu1Data.getGoldCoinNum() + "金币");
                    tvGetGold1.setTextColor(Color.parseColor("#FFFFFF"));
                    tvGetGold1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getGold(1);

                        }
                    });
                } else {
                    tvGetGold1.setText("已领取");
                    tvGetGold1.setOnClickListener(null);
                    tvGetGold1.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(mContext, 7));
                }
            }

            // Subject one progress counts local passing exams, not server data, and ten passes
            // count as full.
            int num=getKemu1Num();
            Log.i(TAG,""+num);
            // A count of 0 skips this block, so the bar and the text keep whatever the layout
            // defines.
            if (num>0) {
                if (num < 10) {
                    ViewGroup.LayoutParams lp = vKemu1Progress2.getLayoutParams();
                    // The bar width is the background width scaled by num/10: a 300px background
                    // with num 4 gives 120px. getWidth is 0 before layout, so this relies on
                    // initData running after the first layout pass.
                    lp.width = (int) (vKemu1Bg2.getWidth() * ((float)num/ 10));
                    vKemu1Progress2.setLayoutParams(lp);
                    tvKemu1Cishu2.setText(""+num+"次");
                    tvKemu1Cishu2.setTextColor(Color.parseColor("#6E6E6E"));
                } else if (getKemu1Num() >= 10) {
                    ViewGroup.LayoutParams lp = vKemu1Bg2.getLayoutParams();
                    lp.width = vKemu1Bg2.getWidth();
                    vKemu1Progress2.setLayoutParams(lp);
                    vKemu1Progress2.setBackgroundResource(R.drawable.record_blue_solid_complete);
                    tvKemu1Cishu2.setText("10次");
                    tvKemu1Cishu2.setTextColor(Color.parseColor("#6E6E6E"));
                    if (!keMu1Data.isIsFinished()) {
                        tvAddScore1.setBackgroundResource(R.drawable.record_add_score_bg);
                        tvAddScore1.setText("添加成绩");
                        tvAddScore1.setTextColor(Color.parseColor("#FFFFFF"));
                        tvAddScore1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addScore(1);

                            }
                        });
                    }
                }
            }
        }


        RecordModel.DataBean keMu2Data = mRecordDatas.get(2);
        if (keMu2Data != null) {
            // Subject two progress comes from the hours in the reply, not from the local database.
            RecordModel.DataBean.MapBean map = keMu2Data.getMap();

            if (keMu2Data.isIsFinished()) {
                mLeftCircle[2].setImageResource(R.drawable.lrecord_01);
                tvKemu2Pass.setText("合格");
                tvAddScore2.setVisibility(View.GONE);
                if (!keMu2Data.isIsGetGold()) {
                    tvGetGold2.setBackgroundResource(R.drawable.record_gold_bg_blue);
                    tvGetGold2.setText("领取" + keMu2Data.getGoldCoinNum() + "金币");
                    tvGetGold2.setTextColor(Color.parseColor("#FFFFFF"));
                    tvGetGold2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getGold(2);

                        }
                    });
                } else {
                    tvGetGold2.setText("已领取");
                    tvGetGold2.setOnClickListener(null);
                    tvGetGold2.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(mContext, 7));
                }
            }

            if (map != null) {
                // Each value is written only when it is non-zero, so a total or finished count of
                // 0 keeps the layout's own text.
                if (map.getTotalHours() != 0) {
                    tvKumu2Total.setText("需满" + map.getTotalHours() + "学时");
                    Log.i(TAG, "map.getTotalHours():" + map.getTotalHours());
                }
                if (map.getFinishHours() != 0) {
                    Log.i(TAG, "map.getFinishHours():" + map.getFinishHours());
                    tvKemu2Cishu1.setText(map.getFinishHours() + "学时");
                    tvKemu2Cishu1.setTextColor(Color.parseColor("#6E6E6E"));
                    ViewGroup.LayoutParams lp = vKemu2Progress.getLayoutParams();
                    // The width scales by finished over total hours: 8 of 16 hours on a 400px
                    // background gives 200px.
                    lp.width = (int) ((float) vKemu2Bg1.getWidth() * (float) map.getFinishHours() / (float) map.getTotalHours());
                    vKemu2Progress.setLayoutParams(lp);
                    Log.i(TAG, "" + map.getFinishHours());

                }
                // Equal non-zero hours on an unfinished subject mark the bar complete and enable
                // addScore(2), so the student can submit once every hour is done.
                if (map.getTotalHours() != 0 && map.getFinishHours() != 0
                        && map.getTotalHours() == map.getFinishHours()) {
                    if (!keMu2Data.isIsFinished()) {
                        ViewGroup.LayoutParams lp = vKemu2Progress.getLayoutParams();
                        lp.width = vKemu2Bg1.getWidth();
                        vKemu2Progress.setBackgroundResource(R.drawable.record_blue_solid_complete);
                        tvAddScore2.setBackgroundResource(R.drawable.record_add_score_bg);
                        tvAddScore2.setText("添加成绩");
                        tvAddScore2.setTextColor(Color.parseColor("#FFFFFF"));
                        tvAddScore2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addScore(2);

                            }
                        });
                    }
                }
            }

        }

        RecordModel.DataBean keMu3Data = mRecordDatas.get(3);//科目3
        if (keMu3Data != null) {
            // Subject three repeats the hour-based logic of subject two, with its own views and
            // addScore(3).
            RecordModel.DataBean.MapBean map = keMu3Data.getMap();
            if (keMu3Data.isIsFinished()) {
                mLeftCircle[3].setImageResource(R.drawable.lrecord_01);
                tvKemu3Pass.setText("合格");
                tvAddScore3.setVisibility(View.GONE);
                if (!keMu3Data.isIsGetGold()) {
                    tvGetGold3.setBackgroundResource(R.drawable.record_gold_bg_blue);
                    tvGetGold3.setText("领取" + keMu3Data.getGoldCoinNum() + "金币");
                    tvGetGold3.setTextColor(Color.parseColor("#FFFFFF"));
                    tvGetGold3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getGold(3);

                        }
                    });
                } else {
                    tvGetGold3.setText("已领取");
                    tvGetGold3.setOnClickListener(null);
                    tvGetGold3.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(mContext, 7));
                }
            }
            if (map != null) {
                if (map.getTotalHours() != 0) {
                    tvKumu3Total.setText("需满" + map.getTotalHours() + "学时");
                }
                if (map.getFinishHours() != 0) {
                    tvKemu3Cishu1.setText(map.getFinishHours() + "学时");
                    tvKemu3Cishu1.setTextColor(Color.parseColor("#6E6E6E"));
                    ViewGroup.LayoutParams lp = vKemu3Progress.getLayoutParams();
                    lp.width = (int) ((float) vKemu3Bg1.getWidth() * (float) map.getFinishHours() / (float) map.getTotalHours());
                    vKemu3Progress.setLayoutParams(lp);
                }
                if (map.getTotalHours() != 0 && map.getFinishHours() != 0
                        && map.getTotalHours() == map.getFinishHours()) {
                    if (!keMu3Data.isIsFinished()) {
                        ViewGroup.LayoutParams lp = vKemu3Progress.getLayoutParams();
                        lp.width = vKemu3Bg1.getWidth();
                        vKemu3Progress.setBackgroundResource(R.drawable.record_blue_solid_complete);
                        tvAddScore3.setBackgroundResource(R.drawable.record_add_score_bg);
                        tvAddScore3.setText("添加成绩");
                        tvAddScore3.setTextColor(Color.parseColor("#FFFFFF"));
                        tvAddScore3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addScore(3);

                            }
                        });
                    }
                }
            }

        }

        RecordModel.DataBean keMu4Data = mRecordDatas.get(4);
        if (keMu4Data != null) {
            if (keMu4Data.isIsFinished()) {
                tvKemu4Pass.setText("合格");
                tvAddScore4.setVisibility(View.GONE);
                mLeftCircle[4].setImageResource(R.drawable.lrecord_01);
                if (!keMu4Data.isIsGetGold()) {
                    tvGetGold4.setBackgroundResource(R.drawable.record_gold_bg_blue);
                    tvGetGold4.setText("领取" + keMu4Data.getGoldCoinNum() + "金币");
                    tvGetGold4.setTextColor(Color.parseColor("#FFFFFF"));
                    tvGetGold4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getGold(4);

                        }
                    });
                } else {
                    tvGetGold4.setText("已领取");
                    tvGetGold4.setOnClickListener(null);
                    tvGetGold4.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(mContext, 7));
                }
            }
            int num=getKemu4Num();
            // Unlike subject one, a count of 0 still enters this branch, since a count is never
            // negative. The bar is then set to width 0 and the text to 0次.
            if(num>=0){
                if(num<10){
                    ViewGroup.LayoutParams lp = vKemu4Progress.getLayoutParams();
                    // A 500px background with num 7 gives a 350px bar.
                    lp.width = (int) (vKemu4Bg1.getWidth() * ((float)num/10));
                    vKemu4Progress.setLayoutParams(lp);
                    tvKemu4Cishu2.setText(num+"次");
                    tvKemu4Cishu2.setTextColor(Color.parseColor("#6E6E6E"));
                }else if(num>=10){
                    ViewGroup.LayoutParams lp = vKemu4Bg1.getLayoutParams();
                    lp.width =vKemu4Bg1.getWidth();
                    vKemu4Progress.setLayoutParams(lp);
                    vKemu4Progress.setBackgroundResource(R.drawable.record_blue_solid_complete);
                    tvKemu4Cishu2.setText("10次");
                    tvKemu4Cishu2.setTextColor(Color.parseColor("#6E6E6E"));
                    if(!keMu4Data.isIsFinished()){
                        tvAddScore4.setBackgroundResource(R.drawable.record_add_score_bg);
                        tvAddScore4.setText("添加成绩");
                        tvAddScore4.setTextColor(Color.parseColor("#FFFFFF"));
                        tvAddScore4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addScore(4);

                            }
                        });
                    }
                }
            }

        }

        // Index 5 is the photo step, and both its image and its click behaviour depend on whether
        // the server marks it finished.
        RecordModel.DataBean shaiZhaoData = mRecordDatas.get(5);
        if (shaiZhaoData != null) {
            if (shaiZhaoData.isIsFinished()) {
                mLeftCircle[5].setImageResource(R.drawable.lrecord_01);
                RecordModel.DataBean.MapBean map = shaiZhaoData.getMap();
                if (map != null) {
                    String url = map.getImg_url();
                    if (url != null) {
                        // Caches in memory and on disk, applies EXIF orientation, stretches the
                        // image to the view and fades it in over 600 ms.
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .cacheOnDisc(true)
                                .considerExifParams(true)
                                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                                .displayer(new FadeInBitmapDisplayer(600))
                                .build();
                        ImageLoader.getInstance().displayImage(url, mLicenseImage, options);
                    }
                }

                if (!shaiZhaoData.isIsGetGold()) {
                    tvGetGold5.setBackgroundResource(R.drawable.record_gold_bg_blue);
                    tvGetGold5.setText("领取" + shaiZhaoData.getGoldCoinNum() + "金币");
                    tvGetGold5.setTextColor(Color.parseColor("#FFFFFF"));
                    tvGetGold5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getGold(5);

                        }
                    });
                } else {
                    tvGetGold5.setText("已领取");
                    tvGetGold5.setOnClickListener(null);
                    tvGetGold5.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(mContext, 7));
                }
                // Only a finished photo step opens the picker dialog. Otherwise a tap just shows a
                // toast.
                mLicenseImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog();
                    }
                });
            } else {
                mLicenseImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(mContext, "还没完成课程，不能晒照片哦...", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }


    }

    /**
     * Builds a full-width dialog offering gallery, camera or cancel. Each choice dismisses it, and
     * the first two start activities whose results come back to onActivityResult with request
     * codes 1 and 2.
     */
    private void showDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.photo_choose_dialog,
                null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Sets the vertical offset to the full display height, and the width and height below let
        // the window span the screen width.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // The buttons are looked up through the dialog's window, because they live in the inflated
        // dialog layout and not in the activity's content view.
        btn_picture = (Button) window.findViewById(R.id.btn_picture);
        btn_photo = (Button) window.findViewById(R.id.btn_photo);
        btn_cancle = (Button) window.findViewById(R.id.btn_cancle);

        btn_picture.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(intent, 1);
                dialog.dismiss();
            }
        });

        btn_photo.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes its image into mLicense, which is why case 2 of
                // onActivityResult reads that file rather than the returned intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(mLicense));
                startActivityForResult(intent, 2);
                dialog.dismiss();

            }
        });

        btn_cancle.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Holds the last crop result, which is both shown in mLicenseImage and written to mLicense.
     */
    private Bitmap licenseBitmap;// 裁剪后的图片

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request codes chain the flow: 1 and 2 feed cropPhoto, which starts request 3, and 3
        // then saves, shows and uploads the result.
        switch (requestCode) {
            // 如果是直接从相册获取
            case 1:
                if (resultCode == RESULT_OK) {
                    cropPhoto(data.getData());

                }
                break;
            // 如果是调用相机拍照时
            case 2:
                if (resultCode == RESULT_OK) {
                    cropPhoto(Uri.fromFile(mLicense));

                }
                break;
            // 取得裁剪后的图片
            case 3:
                // Case 3 does not look at resultCode. Only a non-null intent that carries a bitmap
                // under "data" goes on to save and upload.
                if (data != null) {
                    licenseBitmap = data.getExtras().getParcelable("data");
                    if (licenseBitmap != null) {
                        /**
                         * 上传服务器代码
                         */
                        setPicToView(licenseBitmap);// 保存在SD卡中
                        // The file is written just before this line, so that NetUtils.uploadImage,
                        // which sends mLicense rather than the in-memory bitmap, gets the new
                        // crop.
                        mLicenseImage.setImageBitmap(licenseBitmap);// 用ImageView显示出来
                        // With no student set the upload is skipped, but the picture still shows
                        // on screen.
                        if (MyApplication.student != null) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("student_id", MyApplication.student.getStudent_id() + "");
                            String address = "drivingSchedule/uploadDriveScheduleImg";
                            NetUtils.uploadImage(mContext, map, address, mLicense,
                                    1);
                        }

                    }
                }
                break;
            default:
                break;
        }
        // Forwarded to the superclass for every request code, whether handled above or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 添加成绩
     *
     * @param km 科目序号
     */
    private void addScore(int km) {
        // Without a network connection this does nothing, not even a toast. Otherwise it posts
        // drivingScheduleRecord with the student id, the step index km and 3 as the third
        // argument, which is the only difference from getGold's request.
        if (Util.CheckNetwork(mContext)) {
            com.solvero.exejia.api.Retrofit.getApiService().drivingScheduleRecord(MyApplication.student.getStudent_id(), km, 3, null).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    try {
                        String responseStr = response.body().string();
                        Gson gson = new Gson();
                        BaseModel baseModel = gson.fromJson(responseStr, BaseModel.class);
                        // Status 0 triggers load, which fetches every step again and repaints them
                        // through initData. Any other status shows the server's msg.
                        if (baseModel.getStatus() == 0) {

                            Toast.makeText(mContext, "添加成绩成功！", Toast.LENGTH_SHORT).show();
                            load();
                        } else {
                            Toast.makeText(mContext, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        // A body that cannot be read is only logged, and the screen stays as it
                        // was.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Network or conversion failures only show a toast, and no reload happens.
                    Toast.makeText(mContext, "服务器访问失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 领取金币
     *
     * @param km 科目序号
     */
    private void getGold(int km) {
        // Same request as addScore but with 2 as the third argument. km is the index, from 0 to 5,
        // of the step whose coin button was tapped.
        if (Util.CheckNetwork(mContext)) {
            com.solvero.exejia.api.Retrofit.getApiService().drivingScheduleRecord(MyApplication.student.getStudent_id(), km, 2, null)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                            try {
                                String responseStr = response.body().string();
                                Gson gson = new Gson();
                                BaseModel baseModel = gson.fromJson(responseStr, BaseModel.class);
                                if (baseModel.getStatus() == 0) {
                                    Toast.makeText(mContext, "领取金币成功...", Toast.LENGTH_SHORT).show();
                                    load();
                                } else {
                                    Toast.makeText(mContext, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            Toast.makeText(mContext, "服务器访问失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Fetches the whole schedule for the current student and controls the loading dialog. Every
     * outcome hides the dialog, and every path except a non-zero status also makes mContent
     * visible.
     */
    private void load() {
        if (Util.CheckNetwork(mContext)) {
            com.solvero.exejia.api.Retrofit.getApiService().getDriveScheduleDetail(MyApplication.student.getStudent_id()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    try {
                        String responseStr = response.body().string();
                        Log.i(TAG, responseStr);
                        Gson gson = new Gson();
                        RecordModel recordModel = gson.fromJson(responseStr, RecordModel.class);
                        // Here status is compared with the string "0", whereas addScore and
                        // getGold compare BaseModel's status with 0.
                        if ("0".equals(recordModel.getStatus())) {
                            // The parsed list replaces mRecordDatas before initData reads it.
                            // initData then ignores the list unless it has exactly six entries.
                            mRecordDatas = recordModel.getData();
                            initData();
                            mDialog.hide();
                            mContent.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(mContext, recordModel.getMsg(), Toast.LENGTH_SHORT).show();
                            // On a non-zero status the dialog goes away but mContent keeps its
                            // visibility, so on the first load only the toast appears over a blank
                            // screen.
                            mDialog.hide();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mDialog.hide();
                        mContent.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Toast.makeText(mContext, "服务器访问失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    mDialog.hide();
                    mContent.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // Without a network the toast appears and the content is revealed with the layout's
            // default values.
            Toast.makeText(mContext, "网络未连接，请稍后再试", Toast.LENGTH_SHORT).show();
            mDialog.hide();
            mContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing, rather than hiding, removes the dialog's window before the activity is
        // destroyed.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }
    /**
     * 调用系统的裁剪功能
     */
    public void cropPhoto(Uri uri) {
        // Starts the crop action as request 3 with a 1:1 aspect and 150×150 output. return-data
        // true makes the cropped bitmap come back in the result extras under "data", where case 3
        // of onActivityResult reads it.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }
    /**
     * 保存裁剪之后的图片数据
     */
    private void setPicToView(Bitmap mBitmap) {
        // Overwrites mLicense with a quality-100 JPEG of the bitmap. If the file cannot be opened,
        // the error is only logged and nothing is written. Whenever the stream did open, finally
        // flushes and closes it.
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(mLicense);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
