/*
 * Lists the student's account balance entries page by page. getAvailablePredeposit fetches the
 * current page, hands the rows to the adapter and advances page on success. Pull-to-refresh resets
 * page to 1 and reloads, while load-more requests the next page. A loading flag shared by both
 * paths lets only one request run at a time, and only first-page loads show the progress dialog.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.TouchBalanceAdpter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.TouchBalanceModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.PullToRefreshLayout;

import retrofit.Response;
import retrofit.Retrofit;

public class TouchBalanceActivity extends BaseActivity {
    private Context mcontext;
    private TouchBalanceModel touchBalanceModel;
    private TouchBalanceAdpter  mTouchBalanceAdpter;
    /**
     * Next page to request, starting at 1; page < 2 marks a first-page load throughout.
     */
    private int page=1;//可用账户余额明细页数
    /**
     * True while a request is in flight; set just before enqueue and cleared in both callbacks.
     */
    private boolean loading=false;
    @Bind(R.id.recycler_view)
    ListView listView;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout  refresh_view;//下拉刷新

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touch_balance);
        Util.setMiuiStatusBarDarkMode(this,true);//透明状态栏文字颜色
        // ButterKnife.bind must run before listView and refresh_view are used below.
        ButterKnife.bind(this);
        mcontext = this;
        mTouchBalanceAdpter = new TouchBalanceAdpter(this);
        listView.setAdapter(mTouchBalanceAdpter);
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // The refresh indicator is ended at once, not when the data arrives; load-more
                // does the same below.
                refresh_view.refreshFinish(0);
                // A refresh during a running request is dropped without resetting page.
                if(loading){
                    return;
                }
                page=1;
                getAvailablePredeposit();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                getAvailablePredeposit();
                refresh_view.loadmoreFinish(0);
            }
        });
        getAvailablePredeposit();
    }

    public void OnClick(View view){
        switch (view.getId()){
            case R.id.more_back:
                finish();
                // Plays the slide-out animation for the closing screen.
                overridePendingTransition(0,R.anim.base_slide_right_out);
                break;
        }
    }


    /**
     * 获取用户账户余额明细
     */
    private void getAvailablePredeposit() {
        if(loading){
            return;
        }
        // Only a first-page load shows the dialog; later pages load without it.
        if(page<2){
            showDialog("正在加载数据...");
        }
        if (Util.CheckNetwork(TouchBalanceActivity.this)) {
            if (MyApplication.student!=null) {
                // The flag is set only when a request is actually sent, so the offline and
                // no-student paths leave it false.
                loading=true;
                com.solvero.exejia.api.Retrofit.getApiService().getBalanceDetailed(MyApplication.student.getStudent_id(),page).enqueue(new retrofit.Callback<TouchBalanceModel>() {
                    @Override
                    public void onResponse(Response<TouchBalanceModel> response, Retrofit retrofit) {
                        loading=false;
                        closeDialog();
                        if (response.code() == 200) {
                            touchBalanceModel = response.body();
                            if (touchBalanceModel.getStatus() == 0) {
                               // The first page passes true to addGroup and later pages pass
                               // false; e.g. after page 1 loads, page becomes 2 and the next
                               // load-more requests 2.
                               if(page<2){
                                   mTouchBalanceAdpter.addGroup(touchBalanceModel.getData(), true);
                               }else {
                                   mTouchBalanceAdpter.addGroup(touchBalanceModel.getData(), false);
                               }
                                    page++;
                            } else {
                                MyToast.showToast(mcontext,touchBalanceModel.getMsg());
                            }
                        } else {
                            MyToast.showToast(mcontext,"服务器访问失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        loading=false;
                        // Only first-page loads opened the dialog, so only they close it here.
                        if(page<2){
                            closeDialog();
                        }
                        MyToast.showToast(mcontext, "网络访问失败");
                    }
                });
            } else {
                // With no logged-in student the dialog closes and no message is shown.
                closeDialog();
            }
        } else {
            if(page<2){
                closeDialog();
            }
            MyToast.showToast(mcontext, "网络未连接");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        closeDialog();
    }
}
