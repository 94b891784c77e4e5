/*
 * A screen for the third driving-test subject: it shows two server-fed banner carousels, four
 * tiles that open guides, and a grid of recommended videos. Once the host activity is created it
 * runs initView, initData, then load for both banners and LoadGetVideo for the grid. A
 * pull-to-refresh runs those two requests again. The refresh gesture is allowed only while the
 * scroll view sits at its top. The banner lists and the last video response stay in fields because
 * the click listeners index into them by position when a user taps.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.activity.ExamtechniqueActivity;
import com.solvero.exejia.activity.MainActivity;
import com.solvero.exejia.activity.MorevideoActivity;
import com.solvero.exejia.activity.StudentvideoActivity;
import com.solvero.exejia.activity.WebViewActivity;
import com.solvero.exejia.adapter.SubjectstwoGridviewAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.AdvertisingModel;
import com.solvero.exejia.model.BannerModel;
import com.solvero.exejia.model.VideoModel;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.SchoolHelper;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.MyGridView;
import com.solvero.exejia.view.MySubjectsAdsGallery2;
import com.solvero.exejia.view.MySubjectsAdsGalleryRound;
import com.solvero.exejia.widget.MySwipeRefreshLayout;
import com.google.gson.Gson;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Reacts to taps on the four tiles and the more-videos link through onClick. Every other listener
 * is an anonymous class built in initView or in the network callbacks.
 */
