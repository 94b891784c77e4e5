/*
 * Runs a one-subject practice session and shows the questions as swipeable cards. The intent
 * extras choose where the questions come from. onCreate reads km_type, exam_type, mType and
 * list_ids, sets Is_special and the start index, and then either asks whether to resume or loads
 * questions. Loading tries the local DBHelper tables first, then fetches ID lists from the server
 * (GetEIds) and question bodies (QuestionsList), and always ends with into() building the screen
 * and InitTitle() filling three rotating ViewFlipperLinearLayout pages. The pages share the
 * counters in General, and on exit the confirm dialog saves the session's progress to
 * SharedPreferences.
 */
package com.solvero.exejia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.OrderQuestionsAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.AdvertisingModel;
import com.solvero.exejia.model.BannerModel;
import com.solvero.exejia.model.CollectionModel;
import com.solvero.exejia.model.SimulationTestIdsModel;
import com.solvero.exejia.model.TestQuestionsModel;
import com.solvero.exejia.util.DBHelper;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.MySubjectsAdsGallery;
import com.solvero.exejia.widget.MySlidingDrawer;
import com.solvero.exejia.widget.ViewFlipperLinearLayout;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * Receives four kinds of callbacks: swipe touches on the flipper, clicks on the toolbar tabs and
 * buttons, and the drawer open and close events that flip the arrow icon under the handle.
 */
public class OrderpracticeActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, SlidingDrawer.OnDrawerOpenListener, SlidingDrawer.OnDrawerCloseListener {   //顺序练习

    /**
     * After any rebuild the flipper holds exactly three children, added in the order one, two,
     * three. Removing and re-adding them resets the displayed child to ViewFli_one.
     */
    private ViewFlipper viewFlipper;
    /**
     * These three pages are reused as a ring. The displayed page holds lstText[index], the page
     * after it in ring order holds index+1 and the page before it holds index-1, so only the page
     * that comes into view next needs new content after a swipe.
     */
    private ViewFlipperLinearLayout ViewFli_one, ViewFli_two, ViewFli_three;
    private RelativeLayout order_menu, in_toolbar,adgallery_relat;
    /**
     * Must always point at one of the three pages. getNext and getPrevious return null for any
     * other view, and most handlers call methods on this field without a null check.
     */
    private ViewFlipperLinearLayout ViewFli_show;//正在显示的ViewFlipperLinearLayout
    /**
     * Grows only through addAll on each load path, and index addresses into it. On a failed local
     * load, GetEIds removes the rows that attempt appended.
     */
    private ArrayList<TestQuestionsModel.DataBean> lstText;//试题list
    private Context context;
    private MySlidingDrawer mySlidingDrawer;
    private MySubjectsAdsGallery adgallery;
    private ImageView order_explain_img, order_collect_img, order_title_sum_img,order_up;
    private LinearLayout order_explain_lin, order_collect_lin;
    private GridView questions_gridView;
    private TextView order_txtnot, order_collect_txt, order_title_sum_txt, order_dui_num_txt, order_cuo_num_txt, empty_questions_txt,txt_toolbar_title, txt_toolbar_back;
    private OrderQuestionsAdapter orderQuestionsAdapter;
    private SharedPreferences preferences;
    /**
     * Zero-based position in lstText while the screen is open. The saved progress is one-based:
     * leaving at index 4 stores 5, the next launch reads 5 and shows "第5题", and choosing continue
     * sets index back to 4.
     */
    private int index = 0;//试题下标
    /**
     * Selects the subject. The value 1 picks the ke1_ preference keys, and every other value picks
     * the ke4_ keys when chapter progress is saved.
     */
    private int km_type;//科目值
    private int chapter = 0;//章节编号
    /**
     * Used only by the selectMealIds request made for exam types 4 and 5.
     */
    private int mType = -1;//模块类型
    private int exam_type;//测试类型 1 顺序练习  2 随机练习  3 考前冲刺   4 易错题集    5 难题攻克
    /**
     * Passed to every page's init call. setProblemModel switches it when the user taps one of the
     * two toolbar tabs.
     */
    private int pattern = 1;//1 详解模式  2 练习模式
    /**
     * Also one of the three keys, with km_type and chapter, that DBHelper uses to store, count and
     * delete done-question records. onCreate sets it to 3 for exam types 2 to 5.
     */
    private int Is_special = 0;//1 顺序练习   2 专项练习   3 随机练习
    /**
     * Each flag flips on every ACTION_DOWN in its row's touch listener. The row's action runs only
     * on a press that finds the flag false, so it runs on alternate presses and the press in
     * between only resets the flag.
     */
    private boolean collect = false, explain = false; //collect==显示试题是否收藏状态   explain=试题是否显示详解
    /**
     * Starts as whatever the intent carried under "list_ids", which may be null. GetEIds replaces
     * it with the server's ID list. QuestionsList reads its size, so it must be set before that
     * call.
     */
    public List<Integer> Randlist;//试题id列表
    private HttpUtils httpUtils;
    /**
     * Only the horizontal difference between these two values matters. onTouch acts when the
     * difference exceeds 100 pixels in either direction.
     */
    private float touchDownX, touchUpX;//水平滑动
    /**
     * IDs joined with commas, so the list [12, 7, 30] becomes "12,7,30". It serves as the local
     * query key for SelectOrderQuestio_qid and as the argument to the getExerciseByIds requests.
     */
    private String ex_id;
    /**
     * Holds the result of the latest collection lookup. The question counts as collected when this
     * is non-null and its id is greater than zero, which sets the collect icon and label.
     */
    private CollectionModel CollecModel = null;
    private DBHelper mHelper;
    private ImageButton login_finish;
    /**
     * Replaced on every popupDialog call. Both dialog buttons dismiss it before acting on
     * dialog_tyep.
     */
    private Dialog mDialog;
    //0 == 表示没操作  1 = 是否继续做题   2 = 是返回首页
    private int dialog_tyep = 0;
    /**
     * Filled only on the logged-in banner path of getAdvert_data, and then passed straight to
     * getBannerList.
     */
    private int studentId;
    private int cityId;
    /**
     * Handles both dialog buttons. What a button does depends on dialog_tyep, so that field must
     * be set before popupDialog is called: 1 for the resume prompt, 2 for the exit summary.
     */
    private final View.OnClickListener btnlistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // On the resume prompt this button restarts from the first question. With any
                // other dialog_tyep it only dismisses the dialog.
                case R.id.cancel_btn: //重新做
                    if (mDialog != null)
                        mDialog.dismiss();
                    if (dialog_tyep == 1) {
                        // Resets the position first, so the reload below opens the first question.
                        // The done-record delete keyed by km_type, Is_special and chapter clears
                        // the answer history that the reloaded questions would otherwise show.
                        index = 0;//初始化题
                        //问题是否重新做    0 == 表示没操作  1 = 是重新做   2 = 是返回首页

                        mHelper.qid_DeleteDoneinfo(km_type, Is_special, chapter);

                        // Modes other than chapter practice fetch their ID list again through
                        // GetEIds. Chapter practice (2) already has its IDs in ex_id, so it tries
                        // the local table by those IDs and falls back to the server only when the
                        // table returns nothing.
                        if (Is_special != 2)
                            GetEIds();//重新获取题库

                        else {
                            ArrayList<TestQuestionsModel.DataBean> lstText_two = mHelper.SelectOrderQuestio_qid(ex_id);
                            if (lstText_two.size() > 0) {
                                lstText.addAll(lstText_two);
                                into();
                                InitTitle(true);
                            } else {
                                QuestionsList(true);//重新获取题库
                            }

                        }

                    }
                    break;
                // On the resume prompt this button continues the old session. On the exit summary
                // it saves progress and closes the screen.
                case R.id.yes_btn: //继续 / 返回首页

