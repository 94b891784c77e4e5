/*
 * Shows the list of people the current student has recommended. onCreate binds the views, attaches
 * the adapter and calls init once, so unlike the wallet screen the list is not reloaded on resume.
 * init queries by the student's phone number; the callback is typed to the model, so Retrofit's
 * converter parses the body, and a status of 0 hands the data to the adapter. The back view
 * finishes the screen with a slide-out animation.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.MyRecommandPersonAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.MyRecommandPersonModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.MyListView;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.orhanobut.logger.Logger;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * 全部推荐人列表
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class MyRecommendPersonActivity extends BaseActivity {

    MyListView listview;

    private Context mcontext;
    private MyRecommandPersonAdapter myRecommandPersonAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quanmin);
        /**
         * 设置状态栏白底黑色字体
         */
        Util.setMiuiStatusBarDarkMode(this, true);
        /**
         * 设置右滑关闭Activity
         */
        ParallaxBackLayout mBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        mBackLayout.setEdgeMode(0);
        mBackLayout.setScrollThresHold(0.2f); //设置滑动关闭的距离
        // Binding must come before the adapter is set on listview, which is null until then.
        ButterKnife.bind(this);
        mcontext = this;
        myRecommandPersonAdapter = new MyRecommandPersonAdapter(this);
        listview.setAdapter(myRecommandPersonAdapter);

        // init runs only here, so the list is loaded once for each creation of the activity.
        init();
    }

    /**
     * 初始化数据，记载listview
     */
    private void init() {
        // Without a network nothing happens and no message is shown; a missing student returns
        // before the loading dialog appears.
        if (Util.CheckNetwork(this)) {
            if (MyApplication.student == null)
                return;
            showDialog("加载中...");
            com.solvero.exejia.api.Retrofit.getApiService()
                    .getMyTjPeople(MyApplication.student.getStudent_phone())
                    .enqueue(new retrofit.Callback<MyRecommandPersonModel>() {
                        @Override
                        public void onResponse(Response<MyRecommandPersonModel> response, Retrofit retrofit) {
                            if (response.code() == 200) {
                                MyRecommandPersonModel myRecommandPersonModel = response.body();
                                // A null body or a non-zero status both produce the same retry
                                // toast.
                                if (myRecommandPersonModel != null && myRecommandPersonModel.getStatus() == 0) {
                                    myRecommandPersonAdapter.notifyData(myRecommandPersonModel.getData());
                                } else {
                                    MyToast.showToast(MyRecommendPersonActivity.this, "请求失败，请稍后重试！");
                                }

                            } else {
                                // For a non-200 code the toast shows the HTTP reason phrase from
                                // the response.
                                MyToast.showToast(MyRecommendPersonActivity.this, response.message());
                            }
                            // The dialog is closed after every onResponse branch, and onFailure
                            // closes it too.
                            closeDialog();
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // A network failure is only logged and gives the user no toast.
                            Logger.e("onFailure");
                            closeDialog();
                        }
                    });
        }
    }


    /**
     * 点击事件
     *
     * @param v
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.more_back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls listview; the callbacks update the adapter rather than the list view.
        ButterKnife.unbind(this);
    }
}
