/*
 * Shows a saved exam paper or a set of wrongly answered questions for review, one question per
 * page, in a ViewFlipper whose three pages are reused as a ring. onCreate reads km_type,
 * commitTime and for_wrong from the intent and asks DBHelper for an id string. init then loads the
 * questions from the local database by that id, or from the server through Retrofit if the
 * database has none. index marks the current question in lstText and ViewFli_show the page that
 * shows it. Each swipe fills the page next to it in the ring ahead of time, and a tap in the
 * drawer's grid rebuilds the ring around the chosen question. Questions with img_type 2 have their
 * video files downloaded to a cache directory.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.OrderQuestionsAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.TestQuestionsModel;
import com.solvero.exejia.util.DBHelper;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.MySlidingDrawer;
import com.solvero.exejia.widget.ViewFlipperLinearLayout;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * 错题页面
 */
public class WrongtitleActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener {
    private final boolean is_remove = false;
    /**
     * Passed to every page; set to 4 in onCreate, so the who != 3 test in onTouch always passes
     * here.
     */
    private int who;
    /**
     * Set to 3 in onCreate and handed only to the grid adapter.
     */
    private int exercise_type;
    private int km_type;      //科目
    /**
     * The value 2 selects pattern 1 and the wrong-question title; any other value selects pattern
     * 2. It is also part of the database lookup key.
     */
    private int for_wrong;    // 判断是否为错题还是常规做题
    /**
     * Second part of the database lookup key, together with km_type and for_wrong.
     */
    private int commitTime;
    /**
     * Position in lstText of the question on ViewFli_show; the swipe code keeps it in the range
     * 0..size-1.
     */
    private int index = 0;            //题号
    /**
     * Taken on ACTION_DOWN and compared with touchUpX on ACTION_UP to detect a horizontal swipe.
     */
    private float touchDownX;
    private RelativeLayout wrongtitle_lin;

    /**
     * Screen height in pixels, read once in onCreate and used to size the flipper.
     */
    private int height;
    private ViewFlipper viewFlipper;
    /**
     * Questions in display order. The adapter receives the whole list through addGroup after every
     * change.
     */
    private ArrayList<TestQuestionsModel.DataBean> lstText;
    private GridView questions_gridView;
    private HttpUtils httpUtils;
    private MySlidingDrawer mySlidingDrawer;
    private ImageButton login_finish;
    /**
     * Three pages reused in the ring one, two, three, one, which matches their child order in
     * viewFlipper. ViewFli_show points at the page on screen.
     */
    private ViewFlipperLinearLayout ViewFli_one, ViewFli_two, ViewFli_three, ViewFli_show;

