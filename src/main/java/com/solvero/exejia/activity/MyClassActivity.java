/*
 * Shows the student's class orders as a paged list, filtered by one of five tabs. onCreate binds
 * the tab views, the pull-down and pull-up refresh views and the adapter, but loads nothing
 * itself. onResume and every tab click call LoadData, which requests one page for class_type and
 * either refreshes the adapter or appends to it. page and class_type are shared between the click
 * handler and the callbacks: a refresh resets page to 1, and each non-empty page moves it on by
 * one, so the next load-more asks for the following page.
 */
package com.solvero.exejia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.ClassRecyclerViewAdapter;
import com.solvero.exejia.adapter.SpaceItemDecoration;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.MyClassOrderModel;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.MySwipeRefreshLayout;
import com.solvero.exejia.widget.OnChildScrollListener;
import com.solvero.exejia.widget.PullToRefreshLayout;
import com.solvero.exejia.widget.PullableRecyclerView;
import com.google.gson.Gson;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/*
我的：   我的课程页面
 */
public class MyClassActivity extends BaseActivity implements View.OnClickListener, OnChildScrollListener {

    /**
     * Tag for the Log.d call that prints each raw JSON response.
     */
    private static final String TAG = MyClassActivity.class.getName();
    ImageButton coupons_go_back;
    RelativeLayout topbar;
    PullableRecyclerView recyclerView;
    MySwipeRefreshLayout swipeRefreshLayout;
    Context mContext;
    /**
     * Tab containers lin_0 to lin_4, which onClick maps to class_type 0 to 4.
     */
    LinearLayout mQuanBuLL, mYiYuYueLL, mYiShangKeLL, mTouSuZhongLL, mYiQuXiaoLL;
    /**
     * Indicator views view_0 to view_4; ChangeTabWidget keeps exactly one of them visible.
     */
    View mQuanBuView, mYiYuYueView, mYiShangKeView, mTouSuZhongView, mYiQuXiaoView;
    /**
     * Next 1-based page to request. For example, a refresh that returns items leaves page at 2, so
     * the first load-more fetches page 2; if that page is non-empty, page becomes 3.
     */
    int page = 1;
    /**
     * Page size, sent to the server as a string.
     */
    int rows = 5;
    boolean isRefreshLoad = true;
    /**
     * Selected tab, 0 to 4; sent as the order filter and passed to the adapter with each page.
     */
    int class_type = 0;
    private RecyclerView.LayoutManager mLayoutManager;

