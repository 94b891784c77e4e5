/*
 * Shows a paged list of ShareClassOrderModel.ClassOrder entries inside a pull-to-refresh list.
 * onCreate binds the views, attaches the adapter and the refresh listener, then loads page 1.
 * Pulling down resets page to 1 and reloads; pulling up asks for the current page. LoadData sends
 * page, rows and an optional school id, then either replaces or appends adapter rows, advances
 * page, and ends the running gesture with a status code. The listener callbacks and the network
 * callback share page and isFirst.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.MyBaoMingRecoderListAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.ShareClassOrderModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.PullToRefreshLayout;
import com.solvero.exejia.widget.PullableListView;
import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit.Response;
import retrofit.Retrofit;

public class BaoMingRecoderActivity extends BaseActivity {

    /**
     * The view binder fills this from R.id.more_back, and clicking it calls onViewClicked.
     */
    ImageButton moreBack;


    private MyBaoMingRecoderListAdapter myShareBaomingAdapter;
    private PullToRefreshLayout recoder_refresh_view;
    private PullableListView recoder_recycler_view;
    /**
     * Next page to request. It goes up only after a page returns at least one entry, so a failed
     * or empty load retries the same page.
     */
    private int page = 1;
    private int rows = 10;
    private boolean isLoaded = true;
    /**
     * Pull-to-refresh sets this to true and load-more sets it to false. When it is true, an empty
     * result resets page and returns early without clearing the list.
     */
    private boolean isFirst = false;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoming_recoder);
        ButterKnife.bind(this);
        mContext = this;
        initView();
        // The first load runs as a refresh with isFirst still false. An empty first result
        // therefore clears the adapter and shows the server message.
        LoadData(true);
    }

    private void initView() {
        recoder_refresh_view = (PullToRefreshLayout) findViewById(R.id.recoder_refresh_view);
        recoder_recycler_view = (PullableListView) findViewById(R.id.recoder_recycler_view);
        myShareBaomingAdapter = new MyBaoMingRecoderListAdapter(this);
        recoder_recycler_view.setAdapter(myShareBaomingAdapter);
        into();
    }

    public void onViewClicked() {
        finish();
    }

    public void into() {
        recoder_refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //刷新逻辑
                isFirst = true;
                // Reset before LoadData so the request fetches page 1. The adapter is cleared only
                // when the response arrives.
                page = 1;
                LoadData(true);

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                //加载更多逻辑
                isFirst = false;
                // page already points one past the last page that loaded.
                LoadData(false);
            }
        });
    }


    private void LoadData(final boolean isRefresh) {

        // Stays null unless Util.vipLogin returns 1. In that case the logged-in student's school
        // id is sent.
        Integer school_id = null;
        if (Util.vipLogin(BaoMingRecoderActivity.this) == 1) {
            school_id = MyApplication.student.getSchool_id();
        }

        com.solvero.exejia.api.Retrofit.getApiService().myShareClassOrderNewThreePage(page, rows, school_id).enqueue(new retrofit.Callback<ShareClassOrderModel>() {
            @Override
            public void onResponse(Response<ShareClassOrderModel> response, Retrofit retrofit) {

                Log.i("school_new_list", "==" + response.code());
                // A non-200 code, missing body or missing data ends the gesture with status 1 and
                // shows a toast. The later 200 and null checks are then already met.
                if (response.code() != 200 || response.body() == null || response.body().getData() == null) {
                    if (isRefresh) {
                        recoder_refresh_view.refreshFinish(1);
                    } else {
                        recoder_refresh_view.loadmoreFinish(1);
                    }
                    MyToast.showToast(mContext, "加载失败，请稍后重试 ...");
                    return;
                }
                if (response.code() == 200) {
                    ShareClassOrderModel bean = response.body();
                    if (bean != null) {
                        if (bean.getData() != null) {


                            ShareClassOrderModel.DataBean dataBean = bean.getData();

                            // An empty list here leaves the rows already on screen.
                            if (isFirst) {

                                if (dataBean.getList() != null && dataBean.getList().size() > 0) {
                                } else {
                                    isFirst = false;
                                    page = 1;
                                    if (isRefresh) {
                                        recoder_refresh_view.refreshFinish(1);
                                    } else {
                                        recoder_refresh_view.loadmoreFinish(1);
                                    }
                                    MyToast.showToast(mContext, response.body().getMsg());
                                    return;
                                }
                            }
                            List<ShareClassOrderModel.ClassOrder> list = dataBean.getList();
                            if (isRefresh) {
                                // A refresh empties the adapter before adding rows. For example, a
                                // full page 1 adds 10 rows and moves page to 2.
                                myShareBaomingAdapter.clearGroup();
                                if (list != null && list.size() > 0) {

                                    myShareBaomingAdapter.addGroup(list, true);
                                    page++;

                                } else {
                                    Logger.e(response.body().getMsg());
                                    Toast.makeText(mContext, response.body().getMsg(), Toast.LENGTH_LONG).show();
                                }
                                // The refresh is reported as success (0) even when the list came
                                // back empty.
                                recoder_refresh_view.refreshFinish(0);
                            } else {
                                // For example, if page 3 returns 4 rows, they are appended and
                                // page becomes 4. An empty reply leaves page unchanged and ends
                                // with status 2.
                                if (response.body().getData() != null && response.body().getData().getList() != null && response.body().getData().getList().size() > 0) {
                                    recoder_refresh_view.loadmoreFinish(0);
                                    myShareBaomingAdapter.addGroup(list, false);
                                    page++;
                                } else {
                                    recoder_refresh_view.loadmoreFinish(2);
                                    Toast.makeText(mContext, "没有更多数据了 ...", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(Throwable t) {
                // Network and conversion errors end the gesture with status 1, the same as a bad
                // response, and page is not changed.
                t.printStackTrace();
                if (isRefresh) {
                    recoder_refresh_view.refreshFinish(1);
                } else {
                    recoder_refresh_view.loadmoreFinish(1);
                }
                MyToast.showToast(mContext, "加载失败，请稍后重试 ...");
            }
        });


    }

}
