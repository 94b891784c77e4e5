/*
 * Shows the introduction screen for a mock exam in the chosen subject and starts that exam.
 * onCreate binds the views and reads km_type, exam_type and mType from the launching intent.
 * onResume calls initData each time the screen comes back, which fills in the student's name and
 * avatar from MyApplication.student and the rules for km_type. When mType is 1, initData also asks
 * the server for a label through studentMealState, and that label replaces tvTongYong's text on
 * success. onClick either closes the screen or, for a logged-in student, passes the three intent
 * values on to StartexamActivity, and otherwise opens login.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.ReboundScrollView;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Response;
import retrofit.Retrofit;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class SimulatepracticeActivity extends BaseActivity {
    /**
     * These fields are written by the generated ViewBinder during ButterKnife.bind, so they stay
     * package-private and are null again after onDestroy.
     */
    ReboundScrollView simulat_reboundScrollView;
    TextView quanguo;
    ImageButton pwdGoBack;
    ImageView ivHeadPortrait;
    TextView tvStudentName;
    Button btMoNi;
    TextView tvTongYong;
    TextView tvNum;
    TextView tvTime;
    TextView tvStandard;
    TextView tvRule;
    TextView tv_hint_txt;
    private Context mContext;
    private DisplayImageOptions options;
    /**
     * These values come from intent extras and default to 0 when absent; km_type 1 or 4 selects
     * the rule text, and mType 1 triggers the server lookup.
     */
    private int exam_type;
    private int mType;
    private int km_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simulate_practice);
        ParallaxBackLayout layout = ParallaxHelper.getParallaxBackLayout(this, true);
        layout.setEdgeMode(0);
        layout.setScrollThresHold(0.2f);
        // Binding must follow setContentView, because the binder finds the views in the layout
        // that was just inflated.
        ButterKnife.bind(this);
        mContext = this;
        Intent intent = getIntent();
        km_type = intent.getIntExtra("km_type", 0);
        exam_type = intent.getIntExtra("exam_type", 0);
        mType = intent.getIntExtra("mType", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData runs on every resume, so after returning from ChooseLoginActivity the name and
        // avatar show the current MyApplication.student.
        initData();
    }

    private void initData() {
        // Every image case (loading, empty URI and failure) shows img_default, and caching in
        // memory and on disk keeps repeated resumes from fetching the avatar again.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default).showImageOnFail(R.drawable.img_default)
                .cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(300)).build();
        if (MyApplication.student != null) {
            tvStudentName.setText(MyApplication.student.getStudent_name());
            ImageLoader.getInstance().displayImage(MyApplication.student.getStudent_image_new(), ivHeadPortrait, options);

        } else {
            tvStudentName.setText("未登录");
        }
        // The request is asynchronous, so the fixed text set below shows first and is replaced by
        // the server's label if one arrives.
        if (mType == 1) {
            studentMealState();
            quanguo.setText("闯关阶段");

        } else {
            quanguo.setText("全国通用");
            tvTongYong.setText("小车C1/C2/C3");
        }
        tvTongYong.setText("小车C1/C2/C3");
        // The score line is built from coloured HTML spans: full marks 100, passing 90.
        tvStandard.setText(Html.fromHtml("<font color='#666666' ><small>满分</small></font><font color='#32c9fe'><small>100</small></font><font color='#666666'><small>分，</small></font><font color='#32c9fe'><small>90</small></font><font color='#666666'><small>分合格</small></font>"));
        tvRule.setText("按公安部规定比例随机抽取");
        // For km_type 1 the screen shows 100 questions, 45 minutes and 1 point per wrong answer;
        // for km_type 4 it shows 50 questions, 30 minutes and 2 points per wrong answer, so 50 × 2
        // still totals 100. Any other value leaves the time, count and hint at their layout
        // defaults.
        if (km_type == 1) {
            tvTime.setText(Html.fromHtml("<font color='#32c9fe'><small>45</small></font><font color='#666666'><small>分钟</small></font>"));
            tvNum.setText(Html.fromHtml("<font color='#32c9fe'><small>100</small></font><font color='#666666'><small>题</small></font>"));
            tv_hint_txt.setText("温馨提示：模拟考试下不能修改答案，每做错1道题扣1分，合格标准为90分");
        } else if (km_type == 4) {
            tvNum.setText(Html.fromHtml("<font color='#32c9fe'><small>50</small></font><font color='#666666'size='14'><small>题</small></font>"));
            tvTime.setText(Html.fromHtml("<font color='#32c9fe'><small>30</small></font><font color='#666666'><small>分钟</small></font>"));
            tv_hint_txt.setText("温馨提示：模拟考试下不能修改答案，每做错1道题扣2分，合格标准为90分");

        }
        // Util.sp2px converts 18 sp to pixels to match COMPLEX_UNIT_PX, and the sizes are applied
        // after the text is set.
        tvNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.sp2px(mContext, 18));
        tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.sp2px(mContext, 18));
        tvStandard.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.sp2px(mContext, 18));
    }

    /**
     * The binder calls this for both bound buttons, and it dispatches on the clicked view's id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pwd_go_back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.bt_mo_ni:
                Map<String, String> map = new HashMap<String, String>();
                map.put(km_type + "", "startexam");
                // Starting an exam requires a logged-in student, so without one the user is sent
                // to login with a toast.
                if (MyApplication.student != null){
                    // The three extras are forwarded unchanged, so the exam opens for the same
                    // subject and mode this screen was given.
                    Intent intent = new Intent(SimulatepracticeActivity.this, StartexamActivity.class);
                    intent.putExtra("km_type", km_type);
                    intent.putExtra("exam_type", exam_type);
                    intent.putExtra("mType", mType);
                    startActivity(intent);
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                }else {
                    startActivity(new Intent(mContext, ChooseLoginActivity.class));
                    Toast.makeText(mContext, "请先登录...", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * The request sends the student id, or -1 when no student is logged in, together with km_type.
     * With no network connection it only shows a toast.
     */
    private void studentMealState() {
        if (Util.CheckNetwork(mContext)) {
            int studentId = -1;
            if (MyApplication.student != null) {
                studentId = MyApplication.student.getStudent_id();
            }
            com.solvero.exejia.api.Retrofit.getApiService().studentMealState(studentId, km_type).enqueue(new retrofit.Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, retrofit.Retrofit retrofit) {
                    // Retrofit leaves body() null for unsuccessful responses, so the code is
                    // logged and nothing is changed.
                    if (response.body() == null) {
                        LogUtils.e("studentMealState: empty response body, code " + response.code());
                        return;
                    }
                    try {
                        String body = response.body().string();
                        LogUtils.d("studentMealState" + body);
                        try {
                            JSONObject jo = new JSONObject(body);
                            // optString returns an empty string for a missing key, so a reply
                            // without status is ignored. The null check covers a reply that
                            // arrives after onDestroy has unbound the views.
                            String status = jo.optString("status");
                            String data = jo.optString("data");
                            if ("0".equals(status) && tvTongYong != null) {
                                tvTongYong.setText(data);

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
                    MyToast.showToast(mContext, "服务器访问失败...");
                }
            });
        } else {
            MyToast.showToast(mContext, "网络未连接，请重试...");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, which is why the network callback checks tvTongYong
        // before using it.
        ButterKnife.unbind(this);

    }

}