    ClassRecyclerViewAdapter mWrappedAdapter;
    PullToRefreshLayout refreshView;
    LinearLayoutManager mLinearLayoutManager;
    /**
     * Dialog from the latest online LoadData call; it stays null until the first such call.
     */
    ProgressDialog mDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class);
        General.initSystemBar(this,R.color.kong);
        mContext=this;
        // initLoopView must run before ChangeTabWidget, which reads the indicator fields it
        // assigns. into must run before the first LoadData in onResume, because the callbacks use
        // the adapter and refresh views.
        initLoopView();
        into();
        ChangeTabWidget();
    }

    /**
     * The same N pairs each container lin_N with its indicator view_N.
     */
    private void initLoopView() {
        mQuanBuLL=(LinearLayout)findViewById(R.id.lin_0);
        mQuanBuLL.setOnClickListener(this);
        mYiYuYueLL=(LinearLayout)findViewById(R.id.lin_1);
        mYiYuYueLL.setOnClickListener(this);
        mYiShangKeLL=(LinearLayout)findViewById(R.id.lin_2);
        mYiShangKeLL.setOnClickListener(this);
        mTouSuZhongLL=(LinearLayout)findViewById(R.id.lin_3);
        mTouSuZhongLL.setOnClickListener(this);
        mYiQuXiaoLL=(LinearLayout)findViewById(R.id.lin_4);
        mYiQuXiaoLL.setOnClickListener(this);

        mQuanBuView=findViewById(R.id.view_0);
        mYiYuYueView=findViewById(R.id.view_1);
        mYiShangKeView=findViewById(R.id.view_2);
        mTouSuZhongView=findViewById(R.id.view_3);
        mYiQuXiaoView=findViewById(R.id.view_4);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including the first one after onCreate, reloads page 1 for the current
        // tab.
        LoadData(true);
    }
    /**
     * Shows the indicator for class_type and hides the other four; a value outside 0 to 4 leaves
     * every indicator as it was.
     */
    private void ChangeTabWidget(){
        switch (class_type){
            case 0:
                mQuanBuView.setVisibility(View.VISIBLE);
                mYiYuYueView.setVisibility(View.GONE);
                mYiShangKeView.setVisibility(View.GONE);
                mTouSuZhongView.setVisibility(View.GONE);
                mYiQuXiaoView.setVisibility(View.GONE);
                break;
            case 1:
                mQuanBuView.setVisibility(View.GONE);
                mYiYuYueView.setVisibility(View.VISIBLE);
                mYiShangKeView.setVisibility(View.GONE);
                mTouSuZhongView.setVisibility(View.GONE);
                mYiQuXiaoView.setVisibility(View.GONE);
                break;
            case 2:
                mQuanBuView.setVisibility(View.GONE);
                mYiYuYueView.setVisibility(View.GONE);
                mYiShangKeView.setVisibility(View.VISIBLE);
                mTouSuZhongView.setVisibility(View.GONE);
                mYiQuXiaoView.setVisibility(View.GONE);
                break;
            case 3:
                mQuanBuView.setVisibility(View.GONE);
                mYiYuYueView.setVisibility(View.GONE);
                mYiShangKeView.setVisibility(View.GONE);
                mTouSuZhongView.setVisibility(View.VISIBLE);
                mYiQuXiaoView.setVisibility(View.GONE);
                break;
            case 4:
                mQuanBuView.setVisibility(View.GONE);
                mYiYuYueView.setVisibility(View.GONE);
                mYiShangKeView.setVisibility(View.GONE);
                mTouSuZhongView.setVisibility(View.GONE);
                mYiQuXiaoView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Binds the back button and routes pull-down on swipeRefreshLayout to LoadData(true) and
     * pull-up on refreshView to LoadData(false).
     */
    private void into() {

        topbar = (RelativeLayout) findViewById(R.id.topbar);

        coupons_go_back = (ImageButton) findViewById(R.id.coupons_go_back);
        coupons_go_back.setOnClickListener(this);
        /*
        下拉刷新  加上拉加载
         */
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // A pull-down always restarts at page 1.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LoadData(true);
            }
        });

        /**
         * 上拉加载
         */
        refreshView = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        recyclerView = (PullableRecyclerView) findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setOnChildScrollListener(this);
        // This onRefresh is empty, so pulling down is handled only by swipeRefreshLayout.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                LoadData(false);
            }
        });


        /*添加装饰  appadapter*/
        mWrappedAdapter = new ClassRecyclerViewAdapter(mContext);
        recyclerView.setHasFixedSize(true);
        // Item spacing comes from the recyclerview_space dimension resource.
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.recyclerview_space)));
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(mWrappedAdapter);
    }

    @Override
    public void onClick(View v) {
        // Apart from back, a click ends by clearing the list and loading page 1. An id not listed
        // keeps the current class_type and still reloads.
        isRefreshLoad=true;
        page=1;
        switch (v.getId()){
            case R.id.lin_0:
                class_type=0;
                break;
            case R.id.lin_1:
                class_type=1;
                break;
            case R.id.lin_2:
                class_type=2;
                break;
            // Returning here skips the reload, so finishing sends no request.
            case R.id.coupons_go_back:
                finish();
                return;
            case R.id.lin_3:
                class_type=3;
                break;
            case R.id.lin_4:
                class_type=4;
                break;
        }
        ChangeTabWidget();
        // The list is cleared before the request, so the previous tab's items are not shown while
        // the new tab loads.
        mWrappedAdapter.clearGroup();
        mWrappedAdapter.notifyDataSetChanged();
        LoadData(true);
    }

    /**
     * 加载数据
     */
    void LoadData(final boolean isRefresh) {
        // Offline, no request is sent and page is not changed; a dialog from an earlier call is
        // hidden and the active indicator is stopped.
        if (Util.CheckNetwork(mContext)) {
            // A refresh always starts from page 1; load-more keeps the page left by the last
            // non-empty response.
            if (isRefresh) {
                page = 1;
            }
            // A new dialog is created on each online call and stored in mDialog, which the
            // callbacks then hide.
            mDialog = Util.getDialog(mContext,"正在加载...");
            // Sends the student id, class_type, page and rows, with page and rows converted to
            // strings.
            com.solvero.exejia.api.Retrofit.getApiService().getMyOrder(MyApplication.student.getStudent_id(), class_type, ""+page, ""+rows).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    ResponseBody body = response.body();
                    // In Retrofit, body() is null when the HTTP response was not successful; the
                    // indicator is stopped without a toast.
                    if (body == null) {
                        mDialog.hide();
                        stopIndicator(isRefresh);
                        return;
                    }
                    try {
                        // string() reads the whole body; an IOException thrown here is handled by
                        // the catch below.
                        String json = body.string();
                        Log.d(TAG, json);
                        MyClassOrderModel myClass = new Gson().fromJson(json, MyClassOrderModel.class);
                        // Status 0 means success; any other status hides the dialog, stops the
                        // indicator and shows a toast.
                        if (myClass.getStatus() == 0) {
                            mDialog.hide();
                                final List<MyClassOrderModel.DataBean> mItemLists = myClass.getData();
                                // On refresh, a non-empty page goes to the adapter with the
                                // refresh flag and moves page to 2. An empty page clears the list,
                                // so the tab shows nothing.
                                if (isRefresh) {
                                    if (!mItemLists.isEmpty()) {
                                        mWrappedAdapter.addGroup(mItemLists,true,class_type);
                                        mWrappedAdapter.notifyDataSetChanged();
                                        page++;
                                    } else {
                                        mWrappedAdapter.clearGroup();
                                        mWrappedAdapter.notifyDataSetChanged();
                                    }
                                    swipeRefreshLayout.setRefreshing(false);
                                } else {

                                    // On load-more, a non-empty page ends the pull-up with code 0,
                                    // is appended and advances page. An empty page ends it with
                                    // code 2 and leaves page unchanged. For example, with page 3,
                                    // an empty reply keeps page at 3.
                                    if (!mItemLists.isEmpty()) {
                                        refreshView.loadmoreFinish(0);
                                        mWrappedAdapter.addGroup(mItemLists,false,class_type);
                                        page++;
                                    } else {
                                        refreshView.loadmoreFinish(2);
                                    }

                                }
                        } else {
                            mDialog.hide();
                            stopIndicator(isRefresh);
                            Toast.makeText(mContext, "服务器访问失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mDialog.hide();
                        stopIndicator(isRefresh);
                        Toast.makeText(mContext, "服务器访问失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    mDialog.hide();
                    if (isRefresh) {
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        refreshView.loadmoreFinish(1);
                    }
                    Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            if (mDialog != null) {
                mDialog.hide();
            }
            stopIndicator(isRefresh);
            Toast.makeText(mContext, "网络连未连接", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases any ButterKnife bindings held for this activity.
        ButterKnife.unbind(this);
    }

    /**
     * Stops whichever indicator the load started: the swipe spinner for a refresh, or the pull-up
     * with code 1 for load-more.
     */
    private void stopIndicator(boolean isRefresh) {
        if (isRefresh) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            refreshView.loadmoreFinish(1);
        }
    }

    /**
     * Always reports true to the PullableRecyclerView it was registered with.
     */
    @Override
    public boolean isChildScroll() {
        return true;
    }
}
