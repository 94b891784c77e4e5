/*
 * Shows the signed-in student's saved schools as an expandable list that loads page by page.
 * onCreate inflates and binds the layout, wires the listeners and the adapter, then asks
 * GetMyStoreupSchool for page one. A pull-down on the swipe layout reloads page one, and a pull-up
 * on the PullToRefreshLayout appends the next page. The page counter is state shared by these
 * calls and advances only after a non-empty page arrives. Scroll callbacks from the list allow
 * pull-down refresh only while the list sits at its top.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.MyCollectionAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.MyCollectionModel;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.MySwipeRefreshLayout;
import com.solvero.exejia.widget.OnChildScrollListener;
import com.solvero.exejia.widget.OnGroupScrollListener;
import com.solvero.exejia.widget.PullToRefreshLayout;
import com.solvero.exejia.widget.PullableRecyclerView;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import retrofit.Response;
import retrofit.Retrofit;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class MyCollectionActivity extends BaseActivity implements OnChildScrollListener, OnGroupScrollListener {


    @Bind(R.id.ib_back)
    ImageButton mGoBackButton;
    @Bind(R.id.tv_title)
    TextView mTitle;
    @Bind(R.id.tv_total_collection)
    TextView tvTotalCollection;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refresh_view;
    @Bind(R.id.recyclerView)
    PullableRecyclerView recyclerView;
    @Bind(R.id.spl_my_collection)
    MySwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the group data. It is never set on the RecyclerView directly, only through
     * mWrappedAdapter, the wrapper the expandable item manager builds around it.
     */
    private MyCollectionAdapter mAdapter;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private RecyclerView.Adapter mWrappedAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private Parcelable eimSavedState;
    private MyCollectionModel mycollectionModel;
    private Context context;
    /**
     * Next page number to request. A refresh resets it to 1 and each non-empty response adds 1, so
     * after two successful loads it is 3. A failed or empty load leaves it unchanged, so the next
     * load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * Row count sent with every request. A page returning fewer rows is still handled as a normal
     * non-empty page.
     */
    private int rows = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // initView must run first, because it calls setContentView and then ButterKnife.bind, and
        // initData dereferences the bound fields.
        initView();
        initData();
        GetMyStoreupSchool(true);
    }
    private void initView() {
        General.initSystemBar(this, android.R.color.transparent);
        setContentView(R.layout.activity_my_collection);
        ParallaxBackLayout parallaxBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        parallaxBackLayout.setEdgeMode(0);
        parallaxBackLayout.setScrollThresHold(0.2f);
        ButterKnife.bind(this);
    }

    private void initData() {
        mTitle.setText("我的收藏");
        mGoBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GetMyStoreupSchool(true);
            }
        });
        recyclerView.setOnChildScrollListener(this);
        mLayoutManager = new LinearLayoutManager(context);
        // Only the load-more half of this listener is used. Refresh comes from the swipe layout,
        // so this onRefresh is left empty.
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                GetMyStoreupSchool(false);
            }
        });
        // expandable item manager
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(null);
        mAdapter = new MyCollectionAdapter(context, mRecyclerViewExpandableItemManager);
        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(mAdapter); // wrap for expanding
        if (eimSavedState == null) {
            // expand all groups by default
            mRecyclerViewExpandableItemManager.expandAll();
        }

        // animator
        final GeneralItemAnimator animator = new RefactoredDefaultItemAnimator();
        animator.setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mWrappedAdapter);
        recyclerView.setItemAnimator(animator);
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(context, R.drawable.list_divider_h), true));
        mRecyclerViewExpandableItemManager.attachRecyclerView(recyclerView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public void GetMyStoreupSchool(final boolean isRefresh) {
        if (isRefresh) {
            // A refresh always restarts from page 1, while load-more keeps the current value.
            page = 1;
        }
        if (Util.CheckNetwork(context)) {
            com.solvero.exejia.api.Retrofit.getApiService().myStoreupSchool(MyApplication.student.getStudent_id(), page, rows).enqueue(new retrofit.Callback<MyCollectionModel>() {
                @Override
                public void onResponse(Response<MyCollectionModel> response, Retrofit retrofit) {
                    // ButterKnife.unbind in onDestroy nulls these fields. A response arriving
                    // after the activity is destroyed therefore stops here instead of touching
                    // released views.
                    if (tvTotalCollection == null || refresh_view == null) {
                        return;
                    }
                    if (response.code() == 200) {
                        mycollectionModel = response.body();
                        // Status 0 is the success case. Any other status only ends the running
                        // refresh spinner, or finishes load-more with code 1, and leaves the list
                        // as it is.
                        if (mycollectionModel.getStatus() == 0) {
                            if (isRefresh) {
                                mAdapter.clearGroup();
                                if (mycollectionModel.getData().size()>0){
                                    // The total count is read from the first item of the page, so
                                    // it is set only when the page is non-empty. An empty refresh
                                    // clears the groups but keeps the old count text.
                                    tvTotalCollection.setText(mycollectionModel.getData().get(0).getTotal() + "家");
                                    mAdapter.addGroup(mycollectionModel.getData(), true);
                                    page++;
                                }
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            } else {
                                if (response.body().getData().size() > 0) {
                                    // loadmoreFinish receives 0 after a non-empty page, 2 when the
                                    // page is empty, and 1 on every error path in this method.
                                    refresh_view.loadmoreFinish(0);
                                    mAdapter.addGroup(mycollectionModel.getData(), false);
                                    page++;
                                } else {
                                    refresh_view.loadmoreFinish(2);
                                }
                            }
                        } else {
                            if (isRefresh) {
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            } else {
                                refresh_view.loadmoreFinish(1);
                            }
                        }
                    } else {
                        // Any HTTP code other than 200 takes this branch, including other 2xx
                        // codes.
                        Toast.makeText(context, "数据加载失败！", Toast.LENGTH_SHORT).show();
                        if (isRefresh) {
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        } else {
                            refresh_view.loadmoreFinish(1);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // This is the same destroyed-activity guard as in onResponse, but here only
                    // refresh_view is checked.
                    if (refresh_view == null) {
                        return;
                    }
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                    if (isRefresh) {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    } else {
                        refresh_view.loadmoreFinish(1);
                    }
                }
            });
        } else {
            // Without a network nothing is sent, but the indicator that started the call is still
            // stopped so it does not keep spinning.
            Toast.makeText(context, "网络链接失败，请检查网络！", Toast.LENGTH_SHORT).show();
            if (isRefresh) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            } else {
                refresh_view.loadmoreFinish(1);
            }
        }


    }

    @Override
    public boolean isChildScroll() {

        // Always reports true, whatever the list's scroll position.
        return true;
    }

    @Override
    public void onScrollChanged(int l, int t) {
        // An offset t of 0 is treated as the list's top. Only there may the swipe layout start a
        // pull-down refresh; anywhere else, dragging inside the list just scrolls it.
        if (t == 0) {
            swipeRefreshLayout.setEnableRefresh(true);
        } else {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setEnableRefresh(false);
            }
        }
    }

    @Override
    public boolean isGroupScroll() {
        // True only while the list is still bound and reports itself scrolled to its top. It is
        // false after unbind.
        return recyclerView != null && recyclerView.isChildScrollToTop();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same slide-right exit animation as the back button.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
