/*
 * Shows a screen of eight fixed links and two rotating banners, with the banners fed from the API
 * and refreshed by pull-to-refresh. onActivityCreated runs initView, which finds the views and
 * wires the touch, refresh and click listeners, then initData, which creates jumpHelper, then
 * load. load sends two independent getBannerList requests, and each callback fills or hides one
 * banner gallery. Pull-to-refresh reruns load. The fields adData and adDatas2 are replaced on
 * every non-empty response and are read again whenever a banner item is clicked.
 */
package com.solvero.exejia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solvero.exejia.R;
import com.solvero.exejia.activity.MainActivity;
import com.solvero.exejia.activity.WebViewActivity;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.AdvertisingModel;
import com.solvero.exejia.model.BannerModel;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.MySubjectsAdsGallery2;
import com.solvero.exejia.view.MySubjectsAdsGalleryRound;
import com.solvero.exejia.widget.MySwipeRefreshLayout;
import com.solvero.exejia.widget.ReboundScrollView;

import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Clicks from all eight entry views arrive at the single onClick at the end, which picks a page by
 * view id.
 */
public class TakePhotosFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = TakePhotosFragment.class.getName();
    private Context mContext;
    private View contextView;
    private int cityId;
    private int studentId;
    private JumpHelper jumpHelper;

    /**
     * Pull-to-refresh container whose refresh listener reruns load; both banner callbacks turn its
     * spinner off, on success and on failure.
     */
    private MySwipeRefreshLayout swipeRefreshLayout;
    private ReboundScrollView sub_two_scrollview;

    private LinearLayout lay1;
    private LinearLayout lay2;
    private LinearLayout lay3;
    private LinearLayout lay4;
    private RelativeLayout rlZhiNan;
    private RelativeLayout rlXinShou;
    private RelativeLayout rlChuLi;
    private RelativeLayout rlYiCuo;

    private RelativeLayout bannerRelativeLayout;
    private MySubjectsAdsGallery2 gallery;
    private LinearLayout ovalLayout;
    /**
     * Items of the first banner. The gallery click listener reads this field at click time, so a
     * click indexes the list from the latest non-empty response.
     */
    private List<BannerModel.DataBean> adData;

    private RelativeLayout bannerRelativeLayout2;
    private MySubjectsAdsGalleryRound gallery2;
    private LinearLayout ovalLayout2;
    /**
     * Items of the second banner, loaded with category 43 and handled the same way as adData.
     */
    private List<BannerModel.DataBean> adDatas2;

    private List<AdvertisingModel.DataBean> adDatas;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The hosting activity, used for the network check, jumpHelper, toasts and the
        // MainActivity test in the empty-banner click handler.
        mContext = getActivity();
        contextView = inflater.inflate(R.layout.fragment_ling_zheng, container, false);
        return contextView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first because it assigns swipeRefreshLayout and the gallery views that
        // load's callbacks write to. initData then creates jumpHelper before any entry or banner
        // click can use it.
        initView();
        initData();
        load();
    }

    private void initData() {
        jumpHelper = new JumpHelper(mContext);
    }

    /**
     * 初始化view
     */
    void initView() {
        lay1 = contextView.findViewById(R.id.lilun_photo1_lay);
        lay2 = contextView.findViewById(R.id.lilun_photo2_lay);
        lay3 = contextView.findViewById(R.id.lilun_photo3_lay);
        lay4 = contextView.findViewById(R.id.lilun_photo4_lay);
        rlZhiNan = contextView.findViewById(R.id.rl_zhi_nan);
        rlXinShou = contextView.findViewById(R.id.rl_xin_shou);
        rlChuLi = contextView.findViewById(R.id.rl_chu_li);
        rlYiCuo = contextView.findViewById(R.id.rl_yi_cuo);

        gallery = contextView.findViewById(R.id.adgallery);
        ovalLayout = contextView.findViewById(R.id.ovalLayout);

        bannerRelativeLayout = contextView.findViewById(R.id.rl_banner);
        bannerRelativeLayout2 = contextView.findViewById(R.id.rl_banner2);
        gallery2 = contextView.findViewById(R.id.adgallery2);
        ovalLayout2 = contextView.findViewById(R.id.ovalLayout2);

        // All eight entries share this fragment as their listener, and onClick tells them apart by
        // view id.
        lay1.setOnClickListener(this);
        lay2.setOnClickListener(this);
        lay3.setOnClickListener(this);
        lay4.setOnClickListener(this);
        rlZhiNan.setOnClickListener(this);
        rlXinShou.setOnClickListener(this);
        rlChuLi.setOnClickListener(this);
        rlYiCuo.setOnClickListener(this);

        sub_two_scrollview = (ReboundScrollView) contextView.findViewById(R.id.sub_two_scrollview);
        // Returns false, so the scroll view still handles every touch itself. When the finger
        // lifts, pull-to-refresh is enabled only if the content sits at the very top (scrollY 0),
        // so dragging down inside scrolled content scrolls instead of refreshing.
        sub_two_scrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (sub_two_scrollview.getScrollY() == 0) {
                        // swipeRefreshLayout is assigned further down in initView, which works
                        // because no touch can arrive before initView returns.
                        swipeRefreshLayout.setEnableRefresh(true);
                    } else {
                        swipeRefreshLayout.setEnableRefresh(false);
                    }
                }
                return false;
            }
        });

        swipeRefreshLayout = (MySwipeRefreshLayout) contextView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh repeats both banner requests with the current membership and city
                // values.
                load();
            }
        });
    }

    private void load() {
        // Without a network no request is sent and no callback runs.
        if (Util.CheckNetwork(mContext)) {
            // Stays null when MyApplication holds no student, and is passed to the API as null.
            Integer studentId = null;
            if (MyApplication.student != null) {
                studentId = MyApplication.student.getStudent_id();
            }
            // Defaults are category 6 with the city from General.areaid_2; when vipLogin returns 1
            // they switch to category 21 and the student's own getAreaid_2.
            int categoryId = 6;
            Integer cityId = 0;
            if (Util.vipLogin(mContext) == 1) {//大会员
                categoryId = 21;
                // This branch reads MyApplication.student directly, so it needs a student to be
                // present whenever vipLogin returns 1.
                cityId = MyApplication.student.getAreaid_2();
            } else {//普通会员
                cityId = General.areaid_2;
            }
            // First of two requests. Both are enqueued at once with the same studentId and cityId,
            // so their callbacks may arrive in either order, and each one stops the refresh
            // spinner by itself.
            com.solvero.exejia.api.Retrofit.getApiService()
                    .getBannerList(categoryId, studentId, cityId, 0, 5)
                    .enqueue(new retrofit.Callback<BannerModel>() {

                        @Override
                        public void onResponse(Response<BannerModel> response, Retrofit retrofit) {
                            // Stopped before any checks, so a null body or a non-zero status still
                            // ends the refresh animation.
                            swipeRefreshLayout.setRefreshing(false);
                            BannerModel body = response.body();
                            if (body == null) return;
                            // 轮播广告
                            if (body != null && body.getStatus() == 0) {
                                if (response.body().getData() != null && response.body().getData().size() > 0) {
                                    // The old list is cleared, then the field is pointed at the
                                    // new response data, which the item click listener below
                                    // reads.
                                    if (adData != null) {
                                        adData.clear();
                                        adData = body.getData();
                                    } else {
                                        adData = body.getData();
                                    }
                                    gallery.setVisibility(View.VISIBLE);
                                    ovalLayout.setVisibility(View.VISIBLE);
                                    bannerRelativeLayout.setVisibility(View.VISIBLE);
                                    // Removes the fallback click handler that an earlier empty
                                    // response may have installed, so taps reach only the gallery
                                    // items.
                                    bannerRelativeLayout.setOnClickListener(null);

                                    // Passes 5000, the dot container and the focused and normal
                                    // dot drawables to the gallery along with the new items.
                                    gallery.start(mContext, adData, 5000, ovalLayout,
                                            R.drawable.dot_focused, R.drawable.dot_normal);
                                    gallery.setMyOnItemClickListener(new MySubjectsAdsGallery2.MyOnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            // Nothing happens unless Util.isFastClick returns
                                            // true.
                                            if (Util.isFastClick()) {
                                                if (adData.get(position).getHtmlAddress() != null && !"".
                                                        equals(adData.get(position).getHtmlAddress())) {
                                                    // The visit is reported by ad id before the jump.
                                                    // The third jumpUrl argument is true only when
                                                    // getIs_login returns 1.
                                                    Util.getVisitAds(adData.get(position).getId());
                                                    jumpHelper.jumpUrl(adData.get(position).getHtmlAddress(), "",
                                                            adData.get(position).getIs_login() == 1, null);
                                                } else {
                                                    // An item whose address is null or empty only shows
                                                    // a toast.
                                                    MyToast.showToast(mContext, "暂无链接");
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    // With no items the first banner stays visible and shows a
                                    // default image. When the host is MainActivity, tapping it
                                    // calls yuekeMain. The gallery and dots are hidden and the old
                                    // items are cleared.
                                    bannerRelativeLayout.setVisibility(View.VISIBLE);
                                    bannerRelativeLayout.setBackgroundResource(R.mipmap.lilun_banner_default);
                                    bannerRelativeLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (mContext != null && mContext instanceof MainActivity) {
                                                ((MainActivity) mContext).yuekeMain();
                                            }
                                        }
                                    });
                                    if (null != adData) {
                                        adData.clear();
                                    }
                                    gallery.setVisibility(View.GONE);
                                    ovalLayout.setVisibility(View.GONE);
                                }

                            }

                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // A failed request only ends the refresh, and the banner keeps its
                            // previous state.
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    });
            // The second banner uses category 43 whatever the membership, with the same student
            // and city.
            com.solvero.exejia.api.Retrofit.getApiService()
                    .getBannerList(43, studentId, cityId, 0, 5)
                    .enqueue(new retrofit.Callback<BannerModel>() {

                        @Override
                        public void onResponse(Response<BannerModel> response, Retrofit retrofit) {
                            swipeRefreshLayout.setRefreshing(false);
                            BannerModel body = response.body();

                            if (body == null) return;

                            // 轮播广告
                            if (body != null && body.getStatus() == 0) {
                                if (response.body().getData() != null && response.body().getData().size() > 0) {
                                    if (adDatas2 != null) {
                                        adDatas2.clear();
                                        adDatas2 = body.getData();
                                    } else {
                                        adDatas2 = body.getData();
                                    }
                                    // Only the container's visibility is changed for this banner;
                                    // gallery2 and its dots are never hidden here.
                                    bannerRelativeLayout2.setVisibility(View.VISIBLE);

                                    gallery2.start(mContext, adDatas2, 5000, ovalLayout2,
                                            R.drawable.dot_focused, R.drawable.dot_normal);
                                    gallery2.setMyOnItemClickListener(new MySubjectsAdsGalleryRound.MyOnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            if (Util.isFastClick()) {
                                                if (adDatas2.get(position).getHtmlAddress() != null && !"".
                                                        equals(adDatas2.get(position).getHtmlAddress())) {
                                                    Util.getVisitAds(adDatas2.get(position).getId());
                                                    jumpHelper.jumpUrl(adDatas2.get(position).getHtmlAddress(), "",
                                                            adDatas2.get(position).getIs_login() == 1, null);
                                                } else {
                                                    MyToast.showToast(mContext, "暂无链接");
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    // Unlike the first banner, an empty result hides the whole
                                    // second banner and shows no fallback image.
                                    bannerRelativeLayout2.setVisibility(View.GONE);
                                    if (null != adDatas2) {
                                        adDatas2.clear();
                                    }
                                }

                            }

                        }

                        @Override
                        public void onFailure(Throwable t) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    });

        }
    }

    @Override
    public void onClick(View v) {
        // The four lilun_photo entries open their pages through jumpHelper with the login flag
        // false. The four rl_ entries start WebViewActivity directly and pass the page in the
        // "url" extra.
        switch (v.getId()) {
            case R.id.lilun_photo1_lay:
                jumpHelper.jumpUrl("https://image.drivingschool.example/xconline/upload/html5/html/JiaoZhaoNianSheng.html","", false, null);
                break;
            case R.id.lilun_photo2_lay:
                jumpHelper.jumpUrl("https://image.drivingschool.example/xconline/upload/html5/html/LinQuJiaoZHaoShiJianDiDian.html","", false, null);
                break;
            case R.id.lilun_photo3_lay:
                jumpHelper.jumpUrl("https://image.drivingschool.example/xconline/upload/html5/html/JiaoZhaoYiShiGuaShi.html","", false, null);
                break;
            case R.id.lilun_photo4_lay:
                jumpHelper.jumpUrl("https://image.drivingschool.example/xconline/upload/html5/html/JiaoZhaoHuanZheng.html","", false, null);
                break;
            case R.id.rl_zhi_nan:
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", "https://image.drivingschool.example/xconline/upload/html5/html/JiaoZhaoShiYongZhiNan.html");
                startActivity(intent);
                break;
            case R.id.rl_xin_shou:
                Intent intent1 = new Intent(getActivity(), WebViewActivity.class);
                intent1.putExtra("url", "https://image.drivingschool.example/xconline/upload/html5/html/XinShouShangLuYiFanCuoWu.html");
                startActivity(intent1);
                break;
            case R.id.rl_chu_li:
                Intent intent2 = new Intent(getActivity(), WebViewActivity.class);
                intent2.putExtra("url", "https://image.drivingschool.example/xconline/upload/html5/html/GuZhangYuShiGuChuLi.html");
                startActivity(intent2);
                break;
            case R.id.rl_yi_cuo:
                Intent intent3 = new Intent(getActivity(), WebViewActivity.class);
                intent3.putExtra("url", "https://image.drivingschool.example/xconline/upload/html5/html/XinShouShangLuYiFanCuoWu.html");
                startActivity(intent3);
                break;
        }
    }
}
