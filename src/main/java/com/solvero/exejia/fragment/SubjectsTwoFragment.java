/*
 * Shows the second-subject screen: two banner carousels, a grid of recommended videos and four
 * entry tiles that open detail screens. Once the host activity exists, the fragment binds its
 * views and then starts two banner requests and one video request. Pull-to-refresh runs the same
 * three requests again. Each response fills the shared fields adData, adData2 and videoModel,
 * which the click listeners later index by position, and then scrolls the page back to the top.
 * The touch listener on the scroll view allows refresh only while the page sits at its top.
 */
package com.solvero.exejia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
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
import com.solvero.exejia.widget.ReboundScrollView;
import com.google.gson.Gson;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Implements View.OnClickListener so that one onClick method, switching on view id, serves the
 * four tiles and the more-videos link.
 */
public class SubjectsTwoFragment extends BaseFragment implements View.OnClickListener{

	private Context mContext;

	private View contextView;

	/**
	 * The four entry tiles; initView registers this fragment as the click listener for each of
	 * them.
	 */
	private LinearLayout rljiqiao,rlZhunBei,rlHege,rlMiJi;

	private SubjectstwoGridviewAdapter subjectstwogridviewAdapter;

	private MyGridView subjectstwo_gridview;

	private MySwipeRefreshLayout swipeRefreshLayout;

	private TextView video_even;

	private ReboundScrollView sub_two_scrollview;

	private JumpHelper jumpHelper;

	private RelativeLayout bannerRelativeLayout;
	private MySubjectsAdsGallery2 gallery;
	private LinearLayout ovalLayout;

	private RelativeLayout bannerRelativeLayout2;
	private MySubjectsAdsGalleryRound gallery2;
	private LinearLayout ovalLayout2;

	/**
	 * Set to true whenever either carousel receives a non-empty list.
	 */
	private boolean is_lun;
	/**
	 * Items now shown in the top carousel; its click listener reads this list by position, so it
	 * must hold the same list that was passed to gallery.start.
	 */
	private List<BannerModel.DataBean> adData = null;
	private List<BannerModel.DataBean> adData2 = null;
	private List<AdvertisingModel.DataBean> adDatas;
	/**
	 * Stays null until the first successful recommend response with status 0; the grid click
	 * listener reads an item by position from its data.
	 */
	private VideoModel videoModel = null;

