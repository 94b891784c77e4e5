/*
 * Lists either driving-school anecdotes or school news, chosen by the "who" intent extra. For who
 * 1, the list comes from a serialized SchoolZoneModel.DataBean in the intent and goes straight to
 * the adapter. For who 2, getClickGg fetches news for gg_id, parses the reply with Gson into
 * friverModel and gives its data to the adapter. Tapping a row opens its html_url through
 * JumpHelper using friverModel, and OnClick handles the back button.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.StudentFriverFunAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.SchoolZoneModel;
import com.solvero.exejia.model.StudentFriverModel;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.google.gson.Gson;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import retrofit.Response;
import retrofit.Retrofit;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class StudentFriverFunAcivity extends BaseActivity {
    ListView student_fun_listview;
    TextView student_fun_title;
    private StudentFriverFunAdapter studentFunAdapter;
    private int gg_id;
    private JumpHelper jumpHelper;
    private Context mcontext;
    /**
     * who defaults to 0, and any value other than 1 or 2 leaves the title at its layout default
     * and the list empty.
     */
    private int who = 0;
    private SchoolZoneModel.DataBean qushiModel;
    private StudentFriverModel friverModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acivity_studentfriverfun);
        mcontext = this;
        Util.setMiuiStatusBarDarkMode(this, true);
        ParallaxBackLayout layout = ParallaxHelper.getParallaxBackLayout(this, true);
        layout.setEdgeMode(0);
        layout.setScrollThresHold(0.2f);
        ButterKnife.bind(this);
        jumpHelper = new JumpHelper(StudentFriverFunAcivity.this);
        studentFunAdapter = new StudentFriverFunAdapter(StudentFriverFunAcivity.this);
        student_fun_listview.setAdapter(studentFunAdapter);

        Intent intent = getIntent();
        who = intent.getIntExtra("who", 0);
        if (who == 1) {
            student_fun_title.setText("学车趣事");
            qushiModel = (SchoolZoneModel.DataBean) intent.getSerializableExtra("qushi");
            studentFunAdapter.addGroups(qushiModel.getXcqsList(), true, 1);
        } else if (who == 2) {
            gg_id = intent.getIntExtra("gg_id", 0);
            student_fun_title.setText("驾校新闻");
            getClickGg();
        }
        // Rows are looked up in friverModel by position, so taps open a page only after a news
        // fetch has loaded. With who 1, friverModel stays null and taps do nothing. Empty html_url
        // values are skipped, and the tap proceeds only when Util.isFastClick returns true.
        student_fun_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Util.isFastClick()) {
                    if (friverModel != null && friverModel.getData().size() > 0 && !"".equals(friverModel.getData().get(position).getHtml_url())) {
                        jumpHelper.jumpUrl(friverModel.getData().get(position).getHtml_url(), "", false, null);
                    }
                }
            }
        });

    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.more_back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;

        }
    }

    /**
     * The loading dialog is shown before the network check, so each path closes it: no network,
     * any response, or failure. The request sends the school id and student id from
     * MyApplication.student along with gg_id.
     */
    private void getClickGg() {
        showDialog("正在加载");
        if (Util.CheckNetwork(mcontext)) {
            com.solvero.exejia.api.Retrofit.getApiService().clickGg(MyApplication.student.getSchool_id(), gg_id, MyApplication.student.getStudent_id()).enqueue(new retrofit.Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, retrofit.Retrofit retrofit) {
                    closeDialog();
                    // Only HTTP 200 is parsed, and any other code shows a server-failure toast.
                    if (response.code() == 200) {
                        String json;
                        try {
                            json = response.body().string();
                            friverModel = new Gson().fromJson(json, StudentFriverModel.class);
                            // Status 0 means success, and any other status shows the server's own
                            // msg.
                            if (friverModel.getStatus() == 0) {
                                studentFunAdapter.addGroup(friverModel.getData(), true, 2);
                            } else {
                                MyToast.showToast(mcontext, friverModel.getMsg());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            MyToast.showToast(mcontext, "网络访问失败");
                        }

                    } else {
                        MyToast.showToast(mcontext, "服务器访问失败");
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    closeDialog();
                    MyToast.showToast(mcontext, "网络访问失败");
                }
            });

        } else {
            closeDialog();
            MyToast.showToast(mcontext, "网络未连接");

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // closeDialog also runs on destroy, so a loading dialog still showing when the screen
        // closes is dismissed.
        closeDialog();
    }
}
