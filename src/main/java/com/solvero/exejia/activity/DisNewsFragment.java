/*
 * Shows one class of discover articles as a paged list, with a banner gallery above it on the
 * first tab only. newInstance packs the tab position and the whole discover model into the
 * arguments, and onCreate turns the position into the class id that every request uses.
 * article_list fetches pages of 10 items. On a swipe refresh it starts again from page 1; on load
 * more it appends the next page, and page advances after each accepted reply except an empty
 * load-more page. The fragment also passes scroll state between the header and the list, and turns
 * swipe refresh off whenever a scroll callback reports vertical movement.
 */
package com.solvero.exejia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.DiscoverListAdapter;
import com.solvero.exejia.adapter.SpaceItemDecoration;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.AdvertisingModel;
import com.solvero.exejia.model.DiscoverListModel;
import com.solvero.exejia.model.DiscoverListTypeModel;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.MyAdGallery;
import com.solvero.exejia.widget.MySwipeRefreshLayout;
import com.solvero.exejia.widget.OnChildScrollListener;
import com.solvero.exejia.widget.OnGroupScrollListener;
import com.solvero.exejia.widget.PullToRefreshLayout;
import com.solvero.exejia.widget.PullableRecyclerView;
import com.solvero.exejia.widget.SideGroupLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DisNewsFragment extends BaseFragment  implements OnChildScrollListener, OnGroupScrollListener {

    private static final String ARG_POSITION = "position";
    private static final String ARG_MODEL = "model";
    LinearLayoutManager mLinearLayoutManager;

    DiscoverListAdapter mWrappedAdapter;

    SideGroupLayout mLearnDriverHeader;
    PullableRecyclerView recyclerView;
    PullToRefreshLayout refreshView;
    /**
     * Id of the class at this tab's position; it stays 0 until onCreate reads it from the model.
     */
    int classid = 0;
    Context context;
    /**
     * Next page to request; a refresh resets it to 1 and each accepted page advances it.
     */
    int page = 1;
    ProgressDialog dialog;
    MySwipeRefreshLayout swipeRefreshLayout;
    List<DiscoverListTypeModel.DataBean> mDiscoverListType;
    LinearLayout adgallery_lin;
    private int position;
    DiscoverListModel discoverModel;
    TextView gallery_txt;
    LinearLayout ovalLayout;
    List<AdvertisingModel.DataBean> infos;
    private MyAdGallery gallery;
    /**
     * position must be a valid index into the model's class list, because onCreate looks the class
     * up by it.
     */
    public static DisNewsFragment newInstance(int position, DiscoverListModel model) {
        DisNewsFragment fragment = new DisNewsFragment();

        Bundle args = new Bundle();
        args.putSerializable(ARG_MODEL,model);
        args.putInt(ARG_POSITION,position);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position=getArguments().getInt(ARG_POSITION);
        discoverModel=(DiscoverListModel)getArguments().getSerializable(ARG_MODEL);
        // An out-of-range position fails here, when the fragment is created, rather than at the
        // first request.
        classid = discoverModel.getData().getClass_list().get(position)
                .getId();
    }
    View contextview;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context=getContext();
        contextview=inflater.inflate(R.layout.disnewsfragment, container, false);
        mDiscoverListType = new ArrayList<>();
        // The first load starts before into() finds the views; Retrofit delivers the reply later
        // on the main thread, by which time into() has set swipeRefreshLayout, refreshView and the
        // adapter.
        article_list(true);
        into();
        return contextview;
    }

    public void into()
    {
        adgallery_lin=(LinearLayout)contextview.findViewById(R.id.adgallery_lin);
        // Hidden by default and shown only on the first tab (position 0), where the banner gallery
        // is started.
        adgallery_lin.setVisibility(View.GONE);
        if(position==0)
        {
            adgallery_lin.setVisibility(View.VISIBLE);
            gallery = (MyAdGallery) contextview.findViewById(R.id.adgallery);
            gallery_txt=(TextView)contextview.findViewById(R.id.gallery_title_txt);
            ovalLayout=(LinearLayout)contextview.findViewById(R.id.ovalLayout);
            gallery.start(context, discoverModel, 5000, ovalLayout,
                    R.drawable.dot_focused, R.drawable.dot_normal, gallery_txt);
            gallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
                @Override
                public void onItemClick(int curIndex) {

                    Intent intent=new Intent(getActivity(),WebViewActivity.class);
                    // curIndex indexes the model's banner list, so the gallery must report indices
                    // into that same list; the page opens in WebViewActivity under the extra
                    // "url".
                    intent.putExtra("url",discoverModel.getData().getBanner_list().get(curIndex).getHtml_address());

                    startActivity(intent);


                }
            });

        }
        swipeRefreshLayout = (MySwipeRefreshLayout) contextview.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                article_list(true);
            }
        });

        refreshView = (PullToRefreshLayout) contextview.findViewById(R.id.refresh_view);

        recyclerView = (PullableRecyclerView) contextview.findViewById(R.id.recycler_view);
        recyclerView.setOnChildScrollListener(this);
        // Only load more is wired here; pull-down refresh is handled by swipeRefreshLayout
        // instead.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                article_list(false);
            }
        });
        mLearnDriverHeader = (SideGroupLayout) contextview.findViewById(R.id.hoverlayout);
        mLearnDriverHeader.setOnGroupScrollListener(this);
        mWrappedAdapter = new DiscoverListAdapter(getActivity());

        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.recyclerview_space)));
        mLinearLayoutManager = new LinearLayoutManager(getActivity());



        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(mWrappedAdapter);
    }
    @Override
    public boolean isGroupScroll() {
        return recyclerView != null && recyclerView.isChildScrollToTop();
    }

    @Override
    public boolean isChildScroll() {
        return  mLearnDriverHeader != null && mLearnDriverHeader.isScrollToEnd();
    }

    @Override
    public void onScrollChanged(int dx, int dy) {
        // Swipe refresh is allowed only when the latest scroll step had no vertical movement; for
        // example, dy 0 enables it and dy 12 disables it.
        if (0 == dy) {
            swipeRefreshLayout.setEnableRefresh(true);
        } else {
            swipeRefreshLayout.setEnableRefresh(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is created lazily in article_list, so it may not exist yet; dismissing it
        // here keeps it from outliving the view.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void article_list(final boolean isRefresh) {
        // isRefresh 为 true 时是下拉刷新，为 false 时是加载更多
        if (dialog == null) {
            // Created on the first call and reused afterwards; every call shows it and every reply
            // path hides it.
            dialog = Util.getDialog(getActivity(), "加载");
        }
        dialog.show();
        mDiscoverListType = null;
        if (isRefresh) {
            // Trace: a refresh requests page "1" with size "10", and success moves page to 2; the
            // next load more requests "2" and, if it returns rows, moves page to 3.
            page = 1;
        }
        if (Util.CheckNetwork(this.getActivity())) {
            com.solvero.exejia.api.Retrofit.getApiService().changeClassList(classid,""+page,"10",MyApplication.student.getStudent_id()).enqueue(new Callback<DiscoverListTypeModel>() {
                @Override
                public void onResponse(Response<DiscoverListTypeModel> response, Retrofit retrofitInstance) {
                    if (response.code() == 200) {
                        dialog.hide();
                        mDiscoverListType = response.body().getData();
                        if (response.body().getStatus() == 0) {
                            if (isRefresh) {
                                mDiscoverListType = response.body().getData();
                                // The refresh path calls addGroup with true and then
                                // notifyDataSetChanged; the load-more path below passes false and
                                // does not notify here.
                                mWrappedAdapter.addGroup(mDiscoverListType, true,classid);
                                mWrappedAdapter.notifyDataSetChanged();
                                // page advances even when the refreshed page is empty.
                                page++;
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                // An empty load-more page ends loading with code 2 and leaves page
                                // unchanged, so the next attempt asks for the same page again.
                                if (mDiscoverListType.size() > 0) {
                                    refreshView.loadmoreFinish(0);
                                    mWrappedAdapter.addGroup(mDiscoverListType, false,classid);
                                    page++;
                                } else {
                                    refreshView.loadmoreFinish(2);
                                }
                            }
                        } else {
                            // A non-zero status stops the active indicator without touching the
                            // list or page.
                            if (isRefresh) {
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                // 完成加载更多
                                refreshView.loadmoreFinish(1);
                            }
                        }
                    } else {
                        dialog.hide();

                        if (isRefresh) {
                            // 完成刷新
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            // 完成加载更多
                            refreshView.loadmoreFinish(1);
                        }
                        // The fragment may have been detached before the reply arrived, and the
                        // toast needs an attached activity.
                        if (getActivity() != null)
                            Toast.makeText(getActivity(),response.message(),Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    dialog.hide();
                    if (isRefresh) {
                        // 完成刷新
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        // 完成加载更多
                        refreshView.loadmoreFinish(1);
                    }
                    if (getActivity() != null)
                        Toast.makeText(getActivity(),t.getMessage(),Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            if (isRefresh) {
                // 首次加载时视图尚未初始化
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            } else {
                refreshView.loadmoreFinish(1);
            }
            dialog.hide();
            Toast.makeText(getActivity(),"网络请求失败",Toast.LENGTH_SHORT).show();
        }

    }
}