public class SubjectsThreeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView. Every findViewById in initView goes through it, so
     * initView can only run after onCreateView.
     */
    private View contextView;
    private LinearLayout rl_ji_qiao;
    private LinearLayout rlZhuBei;
    private LinearLayout rlHeGe;
    private LinearLayout rlMiJi;
    private TextView video_even;
    private RelativeLayout bannerRelativeLayout, bannerRelativeLayout2;
    private MySwipeRefreshLayout swipeRefreshLayout;
    private ScrollView sub_three_scrollview;
    private MyGridView subjectstwo_gridview;
    private SubjectstwoGridviewAdapter subjectstwogridviewAdapter;
    /**
     * The hosting activity, captured in onCreateView. It is used for intents, toasts, network
     * checks and the cast to MainActivity in the default-banner click.
     */
    private Context mContext;
    private MySubjectsAdsGallery2 gallery;
    private MySubjectsAdsGalleryRound gallery2;
    private LinearLayout ovalLayout, ovalLayout2;
    private List<AdvertisingModel.DataBean> adDatas;
    /**
     * The current item lists of the first and second carousel. Each successful response replaces
     * them, and the carousel click listeners read the field at tap time, so a tap always indexes
     * the latest list.
     */
    private List<BannerModel.DataBean> adData, adData2;
    private boolean is_lun;

    /**
     * The last recommendation response whose status was 0. Grid clicks read its data by position,
     * and it stays null until such a response arrives.
     */
    private VideoModel  videoModel = null;

    /**
     * Records banner clicks. It is created in onCreateView, before any request can start.
     */
    private SchoolHelper schoolHelper;
    /**
     * Opens banner links. It is created in initData, which runs before load, so it exists before
     * any banner can be tapped.
     */
    private JumpHelper  jumpHelper ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        contextView = inflater.inflate(R.layout.fragment_subject_two, container, false);
        // Built from getContext, while mContext above comes from getActivity.
        schoolHelper=new SchoolHelper(getContext());
        return contextView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The order matters: initView must come before the two requests, because their callbacks
        // touch swipeRefreshLayout, the galleries and the grid adapter. Passing false tells the
        // banner callbacks that no refresh spinner is showing.
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        load(false);
        LoadGetVideo();

    }



    void initView() {
        rl_ji_qiao = contextView.findViewById(R.id.rl_ji_qiao);
        rlZhuBei = contextView.findViewById(R.id.rl_zhun_bei);
        rlHeGe = contextView.findViewById(R.id.rl_he_ge);
        rlMiJi = contextView.findViewById(R.id.rl_mi_ji);
        sub_three_scrollview = contextView.findViewById(R.id.sub_two_scrollview);
        // Runs on each lift of the finger. Pull-to-refresh is switched on only when getScrollY is
        // 0 and off otherwise, so a downward drag in the middle of the content scrolls instead of
        // refreshing. Returning false lets the ScrollView still handle the touch itself.
        sub_three_scrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (sub_three_scrollview.getScrollY() == 0) {
                        // swipeRefreshLayout is assigned further down in initView. Touch events
                        // only come after initView has finished, so the field is set by then.
                        swipeRefreshLayout.setEnableRefresh(true);
                    } else {
                        swipeRefreshLayout.setEnableRefresh(false);
                    }
                }
                return false;
            }
        });
        swipeRefreshLayout = (MySwipeRefreshLayout) contextView.findViewById(R.id.swipeRefreshLayout);
        // A manual refresh runs load(true), so the banner callbacks stop the spinner, and
        // LoadGetVideo, which always stops it. The spinner ends when the first of these callbacks
        // returns.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(true);
                LoadGetVideo();
            }
        });
        video_even = contextView.findViewById(R.id.video_even);
        video_even.setOnClickListener(this);
        bannerRelativeLayout = contextView.findViewById(R.id.rl_banner);
        gallery = (MySubjectsAdsGallery2) contextView.findViewById(R.id.adgallery);
        ovalLayout = (LinearLayout) contextView.findViewById(R.id.ovalLayout);

        bannerRelativeLayout2= contextView.findViewById(R.id.rl_banner2);
        gallery2 = (MySubjectsAdsGalleryRound) contextView.findViewById(R.id.adgallery2) ;
        ovalLayout2 = (LinearLayout) contextView.findViewById(R.id.ovalLayout2);
        // The adapter starts empty and is filled by LoadGetVideo through addGroup.
        subjectstwogridviewAdapter = new SubjectstwoGridviewAdapter(getContext());
        subjectstwo_gridview = (MyGridView) contextView.findViewById(R.id.subjectstwo_gridview);
        subjectstwo_gridview.setAdapter(subjectstwogridviewAdapter);
        // The grid position matches an index in videoModel.getData(), because the adapter is
        // filled from that same list.
        subjectstwo_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, StudentvideoActivity.class);
                Bundle bundle = new Bundle();
                // The cast needs the element type to implement Serializable, or a
                // ClassCastException is thrown. kemu 3 tells StudentvideoActivity which subject
                // this is.
                bundle.putSerializable("videoModel", (Serializable) videoModel.getData().get(position));
                bundle.putInt("kemu", 3);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        rl_ji_qiao.setOnClickListener(this);
        rlZhuBei.setOnClickListener(this);
        rlHeGe.setOnClickListener(this);
        rlMiJi.setOnClickListener(this);
        // Starts the page at its top, so the scroll check above first sees getScrollY of 0.
        sub_three_scrollview.fullScroll(ScrollView.FOCUS_UP);

    }



    private void initData(){
        jumpHelper=new JumpHelper(mContext);
    }

    /**
     * 使用Retrofit
     */
    private void load(final boolean is_shua) {
        // With no network, neither banner request is sent. The spinner is stopped only when this
        // was a manual refresh, and a long toast is shown.
        if (Util.CheckNetwork(mContext)) {

            // Stays null when no student is stored, and is passed to the API as a nullable
            // Integer.
            Integer studentId = null;
            if (MyApplication.student != null) {
                studentId = MyApplication.student.getStudent_id();
            }
            // By default the request uses banner type 4 and the general area. When Util.vipLogin
            // returns 1, it uses type 19 and the student's own area. That branch reads
            // MyApplication.student directly, so it expects a student whenever vipLogin returns 1.
            int bannerType = 4;   //默认
            Integer areaId = General.areaid_2;
            //vip登录
            if (Util.vipLogin(mContext) == 1) {
                bannerType = 19;   //vip
                areaId = MyApplication.student.getAreaid_2();
            }
            //获取轮播图片
            com.solvero.exejia.api.Retrofit.getApiService().getBannerList(bannerType, studentId, areaId, 0, 5)
                    .enqueue(new Callback<BannerModel>() {
                        @Override
                        public void onResponse(Response<BannerModel> response, Retrofit retrofitClient) {
                            // response.body() is null when no model could be read. In that case
                            // the callback stops the spinner and returns without touching the
                            // banner.
                            BannerModel bannerModel = response.body();
                            //加载停止
                            if (is_shua) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            if (bannerModel == null) {
                                return;
                            }
                            //通信正常
                            if (bannerModel != null && 0 == bannerModel.getStatus()) {
                                //广告轮播图
                                if (bannerModel.getData() != null && bannerModel.getData().size() > 0) {
                                    //有数据
                                    bannerRelativeLayout.setVisibility(View.VISIBLE);
                                    // Removes the default-banner handler that an earlier empty
                                    // response may have set. Without this, tapping around the
                                    // carousel would still open the MainActivity action.
                                    bannerRelativeLayout.setOnClickListener(null);
                                    //数据来源处理
                                    if (adData != null) {
                                        // Clears the old list, then points the field at the new
                                        // one, so the click listener uses the new data from then
                                        // on.
                                        adData.clear();
                                        adData = bannerModel.getData();
                                    } else {
                                        adData = bannerModel.getData();
                                    }
                                    // Shows the gallery and its dot row, then starts auto-advance
                                    // every 5000 ms. The dot row uses dot_focused for the current
                                    // item and dot_normal for the rest.
                                    gallery.setVisibility(View.VISIBLE);
                                    ovalLayout.setVisibility(View.VISIBLE);
                                    //轮播控件开始
                                    gallery.start(mContext, adData, 5000, ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal);
                                    gallery.setMyOnItemClickListener(new MySubjectsAdsGallery2.MyOnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            // The tap goes on only when Util.isFastClick returns
                                            // true.
                                            if(Util.isFastClick()){
                                                BannerModel.DataBean itemBean = adData.get(position);
                                                // The click is logged with module 0 before the link
                                                // check, so a tap is counted even when the item has
                                                // no link.
                                                schoolHelper.addAdModuleClick(0,itemBean.getId(),itemBean.getAdName(),itemBean.getPositionId());
                                                // An item with a non-null, non-empty address records
                                                // a visit and opens it through jumpHelper, passing
                                                // getIs_login()==1 as a flag. Any other item only
                                                // shows a toast.
                                                if(adData.get(position).getHtmlAddress()!=null&&!"".equals(adData.get(position).getHtmlAddress())){
                                                    Util.getVisitAds(adData.get(position).getId());
                                                    jumpHelper.jumpUrl( adData.get(position).getHtmlAddress(),"",adData.get(position).getIs_login()==1,null);
                                                }else{
                                                    MyToast.showToast(mContext, "暂无链接");
                                                }
                                            }
                                        }
                                    });
                                    is_lun = true;//标记控件正在工作
                                } else {
                                    //控件处理
                                    bannerRelativeLayout.setVisibility(View.VISIBLE);
                                    // With status 0 but no items, the container stays visible and
                                    // shows the default image. Tapping it calls yuekeMain, but
                                    // only when the host is a MainActivity.
                                    bannerRelativeLayout.setBackgroundResource(R.mipmap.lilun_banner_default);
                                    bannerRelativeLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if(mContext!=null&&mContext instanceof MainActivity){
                                                ((MainActivity) mContext).yuekeMain();
                                            }
                                        }
                                    });
                                    if (adData != null) {
                                        adData.clear();
                                    }
                                    // The carousel and its dots are hidden, so only the default
                                    // background shows.
                                    gallery.setVisibility(View.GONE);
                                    ovalLayout.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            //加载停止
                            if (is_shua) {
                                // A failed request only ends a manual-refresh spinner. It shows no
                                // toast and leaves the banner as the last response set it.
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
            //获取轮播图片2
            com.solvero.exejia.api.Retrofit.getApiService().getBannerList(42, studentId, areaId, 0, 5)
                    .enqueue(new Callback<BannerModel>() {
                        @Override
                        public void onResponse(Response<BannerModel> response, Retrofit retrofitClient) {
                            // The second carousel asks for type 42 with the same student and area.
                            // It runs at the same time as the first, with no order between them.
                            BannerModel bannerModel = response.body();
                            //加载停止
                            if (is_shua) {
                                // This also stops the spinner, so whichever banner response comes
                                // first ends the refresh.
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            if (bannerModel == null) {
                                return;
                            }
                            //通信正常
                            if (bannerModel != null && 0 == bannerModel.getStatus()) {
                                //广告轮播图
                                if (bannerModel.getData() != null && bannerModel.getData().size() > 0) {
                                    //有数据
                                    bannerRelativeLayout2.setVisibility(View.VISIBLE);
                                    //数据来源处理
                                    if (adData2 != null) {
                                        // Same replace-after-clear steps as the first carousel,
                                        // applied to adData2.
                                        adData2.clear();
                                        adData2 = bannerModel.getData();
                                    } else {
                                        adData2 = bannerModel.getData();
                                    }
                                    gallery2.setVisibility(View.VISIBLE);
                                    ovalLayout2.setVisibility(View.VISIBLE);
                                    //轮播控件开始
                                    gallery2.start(mContext, adData2, 5000, ovalLayout2, R.drawable.dot_focused, R.drawable.dot_normal);
                                    gallery2.setMyOnItemClickListener(new MySubjectsAdsGalleryRound.MyOnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            if(Util.isFastClick()){
                                                // Logs and opens links with the same rules as the
                                                // first carousel, reading adData2.
                                                BannerModel.DataBean itemBean = adData2.get(position);
                                                schoolHelper.addAdModuleClick(0,itemBean.getId(),itemBean.getAdName(),itemBean.getPositionId());
                                                if(adData2.get(position).getHtmlAddress()!=null&&!"".equals(adData2.get(position).getHtmlAddress())){
                                                    Util.getVisitAds(adData2.get(position).getId());
                                                    jumpHelper.jumpUrl( adData2.get(position).getHtmlAddress(),"",adData2.get(position).getIs_login()==1,null);
                                                }else{
                                                    MyToast.showToast(mContext, "暂无链接");
                                                }
                                            }
                                        }
                                    });
                                    is_lun = true;//标记控件正在工作
                                } else {
                                    //控件处理
                                    bannerRelativeLayout2.setVisibility(View.GONE);
                                    if (adData2 != null) {
                                        adData2.clear();
                                    }
                                    gallery2.setVisibility(View.GONE);
                                    ovalLayout2.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            //加载停止
                            if (is_shua) {
                                // Failure keeps the current second banner and only ends a manual
                                // refresh.
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
            //网络连接失败
        } else {
            // The spinner is stopped only when the user pulled to refresh, because load(false)
            // never started one.
            if (is_shua) {
                swipeRefreshLayout.setRefreshing(false);
            }
            Toast.makeText(mContext, "网络连接失败，请检车网络", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Picks the target by view id. The technique screen and the more-videos screen get kemu 3.
        // The three guide tiles each open WebViewActivity with a fixed page under the "url" extra.
        switch (v.getId()) {
            case R.id.rl_ji_qiao:   //考试技巧
                Intent intentqiao = new Intent(getActivity(), ExamtechniqueActivity.class);
                intentqiao.putExtra("kemu", 3);
                startActivity(intentqiao);
                break;
            case R.id.rl_zhun_bei://考前准备
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", "https://media.example/upload/html5/html/SanKaoQianZhunBei.html");
                startActivity(intent);
                break;
            case R.id.rl_he_ge://合格标准
                Intent intentjiaoxue = new Intent(getActivity(), WebViewActivity.class);
                intentjiaoxue.putExtra("url", "https://media.example/upload/html5/html/keMuSanHeGeBiaoZhun.html");
                startActivity(intentjiaoxue);
                break;
            case R.id.rl_mi_ji://考试秘籍
                Intent intentmiji = new Intent(getActivity(), WebViewActivity.class);
                intentmiji.putExtra("url", "https://media.example/upload/html5/html/SanKaoShiMiJi.html");
                startActivity(intentmiji);
                break;
            case R.id.video_even:   //更多推荐视频
                Intent more_intent = new Intent(mContext, MorevideoActivity.class);
                more_intent.putExtra("kemu", 3);
                // "yemian" is sent as 1 along with the subject. MorevideoActivity reads it.
                more_intent.putExtra("yemian", 1);
                startActivity(more_intent);
                break;

            default:
                break;
        }

    }

    /**
     * 使用Retrofit
     */
    private void LoadGetVideo() {
        // Asks for subject 3 recommendations as a raw ResponseBody and parses it with Gson here.
        // Unlike load, every path in this method stops the spinner, whether or not a refresh was
        // started.
        if (Util.CheckNetwork(mContext)) {
            com.solvero.exejia.api.Retrofit.getApiService().getRecommend(3)
					.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Response<ResponseBody> response, Retrofit retrofitClient) {
                            ResponseBody body = response.body();
                            // Only HTTP 200 is parsed. Any other code stops the spinner and shows
                            // the generic failure toast.
                            if (response.code() == 200) {
                                //加载停止
                                swipeRefreshLayout.setRefreshing(false);
                                if (body == null) {
                                    return;
                                }
                                try {
                                    // string() reads the whole body at once and may throw
                                    // IOException. That is caught below and shown as a failure
                                    // toast.
                                    String json = body.string();
                                    Gson gson = new Gson();
                                    VideoModel model = gson.fromJson(json, VideoModel.class);
                                    // Status 0 stores the model for grid clicks, hands its data to
                                    // the adapter with true as the second argument, and then
                                    // scrolls back to the top. Any other status shows the server's
                                    // message.
                                    if (0 == model.getStatus()) {
                                        videoModel = model;
                                        subjectstwogridviewAdapter.addGroup(videoModel.getData(),true);
                                        setScrollView(sub_three_scrollview);

                                    } else {
                                        Toast.makeText(mContext, model.getMsg(), Toast.LENGTH_LONG).show();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(mContext, "加载失败，请稍后重试 ...", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                //加载停止
                                swipeRefreshLayout.setRefreshing(false);
                                Toast.makeText(mContext, "加载失败，请稍后重试 ...", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            //加载停止
                            swipeRefreshLayout.setRefreshing(false);
                            Toast.makeText(mContext, "加载失败，请稍后重试 ...", Toast.LENGTH_LONG).show();
                        }
                    });

        } else {
            //加载停止
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(mContext, "网络链接失败 ...", Toast.LENGTH_LONG).show();
        }
    }

    /*
     * 滚动ScrollView到顶部
     */
    private void setScrollView(final ScrollView svResult) {
        // post delays fullScroll until the queued layout pass has run, so the scroll to the top
        // takes place after the grid has grown to fit the new items.
        svResult.post(new Runnable() {
            @Override
            public void run() {
                svResult.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }


}
