/*
 * Home-screen fragment with an ad banner, four shortcut tiles and an expandable list. After the
 * activity is created, it reads the saved lat/lng and requests ads. Only a 200 reply with status 0
 * runs init(), which builds the banner, binds the tiles and the extra row, and sets up the refresh
 * layouts and RecyclerView, and then calls LoadData(true). Each tile highlights itself and opens a
 * web page under the student's upload prefix; onResume restores the normal look. Scrolling is
 * coordinated through callbacks: the header layout asks isGroupScroll, the list asks
 * isChildScroll, and swipe refresh is enabled only at scroll offset 0.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.ShouyeExpandedGroupsExpandableExampleAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.AdvertisingModel;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.CycleViewPager;
import com.solvero.exejia.view.ViewFactory;
import com.solvero.exejia.widget.MySwipeRefreshLayout;
import com.solvero.exejia.widget.OnChildScrollListener;
import com.solvero.exejia.widget.OnGroupScrollListener;
import com.solvero.exejia.widget.PullToRefreshLayout;
import com.solvero.exejia.widget.PullableRecyclerView;
import com.solvero.exejia.widget.SideGroupLayout;
import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 首页Fragment
 **/

public class LearnDrivesFragment extends BaseFragment implements View.OnClickListener, OnChildScrollListener, OnGroupScrollListener {
        /**
         * Set in onCreateView, then used for preferences, toasts, banner image views and the list
         * adapter.
         */
        Context context;

    /**
     * Opens the URL of a clicked banner image.
     */
    JumpHelper jumpHelper;

    View contextView;
    //轮播图
    private CycleViewPager cycleViewPager;
    //轮播数据集合
    private List<ImageView> views = new ArrayList<ImageView>();
    //轮播数据模型
    List<AdvertisingModel.DataBean> infos;
    /**
     * The whole ads reply; infos is the same list as admodel.getData(), taken right after the
     * reply arrives.
     */
    AdvertisingModel admodel;

    //子菜单//点击事件布尔值
    LinearLayout learnd_lin_01;//报名
    LinearLayout learnd_lin_02;//须知
    LinearLayout learnd_lin_03;//服务
    LinearLayout learnd_lin_04;//女王

    //图片控件
    ImageView learnd_img_01;
    ImageView learnd_img_02;
    ImageView learnd_img_03;
    ImageView learnd_img_04;
    //文字控件
    TextView learnd_txt_01;
    TextView learnd_txt_02;
    TextView learnd_txt_03;
    TextView learnd_txt_04;

    //导驾，教练，信息
    RelativeLayout learnd_rel_gd;

    LayoutInflater vieinflater;

    //标记
    boolean is_num = false;

    /**
     * Outer scrolling container; its scroll state feeds isChildScroll and it reports offsets to
     * onScrollChanged.
     */
    SideGroupLayout mLearnDriverHeader;
    PullToRefreshLayout refreshView;
    PullableRecyclerView recyclerView;
    MySwipeRefreshLayout swipeRefreshLayout;
    /**
     * Bundle key under which a saved state of the expandable item manager is looked up in
     * onCreateView.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "LearnDrivesFragment";

    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private RecyclerView.Adapter mWrappedAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    private ShouyeExpandedGroupsExpandableExampleAdapter mExpandedGroupsExpandableExampleAdapter;

    /**
     * Non-null only when the fragment is recreated with that key present; init() then skips
     * expanding all groups.
     */
    Parcelable eimSavedState;
    SharedPreferences preferences;

