/*
 * Shows a first-subject practice screen: it inflates a fixed layout, makes this fragment the click
 * listener of each entry view, and fetches an ad banner over the network. onActivityCreated runs
 * setup in a set order: initView looks up views in the inflated root, initData builds the jump
 * helper and image options, and load starts the asynchronous ad request. That request's callback
 * feeds the gallery and installs its item-click handler. Every entry click goes to onClick, which
 * picks a destination from the view id and starts an activity, passing subject and mode extras or
 * a page URL.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.AdvertisingModel;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.MySubjectsAdsGallery;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.squareup.okhttp.ResponseBody;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 科目一
 */
public class SubjectsOneFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = SubjectsOneFragment.class.getName();

    /**
     * Root view inflated in onCreateView; every findViewById in initView reads from it, so
     * initView must run after onCreateView.
     */
    private View contextView;
    /**
     * Set to the hosting activity in onCreateView and reused for the network check, toasts,
     * analytics events and the jump helper.
     */
    private Context mContext;
    private TextView tvSunXu, tvKaoShi, tvZhuanXiang, tvShouCangNum, tvCuoTiNum, tv_sui_ji;
    private RelativeLayout rlGuiZe, rlTuBiao, rlGiQiao, rlShouCang, rlCuoTi;
    LinearLayout ovalLayout;
    private MySubjectsAdsGallery gallery;
    JumpHelper jumpHelper;
    DisplayImageOptions options;

    /**
     * Ad entries from the last parsed response; the gallery item-click handler indexes into this
     * list with the position the gallery reports.
     */
    List<AdvertisingModel.DataBean> adDatas;
    /**
     * Becomes true only after a response yields a non-empty ad list; nothing in this class sets it
     * back to false.
     */
    boolean is_tu = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        contextView = inflater.inflate(R.layout.fragment_subject_one, container, false);
        return contextView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keep this order: load's callback uses gallery and ovalLayout from initView, and its
        // click handler uses jumpHelper from initData.
        initView();
        initData();
        load();
    }

    void initView() {
        tvSunXu = (TextView) contextView.findViewById(R.id.tv_sun_xu);
        tvKaoShi = (TextView) contextView.findViewById(R.id.tv_kao_shi);

        rlGuiZe = (RelativeLayout) contextView.findViewById(R.id.rl_gui_ze);
        rlTuBiao = (RelativeLayout) contextView.findViewById(R.id.rl_tu_biao);
        rlGiQiao = (RelativeLayout) contextView.findViewById(R.id.rl_ji_qiao);

        rlShouCang = (RelativeLayout) contextView.findViewById(R.id.rl_shou_cang);
        rlCuoTi = (RelativeLayout) contextView.findViewById(R.id.rl_cuo_ti);
        tvZhuanXiang = (TextView) contextView.findViewById(R.id.tv_zhuan_xiang);
        tv_sui_ji = (TextView) contextView.findViewById(R.id.tv_sui_ji);
        tvZhuanXiang = (TextView) contextView.findViewById(R.id.tv_zhuan_xiang);


        gallery = (MySubjectsAdsGallery) contextView.findViewById(R.id.adgallery);
        ovalLayout = (LinearLayout) contextView.findViewById(R.id.ovalLayout);

        tvShouCangNum = (TextView) contextView.findViewById(R.id.tv_shou_cang_num);
        tvCuoTiNum = (TextView) contextView.findViewById(R.id.tv_cuo_ti_num);

        // Registering this fragment on every entry lets one onClick dispatch on view id; a
        // registered view with no matching case in onClick does nothing when tapped.
        tvSunXu.setOnClickListener(this);
        tvKaoShi.setOnClickListener(this);

        tvZhuanXiang.setOnClickListener(this);

        rlGuiZe.setOnClickListener(this);
        rlTuBiao.setOnClickListener(this);
        rlGiQiao.setOnClickListener(this);

        rlShouCang.setOnClickListener(this);
        rlCuoTi.setOnClickListener(this);
        tv_sui_ji.setOnClickListener(this);
    }

    private void initData() {
        // 图片工具
        jumpHelper = new JumpHelper(mContext);
        // The same banner drawable is shown while loading, for an empty URI and on failure; memory
        // and disk caching are both off, and a corner radius of 0 draws square corners.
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
        // With no network the request is skipped entirely, so the gallery is never started.
        if (Util.CheckNetwork(mContext)) {
            com.solvero.exejia.api.Retrofit.getApiService()
                    .getAd(2)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(final Response<ResponseBody> response, Retrofit retrofit) {
                            // A null body ends the callback with no change to the gallery or the
                            // ad list.
                            final ResponseBody body = response.body();
                            if (body != null) {
                                try {
                                    // string() reads the whole body into memory and may throw
                                    // IOException, which is caught below and only printed.
                                    String json = body.string();
                                    AdvertisingModel ad = new Gson().fromJson(json, AdvertisingModel.class);
                                    adDatas = ad.getData();
                                    // Hands the parsed ad list to the gallery along with 5000, the
                                    // indicator container ovalLayout and the focused and normal
                                    // dot drawables.
                                    gallery.start(mContext, adDatas, 5000, ovalLayout,
                                            R.drawable.dot_focused, R.drawable.dot_normal);

                                    // 设置事件
                                    gallery.setMyOnItemClickListener(new MySubjectsAdsGallery.MyOnItemClickListener() {
                                        @Override
                                        public void onItemClick(int curIndex) {
                                            // An ad whose html address is null or empty only shows
                                            // the "暂无链接" toast; any other address is opened
                                            // through jumpHelper.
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
        // The four practice and exam cases all pass km_type 1; sequential and random practice open
        // the same activity and differ only in exam_type, 1 versus 2.
        switch (view.getId()) {
            case R.id.tv_sun_xu://顺序练习
                Intent mIntent_8 = new Intent(getActivity(), OrderpracticeActivity.class);
                mIntent_8.putExtra("km_type", 1);
                mIntent_8.putExtra("exam_type", 1);
                startActivity(mIntent_8);
                break;
            case R.id.tv_sui_ji://随机练习
                Intent mIntent_9 = new Intent(getActivity(), OrderpracticeActivity.class);
                mIntent_9.putExtra("km_type", 1);
                mIntent_9.putExtra("exam_type", 2);
                startActivity(mIntent_9);
                break;
            case R.id.tv_zhuan_xiang://专项练习
                Intent mIntent_1 = new Intent(getActivity(), SubjectsActivity.class);
                mIntent_1.putExtra("km_type", 1);
                mIntent_1.putExtra("exam_type", 2);
                startActivity(mIntent_1);
                break;
            case R.id.tv_kao_shi://模拟考试
                Intent mIntent_2 = new Intent(getActivity(), SimulatepracticeActivity.class);
                mIntent_2.putExtra("km_type", 1);
                mIntent_2.putExtra("exam_type", 1);
                startActivity(mIntent_2);
                break;
            case R.id.rl_gui_ze://考规
                Intent mIntent_3 = new Intent(getActivity(), WebViewActivity.class);
                // Help pages are resolved against the student's upload prefix, so with a prefix P
                // this page loads from P followed by html5/html/KeMuYiKaoGui.html.
                mIntent_3.putExtra("url", MyApplication.student.getUploadPrefix() + "html5/html/KeMuYiKaoGui.html");
                startActivity(mIntent_3);
                break;
            case R.id.rl_tu_biao://图标
                Intent mIntent_4 = new Intent(getActivity(), WebViewActivity.class);
                mIntent_4.putExtra("url", MyApplication.student.getUploadPrefix() + "html5/html/tubiao.html");
                startActivity(mIntent_4);
                break;
            case R.id.rl_ji_qiao://技巧
                Intent mIntent_5 = new Intent(getActivity(), WebViewActivity.class);
                mIntent_5.putExtra("url", MyApplication.student.getUploadPrefix() + "html5/html/KeYiDaTiJiQiao.html");
                startActivity(mIntent_5);
                break;
            case R.id.rl_shou_cang://收藏
                // Before CollectionActivity opens, analytics event General.N2 is sent with the map
                // {"1": "collection"}; the wrong-answer case below reuses the same event id with
                // the value "wrong", so only that map value tells the two apart.
                HashMap<String, String> map_coll = new HashMap<>();
                map_coll.put("1", "collection");
                MobclickAgent.onEvent(mContext, General.N2, map_coll);
                Intent mIntent_6 = new Intent(getActivity(), CollectionActivity.class);
                startActivity(mIntent_6);
                break;
            case R.id.rl_cuo_ti://错题
                HashMap<String, String> map_wrong = new HashMap<>();
                map_wrong.put("1", "wrong");
                MobclickAgent.onEvent(mContext, General.N2, map_wrong);
                Intent mIntent_7 = new Intent(getActivity(), WrongtitleActivity.class);
                startActivity(mIntent_7);
                break;

        }
    }
}
