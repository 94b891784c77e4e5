/*
 * Shows a red-envelope amount and a happy-moment message. onCreate reads the flag, money, Str and
 * title extras from the launching intent and binds the views. into() then fills the amount area
 * according to flag and calls getStage, which fetches the message asynchronously and writes it
 * into happy_moment_txt. The back view and the hardware back key both close the screen with the
 * same slide-out animation. onDestroy unbinds the views, so later callbacks find null fields.
 */
package com.solvero.exejia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.lidroid.xutils.util.LogUtils;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Response;
import retrofit.Retrofit;

public class LessonAboutRedEnvelopeActivity extends BaseActivity {
    TextView red_amount_txt;
    TextView happy_moment_txt;
    ImageView aboutRedImg;
    TextView aboutRedTxt;
    LinearLayout redAmountLin;
    TextView moreBack;
    TextView studentFunTitle;
    TextView yuan;
    private String flag;
    private String money = "";  //红包金额
    private String Str = "";
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_about_red_envelope);

        Util.setMiuiStatusBarDarkMode(this, false);
        ParallaxBackLayout mParallaxBackLayout= ParallaxHelper.getParallaxBackLayout(this, true);
        mParallaxBackLayout.setEdgeMode(0);//设置边界模式
        mParallaxBackLayout.setScrollThresHold(0.2f);//设置滑动临界值
        // Binding must follow setContentView, because the lookups search the layout set above. It
        // must also precede into(), which writes to these fields.
        ButterKnife.bind(this);
        Intent intent=getIntent();
        flag = intent.getStringExtra("flag");
        money = intent.getStringExtra("money");
        Str = intent.getStringExtra("Str");
        title=intent.getStringExtra("title");
        into();
    }

    /**
     * 按 flag 显示红包信息
     */
    private void into() {
        // A null or empty title keeps whatever heading the layout provides.
        if (title!=null&&!"".equals(title)){
            studentFunTitle.setText(title);
        }

        // Flag "0" shows the money in the label view, hides the yuan unit and blanks the amount
        // with two spaces. Flag "1" keeps the unit, sets a fixed label and puts the money in the
        // amount view. Any other flag changes neither view and skips the happy-moment request.
        if(flag.equals("0")){
            aboutRedTxt.setText(money);
            yuan.setVisibility(View.GONE);
            red_amount_txt.setText("  " );
            getStage();
        }else{
            if(flag.equals("1")){
                aboutRedTxt.setText("红包金额");
                red_amount_txt.setText(money);
                getStage();
            }
        }
    }


    /**
     * Acts only when Util.isFastClick returns true. The back view then finishes with a slide-right
     * exit animation, and other ids have no effect.
     */
    public void OnClick(View v) {
        if (Util.isFastClick()) {
            switch (v.getId()) {
                case R.id.more_back:
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                    break;
            }
        }
    }

    /**
     * 欢乐时刻
     */
    private void getStage() {
        // Without a network connection no request is sent and only a toast is shown, so the
        // message view keeps its layout text.
        if (Util.CheckNetwork(LessonAboutRedEnvelopeActivity.this)) {
            com.solvero.exejia.api.Retrofit.getApiService().getAmusement(0).enqueue(new retrofit.Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    try {

                        if(response.body()!=null){
                            String json = response.body().string();
                            try {
                                JSONObject jsonObj = new JSONObject(json);
                                    String status = jsonObj.optString("status");
                                    String data = jsonObj.optString("data");
                                // The message is shown only when status is "0". The null check
                                // covers a response that arrives after onDestroy has unbound the
                                // views. Six leading spaces indent the text, so data "abc" is
                                // shown as "      abc".
                                if ("0".equals(status) && happy_moment_txt != null) {
                                    happy_moment_txt.setText("      "+data);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (IOException e) {
                        // Reading the body as a string can throw IOException. The failure is only
                        // logged and the view is left unchanged.
                        e.printStackTrace();
                        LogUtils.d("解析失败");
                    }
                }


                @Override
                public void onFailure(Throwable t) {
                    // Runs when the request itself fails rather than returning a response; a toast
                    // is the only report.
                    MyToast.showToast(LessonAboutRedEnvelopeActivity.this, "服务器访问失败...");
                }
            });
        } else {
            MyToast.showToast(LessonAboutRedEnvelopeActivity.this, "网络未连接，请重试...");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // The back key closes the screen the same way the back view does and returns false, so the
        // event is reported as not consumed. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            overridePendingTransition(0, R.anim.base_slide_right_out);
            return false;
        }
        return super.onKeyDown(keyCode,event);
    }

}