    /**
     * Stored in preferences as floats and widened to double here; both are 0 when nothing was
     * saved.
     */
    double lat;
    double lng;
    /**
     * With cycling on, the banner holds one extra copy of the last image at the front, so view
     * positions sit one ahead of infos indexes. Clicking position 1, the first real image, opens
     * infos index 0. A link is opened only when that entry has an html_address.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener()    {

        @Override
        public void onImageClick(AdvertisingModel.DataBean info, int position, View imageView){
            if (cycleViewPager.isCycle()) {
                position = position - 1;
                if (infos.get(position).getHtml_address() != null) {
                    jumpHelper.jumpUrl(admodel.getData().get(position).getHtml_address(), "", false, null);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Same full-window flag as the other home tabs; it applies to the whole host activity
        // window.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        context = getContext();
        jumpHelper = new JumpHelper(context);
        vieinflater = LayoutInflater.from(context);
        // Passing the container with attachToRoot false lets the root's layout params resolve
        // without adding the view twice.
        contextView = inflater.inflate(R.layout.fragment_learn_drives, container, false);
        // Only the Parcelable is kept here; whether it exists decides in init() whether all groups
        // get expanded.
        eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER) : null;
        return contextView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cleared on every activity creation so onResume does not touch tile views that init() has
        // not bound yet.
        is_num = false;
        preferences = context.getSharedPreferences("system", Context.MODE_PRIVATE);
        // The ad request is asynchronous, so lat and lng below are already read by the time its
        // reply arrives.
        LearngetAds();
        lat = preferences.getFloat("lat", 0);
        lng = preferences.getFloat("lng", 0);
    }

    public void init() {
        // init() runs from a network callback, which can arrive after the fragment has left its
        // activity.
        if (getActivity() == null) {
            return;
        }
        //轮播
        cycleViewPager = (CycleViewPager) getActivity().getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
        // 加载轮播视图中的图片
        views.clear();
        // The image list is padded at both ends for wrap-around. For 3 ads it becomes [ad2, ad0,
        // ad1, ad2, ad0], n + 2 views. This needs at least one ad, since index size - 1 must
        // exist.
        views.add(ViewFactory.getImageView(context, infos.get(infos.size() - 1).getImage()));
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(context, infos.get(i).getImage()));
        }

        views.add(ViewFactory.getImageView(context, infos.get(0).getImage()));
        cycleViewPager.setCycle(true);
        cycleViewPager.setData(views, infos, mAdCycleViewListener);
        cycleViewPager.setWheel(true);
        cycleViewPager.setTime(5000);
        cycleViewPager.setIndicatorCenter();

        //第一个控件
        learnd_lin_01 = (LinearLayout) contextView.findViewById(R.id.learnd_lin_01);
        learnd_img_01 = (ImageView) contextView.findViewById(R.id.learnd_img_01);
        learnd_txt_01 = (TextView) contextView.findViewById(R.id.learnd_txt_01);
        //第二个控件
        learnd_lin_02 = (LinearLayout) contextView.findViewById(R.id.learnd_lin_02);
        learnd_img_02 = (ImageView) contextView.findViewById(R.id.learnd_img_02);
        learnd_txt_02 = (TextView) contextView.findViewById(R.id.learnd_txt_02);
        //第三个控件
        learnd_lin_03 = (LinearLayout) contextView.findViewById(R.id.learnd_lin_03);
        learnd_img_03 = (ImageView) contextView.findViewById(R.id.learnd_img_03);
        learnd_txt_03 = (TextView) contextView.findViewById(R.id.learnd_txt_03);
        //第四个控件
        learnd_lin_04 = (LinearLayout) contextView.findViewById(R.id.learnd_lin_04);
        learnd_img_04 = (ImageView) contextView.findViewById(R.id.learnd_img_04);
        learnd_txt_04 = (TextView) contextView.findViewById(R.id.learnd_txt_04);

        //导驾控件
        learnd_rel_gd = (RelativeLayout) contextView.findViewById(R.id.learnd_rel_gd);

        // The four tiles and the extra row all route to this fragment's onClick, which switches on
        // the view id.
        learnd_lin_01.setOnClickListener(this);
        learnd_lin_02.setOnClickListener(this);
        learnd_lin_03.setOnClickListener(this);
        learnd_lin_04.setOnClickListener(this);
        learnd_rel_gd.setOnClickListener(this);


        // A swipe-down refresh restarts the list from the first page through LoadData(true).
        swipeRefreshLayout = (MySwipeRefreshLayout) contextView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LoadData(true);
            }
        });

        mLearnDriverHeader = (SideGroupLayout) contextView.findViewById(R.id.hoverlayout);
        mLearnDriverHeader.setOnGroupScrollListener(this);
        refreshView = (PullToRefreshLayout) contextView.findViewById(R.id.refresh_view);
        recyclerView = (PullableRecyclerView) contextView.findViewById(R.id.recycler_view);
        recyclerView.setOnChildScrollListener(this);
        mLayoutManager = new LinearLayoutManager(getContext());

        // Only load more is wired on this layout; its pull-down refresh callback is left empty.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                LoadData(false);
            }
        });

        // The manager starts without saved state; eimSavedState is used only for the expand-all
        // decision below.
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(null);
        mExpandedGroupsExpandableExampleAdapter = new ShouyeExpandedGroupsExpandableExampleAdapter(context, mRecyclerViewExpandableItemManager);
        // The RecyclerView must receive this wrapper rather than the raw adapter, because the
        // manager maps group and child positions through it.
        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(mExpandedGroupsExpandableExampleAdapter);

        // On a fresh start every group opens expanded; after recreation, groups keep whatever
        // state they have.
        if (eimSavedState == null) {
            // expand all groups at first
            mRecyclerViewExpandableItemManager.expandAll();
        }

        final GeneralItemAnimator animator = new RefactoredDefaultItemAnimator();
        // With change animations off, item updates redraw in place instead of cross-fading between
        // old and new views.
        animator.setSupportsChangeAnimations(false);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mWrappedAdapter);  // need to wrap with ExpandableItemAdapter
        recyclerView.setItemAnimator(animator);
        // Not fixed size, because expanding or collapsing groups changes the list's height.
        recyclerView.setHasFixedSize(false);

        recyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(getContext(), R.drawable.list_divider_h), true));

        // The manager is attached last, after the RecyclerView already holds its layout manager,
        // wrapped adapter and animator.
        mRecyclerViewExpandableItemManager.attachRecyclerView(recyclerView);
    }


    /**
     * Each tile sets is_num, switches to its pressed icon and color, and opens WebViewActivity.
     * The "url" extra is the student's upload prefix plus a fixed html path, so
     * MyApplication.student must be set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.learnd_lin_01://报名
                is_num = true;
                learnd_img_01.setBackgroundResource(R.drawable.shouye_02_b);
                learnd_txt_01.setTextColor(getResources().getColor(R.color.learnd_view_2));

                Intent mIntent_1 = new Intent(getActivity(), WebViewActivity.class);
                mIntent_1.putExtra("url", MyApplication.student.getUploadPrefix()+"html5/html/baoming.html");
                startActivity(mIntent_1);
                break;
            case R.id.learnd_lin_02://须知
                is_num = true;
                learnd_img_02.setBackgroundResource(R.drawable.shouye_03_b);
                learnd_txt_02.setTextColor(getResources().getColor(R.color.learnd_view_2));

                Intent mIntent_2 = new Intent(getActivity(),WebViewActivity.class);
                mIntent_2.putExtra("url", MyApplication.student.getUploadPrefix()+"html5/html/xuzhi.html");
                startActivity(mIntent_2);
                break;
            case R.id.learnd_lin_03://服务
                is_num = true;
                learnd_img_03.setBackgroundResource(R.drawable.shouye_04_b);
                learnd_txt_03.setTextColor(getResources().getColor(R.color.learnd_view_2));

                Intent mIntent_3 = new Intent(getActivity(),WebViewActivity.class);
                mIntent_3.putExtra("url", MyApplication.student.getUploadPrefix()+"html5/html/fuwu.html");
                startActivity(mIntent_3);
                break;
            case R.id.learnd_lin_04://女王
                is_num = true;
                learnd_img_04.setBackgroundResource(R.drawable.shouye_05_b);
                learnd_txt_04.setTextColor(getResources().getColor(R.color.learnd_view_2));

                Intent mIntent_4 = new Intent(getActivity(),WebViewActivity.class);
                mIntent_4.putExtra("url", MyApplication.student.getUploadPrefix()+"html5/html/queen.html");
                startActivity(mIntent_4);
                break;
            // The extra row has a listener but no action here.
            case R.id.learnd_rel_gd://更多
                break;
        }

    }

    /**
     * Once any tile has been tapped, every return to this screen resets all four tiles to their
     * normal icon and color. is_num stays true afterwards, so later resumes repeat the reset.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (is_num) {
            learnd_img_01.setBackgroundResource(R.drawable.shouye_02_a);
            learnd_txt_01.setTextColor(getResources().getColor(R.color.learnd_txt));

            learnd_img_02.setBackgroundResource(R.drawable.shouye_03_a);
            learnd_txt_02.setTextColor(getResources().getColor(R.color.learnd_txt));

            learnd_img_03.setBackgroundResource(R.drawable.shouye_04_a);
            learnd_txt_03.setTextColor(getResources().getColor(R.color.learnd_txt));


            learnd_img_04.setBackgroundResource(R.drawable.shouye_05_a);
            learnd_txt_04.setTextColor(getResources().getColor(R.color.learnd_txt));
        }
    }

    /**
     * Fetches the banner ads. The reply is stored before its status is checked, and a non-zero
     * status does nothing further. A failed request and a missing network each show a toast.
     */
    public void LearngetAds() {
        if (Util.CheckNetwork(context)) {

            com.solvero.exejia.api.Retrofit.getApiService().getAds(1).enqueue(new Callback<AdvertisingModel>() {
                @Override
                public void onResponse(Response<AdvertisingModel> response, Retrofit retrofit) {
                    if (response.code() == 200) {
                        admodel = response.body();
                        infos = admodel.getData();
                        if (admodel.getStatus() == 0) {
                            init();
                            // Runs right after init(), even when init() returned early because the
                            // fragment had no activity.
                            LoadData(true);
                        }


                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Toast.makeText(context, "服务器访问失败 ...", Toast.LENGTH_SHORT).show();

                }
            });

        } else {
            Toast.makeText(context, "网络请求失败 ...", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Current list page; LoadData(true) resets it to 1.
     */
    int page = 1;
    int rows = 5;
    int sort_type = 4;

    /**
     * Acts only when the network is available: a refresh sets page back to 1, while load more
     * leaves page as it is.
     */
    void LoadData(boolean isRefresh) {


        if (Util.CheckNetwork(context)) {
            if (isRefresh) {
                page = 1;
            }
        }

    }

    /**
     * False until init() has created the list; after that, true only while the list is scrolled to
     * its top.
     */
    @Override
    public boolean isGroupScroll() {
        return recyclerView != null && recyclerView.isChildScrollToTop();

    }

    /**
     * t is the header's vertical scroll offset. Swipe refresh is allowed only at 0, so a pull
     * while the header is partly scrolled moves the content instead.
     */
    @Override
    public void onScrollChanged(int l, int t) {
        if (t == 0)
            swipeRefreshLayout.setEnableRefresh(true);
        else
            swipeRefreshLayout.setEnableRefresh(false);
    }

    /**
     * False until init() has bound the header; after that, true once the header has scrolled to
     * its end.
     */
    @Override
    public boolean isChildScroll() {
        return mLearnDriverHeader != null && mLearnDriverHeader.isScrollToEnd();
    }


}
