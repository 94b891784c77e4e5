/*
 * Shows a screen of tappable tiles and ten text items that each open a page, above an ad gallery
 * filled from the network. onCreateView inflates the layout, then onActivityCreated binds views,
 * builds helpers and starts the ad request, in that order. That order matters because the request
 * callback writes into the gallery and dot layout found by initView, and its item click uses the
 * JumpHelper made in initData. Ad entries from the response are kept in adDatas so the gallery's
 * click listener can look up the tapped entry by index. Every tile and text item shares one
 * onClick, which picks the target from the view id.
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
 * 科目二
 *
 */
public class SubjectsTwoFragment extends BaseFragment implements View.OnClickListener{
	private static final String TAG = SubjectsTwoFragment.class.getName();
	/**
	 * Root view from onCreateView; initView finds every child through it, so it must be set before
	 * onActivityCreated runs.
	 */
	View contextView;
	/**
	 * Host activity, captured in onCreateView; used for the network check, the gallery, toasts and
	 * JumpHelper.
	 */
	Context mContext;

	RelativeLayout rlZhunBei;
	RelativeLayout rlHege;
	RelativeLayout rlMiJi;
	RelativeLayout rlYuYue;
	/**
	 * Ten slots: index i holds the text item whose id ends in i+1, so index 0 is tv_kemu2_01 and
	 * index 9 is tv_kemu2_10.
	 */
	TextView[] tvKemu=new TextView[10];

	DisplayImageOptions options;
	/**
	 * Becomes true only after a response yields a non-empty ad list; nothing in this class resets
	 * it.
	 */
	boolean is_tu = false;
	boolean is_onepagerTask = false;
	/**
	 * Null until a response is parsed; after that it is the same list handed to gallery.start,
	 * which the click listener indexes by position.
	 */
	List<AdvertisingModel.DataBean> adDatas;
	private MySubjectsAdsGallery gallery;
	LinearLayout ovalLayout;

