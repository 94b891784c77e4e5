/*
 * Shows a paged list of share orders fetched with a fixed state of 3, with pull-down refresh and
 * pull-up load-more. onCreateView inflates and binds the views, wires listeners in initView and
 * starts the first load. Every load goes through getData, whose refreshType (0 initial, 1
 * pull-down, 2 load-more) decides how the response is applied. The page field is shared between
 * listeners and callbacks: listeners move it before the request, and finishPull rolls back a
 * failed load-more. setData feeds the adapter and keeps mShareList in step.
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

public class ShareFinishedListFragment extends BaseFragment {

    PullableListView recyclerView;
    PullToRefreshLayout refreshLayout;
    TextView text;
    RelativeLayout refreshRl;
    private View mRootview;
    private ShareListAdapter mShareListAdapter;
    private List<ShareEnrollOrder.DataBean> mShareList;
    /**
     * Static, so newInstance writes one value shared by every instance of this class.
     */
    private static int share_state;
    /**
     * One-based page index sent to the API; rows is the page size, 10 per request.
     */
    private int page = 1;
    private int rows = 10;

    public static ShareFinishedListFragment newInstance(int shareState) {

        ShareFinishedListFragment fragment = new ShareFinishedListFragment();
        share_state = shareState;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootview = inflater.inflate(R.layout.fragment_share_list, container, false);
        // Reset here because a recreated view starts again from the first page with a new adapter
        // from initView.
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
        // Tapping the message text retries as an initial load without resetting page.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击文字重试
                getData(0);
            }
        });
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //下拉刷新
                page =1;
                // Pull-down always restarts from page 1, and setData state 1 replaces the list.
                getData(1);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                //上拉加载
                page++;
                // page is advanced before the request and finishPull undoes it on failure: page 2
                // becomes 3, then goes back to 2, so the next pull asks for 3 again.
                getData(2);

            }
        });
    }

    private void getData(final int refreshType) {
        // The dialog opened here is closed first in both callbacks.
        showDialog("");
        Logger.e(page+"***"+rows);
     com.solvero.exejia.api.Retrofit.getApiService().getShareEnrollOrder(3,page,rows).enqueue(new Callback<ShareEnrollOrder>() {
         @Override
         public void onResponse(Response<ShareEnrollOrder> response, Retrofit retrofit) {
             closeDialog();
             // unbind nulls the views in onDestroyView, so a response arriving after the view is
             // gone returns here before touching them.
             if (refreshRl == null) {
                 return;
             }
             // Only a non-null body with status "0" reaches the list handling; any other status
             // takes the same path as a network failure.
             if (response.body() != null && "0".equals(response.body().getStatus())) {
                 if (response.body().getData() != null) {
                     switch (refreshType){
                         case 0://加载
                             // An empty first page hides the list area and turns the text into a
                             // tappable retry.
                             if(response.body().getData().size() ==0){

                                 MyToast.showToast(getActivity(), "暂无数据");
                                 refreshRl.setVisibility(View.GONE);
                                 text.setVisibility(View.VISIBLE);
                                 text.setClickable(true);
                             }else{
                                 // mShareList is assigned here and on pull-down, and the append
                                 // branch of setData reads its size.
                                 mShareList=response.body().getData();
                                 Logger.e(mShareList.size() + "");
                                 setData(response.body().getData(),0);
                                 refreshRl.setVisibility(View.VISIBLE);
                                 text.setVisibility(View.GONE);
                                 text.setClickable(false);
                             }
                             break;
                         case 1://下拉
                             if(response.body().getData().size() ==0) {
                                 // The refresh indicator is finished whether or not rows came
                                 // back; an empty pull-down leaves the current list in place.
                                 refreshLayout.refreshFinish(0);
                                 MyToast.showToast(getActivity(), "暂无数据");
                             }else{
                                 refreshLayout.refreshFinish(0);
                                 setData(response.body().getData(),1);
                             }
                             break;
                         case 2://上拉
                             if(response.body().getData().size() ==0) {
                                 // An empty load-more ends the indicator but leaves page advanced.
                                 refreshLayout.loadmoreFinish(0);
                                 MyToast.showToast(getActivity(), "没有更多数据了 ...");
                             }else{
                                 refreshLayout.loadmoreFinish(0);
                                 setData(response.body().getData(),2);
                             }
                             break;

                     }

                 }else{
                     // A null data list is handled like an error: indicators stop, the list hides
                     // and the retry text shows.
                     finishPull(refreshType);
                     refreshRl.setVisibility(View.GONE);
                     text.setVisibility(View.VISIBLE);
                     text.setClickable(true);
                 }

             }else {
                 finishPull(refreshType);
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
             finishPull(refreshType);
             refreshRl.setVisibility(View.GONE);
             text.setVisibility(View.VISIBLE);
             text.setClickable(true);
         }
     });
    }

    /**
     * Stops whichever pull gesture started the request; type 0 has no indicator to stop. For
     * load-more it also steps page back so the same page is requested again.
     */
    private void finishPull(int refreshType) {
        if (refreshType == 1) {
            refreshLayout.refreshFinish(0);
        } else if (refreshType == 2) {
            refreshLayout.loadmoreFinish(0);
            page--;
        }
    }

    /**
     * state mirrors refreshType: 0 shows the first page, 1 replaces the content, 2 appends.
     */
    private void setData(List<ShareEnrollOrder.DataBean> shareList,int state) {
        switch (state) {
            case 0:
                mShareListAdapter.addGroup(shareList, false);
                break;
            case 1:
                Logger.e(shareList.size()+"");
                recyclerView.smoothScrollToPosition(0);
                mShareListAdapter.addGroup(shareList,true);
                mShareList = shareList;
                break;
            case 2:

                mShareListAdapter.addGroup(shareList,false);
                // Scrolls to the last row held before the append: with 10 rows loaded and 10 new
                // ones it targets position 9, then mShareList grows to 20.
                recyclerView.smoothScrollToPosition(mShareList.size() - 1);
                mShareList.addAll(shareList);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, which the refreshRl null checks in the callbacks detect.
        ButterKnife.unbind(this);
    }



}
