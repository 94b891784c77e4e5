/*
 * Draws one exam question (single choice, multiple choice or true/false) with up to four options,
 * an optional image or video and an explanation panel, and grades the user's taps. A host activity
 * builds the view with one of the constructors and then calls init with a question bean. init
 * fills the widgets, works out which option is correct, and either restores an earlier answer or
 * shows the answer outright. onClick then grades taps, paints check or cross icons and updates the
 * static counters in General and the counter labels. It also writes wrong and done records through
 * DBHelper and tells the host activity, chosen by who, to refresh or move to the next question.
 * Collection, chop and delete helpers act on the current bean and report through Toasts.
 */
package com.solvero.exejia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.solvero.exejia.R;
import com.solvero.exejia.activity.CollectionActivity;
import com.solvero.exejia.activity.OrderpracticeActivity;
import com.solvero.exejia.activity.StartexamActivity;
import com.solvero.exejia.activity.WrongtitleActivity;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.CollectionModel;
import com.solvero.exejia.model.ProblemRecordModel;
import com.solvero.exejia.model.TestQuestionsModel;
import com.solvero.exejia.model.WrongTopicModel;
import com.solvero.exejia.util.DBHelper;
import com.solvero.exejia.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as the click listener for the four option rows and the confirm button, and as a
 * MediaPlayer completion listener. The who field selects the host: 1 StartexamActivity, 2
 * OrderpracticeActivity, 4 WrongtitleActivity, 0 CollectionActivity. setDoneInsert and
 * next_question cast the context to that class, so the view must sit in the matching activity.
 */
public class ViewFlipperLinearLayout extends LinearLayout implements View.OnClickListener, MediaPlayer.OnCompletionListener {