	JumpHelper jumpHelper;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		// attachToRoot is false because the fragment framework adds the returned view to container
		// itself.
		contextView = inflater.inflate(R.layout.fragment_subject_two, container, false);
		return contextView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run before load: load's callback uses gallery and ovalLayout, and tapping
		// an ad needs the jumpHelper that initData creates.
		initView();
		initData();
		load();
	}

	void initView(){
		rlZhunBei= (RelativeLayout)contextView.findViewById(R.id.rl_zhun_bei);
		rlHege= (RelativeLayout)contextView.findViewById(R.id.rl_he_ge);
		rlMiJi= (RelativeLayout)contextView.findViewById(R.id.rl_mi_ji);
		rlYuYue= (RelativeLayout)contextView.findViewById(R.id.rl_yu_yue);

		rlYuYue.setOnClickListener(this);
		rlMiJi.setOnClickListener(this);
		rlHege.setOnClickListener(this);
		rlZhunBei.setOnClickListener(this);

		gallery= (MySubjectsAdsGallery)contextView.findViewById(R.id.adgallery);
		ovalLayout = (LinearLayout)contextView.findViewById(R.id.ovalLayout);


		// findViewById returns null if the layout lacks an id, and the setOnClickListener calls
		// below would then throw NullPointerException.
		tvKemu[0]=(TextView)contextView.findViewById(R.id.tv_kemu2_01);
		tvKemu[1]=(TextView)contextView.findViewById(R.id.tv_kemu2_02);
		tvKemu[2]=(TextView)contextView.findViewById(R.id.tv_kemu2_03);
		tvKemu[3]=(TextView)contextView.findViewById(R.id.tv_kemu2_04);
		tvKemu[4]=(TextView)contextView.findViewById(R.id.tv_kemu2_05);
		tvKemu[5]=(TextView)contextView.findViewById(R.id.tv_kemu2_06);
		tvKemu[6]=(TextView)contextView.findViewById(R.id.tv_kemu2_07);
		tvKemu[7]=(TextView)contextView.findViewById(R.id.tv_kemu2_08);
		tvKemu[8]=(TextView)contextView.findViewById(R.id.tv_kemu2_09);
		tvKemu[9]=(TextView)contextView.findViewById(R.id.tv_kemu2_10);

		tvKemu[0].setOnClickListener(this);
		tvKemu[1].setOnClickListener(this);
		tvKemu[2].setOnClickListener(this);
		tvKemu[3].setOnClickListener(this);
		tvKemu[4].setOnClickListener(this);
		tvKemu[5].setOnClickListener(this);
		tvKemu[6].setOnClickListener(this);
		tvKemu[7].setOnClickListener(this);
		tvKemu[8].setOnClickListener(this);
		tvKemu[9].setOnClickListener(this);
	}

	private void initData() {
		jumpHelper = new JumpHelper(mContext);
		// banner_01 is shown while loading, for an empty URI and on failure; memory and disk
		// caching are off and the corner radius is 0.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.banner_01)
				.showImageForEmptyUri(R.drawable.banner_01)
				.showImageOnFail(R.drawable.banner_01)
				.cacheInMemory(false)
				.cacheOnDisc(false)
				.displayer(new RoundedBitmapDisplayer(0))
				.build();

	}

	private void load(){
		// With no network, no request is made and none is retried later, so the gallery gets no ad
		// data.
		if (Util.CheckNetwork(mContext)) {
			// Requests ads with argument 3; TakePhotosFragment sends 6 to the same call.
			com.solvero.exejia.api.Retrofit.getApiService().getAd(3).enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Response<ResponseBody> response, retrofit.Retrofit retrofit) {
					Gson gson = new Gson();
					ResponseBody responseBody = response.body();
					if (responseBody != null) {
						try {
							// string() reads the whole body once; a read error goes to the
							// IOException branch below, and the gallery is not started.
							String json = responseBody.string();
							Log.d(TAG, json);
							// Gson returns null for empty input, and getData() is null when the
							// list is absent; either case returns early and leaves adDatas and
							// is_tu unchanged.
							AdvertisingModel data = gson.fromJson(json,AdvertisingModel.class);
							if (data == null || data.getData() == null)
								return;
							adDatas = data.getData();

							// The listener below indexes adDatas with the position the gallery
							// reports, so this call and adDatas must refer to the same list.
							gallery.start(mContext, adDatas,5000, ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal);
							gallery.setMyOnItemClickListener(new MySubjectsAdsGallery.MyOnItemClickListener() {
								@Override
								public void onItemClick(int curIndex) {
									// Only a non-null, non-empty html_address is opened, through
									// jumpUrl with an empty second argument, false and null. Any
									// other entry gets a long toast instead; for example, curIndex
									// 1 with address "" goes to the toast.
									if (adDatas.get(curIndex).getHtml_address() != null && !"".equals(adDatas.get(curIndex).getHtml_address())) {
										jumpHelper.jumpUrl(adDatas.get(curIndex).getHtml_address(), "", false, null);
									} else {
										Toast.makeText(mContext, "暂无链接", Toast.LENGTH_LONG).show();
									}
								}
							});
							// An empty list still reaches gallery.start above, but it leaves is_tu
							// false.
							if(adDatas!=null&&!adDatas.isEmpty())
								is_tu=true;
						} catch (IOException e) {
							e.printStackTrace();
						} catch (JsonParseException e) {
							e.printStackTrace();
						}
					}
				}

				// Failures are dropped: there is no message and no retry, and is_tu stays false.
				@Override
				public void onFailure(Throwable t) {
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Each listed id maps to one destination; an id that is not listed does nothing.
		switch (v.getId()){
			// The appointment tile opens AppointmentActivity with no extras; every other case
			// opens WebViewActivity with a "url" extra.
			case R.id.rl_yu_yue:
				intent = new Intent(getActivity(),AppointmentActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_he_ge:
				intent = new Intent(getActivity(),WebViewActivity.class);
				// The URL is the student's upload prefix joined directly to a relative path with
				// no separator added, so the prefix must end with one; for example, prefix "P/"
				// gives "P/html5/html/KeMuErBiaoZhun.html". MyApplication.student is read on each
				// click, so it must be set before any web tile is tapped.
				intent.putExtra("url", MyApplication.student.getUploadPrefix()+"html5/html/KeMuErBiaoZhun.html");
				startActivity(intent);
				break;
			case R.id.rl_zhun_bei:
				intent = new Intent(getActivity(),WebViewActivity.class);
				intent.putExtra("url",MyApplication.student.getUploadPrefix()+"html5/html/KaoQianZhunBei.html");
				startActivity(intent);
				break;
			case R.id.rl_mi_ji:
				intent = new Intent(getActivity(),WebViewActivity.class);
				intent.putExtra("url",MyApplication.student.getUploadPrefix()+"html5/html/KaoShiMiJi.html");
				startActivity(intent);
				break;
			// Cases tv_kemu2_01 to tv_kemu2_10 open one page each, in the same order as the tvKemu
			// slots.
			case R.id.tv_kemu2_01:
				intent = new Intent(getActivity(),WebViewActivity.class);
				intent.putExtra("url",MyApplication.student.getUploadPrefix()+"html5/html/AnQuanDai.html");
				startActivity(intent);
				break;
			case R.id.tv_kemu2_02:
				intent = new Intent(getActivity(),WebViewActivity.class);
				intent.putExtra("url",MyApplication.student.getUploadPrefix()+"html5/html/er_dianhuokaiguan.html");
				startActivity(intent);
				break;
			case R.id.tv_kemu2_03:
				intent = new Intent(getActivity(),WebViewActivity.class);
				intent.putExtra("url",MyApplication.student.getUploadPrefix()+"html5/html/er_fangxiangpan.html");
				startActivity(intent);
				break;
			case R.id.tv_kemu2_04:
				intent = new Intent(getActivity(),WebViewActivity.class);
				intent.putExtra("url",MyApplication.student.getUploadPrefix()+"html5/html/er_liheqi.html");
				startActivity(intent);
				break;
			case R.id.tv_kemu2_05:
				intent = new Intent(getActivity(),WebViewActivity.class);
				intent.putExtra("url",MyApplication.student.getUploadPrefix()+"html5/html/er_houshijing.html");
				startActivity(intent);
				break;
			case R.id.tv_kemu2_06:
				intent = new Intent(getActivity(),WebViewActivity.class);
				intent.putExtra("url",MyApplication.student.getUploadPrefix()+"html5/html/er_jiasutaban.html");
				startActivity(intent);
				break;
			case R.id.tv_kemu2_07:
				intent = new Intent(getActivity(),WebViewActivity.class);
				intent.putExtra("url",MyApplication.student.getUploadPrefix()+"html5/html/er_zhuchezhidong.html");
				startActivity(intent);
				break;
			case R.id.tv_kemu2_08:
				intent = new Intent(getActivity(),WebViewActivity.class);
				intent.putExtra("url",MyApplication.student.getUploadPrefix()+"html5/html/er_zhidongtaban.html");
				startActivity(intent);
				break;
			case R.id.tv_kemu2_09:
				intent = new Intent(getActivity(),WebViewActivity.class);
				intent.putExtra("url",MyApplication.student.getUploadPrefix()+"html5/html/er_zuoyitiaozheng.html");
				startActivity(intent);
				break;
			case R.id.tv_kemu2_10:
				intent = new Intent(getActivity(),WebViewActivity.class);
				intent.putExtra("url",MyApplication.student.getUploadPrefix()+"html5/html/er_zhishideng.html");
				startActivity(intent);
				break;
		}

	}
}
