/*
 * Shows eight tiles that each open a web page, above an ad gallery loaded from the network.
 * onCreateView inflates the layout and keeps the activity as context. onActivityCreated then runs
 * initView, initData and load; load's callback needs the gallery and dot layout from initView, and
 * the gallery's item click uses the JumpHelper from initData. The last ad list is held in adDatas,
 * which the click listener indexes with the position the gallery reports. All tiles share one
 * onClick that chooses a page by view id.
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
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.AdvertisingModel;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.MySubjectsAdsGallery;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 领证
 */
public class TakePhotosFragment extends BaseFragment implements View.OnClickListener {
	private static final String TAG = TakePhotosFragment.class.getName();
	/**
	 * Set in onCreateView, before initView looks up any child through it.
	 */
	View contextView;
	Context mContext;

	RelativeLayout rlDiDain;
	RelativeLayout rlNianShen;
	RelativeLayout rlGuaShi;
	RelativeLayout rlHuanZheng;
	RelativeLayout rlZhiNan;
	RelativeLayout rlXinShou;
	RelativeLayout rlChuLi;
	RelativeLayout rlYiCuo;


	DisplayImageOptions options;
	/**
	 * Becomes true only after a response yields a non-empty ad list; nothing here resets it.
	 */
	boolean is_tu = false;
	boolean is_onepagerTask = false;
	/**
	 * Null until the first response is parsed; after that it is the list passed to gallery.start.
	 */
	List<AdvertisingModel.DataBean> adDatas;
	private MySubjectsAdsGallery gallery;
	LinearLayout ovalLayout;

