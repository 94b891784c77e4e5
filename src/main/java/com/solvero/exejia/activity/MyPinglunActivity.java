/*
 * Shows the student's own comments as a paged, pull-to-refresh list with two tabs: teaching
 * comments (type 1, the default) and school comments (type 0). getMyCommentList drives every load.
 * A refresh resets page and hasNext and empties the adapter, while a load-more either stops at the
 * last page or requests the next page. The reply callback then adds the list that matches the
 * current type. requestId tags each request, so replies from loads that were superseded, such as
 * by a tab switch, are dropped. A positive courseId from the intent hides the tab bar and is
 * passed along with each list request.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.MyPingjiaAdapter;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.PinglunModel;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.PullToRefreshLayout;
import com.solvero.exejia.widget.PullableListView;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * @Description: 个人评价 类型 0：机构 1：教学
 */

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class MyPinglunActivity extends BaseActivity {
    TextView title;
    LinearLayout lay_top;
    TextView txt_jiaoxue;   //小教学评价 默认
    TextView txt_jiaxiao;    //大驾校评分
    PullToRefreshLayout refresh_view;
    PullableListView recyclerView;

    private Context context;

    private MyPingjiaAdapter pingjiaAdapter;

    /**
     * Stays null unless the intent carries a positive courseId, so in the default case null is
     * passed to the list request.
     */
    private Integer courseId = null;
    /**
     * 1 selects teaching comments and 0 selects school comments. The starting value matches the
     * tab marked as the default.
     */
    private int type = 1;   //类型是否为教练评价
    /**
     * Next page to request. It is advanced only when a page loads: a refresh sends 1 and, once
     * it succeeds, leaves 2.
     */
    private int page = 1;
    /**
     * Page size sent with every request.
     */
    private int rows = 10;
    /**
     * Records the mode of the latest load. initData reads it to choose the flag passed to the
     * adapter's add.
     */
    private boolean isRefrsh = false;
    private boolean hasNext = true;
    /**
     * Incremented for each request sent. A callback whose captured number no longer matches is
     * ignored.
     */
    private int requestId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mypingjia);
        ButterKnife.bind(this);
        CloseMe.getInstance().Add(this);
        context = this;

        // A missing extra yields 0, which leaves courseId null.
        int course = getIntent().getIntExtra("courseId", 0);
        if (course > 0)
            courseId = course;

        initView();
        getMyCommentList(true);
    }

    private void initView() {
        // Hiding the tab bar means the tabs cannot be clicked, so type stays at 1 for a
        // course-specific list.
        if (courseId != null && courseId > 0)
            lay_top.setVisibility(View.GONE);

        pingjiaAdapter = new MyPingjiaAdapter(this);
        recyclerView.setAdapter(pingjiaAdapter);
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                getMyCommentList(true);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                getMyCommentList(false);
            }
        });
    }

    /**
     * 注释：获取我的评价列表
     *
     * @param isRefrsh  是否刷新
     */
    private void getMyCommentList(boolean isRefrsh) {
        // With no network, the load ends at once as failed (code 1) without changing page or the
        // list.
        if (Util.CheckNetwork(context)) {
            this.isRefrsh = isRefrsh;
            if (this.isRefrsh) {
                page = 1;
                hasNext = true;
                // The list is emptied before the reply arrives, so a refresh clears the view even
                // if the request then fails.
                pingjiaAdapter.add(new ArrayList<>(), true);
            } else if (!hasNext) {
                Toast.makeText(context, "没有更多数据！", Toast.LENGTH_SHORT).show();
                refresh_view.loadmoreFinish(2);
                return;
            }

            // Captured per request. A refresh during an open load-more increments requestId, so
            // the older reply is discarded and cannot advance page a second time.
            final int thisRequest = ++requestId;
            com.solvero.exejia.api.Retrofit.getApiService().getMyCommentList(courseId, type, page, rows)
                    .enqueue(new Callback<PinglunModel>() {
                @Override
                public void onResponse(Response<PinglunModel> response, Retrofit retrofit) {
                    // refresh_view is null after unbind, so replies that arrive after onDestroy
                    // are skipped here.
                    if (thisRequest != requestId || refresh_view == null)
                        return;
                    if (response.code() == 200) {
                        PinglunModel model = response.body();
                        // Only a body with data fills the list and advances page. A 200 without a
                        // body or data sets hasNext false and still finishes as a success.
                        if (model != null && model.getData() != null) {
                            initData(model);
                            // Example: currentPage 3 of totalPage 3 sets hasNext false, so the
                            // next load-more stops at the toast. currentPage 2 of 3 keeps hasNext
                            // true and moves page on by one.
                            if (model.getData().getCurrentPage() >= model.getData().getTotalPage())
                                hasNext = false;
                            else
                                hasNext = true;
                            page++;
                        } else
                            hasNext = false;
                        // isRefrsh here is the method parameter captured by the callback, so each
                        // reply finishes the gesture that started it.
                        if (isRefrsh)
                            refresh_view.refreshFinish(0);
                        else
                            refresh_view.loadmoreFinish(0);
                    } else {
                        Toast.makeText(context, "数据加载失败！", Toast.LENGTH_SHORT).show();
                        if (isRefrsh)
                            refresh_view.refreshFinish(1);
                        else
                            refresh_view.loadmoreFinish(1);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (thisRequest != requestId || refresh_view == null)
                        return;
                    // The throwable's own message is shown as the toast text.
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                    if (isRefrsh)
                        refresh_view.refreshFinish(1);
                    else
                        refresh_view.loadmoreFinish(1);
                }
            });
        } else {
            Toast.makeText(context, "网络链接失败，请检查网络！", Toast.LENGTH_SHORT).show();
            if (isRefrsh)
                refresh_view.refreshFinish(1);
            else
                refresh_view.loadmoreFinish(1);
        }
    }

    private void initData(PinglunModel model) {
        // Type 0 adds school comments and type 1 adds teaching comments. The flag is the field set
        // by the load in progress.
        if (type == 0) {
            pingjiaAdapter.add(model.getData().getSchoolComments(), isRefrsh);
        } else if (type == 1) {
            pingjiaAdapter.add(model.getData().getTeachComments(), isRefrsh);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                this.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;

            case R.id.txt_jiaoxue:
            case R.id.txt_jiaxiao:
                doSelectPingjiaTab(view.getId());
                break;
        }
    }

    private void doSelectPingjiaTab(int viewId) {
        // Tapping the tab that is already selected returns early and causes no reload. Otherwise
        // both tabs are reset to gray with no background, and then the chosen tab gets the red
        // text and the tab drawable.
        int grayColor = getResources().getColor(R.color.tongcheng_txt);
        int redColor = getResources().getColor(R.color.tabed);
        switch (viewId) {
            case R.id.txt_jiaoxue:
                if (type == 1)
                    return;
                type = 1;
                txt_jiaoxue.setTextColor(grayColor);
                txt_jiaoxue.setBackgroundResource(0);
                txt_jiaxiao.setTextColor(grayColor);
                txt_jiaxiao.setBackgroundResource(0);
                txt_jiaoxue.setBackgroundResource(R.drawable.mian_xjx_tab);
                txt_jiaoxue.setTextColor(redColor);
                break;
            case R.id.txt_jiaxiao:
                if (type == 0)
                    return;
                type = 0;
                txt_jiaoxue.setTextColor(grayColor);
                txt_jiaoxue.setBackgroundResource(0);
                txt_jiaxiao.setTextColor(grayColor);
                txt_jiaxiao.setBackgroundResource(0);
                txt_jiaxiao.setBackgroundResource(R.drawable.mian_xjx_tab);
                txt_jiaxiao.setTextColor(redColor);
                break;
        }
        // Switching tabs reloads from page 1 for the new type. The increment of requestId drops
        // any reply still pending for the old tab.
        getMyCommentList(true);
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy nulls refresh_view, which the pending callbacks check
        // before they touch the list.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
