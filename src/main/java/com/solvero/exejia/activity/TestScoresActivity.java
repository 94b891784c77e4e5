/*
 * Shows the result of a finished mock exam. It reads the answer counts and score from one of two
 * sources: a serialized record passed in the intent, or the static counters in General. It then
 * fills the score views and applies a pass mark of 90. onCreate loads this state, into() looks up
 * the views and starts the share-info request, and getRanking() fetches the rank. Both requests
 * answer asynchronously and write into views that into() has already looked up. A passing score
 * with mType 1 also sends the meal-subsidy status update. The three bottom panels open the answer
 * review, the wrong-question list or a new exam.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.GradeRankingModel;
import com.solvero.exejia.model.ShareInfoModel;
import com.solvero.exejia.model.TestRecordsinfoModel;
import com.solvero.exejia.util.DBHelper;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.MyPercentView;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Response;
import retrofit.Retrofit;

public class TestScoresActivity  extends BaseActivity implements View.OnClickListener {
  /**
   * Right, wrong and unanswered counts plus the score; these are shown on screen, and the score is
   * also sent with the share and ranking requests.
   */
  private int  score,dui,cuo,meizuo;
  /**
   * commitTime identifies this submission for the ranking request and the review screens; km_type
   * selects the subject and, when there is no record, the scoring rule.
   */
  private int km_type,commitTime;
   private String time_y;
   private int mType;
    private Context  mContext;
    private TestRecordsinfoModel  testRecordsModel ;
    private MyPercentView  my_percentView;
    private ImageButton butShare;
    private TextView  sestscores_appraise_txt;//评价
    private TextView  sestscores_score_txt;//分数
    private TextView  sestscores_time_txt;//考试提交时间
    private RelativeLayout  percent_lay;//分数区域

    private TextView  ranking_num_txt;//排名
    private TextView  qualified_or_not_txt;//是否合格
    private TextView  results_explain_txt;//成绩说明
    private RelativeLayout  sestscores_toview;//查看答案
    private RelativeLayout  sestscores_wrongtopic;//错题摘抄
    private RelativeLayout  sestscores_comeagain;//再来一次
    private JumpHelper jumpHelper;
    private ShareInfoModel shareInfoModel;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sestscores);
        mContext = this;
        jumpHelper = new JumpHelper(this);
        Intent intent =getIntent();
        // A non-null record means a stored result is being shown; otherwise the values come from
        // extras and from the static fields in General.
        testRecordsModel = (TestRecordsinfoModel) intent.getSerializableExtra("testRecordsModel");
        if(testRecordsModel!=null){
            km_type =testRecordsModel.getKm_type();
            time_y =testRecordsModel.getTime();
            // The timestamp is narrowed to int, so a value outside the int range keeps only its
            // low 32 bits; this int is what getRanking and WrongtitleActivity receive.
            commitTime = (int)testRecordsModel.getTimestamp();
            dui=testRecordsModel.getRight_num();
            cuo=testRecordsModel.getWrong_num();
            meizuo=testRecordsModel.getNot_done();
            score=testRecordsModel.getScore();

        }else {
            km_type=intent.getIntExtra("km_type",0);
            time_y=intent.getStringExtra("time_y");
            commitTime = intent.getIntExtra("commitTime",0);
            dui = General.dui;
            cuo = General.cuo;
            meizuo = General.meizuo;
            // Score is derived from the right-answer count: km_type 1 gives one point each (90
            // right gives 90), km_type 4 gives two (45 right gives 90); any other km_type leaves
            // score at 0, which falls in the failing branch.
            if (km_type == 1) {
                score = General.dui;
            } else if (km_type == 4) {
                score = General.dui * 2;
            }
        }
        // mType 1 marks the meal-subsidy case, which into() checks after the pass test.
        mType =intent.getIntExtra("mType",0);
        // into() runs before getRanking(), so ranking_num_txt is already looked up when the
        // ranking callback writes to it.
        into();
        getRanking();
    }

    public void into(){
        findViewById(R.id.login_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls DBHelper.WrongDelete(1) before closing, so this button does more than the
                // home menu item, which only finishes.
                new DBHelper(TestScoresActivity.this).WrongDelete(1);
                finish();
            }
        });
        setTitle("考试成绩");
        butShare = (ImageButton) findViewById(R.id.but_share);
        // Share info is requested only for km_type 1 with a network and a logged-in student;
        // otherwise shareInfoModel stays null and a click shows the toast.
        if(km_type==1 && Util.CheckNetwork(mContext) && MyApplication.student!=null){
             com.solvero.exejia.api.Retrofit.getApiService().getShareInfoPractice(MyApplication.student.getStudent_id(),1,MyApplication.student.getSchool_id(),score).enqueue(new retrofit.Callback<ResponseBody>() {
                 @Override
                 public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                     try {
                         if(response.body()!=null){
                             // The body is read once as a string and parsed with Gson; a read
                             // error is only printed, leaving shareInfoModel null.
                             shareInfoModel=new Gson().fromJson(response.body().string(),ShareInfoModel.class);
                             // Status 0 with data makes the button visible; any other parsed reply
                             // hides it.
                             if(shareInfoModel.getStatus()==0&&shareInfoModel.getData()!=null){
                                 butShare.setVisibility(View.VISIBLE);
                                 butShare.setClickable(true);
                             }else {
                                 butShare.setVisibility(View.GONE);
                                 butShare.setClickable(true);
                             }
                         }
                     } catch (IOException e) {
                         e.printStackTrace();
                     }
                 }
                 @Override
                 public void onFailure(Throwable t) {

                 }
             });
        }
        butShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time because the request may still be pending or may have
                // failed.
                if(shareInfoModel!=null&&shareInfoModel.getData()!=null){
                    Logger.e(shareInfoModel.getData().getPre_url());
                    Bundle bundle=new Bundle();
                    bundle.putString("share_url",shareInfoModel.getData().getUrl());
                    bundle.putString("share_title",shareInfoModel.getData().getTitle());
                    bundle.putString("share_subtitle",shareInfoModel.getData().getSubtitle());
                    bundle.putString("share_img",shareInfoModel.getData().getImage());
                    bundle.putString("share_way","1");
                    bundle.putLong("time",shareInfoModel.getTime());
                    bundle.putString("sharetask_url",shareInfoModel.getUrl());
                    bundle.putInt("score",score);//模拟考试成绩

                    // The share fields travel in the bundle to the page at pre_url, which
                    // JumpHelper opens; share_way is fixed to "1" here.
                    jumpHelper.jumpUrl(shareInfoModel.getData().getPre_url(),"",false,bundle);
                }else {
                    MyToast.showToast(mContext,"暂未提供分享功能");
                }
            }
        });
        //--------成绩控件初始化-----------
        percent_lay = (RelativeLayout)findViewById(R.id.percent_lay);
        my_percentView = (MyPercentView)findViewById(R.id.my_percentView);
        sestscores_appraise_txt = (TextView)findViewById(R.id.sestscores_appraise_txt);
        sestscores_score_txt = (TextView)findViewById(R.id.sestscores_score_txt);
        sestscores_time_txt = (TextView)findViewById(R.id.sestscores_time_txt);
        ranking_num_txt = (TextView)findViewById(R.id.ranking_num_txt);
        qualified_or_not_txt = (TextView)findViewById(R.id.qualified_or_not_txt);
        results_explain_txt = (TextView)findViewById(R.id.results_explain_txt);
        sestscores_toview = (RelativeLayout)findViewById(R.id.sestscores_toview);
        sestscores_wrongtopic = (RelativeLayout)findViewById(R.id.sestscores_wrongtopic);
        sestscores_comeagain = (RelativeLayout)findViewById(R.id.sestscores_comeagain);
        sestscores_toview.setOnClickListener(this);
        sestscores_wrongtopic.setOnClickListener(this);
        sestscores_comeagain.setOnClickListener(this);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        final String time = formatter.format(new Date());
        // Pass mark is 90: 90 or more gets the positive texts and colours, anything lower the
        // failing ones, e.g. 89 shows the failing texts.
        if( score>=90){
            sestscores_appraise_txt.setText("马路新秀");
            qualified_or_not_txt.setText("太棒了");
            qualified_or_not_txt.setTextColor(mContext.getResources().getColor(R.color.option_d));
            percent_lay.setBackgroundColor(mContext.getResources().getColor(R.color.option_d));
            my_percentView.setColor(mContext.getResources().getColor(R.color.qualified_yuan_color));
            // The meal-subsidy update is sent only on a pass, so a failing score with mType 1
            // sends nothing.
            if(mType==1){//餐补
                upStudentMealState();//更改学生餐补状态
            }

        }else {
            sestscores_appraise_txt.setText("马路杀手");
            qualified_or_not_txt.setText("不合格");
            qualified_or_not_txt.setTextColor(mContext.getResources().getColor(R.color.not_qualified));
            percent_lay.setBackgroundColor(mContext.getResources().getColor(R.color.not_qualified));
            my_percentView.setColor(mContext.getResources().getColor(R.color.percent_yellow));
        }
        results_explain_txt.setText("做错了"+cuo+"道题，做对了"+dui+"道题，未做"+meizuo+"道题");
        sestscores_score_txt.setText(score+"");
        // Shows the time string from the record or the time_y extra, not the current time.
        sestscores_time_txt.setText(time_y);
        my_percentView.setAngel(score);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen, and the item is still passed on to the superclass.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        DBHelper dbHelper= new DBHelper(mContext);
        switch (view.getId()){
            // Answer review and wrong-question list both open WrongtitleActivity with the same
            // km_type and commitTime; only for_wrong differs, 2 here and 0 below.
            case R.id.sestscores_toview:
                Intent intent=new Intent(this,WrongtitleActivity.class);
                intent.putExtra("km_type",km_type);
                intent.putExtra("commitTime", commitTime);
                intent.putExtra("for_wrong",2);
                startActivity(intent);
                break;
            case R.id.sestscores_wrongtopic:
                HashMap<String,String> content_map=new HashMap<String,String>();
                content_map.put(km_type+"", "wrong");
                Intent wrongtitle_intent=new Intent(this,WrongtitleActivity.class);
                wrongtitle_intent.putExtra("km_type",km_type);
                wrongtitle_intent.putExtra("commitTime", commitTime);
                wrongtitle_intent.putExtra("for_wrong",0);
                startActivity(wrongtitle_intent);
                break;
            case R.id.sestscores_comeagain:
                HashMap<String,String> content_map1=new HashMap<String,String>();
                content_map1.put(km_type+"", "rework");
                Intent intent1= new Intent(this, StartexamActivity.class);
                intent1.putExtra("km_type",km_type);
                intent1.putExtra("exam_type",1);// 再来一次
                startActivity(intent1);
                // Finishes only when the values came from General rather than a stored record; a
                // record screen stays on the back stack behind the new exam.
                if(testRecordsModel==null){
                    finish();
                }
                break;

        }
    }

    /**
     * 获取考试排名
     */
    private void getRanking() {
        // Every path without a status-0 reply shows "--"; a status-0 reply shows the ranking
        // returned for this student, km_type, commitTime and score.
        if (Util.CheckNetwork(mContext) ) {
            if (MyApplication.student!=null) {
                com.solvero.exejia.api.Retrofit.getApiService().getExerciseRanking(MyApplication.student.getStudent_id(), km_type, commitTime,score).enqueue(new retrofit.Callback<GradeRankingModel>() {
                    @Override
                    public void onResponse(Response<GradeRankingModel> response, Retrofit retrofit) {
                        closeDialog();
                        if (response.code() == 200) {
                            GradeRankingModel gradeModel = response.body();
                            // Status 0 in the body is the success case; HTTP codes other than 200
                            // are treated like a failed status.
                            if (gradeModel.getStatus() == 0) {
                                if (ranking_num_txt != null)
                                ranking_num_txt.setText(gradeModel.getRanking() + "");
                            } else {
                                if (ranking_num_txt != null)
                                ranking_num_txt.setText("--");
                            }
                        } else {
                            if (ranking_num_txt != null)
                            ranking_num_txt.setText("--");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (ranking_num_txt != null)
                           ranking_num_txt.setText("--");
                    }
                });
            } else {
                if (ranking_num_txt != null)
                   ranking_num_txt.setText("--");
            }
        } else {
            if (ranking_num_txt != null)
               ranking_num_txt.setText("--");
        }

    }

    /**
     * 更改学生餐补状态
     */
    private void upStudentMealState(){
        if(Util.CheckNetwork(mContext)){
            // With no logged-in student the request is still sent, with -1 as the id.
            int studentId=-1;
            if(MyApplication.student!=null){
                studentId = MyApplication.student.getStudent_id();
            }
            com.solvero.exejia.api.Retrofit.getApiService().upStudentMealState(studentId,km_type).enqueue(new retrofit.Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    // An empty body only logs and returns, so no toast appears.
                    if(response.body()==null){
                        LogUtils.e(response.body()+"");
                        return;
                    }
                    try {
                        String responStr = response.body().string();
                        LogUtils.d("upStudentMealState"+responStr);
                        try {
                            JSONObject jsonObject = new JSONObject(responStr);
                            String status = jsonObject.optString("status");
                            String data = jsonObject.optString("data");
                            // Status is compared as a string: on "0" the toast shows the data
                            // field, otherwise the msg field.
                            if("0".equals(status)){
                                MyToast.showToast(mContext,data);
                            }else {
                                MyToast.showToast(mContext,jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogUtils.d("解析失败");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    MyToast.showToast(mContext,"服务器访问失败...");
                }
            });
        }else {
            MyToast.showToast(mContext,"网络未连接，请重试...");
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any dialog opened through BaseActivity as the screen is destroyed.
        closeDialog();
    }
}