	JumpHelper jumpHelper;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		// Inflated with attachToRoot false, because the fragment framework attaches the returned
		// view.
		contextView = inflater.inflate(R.layout.fragment_ling_zheng, container, false);
		return contextView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		// Both initView and initData finish before load, whose callback uses gallery, ovalLayout
		// and jumpHelper.
		initData();
		load();
	}

	private void initData() {
		jumpHelper = new JumpHelper(mContext);
		// banner_01 covers loading, an empty URI and failure; memory and disk caching are off and
		// the corner radius is 0.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.banner_01)
				.showImageForEmptyUri(R.drawable.banner_01)
				.showImageOnFail(R.drawable.banner_01)
				.cacheInMemory(false)
				.cacheOnDisc(false)
				.displayer(new RoundedBitmapDisplayer(0))
				.build();
	}

	void initView() {
		rlDiDain = (RelativeLayout) contextView.findViewById(R.id.rl_di_dian);
		rlNianShen = (RelativeLayout) contextView.findViewById(R.id.rl_nian_shen);
		rlGuaShi = (RelativeLayout) contextView.findViewById(R.id.rl_gua_shi);
		rlHuanZheng = (RelativeLayout) contextView.findViewById(R.id.rl_huan_zheng);
		rlZhiNan = (RelativeLayout) contextView.findViewById(R.id.rl_zhi_nan);
		rlXinShou = (RelativeLayout) contextView.findViewById(R.id.rl_xin_shou);
		rlChuLi = (RelativeLayout) contextView.findViewById(R.id.rl_chu_li);
		rlYiCuo = (RelativeLayout) contextView.findViewById(R.id.rl_yi_cuo);
		gallery = (MySubjectsAdsGallery) contextView.findViewById(R.id.adgallery);
		ovalLayout = (LinearLayout) contextView.findViewById(R.id.ovalLayout);

		// All eight tiles route to this fragment's onClick.
		rlDiDain.setOnClickListener(this);
		rlNianShen.setOnClickListener(this);
		rlGuaShi.setOnClickListener(this);
		rlHuanZheng.setOnClickListener(this);
		rlZhiNan.setOnClickListener(this);
		rlXinShou.setOnClickListener(this);
		rlChuLi.setOnClickListener(this);
		rlYiCuo.setOnClickListener(this);
	}

	private void load(){
		// With no network the request is skipped and not retried.
		if (Util.CheckNetwork(mContext)) {
			// Requests ads with argument 6; SubjectsTwoFragment sends 3.
			com.solvero.exejia.api.Retrofit.getApiService().getAd(6).enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Response<ResponseBody> response, retrofit.Retrofit retrofit) {
					Gson gson = new Gson();
					ResponseBody responseBody = response.body();
					if (responseBody != null) {
						try {
							// The body is read once into a string; a read error goes to the
							// IOException branch, and no gallery is started.
							String json = responseBody.string();
							Log.d(TAG, json);
							AdvertisingModel data = gson.fromJson(json,AdvertisingModel.class);
							// The parsed list replaces any earlier adDatas before the gallery is
							// started with it.
							adDatas = data.getData();

							gallery.start(mContext, adDatas,5000, ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal);
							gallery.setMyOnItemClickListener(new MySubjectsAdsGallery.MyOnItemClickListener() {
								@Override
								public void onItemClick(int curIndex) {
									// A non-null, non-empty html_address is opened through
									// jumpUrl; an entry with "" or no address shows a long toast.
									// For example, with two ads, tapping index 0 whose address is
									// "" shows the toast.
									if (adDatas.get(curIndex).getHtml_address() != null && !"".equals(adDatas.get(curIndex).getHtml_address())) {
										jumpHelper.jumpUrl(adDatas.get(curIndex).getHtml_address(), "", false, null);
									} else {
										Toast.makeText(mContext, "暂无链接", Toast.LENGTH_LONG).show();
									}
								}
							});
							// An empty list still goes to gallery.start but leaves is_tu false.
							if(adDatas!=null&&!adDatas.isEmpty())
								is_tu=true;
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				// Failures are ignored, with no message or retry.
				@Override
				public void onFailure(Throwable t) {
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// An id that is not listed does nothing.
		switch (v.getId()) {
			case R.id.rl_di_dian:
				intent = new Intent(getActivity(), WebViewActivity.class);
				// Each page URL is the student's upload prefix joined directly to a relative html
				// path, so the prefix must end with a separator; for example, prefix "P/" gives
				// "P/html5/html/LinQuJiaoZHaoShiJianDiDian.html". MyApplication.student must be
				// set before a tile is tapped.
				intent.putExtra("url", MyApplication.student.getUploadPrefix() + "html5/html/LinQuJiaoZHaoShiJianDiDian.html");
				startActivity(intent);
				break;
			case R.id.rl_nian_shen:
				intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("url", MyApplication.student.getUploadPrefix() + "html5/html/JiaoZhaoNianSheng.html");
				startActivity(intent);
				break;
			case R.id.rl_gua_shi:
				intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("url", MyApplication.student.getUploadPrefix() + "html5/html/JiaoZhaoYiShiGuaShi.html");
				startActivity(intent);
				break;
			case R.id.rl_huan_zheng:
				intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("url", MyApplication.student.getUploadPrefix() + "html5/html/JiaoZhaoHuanZheng.html");
				startActivity(intent);
				break;
			case R.id.rl_zhi_nan:
				intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("url", MyApplication.student.getUploadPrefix() + "html5/html/JiaoZhaoShiYongZhiNan.html");
				startActivity(intent);
				break;
			case R.id.rl_xin_shou:
				intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("url", MyApplication.student.getUploadPrefix() + "html5/html/XinShouShangLuYiFanCuoWu.html");
				startActivity(intent);
				break;
			case R.id.rl_chu_li:
				intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("url", MyApplication.student.getUploadPrefix() + "html5/html/GuZhangYuShiGuChuLi.html");
				startActivity(intent);
				break;
			// Opens the same page path as the rl_xin_shou case above.
			case R.id.rl_yi_cuo:
				intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("url", MyApplication.student.getUploadPrefix() + "html5/html/XinShouShangLuYiFanCuoWu.html");
				startActivity(intent);
				break;

		}
	}
}
