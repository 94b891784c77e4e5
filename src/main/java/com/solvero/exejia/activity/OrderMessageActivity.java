/*
 * Shows a paged list of order messages for the logged-in student. onCreate reads the "pagetable"
 * extra to pick classType_id and the adapter mode, binds the views and calls getMessage(0);
 * pulling down on refresh_view calls getMessage(1) and pulling up calls getMessage(2). getMessage
 * asks the API for one page, keyed by student id, a seconds timestamp, classType_id and page, and
 * then either fills the adapter and advances page, or hides the list and fills the tip area
 * (image, text, progress bar, reload text) to match the network, login, HTTP and status outcome.
 * The back button and the back key either just finish, or open MessageCenterActivity first,
 * depending on what CloseMe reports.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.OrderMessageAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.MessageListMoel;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.PullToRefreshLayout;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.orhanobut.logger.Logger;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 订单消息
 */

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class OrderMessageActivity extends BaseActivity{
    PullToRefreshLayout refresh_view;//打开网络时下拉刷新控件
    ListView order_message_listview;
    //提示区域
    LinearLayout loaded_tip_lin;
    /**
     * Tip-area icon, switched to a different drawable for each load outcome.
     */
    ImageView loaded_tip_img;
    //提示文字
    TextView loaded_tip_txt;
    //提示中的刷新文字
    TextView reload_the_txt;
    //加载的过程的progressbar
    ProgressBar loading_progressBar;


    /**
     * Kept for building the Intent to MessageCenterActivity; set in onCreate, so it is null before
     * that runs.
     */
    private Context mcontext;
    /**
     * Copied from the "pagetable" extra (default 0); it picks classType_id and is handed to the
     * adapter.
     */
    private int page_table = 0;
    /**
     * Read once in onCreate and left at 0 when no student is logged in, although getMessage sends
     * no request in that case.
     */
    private int student_id;
    private OrderMessageAdapter orderMessageAdapter;
    /**
     * Next page to request. Modes 0 and 1 reset it to 1, and it grows only when a page brings back
     * data. For example, the first load requests 1 and gets items, so page becomes 2; a pull-up
     * then requests 2, and an empty reply leaves it at 2.
     */
    private int page=1;
    /**
     * Sent as the class type of the request: pagetable 1 gives 1, pagetable 2 gives 12, and any
     * other value keeps this default of 1.
     */
    private int classType_id = 1;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_message);
        // Puts the status bar into dark mode for that vendor's custom status bar, as the trailing
        // note says.
        Util.setMiuiStatusBarDarkMode(this, true);//小米自定义状态栏需要
        // Registers this activity with CloseMe; both back paths remove it again when they finish.
        CloseMe.getInstance().Add(this);

        // 限制滑屏的缩进类型
        ParallaxBackLayout parallaxBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        parallaxBackLayout.setEdgeMode(0);
        // Sets the scroll threshold of the parallax swipe-back layout to 0.3.
        parallaxBackLayout.setScrollThresHold(0.3f);

        // Must run before any bound field is used; every view field is null until this call fills
        // it.
        ButterKnife.bind(this);
        mcontext = this;

        // MyApplication.student can be null here, and getMessage checks it again before each
        // request.
        if (MyApplication.student!=null){
            student_id = MyApplication.student.getStudent_id();
        }

        // Example: an extra of 2 sets classType_id to 12, while a missing extra gives 0, which
        // falls through both checks and keeps 1.
        page_table = this.getIntent().getIntExtra("pagetable",0);
        if (page_table==1){
            classType_id = 1;
        }
        if (page_table==2){
            classType_id = 12;
        }
        orderMessageAdapter = new OrderMessageAdapter(this,page_table);
        order_message_listview.setAdapter(orderMessageAdapter);


        // Starts with the list hidden and the tip area shown, so the first load can show its
        // loading state there.
        if (refresh_view != null) {
            refresh_view.setVisibility(View.GONE);
        }
        if (loaded_tip_lin!=null){
            loaded_tip_lin.setVisibility(View.VISIBLE);
        }

        // Pull-down reloads from page 1 in mode 1, and pull-up appends the next page in mode 2.
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                getMessage(1);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                getMessage(2);
            }
        });

        // The first load runs in mode 0, which drives the full tip-area loading and result states.
        getMessage(0);
    }


    /**
     * Reached only through the binder's listeners on notie_center_back and reload_the_txt.
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.notie_center_back:
                // When CloseMe reports MessageCenterActivity, this one just finishes with a
                // slide-out animation; otherwise it starts MessageCenterActivity first, so leaving
                // here still lands there.
                if (CloseMe.getInstance().QueryAcy("MessageCenterActivity")) {
                    finish();
                    CloseMe.getInstance().Remove(this);
                    this.overridePendingTransition(0, R.anim.base_slide_right_out);
                } else {
                    startActivity(new Intent(mcontext,MessageCenterActivity.class));
                    finish();
                    CloseMe.getInstance().Remove(this);
                }
                break;
            //刷新界面
            case R.id.reload_the_txt:
                // The reload only runs when Util.isFastClick returns true.
                if (Util.isFastClick()) {
                    // Mode 0 puts the tip area back to its loading state and then reloads page 1.
                    getMessage(0);
                }
        }
    }

    /**
     * 获取数据，0表示正常刷新,1表示下拉刷新,2表示上拉加载
     */
    private void getMessage(final int loadMode) {

        // Only mode 0 shows the spinner in the tip area; modes 1 and 2 rely on refresh_view's own
        // pull indicators.
        if (loadMode == 0) {
            // 界面转圈的显示
            if (refresh_view != null) {
                refresh_view.setVisibility(View.GONE);
            }
            if (loaded_tip_lin != null) {
                loaded_tip_lin.setVisibility(View.VISIBLE);
            }
            if (loaded_tip_img != null) {
                loaded_tip_img.setImageResource(R.drawable.iphonep);
            }
            if (loaded_tip_txt != null) {
                loaded_tip_txt.setText("正在加载数据");
            }
            if (loading_progressBar != null) {
                loading_progressBar.setVisibility(View.VISIBLE);
            }
            if (reload_the_txt != null) {
                reload_the_txt.setVisibility(View.GONE);
                reload_the_txt.setText("刷新");
            }
        }

        // Modes 0 and 1 restart from page 1, and mode 2 keeps the counter so it fetches the
        // following page.
        if (loadMode < 2) {
            page = 1;
        }


        // Three gates in order: network available, then a logged-in student, then the asynchronous
        // request. Each failed gate has its own tip and finish code.
        if (Util.CheckNetwork(OrderMessageActivity.this)) {
            if (MyApplication.student != null) {
                // Seconds since the epoch, cast to int.
                int timestamp = (int) (System.currentTimeMillis()/1000);
                // Logs the four request parameters joined by "***".
                Logger.e(student_id+"***"+timestamp+"***"+classType_id+"***"+page);
                // enqueue returns at once and the reply arrives in the callback. loadMode is final
                // so that both callback methods can read it and pick the matching UI branch.
                com.solvero.exejia.api.Retrofit.getApiService().classTypeList(student_id,timestamp,classType_id,page).enqueue(new Callback<MessageListMoel>() {
                    @Override
                    public void onResponse(Response<MessageListMoel> response, Retrofit retrofit) {

                        // Only HTTP 200 reads the body; every other code goes to the generic
                        // failure branch further down.
                        if (response.code()==200){
                            MessageListMoel messageListMoel = response.body();
                            // The body's status field picks the branch: 0, 1, 400, or anything
                            // else.
                            if (messageListMoel.getStatus()==0){

                                // Status 0 with a non-empty list is the only path that advances
                                // page and feeds the adapter.
                                if (messageListMoel.getData()!=null&&messageListMoel.getData().size()>0){
                                    page++;
                                    // On data, mode 0 swaps the tip area for the list, and modes 0
                                    // and 1 pass true to addGroup while mode 2 passes false.
                                    if (loadMode == 0) {

                                        if (refresh_view != null) {
                                            refresh_view.setVisibility(View.VISIBLE);
                                        }
                                        if (loaded_tip_lin != null) {
                                            loaded_tip_lin.setVisibility(View.GONE);
                                        }
                                        //adapter有数据了，刷新界面
                                        if(orderMessageAdapter!=null){
                                            orderMessageAdapter.addGroup(messageListMoel.getData(),true);
                                        }

                                    } else if (loadMode == 1) {
                                        if (refresh_view != null) {
                                            // Across these callbacks, refreshFinish gets 0 when
                                            // data arrives and 1 on every error branch.
                                            refresh_view.refreshFinish(0);
                                        }
                                        //adapter有数据了，刷新界面
                                        if(orderMessageAdapter!=null){
                                            orderMessageAdapter.addGroup(messageListMoel.getData(),true);
                                        }
                                    } else if (loadMode == 2) {
                                        if (refresh_view != null) {
                                            // loadmoreFinish gets 0 when data arrives, 2 when a
                                            // later page comes back empty, and 1 on error
                                            // branches.
                                            refresh_view.loadmoreFinish(0);
                                        }
                                        //adapter有数据了，刷新界面
                                        if(orderMessageAdapter!=null){
                                            orderMessageAdapter.addGroup(messageListMoel.getData(),false);
                                        }
                                    }
                                }else{
                                    // An empty first page shows the no-orders tip without a reload
                                    // button, since there is nothing to retry.
                                    if (loadMode == 0) {
                                        if (refresh_view!=null){
                                            refresh_view.setVisibility(View.GONE);
                                        }
                                        if (loaded_tip_lin!=null){
                                            loaded_tip_lin.setVisibility(View.VISIBLE);
                                        }
                                        if (loaded_tip_img!=null){
                                            loaded_tip_img.setImageResource(R.drawable.zanwudingdan);
                                        }
                                        if (loaded_tip_txt!=null){
                                            loaded_tip_txt.setText("暂无订单信息");
                                        }
                                        if (loading_progressBar!=null){
                                            loading_progressBar.setVisibility(View.GONE);
                                        }
                                        if (reload_the_txt != null) {
                                            reload_the_txt.setVisibility(View.GONE);
                                            reload_the_txt.setText("刷新");
                                        }
                                    } else if (loadMode == 1) {
                                        // An empty pull-down closes the refresh and also hides the
                                        // list behind the no-orders tip, so the earlier rows
                                        // disappear from view.
                                        if (refresh_view != null) {
                                            refresh_view.refreshFinish(0);
                                            refresh_view.setVisibility(View.GONE);
                                        }
                                        if (loaded_tip_lin!=null){
                                            loaded_tip_lin.setVisibility(View.VISIBLE);
                                        }
                                        if (loaded_tip_img!=null){
                                            loaded_tip_img.setImageResource(R.drawable.zanwudingdan);
                                        }
                                        if (loaded_tip_txt!=null){
                                            loaded_tip_txt.setText("暂无订单信息");
                                        }
                                        if (loading_progressBar!=null){
                                            loading_progressBar.setVisibility(View.GONE);
                                        }
                                        if (reload_the_txt != null) {
                                            reload_the_txt.setVisibility(View.GONE);
                                            reload_the_txt.setText("刷新");
                                        }
                                    } else if (loadMode == 2) {
                                        // An empty later page only ends the load-more; the list
                                        // already shown stays as it is.
                                        if (refresh_view != null) {
                                            refresh_view.loadmoreFinish(2);
                                        }
                                    }
                                }

                            }else if (messageListMoel.getStatus()==1){
                                // Status 1 shows the no-orders text with a failure icon and a
                                // "重新加载" reload button; pull modes only end their indicator with
                                // code 1.
                                if (loadMode == 0) {
                                    if (refresh_view!=null){
                                        refresh_view.setVisibility(View.GONE);
                                    }
                                    if (loaded_tip_lin!=null){
                                        loaded_tip_lin.setVisibility(View.VISIBLE);
                                    }
                                    if (loaded_tip_img!=null){
                                        loaded_tip_img.setImageResource(R.drawable.shibai);
                                    }
                                    if (loaded_tip_txt!=null){
                                        loaded_tip_txt.setText("暂无订单信息");
                                    }
                                    if (loading_progressBar!=null){
                                        loading_progressBar.setVisibility(View.GONE);
                                    }
                                    if (reload_the_txt != null) {
                                        reload_the_txt.setVisibility(View.VISIBLE);
                                        reload_the_txt.setText("重新加载");
                                    }
                                } else if (loadMode == 1) {
                                    if (refresh_view != null) {
                                        refresh_view.refreshFinish(1);
                                    }
                                } else if (loadMode == 2) {
                                    if (refresh_view != null) {
                                        refresh_view.loadmoreFinish(1);
                                    }
                                }
                            }else if (messageListMoel.getStatus()==400){
                                // Status 400 differs from status 1 only in its icon and its reload
                                // label "刷新".
                                if (loadMode == 0) {
                                    if (refresh_view!=null){
                                        refresh_view.setVisibility(View.GONE);
                                    }
                                    if (loaded_tip_lin!=null){
                                        loaded_tip_lin.setVisibility(View.VISIBLE);
                                    }
                                    if (loaded_tip_img!=null){
                                        loaded_tip_img.setImageResource(R.drawable.fanmang);
                                    }
                                    if (loaded_tip_txt!=null){
                                        loaded_tip_txt.setText("暂无订单信息");
                                    }
                                    if (loading_progressBar!=null){
                                        loading_progressBar.setVisibility(View.GONE);
                                    }
                                    if (reload_the_txt != null) {
                                        reload_the_txt.setVisibility(View.VISIBLE);
                                        reload_the_txt.setText("刷新");
                                    }
                                } else if (loadMode == 1) {
                                    if (refresh_view != null) {
                                        refresh_view.refreshFinish(1);
                                    }
                                } else if (loadMode == 2) {
                                    if (refresh_view != null) {
                                        refresh_view.loadmoreFinish(1);
                                    }
                                }
                            }else{
                                // Any other status shows the "加载失败" text, the same result as a
                                // non-200 reply.
                                if (loadMode == 0) {
                                    if (refresh_view!=null){
                                        refresh_view.setVisibility(View.GONE);
                                    }
                                    if (loaded_tip_lin!=null){
                                        loaded_tip_lin.setVisibility(View.VISIBLE);
                                    }
                                    if (loaded_tip_img!=null){
                                        loaded_tip_img.setImageResource(R.drawable.shibai);
                                    }
                                    if (loaded_tip_txt!=null){
                                        loaded_tip_txt.setText("加载失败");
                                    }
                                    if (loading_progressBar!=null){
                                        loading_progressBar.setVisibility(View.GONE);
                                    }
                                    if (reload_the_txt != null) {
                                        reload_the_txt.setVisibility(View.VISIBLE);
                                        reload_the_txt.setText("重新加载");
                                    }
                                } else if (loadMode == 1) {
                                    if (refresh_view != null) {
                                        refresh_view.refreshFinish(1);
                                    }
                                } else if (loadMode == 2) {
                                    if (refresh_view != null) {
                                        refresh_view.loadmoreFinish(1);
                                    }
                                }
                            }

                        }else{
                            // A non-200 reply reads no body; mode 0 shows the failure tip with a
                            // reload button.
                            if (loadMode == 0) {
                                if (refresh_view!=null){
                                    refresh_view.setVisibility(View.GONE);
                                }
                                if (loaded_tip_lin!=null){
                                    loaded_tip_lin.setVisibility(View.VISIBLE);
                                }
                                if (loaded_tip_img!=null){
                                    loaded_tip_img.setImageResource(R.drawable.shibai);
                                }
                                if (loaded_tip_txt!=null){
                                    loaded_tip_txt.setText("加载失败");
                                }
                                if (loading_progressBar!=null){
                                    loading_progressBar.setVisibility(View.GONE);
                                }
                                if (reload_the_txt != null) {
                                    reload_the_txt.setVisibility(View.VISIBLE);
                                    reload_the_txt.setText("重新加载");
                                }
                            } else if (loadMode == 1) {
                                if (refresh_view != null) {
                                    refresh_view.refreshFinish(1);
                                }
                            } else if (loadMode == 2) {
                                if (refresh_view != null) {
                                    refresh_view.loadmoreFinish(1);
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // The request itself failed; mode 0 shows the "加载出错" tip with its own
                        // icon, and pull modes end their indicator with code 1.
                        if (loadMode == 0) {

                            if (refresh_view!=null){
                                refresh_view.setVisibility(View.GONE);
                            }
                            if (loaded_tip_lin!=null){
                                loaded_tip_lin.setVisibility(View.VISIBLE);
                            }

                            if (loaded_tip_img!=null){
                                loaded_tip_img.setImageResource(R.drawable.chucuo);
                            }
                            if (loaded_tip_txt!=null){
                                loaded_tip_txt.setText("加载出错");
                            }
                            if (loading_progressBar!=null){
                                loading_progressBar.setVisibility(View.GONE);
                            }
                            if (reload_the_txt != null) {
                                reload_the_txt.setVisibility(View.VISIBLE);
                                reload_the_txt.setText("重新加载");
                            }
                        } else if (loadMode == 1) {
                            if (refresh_view != null) {
                                refresh_view.refreshFinish(1);
                            }
                        } else if (loadMode == 2) {
                            if (refresh_view != null) {
                                refresh_view.loadmoreFinish(1);
                            }
                        }
                    }
                });
            } else {

                // 未登录时显示加载失败
                if (loadMode == 0) {
                    if (refresh_view!=null){
                        refresh_view.setVisibility(View.GONE);
                    }
                    if (loaded_tip_lin!=null){
                        loaded_tip_lin.setVisibility(View.VISIBLE);
                    }
                    loaded_tip_img.setImageResource(R.drawable.shibai);
                    loaded_tip_txt.setText("加载失败");
                    if (loading_progressBar!=null){
                        loading_progressBar.setVisibility(View.GONE);
                    }
                    if (reload_the_txt != null) {
                        reload_the_txt.setVisibility(View.VISIBLE);
                        reload_the_txt.setText("重新加载");
                    }
                } else if (loadMode == 1) {
                    if (refresh_view != null) {
                        refresh_view.refreshFinish(1);
                    }
                } else if (loadMode == 2) {
                    if (refresh_view != null) {
                        refresh_view.loadmoreFinish(1);
                    }
                }
            }


        } else {
            // 网络未连接或连接异常
            if (loadMode == 0) {
                if (refresh_view!=null){
                    refresh_view.setVisibility(View.GONE);
                }
                if (loaded_tip_lin!=null){
                    loaded_tip_lin.setVisibility(View.VISIBLE);
                }
                loaded_tip_img.setImageResource(R.drawable.weilianwang);
                loaded_tip_txt.setText("网络未连接，感觉心里空空的");
                if (loading_progressBar!=null){
                    loading_progressBar.setVisibility(View.GONE);
                }
                if (reload_the_txt != null) {
                    reload_the_txt.setVisibility(View.VISIBLE);
                    reload_the_txt.setText("重新加载");
                }
            } else if (loadMode == 1) {
                if (refresh_view != null) {
                    refresh_view.refreshFinish(1);
                }
            } else if (loadMode == 2) {
                if (refresh_view != null) {
                    refresh_view.loadmoreFinish(1);
                }
            }
        }

    }

    /**
     * The back key follows the same two paths as the back button, and super.onKeyDown is skipped
     * for it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (CloseMe.getInstance().QueryAcy("MessageCenterActivity")) {
                finish();
                CloseMe.getInstance().Remove(this);
                this.overridePendingTransition(0, R.anim.base_slide_right_out);
            } else {
                startActivity(new Intent(mcontext,MessageCenterActivity.class));
                finish();
                CloseMe.getInstance().Remove(this);
            }
            // Returns false after finishing; every other key goes to the default handling.
            return false;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields. Inside the response callbacks every view and the adapter
        // are null-checked, so a reply that arrives after this touches none of them.
        ButterKnife.unbind(this);
    }
}
