/*
 * Lets a user write a review of a driving school: three rating bars, a free-text field and
 * optional tag texts, sent to the server through Retrofit. onCreate runs initView (status bar,
 * layout, swipe-back, view binding) and then initData, which picks the school id, wires the focus
 * and rating listeners, computes pixel sizes and builds tag views. onClick handles the back and
 * commit buttons. The commit path checks the text and the network, then calls one of two evaluate
 * overloads depending on whether MyApplication.student is set. The activity closes only when the
 * server's msg equals the success text. mSchoolId is set in initData and read at commit time, so
 * initData must run first.
 */
package com.solvero.exejia.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.DrivingdetailsModel;
import com.solvero.exejia.util.LogUtils;
import com.solvero.exejia.util.SizeUtils;
import com.solvero.exejia.util.ToastUtils;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.ClcwRatingBar;
import com.solvero.exejia.widget.ReboundScrollView;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * Activity for the review screen; the ParallaxBack annotation gives it a parallax swipe-back
 * gesture, which initView tunes further.
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class SchoolCommentActivity extends AppCompatActivity {
    /**
     * initData calls methods on these views straight away, so they must be assigned by the time it
     * runs.
     */
    ReboundScrollView comm_reboundScrollView;
    ImageButton ibBack;
    TextView mTitle;
    LinearLayout mHintLayout;
    EditText mCommentEditText;
    Button mCommitButton;
    ClcwRatingBar mChangDiRatingBar;
    ClcwRatingBar mJiaoLianRatingBar;
    ClcwRatingBar mLianCheRatingBar;
    TextView mChangDiLevel;
    TextView mJiaoLianLevel;
    TextView mLianCheLevel;
    private FragmentActivity mActivity;
    /**
     * Read from the global student only at commit time; it is sent only in the branch where that
     * student exists.
     */
    private int mStudentId;
    /**
     * Comes from the schoolData intent extra, or from the global student when the extra is
     * missing.
     */
    private int mSchoolId;
    /**
     * Tag texts from the server; initServerView turns each entry into one TextView.
     */
    private List<String> mStringDatas = new ArrayList<>();
    private int mTagTotal = 0;

    /**
     * Pixel sizes converted from dp by initMarginAndPadding and initImageMarginAndPadding; they
     * are zero until those methods run.
     */
    public int mImageTopBottomPadding;
    public int mImageLeftRightPadding;
    public int mLeftRightMargin;
    public int mTopBottomMargin;
    public ViewGroup.MarginLayoutParams mMargniLayoutParams;
    public ViewGroup.MarginLayoutParams mImageMarginLayoutParams;
    public int mTopBottomPadding;
    public int mLeftRightPadding;
    private List<String> mEvaluateTags;
    /**
     * Tag string for the request; commit removes its last character before sending it.
     */
    private StringBuilder mStringBuilder = new StringBuilder();
    private List<TextView> mAddedViews = new ArrayList<>(3);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initData, which uses mActivity for the window, dp conversion and
        // toasts.
        mActivity = this;
        // initView calls setContentView, so it has to run before initData touches any view.
        initView();
        initData();
    }

    private void initView() {
        // Sets the system bar to transparent before the content view is inflated.
        General.initSystemBar(this, android.R.color.transparent);
        setContentView(R.layout.activity_school_comment);
        // The swipe-back layout gets edge mode 0 and a 0.2f scroll threshold for the gesture.
        ParallaxBackLayout layout = ParallaxHelper.getParallaxBackLayout(this, true);
        layout.setEdgeMode(0);
        layout.setScrollThresHold(0.2f);
        ButterKnife.bind(this);
    }

    private void initData() {
        mTitle.setText("我要点评");
        // The extra may be absent, for example when the screen is opened without a school; the
        // else branch covers that.
        DrivingdetailsModel.DataBean schoolData = (DrivingdetailsModel.DataBean) getIntent().getSerializableExtra("schoolData");
        //1、获取服务器 flowlayout 下的tab
        if (schoolData != null) {
            // When there is no extra, mEvaluateTags stays null; initFlowLayout checks for null
            // before using it.
            mEvaluateTags = schoolData.getEvaluate_tags();
            LogUtils.d(mEvaluateTags);
            mSchoolId = schoolData.getSchool_id();
        } else {
            // This branch reads the global student, so it relies on a logged-in student whenever
            // the extra is missing.
            mSchoolId = MyApplication.student.getSchool_id();
        }
        //2、让EditText的键盘将tabs顶上去；
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //3、给EditText 设置焦点监听
        mCommentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint shows only when the field has no focus and is empty. If focus leaves
                // while the field holds "abc", the hint stays hidden.
                mHintLayout.setVisibility(hasFocus || !TextUtils.isEmpty(mCommentEditText.getText().toString()) ? LinearLayout.GONE : LinearLayout.VISIBLE);
            }
        });
        //4、给ClcwRatingBar 设置状态改变 监听
        mChangDiRatingBar.setOnStateChangeListener(new ClcwRatingBar.onStateChangeListener() {
            @Override
            public void onStateChange(ClcwRatingBar view, int currentState) {
                // States 1 to 5 each map to a text label, from worst (1) to best (5); any other
                // value leaves the label unchanged.
                switch (currentState) {
                    case 5:
                        mChangDiLevel.setText("非常好");
                        break;
                    case 4:
                        mChangDiLevel.setText("很好");
                        break;
                    case 3:
                        mChangDiLevel.setText("好");
                        break;
                    case 2:
                        mChangDiLevel.setText("一般");
                        break;
                    case 1:
                        mChangDiLevel.setText("差");
                        break;
                }
            }
        });
        // Same 1-to-5 mapping as above, written to mJiaoLianLevel.
        mJiaoLianRatingBar.setOnStateChangeListener(new ClcwRatingBar.onStateChangeListener() {
            @Override
            public void onStateChange(ClcwRatingBar view, int currentState) {
                switch (currentState) {
                    case 5:
                        mJiaoLianLevel.setText("非常好");
                        break;
                    case 4:
                        mJiaoLianLevel.setText("很好");
                        break;
                    case 3:
                        mJiaoLianLevel.setText("好");
                        break;
                    case 2:
                        mJiaoLianLevel.setText("一般");
                        break;
                    case 1:
                        mJiaoLianLevel.setText("差");
                        break;
                }
            }
        });
        // Same 1-to-5 mapping, written to mLianCheLevel.
        mLianCheRatingBar.setOnStateChangeListener(new ClcwRatingBar.onStateChangeListener() {
            @Override
            public void onStateChange(ClcwRatingBar view, int currentState) {
                switch (currentState) {
                    case 5:
                        mLianCheLevel.setText("非常好");
                        break;
                    case 4:
                        mLianCheLevel.setText("很好");
                        break;
                    case 3:
                        mLianCheLevel.setText("好");
                        break;
                    case 2:
                        mLianCheLevel.setText("一般");
                        break;
                    case 1:
                        mLianCheLevel.setText("差");
                        break;
                }
            }
        });
        // Sizes must be computed before initFlowLayout, because initServerView reads
        // mLeftRightPadding and mTopBottomPadding.
        initMarginAndPadding();
        initImageMarginAndPadding();
        initFlowLayout();
    }

    private void initImageMarginAndPadding() {
        mImageLeftRightPadding = SizeUtils.dp2px(mActivity, 17.5f);
        mImageTopBottomPadding = SizeUtils.dp2px(mActivity, 12f);
        // Each image is a 22 dp square, with 5 dp left and right margins and 4 dp top and bottom
        // margins.
        mImageMarginLayoutParams = new ViewGroup.MarginLayoutParams(SizeUtils.dp2px(mActivity, 22), SizeUtils.dp2px(mActivity, 22));
        mImageMarginLayoutParams.leftMargin = mImageMarginLayoutParams.rightMargin = SizeUtils.dp2px(mActivity, 5);
        mImageMarginLayoutParams.topMargin = mImageMarginLayoutParams.bottomMargin = SizeUtils.dp2px(mActivity, 4);
    }

    private void initFlowLayout() {
        //1、初始化原来的 tags
        initOriginTag();
        //2、初始化服务器给的tag
        if (mEvaluateTags != null && !mEvaluateTags.isEmpty()) {
            // addAll appends, so tags would repeat if this ran twice; it runs once, through
            // onCreate.
            mStringDatas.addAll(mEvaluateTags);
        }
        // With an empty list the loop in initServerView does nothing.
        initServerView();
    }


    private void initOriginTag() {
    }

    private void initMarginAndPadding() {
        mLeftRightMargin = SizeUtils.dp2px(mActivity, 5);
        mTopBottomMargin = SizeUtils.dp2px(mActivity, 3);
        mMargniLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTopBottomPadding = SizeUtils.dp2px(this, 4);
        mLeftRightPadding = SizeUtils.dp2px(this, 7);
        // The chained assignment gives all four sides mLeftRightMargin (5 dp).
        mMargniLayoutParams.rightMargin = mMargniLayoutParams.leftMargin = mMargniLayoutParams.bottomMargin = mMargniLayoutParams.topMargin = mLeftRightMargin;
    }

    private void initClientView() {
        if (!mAddedViews.isEmpty()) {
            for (TextView view : mAddedViews) {
            }
        }
    }

    private void initServerView() {
        for (int i = 0; i < mStringDatas.size(); i++) {
            // Builds one centred 12 sp TextView per tag, with the shape_backgroud drawable as its
            // background.
            TextView view = new TextView(mActivity);
            view.setText(mStringDatas.get(i));
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // setPadding takes left, top, right, bottom, so each tag gets 7 dp left/right and 4 dp
            // top/bottom.
            view.setPadding(mLeftRightPadding, mTopBottomPadding, mLeftRightPadding, mTopBottomPadding);
            view.setBackgroundResource(R.drawable.shape_backgroud);
        }
    }

    /**
     * Shared click handler that dispatches on the view id; ids not listed are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                // Called right after finish: 0 means no enter animation, while the closing screen
                // slides out to the right.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.btn_commit:
                commitCommentToServer();
                break;
        }
    }

    private void commitCommentToServer() {
        // With no student, mStudentId keeps its last value (0 at first); that value is not sent in
        // the else branch below.
        if (MyApplication.student != null) {
            mStudentId = MyApplication.student.getStudent_id();//学员编号
        }
        String evalue = mCommentEditText.getText().toString().trim();//评价内容
        // Trimming first means text that is only whitespace counts as empty; the toast then shows
        // and no request is made.
        if (TextUtils.isEmpty(evalue)) {
            ToastUtils.show(mActivity, "请填写评价内容!");
            return;
        }
        int changdi = mChangDiRatingBar.getCurrentState();//场地(1-5)
        int jiaolian = mJiaoLianRatingBar.getCurrentState();//教练(1-5)
        int lianche = mLianCheRatingBar.getCurrentState();//练车(1-5)
        String label = "";
        // Drops the final character, treated as a trailing separator; for example "A,B," would
        // become "A,B".
        if (!"".equals(mStringBuilder.toString())) {
            label = mStringBuilder.deleteCharAt(mStringBuilder.length() - 1).toString();//标签
        }
        // Stays an empty string when no student is set; it is only sent in the branch that has a
        // student.
        String user = "";
        if (MyApplication.student != null) {
            user = MyApplication.student.getStudent_phone();//用户手机号
        }
        // Without a connection, nothing is sent and the toast in the final else shows.
        if (Util.CheckNetwork(mActivity)) {
            if (MyApplication.student != null) {
                // The logged-in overload also sends the student id and phone, along with the
                // school id, three ratings, text and label.
                com.solvero.exejia.api.Retrofit.getApiService().evaluate(mStudentId, mSchoolId, changdi, jiaolian, lianche, evalue, label, user).enqueue(new retrofit.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                        // An empty body is only logged; no toast is shown and the activity stays
                        // open.
                        if (response.body() == null) {
                            LogUtils.d(response.body());
                            return;
                        }
                        try {
                            // string() reads the whole body; a read failure lands in the
                            // IOException catch.
                            String result = response.body().string();
                            LogUtils.d(result);
                            JSONObject jsonObject = new JSONObject(result);
                            // getString throws JSONException when "msg" is missing; it is caught
                            // and printed, with no toast.
                            String msg = jsonObject.getString("msg");
                            // On the success text the activity closes, and the toast below still
                            // shows msg, since it is not empty.
                            if (msg.equals("成功")) {
                                finish();
                                overridePendingTransition(0, R.anim.base_slide_right_out);
                            }
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.show(mActivity, msg);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        ToastUtils.show(mActivity, "网络连接失败...");
                    }
                });
            } else {
                // The anonymous overload omits the student id and phone; its callback handles the
                // response the same way as the one above.
                com.solvero.exejia.api.Retrofit.getApiService().evaluate(mSchoolId, changdi, jiaolian, lianche, evalue, label).enqueue(new retrofit.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                        if (response.body() == null) {
                            LogUtils.d(response.body());
                            return;
                        }
                        try {
                            String result = response.body().string();
                            LogUtils.d(result);
                            JSONObject jsonObject = new JSONObject(result);
                            String msg = jsonObject.getString("msg");
                            if (msg.equals("成功")) {
                                finish();
                                overridePendingTransition(0, R.anim.base_slide_right_out);
                            }
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.show(mActivity, msg);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        ToastUtils.show(mActivity, "网络连接失败...");
                    }
                });
            }
        } else ToastUtils.show(mActivity, "网络未连接，请重试...");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the views once the activity is torn down, after super.onDestroy.
        ButterKnife.unbind(this);
    }
}
