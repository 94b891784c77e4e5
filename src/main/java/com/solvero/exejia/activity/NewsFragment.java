/*
 * Shows the list for one classid in a RecyclerView that is filled page by page from the server.
 * newInstance stores the position and class id as arguments, onCreate reads them back, and
 * onCreateView starts the first request and wires up the list, its adapter and the pull-to-refresh
 * layout. article_list fetches a page for classid and hands it to DiscoverListAdapter.addGroup,
 * either as fresh data or appended, while the page field tracks which page to ask for next.
 * isChildScroll copies whether the list is at its top into a static flag that isChildScrollToTop
 * reads.
 */
package com.solvero.exejia.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.DiscoverListAdapter;
import com.solvero.exejia.adapter.SpaceItemDecoration;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.DiscoverListTypeModel;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.OnChildScrollListener;
import com.solvero.exejia.widget.PullToRefreshLayout;
import com.solvero.exejia.widget.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class NewsFragment extends Fragment implements OnChildScrollListener {


    /**
     * Bundle key shared by newInstance and onCreate; the class id uses the literal key "class_id"
     * in both places.
     */
    private static final String ARG_POSITION = "position";
    PullableRecyclerView recyclerView;
    List<DiscoverListTypeModel.DataBean> mDiscoverListType;
    private int position;
    View contextview;
    ProgressDialog dialog;
    DiscoverListAdapter mWrappedAdapter;
    LinearLayoutManager mLinearLayoutManager;
    /**
     * Static, so every NewsFragment instance writes the same flag, and it holds whatever the most
     * recent isChildScroll call on any instance found.
     */
    static boolean ToTop = false;
    PullToRefreshLayout refreshView;
    int classid = 0;
    boolean is_ft = false;
    /**
     * Next page to request, starting at 1. A refresh resets it to 1, and each successful refresh
     * or non-empty load-more with status 0 adds 1.
     */
    int page = 1;

    public static NewsFragment newInstance(int position, int class_id) {
        NewsFragment f = new NewsFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putInt("class_id", class_id);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless setArguments was called, so a NewsFragment created without
        // newInstance fails here.
        position = getArguments().getInt(ARG_POSITION);
        classid = getArguments().getInt("class_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDiscoverListType = new ArrayList<>();
        // The request is only enqueued here. Its callback arrives later on the main thread, after
        // mWrappedAdapter and refreshView below have been assigned.
        article_list(true);
        contextview = inflater.inflate(R.layout.newsfragment_item, null);
        refreshView = (PullToRefreshLayout) contextview.findViewById(R.id.refresh_view);
        recyclerView = (PullableRecyclerView) contextview.findViewById(R.id.recycler_view);

        recyclerView.setOnChildScrollListener(this);
        // Pulling down does nothing. Pulling up calls article_list(false) to append the page held
        // in page.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                article_list(false);
            }
        });

        mWrappedAdapter = new DiscoverListAdapter(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.recyclerview_space)));
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(mWrappedAdapter);
        return contextview;
    }

    public static boolean isChildScrollToTop() {
        return ToTop;
    }

    @Override
    public boolean isChildScroll() {
        boolean atTop = false;
        if (recyclerView != null) {
            if (recyclerView.isChildScrollToTop()) {
                atTop = true;
            }
        }
        ToTop = atTop;
        return true;
    }

    @Override
    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    //分类列表
    public void article_list(final boolean isRefresh) {
        // Runs for the first page (isRefresh true) and for each load-more. The old progress dialog
        // is dismissed before a new one is made, so repeated calls do not stack dialogs.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = Util.getDialog(getActivity(), "加载");
        dialog.show();

        mDiscoverListType = null;
        if (isRefresh) {
            page = 1;
        }
        if (Util.CheckNetwork(getActivity())) {
            // Asks for page number page, sent as a string, with a page size of "10".
            // MyApplication.student must be non-null here, since its id is read before the call.
            com.solvero.exejia.api.Retrofit.getApiService().changeClassList(classid, page + "", "10", MyApplication.student.getStudent_id()).enqueue(new retrofit.Callback<DiscoverListTypeModel>() {
                @Override
                public void onResponse(Response<DiscoverListTypeModel> response, Retrofit retrofit) {
                    if (response.code() == 200) {
                        dialog.hide();
                        mDiscoverListType = response.body().getData();
                        // The else further down belongs to this status check, not to if
                        // (isRefresh), which already has its own else.
                        if (response.body().getStatus() == 0)

                            if (isRefresh) {
                                mDiscoverListType = response.body().getData();
                                //判断是否是否刷新还是加载更多 如果是刷新 就调用 更新数据源方法
                                mWrappedAdapter.addGroup(mDiscoverListType, true, classid);
                                mWrappedAdapter.notifyDataSetChanged();
                                // For example, the first load asks for page 1, succeeds, and page
                                // becomes 2. A load-more then asks for page 2; if that returns no
                                // items, page stays 2, so the next pull asks again.
                                page += 1;
                            } else {
                                // 如果不是刷新 就调用 添加数据源方法
                                if (mDiscoverListType.size() > 0) {
                                    // loadmoreFinish gets 0 after a page with items, 2 after an
                                    // empty page, and 1 for a nonzero status, an HTTP error or a
                                    // failure.
                                    refreshView.loadmoreFinish(0);
                                    mWrappedAdapter.addGroup(mDiscoverListType, false, classid);
                                    page += 1;
                                } else {
                                    refreshView.loadmoreFinish(2);
                                }

                            }

                        else {
                            if (!isRefresh)
                                refreshView.loadmoreFinish(1);
                        }
                    } else {
                        dialog.hide();
                        // Only a load-more has a pull-up to end; a refresh only hides the dialog.
                        if (!isRefresh)
                            refreshView.loadmoreFinish(1);
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    dialog.hide();
                    if (!isRefresh)
                        refreshView.loadmoreFinish(1);
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            dialog.hide();
            Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
        }
    }

}