	private SchoolHelper schoolHelper;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mContext is captured once here and used by every later callback for intents, toasts and
		// network checks.
		mContext = getActivity();
		contextView = inflater.inflate(R.layout.fragment_subject_two, container,false);
		// schoolHelper records clicks on both carousels.
		schoolHelper = new SchoolHelper(getContext());
		Log.i("=subjectstwo","onCreateView");
		return contextView;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run before the requests because their callbacks touch the swipe layout,
		// the galleries and the adapter; initData must run first as well, since banner clicks use
		// jumpHelper.
		initView();
		initData();
		load(false);
		LoadGetVideo();

	}

	void initView() {
		rljiqiao = (LinearLayout) contextView.findViewById(R.id.rl_ji_qiao);
		rlZhunBei = (LinearLayout) contextView.findViewById(R.id.rl_zhun_bei);
		rlHege = (LinearLayout) contextView.findViewById(R.id.rl_he_ge);
		rlMiJi = (LinearLayout) contextView.findViewById(R.id.rl_mi_ji);
		sub_two_scrollview = (ReboundScrollView) contextView.findViewById(R.id.sub_two_scrollview);
		// When the finger lifts, refresh is enabled only if scrollY is 0, so a pull-down gesture
		// refreshes only from the top of the page. Returning false lets the scroll view still
		// handle the event.
		sub_two_scrollview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					int sY = sub_two_scrollview.getScrollY();
					if (sY == 0) {
						swipeRefreshLayout.setEnableRefresh(true);
					} else {
						swipeRefreshLayout.setEnableRefresh(false);
					}
				}
				return false;
			}
		});
		swipeRefreshLayout = (MySwipeRefreshLayout) contextView.findViewById(R.id.swipeRefreshLayout);
		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Passing true makes the banner callbacks stop the spinner; LoadGetVideo
						// stops it on its own in every branch.
						load(true);
						LoadGetVideo();
					}
				});
		video_even = (TextView) contextView.findViewById(R.id.video_even);
		video_even.setOnClickListener(this);
		subjectstwogridviewAdapter = new SubjectstwoGridviewAdapter(getContext());
		subjectstwo_gridview = (MyGridView) contextView.findViewById(R.id.subjectstwo_gridview);
		subjectstwo_gridview.setAdapter(subjectstwogridviewAdapter);
		subjectstwo_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent = new Intent(mContext,StudentvideoActivity.class);
				Bundle bundle = new Bundle();
				// Position i indexes the same list that was given to the adapter in LoadGetVideo,
				// so grid cells and videos line up. kemu 2 is passed along with the chosen video.
				bundle.putSerializable("videoModel",(Serializable) videoModel.getData().get(i));
				bundle.putInt("kemu",2);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		rljiqiao.setOnClickListener(this);
		rlMiJi.setOnClickListener(this);
		rlHege.setOnClickListener(this);
		rlZhunBei.setOnClickListener(this);
		bannerRelativeLayout = (RelativeLayout) contextView.findViewById(R.id.rl_banner);
		gallery = (MySubjectsAdsGallery2) contextView.findViewById(R.id.adgallery);
		ovalLayout = (LinearLayout) contextView.findViewById(R.id.ovalLayout);
		bannerRelativeLayout2 = (RelativeLayout) contextView.findViewById(R.id.rl_banner2);
		gallery2 = (MySubjectsAdsGalleryRound) contextView.findViewById(R.id.adgallery2);
		ovalLayout2 = (LinearLayout) contextView.findViewById(R.id.ovalLayout2);
		// Both scroll helpers post fullScroll(FOCUS_UP) to the scroll view, so the page opens at
		// its top.
		setScrollViewTop();
		setScrollView(sub_two_scrollview);
		Log.i("=subjectstwo","initView");
	}

	private void initData() {
		jumpHelper = new JumpHelper(mContext);
	}



	/**
	 * is_shua is true only for pull-to-refresh. The method fires two banner requests at once that
	 * share studentId, which is null when no student is set, and areaId. The first request uses
	 * banner type 3 with General.areaid_2; when vipLogin returns 1 it uses type 18 with the
	 * student's own area instead.
	 */
	private void load(final boolean is_shua) {
		if (Util.CheckNetwork(mContext)) {
			Integer studentId = null;
			if (MyApplication.student != null){
				studentId = MyApplication.student.getStudent_id();
			}
			int type = 3;
			Integer areaId;
			if (Util.vipLogin(mContext) == 1) {
				type = 18;
				areaId = MyApplication.student.getAreaid_2();
			} else {
				areaId = General.areaid_2;
			}
			com.solvero.exejia.api.Retrofit.getApiService().getBannerList(type,studentId,areaId,0,5)
					.enqueue(new retrofit.Callback<BannerModel>() {
						@Override
						public void onResponse(final Response<BannerModel> response, Retrofit retrofit) {
							BannerModel body = response.body();
							// The spinner is stopped before the body is checked, so a null body
							// still ends the refresh.
							if(is_shua){
								swipeRefreshLayout.setRefreshing(false);
							}
							if (null == body) {
								return;
							}
							// Only status 0 changes the banner; any other status leaves it as it
							// was, but the page still scrolls to the top.
							if (body != null && body.getStatus() == 0) {
								if (body.getData() != null && body.getData().size() > 0) {
									bannerRelativeLayout.setVisibility(View.VISIBLE);
									// Removes the placeholder click handler that the empty branch
									// may have set on an earlier load.
									bannerRelativeLayout.setOnClickListener(null);
									gallery.setVisibility(View.VISIBLE);
									if (adData != null) {
										adData.clear();
										adData = body.getData();
									} else {
										adData = body.getData();
									}
									ovalLayout.setVisibility(View.VISIBLE);
									gallery.start(mContext,adData,5000, ovalLayout, R.drawable.dot_focused,
											R.drawable.dot_normal);
									gallery.setMyOnItemClickListener(new MySubjectsAdsGallery2.MyOnItemClickListener() {
										@Override
										public void onItemClick(int pos) {
											// isFastClick gates the tap. The click is recorded
											// before the link is checked, so taps on items without
											// a link are recorded too. A null or empty address
											// shows a toast. Otherwise the visit is logged and
											// jumpUrl opens the address, with login required when
											// getIs_login is 1.
											if (Util.isFastClick()) {
												BannerModel.DataBean data = adData.get(pos);
												schoolHelper.addAdModuleClick(0, data.getId(), data.getAdName(),
														data.getPositionId());
												if (adData.get(pos).getHtmlAddress() == null
														|| "".equals(adData.get(pos).getHtmlAddress())) {
													MyToast.showToast(mContext,"暂无链接");
												} else {
													Util.getVisitAds(adData.get(pos).getId());
													jumpHelper.jumpUrl(adData.get(pos).getHtmlAddress(), "", adData.get(pos).getIs_login() == 1, null);
												}
											}
										}
									});
									is_lun = true;

								} else {
									// With no items, the banner stays visible with a default
									// image. A tap calls yuekeMain only when the host is a
									// MainActivity.
									bannerRelativeLayout.setVisibility(View.VISIBLE);
									bannerRelativeLayout.setBackgroundResource(R.mipmap.lilun_banner_default);

									bannerRelativeLayout.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {
											if (mContext != null && mContext instanceof MainActivity) {
												((MainActivity) mContext).yuekeMain();//约车页面
											}
										}
									});
									if (adData != null) {
										adData.clear();
									}

									gallery.setVisibility(View.GONE);
									ovalLayout.setVisibility(View.GONE);

								}
							}
							setScrollViewTop();
							setScrollView(sub_two_scrollview);
						}

						@Override
						public void onFailure(Throwable t) {
							if(is_shua){
								swipeRefreshLayout.setRefreshing(false);
							}
						}
					});
			// The second carousel uses banner type 41 with the same student and area. Unlike the
			// first, it hides its whole container when the list is empty.
			com.solvero.exejia.api.Retrofit.getApiService().getBannerList(41,studentId,areaId,0,5)
					.enqueue(new retrofit.Callback<BannerModel>() {
						@Override
						public void onResponse(final Response<BannerModel> response, Retrofit retrofit) {
							BannerModel body = response.body();
							if(is_shua){
								swipeRefreshLayout.setRefreshing(false);
							}
							if (null == body) {
								return;
							}
							if (body != null && body.getStatus() == 0) {
								if (body.getData() != null && body.getData().size() > 0) {
									bannerRelativeLayout2.setVisibility(View.VISIBLE);
									gallery2.setVisibility(View.VISIBLE);
									if (adData2 != null) {
										adData2.clear();
										adData2 = body.getData();
									} else {
										adData2 = body.getData();
									}
									ovalLayout2.setVisibility(View.VISIBLE);
									gallery2.start(mContext,adData2,5000, ovalLayout2, R.drawable.dot_focused,
											R.drawable.dot_normal);
									gallery2.setMyOnItemClickListener(new MySubjectsAdsGalleryRound.MyOnItemClickListener() {
										@Override
										public void onItemClick(int pos) {
											if (Util.isFastClick()) {
												BannerModel.DataBean data = adData2.get(pos);
												schoolHelper.addAdModuleClick(0, data.getId(), data.getAdName(),
														data.getPositionId());
												if (adData2.get(pos).getHtmlAddress() == null
														|| "".equals(adData2.get(pos).getHtmlAddress())) {
													MyToast.showToast(mContext,"暂无链接");
												} else {
													Util.getVisitAds(adData2.get(pos).getId());
													jumpHelper.jumpUrl(adData2.get(pos).getHtmlAddress(), "", adData2.get(pos).getIs_login() == 1, null);
												}
											}
										}
									});
									// Either carousel can set is_lun; neither ever resets it.
									is_lun = true;

								} else {
									bannerRelativeLayout2.setVisibility(View.GONE);
									if (adData2 != null) {
										adData2.clear();
									}

									gallery2.setVisibility(View.GONE);
									ovalLayout2.setVisibility(View.GONE);

								}
							}
							// Only setScrollViewTop runs here, while the first banner callback
							// also calls setScrollView.
							setScrollViewTop();
						}

						@Override
						public void onFailure(Throwable t) {
							if(is_shua){
								swipeRefreshLayout.setRefreshing(false);
							}
						}
					});
		}
		else {
			if(is_shua){
				swipeRefreshLayout.setRefreshing(false);
			}
			// When offline, no request is sent: the spinner stops if this was a pull, and a long
			// toast is shown.
			Toast.makeText(mContext, "网络连接失败，请检车网络", Toast.LENGTH_LONG).show();
		}
		Log.i("=subjectstwo","load");
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id. Three tiles open WebViewActivity with a fixed page address. The
		// technique tile opens ExamtechniqueActivity with kemu 2. The more-videos link opens
		// MorevideoActivity with kemu 2 and yemian 1.
		switch (v.getId()) {
			case R.id.video_even://查看更多视频
				Intent intent = new Intent(mContext, MorevideoActivity.class);
				intent.putExtra("kemu", 2);
				intent.putExtra("yemian", 1);
				startActivity(intent);
				break;
			case R.id.rl_ji_qiao://考试技巧
				intent = new Intent(mContext, ExamtechniqueActivity.class);
				intent.putExtra("kemu", 2);
				startActivity(intent);
				break;
			case R.id.rl_he_ge://合格标准
				intent = new Intent(mContext, WebViewActivity.class);
				intent.putExtra("url", "https://static.example/upload/html5/html/KeMuErBiaoZhun.html");
				startActivity(intent);
				break;
			case R.id.rl_mi_ji://考试秘籍
				intent = new Intent(mContext, WebViewActivity.class);
				intent.putExtra("url", "https://static.example/upload/html5/html/KaoShiMiJi.html");
				startActivity(intent);
				break;
			case R.id.rl_zhun_bei://考前准备
				intent = new Intent(mContext, WebViewActivity.class);
				intent.putExtra("url", "https://static.example/upload/html5/html/KaoQianZhunBei.html");
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	/**
	 * Fetches recommended videos for kemu 2 as a raw body and parses it with Gson. It stops the
	 * spinner in every outcome, whether or not the load came from a pull.
	 */
	private void LoadGetVideo(){
		if (Util.CheckNetwork(mContext)) {
			com.solvero.exejia.api.Retrofit.getApiService().getRecommend(2)
					.enqueue(new retrofit.Callback<ResponseBody>() {
						@Override
						public void onResponse(final Response<ResponseBody> response, Retrofit retrofit) {
							ResponseBody body = response.body();
							// Only HTTP 200 is parsed; any other code shows the failure toast.
							if (response.code() == 200) {
								swipeRefreshLayout.setRefreshing(false);
								if (null == body) {
									return;
								}
								try {
									// body.string() reads the whole response; an IOException here
									// falls through to the catch block, which shows the failure
									// toast.
									String str = body.string();
									VideoModel model = new Gson().fromJson(str, VideoModel.class);
									// With status 0, the model replaces videoModel and its data
									// goes to the adapter with the flag true. Any other status
									// shows the server's message.
									if (model.getStatus() == 0) {
										videoModel = model;
										subjectstwogridviewAdapter.addGroup(
												videoModel.getData(), true);
										setScrollView(sub_two_scrollview);
										setScrollViewTop();
									} else {
										Toast.makeText(mContext, model.getMsg(), Toast.LENGTH_LONG).show();
									}
								} catch (IOException e) {
									e.printStackTrace();
									Toast.makeText(mContext, "加载失败，请稍后重试 ...", Toast.LENGTH_LONG).show();
								}
							} else {
								swipeRefreshLayout.setRefreshing(false);
								Toast.makeText(mContext, "加载失败，请稍后重试 ...", Toast.LENGTH_LONG).show();
							}

						}

						@Override
						public void onFailure(Throwable t) {
							swipeRefreshLayout.setRefreshing(false);
							Toast.makeText(mContext, "加载失败，请稍后重试 ...", Toast.LENGTH_LONG).show();
						}
					});
		} else {
			swipeRefreshLayout.setRefreshing(false);
			Toast.makeText(mContext, "网络链接失败 ...", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * 跳转到scrollview的顶部
	 *
	 * @param svResult
	 */
	private void setScrollView(final ScrollView svResult) {
		// post defers fullScroll until the view's pending layout has run, so the scroll accounts
		// for newly added content.
		svResult.post(new Runnable() {
			@Override
			public void run() {
				svResult.fullScroll(ScrollView.FOCUS_UP);
			}
		});

	}

	/**
	 * Does the same as setScrollView but on the page's own scroll view. The null check lets it run
	 * safely before initView has bound that view.
	 */
	public void setScrollViewTop() {
		if (sub_two_scrollview != null) {

			sub_two_scrollview.post(new Runnable() {
				@Override
				public void run() {
					sub_two_scrollview.fullScroll(ScrollView.FOCUS_UP);
				}
			});
		}
	}
}
