/*
 * Practice menu fragment for subject four. onActivityCreated binds the views, builds the helpers
 * and requests the ad banner. getAd returns a raw body, which is parsed with Gson into
 * AdvertisingModel. The parsed list feeds MySubjectsAdsGallery, which rotates every 5000 ms with
 * dots in ovalLayout and reports taps as an index into adDatas. A single onClick handles every
 * tappable view. Practice entries start activities with km_type 4 and an exam_type. The
 * wrong-answer and collection entries first log an analytics event. Three entries open
 * WebViewActivity on a page under the student's upload prefix.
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
 * 科目四
 */
public class SubjectsFourFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Tag used when logging the raw ad JSON.
     */
    private static final String TAG = SubjectsFourFragment.class.getName();
    View contextView;

    Context mContext;
    TextView tvKaoShi;

    TextView tvSunXu;

    TextView tv_zhuan_xiang;

    TextView tv_sui_ji;

    RelativeLayout rlCuoTi;

    RelativeLayout rlShouCang;

    RelativeLayout rlGuiZe;

    RelativeLayout rlTuBiao;

    RelativeLayout rlGiQiao;

    private TextView tvShouCangNum;

    private TextView tvCuoTiNum;

    private MySubjectsAdsGallery gallery;

    /**
     * Replaced on each successful load. The gallery click listener reads this field at tap time,
     * so curIndex refers to the latest list.
     */
    List<AdvertisingModel.DataBean> adDatas;

    LinearLayout ovalLayout;

    JumpHelper jumpHelper;
    DisplayImageOptions options;
    /**
     * Set to true only after a load returns a non-empty list. Nothing in this fragment sets it
     * back to false.
     */
    boolean is_tu = false;
    boolean is_onepagerTask = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        contextView = inflater.inflate(R.layout.fragment_subject_four, container, false);
        return contextView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters. load()'s callback uses gallery, ovalLayout and jumpHelper, so
        // initView() and initData() must have run before it.
        initView();
        initData();
        load();
    }

    void initView() {
        tvSunXu = (TextView) contextView.findViewById(R.id.tv_sun_xu);
        tv_sui_ji = (TextView) contextView.findViewById(R.id.tv_sui_ji);
        tv_zhuan_xiang = (TextView) contextView.findViewById(R.id.tv_zhuan_xiang);
        tvKaoShi = (TextView) contextView.findViewById(R.id.tv_kao_shi);
        rlGuiZe = (RelativeLayout) contextView.findViewById(R.id.rl_gui_ze);
        rlTuBiao = (RelativeLayout) contextView.findViewById(R.id.rl_tu_biao);
        rlGiQiao = (RelativeLayout) contextView.findViewById(R.id.rl_ji_qiao);
        rlShouCang = (RelativeLayout) contextView.findViewById(R.id.rl_shou_cang);
        rlCuoTi = (RelativeLayout) contextView.findViewById(R.id.rl_cuo_ti);
        gallery = (MySubjectsAdsGallery) contextView.findViewById(R.id.adgallery);
        ovalLayout = (LinearLayout) contextView.findViewById(R.id.ovalLayout);

        tv_zhuan_xiang.setOnClickListener(this);
        tv_sui_ji.setOnClickListener(this);
        tvShouCangNum = (TextView) contextView.findViewById(R.id.tv_shou_cang_num);
        tvCuoTiNum = (TextView) contextView.findViewById(R.id.tv_cuo_ti_num);
        tvSunXu.setOnClickListener(this);
        tvKaoShi.setOnClickListener(this);
        rlGuiZe.setOnClickListener(this);
        rlTuBiao.setOnClickListener(this);
        rlGiQiao.setOnClickListener(this);
        rlShouCang.setOnClickListener(this);
        rlCuoTi.setOnClickListener(this);

    }

    private void initData() {

        jumpHelper=new JumpHelper(mContext);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.banner_01) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.banner_01)  // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.banner_01) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(false) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(false) // 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(0)) // 设置成圆角图片
                .build(); // 创建配置过得DisplayImageOption对象

    }



    private void load() {

        // Without a network, no request is made and no toast is shown. The gallery is simply never
        // started.
        if(Util.CheckNetwork(mContext)){

            // The callback is typed on ResponseBody, so the JSON is read and parsed here rather
            // than by a converter.
            com.solvero.exejia.api.Retrofit.getApiService().getAd(5).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String json = null;
                        try {
                            // The body stream can be read only once. If an IOException is thrown,
                            // adDatas and the gallery stay as they were.
                            json = body.string();
                            Log.d(TAG,json);
                            AdvertisingModel ad = new Gson().fromJson(json, AdvertisingModel.class);
                            adDatas = ad.getData();

                            // Slides advance every 5000 ms, and the two drawables mark the focused
                            // and unfocused dots.
                            gallery.start(mContext, adDatas, 5000, ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal);
                            gallery.setMyOnItemClickListener(new MySubjectsAdsGallery.MyOnItemClickListener() {
                                @Override
                                public void onItemClick(int curIndex) {
                                    // A null or empty html_address shows the "暂无链接" toast. Any
                                    // other value is handed to JumpHelper.jumpUrl.
                                    if(adDatas.get(curIndex).getHtml_address()==null||"".equals(adDatas.get(curIndex).getHtml_address())){
                                        Toast.makeText(mContext, "暂无链接", Toast.LENGTH_LONG).show();
                                    }else {
                                        jumpHelper.jumpUrl(adDatas.get(curIndex).getHtml_address(), "", false,null);
                                    }
                                }
                            });
                            // An empty or null list leaves is_tu unchanged. Only a non-empty list
                            // sets it.
                            if(adDatas==null||adDatas.isEmpty()){

                            }else {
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
        // Each case builds its own Intent and starts it. Ids not listed fall through and do
        // nothing.
        switch (view.getId()) {
            case R.id.tv_sun_xu:
                Intent mIntent = new Intent(getActivity(), OrderpracticeActivity.class);
                // All four practice entries send km_type 4. exam_type is 1 for tv_sun_xu and
                // tv_kao_shi, and 2 for tv_sui_ji and tv_zhuan_xiang.
                mIntent.putExtra("km_type", 4);
                mIntent.putExtra("exam_type", 1);
                startActivity(mIntent);
                break;
            case R.id.tv_sui_ji:
                Intent mIntent11 = new Intent(getActivity(), OrderpracticeActivity.class);
                mIntent11.putExtra("km_type", 4);
                mIntent11.putExtra("exam_type", 2);
                startActivity(mIntent11);
                break;
            case R.id.tv_zhuan_xiang:
                Intent mIntent2 = new Intent(getActivity(), SubjectsActivity.class);
                mIntent2.putExtra("km_type", 4);
                mIntent2.putExtra("exam_type", 2);
                startActivity(mIntent2);
                break;
            case R.id.tv_kao_shi:
                Intent mIntent3 = new Intent(getActivity(), SimulatepracticeActivity.class);
                mIntent3.putExtra("km_type", 4);
                mIntent3.putExtra("exam_type", 1);
                startActivity(mIntent3);
                break;
            case R.id.rl_cuo_ti:
                // The event is logged under General.N2 with key "1" before the screen opens. The
                // collection case does the same with its own value.
                HashMap<String, String> map_wrong = new HashMap<>();
                map_wrong.put("1", "wrong");
                MobclickAgent.onEvent(mContext, General.N2, map_wrong);
                Intent mIntent4 = new Intent(getActivity(), WrongtitleActivity.class);
                startActivity(mIntent4);
                break;
            case R.id.rl_shou_cang:
                HashMap<String, String> map_coll = new HashMap<>();
                map_coll.put("1", "collection");
                MobclickAgent.onEvent(mContext, General.N2, map_coll);
                Intent mIntent5 = new Intent(getActivity(), CollectionActivity.class);
                startActivity(mIntent5);
                break;
            case R.id.rl_gui_ze:


                Intent mIntent_1 = new Intent(getActivity(), WebViewActivity.class);
                // The prefix and path are joined with no separator added, so the URL is right only
                // if the prefix already ends with one. MyApplication.student is dereferenced here
                // and must be set before any of these three entries is tapped.
                mIntent_1.putExtra("url", MyApplication.student.getUploadPrefix() + "html5/html/SiKaoGui.html");
                startActivity(mIntent_1);
                break;
            case R.id.rl_ji_qiao:


                Intent mIntent_3 = new Intent(getActivity(), WebViewActivity.class);
                mIntent_3.putExtra("url", MyApplication.student.getUploadPrefix() + "html5/html/KeYiDaTiJiQiao.html");
                startActivity(mIntent_3);
                break;
            case R.id.rl_tu_biao:
                Intent mIntent_2 = new Intent(getActivity(), WebViewActivity.class);
                mIntent_2.putExtra("url", MyApplication.student.getUploadPrefix() + "html5/html/tubiao.html");
                startActivity(mIntent_2);
                break;
        }
    }

}
