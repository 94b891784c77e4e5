/*
 * Shows the student's coupons as a paged list under two tabs and lets the student submit a
 * discount code in a popup. onCreate binds the views and loads page 1 once. After that, pull-down
 * and any click except back reload page 1, and pull-up appends the next page. page and
 * coupons_type are shared by onClick, the popup's submit callback and LoadData. page advances only
 * when a page comes back with items. A successful code submission dismisses the popup and reloads
 * page 1.
 */
package com.solvero.exejia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.CouponsRecyclerViewAdapter;
import com.solvero.exejia.adapter.SpaceItemDecoration;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.BaseModel;
import com.solvero.exejia.model.CouponModel;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.util.ViewUtil;
import com.solvero.exejia.widget.MySwipeRefreshLayout;
import com.solvero.exejia.widget.OnChildScrollListener;
import com.solvero.exejia.widget.PullToRefreshLayout;
import com.solvero.exejia.widget.PullableRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 我的优惠券页面
 */
public class MyCouponsActivity extends BaseActivity implements View.OnClickListener, OnChildScrollListener {
    /**
     * Opens the discount-code popup through addCoupon.
     */
    Button btnAddCoupon;
    RelativeLayout topbar;
    Activity mActivity;
    /**
     * Latest popup created by addCoupon; the submit callback dismisses it on success.
     */
    PopupWindow mPopupWindow;
    ImageButton coupons_go_back;
    MySwipeRefreshLayout swipeRefreshLayout;
    PullableRecyclerView recyclerView;
    LinearLayout mKeYongLL, mGuoQiLL;
    View mKeYongView,mGuoQiView;
    /**
     * Next 1-based page to request: it is reset by a refresh and advanced after each non-empty
     * page.
     */
    int page = 1;
    /**
     * Page size; sent as an int, along with page.
     */
    int rows = 5;
    boolean isRefreshLoad = true;
    /**
     * Coupon filter sent to getMyCoupon: 1 for the lin_0 tab, 2 for the lin_1 tab. It starts at 1,
     * matching the indicator initLoopView leaves visible.
     */
    int coupons_type = 1;
    CouponsRecyclerViewAdapter mWrappedAdapter;
    PullToRefreshLayout refreshView;
    private RecyclerView.LayoutManager mLayoutManager;
    LinearLayoutManager mLinearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        General.initSystemBar(this, R.color.kong);
        mActivity = this;
        // into runs first because LoadData's callbacks use the adapter and refresh views it
        // assigns. Loading happens here rather than in onResume, so the list is not reloaded when
        // the activity returns to the foreground.
        into();
        initLoopView();
        LoadData(true);
    }

    private void initLoopView() {
        mKeYongLL=(LinearLayout)findViewById(R.id.lin_0);
        mKeYongLL.setOnClickListener(this);
        mGuoQiLL=(LinearLayout)findViewById(R.id.lin_1);
        mGuoQiLL.setOnClickListener(this);

        mKeYongView=findViewById(R.id.view_0);
        mGuoQiView=findViewById(R.id.view_1);
        // Only the first tab's indicator starts visible, which matches coupons_type 1.
        mGuoQiView.setVisibility(View.GONE);
    }


    private void into() {
        topbar = (RelativeLayout) findViewById(R.id.topbar);

        btnAddCoupon = (Button) findViewById(R.id.btn_add_coupon);
        btnAddCoupon.setOnClickListener(this);

        coupons_go_back = (ImageButton) findViewById(R.id.coupons_go_back);
        coupons_go_back.setOnClickListener(this);
        /*
        下拉刷新  加上拉加载
         */
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // A pull-down always reloads page 1.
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
        recyclerView.setOnChildScrollListener(this);
        mLayoutManager = new LinearLayoutManager(mActivity);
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
        mWrappedAdapter = new CouponsRecyclerViewAdapter(mActivity);
        recyclerView.setHasFixedSize(true);
        // Item spacing comes from the recyclerview_space dimension resource.
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.recyclerview_space)));
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(mWrappedAdapter);
    }


    @Override
    public void onClick(View v) {
        // Every click but back resets paging, empties the list and reloads page 1 for the current
        // coupons_type. This includes the add-coupon button, so the list reloads while the popup
        // opens.
        isRefreshLoad=true;
        page=1;
        switch (v.getId()) {
            case R.id.lin_0:
                coupons_type=1;
                mKeYongView.setVisibility(View.VISIBLE);
                mGuoQiView.setVisibility(View.GONE);
                break;
            case R.id.lin_1:
                coupons_type=2;
                mKeYongView.setVisibility(View.GONE);
                mGuoQiView.setVisibility(View.VISIBLE);
                break;
            case R.id.coupons_go_back:
                finish();
                return;
            // After addCoupon shows the popup, the break falls through to the shared reload below.
            case R.id.btn_add_coupon:
                addCoupon();
                break;
        }
        mWrappedAdapter.clearGroup();
        mWrappedAdapter.notifyDataSetChanged();
        LoadData(true);
    }

    /**
     * Records an analytics event under General.N4, then builds the popup. The popup has a code
     * field and a submit control, is full width and 250dp high, and is shown just below topbar.
     */
    private void addCoupon() {
        HashMap<String, String> map_yh = new HashMap<>();
        map_yh.put("添加优惠码", "添加优惠码");
        MobclickAgent.onEvent(mActivity, General.N4, map_yh);
        View contentView = LayoutInflater.from(mActivity).inflate(
                R.layout.coupons_enter_view, null);
        final EditText editText = (EditText) contentView
                .findViewById(R.id.coupons_et_you_hui_ma);
        // 输入优惠券
        TextView btn = (TextView) contentView.findViewById(R.id.coupons_bt_you_hui_ma);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String discountCode = editText.getText().toString();
                // Only an exact empty string is rejected; input made only of spaces is sent.
                if ("".equals(discountCode)) {
                    Toast.makeText(mActivity, "优惠码不能为空", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                // Offline, the popup stays open and no request is sent.
                if (!Util.CheckNetwork(mActivity)) {
                    Toast.makeText(mActivity, "网络未连接", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Submits the code for the current student; only a successful submission changes
                // the coupon list.
                com.solvero.exejia.api.Retrofit.getApiService().submitReferralCode(MyApplication.student.getStudent_id(), discountCode).enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                        // HTTP 200 is checked before the body is read. With status 0, the server
                        // message is shown, the popup is dismissed and page 1 is reloaded. With
                        // any other status, the message is shown and the popup stays open.
                        if (response.code() == 200) {
                            if (response.body().getStatus() == 0) {
                                Toast.makeText(mActivity, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                mPopupWindow.dismiss();
                                LoadData(true);
                            } else {
                                Toast.makeText(mActivity, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mActivity, "服务器访问失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Toast.makeText(mActivity, "服务器访问失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // The height is 250dp converted to pixels by ViewUtil.dp2px.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewUtil.dp2px(mActivity, 250));
        // Focusable so the EditText can take keyboard input. The background drawable together with
        // outside-touchable lets a touch outside the popup dismiss it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mActivity, R.color.white));
        mPopupWindow.setOutsideTouchable(true);
        // Resizes the popup when the soft keyboard appears.
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.showAsDropDown(topbar);
    }
    /**
     * 加载数据
     */
    void LoadData(final boolean isRefresh) {
        if (Util.CheckNetwork(mActivity)) {
            if (isRefresh) {
                page = 1;
            }

            // Requests one page for coupons_type; unlike the class list, page and rows are sent as
            // ints.
            com.solvero.exejia.api.Retrofit.getApiService().getMyCoupon(MyApplication.student.getStudent_id(), coupons_type, page, rows).enqueue(new Callback<CouponModel>() {
                @Override
                public void onResponse(Response<CouponModel> response, Retrofit retrofit) {
                    // Only HTTP 200 goes on to read the body; any other code stops the indicator
                    // without a toast.
                    if (response.code() == 200) {
                        // Debug output to standard out: the requested type and the server message.
                        System.out.println("执行了网路请求" + coupons_type);
                        System.out.println(response.body().getMsg());
                        if (response.body().getStatus() == 0) {
                            final List<CouponModel.DataBean> mItemLists = response.body().getData();
                            // On refresh, a non-empty page goes to the adapter with the refresh
                            // flag and moves page to 2. An empty page clears the list.
                            if (isRefresh) {
                                if (mItemLists.size() > 0) {
                                    mWrappedAdapter.addGroup(mItemLists, true, coupons_type);
                                    mWrappedAdapter.notifyDataSetChanged();
                                    page++;
                                } else {
                                    mWrappedAdapter.clearGroup();
                                    mWrappedAdapter.notifyDataSetChanged();
                                }
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                // On load-more, a non-empty page ends the pull-up with code 0, is
                                // appended and advances page. An empty page ends it with code 2.
                                // For example, with page at 2, five items are appended and page
                                // becomes 3.
                                if (response.body().getData().size() > 0) {
                                    refreshView.loadmoreFinish(0);
                                    mWrappedAdapter.addGroup(mItemLists, false, coupons_type);
                                    mWrappedAdapter.notifyDataSetChanged();
                                    page++;
                                } else {
                                    refreshView.loadmoreFinish(2);
                                }
                            }
                        } else {
                            // A non-zero status stops the indicator without showing a toast.
                            if (isRefresh) {
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                refreshView.loadmoreFinish(1);
                            }
                        }
                    } else {
                        if (isRefresh) {
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            refreshView.loadmoreFinish(1);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Stops the indicator that started the load and shows the throwable's message.
                    if (isRefresh) {
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        refreshView.loadmoreFinish(1);
                    }
                    Toast.makeText(mActivity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Offline, only a toast is shown: no request is sent and page is unchanged.
            Toast.makeText(mActivity, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Always reports true to the PullableRecyclerView it was registered with.
     */
    @Override
    public boolean isChildScroll() {
        return true;
    }
}
