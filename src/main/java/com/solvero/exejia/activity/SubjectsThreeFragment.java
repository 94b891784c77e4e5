/*
 * Drives a third-subject screen that opens help pages and an appointment screen, and shows ads
 * fetched from the server. onActivityCreated runs initView, initData and load in that order, so
 * views exist before the ad callback touches the gallery, and the jump helper exists before any ad
 * can be tapped. load posts an asynchronous request. Its callback logs the raw JSON, parses it
 * with Gson, feeds the resulting list to the gallery and installs a handler that opens an ad's
 * address. onClick maps each of the ten registered view ids to an activity, nine of them a
 * WebViewActivity given a URL built from the student's upload prefix.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.AdvertisingModel;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.MySubjectsAdsGallery;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 科目3
 */
public class SubjectsThreeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Log tag, used when the raw ad response is written to the debug log in load.
     */
    private static final String TAG = SubjectsThreeFragment.class.getName();

    Context mContext;
    private MySubjectsAdsGallery gallery;

    LinearLayout ovalLayout;
    /**
     * Root view inflated in onCreateView; initView reads every child view from it, so it must be
     * set first.
     */
    View contextView;
    RelativeLayout rlYuYue,rlZhiShi,rlZhuBei,rlHeGe,rlMiJi;

    JumpHelper jumpHelper;
    DisplayImageOptions options;
    /**
     * Ad entries from the last response that passed the null checks; the gallery click handler
     * looks up an ad here by the index the gallery reports.
     */
    List<AdvertisingModel.DataBean> adDatas;
    /**
     * Set to true only when a non-empty list arrives; it is never cleared in this class.
     */
    boolean is_tu = false;//是否有广告图
    boolean is_onepagerTask = false;

    /**
     * Fixed at five slots to match the five tv_kemu3 ids looked up in initView, so adding an entry
     * needs both a bigger array and a new lookup.
     */
    TextView tvKemu3[] = new TextView[5];//五个点击科目
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        contextView = inflater.inflate(R.layout.fragment_subject_three, container, false);
        return contextView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keep this order: load's callback needs gallery and ovalLayout from initView, and the ad
        // click handler needs jumpHelper from initData.
        initView();
        initData();
        load();
    }

    void initView() {
        rlYuYue = (RelativeLayout)contextView.findViewById(R.id.rl_yu_yue);
        rlZhiShi = (RelativeLayout)contextView.findViewById(R.id.rl_zhi_shi);
        rlZhuBei = (RelativeLayout)contextView.findViewById(R.id.rl_zhun_bei);
        rlHeGe = (RelativeLayout)contextView.findViewById(R.id.rl_he_ge);
        rlMiJi = (RelativeLayout)contextView.findViewById(R.id.rl_mi_ji);

        gallery = (MySubjectsAdsGallery) contextView.findViewById(R.id.adgallery);
        ovalLayout = (LinearLayout) contextView.findViewById(R.id.ovalLayout);

        rlYuYue.setOnClickListener(this);
        rlZhiShi.setOnClickListener(this);
        rlZhuBei.setOnClickListener(this);
        rlHeGe.setOnClickListener(this);
        rlMiJi.setOnClickListener(this);

        tvKemu3[0] = (TextView) contextView.findViewById(R.id.tv_kemu3_01);
        tvKemu3[1] = (TextView) contextView.findViewById(R.id.tv_kemu3_02);
        tvKemu3[2] = (TextView) contextView.findViewById(R.id.tv_kemu3_03);
        tvKemu3[3] = (TextView) contextView.findViewById(R.id.tv_kemu3_04);
        tvKemu3[4] = (TextView) contextView.findViewById(R.id.tv_kemu3_05);
        // Looping over tvKemu3.length gives all five entries this fragment as listener, and
        // onClick tells them apart by view id.
        for (int i=0;i<tvKemu3.length;i++){
            tvKemu3[i].setOnClickListener(this);
        }
    }

    private void initData() {
        // 图片工具
        jumpHelper = new JumpHelper(mContext);
        // The same banner drawable covers loading, an empty URI and failure; both caches are off,
        // and a radius of 0 keeps corners square.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.banner_01)
                .showImageForEmptyUri(R.drawable.banner_01)
                .showImageOnFail(R.drawable.banner_01)
                .cacheInMemory(false)
                .cacheOnDisc(false)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
    }

    /**
     * 获取广告
     */
    private void load() {
        // With no network the request is never sent and the gallery stays unstarted.
        if (Util.CheckNetwork(mContext)) {
            com.solvero.exejia.api.Retrofit.getApiService()
                    .getAd(4)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(final Response<ResponseBody> response, Retrofit retrofit) {
                            final ResponseBody body = response.body();
                            if (body != null) {
                                try {
                                    String json = body.string();
                                   // Logs the full response body at debug level before parsing,
                                   // which helps when the server's JSON does not match
                                   // AdvertisingModel.
                                   Log.d(TAG,json);
                                    AdvertisingModel ad = new Gson().fromJson(json, AdvertisingModel.class);
                                    // A null parse result or a missing data list returns here,
                                    // before the gallery is started, so any earlier ad list stays
                                    // in place.
                                    if (ad == null || ad.getData() == null) {
                                        return;
                                    }
                                    adDatas = ad.getData();
                                    // Hands the ad list to the gallery with 5000, the indicator
                                    // container ovalLayout and the focused and normal dot
                                    // drawables.
                                    gallery.start(mContext, adDatas, 5000, ovalLayout,
                                            R.drawable.dot_focused, R.drawable.dot_normal);

                                    // 设置事件
                                    gallery.setMyOnItemClickListener(new MySubjectsAdsGallery.MyOnItemClickListener() {
                                        @Override
                                        public void onItemClick(int curIndex) {
                                            // A null or empty html address only shows the "暂无链接"
                                            // toast; otherwise the address is passed to
                                            // jumpHelper.
                                            if (adDatas.get(curIndex).getHtml_address() == null || "".equals(adDatas.get(curIndex).getHtml_address())) {
                                                Toast.makeText(mContext, "暂无链接", Toast.LENGTH_LONG).show();
                                            } else {
                                                jumpHelper.jumpUrl(adDatas.get(curIndex).getHtml_address(), "", false, null);
                                            }
                                        }
                                    });

                                    // 返回成功
                                    if (adDatas != null && !adDatas.isEmpty()) {
                                        is_tu = true;
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (JsonParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                        }
                    });
        }
    }

    @Override
    public void onClick(View view) {
        // Every case starts a new activity; only rl_yu_yue opens AppointmentActivity, and the
        // other nine cases pass a url extra to WebViewActivity.
        switch (view.getId()){
            case R.id.rl_yu_yue://约车
                Intent mIntent_6 = new Intent(getActivity(), AppointmentActivity.class);
                startActivity(mIntent_6);
                break;
            case R.id.rl_zhun_bei://准备
                Intent mIntent_1 = new Intent(getActivity(), WebViewActivity.class);
                // Page URLs are the student's upload prefix plus a fixed relative path, so with a
                // prefix P this opens P followed by html5/html/SanKaoQianZhunBei.html.
                mIntent_1.putExtra("url", MyApplication.student.getUploadPrefix()+"html5/html/SanKaoQianZhunBei.html");
                startActivity(mIntent_1);
                break;
            case R.id.rl_he_ge://合格
                Intent mIntent_2 = new Intent(getActivity(), WebViewActivity.class);
                mIntent_2.putExtra("url", MyApplication.student.getUploadPrefix()+"html5/html/keMuSanHeGeBiaoZhun.html");
                startActivity(mIntent_2);
                break;
            case R.id.rl_zhi_shi://知识
                Intent mIntent_5 = new Intent(getActivity(), WebViewActivity.class);
                mIntent_5.putExtra("url", MyApplication.student.getUploadPrefix()+"html5/html/SanZhiShiXiangJie.html");
                startActivity(mIntent_5);
                break;
            case R.id.rl_mi_ji://秘籍
                Intent mIntent_4 = new Intent(getActivity(), WebViewActivity.class);
                mIntent_4.putExtra("url", MyApplication.student.getUploadPrefix()+"html5/html/SanKaoShiMiJi.html");
                startActivity(mIntent_4);
                break;

            // The five text entries each open their own page under html5/html/ in the same
            // WebViewActivity and differ only in the file name.
            case R.id.tv_kemu3_01://科目3_1
                Intent mIntent_7 = new Intent(getActivity(), WebViewActivity.class);
                mIntent_7.putExtra("url", MyApplication.student.getUploadPrefix()+"html5/html/three-che-ju-pan-duan.html");
                startActivity(mIntent_7);
                break;
            case R.id.tv_kemu3_02://科目3_2

                Intent mIntent_8 = new Intent(getActivity(), WebViewActivity.class);
                mIntent_8.putExtra("url", MyApplication.student.getUploadPrefix()+"html5/html/three-dang-wei-cao-zuo.html");
                startActivity(mIntent_8);
                break;
            case R.id.tv_kemu3_03://科目3_3
                Intent mIntent_9 = new Intent(getActivity(), WebViewActivity.class);
                mIntent_9.putExtra("url", MyApplication.student.getUploadPrefix()+"html5/html/three-deng-guang.html");
                startActivity(mIntent_9);
                break;
            case R.id.tv_kemu3_04://科目3_4
                Intent mIntent_10 = new Intent(getActivity(), WebViewActivity.class);
                mIntent_10.putExtra("url", MyApplication.student.getUploadPrefix()+"html5/html/three-zhi-xing.html");
                startActivity(mIntent_10);
                break;
            case R.id.tv_kemu3_05://科目3_5
                Intent mIntent_11 = new Intent(getActivity(), WebViewActivity.class);
                mIntent_11.putExtra("url", MyApplication.student.getUploadPrefix()+"html5/html/three-zhi-shi-deng.html");
                startActivity(mIntent_11);
                break;
        }
    }
}
