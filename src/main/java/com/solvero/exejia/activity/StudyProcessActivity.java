/*
 * Shows a list fetched once, from onCreate, by clickGg using MyApplication.student's school and
 * student ids and the gg_id intent extra. A progress dialog opens before the request, and every
 * outcome shown closes it. A status 0 answer fills the adapter and scrolls back to the top, while
 * anything else ends in a toast. The screen closes through the more_back button or through the
 * parallax swipe-back layout set up in onCreate.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.StudyProcessAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.StudyProcessModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.google.gson.Gson;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class StudyProcessActivity extends BaseActivity {

    ListView study_process_listview;

    ScrollView study_process_scrollView;

    private StudyProcessAdapter processAdapter;

    private Context mcontext;

    private int gg_id;

    private StudyProcessModel processModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studyprocess);
        Util.setMiuiStatusBarDarkMode(this, true);

        ParallaxBackLayout parallaxBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        parallaxBackLayout.setEdgeMode(0);
        parallaxBackLayout.setScrollThresHold(0.2f);

        // Must follow setContentView so the list view exists before setAdapter is called on it.
        ButterKnife.bind(this);

        mcontext = this;

        Intent intent = getIntent();

        // Defaults to 0 when the extra is missing and is passed to clickGg unchanged.
        gg_id = intent.getIntExtra("gg_id", 0);

        // The adapter is attached before the request so a response always has a list to fill.
        processAdapter = new StudyProcessAdapter(this);
        study_process_listview.setAdapter(processAdapter);

        getClickGg();
    }

    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.more_back:

                finish();
                // Called right after finish so the closing screen slides out to the right with no
                // enter animation.
                overridePendingTransition(0, R.anim.base_slide_right_out);

                break;
        }
    }

    private void getClickGg() {

        //加载

        showDialog("正在加载");

        // Each path below closes the dialog opened above: the start of onResponse, onFailure, and
        // the no-network branch.
        if (Util.CheckNetwork(mcontext)) {
            //网络可用

            com.solvero.exejia.api.Retrofit.getApiService().clickGg(MyApplication.student.getSchool_id(), gg_id, MyApplication.student.getStudent_id())
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {

                            // Closed before the body is read, so the dialog goes away whatever the
                            // body holds.
                            closeDialog();

                            ResponseBody body = response.body();
                            if ((response.code() == 200)) {

                                try {
                                    final String json = body.string();
                                    processModel = (new Gson()).fromJson(json, StudyProcessModel.class);
                                    // A non-zero status leaves the adapter unchanged and toasts
                                    // the server's msg.
                                    if (processModel.getStatus() == 0) {

                                        processAdapter.addGroup(processModel.getData(), true);

                                        // The field is checked here and again inside run because
                                        // onDestroy's unbind can null it between the response and
                                        // the posted run.
                                        if(study_process_scrollView != null){
                                            study_process_scrollView.post(new Runnable() {
                                                public void run() {
                                                    if (study_process_scrollView != null) {
                                                        study_process_scrollView.scrollTo( 0, 0 );
                                                    }
                                                }
                                            });
                                        }

                                    } else {

                                        Toast.makeText(mcontext, processModel.getMsg(), Toast.LENGTH_SHORT).show();
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    MyToast.showToast(mcontext, "服务器访问失败");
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
            //网络不可用

            closeDialog();
            MyToast.showToast(mcontext, "网络未连接");
        }
    }


    @Override
    protected void onDestroy() {
        // unbind and closeDialog follow super.onDestroy; a response arriving later still calls
        // closeDialog and the adapter, which unbind does not clear.
        super.onDestroy();
        //解绑 Butterknife
        ButterKnife.unbind(this);

        closeDialog();
    }
}
