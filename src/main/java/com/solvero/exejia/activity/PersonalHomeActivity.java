/*
 * Shows a staff member's profile header built from intent extras, and a paged list of that
 * member's news loaded from the server. onCreate binds the views, reads the extras, attaches
 * ConsultantListAdapter, and starts the first refresh. Pull-to-refresh and load-more both call
 * staffNews, which shares the page counter between them. Each request ends by telling
 * PullToRefreshLayout how it finished, either directly or through finishLoading.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.ConsultantListAdapter;
import com.solvero.exejia.model.GetNewsModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.PullToRefreshLayout;
import com.solvero.exejia.widget.PullableListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 个人主页
 */
public class PersonalHomeActivity extends BaseActivity {

    /**
     * Assigned by the generated binder during ButterKnife.bind and nulled by its unbind.
     */
    TextView messageCenterBack;
    ImageView imgHead;
    TextView tvName;
    TextView tvDealers;
    PullableListView recyclerView;
    PullToRefreshLayout refreshView;

    private Context context;
    private String name, shop, image, staff_id;
    private DisplayImageOptions options;
    /**
     * Holds only the latest response's rows; the adapter holds the accumulated list shown on
     * screen.
     */
    private List<GetNewsModel.DataBean> mCarList;
    private ConsultantListAdapter adapter;
    /**
     * The next page for load-more to request. Refresh always requests page 1. It starts at 1 and
     * advances only after a non-empty page arrives.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_home);
        ButterKnife.bind(this);
        context = this;
        staff_id = getIntent().getStringExtra("staff_id");
        name = getIntent().getStringExtra("name");
        shop = getIntent().getStringExtra("shop");
        image = getIntent().getStringExtra("image");
        mCarList=new ArrayList<>();
        adapter=new ConsultantListAdapter(context);
        recyclerView.setAdapter(adapter);
        // Shows img_default while loading, for an empty URI and on failure, and rounds the corners
        // through RoundedBitmapDisplayer(15).
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default).showImageOnFail(R.drawable.img_default)
                .cacheInMemory().cacheOnDisc().displayer(new RoundedBitmapDisplayer(15)).build();
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                staffNews(true);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                staffNews(false);
            }
        });
        // An empty or missing name or shop leaves that label with its layout text.
        if (!TextUtils.isEmpty(name) && name != null) {
            tvName.setText("购车顾问: " + name);
        }
        if (!TextUtils.isEmpty(shop) && shop != null) {
            tvDealers.setText("经销商: " + shop);
        }
        ImageLoader.getInstance().displayImage(image, imgHead, options);
        staffNews(true);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message_center_back:
                finish();
                break;
        }
    }

    /*
    * 获取员工新闻
    * */
    private void staffNews(final boolean isRefresh) {
        if (Util.CheckNetwork(context)) {
            // Refresh always asks for page 1 and load-more asks for page, 20 rows per page;
            // staff_id is parsed with Integer.valueOf on every call.
            com.solvero.exejia.api.Retrofit.getApiService().staffNews(Integer.valueOf(staff_id), isRefresh ? 1 : page, 20).enqueue(new Callback<GetNewsModel>() {
                @Override
                public void onResponse(Response<GetNewsModel> response, Retrofit retrofit) {
                    if (response.code() == 200) {
                        // Each response replaces mCarList instead of adding to it.
                        mCarList = response.body().getData();
                        if (response.body().getStatus() == 0) {
                            if (isRefresh) {
                                // A non-empty refresh replaces the adapter rows and sets page to
                                // 2; an empty refresh keeps the old rows. refreshFinish(0) runs in
                                // both cases.
                                if (mCarList.size() > 0) {
                                    mCarList = response.body().getData();
                                    adapter.addGroup(mCarList, true);
                                    adapter.notifyDataSetChanged();
                                    page = 2;
                                }
                                refreshView.refreshFinish(0);
                            } else {
                                // Rows are appended and page advances by one, so after a refresh,
                                // a full load-more asks for page 2 and leaves page at 3; an empty
                                // page ends with loadmoreFinish(2) and leaves page unchanged.
                                if (mCarList.size() > 0) {
                                    refreshView.loadmoreFinish(0);
                                    adapter.addGroup(mCarList, false);
                                    page++;
                                } else {
                                    // 没有更多数据
                                    refreshView.loadmoreFinish(2);
                                }
                            }
                        } else {
                            MyToast.showToast(context, response.body().getMsg());
                            finishLoading(isRefresh);
                        }
                    } else {
                        MyToast.showToast(context, response.message());
                        finishLoading(isRefresh);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    MyToast.showToast(context, "服务器访问失败...");
                    finishLoading(isRefresh);
                }
            });
        } else {
            finishLoading(isRefresh);
        }
    }

    /**
     * Ends whichever indicator the request started, passing 1. Every failure path uses it,
     * including having no network, which shows no toast.
     */
    private void finishLoading(boolean isRefresh) {
        if (isRefresh) {
            refreshView.refreshFinish(1);
        } else {
            refreshView.loadmoreFinish(1);
        }
    }
}