    private OrderQuestionsAdapter orderQuestionsAdapter;
    private DBHelper mHelper;
    private RelativeLayout in_toolbar;
    private TextView order_dui_num_txt, order_cuo_num_txt, order_title_sum_txt;
    private TextView empty_questions_txt;
    private TextView toolbar_wrong_txt;
    /**
     * An empty value means no record exists, and the "no questions" text is shown. Otherwise it is
     * the key for the database query and both network requests.
     */
    private String ex_id;
    private ImageView order_explain_img;
    /**
     * Flipped on each press of the explain bar in pattern 1. The detail view only toggles when
     * this is false, so it changes on every second press.
     */
    private boolean explain = false;
    /**
     * 1 for wrong-question review and 2 otherwise. It is passed to every page's init and chooses
     * the explain icon, the clear-button colour and whether clearing is allowed.
     */
    private int pattern = 0;
    private Context context;
    private TextView wrongtitle_txtnot;
    private LinearLayout wrongtitle_explain;
    private float touchUpX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrongtitle);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        height = wm.getDefaultDisplay().getHeight();
        httpUtils = new HttpUtils();
        context = this;
        lstText = new ArrayList<>();
        km_type = getIntent().getIntExtra("km_type", 0);
        commitTime = getIntent().getIntExtra("commitTime", 0);
        for_wrong = getIntent().getIntExtra("for_wrong", 0);
        if (for_wrong == 2) {
            pattern = 1;
        } else {
            pattern = 2;
        }
        mHelper = new DBHelper(context);
        // The result decides which branch init takes, so it must be read before init runs.
        ex_id = mHelper.SelectPaperRecordsinfo(km_type, commitTime, for_wrong);
        // who and exercise_type must be set before init, because init passes them to the pages and
        // the adapter.
        who = 4;
        exercise_type = 3;
        init();
    }

    private void init() {
        login_finish = (ImageButton) findViewById(R.id.login_finish);
        login_finish.setOnClickListener(this);
        toolbar_wrong_txt = (TextView) findViewById(R.id.toolbar_wrong_txt);
        if (for_wrong == 2) {
            toolbar_wrong_txt.setText("错题回顾");
        } else {
            toolbar_wrong_txt.setText("试卷回顾");
        }
        wrongtitle_txtnot = (TextView) findViewById(R.id.wrongtitle_txtnot);
        viewFlipper = (ViewFlipper) findViewById(R.id.myViewFlipper);
        viewFlipper.setOnTouchListener(this);
        in_toolbar = (RelativeLayout) findViewById(R.id.in_toolbar);
        wrongtitle_lin = (RelativeLayout) findViewById(R.id.wrongtitle_lin);
        // UNSPECIFIED specs let the two bars report their natural height during onCreate, before
        // any layout pass has given them a real size.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        in_toolbar.measure(w, h);
        int toolbarHeight = in_toolbar.getMeasuredHeight();
        wrongtitle_lin.measure(w, h);
        int bottomBarHeight = wrongtitle_lin.getMeasuredHeight();
        // The minimum height fills the screen between the bars, e.g. 1920 - 160 - 120 = 1640.
        viewFlipper.setMinimumHeight(height - toolbarHeight - bottomBarHeight);
        // Stays hidden until questions arrive from the database or the server.
        viewFlipper.setVisibility(View.GONE);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mySlidingDrawer = (MySlidingDrawer) findViewById(R.id.mySlidingDrawer);
        // Example with a 1920 screen and a 160 toolbar: 1920 - 320 + 80 = 1680.
        int msdheight = windowManager.getDefaultDisplay().getHeight() - toolbarHeight * 2 + toolbarHeight / 2 + 0;
        mySlidingDrawer.setHandleId(R.id.order_title_sum_lin);
        ViewGroup.LayoutParams layoutParams = mySlidingDrawer.getLayoutParams();
        layoutParams.height = msdheight;
        mySlidingDrawer.setLayoutParams(layoutParams);
        int[] touchableIds = new int[2];
        touchableIds[0] = R.id.wrongtitle_explain;
        touchableIds[1] = R.id.wrongtitle_explain;
        mySlidingDrawer.setTouchableIds(touchableIds);
        empty_questions_txt = (TextView) findViewById(R.id.empty_questions_txt);
        empty_questions_txt.setOnClickListener(this);
        // The colour is only a starting value; the load paths below set it again from the result.
        if (pattern == 1) {
            empty_questions_txt.setTextColor(context.getResources().getColor(R.color.questions_empty));
        } else {
            empty_questions_txt.setTextColor(context.getResources().getColor(R.color.questions_meizuo_colo));
        }
        findViewById(R.id.empty_questions_kong).setOnClickListener(this);
        wrongtitle_explain = (LinearLayout) findViewById(R.id.wrongtitle_explain);
        order_explain_img = (ImageView) findViewById(R.id.order_explain_img);
        if (pattern == 2) {
            order_explain_img.setBackgroundResource(R.drawable.sunxu_44);
        } else {
            order_explain_img.setBackgroundResource(R.drawable.sun_10);
        }

        // Only pattern 1 reacts. General.explain_is_state is a shared static flag:
        // ShowdetailedState goes with true and detailedState with false, and the icon is swapped
        // to match.
        wrongtitle_explain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (pattern == 1) {
                        if (!explain) {
                            HashMap map = new HashMap<String, String>();
                            map.put("wrong_explain", "wrong_explain");
                            if (!General.explain_is_state) {
                                ViewFli_show.ShowdetailedState();
                                General.explain_is_state = true;
                                order_explain_img.setBackgroundResource(R.drawable.sunxu_44);
                            } else {
                                ViewFli_show.detailedState();
                                General.explain_is_state = false;
                                order_explain_img.setBackgroundResource(R.drawable.sun_10);
                            }
                            explain = true;
                        } else {
                            explain = false;
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });

        order_dui_num_txt = (TextView) findViewById(R.id.order_dui_num_txt);
        order_cuo_num_txt = (TextView) findViewById(R.id.order_cuo_num_txt);
        order_title_sum_txt = (TextView) findViewById(R.id.order_title_sum_txt);
        // All three pages are built the same way and share the three counter TextViews, so
        // whichever page is showing can update the same counts.
        ViewFli_one = new ViewFlipperLinearLayout(context, who, order_dui_num_txt, order_cuo_num_txt, order_title_sum_txt);
        ViewFli_one.recordState();
        ViewFli_one.record_hintState();
        ViewFli_two = new ViewFlipperLinearLayout(context, who, order_dui_num_txt, order_cuo_num_txt, order_title_sum_txt);
        ViewFli_two.recordState();
        ViewFli_two.record_hintState();
        ViewFli_three = new ViewFlipperLinearLayout(context, who, order_dui_num_txt, order_cuo_num_txt, order_title_sum_txt);
        ViewFli_three.recordState();
        ViewFli_three.record_hintState();
        // ViewFli_one is the first child added, so it is the page displayed at start.
        ViewFli_show = ViewFli_one;
        viewFlipper.addView(ViewFli_one);
        viewFlipper.addView(ViewFli_two);
        viewFlipper.addView(ViewFli_three);
        // detailedState is the call paired with explain_is_state false in the explain listener
        // above.
        ViewFli_show.detailedState();

        orderQuestionsAdapter = new OrderQuestionsAdapter(context, km_type, exercise_type);
        questions_gridView = (GridView) findViewById(R.id.questions_gridView);
        questions_gridView.setAdapter(orderQuestionsAdapter);
        // Removing and re-adding the children puts ViewFli_one back as the displayed child. It
        // then gets the tapped question, ViewFli_two the next and ViewFli_three the previous,
        // keeping the ring order. Example: position 5 of 10 gives one=5, two=6, three=4.
        questions_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                viewFlipper.removeAllViews();
                ViewFli_show = ViewFli_one;
                viewFlipper.addView(ViewFli_one);
                viewFlipper.addView(ViewFli_two);
                viewFlipper.addView(ViewFli_three);
                ViewFli_show.detailedState();
                index = position;
                ViewFli_one.init(lstText.get(index), index, pattern);
                if (lstText.get(index).getImg_type() == 2) {
                    ViewFli_show.LoadTheVideo();
                }
                ViewFli_show = ViewFli_one;
                if (lstText.size() > 1 && lstText.size() > 0) {
                    // Skips the next page at the last question and the previous page at the first,
                    // so no lookup leaves the list.
                    if (index + 1 < lstText.size()) {
                        ViewFli_two.init(lstText.get(index + 1), index + 1, pattern);
                    }
                    if (index > 0) {
                        ViewFli_three.init(lstText.get(index - 1), index - 1, pattern);
                    }
                }
            }
        });


        // An empty id skips both loading paths and shows the empty state.
        if (!"".equals(ex_id)) {
            // The database is tried first. Only when it returns nothing does the code fall back to
            // the server.
            lstText.addAll(mHelper.SelectOrderQuestio_qid(ex_id));
            if (lstText.size() > 0) {
                wrongtitle_txtnot.setVisibility(View.GONE);
                wrongtitle_lin.setVisibility(View.VISIBLE);
                wrongtitle_explain.setVisibility(View.VISIBLE);
                viewFlipper.setVisibility(View.VISIBLE);
                orderQuestionsAdapter.addGroup(lstText, true);
                // Starts video downloads for the whole list; nothing here waits for them.
                Xiazai(lstText);
                ViewFli_one.init(lstText.get(index), index, pattern);
                if (lstText.get(index).getImg_type() == 2) {
                    ViewFli_show.LoadTheVideo();
                }
                ViewFli_show = ViewFli_one;
                // index is still 0 here, so ViewFli_two gets question 1. ViewFli_three stays empty
                // until a forward swipe fills it, because a back swipe at 0 does nothing.
                if (lstText.size() > 1) {
                    ViewFli_two.init(lstText.get(index + 1), index + 1, pattern);
                }
                // Counters start from zero with every question counted as not done.
                resetCounters();
                empty_questions_txt.setTextColor(context.getResources().getColor(R.color.questions_empty));
            } else {
                showDialog("正在加载");
                // true asks the response handler to fill the first pages, because nothing is shown
                // yet.
                QuestionsList(true);
            }
        } else {
            wrongtitle_lin.setVisibility(View.VISIBLE);
            wrongtitle_txtnot.setText("没有错题哦");
            viewFlipper.setVisibility(View.GONE);
            empty_questions_txt.setTextColor(context.getResources().getColor(R.color.questions_meizuo_colo));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The ACTION_DOWN must be consumed, or the flipper would not receive the ACTION_UP of the
        // same gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            touchUpX = event.getX();
            // A move of more than 100 pixels counts as a swipe. Example: down at 400 and up at 250
            // gives 150 and goes to the next question. Smaller moves do nothing but are still
            // consumed.
            if (touchDownX - touchUpX > 100) {
                OnNextquestion();
            } else if (touchUpX - touchDownX > 100) {
                // Only the backward swipe resets the explain state; OnNextquestion leaves it as it
                // is.
                if (who != 3) {
                    General.explain_is_state = false;
                    ViewFli_show.detailedState();
                }
                viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
                viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right));
                // Example: index 3 on ViewFli_two. showPrevious displays ViewFli_one and index
                // becomes 2. getPrevious(one) is three, which is filled with question 1 so the
                // next back swipe has it ready.
                if (index > 0) {
                    viewFlipper.showPrevious();
                    index--;
                    ViewFli_show = getPrevious(ViewFli_show);
                    // Every video view is hidden first so that only the current page's video
                    // shows, and only for a video question.
                    ViewFli_one.getVideoView().setVisibility(View.GONE);
                    ViewFli_two.getVideoView().setVisibility(View.GONE);
                    ViewFli_three.getVideoView().setVisibility(View.GONE);
                    if (lstText.get(index).getImg_type() == 2) {
                        ViewFli_show.getVideoView().setVisibility(View.VISIBLE);
                    }
                    if (lstText.get(index).getImg_type() == 2) {
                        ViewFli_show.LoadTheVideo();
                    }
                    // At index 0 there is no earlier question to preload.
                    if (index != 0) {
                        getPrevious(ViewFli_show).init(lstText.get(index - 1), index - 1, pattern);
                    }
                } else {
                    Toast.makeText(this, "已是第一题", Toast.LENGTH_SHORT).show();
                }
            }
            // The ACTION_UP is consumed whether or not it was a swipe.
            return true;
        }
        // Move and cancel events are left to the default handling.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_questions_txt:
                // Clearing only happens in pattern 1. It resets the answer fields of each loaded
                // question to 0 or the empty string.
                if (pattern == 1) {
                    if (lstText != null && lstText.size() > 0) {
                        showDialog("正在清空记录");
                        for (int i = 0; i < lstText.size(); i++) {
                            lstText.get(i).setDidnot(0);
                            lstText.get(i).setOptional(0);
                            lstText.get(i).setStrchoose("");
                            lstText.get(i).setFor_wrong(0);
                            lstText.get(i).setIs_A(0);
                            lstText.get(i).setIs_B(0);
                            lstText.get(i).setIs_C(0);
                            lstText.get(i).setIs_D(0);
                            // This block runs once, on the last iteration, after every question is
                            // reset. It rebuilds the ring at the current index the same way a grid
                            // tap does, then refreshes the grid and closes the dialog.
                            if ((i + 1) == lstText.size()) {
                                viewFlipper.removeAllViews();
                                ViewFli_show = ViewFli_one;
                                viewFlipper.addView(ViewFli_one);
                                viewFlipper.addView(ViewFli_two);
                                viewFlipper.addView(ViewFli_three);
                                ViewFli_show.detailedState();

                                ViewFli_one.init(lstText.get(index), index, pattern);
                                if (lstText.get(index).getImg_type() == 2) {
                                    ViewFli_show.LoadTheVideo();
                                }
                                ViewFli_show = ViewFli_one;
                                if (lstText.size() > 1 && lstText.size() > 0) {
                                    if (index + 1 < lstText.size()) {
                                        ViewFli_two.init(lstText.get(index + 1), index + 1, pattern);
                                    }
                                    if (index > 0) {
                                        ViewFli_three.init(lstText.get(index - 1), index - 1, pattern);
                                    }
                                }
                                orderQuestionsAdapter.addGroup(lstText, true);
                                closeDialog();
                            }
                        }
                    }
                }
                break;
            case R.id.login_finish:
                // Closes this screen.
                finish();
                break;
        }
    }

    /**
     * Writes the shared General counters: right and wrong go to 0, and not-done and total go to
     * the list size. The label then reads, for example, 0/25.
     */
    private void resetCounters() {
        General.cuo = 0;
        General.dui = 0;
        General.meizuo = lstText.size();
        General.zong = lstText.size();
        order_dui_num_txt.setText(General.dui + "");
        order_cuo_num_txt.setText(General.cuo + "");
        order_title_sum_txt.setText((General.cuo + General.dui) + "" + "/" + General.zong + "");
    }

    /**
     * Adds the server's questions to lstText, which is not cleared first. When Frist is true and
     * index lies inside the list, it also fills the first two pages. Every path calls closeDialog,
     * so any loading dialog opened before the call is dismissed.
     */
    public void QuestionsList(final boolean Frist) {
        wrongtitle_txtnot.setVisibility(View.GONE);
        if (Util.CheckNetwork(context)) {
            if (MyApplication.student != null) {
                // The full name is needed because retrofit.Retrofit is imported under the same
                // simple name. A logged-in student's id is sent with the request; otherwise the
                // second endpoint takes only ex_id.
                com.solvero.exejia.api.Retrofit.getApiService().getExerciseByIds(ex_id, MyApplication.student.getStudent_id() + "").enqueue(new retrofit.Callback<TestQuestionsModel>() {
                    @Override
                    public void onResponse(Response<TestQuestionsModel> response, Retrofit retrofit) {
                        closeDialog();
                        if (response.code() == 200) {
                            TestQuestionsModel model = response.body();
                            // Status 0 is the success case. The other statuses only change the
                            // clear-button colour in this branch.
                            if (model.getStatus() == 0) {
                                wrongtitle_lin.setVisibility(View.VISIBLE);
                                wrongtitle_explain.setVisibility(View.VISIBLE);
                                wrongtitle_txtnot.setVisibility(View.GONE);
                                viewFlipper.setVisibility(View.VISIBLE);
                                lstText.addAll(model.getData());
                                orderQuestionsAdapter.addGroup(lstText, true);
                                // Only the newly received items are passed on for video download.
                                Xiazai(model.getData());
                                // The size check keeps an empty reply from indexing the list.
                                if (Frist && lstText.size() > index) {
                                    ViewFli_one.init(lstText.get(index), index, pattern);
                                    if (lstText.get(index).getImg_type() == 2) {
                                        ViewFli_show.LoadTheVideo();
                                    }
                                    ViewFli_show = ViewFli_one;
                                    if (lstText.size() > 1) {
                                        ViewFli_two.init(lstText.get(index + 1), index + 1, pattern);
                                    }
                                }
                                resetCounters();
                                empty_questions_txt.setTextColor(context.getResources().getColor(R.color.questions_empty));
                            } else {
                                empty_questions_txt.setTextColor(context.getResources().getColor(R.color.questions_meizuo_colo));
                            }
                        } else {
                            // A non-200 reply shows the HTTP status message and leaves the pages
                            // as they are.
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                            empty_questions_txt.setTextColor(context.getResources().getColor(R.color.questions_meizuo_colo));
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        closeDialog();
                        wrongtitle_lin.setVisibility(View.VISIBLE);
                        // On a transport failure the empty-state text is set and the flipper is
                        // hidden.
                        wrongtitle_txtnot.setText("服务器连接失败");
                        viewFlipper.setVisibility(View.GONE);
                        Toast.makeText(context, "服务器连接失败", Toast.LENGTH_SHORT).show();
                        empty_questions_txt.setTextColor(context.getResources().getColor(R.color.questions_meizuo_colo));
                    }
                });
            } else {
                com.solvero.exejia.api.Retrofit.getApiService().getExerciseByIdsTow(ex_id).enqueue(new retrofit.Callback<TestQuestionsModel>() {
                    @Override
                    public void onResponse(Response<TestQuestionsModel> response, Retrofit retrofit) {
                        closeDialog();
                        if (response.code() == 200) {
                            TestQuestionsModel model = response.body();
                            // Same handling as the logged-in branch, except that a non-zero status
                            // also shows the server's message and the load-failure text.
                            if (model.getStatus() == 0) {
                                wrongtitle_lin.setVisibility(View.VISIBLE);
                                wrongtitle_explain.setVisibility(View.VISIBLE);
                                wrongtitle_txtnot.setVisibility(View.GONE);
                                viewFlipper.setVisibility(View.VISIBLE);
                                lstText.addAll(model.getData());
                                orderQuestionsAdapter.addGroup(lstText, true);
                                Xiazai(model.getData());
                                if (Frist && lstText.size() > index) {
                                    ViewFli_one.init(lstText.get(index), index, pattern);
                                    if (lstText.get(index).getImg_type() == 2) {
                                        ViewFli_show.LoadTheVideo();
                                    }
                                    ViewFli_show = ViewFli_one;
                                    if (lstText.size() > 1) {
                                        ViewFli_two.init(lstText.get(index + 1), index + 1, pattern);
                                    }
                                }
                                resetCounters();
                                empty_questions_txt.setTextColor(context.getResources().getColor(R.color.questions_empty));
                            } else {
                                Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                                wrongtitle_lin.setVisibility(View.VISIBLE);
                                wrongtitle_txtnot.setText("数据加载失败");
                                viewFlipper.setVisibility(View.GONE);
                                empty_questions_txt.setTextColor(context.getResources().getColor(R.color.questions_meizuo_colo));
                            }
                        } else {
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                            empty_questions_txt.setTextColor(context.getResources().getColor(R.color.questions_meizuo_colo));
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        closeDialog();
                        wrongtitle_lin.setVisibility(View.VISIBLE);
                        wrongtitle_txtnot.setText("服务器连接失败");
                        viewFlipper.setVisibility(View.GONE);
                        Toast.makeText(context, "服务器连接失败", Toast.LENGTH_SHORT).show();
                        empty_questions_txt.setTextColor(context.getResources().getColor(R.color.questions_meizuo_colo));
                    }
                });
            }
        } else {
            // Without a network no request is made. The empty state is shown at once, and
            // closeDialog dismisses the loading dialog opened by init.
            closeDialog();
            wrongtitle_lin.setVisibility(View.VISIBLE);
            wrongtitle_txtnot.setText("网络请求失败");
            viewFlipper.setVisibility(View.GONE);
            Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
            empty_questions_txt.setTextColor(context.getResources().getColor(R.color.questions_meizuo_colo));
        }
    }

    /**
     * Forward step of the ring, in the same order as the children were added; any other view gives
     * null.
     */
    ViewFlipperLinearLayout getNext(ViewFlipperLinearLayout viewFlipperLinearLayout) {
        if (viewFlipperLinearLayout == ViewFli_one)
            return ViewFli_two;
        else if (viewFlipperLinearLayout == ViewFli_two)
            return ViewFli_three;
        else if (viewFlipperLinearLayout == ViewFli_three)
            return ViewFli_one;
        else
            return null;
    }

    /**
     * Backward step of the ring, the inverse of getNext; any other view gives null.
     */
    ViewFlipperLinearLayout getPrevious(ViewFlipperLinearLayout viewFlipperLinearLayout) {
        if (viewFlipperLinearLayout == ViewFli_one)
            return ViewFli_three;
        else if (viewFlipperLinearLayout == ViewFli_two)
            return ViewFli_one;
        else if (viewFlipperLinearLayout == ViewFli_three)
            return ViewFli_two;
        return null;
    }

    public void Xiazai(List<TestQuestionsModel.DataBean> lstText) {
        // The cache directory is created first so the downloads have somewhere to write.
        File file = new File(General.DOWNLAOD_IMG_CACHE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (lstText != null) {
            for (int i = 0; i < lstText.size(); i++) {
                if (lstText.get(i).getImg_type() == 2) {
                    // The name uses String.hashCode of the video URL, which is fixed for a given
                    // string, so the same URL maps to the same file on later runs. A negative hash
                    // gives names such as mp4_-12345.mp4.
                    final String savePath = General.DOWNLAOD_IMG_CACHE_PATH + "mp4_" + lstText.get(i).getNew_image().hashCode() + ".mp4";
                    File file_mp4 = new File(savePath);
                    // A file that already exists is not fetched again. The download goes to a
                    // temporary file that is moved to the cache path only once it completes.
                    if (!file_mp4.exists()) {
                        // xUtils download flags: resume a partial file and keep the given name.
                        httpUtils.download(lstText.get(i).getNew_image(), savePath + ".tmp", true, false, new RequestCallBack<File>() {
                            @Override
                            public void onSuccess(ResponseInfo<File> responseInfo) {
                                new File(savePath + ".tmp").renameTo(new File(savePath));
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {

                            }
                        });

                    }
                }

            }
        }

    }

    /**
     * The index parameter shadows the field, which stays unchanged. The whole list is handed to
     * the grid again so that the changed mark on that one question shows.
     */
    public void ResetOrderQuestionsAdapter(int index, int for_wrong) {
        lstText.get(index).setFor_wrong(for_wrong);
        orderQuestionsAdapter.addGroup(lstText, true);
    }

    /**
     * The animations are set even when there is no next question. In that case nothing else
     * happens and no message is shown.
     */
    public void OnNextquestion() {
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_left));
        if (index + 1 < lstText.size()) {
            index++;
            // The ring step comes before showNext, so ViewFli_show already names the page that
            // showNext brings into view.
            ViewFli_show = getNext(ViewFli_show);
            viewFlipper.showNext();
            ViewFli_one.getVideoView().setVisibility(View.GONE);
            ViewFli_two.getVideoView().setVisibility(View.GONE);
            ViewFli_three.getVideoView().setVisibility(View.GONE);
            if (lstText.get(index).getImg_type() == 2) {
                ViewFli_show.getVideoView().setVisibility(View.VISIBLE);
            }
            if (lstText.get(index).getImg_type() == 2) {
                ViewFli_show.LoadTheVideo();
            }
            // Example with 10 questions: moving from 7 to 8 preloads question 9 into the next
            // page, and moving from 8 to 9 shows the last-question toast instead.
            if (index + 1 < lstText.size()) {
                getNext(ViewFli_show).init(lstText.get(index + 1), index + 1, pattern);
            } else
                Toast.makeText(this, "已是最后一题", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any loading dialog still open from a request or the clear action when the
        // screen goes away.
        closeDialog();
    }

}