    /**
     * popupDialog creates a new instance each time the reminder is shown, and btnlistener
     * dismisses whichever instance this field last held.
     */
    private Dialog          mDialog;
    /**
     * Both dialog buttons only dismiss the dialog; popupDialog hides cancel_btn, so yes_btn is the
     * one the user can reach.
     */
    private View.OnClickListener btnlistener    = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yes_btn:
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    break;
                case R.id.cancel_btn:
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    break;
            }
        }
    };
    /**
     * Root inflated from flipper_one and added as the only child in initView; the widget lookups
     * run against it.
     */
    private RelativeLayout   moreView;
    private RelativeLayout   startexam_scr;
    /**
     * Image loading options built by every constructor: default_item for loading, empty and failed
     * images, memory and disk caching, exact stretching and a 300 ms fade-in.
     */
    private DisplayImageOptions       options;
    private Context         context;
    private WrongTopicModel           WrongModel;

    /**
     * Database helper for wrong, collection, chop and done records; every constructor except the
     * AttributeSet one creates it.
     */
    private DBHelper       mHelper;
    /**
     * Replaced by setorder_collect_img with the collection row of the current question.
     */
    private CollectionModel          CollecModel;
    // 正确答案的选项序号 1-A 2-B 3-C 4-D
    private int                       choose        = 0;
    private SharedPreferences systemPreferences;
    /**
     * Option tapped last in single-choice or true/false mode, 1 to 4 for A to D; compared with
     * choose, saved as the bean's optional value and passed into the wrong-topic row.
     */
    private int                       pick          = 0;

    /**
     * Host selector that decides which counter views are written, whether wrong answers are
     * recorded and which activity is told to refresh or advance.
     */
    private int                       who           = 0;

    // 判断最初选项是否还为选中状态
    private boolean                   oncli_a       = false;
    private boolean                   oncli_b       = false;
    private boolean                   oncli_c       = false;
    private boolean                   oncli_d       = false;
    /**
     * Zero-based position of the question in the host's list; the title shows it plus one, and the
     * delete methods return it on success.
     */
    private int                       index_t;
    /**
     * Question bean passed to init. Answer state (optional, didnot, for_wrong, Strchoose and the
     * is_ codes) is written back into it, so the host and a later init can restore the page from
     * it.
     */
    private TestQuestionsModel.DataBean     data_t;

    /**
     * Only the value 2 changes behaviour: the progress label then divides by General.size instead
     * of General.zong.
     */
    private int                       mType         = -1;

    /**
     * Local copy of the preference flag that Wrong_Remind_Dialog reads and sets.
     */
    private boolean                   wrong_remind;
    /**
     * Written by myExerciseDeal and read by setCollect, where 1 means add to the collection and 2
     * means remove. myExerciseDeal also stores 3 and 4 for chop handling, but setCollect does not
     * act on those.
     */
    int                       from_ty=0;
    /**
     * Starts at -1 and keeps its last value across calls; myExerciseDeal sets it to index_t when a
     * type 2 call meets an already collected question, and returns it.
     */
    int                       ff=-1;

    /**
     * Only constructor that takes the collect icon and label plus is_exercise_type and
     * chapter_type. setCollect, setorder_collect_img and the done-record lookups therefore rely on
     * it. The startexam counter views stay null here, so the counter setters work with this
     * constructor only when who is not 1.
     */
    public ViewFlipperLinearLayout(Context context,  int who, ImageView order_collect_img,
                                   TextView order_collect_txt,TextView order_dui_num_txt, TextView order_cuo_num_txt,
                                   TextView order_title_sum_txt,int is_exercise_type,int chapter_type){
        super(context);
        this.context = context;
        this.who = who;

        this.order_collect_img = order_collect_img;
        mHelper = new DBHelper(context);
        WrongModel = new WrongTopicModel();
        this.CollecModel = new CollectionModel();

        this.order_collect_txt = order_collect_txt;
        this.order_dui_num_txt = order_dui_num_txt;
        this.order_cuo_num_txt = order_cuo_num_txt;
        this.order_title_sum_txt = order_title_sum_txt;

        this.is_exercise_type=is_exercise_type;

        this.chapter_type=chapter_type;
        // initView runs before options is built; this order works because images are loaded only
        // in init, which the host calls afterwards.
        initView(context);
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_item).showImageForEmptyUri(R.drawable.default_item)
                .showImageOnFail(R.drawable.default_item).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).displayer(new FadeInBitmapDisplayer(300)).build();

        // The system preferences file holds the one-time wrong_remind flag that
        // Wrong_Remind_Dialog reads and writes.
        systemPreferences = context.getSharedPreferences("system", Context.MODE_PRIVATE);
    }
    /**
     * Same as the first constructor without the collect views; is_exercise_type and chapter_type
     * keep their default of 0.
     */
    public ViewFlipperLinearLayout(Context context, int who, TextView order_dui_num_txt, TextView order_cuo_num_txt,
                                   TextView order_title_sum_txt) {
        super(context);
        this.context = context;
        this.who = who;

        mHelper = new DBHelper(context);
        WrongModel = new WrongTopicModel();
        this.CollecModel = new CollectionModel();

        this.order_dui_num_txt = order_dui_num_txt;
        this.order_cuo_num_txt = order_cuo_num_txt;
        this.order_title_sum_txt = order_title_sum_txt;
        initView(context);

        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_item).showImageForEmptyUri(R.drawable.default_item)
                .showImageOnFail(R.drawable.default_item).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).displayer(new FadeInBitmapDisplayer(300)).build();

        systemPreferences = context.getSharedPreferences("system", Context.MODE_PRIVATE);
    }

    /**
     * Layout-inflation constructor: it sets only the widgets, the image options and the
     * preferences. mHelper and the counter views stay null and who stays 0.
     */
    public ViewFlipperLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);

        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_item).showImageForEmptyUri(R.drawable.default_item)
                .showImageOnFail(R.drawable.default_item).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).displayer(new FadeInBitmapDisplayer(300)).build();

        systemPreferences = context.getSharedPreferences("system", Context.MODE_PRIVATE);
    }

    /**
     * who keeps its default 0, so the counters go to the order_* views, and setDoneInsert and
     * next_question treat the host as CollectionActivity.
     */
    public ViewFlipperLinearLayout(Context context, TextView order_dui_num_txt, TextView order_cuo_num_txt,
                                   TextView order_title_sum_txt) {
        super(context);
        this.context = context;
        initView(context);
        mHelper = new DBHelper(context);
        WrongModel = new WrongTopicModel();
        this.CollecModel = new CollectionModel();

        this.order_dui_num_txt = order_dui_num_txt;
        this.order_cuo_num_txt = order_cuo_num_txt;
        this.order_title_sum_txt = order_title_sum_txt;
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_item).showImageForEmptyUri(R.drawable.default_item)
                .showImageOnFail(R.drawable.default_item).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).displayer(new FadeInBitmapDisplayer(300)).build();
        systemPreferences = context.getSharedPreferences("system", Context.MODE_PRIVATE);
    }

    /**
     * Returns the VideoView that LoadTheVideo plays into, for callers that need to control
     * playback.
     */
    public VideoView getVideoView() {
        return tartexam_video;
    }

    /**
     * Exam-screen constructor: the counters go to the miss, check and not-done views, and type
     * becomes mType, so 2 switches the progress total to General.size.
     */
    public ViewFlipperLinearLayout(Context context, TextView startexam_miss_txt,
                                   TextView startexam_check_txt, TextView startexam_notdoing_txt, int who, int type) {
        super(context);
        this.context = context;
        this.startexam_miss_txt = startexam_miss_txt;
        this.startexam_check_txt = startexam_check_txt;
        this.startexam_notdoing_txt = startexam_notdoing_txt;
        this.who = who;
        mType = type;
        mHelper = new DBHelper(context);
        WrongModel = new WrongTopicModel();
        this.CollecModel = new CollectionModel();
        initView(context);

        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_item).showImageForEmptyUri(R.drawable.default_item)
                .showImageOnFail(R.drawable.default_item).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).displayer(new FadeInBitmapDisplayer(300)).build();

        systemPreferences = context.getSharedPreferences("system", Context.MODE_PRIVATE);
    }

    /**
     * Inflates flipper_one, finds every widget and wires the click handlers. It also sets the
     * static General.explain_is_state to false, which every other instance shares.
     */
    private void initView(Context context) {
        General.explain_is_state=false;  //总体设置 解释都不展开
        moreView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.flipper_one, null);
        this.addView(moreView);

        //详解
        startexam_detailed = (LinearLayout) moreView.findViewById(R.id.startexam_detailed);
        // Looked up on this view rather than on moreView; it is found only because moreView was
        // added as a child just above.
        startexam_scr = (RelativeLayout) findViewById(R.id.startexam_scr);
        startexam_title_type = (TextView) moreView.findViewById(R.id.startexam_title_type);
        startexam_btnConfirm = (Button) moreView.findViewById(R.id.startexam_btnConfirm);
        startexam_btnConfirm.setOnClickListener(this);
        startexam_title = (TextView) moreView.findViewById(R.id.startexam_title);
        tartexam_img = (ImageView) moreView.findViewById(R.id.tartexam_img);
        startexam_da = (TextView) moreView.findViewById(R.id.startexam_da);
        startexam_daan = (TextView) moreView.findViewById(R.id.startexam_daan);
        // The correct-answer label and text start hidden and are shown only after a wrong
        // multiple-choice answer or its restore.
        startexam_da.setVisibility(View.GONE);
        startexam_daan.setVisibility(View.GONE);

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int density = dm.densityDpi;
        // The integer division runs first. At 480 dpi, 480/160 = 3 and 3 × 140 = 420 px; at 240
        // dpi, 240/160 = 1, giving 140 px.
        int imageHeight = density / DisplayMetrics.DENSITY_DEFAULT * 140;
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, imageHeight);
        tartexam_img.setLayoutParams(params);

        tartexam_video = (VideoView) moreView.findViewById(R.id.tartexam_video);
        // Draws the video surface above the rest of the window so the layout does not cover it.
        tartexam_video.setZOrderOnTop(true);

        // Each option row routes to onClick; setClick_t and setClick_f enable or disable all four
        // together.
        startexam_option_lin_a = (LinearLayout) moreView.findViewById(R.id.startexam_option_lin_a);
        startexam_option_lin_a.setOnClickListener(this);

        startexam_option_lin_b = (LinearLayout) moreView.findViewById(R.id.startexam_option_lin_b);
        startexam_option_lin_b.setOnClickListener(this);

        startexam_option_lin_c = (LinearLayout) moreView.findViewById(R.id.startexam_option_lin_c);
        startexam_option_lin_c.setOnClickListener(this);

        startexam_option_lin_d = (LinearLayout) moreView.findViewById(R.id.startexam_option_lin_d);
        startexam_option_lin_d.setOnClickListener(this);

        startexam_option_a = (ImageView) moreView.findViewById(R.id.startexam_option_a);
        startexam_option_b = (ImageView) moreView.findViewById(R.id.startexam_option_b);
        startexam_option_c = (ImageView) moreView.findViewById(R.id.startexam_option_c);
        startexam_option_d = (ImageView) moreView.findViewById(R.id.startexam_option_d);

        startexam_option_key_a = (TextView) moreView.findViewById(R.id.startexam_option_key_a);
        startexam_option_key_b = (TextView) moreView.findViewById(R.id.startexam_option_key_b);
        startexam_option_key_c = (TextView) moreView.findViewById(R.id.startexam_option_key_c);
        startexam_option_key_d = (TextView) moreView.findViewById(R.id.startexam_option_key_d);
        startexam_answer = (TextView) moreView.findViewById(R.id.startexam_answer);
        startexam_record_hint = (TextView) moreView.findViewById(R.id.startexam_record_hint);
        startexam_record = (RelativeLayout) moreView.findViewById(R.id.startexam_record);
        startexam_record_txt = (TextView) moreView.findViewById(R.id.startexam_record_txt);
    }

    /**
     * Handles option taps and the confirm button. Single-choice and true/false questions
     * (tilt_type 1 or 3) are graded on the first tap. Multiple choice (tilt_type 2) only toggles
     * options and builds Strchoose until confirm grades the whole set. init must have run first,
     * since data_t, tilt_type and Strchoose come from it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startexam_option_lin_a:
                // Option A has pick 1. A match with choose counts a right answer, puts a check on
                // A and advances. Anything else counts a wrong answer, puts a cross on A, a check
                // on the correct option, and opens the explanation.
                if (tilt_type == 1 || tilt_type == 3) { // tilt_type == 1 单选题
                    pick = 1;
                    if (this.choose == pick) {
                        // General.dui and General.cuo are static, so the totals run across pages
                        // and instances; setGeneral_d and setGeneral_c read them for the labels.
                        General.dui++;
                        data_t.setOptional(this.pick);
                        data_t.setDidnot(1);
                        // for_wrong 1 marks right and 2 wrong; it is set before setDoneInsert,
                        // which passes it to the host adapter.
                        data_t.setFor_wrong(1);
                        setGeneral_d(who);
                        setA_d();
                        setDoneInsert(who);
                        // Only a right answer advances; a wrong one keeps the page open so the
                        // explanation can be read.
                        next_question();
                    } else {
                        General.explain_is_state = true;
                        General.cuo++;
                        data_t.setOptional(this.pick);
                        data_t.setDidnot(1);
                        setGeneral_c(who);
                        // Shows the one-time notice before the record is written; the call returns
                        // at once for who 0 and 4.
                        Wrong_Remind_Dialog();
                        // Only the exam and practice hosts (who 1 and 2) record wrong answers; the
                        // wrong-list and collection hosts do not.
                        if (who == 1 ||who==2) {
                            WrongTopicInsert(who);
                        }
                        setA_c();
                        // choose is 0 when the answer is not a single letter or 对/错, and then no
                        // option receives the check.
                        if (choose == 2) {
                            setB_d();
                        } else if (choose == 3) {
                            setC_d();
                        } else if (choose == 4) {
                            setD_d();
                        }
                        data_t.setFor_wrong(2);
                        ShowdetailedState();
                        setDoneInsert(who);
                    }
                    if (data_t.getE_type() != 2) {
                        setClick_f();
                    }
                } else if (tilt_type == 2) {// tilt_type == 2 多选题
                    // Multiple-choice toggle. Tapping a selected A restores the plain sun_07 look
                    // and removes |A from Strchoose. Tapping an unselected A shows the aa look and
                    // appends |A. is_A keeps the outcome: 1 picked and in the answer, 2 picked and
                    // not, 3 unpicked and in the answer, 4 unpicked and not.
                    if (oncli_a == true) {
                        startexam_option_a.setBackgroundResource(R.drawable.sun_07);
                        oncli_a = false;
                        // replaceBlank removes every |A match, so "|C|A" becomes "|C".
                        Strchoose=replaceBlank(Strchoose, "[|]A");
                        // contains tests the raw answer string, so for answer "A|C" both A and C
                        // count as right letters.
                        if(data_t.getAnswer().contains("A")){
                           this.is_A=3;
                        }else{
                            this.is_A=4;
                        }
                    }
                    else {
                        startexam_option_a.setBackgroundResource(R.drawable.aa);
                        oncli_a = true;
                        if(data_t.getAnswer().contains("A")){
                            this.is_A=1;
                        }else{
                            this.is_A=2;
                        }
                        // Each letter is stored with a leading bar, so picking C then A gives
                        // "|C|A"; confirm cuts the leading bar.
                        if (!"".equals(Strchoose) && Strchoose != null) {
                            Strchoose=Strchoose+"|A";
                        } else {
                            Strchoose="|A";
                        }
                    }
                }
                break;
            case R.id.startexam_option_lin_b:
                // Same grading as option A with pick 2; on a wrong pick, whichever of A, C or D
                // equals choose gets the check.
                if (tilt_type == 1||tilt_type == 3) {
                    pick = 2;
                    if (this.choose == pick) {
                        General.dui++;
                        data_t.setOptional(this.pick);
                        data_t.setDidnot(1);
                        setGeneral_d(who);
                        setB_d();
                        data_t.setFor_wrong(1);
                        setDoneInsert(who);
                        next_question();
                    } else {
                        General.explain_is_state = true;
                        General.cuo++;
                        data_t.setOptional(this.pick);
                        data_t.setDidnot(1);
                        setGeneral_c(who);
                        Wrong_Remind_Dialog();
                        if (who == 1 ||who==2) {
                            WrongTopicInsert(who);
                        }
                        setB_c();
                        if (choose == 1) {
                            setA_d();
                        } else if (choose == 3) {
                            setC_d();
                        } else if (choose == 4) {
                            setD_d();
                        }
                        data_t.setFor_wrong(2);
                        ShowdetailedState();
                        setDoneInsert(who);
                    }
                    if (data_t.getE_type() != 2) {
                        setClick_f();
                    }
                } else if (tilt_type == 2) {
                    // Same toggle as option A, with sun_04 as the plain look, bb as the selected
                    // look and |B as the token.
                    if (oncli_b == true) {
                        startexam_option_b.setBackgroundResource(R.drawable.sun_04);
                        oncli_b = false;
                        if(data_t.getAnswer().contains("B")){
                            this.is_B=3;
                        }else{
                            this.is_B=4;
                        }
                        Strchoose=replaceBlank(Strchoose,"[|]B");
                    }
                    else {
                        startexam_option_b.setBackgroundResource(R.drawable.bb);
                        oncli_b = true;
                        if(data_t.getAnswer().contains("B")){
                            this.is_B=1;
                        }else{
                            this.is_B=2;
                        }
                        if (!"".equals(Strchoose) && Strchoose != null) {
                            Strchoose=Strchoose+"|B";
                        } else {
                            Strchoose="|B";
                        }
                    }
                }
                break;
            case R.id.startexam_option_lin_c:
                // Same grading as option A with pick 3; on a wrong pick, whichever of A, B or D
                // equals choose gets the check.
                if (tilt_type == 1||tilt_type == 3) {
                    pick = 3;
                    if (this.choose == pick) {
                        General.dui++;
                        data_t.setOptional(this.pick);
                        data_t.setDidnot(1);
                        setGeneral_d(who);
                        setC_d();
                        data_t.setFor_wrong(1);
                        setDoneInsert(who);
                        next_question();
                    } else {
                        General.explain_is_state = true;
                        General.cuo++;
                        data_t.setOptional(this.pick);
                        data_t.setDidnot(1);
                        setGeneral_c(who);
                        Wrong_Remind_Dialog();
                        if (who == 1||who==2) {
                            WrongTopicInsert(who);
                        }
                        setC_c();
                        if (choose == 1) {
                            setA_d();
                        } else if (choose == 2) {
                            setB_d();
                        } else if (choose == 4) {
                            setD_d();
                        }
                        data_t.setFor_wrong(2);
                        ShowdetailedState();
                        setDoneInsert(who);
                    }
                    if (data_t.getE_type() != 2) {
                        setClick_f();
                    }
                } else if (tilt_type == 2) {
                    // Same toggle as option A, with sun_05 as the plain look, cc as the selected
                    // look and |C as the token.
                    if (oncli_c == true) {
                        startexam_option_c.setBackgroundResource(R.drawable.sun_05);
                        oncli_c = false;
                        Strchoose=replaceBlank(Strchoose, "[|]C");
                        if(data_t.getAnswer().contains("C")){
                            this.is_C=3;
                        }else{
                            this.is_C=4;
                        }
                    }
                    else {
                        startexam_option_c.setBackgroundResource(R.drawable.cc);
                        oncli_c = true;
                        if(data_t.getAnswer().contains("C")){
                            this.is_C=1;
                        }else{
                            this.is_C=2;
                        }
                        if (!"".equals(Strchoose) && Strchoose != null) {
                            Strchoose=Strchoose+"|C";
                        } else {
                            Strchoose="|C";
                        }
                    }
                }
                break;
            case R.id.startexam_option_lin_d:
                // Same grading as option A with pick 4; on a wrong pick, whichever of A, B or C
                // equals choose gets the check.
                if (tilt_type == 1||tilt_type == 3) {
                    pick = 4;
                    if (this.choose == pick) {
                        General.dui++;
                        data_t.setOptional(this.pick);
                        data_t.setDidnot(1);
                        setGeneral_d(who);
                        setD_d();
                        data_t.setFor_wrong(1);
                        setDoneInsert(who);
                        next_question();
                    } else {
                        General.explain_is_state = true;
                        General.cuo++;
                        data_t.setOptional(this.pick);
                        data_t.setDidnot(1);
                        setGeneral_c(who);
                        Wrong_Remind_Dialog();
                        if (who == 1||who==2) {
                            WrongTopicInsert(who);
                        }
                        setD_c();
                        if (choose == 1) {
                            setA_d();
                        } else if (choose == 3) {
                            setC_d();
                        } else if (choose == 2) {
                            setB_d();
                        }
                        data_t.setFor_wrong(2);
                        ShowdetailedState();
                        setDoneInsert(who);
                    }
                    if (data_t.getE_type() != 2) {
                        setClick_f();
                    }
                } else if (tilt_type == 2) {
                    // Same toggle as option A, with sun_06 as the plain look, dd as the selected
                    // look and |D as the token.
                    if (oncli_d == true) {
                        startexam_option_d.setBackgroundResource(R.drawable.sun_06);
                        oncli_d = false;
                        Strchoose=replaceBlank(Strchoose, "[|]D");
                        if(data_t.getAnswer().contains("D")){
                            this.is_D=3;
                        }else{
                            this.is_D=4;
                        }
                    }
                    else {
                        startexam_option_d.setBackgroundResource(R.drawable.dd);
                        oncli_d = true;
                        if(data_t.getAnswer().contains("D")){
                            this.is_D=1;
                        }else{
                            this.is_D=2;
                        }
                        if (!"".equals(Strchoose) && Strchoose != null) {
                            Strchoose=Strchoose+"|D";
                        } else {
                            Strchoose="|D";
                        }
                    }
                }
                break;
            // Grades the multiple-choice set. Strchoose must hold at least one token; with "" a
            // Toast asks for an answer and nothing else changes.
            case R.id.startexam_btnConfirm:
                if(Strchoose.length() > 0){
                    // Options lock first, then each option is painted from its is_ code: 1 check,
                    // 2 cross, 3 the selected-style look for a right option left unpicked, 4 left
                    // as it is.
                    setClick_f();
                    if(is_A==1){
                        setA_d();
                    }else if(is_A==2){
                        setA_c();
                    }else if(is_A==3){
                        setNotA();
                    }
                    if(is_B==1){
                        setB_d();
                    }else if(is_B==2){
                        setB_c();
                    }else if(is_B==3){
                        setNotB();
                    }
                    if(is_C==1){
                        setC_d();
                    }else if(is_C==2){
                        setC_c();
                    }else if(is_C==3){
                        setNotC();
                    }
                    if(is_D==1){
                        setD_d();
                    }else if(is_D==2){
                        setD_c();
                    }else if(is_D==3){
                        setNotD();
                    }
                    // 去掉开头的分隔符
                    Strchoose=Strchoose.subSequence(1, Strchoose.length()).toString();
                    // From here Strchoose has no leading bar, so "|C|A" is now "C|A"; that form
                    // goes into data_t and into any wrong-topic row written below.
                    data_t.setDidnot(1);
                    data_t.setStrchoose(Strchoose);
                    data_t.setIs_A(is_A);
                    data_t.setIs_B(is_B);
                    data_t.setIs_C(is_C);
                    data_t.setIs_D(is_D);

                    // The set counts as right only when both lists have the same length and every
                    // answer token matches some chosen token, trimmed and ignoring case. Example:
                    // answer "A|C" with chosen "C|A" gives lengths 2 and 2, both found,
                    // right_count 2, so right. Chosen "A" against "A|C" fails on length.
                    boolean isRight = false;
                    chooseStr = Strchoose.split("\\|");//可能为空字符串
                    String[] answerStr = null;
                    if(data_t.getAnswer() != null && !"".equals(data_t.getAnswer())){
                        answerStr = data_t.getAnswer().split("\\|");//可能为空字符串
                    }

                    if (chooseStr != null && answerStr != null
                            && chooseStr.length > 0 && answerStr.length > 0 &&chooseStr.length == answerStr.length){
                        // right_count counts answer tokens that were found, not chosen ones; each
                        // inner loop stops at the first match.
                        int right_count = 0;
                        for (int j = 0; j < answerStr.length; j++) {
                            for (int i=0;i<chooseStr.length;i++) {
                                if (answerStr[j].trim().equalsIgnoreCase(chooseStr[i].trim())) {
                                    right_count++;
                                    break;
                                }
                            }
                        }
                        if (right_count == answerStr.length) {
                            isRight=true;
                        }
                    }
                    Log.i("answer", "chooseStr:"+Strchoose+"-answerStr:"+data_t.getAnswer()+"-isRight:"+isRight);
                    if (isRight) {
                        General.dui++;
                        // The confirm button is hidden and disabled on either outcome, so the same
                        // set cannot be graded twice.
                        startexam_btnConfirm.setClickable(false);
                        startexam_btnConfirm.setVisibility(View.GONE);
                        setGeneral_d(who);

                        data_t.setFor_wrong(1);
                        setDoneInsert(who);
                        next_question();
                    }else{
                        General.cuo++;
                        if (who == 1 ||who==2) {
                            //把新增的错题插入到数据库中
                            WrongTopicInsert(who);
                        }
                        Wrong_Remind_Dialog();
                        startexam_btnConfirm.setClickable(false);
                        startexam_btnConfirm.setVisibility(View.GONE);
                        // correctspStr comes from init as the answer split on bars; joining the
                        // parts without a separator shows "A|C" as "AC".
                        String correctspString = "";
                        startexam_da.setVisibility(View.VISIBLE);
                        for (int i = 0; i < correctspStr.length; i++) {
                            correctspString += correctspStr[i];
                        }
                        startexam_daan.setVisibility(View.VISIBLE);
                        startexam_daan.setText(correctspString);
                        ShowdetailedState();
                        // The counters refresh after the explanation opens, and for_wrong 2 is set
                        // before setDoneInsert reads it.
                        setGeneral_c(who);
                        data_t.setFor_wrong(2);
                        setDoneInsert(who);
                    }

                }else{
                    Toast.makeText(context, "请选择答案 ...", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    // 数据初始化
    public void init(TestQuestionsModel.DataBean data_t, int index_t, int type) {
        // Prepares the page for one question. type 1 puts it in answering mode and restores any
        // earlier answer; any other type shows the correct options at once, opens the explanation
        // and locks the page. Per-question state is reset first so nothing carries over from the
        // previous question.
        startexam_da.setVisibility(View.GONE);
        startexam_daan.setVisibility(View.GONE);
        choose = 0;
        this.index_t = index_t;
        this.data_t = data_t;
        chooseStr = null;
        Strchoose="";
        // tilt_type selects the onClick branch: 1 single choice, 3 true/false, 2 multiple choice.
        tilt_type = data_t.getE_type();
        oncli_a = false;
        oncli_b = false;
        oncli_c = false;
        oncli_d = false;

        // 展示数据
        startexam_title.setText((index_t + 1) + "、" + data_t.getTitle());
        // Only type 2 shows the confirm button; the other two are graded on the tap itself.
        if(data_t.getE_type()==1){
            startexam_title_type.setText("单选题");
            startexam_btnConfirm.setVisibility(View.GONE);
        }
        if(data_t.getE_type()==2){
            startexam_title_type.setText("多选题");
            startexam_btnConfirm.setVisibility(View.VISIBLE);
        }
        if(data_t.getE_type()==3){
            startexam_title_type.setText("判断题");
            startexam_btnConfirm.setVisibility(View.GONE);
        }
        // img_type 0 hides both media views and 1 shows the image through ImageLoader; other
        // values leave the visibility as it was for LoadTheVideo to switch.
        if(data_t.getImg_type()==0){
            tartexam_img.setVisibility(View.GONE);
            tartexam_video.setVisibility(View.GONE);
        }else if(data_t.getImg_type()==1){
            tartexam_video.setVisibility(View.GONE);
            tartexam_img.setVisibility(View.VISIBLE);
            String img_url=data_t.getNew_image();
            ImageLoader.getInstance().displayImage(img_url, tartexam_img, options);
        }
        // choose is set only for a single-token answer: A or 对 gives 1, B or 错 gives 2, C gives 3
        // and D gives 4. A multi-letter answer such as "A|C" leaves it at 0.
        correctspStr = data_t.getAnswer().split("[|]");
        if (data_t.getAnswer().equals("A") || data_t.getAnswer().equals("对")) {
            choose = 1;
        }else if (data_t.getAnswer().equals("B")  || data_t.getAnswer().equals("错")) {
            choose = 2;
        }else if (data_t.getAnswer().equals("C") ) {
            choose = 3;
        }else if (data_t.getAnswer().equals("D")) {
            choose = 4;
        }
        // The bar-separated choose list sets the option count: two entries hide C and D, three
        // hide D, and any other count shows all four and reads four entries.
        String[] str=data_t.getChoose_list().split("[|]");
        if(str.length==2){//判断题
            startexam_option_lin_c.setVisibility(View.GONE);
            startexam_option_lin_d.setVisibility(View.GONE);
            if(data_t.getE_type()==3){//判断题
                startexam_option_key_a.setText(str[0]);
                startexam_option_key_b.setText(str[1]);
            }else{
                startexam_option_key_a.setText(str[0].substring(2));
                startexam_option_key_b.setText(str[1].substring(2));
            }
        }else if(str.length==3){
            startexam_option_lin_c.setVisibility(View.VISIBLE);
            startexam_option_lin_d.setVisibility(View.GONE);
            if(data_t.getE_type()==3){//判断题
                startexam_option_key_a.setText(str[0]);
                startexam_option_key_b.setText(str[1]);
                startexam_option_key_c.setText(str[2]);
            }else{
                startexam_option_key_a.setText(str[0].substring(2));
                startexam_option_key_b.setText(str[1].substring(2));
                startexam_option_key_c.setText(str[2].substring(2));
            }
        }else{
            startexam_option_lin_c.setVisibility(View.VISIBLE);
            startexam_option_lin_d.setVisibility(View.VISIBLE);
            if(data_t.getE_type()==3){//判断题
                startexam_option_key_a.setText(str[0]);
                startexam_option_key_b.setText(str[1]);
                startexam_option_key_c.setText(str[2]);
                startexam_option_key_d.setText(str[3]);
            }else{
                startexam_option_key_a.setText(str[0].substring(2));
                startexam_option_key_b.setText(str[1].substring(2));
                startexam_option_key_c.setText(str[2].substring(2));
                startexam_option_key_d.setText(str[3].substring(2));
            }
        }

       // Wraps the note in HTML font tags after the 考点： label; Html.fromHtml turns it into styled
       // text.
       String note="<font color='#32c9fe'><small>考点：</small></font>"+"<font color='#323232'><small>" + data_t.getNote() + "</small></font>";
        startexam_answer.setText(Html.fromHtml(note));
        // The size is given in pixels, converted from 18 sp by Util.sp2px.
        startexam_answer.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.sp2px(context, 18));
        record_hintState();
        // In answering mode the explanation starts hidden; the show-answer branch opens it further
        // down.
        if (type == 1) {
            detailedState();
        }

        // initialize resets every option look and re-enables clicks, so the restore code below
        // must run after it to paint over those defaults.
        initialize();

        if (type == 1) {
            // Practice pages (who 2) outside exercise type 3 restore from the done table; every
            // other host restores from the bean's own didnot flag.
            if (who == 2 && is_exercise_type!=3) {
                // 判断当前页是否做过
                ProblemRecordModel recordModel = setDoneQuery();
                if (recordModel != null) {
                    if(data_t.getE_type()==2){ //多选题
                        // The stored string is the confirm-time form without a leading bar, which
                        // isSameChoice splits on bars.
                        Strchoose=recordModel.getStrchoose();
                        if(recordModel.getIs_A()==1){
                            setA_d();
                        }else if(recordModel.getIs_A()==2){
                            setA_c();
                        }else if(recordModel.getIs_A()==3){
                            setNotA();
                        }
                        if(recordModel.getIs_B()==1){
                            setB_d();
                        }else if(recordModel.getIs_B()==2){
                            setB_c();
                        }else if(recordModel.getIs_B()==3){
                            setNotB();
                        }
                        if(recordModel.getIs_C()==1){
                            setC_d();
                        }else if(recordModel.getIs_C()==2){
                            setC_c();
                        }else if(recordModel.getIs_C()==3){
                            setNotC();
                        }
                        if(recordModel.getIs_D()==1){
                            setD_d();
                        }else if(recordModel.getIs_D()==2){
                            setD_c();
                        }else if(recordModel.getIs_D()==3){
                            setNotD();
                        }
                        String correctspString = "";
                        // A stored choice with the same letters as the answer, in any order, hides
                        // only the confirm button. Any other stored choice also shows the
                        // correct-answer line and the explanation.
                        if(Strchoose!=null&&data_t.getAnswer()!=null&&isSameChoice(Strchoose, data_t.getAnswer())){
                            startexam_btnConfirm.setClickable(false);
                            startexam_btnConfirm.setVisibility(View.GONE);
                        }else{
                            startexam_btnConfirm.setClickable(false);
                            startexam_btnConfirm.setVisibility(View.GONE);
                            startexam_da.setVisibility(View.VISIBLE);
                            startexam_daan.setVisibility(View.VISIBLE);
                            for (int i = 0; i < correctspStr.length; i++) {
                                correctspString += correctspStr[i];
                            }
                            startexam_daan.setVisibility(View.VISIBLE);
                            startexam_daan.setText(correctspString);
                            ShowdetailedState();
                        }
                    }else if(data_t.getE_type()==1||data_t.getE_type()==3){
                        // A stored optional equal to choose repaints that option with a check.
                        // Otherwise the stored pick gets a cross, the correct option a check, and
                        // the explanation opens.
                        int optional = recordModel.getOptional();
                        if (optional == choose) {
                            General.explain_is_state =false;
                            detailedState();
                            if(optional==1){
                                setA_d();
                            }else if(optional==2){
                                setB_d();
                            }else if(optional==3){
                                setC_d();
                            }else if(optional==4){
                                setD_d();
                            }
                        } else {
                            General.explain_is_state = true;
                            ShowdetailedState();
                            if(optional==1){
                                setA_c();
                            }else if(optional==2){
                                setB_c();
                            }else if(optional==3){
                                setC_c();
                            }else if(optional==4){
                                setD_c();
                            }
                            if (choose == 1) {
                                setA_d();
                            } else if (choose == 3) {
                                setC_d();
                            } else if (choose == 2) {
                                setB_d();
                            } else if (choose == 4) {
                                setD_d();
                            }
                        }
                    }
                    // Any restored answer locks the options so the question cannot be answered
                    // again.
                    setClick_f();
                }else{
                    // Not answered yet: the explanation stays hidden. For multiple choice, each
                    // option starts at 3 if its letter is in the answer and 4 if not, the codes an
                    // untouched option keeps at confirm.
                    detailedState();
                    if(this.data_t.getE_type()==2){
                        if(this.data_t.getAnswer().contains("A")){
                            this.is_A=3;
                        }else{
                            this.is_A=4;
                        }
                        if(this.data_t.getAnswer().contains("B")){
                            this.is_B=3;
                        }else{
                            this.is_B=4;
                        }
                        if(this.data_t.getAnswer().contains("C")){
                            this.is_C=3;
                        }else{
                            this.is_C=4;
                        }
                        if(this.data_t.getAnswer().contains("D")){
                            this.is_D=3;
                        }else{
                            this.is_D=4;
                        }
                    }
                }
            }else{
                // 判断当前题是否做过
              if(data_t.getDidnot()==1){
                  // onClick sets didnot to 1 on every graded answer, so a page revisited within
                  // the same list shows its earlier answer from the bean.
                  if(data_t.getE_type()==2){ //多选题
                      Strchoose=this.data_t.getStrchoose();
                      if(data_t.getIs_A()==1){
                          setA_d();
                      }else if(data_t.getIs_A()==2){
                          setA_c();
                      }else if(data_t.getIs_A()==3){
                          setNotA();
                      }
                      if(data_t.getIs_B()==1){
                          setB_d();
                      }else if(data_t.getIs_B()==2){
                          setB_c();
                      }else if(data_t.getIs_B()==3){
                          setNotB();
                      }
                      if(data_t.getIs_C()==1){
                          setC_d();
                      }else if(data_t.getIs_C()==2){
                          setC_c();
                      }else if(data_t.getIs_C()==3){
                          setNotC();
                      }
                      if(data_t.getIs_D()==1){
                          setD_d();
                      }else if(data_t.getIs_D()==2){
                          setD_c();
                      }else if(data_t.getIs_D()==3){
                          setNotD();
                      }
                      String correctspString = "";
                      if(isSameChoice(Strchoose, data_t.getAnswer())){
                          startexam_btnConfirm.setClickable(false);
                          startexam_btnConfirm.setVisibility(View.GONE);
                      }else{
                          startexam_btnConfirm.setClickable(false);
                          startexam_btnConfirm.setVisibility(View.GONE);
                          startexam_da.setVisibility(View.VISIBLE);
                          startexam_daan.setVisibility(View.VISIBLE);
                          for (int i = 0; i < correctspStr.length; i++) {
                              correctspString += correctspStr[i];
                          }
                          startexam_daan.setVisibility(View.VISIBLE);
                          startexam_daan.setText(correctspString);
                          ShowdetailedState();
                      }
                  }else if(data_t.getE_type()==1||data_t.getE_type()==3){
                      int optional = data_t.getOptional();
                      if (optional == choose) {
                          General.explain_is_state =false;
                          detailedState();
                          if(optional==1){
                              setA_d();
                          }else if(optional==2){
                              setB_d();
                          }else if(optional==3){
                              setC_d();
                          }else if(optional==4){
                              setD_d();
                          }
                      } else {
                          General.explain_is_state = true;
                          ShowdetailedState();
                          if(optional==1){
                              setA_c();
                          }else if(optional==2){
                              setB_c();
                          }else if(optional==3){
                              setC_c();
                          }else if(optional==4){
                              setD_c();
                          }
                          if (choose == 1) {
                              setA_d();
                          } else if (choose == 3) {
                              setC_d();
                          } else if (choose == 2) {
                              setB_d();
                          } else if (choose == 4) {
                              setD_d();
                          }
                      }
                  }
                  setClick_f();
              }else{
                  detailedState();
                  if(this.data_t.getE_type()==2){
                      if(this.data_t.getAnswer().contains("A")){
                          this.is_A=3;
                      }else{
                          this.is_A=4;
                      }
                      if(this.data_t.getAnswer().contains("B")){
                          this.is_B=3;
                      }else{
                          this.is_B=4;
                      }
                      if(this.data_t.getAnswer().contains("C")){
                          this.is_C=3;
                      }else{
                          this.is_C=4;
                      }
                      if(this.data_t.getAnswer().contains("D")){
                          this.is_D=3;
                      }else{
                          this.is_D=4;
                      }
                  }
              }
            }
        }else{
            // Show-answer mode: every letter the answer contains gets a check, so "A|C" marks A
            // and C. The options and confirm are then locked and the explanation opened.
            if(data_t.getAnswer().equals("A") || data_t.getAnswer().equals("对")){
                this.choose = 1;
            }else if(data_t.getAnswer().equals("B") || data_t.getAnswer().equals("错")){
                this.choose = 2;
            }
            if(data_t.getAnswer().contains("A") || data_t.getAnswer().contains("对")){
                setA_d();
            }
            if(data_t.getAnswer().contains("B") || data_t.getAnswer().contains("错")){
                setB_d();
            }
            if(data_t.getAnswer().contains("C")){
                setC_d();
            }
            if(data_t.getAnswer().contains("D")){
                setD_d();
            }
            setClick_f();
            ShowdetailedState();
            startexam_btnConfirm.setClickable(false);
            startexam_btnConfirm.setVisibility(View.GONE);
        }

    }
    //划动解决滑动屏幕 scrollview不滑动问题
    public void scrollState() {
        // Asks startexam_scr's parents not to intercept the current touch stream, so the question
        // area keeps scrolling inside a swiping parent.
        startexam_scr.requestDisallowInterceptTouchEvent(true);
    }
    //隐藏解释
    public void detailedState() {
        // Hides the explanation panel; General.explain_is_state is set separately by the callers.
        startexam_detailed.setVisibility(View.GONE);
    }
    // 显示解释
    public void ShowdetailedState() { startexam_detailed.setVisibility(View.VISIBLE); }
   //隐藏笔记分享提示
    public void record_hintState() { startexam_record_hint.setVisibility(View.GONE);}

    //隐藏笔记分享
    public void recordState() { startexam_record.setVisibility(View.GONE); }

    //全部选项初始化为未选择状态
    public void initialize() {
        // Calling both counter setters first refreshes the labels with the current shared totals
        // before the options reset.
        setGeneral_c(who);
        setGeneral_d(who);
        // 设置四个选项背景为待选择状态
        startexam_option_a.setBackgroundResource(R.drawable.sun_07);
        startexam_option_key_a.setTextColor(context.getResources().getColor(R.color.order_option_font));
        startexam_option_b.setBackgroundResource(R.drawable.sun_04);
        startexam_option_key_b.setTextColor(context.getResources().getColor(R.color.order_option_font));
        startexam_option_c.setBackgroundResource(R.drawable.sun_05);
        startexam_option_key_c.setTextColor(context.getResources().getColor(R.color.order_option_font));
        startexam_option_d.setBackgroundResource(R.drawable.sun_06);
        startexam_option_key_d.setTextColor(context.getResources().getColor(R.color.order_option_font));
        setClick_t();
        // Confirm is re-enabled here; init decides separately whether it is visible.
        startexam_btnConfirm.setClickable(true);
    }

    //选项a正确图标设置
    public void setA_d() {
        // A duihao background with the notice_details_bg text colour marks a right option; the _c
        // methods use cuo with option_txt_c for a wrong one.
        startexam_option_a.setBackgroundResource(R.drawable.duihao);
        startexam_option_key_a.setTextColor(context.getResources().getColor(R.color.notice_details_bg));
    }
    //选项a错误标设置
    public void setA_c() {
        startexam_option_a.setBackgroundResource(R.drawable.cuo);
        startexam_option_key_a.setTextColor(context.getResources().getColor(R.color.option_txt_c));
    }

    //选项b正确标设置
    public void setB_d() {
        startexam_option_b.setBackgroundResource(R.drawable.duihao);
        startexam_option_key_b.setTextColor(context.getResources().getColor(R.color.notice_details_bg));
    }
    //选项b错误图标设置
    public void setB_c() {
        startexam_option_b.setBackgroundResource(R.drawable.cuo);
        startexam_option_key_b.setTextColor(context.getResources().getColor(R.color.option_txt_c));
    }

    //选线c正确标志设置
    public void setC_d() {
        startexam_option_c.setBackgroundResource(R.drawable.duihao);
        startexam_option_key_c.setTextColor(context.getResources().getColor(R.color.notice_details_bg));
    }
    //选项c错误图标设置
    public void setC_c() {
        startexam_option_c.setBackgroundResource(R.drawable.cuo);
        startexam_option_key_c.setTextColor(context.getResources().getColor(R.color.option_txt_c));
    }

    //选项d正确标志设置
    public void setD_d() {
        startexam_option_d.setBackgroundResource(R.drawable.duihao);
        startexam_option_key_d.setTextColor(context.getResources().getColor(R.color.notice_details_bg));
    }
    //选项d错误图标设置
    public void setD_c() {
        startexam_option_d.setBackgroundResource(R.drawable.cuo);
        startexam_option_key_d.setTextColor(context.getResources().getColor(R.color.option_txt_c));
    }
    //选项a恢复未选择状态
    public void setNotA() {
        // Uses aa, the same drawable onClick shows for a selected A, with the check-state text
        // colour; confirm and restore use it for a right option the user left unpicked.
        startexam_option_a.setBackgroundResource(R.drawable.aa);
        startexam_option_key_a.setTextColor(context.getResources().getColor(R.color.notice_details_bg));
    }
    //选项b恢复未选择状态
    public void setNotB() {
        startexam_option_b.setBackgroundResource(R.drawable.bb);
        startexam_option_key_b.setTextColor(context.getResources().getColor(R.color.notice_details_bg));
    }
    //选项c恢复未选择状态
    public void setNotC() {
        startexam_option_c.setBackgroundResource(R.drawable.cc);
        startexam_option_key_c.setTextColor(context.getResources().getColor(R.color.notice_details_bg));
    }
    //选项d恢复未选择状态
    public void setNotD() {
        startexam_option_d.setBackgroundResource(R.drawable.dd);
        startexam_option_key_d.setTextColor(context.getResources().getColor(R.color.notice_details_bg));
    }
    //选项点击事件可点击
    public void setClick_t() {
        startexam_option_lin_a.setClickable(true);
        startexam_option_lin_b.setClickable(true);
        startexam_option_lin_c.setClickable(true);
        startexam_option_lin_d.setClickable(true);
    }
    //选项点击事件不可点击
    public void setClick_f() {
        // Locks all four rows; the confirm button is enabled or disabled separately.
        startexam_option_lin_a.setClickable(false);
        startexam_option_lin_b.setClickable(false);
        startexam_option_lin_c.setClickable(false);
        startexam_option_lin_d.setClickable(false);
    }

    // 累计计算对错
    public void setGeneral_d(int who) {
        // who 1 writes the startexam views and recomputes General.meizuo; any other who writes the
        // order_* views. Example: zong 100, dui 10 and cuo 5 give meizuo 85 and the label 15/100.
        // With mType 2 the total is General.size, and a size of -1 leaves the label unchanged.
        if (who == 1) {
            General.meizuo = General.zong - General.dui - General.cuo;
            startexam_check_txt.setText("" + General.dui);
            if (mType == 2) {
                if(General.size != -1){
                    startexam_notdoing_txt.setText((General.cuo+General.dui)+"/"+General.size);
                }
            } else {
                startexam_notdoing_txt.setText((General.cuo+General.dui)+"/"+General.zong);
            }
        }else{
            order_dui_num_txt.setText("" + General.dui);
            order_title_sum_txt.setText((General.dui+General.cuo) + "/" + General.zong);
        }
    }
    // 累计计算对错
    public void setGeneral_c(int who) {
        // Mirrors setGeneral_d but writes the wrong count into the miss view or order_cuo_num_txt.
        if (who == 1) {
            General.meizuo = General.zong - General.dui - General.cuo;
            startexam_miss_txt.setText("" + General.cuo);
            if (mType == 2) {
                if(General.size != -1){
                    startexam_notdoing_txt.setText((General.cuo+General.dui)+"/"+General.size);
                }
            } else {
                startexam_notdoing_txt.setText((General.cuo+General.dui)+"/"+General.zong);
            }
        }else{
            order_cuo_num_txt.setText("" + General.cuo);
            order_title_sum_txt.setText((General.dui+General.cuo) + "/" + General.zong);
        }
    }

    // 错题收录
    public void WrongTopicInsert(int who) {
        // When the table lacks the km_type column, it is created and this answer is not recorded;
        // later calls take the insert path.
        if (!mHelper.isFieldExist("WrongTopicinfo", "km_type")) {
            // 检测表是否存在 ，不存在则创建
            mHelper.CreateProblemWrongTopic();
        } else {
            WrongTopicModel wrongModel = new WrongTopicModel();
            // 根据题目id和班级id
            wrongModel = mHelper.SelectClass(data_t.getExercise_id(), data_t.getKm_type());
            // An id of 0 means no row exists yet for this exercise id and subject type, so a
            // question is stored once. The row carries the multiple-choice string, the is_ codes
            // and the single pick.
            if (wrongModel.getId() == 0 ) {
                mHelper.WrongTopicInsert(who, data_t.getKm_type(), data_t.getExercise_id(), data_t.getE_type(), Strchoose,is_A,is_B,is_C,is_D,pick,1);
            }
        }
    }

    // 收藏按键变色
    public void setCollect(int type) {
        // type 1 acts on from_ty from myExerciseDeal: 2 deletes the row if present and shows the
        // uncollected look, 1 inserts the row if absent and shows the collected look. type 2 only
        // deletes, without touching the icon. The icon and label come from the first constructor
        // only.
        CollectionModel collecModel = new CollectionModel();
        collecModel = mHelper.SelectCollection(data_t.getExercise_id(), data_t.getKm_type());
        if (type == 1) {
            if(from_ty == 2 ){
                if (collecModel.getId() != 0) {
                    // 删除收藏的一道题
                    mHelper.DeleteCollection(data_t.getExercise_id());
                }
                Toast.makeText(context, "已取消收藏", Toast.LENGTH_SHORT).show();
                order_collect_img.setBackgroundResource(R.drawable.sun_09);
                order_collect_txt.setText("收藏");
                data_t.setIs_collect(false);
            }
            if( from_ty == 1){
                if (collecModel.getId() == 0) {
                    mHelper.CollectionInsert(data_t.getExercise_id(), data_t.getKm_type());
                }
                Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
                order_collect_img.setBackgroundResource(R.drawable.sunxu_33);
                order_collect_txt.setText("已收藏");
                data_t.setIs_collect(true);
            }
        }

        if(type == 2){
            if (collecModel.getId() != 0) {
                // 删除收藏的一道题
                mHelper.DeleteCollection(data_t.getExercise_id());
            }
            Toast.makeText(context, "已取消收藏", Toast.LENGTH_SHORT).show();
        }
    }

    // boolean 初始值收藏按键变色
    public void setorder_collect_img() {
        CollecModel = null;
        CollecModel = mHelper.SelectCollection(data_t.getExercise_id(), data_t.getKm_type());
        // A row id above 0 shows sunxu_33 with 已收藏; anything else shows sun_09 with 收藏.
        if (CollecModel.getId() > 0) {
            order_collect_img.setBackgroundResource(R.drawable.sunxu_33);
            order_collect_txt.setText("已收藏");
        } else {
            order_collect_img.setBackgroundResource(R.drawable.sun_09);
            order_collect_txt.setText("收藏");
        }
    }

    // 收录到斩题集
    public void InsertChoptitle() {
        // Inserts into the chop table only when no row exists for the question; a positive insert
        // id counts as success.
        CollectionModel collecModel = new CollectionModel();
        collecModel = mHelper.SelectChoptitle(data_t.getExercise_id());
        if (collecModel.getId() == 0) {
            long ret = mHelper.ChoptitleInsert(data_t.getExercise_id());
            if (ret > 0) {
                Toast.makeText(context, "斩题成功 ...", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "斩题失败 ...", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "该题已在斩题集中 ...", Toast.LENGTH_SHORT).show();
        }
    }

    // 错题删除
    public int WrongDelete() {
        // Returns index_t after deleting the question's wrong row so the host can drop that page.
        // Returns -1 when the table was just created, no row exists, or the delete fails.
        if (!mHelper.isFieldExist("WrongTopicinfo", "km_type")) {
            // 检测表是否存在 ，不存在则创建
            mHelper.CreateProblemWrongTopic();
        } else {
            WrongTopicModel wrongModel = new WrongTopicModel();
            // 根据题目id和班级id
            wrongModel = mHelper.SelectClass(data_t.getExercise_id(), data_t.getKm_type());
            if (wrongModel.getId() != 0) {
                if (mHelper.DeleteWrong(data_t.getExercise_id())) {
                    Toast.makeText(context, "删除成功 ...", Toast.LENGTH_SHORT).show();
                    return index_t;
                } else {
                    Toast.makeText(context, "删除失败 ...", Toast.LENGTH_SHORT).show();
                }
            }
        }
        return -1;
    }

    // 收藏删除
    public int CollectionDelete() {
        // Same return contract as WrongDelete for the collection table; the lookup uses exercise
        // id and subject type, the delete only exercise id.
        CollectionModel collecModel = new CollectionModel();
        collecModel = mHelper.SelectCollection(data_t.getExercise_id(), data_t.getKm_type());
        if (collecModel.getId() != 0) {
            if (mHelper.DeleteCollection(data_t.getExercise_id())) {
                Toast.makeText(context, "删除成功 ...", Toast.LENGTH_SHORT).show();
                return index_t;
            } else {
                Toast.makeText(context, "删除失败 ...", Toast.LENGTH_SHORT).show();
            }
        }
        return -1;
    }

    // 删除斩题
    public int ChoptitleDelete() {
        // Same return contract as WrongDelete for the chop table, keyed by exercise id alone.
        CollectionModel collecModel = new CollectionModel();
        collecModel = mHelper.SelectChoptitle(data_t.getExercise_id());
        if (collecModel.getId() != 0) {
            if (mHelper.DeleteChoptitle(data_t.getExercise_id())) {
                Toast.makeText(context, "删除成功 ...", Toast.LENGTH_SHORT).show();
                return index_t;
            } else {
                Toast.makeText(context, "删除失败 ...", Toast.LENGTH_SHORT).show();
            }
        }
        return -1;
    }

    // 做过的题插入
    public void setDoneInsert(int who) {
        // On practice pages outside exercise type 3, the done row is inserted only when none
        // exists, and the host adapter refreshes only then, with for_wrong as the result. Type 3
        // refreshes without touching the database. who 4 and 0 refresh with for_wrong, who 1
        // receives the whole bean, and other values do nothing.
        if (who == 2) {
            if(is_exercise_type!=3) {
                ProblemRecordModel recordModel = mHelper.SelectDone(data_t.getExercise_id(), data_t.getKm_type(), is_exercise_type, chapter_type);
                if (recordModel == null) {
                    mHelper.DoneInsert(data_t, is_exercise_type, chapter_type);
                    ((OrderpracticeActivity) context).ResetOrderQuestionsAdapter(index_t,data_t.getFor_wrong());
                }
            }
            else{
                ((OrderpracticeActivity) context).ResetOrderQuestionsAdapter(index_t,data_t.getFor_wrong());
            }

        }else if(who==4){
            ((WrongtitleActivity)context).ResetOrderQuestionsAdapter(index_t,data_t.getFor_wrong());
        }else if(who==0){
            ((CollectionActivity)context).ResetOrderQuestionsAdapter(index_t,data_t.getFor_wrong());
        }else if(who==1){
            ((StartexamActivity ) context).ResetOrderQuestionsAdapter(index_t,data_t);
        }
    }

    // 做过的题查询
    public ProblemRecordModel setDoneQuery() {
        // Looks up the done row by exercise id, subject type, exercise type and chapter type,
        // passing through either the row or null.
        ProblemRecordModel recordModel = mHelper.SelectDone(data_t.getExercise_id(), data_t.getKm_type(),is_exercise_type,chapter_type);
        if (recordModel != null) {
             return recordModel;
        }
        return null;
    }

    // 做完该题调转下一道
    private void next_question() {
        // Each branch casts the context to its host class; a who outside 0, 1, 2 and 4 does
        // nothing.
        if (who == 2) {
            OrderpracticeActivity order_activ = (OrderpracticeActivity) context;
            if (order_activ != null) {
                order_activ.OnNextquestion();
            }
        } else if (who == 4) {
            WrongtitleActivity wrongt_activ = (WrongtitleActivity) context;
            if (wrongt_activ != null) {
                wrongt_activ.OnNextquestion();
            }
        } else if (who == 0) {
            CollectionActivity collect_activ = (CollectionActivity) context;
            if (collect_activ != null) {
                collect_activ.OnNextquestion();
            }
        }else if(who == 1){
            StartexamActivity startexam_activ = (StartexamActivity)context;
            if(startexam_activ != null){
                startexam_activ.OnNextquestion();
            }
        }
    }

    // 收藏或斩题处理
    public int myExerciseDeal(int type) {
        // Types 1 and 2 set from_ty from is_collect (2 if already collected, 1 if not); types 3
        // and 4 set it from is_cut (4 or 3). setCollect runs for types 1 and 2 whether or not
        // MyApplication.student is set, so types 3 and 4 only change from_ty. Example: type 2 on a
        // collected question sets ff to index_t and deletes its row.
        if (type == 1 || type == 2) {
            if (data_t.is_collect() ) {
                from_ty = 2;
            } else {
                from_ty = 1;
            }
        }
        if (type == 3 || type == 4) {
            if (data_t.is_cut()) {
                from_ty = 4;
            } else {
                from_ty = 3;
            }
        }
        if ((type == 2 || type == 4)&&(from_ty == 2)) {
            ff = index_t;
        }
         if (MyApplication.student != null) {
            if (type == 1 || type == 2) {
                setCollect(type);
            }
        } else {
            if (type == 1 || type == 2) {
                setCollect(type);
            }
        }
        return ff;
    }
  // 删除字符串中与正则表达式匹配的内容
    public String replaceBlank(String str,String expre) {
        // Removes every regex match of expre; callers pass "[|]A" and the like, where the brackets
        // make the bar literal. A null input gives "".
        String dest = "";
        if (str!=null) {
            Pattern p = Pattern.compile(expre);
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    // Same letters as the answer in any order, with equal counts, as graded at confirm.
    private boolean isSameChoice(String choice, String answer) {
        // Checks the same rule as the confirm grading. Example: choice "C|A" and answer "A|C" each
        // split into two tokens and every answer token is found, so the result is true; "A"
        // against "A|C" fails on length.
        if (choice == null || answer == null || "".equals(answer)) {
            return false;
        }
        String[] c = choice.split("\\|");
        String[] a = answer.split("\\|");
        if (c.length != a.length) {
            return false;
        }
        for (int j = 0; j < a.length; j++) {
            boolean found = false;
            for (int i = 0; i < c.length; i++) {
                if (a[j].trim().equalsIgnoreCase(c[i].trim())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * Chosen tokens split at confirm; init clears them to null.
     */
    private String[] chooseStr;
    /**
     * Answer tokens set by init; the wrong-answer paths join them for the correct-answer text.
     */
    private String[]  correctspStr;

    /**
     * Kept in a field so the completion listener in LoadTheVideo can reload the same source.
     */
    private Uri uri;

    /**
     * Shows the notice only the first time a wrong answer happens on an exam or practice host,
     * then stores the flag with commit, which writes synchronously. Hosts with who 0 or 4 never
     * show it.
     */
    private void Wrong_Remind_Dialog() {
        if (who == 0 || who == 4) {
            return;
        }
        wrong_remind = systemPreferences.getBoolean("wrong_remind", false);
        if (!wrong_remind) {
            systemPreferences.edit().putBoolean("wrong_remind", true).commit();
            wrong_remind = true;
            this.popupDialog("以后错题都将收藏到我的错题,可在我的错题里查看", "知道了");
        }
    }

    // 题库视频播放
    public void LoadTheVideo() {
        // Stops earlier playback, swaps the image for the video view, and plays a cached file when
        // it exists, otherwise the address itself. The cache name is
        // General.DOWNLAOD_IMG_CACHE_PATH plus mp4_, the address's hash code and .mp4.
        tartexam_video.stopPlayback();
        tartexam_img.setVisibility(View.GONE);
        tartexam_video.setVisibility(View.VISIBLE);
        uri = null;
        if (data_t != null && !"".equals(data_t.getNew_image()) && !"".equals(data_t.getNew_image().hashCode())) {
            String path = General.DOWNLAOD_IMG_CACHE_PATH + "mp4_" + data_t.getNew_image().hashCode() + ".mp4";
            File videFile = new File(path);
            if (!videFile.exists()) {
                uri = Uri.parse(data_t.getNew_image());
            } else {
                uri = Uri.parse(videFile.getAbsolutePath());
            }
            tartexam_video.setVideoURI(uri);
            tartexam_video.invalidate(); // 更新界面
            tartexam_video.requestFocus();
            tartexam_video.start();
            // On prepare, the player starts again and turns on looping; on completion, the view
            // reloads and restarts the same uri.
            tartexam_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                }
            });
            tartexam_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    tartexam_video.setVideoURI(uri);
                    tartexam_video.invalidate(); // 更新界面
                    tartexam_video.requestFocus();
                    tartexam_video.start();
                }
            });
        } else {
            // Reached when no bean is set or its address is empty.
            Toast.makeText(context, "播放失败", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Restarts the video view whenever this listener is invoked.
        tartexam_video.start();
    }

    /**
     * 弹出对话框
     *
     * @param content1
     *            内容1
     * @param content2
     *            按钮文字
     */
    private void popupDialog(String content1, String content2) {
        // Builds a new full-width dialog, centred and shifted 20 px up. The second text and the
        // cancel button are hidden, and outside touches do not close it, so yes_btn is the way
        // out.
        mDialog = new Dialog(context, R.style.Dialog);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.kong);
        // 装载/res/layout目录下的layout_dialog.xml布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null);
        TextView textView = (TextView) view.findViewById(R.id.prompt_content_1);
        textView.setText(content1);
        view.findViewById(R.id.prompt_content_2).setVisibility(View.GONE);
        view.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
        view.findViewById(R.id.cancel_btn).setOnClickListener(btnlistener);
        Button btnYes = (Button) view.findViewById(R.id.yes_btn);
        btnYes.setText(content2);
        btnYes.setOnClickListener(btnlistener);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.x = 0;
        params.y = -20;
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.alpha = 9f;
        view.measure(0, 0);
        dialogWindow.setAttributes(params);
        mDialog.show();
    }

    private TextView startexam_title_type;
    TextView startexam_da, startexam_option_key_a, startexam_option_key_b, startexam_option_key_c, startexam_option_key_d;

    TextView startexam_daan;

    TextView       startexam_title;
    LinearLayout startexam_detailed;// 详解
    TextView       startexam_answer;   // 解答
   RelativeLayout startexam_record;
    TextView       startexam_record_txt;       // 笔记分享
    TextView       startexam_record_hint; // 笔记分享
    ImageView startexam_option_a, startexam_option_b, startexam_option_c, startexam_option_d, tartexam_img;

    LinearLayout startexam_option_lin_a, startexam_option_lin_b, startexam_option_lin_c, startexam_option_lin_d;

    VideoView tartexam_video;

    /**
     * Exam counter views, set only by the exam constructor and written when who is 1.
     */
    TextView startexam_check_txt, startexam_miss_txt, startexam_notdoing_txt;

    /**
     * Practice counter and collect views; only the first constructor sets the collect pair.
     */
    TextView order_collect_txt;
    TextView order_dui_num_txt;
    TextView order_cuo_num_txt;
    TextView order_title_sum_txt;
    ImageView order_collect_img;

    /**
     * Passed to SelectDone and DoneInsert to key done records; a value of 3 skips the done table
     * in init and setDoneInsert.
     */
    private int is_exercise_type;
    private int chapter_type;

    private Button  startexam_btnConfirm;
    /**
     * Copy of the question's E_type set in init that selects the onClick branch.
     */
    private int tilt_type;

    /**
     * Multiple-choice selection as bar tokens: "|A|C" while picking and "A|C" after confirm; init
     * resets it to "".
     */
    private String Strchoose;

    /**
     * Per-option outcome codes 1 to 4 for A to D, set by onClick and init, written into data_t at
     * confirm, and read back when a page is restored.
     */
    private int is_A;
    private int is_B;
    private int is_C;
    private int is_D;
}
