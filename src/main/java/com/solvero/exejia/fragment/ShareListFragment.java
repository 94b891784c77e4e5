/*
 * Shows a paged list of share orders for the state held in share_state, with pull-down refresh,
 * pull-up load-more and a tappable retry text. onCreateView inflates and binds the views, wires
 * listeners and fires the first load. The listeners set page and call getData with refreshType 0
 * (initial), 1 (pull-down) or 2 (load-more). The response first splits on whether the page is
 * empty and then on refreshType, and setData applies rows to the adapter and mShareList.
 * finishPullOnError stops the indicator and rolls page back after a failed load-more.
 */
package com.solvero.exejia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.ShareListAdapter;
import com.solvero.exejia.model.ShareEnrollOrder;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.widget.PullToRefreshLayout;
import com.solvero.exejia.widget.PullableListView;
import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ShareListFragment extends BaseFragment {

    PullToRefreshLayout refreshLayout;
    PullableListView recyclerView;
    RelativeLayout refreshRl;
    TextView text;
    private View mRootview;
    private ShareListAdapter mShareListAdapter;
    private List<ShareEnrollOrder.DataBean> mShareList;
    /**
     * Instance field sent as the order state in every request; newInstance leaves it at 2.
     */
    private int share_state = 2;
    private int page = 1;
    private int rows = 10;


    /**
     * Returns a fresh fragment whose request state is the share_state default.
     */
    public static ShareListFragment newInstance(int shareState) {

        ShareListFragment fragment = new ShareListFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootview = inflater.inflate(R.layout.fragment_share_list, container, false);
        // A recreated view starts over at page 1 with a new adapter from initView.
        page = 1;
        rows = 10;
        ButterKnife.bind(this, mRootview);
        initView();
        getData(0);
        return mRootview;
    }

    private void initView() {
        mShareListAdapter = new ShareListAdapter(getActivity());
        recyclerView.setAdapter(mShareListAdapter);
        // Tapping the text retries from page 1 as an initial load.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击文字重试
                page = 1;
                getData(0);
            }
        });
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //下拉刷新
                page = 1;
                // Pull-down restarts at page 1, and the result replaces the adapter contents
                // through setData state 1.
                getData(1);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                //上拉加载
                page++;
                // Incremented before the request; a failure steps it back in finishPullOnError,
                // while an empty page leaves it advanced.
                getData(2);

            }
        });
    }

    private void getData(final int refreshType) {
        showDialog("");
     com.solvero.exejia.api.Retrofit.getApiService().getShareEnrollOrder(share_state,page,rows).enqueue(new Callback<ShareEnrollOrder>() {
         @Override
         public void onResponse(Response<ShareEnrollOrder> response, Retrofit retrofit) {
             closeDialog();
             // Views are nulled by ButterKnife.unbind, so a late callback after onDestroyView
             // stops here.
             if (refreshRl == null) {
                 return;
             }
             // A body with status "0" is the only path to list handling; other statuses and a null
             // data list fall through to the error branches.
             if (response.body() != null && "0".equals(response.body().getStatus())) {
                 if (response.body().getData() != null) {
                     // Empty pages are handled per refreshType: the first load swaps the list for
                     // the retry text, while pull-down and load-more only stop their indicator and
                     // show a toast, keeping the rows already shown.
                     if(response.body().getData().size() ==0){
                         switch (refreshType){
                             case 0://加载
                                 Logger.e("0");
                                 MyToast.showToast(getActivity(), "暂无数据");
                                 refreshRl.setVisibility(View.GONE);
                                 text.setVisibility(View.VISIBLE);
                                 text.setClickable(true);
                                 break;
                             case 1://下拉
                                 Logger.e("1");
                                 if (refreshLayout != null) {
                                     refreshLayout.refreshFinish(0);
                                 }
                                 MyToast.showToast(getActivity(), "暂无数据");
                                 break;
                             case 2://上拉
                                 Logger.e("2");
                                 if (refreshLayout != null) {
                                     refreshLayout.loadmoreFinish(0);
                                 }
                                 MyToast.showToast(getActivity(), "没有更多数据了 ...");
                                 break;

                         }

                     }else{
                     switch (refreshType){
                         case 0://加载
                             // mShareList is assigned here and on pull-down, and the append branch
                             // of setData reads its size.
                             mShareList = response.body().getData();
                             setData(response.body().getData(),0);
                             refreshRl.setVisibility(View.VISIBLE);
                             text.setVisibility(View.GONE);
                             text.setClickable(false);

                             break;
                         case 1://下拉
                             if (refreshLayout != null) {
                                 refreshLayout.refreshFinish(0);
                             }
                             setData(response.body().getData(),1);
                             // Non-empty pull-down and load-more results also restore the list and
                             // hide the retry text, which an earlier failure may have shown.
                             refreshRl.setVisibility(View.VISIBLE);
                             text.setVisibility(View.GONE);
                             text.setClickable(false);
                             break;
                         case 2://上拉
                             if (refreshLayout != null) {
                                 refreshLayout.loadmoreFinish(0);
                             }
                             setData(response.body().getData(),2);
                             refreshRl.setVisibility(View.VISIBLE);
                             text.setVisibility(View.GONE);
                             text.setClickable(false);

                             break;

                     }
                 }}else{
                     // A null data list gets the same handling as a failed request.
                     finishPullOnError(refreshType);
                     refreshRl.setVisibility(View.GONE);
                     text.setVisibility(View.VISIBLE);
                     text.setClickable(true);
                 }

             }else {
                 finishPullOnError(refreshType);
                 refreshRl.setVisibility(View.GONE);
                 text.setVisibility(View.VISIBLE);
                 text.setClickable(true);
             }
         }

         @Override
         public void onFailure(Throwable t) {
             closeDialog();
             if (refreshRl == null) {
                 return;
             }
             finishPullOnError(refreshType);
             refreshRl.setVisibility(View.GONE);
             text.setVisibility(View.VISIBLE);
             text.setClickable(true);
         }
     });
    }

    /**
     * Type 0 has no gesture to finish. Type 2 undoes onLoadMore's increment, so page 4 goes back
     * to 3 and the next pull asks for 4 again.
     */
    private void finishPullOnError(int refreshType) {
        if (refreshType == 1) {
            refreshLayout.refreshFinish(0);
        } else if (refreshType == 2) {
            page--;
            refreshLayout.loadmoreFinish(0);
        }
    }

    /**
     * state follows refreshType: 0 fills the adapter with the first page, 1 replaces the content
     * after scrolling to the top, 2 appends.
     */
    private void setData(List<ShareEnrollOrder.DataBean> shareList,int state) {
        switch (state) {
            case 0:
                mShareListAdapter.addGroup(shareList, false);
                break;
            case 1:
                recyclerView.smoothScrollToPosition(0);
                mShareListAdapter.addGroup(shareList,true);
                mShareList = shareList;
                break;
            case 2:

                mShareListAdapter.addGroup(shareList,false);
                // Targets the last row held before appending: 20 rows loaded plus 10 new gives
                // position 19, then mShareList grows to 30.
                recyclerView.smoothScrollToPosition(mShareList.size() - 1);
                mShareList.addAll(shareList);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the null checks in getData's callbacks depend on this.
        ButterKnife.unbind(this);
    }



}