                    if (mDialog != null)
                        mDialog.dismiss();
                    if (dialog_tyep == 1) {
                        // Converts the stored one-based position back to a list index. A saved
                        // value of 5 becomes index 4.
                        index = index - 1;
                        if (Is_special != 2) {
                            ArrayList<TestQuestionsModel.DataBean> lstText_two;
                            // Reads the locally stored ordered bank for this subject. An empty
                            // result means nothing is cached yet, and the server is asked instead.
                            lstText_two = mHelper.SelectOrderQuestionBankinfo(km_type);
                            if (lstText_two.size() > 0) {
                                lstText.addAll(lstText_two);
                                into();
                                InitTitle(true);
                            } else {
                                GetEIds();   //从服务器重新获取
                            }
                        } else {

                            ArrayList<TestQuestionsModel.DataBean> lstText_three = mHelper.SelectOrderQuestio_qid(ex_id);
                            if (lstText_three.size() > 0) {
                                lstText.addAll(lstText_three);
                                into();
                                InitTitle(true);

                            } else {
                                QuestionsList(true);//重新获取题库
                            }

                        }
                    } else if (dialog_tyep == 2) {


                        // Chapter practice saves one position per chapter. For example, km_type 1
                        // and chapter 3 write "ke1_chapter_3", and any other km_type writes the
                        // ke4_ key.
                        if (Is_special == 2) {

                            if (km_type == 1) {
                                preferences.edit().putInt("ke1_chapter_" + chapter, index + 1).commit();
                            } else
                                preferences.edit().putInt("ke4_chapter_" + chapter, index + 1).commit();

                        } else if (Is_special == 1) {

                            // Ordered practice saves only for subjects 1 and 4 with exam_type 1.
                            // It stores the one-based position and the list length, so leaving at
                            // index 9 of 50 questions writes 10 and 50.
                            if (km_type == 1 && exam_type == 1) {
                                preferences.edit().putInt("ke1_order", index + 1).putInt("ke1_chapter_sum", lstText.size()).commit();
                            } else if (km_type == 4 && exam_type == 1) {
                                preferences.edit().putInt("ke4_order", index + 1).putInt("ke4_chapter_sum", lstText.size()).commit();
                            }

                        }///记录做题进度
                        // commit() writes synchronously, so the progress is stored before the
                        // activity finishes.
                        OrderpracticeActivity.this.finish();
                        OrderpracticeActivity.this.overridePendingTransition(0, R.anim.base_slide_right_out);
                    }

                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderpractice);
        httpUtils = new HttpUtils();
        context = this;
        order_up = (ImageView) findViewById(R.id.order_up);
        order_txtnot = (TextView) findViewById(R.id.order_txtnot);
        login_finish = (ImageButton) findViewById(R.id.login_finish);
        login_finish.setOnClickListener(this);


        Randlist = new ArrayList<Integer>();
        mHelper = new DBHelper(context);
        // Adds the done-record storage when the km_type column is missing from Doneinfo. It must
        // run before any qid_DeleteDoneinfo or SelectDoneSum call.
        if (!mHelper.isFieldExist("Doneinfo", "km_type")) {
            mHelper.CreateProblemRecord();
        }
        Intent intent = getIntent();
        km_type = intent.getIntExtra("km_type", 0);//科目值
        exam_type = intent.getIntExtra("exam_type", 0);//测试类型
        mType = intent.getIntExtra("mType", 0);//模块类型
        // Replaces the empty list created above. When the extra is absent this becomes null, and
        // that null is what routes the code to the ordered-practice branch below.
        Randlist = intent.getIntegerArrayListExtra("list_ids");//试题id列表

        // The "system" preferences file holds the saved positions read below and written by the
        // exit dialog.
        preferences = getSharedPreferences("system", Context.MODE_PRIVATE);
        lstText = new ArrayList<TestQuestionsModel.DataBean>();

        // Exam types 3, 4 and 5 never resume. They start at index 0 and go straight to the server
        // for their ID lists.
        if (exam_type == 3) {//考前冲刺  调用获取ID接口

            Is_special = 3;
            index = 0;
            GetEIds();        //获取题库
        } else if (exam_type == 4 || exam_type == 5) {//易错题集,难题攻克
            Is_special = 3;
            index = 0;
            GetEIds();        //获取题库
        } else if (Randlist != null) {//专项练习

            // Builds ex_id from the intent's IDs. For [4, 8, 15] the loop produces "4", then
            // "4,8", then "4,8,15". An empty list leaves ex_id null, because it is assigned only
            // inside this block.
            if (Randlist.size() > 0) {//生成试题ID
                ex_id = "";
                for (int i = 0; i < Randlist.size(); i++) {
                    if ("".equals(ex_id)) {
                        ex_id = Randlist.get(i) + "";
                    } else {
                        ex_id = ex_id + "," + String.valueOf(Randlist.get(i));
                    }
                }
            }

            Is_special = 2;
            // Chapter number 0 is the fallback when the extra is missing, and it also becomes part
            // of the saved-progress key.
            chapter = intent.getIntExtra("chapter", 0);//章节编号

            //获取下标
            if (km_type == 1) {
                index = preferences.getInt("ke1_chapter_" + chapter, 0);
            } else
                index = preferences.getInt("ke4_chapter_" + chapter, 0);

            // Prompts to resume when a saved position exists. Otherwise it loads questions
            // directly.
            WhetherContinue();
        } else {//顺序练习
            // Ordered practice is not tied to a chapter. Chapter 0 keeps its done records apart
            // from those of chapter practice, which is stored under Is_special 2.
            chapter = 0;
            if (km_type == 1 && exam_type == 1) {
                index = preferences.getInt("ke1_order", 0);
            } else if (km_type == 4 && exam_type == 1) {
                index = preferences.getInt("ke4_order", 0);
            }

            if (exam_type == 1) {
                Is_special = 1;
                WhetherContinue();//获取是否继续做题

            } else {
                // Every other exam_type without an ID list, such as 2, is handled as random
                // practice. GetEIds shuffles the loaded list only for exam_type 2.
                Is_special = 3;
                index = 0;
                GetEIds();//获取题库
            }

        }


    }


    /**
     * Builds the practice screen and must run after lstText is filled and before InitTitle, which
     * uses the flipper and the pages created here. Every load path calls the two methods in that
     * order.
     */
    public void into() {
        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        txt_toolbar_back = (TextView) findViewById(R.id.txt_toolbar_back);
        txt_toolbar_title.setOnClickListener(this);
        txt_toolbar_back.setOnClickListener(this);
        // The title depends on exam_type first. Is_special decides it only for the other exam
        // types.
        if (exam_type == 3) {
            txt_toolbar_title.setText("考前冲刺");
        } else if (exam_type == 4) {
            txt_toolbar_title.setText("易错题集");
        } else if (exam_type == 5) {
            txt_toolbar_title.setText("难题攻克");
        } else if (Is_special == 1) {
            txt_toolbar_title.setText("顺序练习");
        } else if (Is_special == 2) {
            txt_toolbar_title.setText("专项练习");
        } else if (Is_special == 3) {
            txt_toolbar_title.setText("随机练习");
        }

        //广告栏
        adgallery_relat = (RelativeLayout) findViewById(R.id.adgallery_relat);
        // The ad bar stays hidden unless getAdvert_data receives a non-empty list and shows it.
        adgallery_relat.setVisibility(View.GONE);
        adgallery = (MySubjectsAdsGallery) findViewById(R.id.adgallery);
        findViewById(R.id.close_adv_btn).setOnClickListener(this);
        getAdvert_data();


        in_toolbar = (RelativeLayout) findViewById(R.id.in_toolbar);
        order_menu = (RelativeLayout) findViewById(R.id.order_menu);
        // Measuring with UNSPECIFIED gives the natural heights of the toolbar and the menu before
        // layout runs, and the height calculations below need them.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        in_toolbar.measure(w, h);
        int height = in_toolbar.getMeasuredHeight();

        order_menu.measure(w, h);
        int order_menu_height = order_menu.getMeasuredHeight();

        order_explain_lin = (LinearLayout) findViewById(R.id.order_explain_lin);
        order_collect_lin = (LinearLayout) findViewById(R.id.order_collect_lin);
        order_explain_img = (ImageView) findViewById(R.id.order_explain_img);//解析


        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mySlidingDrawer = (MySlidingDrawer) findViewById(R.id.mySlidingDrawer);

        // Drawer height is the screen height minus two toolbar heights plus half a toolbar height.
        // A 1920 px screen with a 160 px toolbar gives 1920 − 320 + 80 = 1680 px.
        int drawerHeight = wm.getDefaultDisplay().getHeight() - (height * 2) + height / 2;
        // The bar showing the answered/total count serves as the drawer handle.
        mySlidingDrawer.setHandleId(R.id.order_title_sum_lin);

        ViewGroup.LayoutParams drawerParams = mySlidingDrawer.getLayoutParams();
        drawerParams.height = drawerHeight;
        mySlidingDrawer.setLayoutParams(drawerParams);

        mySlidingDrawer.setTouchableIds(new int[]{R.id.order_collect_lin, R.id.order_explain_lin,});
        mySlidingDrawer.setOnDrawerOpenListener(this);
        mySlidingDrawer.setOnDrawerCloseListener(this);


        order_collect_img = (ImageView) findViewById(R.id.order_collect_img);//收藏
        order_collect_txt = (TextView) findViewById(R.id.order_collect_txt);//收藏

        order_title_sum_img = (ImageView) findViewById(R.id.order_title_sum_img);
        order_dui_num_txt = (TextView) findViewById(R.id.order_dui_num_txt);
        // Shows the shared counters from General. With dui 7, cuo 3 and zong 50, the three views
        // read 7, 3 and "10/50".
        order_dui_num_txt.setText(General.dui + "");
        order_cuo_num_txt = (TextView) findViewById(R.id.order_cuo_num_txt);
        order_cuo_num_txt.setText(General.cuo + "");
        order_title_sum_txt = (TextView) findViewById(R.id.order_title_sum_txt);
        order_title_sum_txt.setText((General.cuo + General.dui) + "/" + General.zong);


        order_collect_lin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Marks the current question through the displayed page with myExerciseDeal(1).
                // Returning false lets the touch continue to the drawer and other handlers.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (collect == false) {

                        Map<String, String> params = new HashMap<String, String>();
                        params.put(km_type + "", "ord_collect");
                        ViewFli_show.myExerciseDeal(1);
                        collect = true;
                    } else {
                        collect = false;
                    }

                }

                return false;
            }
        });

        order_explain_lin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The explanation toggle works only in detail mode (pattern 1), and the
                    // practice tab disables it.
                    if (pattern == 1) {
                        if (explain == false) {

                            Map<String, String> params = new HashMap<String, String>();
                            params.put(km_type + "", "ord_explain");

                            // The global explain_is_state remembers whether the explanation is
                            // open. Each swipe resets it to false and restores the default icon,
                            // so a new question starts with the explanation hidden.
                            if (General.explain_is_state == false) {
                                order_explain_img.setBackgroundResource(R.drawable.sunxu_44);
                                ViewFli_show.ShowdetailedState();
                                General.explain_is_state = true;
                            } else {
                                ViewFli_show.detailedState();
                                order_explain_img.setBackgroundResource(R.drawable.sun_10);
                                General.explain_is_state = false;
                            }
                            explain = true;

                        } else {
                            explain = false;
                        }
                    }
                }
                return false;
            }
        });
        empty_questions_txt = (TextView) findViewById(R.id.empty_questions_txt);
        empty_questions_txt.setOnClickListener(this);//清空答题记录
        findViewById(R.id.empty_questions_kong).setOnClickListener(this);//清空答题记录

        if (lstText != null)
            empty_questions_txt.setTextColor(context.getResources().getColor(R.color.questions_empty));
        else
            empty_questions_txt.setTextColor(context.getResources().getColor(R.color.questions_meizuo_colo));


        // The answer-card adapter gets the same km_type, Is_special and chapter that key the
        // done-record queries.
        orderQuestionsAdapter = new OrderQuestionsAdapter(context, km_type, Is_special, chapter);//答题卡adappter
        questions_gridView = (GridView) findViewById(R.id.questions_gridView);//题目答题情况
        questions_gridView.setAdapter(orderQuestionsAdapter);
        orderQuestionsAdapter.addGroup(lstText, true);//刷新数据源

        // Jumps to the tapped question. The three pages are rebuilt around the new index so that
        // the ring invariant holds again.
        questions_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Re-adding the pages in order one, two, three makes ViewFli_one the displayed
                // child, which matches ViewFli_show being set to ViewFli_one here.
                viewFlipper.removeAllViews();
                ViewFli_show = ViewFli_one;
                viewFlipper.addView(ViewFli_one);
                viewFlipper.addView(ViewFli_two);
                viewFlipper.addView(ViewFli_three);
                ViewFli_show.detailedState();//详解状态
                //跳转到此页面
                index = position;
                ViewFli_one.init(lstText.get(index), index, pattern);

                    if(lstText.get(index).getImg_type()==2)
                    {
                        ViewFli_show.LoadTheVideo();
                    }

                CollecModel = mHelper.SelectCollection(lstText.get(index).getExercise_id(), lstText.get(index).getKm_type());
                if (CollecModel != null && CollecModel.getId() > 0) {
                    order_collect_img.setBackgroundResource(R.drawable.sunxu_33);
                    order_collect_txt.setText("已收藏");
                } else {
                    order_collect_img.setBackgroundResource(R.drawable.sun_09);
                    order_collect_txt.setText("收藏");
                }

                ViewFli_show = ViewFli_one;
                // The neighbours are filled in ring order: ViewFli_two is getNext of ViewFli_one
                // and gets index+1, and ViewFli_three is getPrevious and gets index-1. Each
                // neighbour is skipped at its end of the list.
                if (lstText.size() > 1 && lstText.size() > 0) {
                    if (index + 1 < lstText.size()) {
                        ViewFli_two.init(lstText.get(index + 1), index + 1, pattern);//初始化下一题
                    }
                    if (index > 0) {
                        ViewFli_three.init(lstText.get(index - 1), index - 1, pattern);//初始化上一题
                    }
                }
            }
        });


        viewFlipper = (ViewFlipper) findViewById(R.id.myViewFlipper);
        // The flipper's minimum height is the drawer height minus the toolbar and menu heights.
        viewFlipper.setMinimumHeight(drawerHeight - height - order_menu_height);


        viewFlipper.setOnTouchListener(this);
        // The card area and the menu stay hidden until InitTitle shows them after the questions
        // load.
        viewFlipper.setVisibility(View.GONE);
        order_menu.setVisibility(View.GONE);

        // Each page gets the shared collect views and counter text views, so answering on any page
        // can update the same widgets.
        ViewFli_one = new ViewFlipperLinearLayout(context, 2, order_collect_img, order_collect_txt, order_dui_num_txt, order_cuo_num_txt, order_title_sum_txt, Is_special, chapter);
        ViewFli_one.record_hintState();
        ViewFli_one.recordState();

        ViewFli_two = new ViewFlipperLinearLayout(context, 2, order_collect_img, order_collect_txt, order_dui_num_txt, order_cuo_num_txt, order_title_sum_txt, Is_special, chapter);
        ViewFli_two.record_hintState();
        ViewFli_two.recordState();

        ViewFli_three = new ViewFlipperLinearLayout(context, 2, order_collect_img, order_collect_txt, order_dui_num_txt, order_cuo_num_txt, order_title_sum_txt, Is_special, chapter);
        ViewFli_three.record_hintState();
        ViewFli_three.recordState();
        // With 0, setProblemModel only styles the tabs and sets detail mode. The pages are filled
        // later by InitTitle.
        setProblemModel(0);//显示首页

    }



    /**
     * Returns true on ACTION_DOWN so the flipper keeps receiving the rest of the gesture. For
     * example, down at x 500 and up at x 350 is a 150 px left swipe and advances. Moves of 100 px
     * or less are ignored.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {//左右滑动切换试题

        if (lstText.size() > 0) {
            // Any touch on the cards resets the explanation icon.
            order_explain_img.setBackgroundResource(R.drawable.sun_10);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchDownX = event.getX();
                return true;
            } else
            if (event.getAction() == MotionEvent.ACTION_UP) {
                touchUpX = event.getX();
                if (touchDownX - touchUpX > 100) {
                    OnNextquestion();
                } else if (touchUpX - touchDownX > 100) {
                    // Closes the explanation on the current page before leaving it.
                    General.explain_is_state = false;
                    ViewFli_show.detailedState();//详解状态
                    viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,

                            android.R.anim.slide_in_left));
                    viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                            android.R.anim.slide_out_right));
                    if (index > 0) {
                        // showPrevious wraps around the three children in the same order
                        // getPrevious uses, so ViewFli_show stays equal to the displayed page.
                        viewFlipper.showPrevious();
                        index--;
                        ViewFli_show = getPrevious(ViewFli_show);
                        // Hides every page's video view first, then shows only the current page's
                        // video view when its question is a video (img_type 2).
                        ViewFli_one.getVideoView().setVisibility(View.GONE);
                        ViewFli_two.getVideoView().setVisibility(View.GONE);
                        ViewFli_three.getVideoView().setVisibility(View.GONE);

                        if(lstText.get(index).getImg_type()==2)
                        {
                            ViewFli_show.getVideoView().setVisibility(View.VISIBLE);
                        }

                        if(lstText.get(index).getImg_type()==2)
                        {
                            ViewFli_show.LoadTheVideo();
                        }

                        CollecModel = mHelper.SelectCollection(lstText.get(index).getExercise_id(), lstText.get(index).getKm_type());
                        if (CollecModel != null && CollecModel.getId() > 0) {
                            order_collect_img.setBackgroundResource(R.drawable.sunxu_33);
                            order_collect_txt.setText("已收藏");
                        } else {
                            order_collect_img.setBackgroundResource(R.drawable.sun_09);
                            order_collect_txt.setText("收藏");
                        }
                        // Refills the page before the new current page with index-1. The page
                        // after it still holds the question just left, which is now index+1. At
                        // index 0 there is nothing before, so no page is refilled.
                        if (index != 0)
                            getPrevious(ViewFli_show).init(lstText.get(index - 1), index - 1, pattern);//初始化上一题

                    } else {
                        Toast.makeText(this, "已是第一题", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            return true;
        }

        return false;
    }

    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.close_adv_btn:
                adgallery_relat.setVisibility(View.GONE);
                break;
            case R.id.login_finish://返回
                // The summary dialog appears only when questions were loaded. With an empty list
                // the screen closes directly.
                if (lstText != null) {
                    if (lstText.size() > 0) {
                        dialog_tyep = 2;
                        // zong_num holds the total answered (right plus wrong); e.g. 7 right and 3
                        // wrong reads "你本次做了10道题".
                        int zong_num = General.dui + General.cuo;
                        int dui_num = General.dui;
                        int cuo_num = General.cuo;
                        popupDialog("你本次做了" + zong_num + "道题，做对" + dui_num + "道题，做错" + cuo_num + "道题", "返回首页");
                    } else {
                        finish();
                        overridePendingTransition(0, R.anim.base_slide_right_out);
                    }
                } else {
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                }
                break;
            case R.id.empty_questions_txt://清空答题记录
                // Deletes the stored done records first, then clears the answer fields of every
                // question in memory, so that the answer card and the pages show unanswered
                // questions.
                mHelper.qid_DeleteDoneinfo(km_type, Is_special, chapter);
                if (lstText != null && lstText.size() > 0) {

                    showDialog("正在清空记录");
                    // The counter is incremented inside the loop body, so the rebuild block runs
                    // exactly once, right after the last question is reset. For a one-question
                    // list it runs in the first pass.
                    for (int i = 0; i < lstText.size(); ) {
                        lstText.get(i).setDidnot(0);
                        lstText.get(i).setOptional(0);
                        lstText.get(i).setStrchoose("");
                        lstText.get(i).setFor_wrong(0);
                        lstText.get(i).setIs_A(0);
                        lstText.get(i).setIs_B(0);
                        lstText.get(i).setIs_C(0);
                        lstText.get(i).setIs_D(0);
                        i++;

                        if (i == lstText.size()) {
                            viewFlipper.removeAllViews();
                            ViewFli_show = ViewFli_one;
                            viewFlipper.addView(ViewFli_one);
                            viewFlipper.addView(ViewFli_two);
                            viewFlipper.addView(ViewFli_three);
                            ViewFli_show.detailedState();//详解状态

                            ViewFli_one.init(lstText.get(index), index, pattern);
                            if(lstText.get(index).getImg_type()==2)
                            {
                                ViewFli_show.LoadTheVideo();
                            }
                            CollecModel = mHelper.SelectCollection(lstText.get(index).getExercise_id(), lstText.get(index).getKm_type());
                            if (CollecModel != null && CollecModel.getId() > 0) {
                                order_collect_img.setBackgroundResource(R.drawable.sunxu_33);
                                order_collect_txt.setText("已收藏");
                            } else {
                                order_collect_img.setBackgroundResource(R.drawable.sun_09);
                                order_collect_txt.setText("收藏");
                            }
                            ViewFli_show = ViewFli_one;
                            if (lstText.size() > 1 && lstText.size() > 0) {
                                if (index + 1 < lstText.size())
                                    ViewFli_two.init(lstText.get(index + 1), index + 1, pattern);//初始化下一题
                                if (index > 0)
                                    ViewFli_three.init(lstText.get(index - 1), index - 1, pattern);//初始化上一题
                            }

                            orderQuestionsAdapter.addGroup(lstText, true);//刷新数据源
                            // Resets the shared right and wrong counts together with the cleared
                            // records.
                            General.cuo = 0;
                            General.dui = 0;
                            ViewFli_show.setGeneral_d(2);
                            ViewFli_show.setGeneral_c(2);


                            // Every step above runs synchronously, so the "正在清空记录" dialog closes
                            // before the handler returns.
                            closeDialog();
                        }
                    }
                }
                break;
            // The two toolbar texts act as mode tabs: the title picks detail mode and the back
            // text picks practice mode.
            case R.id.txt_toolbar_title:
                setProblemModel(1);//1详解   2练习
                break;
            case R.id.txt_toolbar_back:
                setProblemModel(2);//1详解   2练习
                break;
            default:
                break;
        }
    }

    /**
     * The back key skips super.onKeyDown and, when questions are loaded, shows the same exit
     * summary as the toolbar back button.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 设置退出事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (lstText != null) {
                if (lstText.size() > 0) {
                    dialog_tyep = 2;
                    int zong_num = General.dui + General.cuo;
                    int dui_num = General.dui;
                    int cuo_num = General.cuo;
                    popupDialog("你本次做了" + zong_num + "道题，做对" + dui_num + "道题，做错" + cuo_num + "道题", "返回首页");
                } else {
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                }
            } else {
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }


            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Fetches full question bodies for ex_id. Logged-in users go through getExerciseByIds with
     * their student ID, and guests go through getExerciseByIdsTow. Randlist must be non-null here:
     * every caller runs after the intent list or GetEIds has set it.
     */
    public void QuestionsList(final boolean isFrist) {
        showDialog("正在加载");
        // The fetch runs only when the ID list has more entries than lstText. With 50 IDs and 0
        // questions it requests; with 50 and 50 it shows "暂无相关数据".
        if (Randlist.size() > 0 && lstText.size() < Randlist.size()) {
            if (Util.CheckNetwork(context)) {

                if (MyApplication.student!=null)
                {
                    com.solvero.exejia.api.Retrofit.getApiService().getExerciseByIds(ex_id,MyApplication.student.getStudent_id()+"").enqueue(new retrofit.Callback<TestQuestionsModel>() {
                        @Override
                        public void onResponse(Response<TestQuestionsModel> response, Retrofit retrofit) {
                            closeDialog();
                            // A non-200 response only closes the loading dialog, and nothing else
                            // is shown.
                            if (response.code() == 200) {
                                TestQuestionsModel model = response.body();
                                // Status 0 means success, and any other status shows the server's
                                // message. Ordered practice stores the questions in the local bank
                                // and reloads the whole subject bank from it. Other modes shuffle
                                // the received questions and append them directly.
                                if (model.getStatus() == 0) {
                                    if (exam_type == 1) {
                                        mHelper.OrderQuestionBankinfo_Insert(model.getData(), km_type);
                                        lstText.addAll(mHelper.SelectOrderQuestionBankinfo(km_type));
                                        into();
                                        InitTitle(isFrist);
                                    } else {
                                        Collections.shuffle(model.getData());
                                        lstText.addAll(model.getData());
                                        into();
                                        InitTitle(isFrist);
                                    }

                                } else {
                                    Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // Shows the failure text in the placeholder only when nothing was
                            // loaded, so a screen that already has questions keeps them.
                            closeDialog();
                            if (lstText.size() == 0) {
                                order_txtnot.setText("服务器连接失败 ...");
                            }
                            Toast.makeText(context, "服务器连接失败", Toast.LENGTH_SHORT).show();
                        }
                    });

                }else {
                    com.solvero.exejia.api.Retrofit.getApiService().getExerciseByIdsTow(ex_id).enqueue(new retrofit.Callback<TestQuestionsModel>() {
                        @Override
                        public void onResponse(Response<TestQuestionsModel> response, Retrofit retrofit) {
                            closeDialog();
                            if (response.code() == 200) {
                                TestQuestionsModel model = response.body();
                                if (model.getStatus() == 0) {
                                    if (exam_type == 1) {
                                        mHelper.OrderQuestionBankinfo_Insert(model.getData(), km_type);
                                        lstText.addAll(mHelper.SelectOrderQuestionBankinfo(km_type));
                                        into();
                                        InitTitle(isFrist);
                                    } else {
                                        Collections.shuffle(model.getData());
                                        lstText.addAll(model.getData());
                                        into();
                                        InitTitle(isFrist);
                                    }

                                } else {
                                    Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            closeDialog();
                            if (lstText.size() == 0) {
                                order_txtnot.setText("服务器连接失败 ...");
                            }
                            Toast.makeText(context, "服务器连接失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }


            } else {
                // Without a network connection, the loading dialog closes and the placeholder
                // reports the failure when the list is empty.
                closeDialog();
                if (lstText.size() == 0) {
                    order_txtnot.setText("网络请求失败 ...");
                }
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "没有相关数据", Toast.LENGTH_SHORT).show();
            order_txtnot.setText("暂无相关数据 ...");
            closeDialog();
        }
    }

    /**
     * Counts stored wrong (2) and right (1) answers for this subject, mode and chapter, and sets
     * the total to the list size. It then rebuilds the three pages, shows the cards and starts
     * caching videos. The code below reads lstText at index, so index must be inside the list.
     */
    private void InitTitle(boolean isFrist) {

        General.cuo = mHelper.SelectDoneSum(km_type, Is_special, chapter, 2);
        General.dui = mHelper.SelectDoneSum(km_type, Is_special, chapter, 1);
        General.meizuo = lstText.size();
        General.zong = lstText.size();

        //其他数据加载完后设置标题
        viewFlipper.removeAllViews();
        ViewFli_show = ViewFli_one;//正在显示的ViewFlipperLinearLayout
        viewFlipper.addView(ViewFli_one);
        viewFlipper.addView(ViewFli_two);
        viewFlipper.addView(ViewFli_three);
        ViewFli_show.detailedState();//详解状态
        viewFlipper.setVisibility(View.VISIBLE);
        order_menu.setVisibility(View.VISIBLE);
        // Starts video downloads for the whole list in the background, so later questions can play
        // from the cache.
        Xiazai(lstText);
        if (isFrist) {
            ViewFli_one.init(lstText.get(index), index, pattern);
           if(lstText.get(index).getImg_type()==2){
               ViewFli_show.LoadTheVideo();
           }
            CollecModel = mHelper.SelectCollection(lstText.get(index).getExercise_id(), lstText.get(index).getKm_type());
            if (CollecModel != null && CollecModel.getId() > 0) {
                order_collect_img.setBackgroundResource(R.drawable.sunxu_33);
                order_collect_txt.setText("已收藏");
            } else {
                order_collect_img.setBackgroundResource(R.drawable.sun_09);
                order_collect_txt.setText("收藏");
            }
            ViewFli_show = ViewFli_one;
            if (lstText.size() > 1 && lstText.size() > 0) {
                if (index + 1 < lstText.size()) {
                    ViewFli_two.init(lstText.get(index + 1), index + 1, pattern);//初始化下一题
                }
                if (index > 0) {
                    ViewFli_three.init(lstText.get(index - 1), index - 1, pattern);//初始化上一题
                }
            }
        }
    }

    //用于返回当前VIEW的下一个VIEW
    ViewFlipperLinearLayout getNext(ViewFlipperLinearLayout flipperPage) {
        // Follows the order in which the pages are added to the flipper, one → two → three → one,
        // so getNext agrees with showNext. Any other view gives null.
        if (flipperPage == ViewFli_one)
            return ViewFli_two;

        else if (flipperPage == ViewFli_two)
            return ViewFli_three;

        else if (flipperPage == ViewFli_three)
            return ViewFli_one;

        return null;
    }

    //用于返回当前VIEW的上一个VIEW
    ViewFlipperLinearLayout getPrevious(ViewFlipperLinearLayout flipperPage) {

        // The reverse ring, one → three → two → one, which agrees with showPrevious.
        if (flipperPage == ViewFli_one)
            return ViewFli_three;

        else if (flipperPage == ViewFli_two)
            return ViewFli_one;

        else if (flipperPage == ViewFli_three)
            return ViewFli_two;

        return null;
    }

    /**
     * For each video question (img_type 2), downloads the file from getNew_image into the cache
     * folder, named after the URL's hashCode. A hashCode of -42 gives "mp4_-42.mp4". An existing
     * final file is never downloaded again.
     */
    public void Xiazai(List<TestQuestionsModel.DataBean> data) {


        File cacheDir = new File(General.DOWNLAOD_IMG_CACHE_PATH);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getImg_type() == 2) {
                    final String videoPath = General.DOWNLAOD_IMG_CACHE_PATH + "mp4_" + data.get(i).getNew_image().hashCode() + ".mp4";
                    File videoFile = new File(videoPath);
                    if (!videoFile.exists()) {
                        // Downloads to a ".tmp" name with resume on and auto-rename off, and
                        // renames the file only on success. A partial download therefore never
                        // takes the final name that the exists check looks for.
                        httpUtils.download(data.get(i).getNew_image(), videoPath + ".tmp", true, false, new RequestCallBack<File>() {
                            @Override
                            public void onSuccess(ResponseInfo<File> responseInfo) {
                                new File(videoPath + ".tmp").renameTo(new File(videoPath));

                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {

                            }
                        });


                    }
                }
            }
        }
    }

    /**
     * Picks the ID request by mode: exam 3 calls getSimulationTestIdIds(km_type, 1), exams 4 and 5
     * call selectMealIds(mType, km_type), and other modes call getEIds or the guest getEIdsTow.
     * Every branch then tries the local table for the new IDs and falls back to QuestionsList for
     * the bodies.
     */
    public void GetEIds() {

        showDialog("正在加载");
        if (Util.CheckNetwork(context)) {
            if (exam_type == 3) {//考前冲刺
                com.solvero.exejia.api.Retrofit.getApiService().getSimulationTestIdIds(km_type,1).enqueue(new retrofit.Callback<SimulationTestIdsModel>() {
                    @Override
                    public void onResponse(Response<SimulationTestIdsModel> response, Retrofit retrofit) {
                        closeDialog();
                        if (response.code() == 200) {
                            SimulationTestIdsModel model = response.body();
                            if (model.getStatus() == 0) {
                                Randlist = model.getData();

                                ex_id = "";
                                // The loop starts at lstText.size(), so the IDs of questions
                                // already in the list are skipped. With ids [5, 9, 2] and no
                                // questions loaded, ex_id becomes "5,9,2". With one question
                                // loaded it becomes "9,2".
                                for (int i = lstText.size(); i < Randlist.size(); i++) {
                                    if ("".equals(ex_id)) {
                                        ex_id = Randlist.get(i) + "";
                                    } else {
                                        if ((Randlist.size() - 1) >= i)
                                            ex_id = ex_id + "," + String.valueOf(Randlist.get(i));
                                    }
                                }

                                int loaded = lstText.size();
                                lstText.addAll(mHelper.SelectOrderQuestio_qid(ex_id));
                                // The local table is used only when it brings the list up to at
                                // least the number of IDs. Otherwise QuestionsList fetches the
                                // bodies.
                                if (lstText.size() > 0 && lstText.size() >= Randlist.size()) {

                                    if (exam_type == 2)
                                        Collections.shuffle(lstText);

                                    into();
                                    InitTitle(true);

                                } else {
                                    // Removes only the rows this attempt appended, from position
                                    // "loaded" onward. That keeps earlier questions and leaves
                                    // lstText smaller than Randlist, which is the condition
                                    // QuestionsList needs to make its request.
                                    lstText.subList(loaded, lstText.size()).clear();
                                    QuestionsList(true);
                                }

                            } else {
                                Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(context, "数据请求失败 ...", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        closeDialog();
                        Toast.makeText(context, "服务器连接失败", Toast.LENGTH_SHORT).show();
                    }
                });
            } else if (exam_type == 4 || exam_type == 5) {//易错题集,难题攻克
                com.solvero.exejia.api.Retrofit.getApiService().selectMealIds(mType, km_type).enqueue(new retrofit.Callback<SimulationTestIdsModel>() {
                    @Override
                    public void onResponse(Response<SimulationTestIdsModel> response, Retrofit retrofit) {
                        closeDialog();
                        if (response.code() == 200) {
                            SimulationTestIdsModel model = response.body();
                            // Logs the raw response body before the status is checked.
                            LogUtils.e("获取到的考前冲刺数据" + response.body().toString());
                            if (model.getStatus() == 0) {
                                Randlist = model.getData();

                                ex_id = "";
                                for (int i = lstText.size(); i < Randlist.size(); i++) {
                                    if ("".equals(ex_id)) {
                                        ex_id = Randlist.get(i) + "";
                                    } else {
                                        if ((Randlist.size() - 1) >= i)
                                            ex_id = ex_id + "," + String.valueOf(Randlist.get(i));
                                    }
                                }

                                int loaded = lstText.size();
                                lstText.addAll(mHelper.SelectOrderQuestio_qid(ex_id));
                                if (lstText.size() > 0 && lstText.size() >= Randlist.size()) {

                                    if (exam_type == 2)
                                        Collections.shuffle(lstText);

                                    into();
                                    InitTitle(true);

                                } else {
                                    lstText.subList(loaded, lstText.size()).clear();
                                    QuestionsList(true);
                                }

                            } else {
                                // This branch reports failures with MyToast instead of Toast.
                                MyToast.showToast(context, model.getMsg());
                            }

                        } else {
                            MyToast.showToast(context, "数据请求失败 ...");
                        }

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        closeDialog();
                        MyToast.showToast(context, "服务器访问失败...");
                    }
                });

            } else {
                // Logged-in users get an ID list tied to their student ID. Guests get one that
                // depends only on the subject and the exam type.
                if (MyApplication.student != null) {
                    com.solvero.exejia.api.Retrofit.getApiService().getEIds(km_type, MyApplication.student.getStudent_id(), exam_type).enqueue(new retrofit.Callback<SimulationTestIdsModel>() {
                        @Override
                        public void onResponse(Response<SimulationTestIdsModel> response, Retrofit retrofit) {
                            closeDialog();
                            if (response.code() == 200) {
                                SimulationTestIdsModel model = response.body();
                                if (model.getStatus() == 0) {
                                    Randlist = model.getData();

                                    ex_id = "";
                                    for (int i = lstText.size(); i < Randlist.size(); i++) {
                                        if ("".equals(ex_id)) {
                                            ex_id = Randlist.get(i) + "";
                                        } else {
                                            if ((Randlist.size() - 1) >= i)
                                                ex_id = ex_id + "," + String.valueOf(Randlist.get(i));
                                        }
                                    }

                                    int loaded = lstText.size();
                                    lstText.addAll(mHelper.SelectOrderQuestio_qid(ex_id));
                                    if (lstText.size() > 0 && lstText.size() >= Randlist.size()) {

                                        // This is the branch that exam_type 2 reaches, so the
                                        // loaded list is shuffled here, which makes it random
                                        // practice.
                                        if (exam_type == 2)
                                            Collections.shuffle(lstText);

                                        into();
                                        InitTitle(true);

                                    } else {
                                        lstText.subList(loaded, lstText.size()).clear();
                                        QuestionsList(true);
                                    }

                                } else {

                                    Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();


                                }

                            } else {
                                Toast.makeText(context, "数据请求失败 ...", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            closeDialog();
                            Toast.makeText(context, "服务器连接失败", Toast.LENGTH_SHORT).show();
                        }
                    });

                } else {


                    com.solvero.exejia.api.Retrofit.getApiService().getEIdsTow(km_type, exam_type).enqueue(new retrofit.Callback<SimulationTestIdsModel>() {
                        @Override
                        public void onResponse(Response<SimulationTestIdsModel> response, Retrofit retrofit) {
                            closeDialog();
                            if (response.code() == 200) {
                                SimulationTestIdsModel model = response.body();
                                if (model.getStatus() == 0) {
                                    Randlist = model.getData();

                                    ex_id = "";
                                    for (int i = lstText.size(); i < Randlist.size(); i++) {
                                        if ("".equals(ex_id)) {
                                            ex_id = Randlist.get(i) + "";
                                        } else {
                                            if ((Randlist.size() - 1) >= i)
                                                ex_id = ex_id + "," + String.valueOf(Randlist.get(i));
                                        }
                                    }

                                    int loaded = lstText.size();
                                    lstText.addAll(mHelper.SelectOrderQuestio_qid(ex_id));

                                    if (lstText.size() > 0 && lstText.size() >= Randlist.size()) {

                                        // The guest path shuffles the same way for exam_type 2.
                                        if (exam_type == 2)

                                            Collections.shuffle(lstText);
                                        into();
                                        InitTitle(true);

                                    } else {
                                        lstText.subList(loaded, lstText.size()).clear();
                                        QuestionsList(true);
                                    }

                                } else {

                                    Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(context, "数据请求失败 ...", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            closeDialog();
                            Toast.makeText(context, "服务器连接失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        } else {
            closeDialog();
            Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Advances one question when there is a next one, and leaves the state unchanged at the end of
     * the list. After moving, it fills the page that follows the new current page.
     */
    public void OnNextquestion() {
        General.explain_is_state = false;
        ViewFli_show.detailedState();//详解状态
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
                R.anim.slide_in_right));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                R.anim.slide_out_left));
        // With 10 questions at index 8, the swipe moves to 9, the next-page check fails and
        // "已是最后一题" is shown. A further swipe at index 9 does nothing.
        if (index + 1 < lstText.size()) {
            viewFlipper.showNext();
            index++;

            ViewFli_show = getNext(ViewFli_show);
            ViewFli_one.getVideoView().setVisibility(View.GONE);
            ViewFli_two.getVideoView().setVisibility(View.GONE);
            ViewFli_three.getVideoView().setVisibility(View.GONE);
            if(lstText.get(index).getImg_type()==2)
            {
                ViewFli_show.getVideoView().setVisibility(View.VISIBLE);
            }

            if(lstText.get(index).getImg_type()==2)
            {
                ViewFli_show.LoadTheVideo();
            }
            CollecModel = mHelper.SelectCollection(lstText.get(index).getExercise_id(), lstText.get(index).getKm_type());
            if (CollecModel != null && CollecModel.getId() > 0) {
                order_collect_img.setBackgroundResource(R.drawable.sunxu_33);
                order_collect_txt.setText("已收藏");
            } else {
                order_collect_img.setBackgroundResource(R.drawable.sun_09);
                order_collect_txt.setText("收藏");
            }

            if (index + 1 < lstText.size())
                getNext(ViewFli_show).init(lstText.get(index + 1), index + 1, pattern);//初始化下一题
            else
                Toast.makeText(this, "已是最后一题", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Values below 2 give the detail styling and pattern 1, and 2 gives the practice styling and
     * pattern 2. Any value above 0 also rebuilds the pages in the new mode, which needs lstText to
     * hold index.
     */
    private void setProblemModel(int num) {//0==首页  1 详解   2练习

        if (num < 2) {
            txt_toolbar_title.setBackgroundResource(R.drawable.order_f_bg);
            txt_toolbar_title.setTextColor(getResources().getColor(R.color.white));
            txt_toolbar_back.setBackgroundResource(R.drawable.back_t_bg);
            txt_toolbar_back.setTextColor(getResources().getColor(R.color.class_location_txt));
        } else {
            txt_toolbar_title.setBackgroundResource(R.drawable.order_t_bg);
            txt_toolbar_title.setTextColor(getResources().getColor(R.color.class_location_txt));
            txt_toolbar_back.setBackgroundResource(R.drawable.back_f_bg);
            txt_toolbar_back.setTextColor(getResources().getColor(R.color.white));
        }

        if (num < 2)//0==首页  1 详解   2练习
            pattern = 1;
        else
            pattern = 2;


        if (num > 0) {//0==首页  1 详解   2练习
            viewFlipper.removeAllViews();
            ViewFli_show = ViewFli_one;//正在显示的ViewFlipperLinearLayout
            viewFlipper.addView(ViewFli_one);
            viewFlipper.addView(ViewFli_two);
            viewFlipper.addView(ViewFli_three);
            ViewFli_show.detailedState();//详解状态


            ViewFli_one.init(lstText.get(index), index, pattern);
            if(lstText.get(index).getImg_type()==2)
            {
                ViewFli_show.LoadTheVideo();
            }
            CollecModel = mHelper.SelectCollection(lstText.get(index).getExercise_id(), lstText.get(index).getKm_type());
            if (CollecModel != null && CollecModel.getId() > 0) {
                order_collect_img.setBackgroundResource(R.drawable.sunxu_33);
                order_collect_txt.setText("已收藏");
            } else {
                order_collect_img.setBackgroundResource(R.drawable.sun_09);
                order_collect_txt.setText("收藏");
            }
            ViewFli_show = ViewFli_one;
            // Here the previous page is refilled only when a next question also exists.
            if (lstText.size() > 1 && lstText.size() > 0 && index + 1 < lstText.size()) {
                ViewFli_two.init(lstText.get(index + 1), index + 1, pattern);//初始化下一题
                if (index > 0) {
                    ViewFli_three.init(lstText.get(index - 1), index - 1, pattern);//初始化上一题
                }
            }

        }


    }

    /**
     * A saved position above zero triggers the resume prompt. Position 0 loads straight from the
     * local table, or from the server when the table is empty.
     */
    private void WhetherContinue() {//是否继续做题

        if (index > 0) {
            dialog_tyep = 1;
            // Shows the saved one-based number unchanged. The continue button subtracts one from
            // it.
            popupDialog("上次练习到第" + index + "题，是否继续？", "继续");
        } else {
            if (Is_special != 2) {
                ArrayList<TestQuestionsModel.DataBean> lstText_two = mHelper.SelectOrderQuestionBankinfo(km_type);
                if (lstText_two.size() > 0) {
                    lstText.addAll(lstText_two);
                    into();
                    InitTitle(true);
                } else {
                    GetEIds();
                }
            } else {
                ArrayList<TestQuestionsModel.DataBean> lstText_three = mHelper.SelectOrderQuestio_qid(ex_id);
                if (lstText_three.size() > 0) {
                    lstText.addAll(lstText_three);
                    into();
                    InitTitle(true);

                } else {
                    QuestionsList(true);//重新获取题库
                }


            }


        }
    }

    /**
     * Builds a new dialog on every call, with one message and a yes button labelled btn_txt. Both
     * buttons go to btnlistener, so the caller must set dialog_tyep first. Touching outside the
     * dialog does not close it.
     */
    private void popupDialog(String txt, String btn_txt) {//dialog_tyep//0 == 表示没操作  1 = 是否继续做题   2 = 是返回首页

        TextView yes = null, tips = null;
        mDialog = new Dialog(context, R.style.my_dialog);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.kong);

        View mView = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null);
        tips = (TextView) mView.findViewById(R.id.prompt_content_1);
        tips.setText(txt);

        View dialog_tip = mView.findViewById(R.id.prompt_content_2);
        dialog_tip.setVisibility(View.GONE);


        View cancel = mView.findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(btnlistener);
        yes = (TextView) mView.findViewById(R.id.yes_btn);
        yes.setText(btn_txt);
        yes.setOnClickListener(btnlistener);


        mDialog.setContentView(mView);
        mDialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        // The dialog is as wide as the screen, and its height follows its content.
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.alpha = 9.0f; // 透明度

        mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        mDialog.show();

    }

    /**
     * Refreshes the answer card from lstText. In modes with Is_special 3 it first sets the
     * wrong-answer flag of the question at "which", which must be a valid index.
     */
    public void ResetOrderQuestionsAdapter(int which, int forwrong) {
        if (Is_special == 3)/////随机练习时
            lstText.get(which).setFor_wrong(forwrong);//错题加入
        orderQuestionsAdapter.addGroup(lstText, true);//刷新数据源
    }

    /**
     * Users for whom vipLogin returns 0 get ads from getAd(8). Other users get banners from
     * getBannerList, and only when a student is logged in. Both galleries rotate every 5000 ms and
     * are shown only when the list is non-empty.
     */
    private void getAdvert_data() {
        if (Util.CheckNetwork(context)) {
            if (Util.vipLogin(context) == 0) {

                com.solvero.exejia.api.Retrofit.getApiService().getAd(8).enqueue(new retrofit.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                        // This first request only logs the raw body. A ResponseBody can be read
                        // once, so the second request below parses its own body.
                        ResponseBody body = response.body();
                        try {
                            if (body != null)
                                Logger.e(body.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });

                com.solvero.exejia.api.Retrofit.getApiService().getAd(8).enqueue(new retrofit.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                        ResponseBody adbody = response.body();
                        try {
                            if (adbody != null) {
                                String adJson = adbody.string();
                                // Gson maps the JSON text into AdvertisingModel.
                                AdvertisingModel model = new Gson().fromJson(adJson, AdvertisingModel.class);
                                final List<AdvertisingModel.DataBean> adDatas = model.getData();

                                if (adDatas != null && adDatas.size() > 0) {
                                    adgallery_relat.setVisibility(View.VISIBLE);
                                    adgallery.start(context, adDatas, 5000, null, R.drawable.dot_focused, R.drawable.dot_normal);
                                    adgallery.setMyOnItemClickListener(new MySubjectsAdsGallery.MyOnItemClickListener() {
                                        @Override
                                        public void onItemClick(int pos) {
                                            // An ad with a null or empty address shows "暂无链接"
                                            // instead of opening a page.
                                            if (adDatas.get(pos).getHtml_address() != null && !"".equals(adDatas.get(pos).getHtml_address())) {
                                                JumpHelper helper = new JumpHelper(context);
                                                helper.jumpUrl(adDatas.get(pos).getHtml_address(), "", false, null);
                                            } else {
                                                Toast.makeText(context, "暂无链接", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });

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
            } else {
                if (com.solvero.exejia.application.MyApplication.student != null) {
                    studentId = com.solvero.exejia.application.MyApplication.student.getStudent_id();
                    cityId = com.solvero.exejia.application.MyApplication.student.getAreaid_2();
                    com.solvero.exejia.api.Retrofit.getApiService().getBannerList(22, studentId, cityId, 0, 5)
                            .enqueue(new retrofit.Callback<BannerModel>() {
                                @Override
                                public void onResponse(Response<BannerModel> response, Retrofit retrofit) {
                                    if (response.code() == 200) {

                                        BannerModel model = response.body();
                                        if (model != null) {
                                            if (model.getStatus() == 0) {
                                                final List<BannerModel.DataBean> adDatas = model.getData();
                                                if (adDatas != null && adDatas.size() > 0) {
                                                    adgallery_relat.setVisibility(View.VISIBLE);
                                                    adgallery.start_v(context, adDatas, 5000, null, R.drawable.dot_focused, R.drawable.dot_normal);
                                                    adgallery.setMyOnItemClickListener(new MySubjectsAdsGallery.MyOnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(int pos) {
                                                            if (adDatas.get(pos).getHtmlAddress() != null && !"".equals(adDatas.get(pos).getHtmlAddress())) {
                                                                // Records the visit before opening the banner's
                                                                // address. A banner with is_login equal to 1 asks
                                                                // the jump helper to require login.
                                                                Util.getVisitAds(adDatas.get(pos).getId());
                                                                JumpHelper helper = new JumpHelper(OrderpracticeActivity.this);
                                                                helper.jumpUrl(adDatas.get(pos).getHtmlAddress(), "", adDatas.get(pos).getIs_login() == 1, null);
                                                            } else {
                                                                MyToast.showToast(context, "暂无链接");
                                                            }
                                                        }
                                                    });
                                                }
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
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any loading dialog still open when the activity is destroyed.
        closeDialog();

    }


    @Override
    public void onDrawerOpened() {
        // Shows the down arrow while the answer card is open, and the close handler below restores
        // the up arrow.
        order_up.setImageResource(R.drawable.point_down);
    }

    @Override
    public void onDrawerClosed() {
        order_up.setImageResource(R.drawable.point_up);
    }
}
