/*
 * Shows a student's points screen: a list header with avatar, point total, rules link and ad
 * banner sits above a paged list of point changes. onCreate takes the point total and score id
 * from intent extras, or, when there are no extras, from a score-total request. Only after that
 * does it call initView, initBanner and the first getScoreChange, since the change request is
 * keyed by score_id. Swipe-down refresh resets page to 1 and reloads the banner and the first
 * page; the load-more layout increments page and appends rows. A scroll listener estimates the
 * list's scroll offset so swipe refresh is enabled only at the top.
 */
package com.solvero.exejia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.ScoreListAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.BannerModel;
import com.solvero.exejia.model.GetScoreChangeModel;
import com.solvero.exejia.model.GetScoreTotalModel;
import com.solvero.exejia.model.LoginModel;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.SubjectsAdsGallery;
import com.solvero.exejia.widget.MySwipeRefreshLayout;
import com.solvero.exejia.widget.PullToRefreshNoDownLayout;
import com.solvero.exejia.widget.PullableListView;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class PointRecordActivity extends BaseActivity {

    private Context mContext;
    /**
     * Page number sent with each change request. It starts at 1, is reset to 1 on refresh, is
     * incremented on load more, and is decremented back when a load-more request fails.
     */
    private int page = 1;
    private boolean isFresh;
    //每页加载的个数
    private int rows = 10;
    /**
     * Point total shown in the header; it is set from the extra or from the score-total response
     * before initView runs.
     */
    private int myScore;

    TextView loadfailed;

    TextView stateTv;

    RelativeLayout headView;

    PullableListView recyclerView;

    ImageView pullupIcon;

    TextView loadstateTv;

    RelativeLayout loadmoreView;

    PullToRefreshNoDownLayout refreshView;

    MySwipeRefreshLayout swipeRefreshLayout;

    ImageButton butFinish;

    private ImageView userImg;
    private TextView userJf;
    private TextView jfRule;
    private  GetScoreTotalModel.DataBean mScoredata;
    private List<BannerModel.DataBean> adDatas;

    //行为积分明细
    private List<GetScoreChangeModel.DataBean> mChangeData;
    /**
     * List the adapter shows: replaced on refresh and extended with each loaded page on load more,
     * while mChangeData holds only the latest response page.
     */
    private List<GetScoreChangeModel.DataBean> mDatas;
    private GetScoreChangeModel mChangeTotalModel;
    private RelativeLayout rl_banner;
    private ScoreListAdapter mScoreListAdapter;
    /**
     * Key for every point-change request; it must be set before getScoreChange, which is why the
     * no-extras path waits for the score-total response.
     */
    private int score_id;
    /**
     * Index the list scrolls to after a load more: the last row held before the new page was
     * appended.
     */
    private int position;
    private JumpHelper jumpHelper;

    private LoginModel.DataBean mLoginModel;
    private SubjectsAdsGallery pointAds;
    private LoginModel.DataBean mLogin;
    private DisplayImageOptions options;
    private SharedPreferences preferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up its views in it;
        // otherwise the required-view lookups fail.
        setContentView(R.layout.activity_pointrecord);
        ParallaxBackLayout mBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        mBackLayout.setEdgeMode(0);
        mBackLayout.setScrollThresHold(0.2f);
        ButterKnife.bind(this);

        mContext = this;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(300))
                .build();

        // Read by initBanner when MyApplication holds no logged-in student.
        preferences = mContext.getSharedPreferences("system", Context.MODE_PRIVATE);

        //recyclerView滑动监听
        recyclerView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Remembers, per list position, the height and top last seen for that row while it was
            // the first visible child; rows never seen in first place count as zero height.
            private SparseArray recordSp = new SparseArray(0);
            private int mCurrentfirstVisibleItem = 0;
            private int scrollY = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mCurrentfirstVisibleItem = firstVisibleItem;
                // With no children there is nothing to measure, so scrollY keeps its previous
                // value.
                View firstView = view.getChildAt(0);
                if (null != firstView) {
                    ItemRecod itemRecord = (ItemRecod) recordSp.get(firstVisibleItem);
                    if (null == itemRecord) {
                        itemRecord = new ItemRecod();
                    }
                    itemRecord.height = firstView.getHeight();
                    itemRecord.top = firstView.getTop();
                    recordSp.append(firstVisibleItem, itemRecord);
                    scrollY = getScrollY();
                }

                // Lets swipe refresh start only when the list is at its top; otherwise a downward
                // drag in mid-list would start a refresh instead of scrolling.
                if (scrollY <= 0) {
                    swipeRefreshLayout.setEnableRefresh(true);
                }else {
                    swipeRefreshLayout.setEnableRefresh(false);
                }
            }

            class ItemRecod {
                int height = 0;
                int top = 0;
            }

            // Estimates pixels scrolled as the summed recorded heights of rows above the first
            // visible one, minus that row's top, which is zero or negative. Example: rows 0 and 1
            // recorded at 100 and 80 px, with row 2 first visible at top -30, give 100 + 80 + 30 =
            // 210.
            private int getScrollY() {
                int height = 0;
                for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
                    ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
                    if (null != itemRecod) {
                        height += itemRecod.height;
                    }
                }
                ItemRecod itemRecod = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);

                if (null == itemRecod) {
                    itemRecod = new ItemRecod();
                }
                return height - itemRecod.top;
            }
        });
        // The header is inflated without a parent and added before any adapter is set in
        // showScoreList; ListView then counts it as position 0, so the scroll records include it.
        View headview = View.inflate(mContext, R.layout.point_list_header, null);
        rl_banner = (RelativeLayout) headview.findViewById(R.id.rl_banner);
        pointAds = (SubjectsAdsGallery) headview.findViewById(R.id.point_ads);
        userImg = (ImageView) headview.findViewById(R.id.user_img);
        userJf = (TextView) headview.findViewById(R.id.user_jf);
        jfRule = (TextView) headview.findViewById(R.id.jf_rule);
        recyclerView.addHeaderView(headview);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the next load more, which increments page first, ask
                // for page 2.
                page = 1;
                isFresh = true;
                initBanner(isFresh);
                getScoreChange(isFresh);
            }
        });
        refreshView.setOnRefreshListener(new PullToRefreshNoDownLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshNoDownLayout view) {

            }

            @Override
            public void onLoadMore(PullToRefreshNoDownLayout view) {
                // page is advanced before the request; getScoreChange rolls it back on failure so
                // that a retry asks for the same page.
                page++;
                isFresh = false;
                getScoreChange(isFresh);
            }
        });

        if (getIntent().getExtras() != null) {
            // The casts unbox the extras, so when extras are passed, both keys are expected to
            // hold Integer values.
            myScore = (int) getIntent().getExtras().get("myScore");
            score_id= (int)getIntent().getExtras().get("score_id");

            // Without a network nothing is loaded in either branch, and since initView is not
            // called, the rules link gets no click handler.
            if (Util.CheckNetwork(this)) {
                initView();
                initBanner(false);
                isFresh = true;
                getScoreChange(true);
            }
        } else {

            if (Util.CheckNetwork(this)) {
                   // Without extras, the total and score id come from the server, and initView and
                   // the list load run only on a 200 response whose body has data, because they
                   // need score_id.
                   com.solvero.exejia.api.Retrofit.getApiService().getScoreTotal("").enqueue(new Callback<GetScoreTotalModel>() {
                       @Override
                       public void onResponse(Response<GetScoreTotalModel> response, Retrofit retrofit) {
                           if (response.code() == 200 && response.body() != null && response.body().getData() != null) {
                               mScoredata = response.body().getData();
                               myScore = mScoredata.getTotal_jf();
                               score_id = mScoredata.getScore_id();
                               Logger.e(myScore+"***"+score_id);
                               initView();
                               initBanner(false);
                               isFresh = true;
                               getScoreChange(true);
                           }

                       }

                       @Override
                       public void onFailure(Throwable t) {
                           Logger.e("onFailure");
                       }
                   });
            }
        }
         // Runs synchronously, so jumpHelper exists before any banner click can fire; the banner
         // click listener is attached only inside an asynchronous banner response.
         initDate();

        butFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * isFresh true replaces the list from page 1; false appends the current page. Non-200
     * responses change nothing, so a running refresh spinner is not stopped; failures end the
     * refresh or load more.
     */
    private void getScoreChange(final boolean isFresh) {
        com.solvero.exejia.api.Retrofit.getApiService().getScoreChangeTotal(score_id, page, rows).enqueue(new Callback<GetScoreChangeModel>() {
            @Override
            public void onResponse(Response<GetScoreChangeModel> response, Retrofit retrofit) {
                Logger.e("***" + page + "***" + rows);
                // Only a 200 response is handled; other codes leave the list, the refresh spinner
                // and the load-more state untouched.
                if (response.code() == 200) {
                    mChangeTotalModel = response.body();
                    mChangeData = mChangeTotalModel.getData();
                    Logger.e(mChangeData.size() + "");
                    //下拉刷新
                    if (isFresh) {
                        swipeRefreshLayout.setRefreshing(false);
                        // When an adapter already exists and the refresh returns an empty page,
                        // the current list is kept. Otherwise the old list is cleared and a new
                        // adapter is built around the response list.
                        if (mScoreListAdapter != null) {
                            if (mChangeData.size() != 0) {
                                mDatas.clear();
                                mDatas = mChangeData;
                                showScoreList(false);
                            }
                        } else {
                            mDatas = mChangeData;
                            showScoreList(false);
                        }
                    }
                    //上拉加载更多
                    else {
                        if (mDatas != null && mDatas.size() != 0) {
                            position = mDatas.size() - 1;
                        } else {
                            position = 0;
                        }
                        Logger.e(position+"");
                        // The position value set above is overwritten here when rows arrive, so
                        // the scroll target is the last row present before appending. Example:
                        // with 10 rows shown and 10 more arriving, position becomes 9 and the list
                        // grows to 20.
                        if (mChangeData != null && mChangeData.size() != 0) {
                            refreshView.loadmoreFinish(0);
                            position = mDatas.size() - 1;
                            Logger.e(position+"");
                            mDatas.addAll(mChangeData);
                            showScoreList(true);
                        } else {
                            refreshView.loadmoreFinish(2);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Logger.e("onFailure");
                // On failure a refresh only stops its spinner, while a load more undoes its page
                // increment.
                if (isFresh) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    page--;
                    refreshView.loadmoreFinish(1);
                }
            }
        });
    }

    /**
     * false builds a new adapter over mDatas and replaces the old one; true keeps the current
     * adapter, scrolls to position and notifies it, so it needs an adapter from an earlier page-1
     * load.
     */
    private void showScoreList(boolean moreOrFere) {
        if (!moreOrFere) {
            mScoreListAdapter = new ScoreListAdapter(mContext, mDatas);
            recyclerView.setAdapter(mScoreListAdapter);
        } else {
            Logger.e(position+"");
            recyclerView.smoothScrollToPosition(position);
            mScoreListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Needs myScore set first, because it writes that value into the header. The avatar is loaded
     * only when MyApplication holds a logged-in student, using the rounded default-image options
     * built in onCreate.
     */
    private void initView() {

        if (MyApplication.student != null) {
            mLogin = MyApplication.student;
            String student_image_new = mLogin.getStudent_image_new();
            ImageLoader.getInstance().displayImage(student_image_new, userImg, options);
        }

        jfRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, PointRuleActivity.class));
                ((Activity) mContext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);

            }
        });

        userJf.setText(String.valueOf(myScore));

    }

    private void initBanner(boolean moreOrFere) {
        if (Util.CheckNetwork(mContext)) {
            Integer student_id;
            Integer areaid_2;
            if (MyApplication.student != null){
                student_id = MyApplication.student.getStudent_id();
                areaid_2 = MyApplication.student.getAreaid_2();
            }else {
                // Falls back to the ids saved in the system preferences, using 0 for any key that
                // is absent.
                student_id = preferences.getInt("student_id", 0);
                // areaid_2 is stored as a float in preferences and is truncated to int here.
                areaid_2 = (int)preferences.getFloat("areaid_2", 0);
            }
            com.solvero.exejia.api.Retrofit.getApiService().getBannerList(32, student_id, areaid_2, 0, 5).enqueue(new Callback<BannerModel>() {
                @Override
                public void onResponse(Response<BannerModel> response, Retrofit retrofit) {
                    if (response.code() == 200) {
                        BannerModel body = response.body();
                        // Only a 200 response with body status 0 changes the banner; other
                        // responses and failures leave it as it was.
                        if(body != null && body.getStatus() == 0) {
                            adDatas = body.getData();
                            if (adDatas != null && adDatas.size() > 0) {

                                pointAds.setVisibility(View.VISIBLE);
                                pointAds.start(mContext, adDatas, 5000, null, R.drawable.dot_focused
                                        , R.drawable.dot_normal);
                                pointAds.setMyOnItemClickListener(new SubjectsAdsGallery.MyOnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // The handler reads the adDatas field at click time, so it
                                        // indexes the latest banner list. It acts only when
                                        // Util.isFastClick() returns true, and it marks the jump
                                        // as needing login when getIs_login() is 1.
                                        if (Util.isFastClick()) {
                                            //广告跳转地址
                                            if (adDatas.get(position).getHtmlAddress() != null &&
                                                    !"".equals(adDatas.get(position).getHtmlAddress())) {
                                                Util.getVisitAds(adDatas.get(position).getId());
                                                jumpHelper.jumpUrl(adDatas.get(position).getHtmlAddress(), "", adDatas.get(position).getIs_login() == 1, null);
                                            } else {
                                                MyToast.showToast(mContext, "暂无链接");
                                            }

                                        }
                                    }
                                });
                            } else {
                                // With no banner items, the list is emptied, the container shows
                                // the default background and the gallery is hidden.
                                if (adDatas != null) {
                                    adDatas.clear();
                                }
                                rl_banner.setBackgroundResource(R.drawable.default_item);
                                pointAds.setVisibility(View.GONE);
                                pointAds.starts(mContext, null, 5000, null, R.drawable.dot_focused
                                        , R.drawable.dot_normal);

                            }

                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                }
            });
        }
    }


    /**
     * Creates the JumpHelper that banner clicks use to open ad addresses.
     */
    private void initDate() {
        jumpHelper = new JumpHelper(PointRecordActivity.this);
    }
}
