/*
 * Shows a paged list of messages of one class type, fetched from the API for the current student,
 * inside a pull-to-refresh list. onCreate reads the class type and title from the intent, builds
 * the adapter and calls getMessage(0). After that, pull-to-refresh calls getMessage(1) and
 * load-more calls getMessage(2). These calls share the page counter: modes 0 and 1 reset it, and
 * each non-empty reply advances it. Each outcome either swaps the list for a tip panel or reports
 * a finish code to the PullToRefreshLayout. The on-screen back button and the back key leave the
 * screen the same way.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.RedPacketMessageAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.MessageListMoel;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.PullToRefreshLayout;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * The annotation lets the parallax-back library attach swipe-back behaviour. onCreate fetches that
 * layout and tunes its edge mode and scroll threshold.
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class RedPacketMessageActivity extends BaseActivity{

    /**
     * These package-visible fields are filled by the generated ViewBinder during ButterKnife.bind
     * and set to null again by ButterKnife.unbind in onDestroy. They are usable only between those
     * two calls.
     */
    PullToRefreshLayout refresh_view;
    ListView red_packet_message_listview;
    LinearLayout loaded_tip_lin;
    ImageView loaded_tip_img;
    TextView loaded_tip_txt;
    TextView reload_the_txt;
    ProgressBar loading_progressBar;
    TextView txtTitle;
    private Context mcontext;
    /**
     * Copied once in onCreate from MyApplication.student and sent with every request. It stays 0
     * if no student was set at that point.
     */
    private int student_id;
    /**
     * Default class type sent to the API and given to the adapter. It is replaced only by a
     * positive pagetable intent extra.
     */
    private int classType_id=3;
    /**
     * Next page to request. It starts at 1, is reset to 1 for first load and refresh, and is
     * incremented after each reply that carries data.
     */
    private int page=1;
    /**
     * Heading shown in txtTitle and appended to the empty-list tip text. A non-empty title extra
     * replaces it.
     */
    private String title = "红包消息";
    private RedPacketMessageAdapter redPacketMessageAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_message);
        Util.setMiuiStatusBarDarkMode(this,true);
        // Registers this activity with the CloseMe singleton. OnClick and onKeyDown remove it
        // again when they finish the activity.
        CloseMe.getInstance().Add(this);
        // setEdgeMode(0) and the 0.3f threshold configure the swipe-back gesture of the layout
        // added by the ParallaxBack annotation.
        ParallaxBackLayout parallaxBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        parallaxBackLayout.setEdgeMode(0);
        parallaxBackLayout.setScrollThresHold(0.3f);
        // Binding must come after setContentView, because the binder looks the views up in the
        // inflated layout. It must also come before any of the view fields below are used.
        ButterKnife.bind(this);
        mcontext = this;
        if (MyApplication.student !=null){
            student_id=MyApplication.student.getStudent_id();
        }
        Intent intent = getIntent();
        // getIntExtra returns the default 0 when pagetable is absent, and the classType>0 check
        // then keeps classType_id at 3. An extra of 5, for example, makes every request and the
        // adapter use 5.
        int classType = intent.getIntExtra("pagetable", 0);
        String extraTitle = intent.getStringExtra("title");
        if(classType>0){
            classType_id=classType;
        }
        // A missing or empty title extra keeps the default title.
        if(!TextUtils.isEmpty(extraTitle)){
            title=extraTitle;
        }
        txtTitle.setText(title);
        // The adapter receives the final classType_id, so the intent override has to be applied
        // before this line.
        redPacketMessageAdapter = new RedPacketMessageAdapter(this,classType_id);
        red_packet_message_listview.setAdapter(redPacketMessageAdapter);
        // The screen starts with the list hidden and the tip panel showing. getMessage(0) fills
        // the panel with loading text and swaps back to the list only when data arrives.
        if (refresh_view != null) {
            refresh_view.setVisibility(View.GONE);
        }
        if (loaded_tip_lin != null) {
            loaded_tip_lin.setVisibility(View.VISIBLE);
        }
        // Pull-down maps to mode 1 and pull-up to mode 2. On every path through getMessage, each
        // mode ends in a refreshFinish or loadmoreFinish call on this layout.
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
        getMessage(0);
    }

    /**
     * Both click sources are ignored unless Util.isFastClick() returns true. The back button
     * branch does the same as onKeyDown for the back key.
     */
    public void OnClick(View v){
        if (Util.isFastClick()) {
            switch (v.getId()) {
                case R.id.notie_center_back:
                    // When the CloseMe query for MessageCenterActivity returns true, the activity
                    // just finishes with a slide-out animation. Otherwise it starts
                    // MessageCenterActivity before finishing, so that screen is shown next.
                    if (CloseMe.getInstance().QueryAcy("MessageCenterActivity")) {
                        finish();
                        CloseMe.getInstance().Remove(this);
                        overridePendingTransition(0, R.anim.base_slide_right_out);
                    } else {
                        Intent intent = new Intent(mcontext, MessageCenterActivity.class);
                        startActivity(intent);
                        finish();
                        CloseMe.getInstance().Remove(this);
                    }
                    break;
                case R.id.reload_the_txt:
                    if (!Util.isFastClick()) return;
                    // Reload restarts as a first load: page is reset and the loading panel is
                    // shown again.
                    getMessage(0);
                    break;
            }
        }
    }

    // loadMode: 0 = first load, 1 = pull to refresh, 2 = load more
    private void getMessage(int loadMode) {
        // Fetches one page and updates the screen according to loadMode, with every outcome
        // handled per mode. Mode 0 drives the full-screen tip panel, while modes 1 and 2 report to
        // refresh_view. Before any request is made, mode 0 switches to the loading panel with the
        // spinner shown and the reload text hidden.
        if (loadMode == 0) {
            refresh_view.setVisibility(View.GONE);
            loaded_tip_lin.setVisibility(View.VISIBLE);
            loaded_tip_img.setImageResource(R.drawable.iphonep);
            loaded_tip_txt.setText("正在加载数据");
            loading_progressBar.setVisibility(View.VISIBLE);
            reload_the_txt.setVisibility(View.GONE);
            reload_the_txt.setText("刷新");
        }
        // Only load more keeps the current page; first load and refresh start again at 1. For
        // example, a first load asks for page 1 and, if data comes back, sets page to 2. Load more
        // then asks for 2 and moves page to 3, and a refresh asks for 1 again.
        if (loadMode < 2) page = 1;

        // Current time in whole seconds (milliseconds divided by 1000), narrowed to int and sent
        // as a request parameter.
        int nowTime = (int) (System.currentTimeMillis() / 1000);
        // With no network, no request is made and the final else branch handles the result.
        if (Util.CheckNetwork(this)) {
            // Checks the shared MyApplication.student at call time rather than student_id. With no
            // student, the request is skipped and the load-failed state is shown.
            if (MyApplication.student != null) {
                // enqueue runs the request asynchronously, so the callbacks below update the views
                // later. Because they capture loadMode, each reply is handled in the mode that
                // started it.
                Call<MessageListMoel> call = com.solvero.exejia.api.Retrofit.getApiService().classTypeList(student_id,nowTime,classType_id,page);
                call.enqueue(new Callback<MessageListMoel>() {
                    @Override
                    public void onResponse(Response<MessageListMoel> response, Retrofit retrofit) {
                        // Any HTTP code other than 200 goes to the final else. For a 200 reply,
                        // the status field in the body decides the outcome.
                        if (response.code() == 200) {
                            MessageListMoel messageListMoel = response.body();
                            // The body status is checked against 0, 1 and 400, with a branch for
                            // anything else. In mode 0 each gets its own image and text. In modes
                            // 1 and 2, every status except 0 reports finish code 1.
                            if (messageListMoel.getStatus() == 0) {
                                // Data counts only when the list is non-null and non-empty. page
                                // advances only here, so an empty reply leaves it unchanged.
                                if (messageListMoel.getData() != null && messageListMoel.getData().size() > 0) {
                                    page++;
                                    if(loadMode ==0){
                                        if (refresh_view != null) {
                                            refresh_view.setVisibility(View.VISIBLE);
                                            loaded_tip_lin.setVisibility(View.GONE);
                                        }
                                        // First load shows the list and hides the tip panel before
                                        // adding the rows with flag true. Refresh also passes
                                        // true, while load more passes false.
                                        redPacketMessageAdapter.addGroup(messageListMoel.getData(), true);
                                    }else if(loadMode==1){
                                        if (refresh_view != null) {
                                            // Finish code 0 is used for a page that carried data.
                                            // An empty load-more page uses 2, and the error paths
                                            // use 1.
                                            refresh_view.refreshFinish(0);
                                        }
                                        redPacketMessageAdapter.addGroup(messageListMoel.getData(), true);
                                    }else if(loadMode == 2){
                                        if (refresh_view != null) {
                                            refresh_view.loadmoreFinish(0);
                                        }
                                        redPacketMessageAdapter.addGroup(messageListMoel.getData(), false);
                                    }
                                } else {
                                    // An empty reply in mode 0 shows the empty-list image and the
                                    // text built from title, with the spinner hidden and no reload
                                    // button.
                                    if(loadMode ==0){
                                        if (refresh_view != null) {
                                            refresh_view.setVisibility(View.GONE);
                                        }
                                        if (loaded_tip_lin != null) {
                                            loaded_tip_lin.setVisibility(View.VISIBLE);
                                        }
                                        loaded_tip_img.setImageResource(R.drawable.zanwudingdan);
                                        loaded_tip_txt.setText("暂无"+title);
                                        if (loading_progressBar != null) {
                                            loading_progressBar.setVisibility(View.GONE);
                                        }
                                        if (reload_the_txt != null) {
                                            reload_the_txt.setVisibility(View.GONE);
                                        }
                                        reload_the_txt.setText("刷新");
                                    }else if(loadMode == 1){
                                        if (refresh_view != null) {
                                            refresh_view.refreshFinish(0);
                                            refresh_view.setVisibility(View.GONE);
                                        }
                                        if (loaded_tip_lin != null) {
                                            loaded_tip_lin.setVisibility(View.VISIBLE);
                                        }
                                        loaded_tip_img.setImageResource(R.drawable.zanwudingdan);
                                        loaded_tip_txt.setText("暂无"+title);
                                        if (loading_progressBar != null) {
                                            loading_progressBar.setVisibility(View.GONE);
                                        }
                                        if (reload_the_txt != null) {
                                            reload_the_txt.setVisibility(View.GONE);
                                        }
                                        reload_the_txt.setText("刷新");
                                    }else if(loadMode == 2){
                                        if (refresh_view != null) {
                                            refresh_view.loadmoreFinish(2);
                                        }
                                    }
                                }
                            }else if(messageListMoel.getStatus() == 1){
                                if(loadMode ==0){
                                    if (refresh_view != null) {
                                        refresh_view.setVisibility(View.GONE);
                                    }
                                    if (loaded_tip_lin != null) {
                                        loaded_tip_lin.setVisibility(View.VISIBLE);
                                    }
                                    loaded_tip_img.setImageResource(R.drawable.shibai);
                                    loaded_tip_txt.setText("暂无"+title);
                                    if (loading_progressBar != null) {
                                        loading_progressBar.setVisibility(View.GONE);
                                    }
                                    if (reload_the_txt != null) {
                                        reload_the_txt.setVisibility(View.VISIBLE);
                                    }
                                    reload_the_txt.setText("重新加载");
                                }else if(loadMode == 1){
                                    if (refresh_view != null) {
                                        refresh_view.refreshFinish(1);
                                    }
                                }else if(loadMode == 2){
                                    if (refresh_view != null) {
                                        refresh_view.loadmoreFinish(1);
                                    }
                                }
                            }else if(messageListMoel.getStatus() == 400){
                                if(loadMode ==0){
                                    if (refresh_view != null) {
                                        refresh_view.setVisibility(View.GONE);
                                    }
                                    if (loaded_tip_lin != null) {
                                        loaded_tip_lin.setVisibility(View.VISIBLE);
                                    }
                                    loaded_tip_img.setImageResource(R.drawable.fanmang);
                                    loaded_tip_txt.setText("暂无"+title);
                                    if (loading_progressBar != null) {
                                        loading_progressBar.setVisibility(View.GONE);
                                    }
                                    if (reload_the_txt != null) {
                                        reload_the_txt.setVisibility(View.VISIBLE);
                                    }
                                    reload_the_txt.setText("刷新");
                                }else if(loadMode == 1){
                                    if (refresh_view != null) {
                                        refresh_view.refreshFinish(1);
                                    }
                                }else if(loadMode == 2){
                                    if (refresh_view != null) {
                                        refresh_view.loadmoreFinish(1);
                                    }
                                }
                            } else{
                                if(loadMode ==0){
                                    if (refresh_view != null) {
                                        refresh_view.setVisibility(View.GONE);
                                    }
                                    if (loaded_tip_lin != null) {
                                        loaded_tip_lin.setVisibility(View.VISIBLE);
                                    }
                                    loaded_tip_img.setImageResource(R.drawable.shibai);
                                    loaded_tip_txt.setText("加载失败");
                                    if (loading_progressBar != null) {
                                        loading_progressBar.setVisibility(View.GONE);
                                    }
                                    if (reload_the_txt != null) {
                                        reload_the_txt.setVisibility(View.VISIBLE);
                                        reload_the_txt.setText("重新加载");
                                    }
                                }else if(loadMode == 1){
                                    if (refresh_view != null) {
                                        refresh_view.refreshFinish(1);
                                    }
                                }else if(loadMode == 2){
                                    if (refresh_view != null) {
                                        refresh_view.loadmoreFinish(1);
                                    }
                                }
                            }
                        }else{
                            if(loadMode ==0){
                                if (refresh_view != null) {
                                    refresh_view.setVisibility(View.GONE);
                                }
                                if (loaded_tip_lin != null) {
                                    loaded_tip_lin.setVisibility(View.VISIBLE);
                                }
                                loaded_tip_img.setImageResource(R.drawable.shibai);
                                loaded_tip_txt.setText("加载失败");
                                if (loading_progressBar != null) {
                                    loading_progressBar.setVisibility(View.GONE);
                                }
                                if (reload_the_txt != null) {
                                    reload_the_txt.setVisibility(View.VISIBLE);
                                }
                                reload_the_txt.setText("重新加载");
                            }else if(loadMode == 1){
                                if (refresh_view != null) {
                                    refresh_view.refreshFinish(1);
                                }
                            }else if(loadMode == 2){
                                if (refresh_view != null) {
                                    refresh_view.loadmoreFinish(1);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if(loadMode ==0){
                            if (refresh_view != null) {
                                refresh_view.setVisibility(View.GONE);
                            }
                            if (loaded_tip_lin != null) {
                                loaded_tip_lin.setVisibility(View.VISIBLE);
                            }
                            loaded_tip_img.setImageResource(R.drawable.chucuo);
                            loaded_tip_txt.setText("加载出错");
                            if (loading_progressBar != null) {
                                loading_progressBar.setVisibility(View.GONE);
                            }
                            if (reload_the_txt != null) {
                                reload_the_txt.setVisibility(View.VISIBLE);
                                reload_the_txt.setText("重新加载");
                            }
                        }else if(loadMode == 1){
                            if (refresh_view != null) {
                                refresh_view.refreshFinish(1);
                            }
                        }else if(loadMode == 2){
                            if (refresh_view != null) {
                                refresh_view.loadmoreFinish(1);
                            }
                        }
                    }
                });
            } else {
                if(loadMode ==0){
                    if (refresh_view != null) {
                        refresh_view.setVisibility(View.GONE);
                    }
                    if (loaded_tip_lin != null) {
                        loaded_tip_lin.setVisibility(View.VISIBLE);
                    }
                    loaded_tip_img.setImageResource(R.drawable.shibai);
                    loaded_tip_txt.setText("加载失败");
                    if (loading_progressBar != null) {
                        loading_progressBar.setVisibility(View.GONE);
                    }
                    if (reload_the_txt != null) {
                        reload_the_txt.setVisibility(View.VISIBLE);
                        reload_the_txt.setText("重新加载");
                    }
                }else if(loadMode == 1){
                    if (refresh_view != null) {
                        refresh_view.refreshFinish(1);
                    }
                }else if(loadMode == 2){
                    if (refresh_view != null) {
                        refresh_view.loadmoreFinish(1);
                    }
                }
            }
        } else {
            if(loadMode ==0){
                if (refresh_view != null) {
                    refresh_view.setVisibility(View.GONE);
                }
                if (loaded_tip_lin != null) {
                    loaded_tip_lin.setVisibility(View.VISIBLE);
                }
                loaded_tip_img.setImageResource(R.drawable.weilianwang);
                loaded_tip_txt.setText("网络未连接，感觉心里空空的");
                if (loading_progressBar != null) {
                    loading_progressBar.setVisibility(View.GONE);
                }
                if (reload_the_txt != null) {
                    reload_the_txt.setVisibility(View.VISIBLE);
                }
                reload_the_txt.setText("重新加载");
            }else if(loadMode == 1){
                if (refresh_view != null) {
                    refresh_view.refreshFinish(1);
                }
            }else if(loadMode == 2){
                if (refresh_view != null) {
                    refresh_view.loadmoreFinish(1);
                }
            }
        }
    }


    /**
     * Handles the back key the same way as the on-screen back button in OnClick.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (CloseMe.getInstance().QueryAcy("MessageCenterActivity")) {
                finish();
                CloseMe.getInstance().Remove(this);
                overridePendingTransition(0, R.anim.base_slide_right_out);
            } else {
                Intent intent = new Intent(mcontext, MessageCenterActivity.class);
                startActivity(intent);
                finish();
                CloseMe.getInstance().Remove(this);
            }
            // The back key is consumed here without calling super.onKeyDown. Other keys fall
            // through to it.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields that the ViewBinder set, so this activity no longer
        // holds its views.
        ButterKnife.unbind(this);
    }
}
