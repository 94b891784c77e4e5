/*
 * Loads the contact-us entries for the item id passed as "gg_id" and shows them in a list inside a
 * scroll view. The clickGg request sends the school id, gg_id and student id. Its raw body is
 * parsed with Gson into ContacUsModel, and a status of 0 fills the adapter and resets the scroll
 * to the top. A loading dialog opens before the request and is closed on each outcome and again in
 * onDestroy.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.ContacusAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.ContacUsModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.google.gson.Gson;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 联系我们的详情页面
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class ContacUsActivity extends BaseActivity {

    /**
     * Bound through ButterKnife.bind in onCreate; these views hold the contact list and its scroll
     * container.
     */
    ListView contacus_listview;
    ScrollView contacus_scrollView;

    private ContacusAdapter McontacusAdapter;
    private ContacUsModel contacUsModel;
    private Context mcontext;

    /**
     * Item id sent to clickGg; it is 0 when the intent has no "gg_id" extra.
     */
    private int gg_id = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacus);
        Util.setMiuiStatusBarDarkMode(this, true);
        //侧滑返回的框架
        ParallaxBackLayout parallaxBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        parallaxBackLayout.setEdgeMode(0); // 边缘侧滑
        parallaxBackLayout.setScrollThresHold(0.2f); // 设置关闭的阀值

        ButterKnife.bind(this);

        mcontext = this;
        //获取详情传递过来的id
        gg_id = getIntent().getIntExtra("gg_id", 0);


        McontacusAdapter = new ContacusAdapter(this);
        contacus_listview.setAdapter(McontacusAdapter);

        //获取联系我们数据
        getClickGg();

    }

    public void OnClick(View view) {
        switch (view.getId()) {

            case R.id.more_back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
        }
    }


    private void getClickGg() {
        // The dialog opens before the network check, so each branch below has to close it.
        showDialog("正在加载");
        if (Util.CheckNetwork(mcontext)) {
            // MyApplication.student is dereferenced directly, so a logged-in student is required.
            Call<ResponseBody> call = com.solvero.exejia.api.Retrofit.getApiService().clickGg(MyApplication.student.getSchool_id(), gg_id, MyApplication.student.getStudent_id());
            call.enqueue(new retrofit.Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    closeDialog();
                    if (response.code() == 200) {
                        String json;
                        try {
                            // The body stream is read once as a string; an IOException is only
                            // logged, which leaves the list empty with no toast.
                            json = response.body().string();

                            // The JSON is parsed by hand rather than by the converter, so a
                            // malformed body surfaces as a Gson exception here.
                            contacUsModel = new Gson().fromJson(json, ContacUsModel.class);
                            if (contacUsModel.getStatus() == 0) {
                                McontacusAdapter.addGroup(contacUsModel.getData(), true);

                                if (contacus_scrollView != null) {
                                    // The scroll is posted to run later on the UI thread, after
                                    // the adapter change, so the new rows do not leave the view
                                    // scrolled partway down.
                                    contacus_scrollView.post(new Runnable() {
                                        public void run() {
                                            // Checked again because the bound field can be cleared
                                            // by unbind if the activity is destroyed before the
                                            // runnable runs.
                                            if (contacus_scrollView != null) {
                                                contacus_scrollView.scrollTo(0, 0);
                                            }
                                        }
                                    });
                                }

                            } else {
                                MyToast.showToast(mcontext, contacUsModel.getMsg());
                            }


                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A non-200 HTTP code shows a generic server-failure toast.
                        MyToast.showToast(mcontext, "服务器访问失败");
                    }


                }

                @Override
                public void onFailure(Throwable t) {
                    // The dialog is closed on transport failure too, so it never stays on screen.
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
        ButterKnife.unbind(ContacUsActivity.this);
        // Closing here covers an activity that ends while the request is still pending.
        closeDialog();
    }
}
