/*
 * Shows one new-car listing, passed in the launching Intent as a serialized GetNewsModel.DataBean:
 * an image gallery, the list of models, prices, a promotion, the salesperson and the dealer.
 * onCreate binds the views, attaches the model list adapter, reads the "mCarList" extra, records
 * the start time and builds the image options before calling init, which fills every view from
 * mCarList. onNewIntent swaps in the "mCarList1" extra and runs init again. Clicks go through
 * onViewClicked to other screens, to a parameters request that opens NewCarWebActivity, or, for
 * back, to yuyueTestDriver. For a logged-in user, yuyueTestDriver reports the seconds spent here
 * before the page closes.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.MoreModelsAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.GetNewsModel;
import com.solvero.exejia.util.DateUtils;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.MyListView;
import com.solvero.exejia.view.MyNewCarGallery;
import com.solvero.exejia.view.TestDriveDialog;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * 汽车详情Activity
 */
public class NewCarDetailsActivity extends BaseActivity {

    TextView messageCenterBack;
    TextView tvParameter;
    TextView tvExplain;
    TextView tvName;
    TextView tvDate;
    TextView tvModel;
    TextView tvMore;
    TextView tvDiscount;
    TextView tvGuidePrice;
    TextView tvStorePrice;
    TextView tvUnfold;
    MyListView listView;
    TextView tvIntroduce;
    TextView tvShopName;
    TextView tvArea;
    TextView tvBusinessHours;
    TextView tvAddress;
    ImageView imStoreView;
    TextView tvOk;
    LinearLayout tv4S;
    TextView tvNumber;
    MyNewCarGallery adgallery;
    /**
     * Tracks whether tvUnfold last showed the model list; false until the first tap shows it.
     */
    private boolean isShow=false;

    TextView galleryTitleTxt;
	LinearLayout ovalLayout;
	RelativeLayout adgalleryLin;
    private Context context;
    private MoreModelsAdapter adapter;
	/**
	 * The listing on screen; init and every click handler read it, and init dereferences it with
	 * no null check.
	 */
	private GetNewsModel.DataBean mCarList;
    //弹出的对话框
    private TestDriveDialog mDialog;
	private DisplayImageOptions options;
    /**
     * Set once in onCreate and not reset by onNewIntent, so the reported stay is counted from the
     * first creation.
     */
    private Date start;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_car_details);
		// Must run before listView.setAdapter, because binding is what fills listView.
		ButterKnife.bind(this);
		context = this;
		adapter = new MoreModelsAdapter(context);
		listView.setAdapter(adapter);
		// The first launch reads the "mCarList" key, while onNewIntent reads "mCarList1", so a
		// sender has to pick the key that matches how the activity is reached.
		mCarList = (GetNewsModel.DataBean) getIntent().getSerializableExtra("mCarList");
		start = new Date(System.currentTimeMillis());
		//使用DisplayImageOption.Builder()创建DisplayImageOptions
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_item)            //设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_item)        //设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_item)            //设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory()                            //设置下载的图片是否缓存在内存中
				.cacheOnDisc()                                //设置下载的图片是否缓存在SD卡中
				.displayer(new RoundedBitmapDisplayer(15))
				.build();                                    //创建得到DisplayImageOptions对象
		// Comes last because init uses options, adapter and the bound views.
		init();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// start is not touched here, so a new listing continues the same timing.
		mCarList = (GetNewsModel.DataBean) intent.getSerializableExtra("mCarList1");
		init();
	}

	/**
	 * Fills every view from mCarList. It runs on both onCreate and onNewIntent, so each branch
	 * must set or hide its view for the new listing.
	 */
	private void init() {
		// The gallery is only started when the listing has at least one image.
		if (mCarList.getImageList().size()>0){
			adgallery.start(context, mCarList, 5000, ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal, galleryTitleTxt);
			adgallery.setMyOnItemClickListener(new MyNewCarGallery.MyOnItemClickListener() {
				@Override
				public void onItemClick(int position) {

				}
			});
		}
		// The same car list feeds both the adapter and the count in tvNumber.
		adapter.setData(mCarList.getCarList());
		//车型介绍标题
		tvExplain.setText(mCarList.getTitle());
		tvName.setText(mCarList.getStaff_name());
		try {
			// Parses and reformats with the same pattern, so only the leading date part is shown.
			// If parsing fails, the error is printed and tvDate is cleared.
			tvDate.setText("发布时间:" + DateUtils.dateToString((DateUtils.stringToDate(mCarList.getCreateTimeStr(),"yyyy-MM-dd")),"yyyy-MM-dd"));
		} catch (Exception e) {
			e.printStackTrace();
			tvDate.setText("");
		}
		tvModel.setText(mCarList.getCarSeries());
		tvDiscount.setText(mCarList.getPromotion());
		// Joins the two bounds with a dash, e.g. min 12.5 and max 15.8 show as "12.5-15.8".
		tvGuidePrice.setText(mCarList.getGuideMinPrice() + "-" +mCarList.getGuideMaxPrice() );
		tvStorePrice.setText(mCarList.getStoreMinPrice() + "-" +mCarList.getStoreMaxPrice() );
		tvNumber.setText("共" + mCarList.getCarList().size() + "款车型");
		tvIntroduce.setText(mCarList.getIntroduction());
		tvShopName.setText(mCarList.getShort_name());
		//所在区
		if (!TextUtils.isEmpty(mCarList.getAreaname_3()) && mCarList.getAreaname_3()!=null){
			tvArea.setText(mCarList.getAreaname_3());
			tvArea.setVisibility(View.VISIBLE);
		}else{
			tvArea.setVisibility(View.GONE);
		}
		//营业时间
		if (mCarList.getWork_time()!=null){
			tvBusinessHours.setText("营业时间: "+mCarList.getWork_time());
		}
		tvAddress.setText("具体地址: "+mCarList.getAddress());
		// Loads the dealer image with the rounded, cached options that onCreate built.
		ImageLoader.getInstance().displayImage(mCarList.getCompany_image(), imStoreView, options);
	}

    /**
     * Shared click handler for the six views wired by the binder; any other id falls through the
     * switch and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
			case R.id.message_center_back:
				// A logged-in user has the stay reported before the page closes; otherwise the
				// page just closes.
				if (MyApplication.student != null){//登录了
					yuyueTestDriver();
					LogUtils.e("一共消耗的秒数111***" + Util.vipLogin(context));
				}else{
					finish();
				}
	            break;
			//预约试驾
            case R.id.tvOk:
                Intent tvOkIntent = new Intent(context, TestDriveActivity.class);
				tvOkIntent.putExtra("mCarList", mCarList);
                // Request code 1001 is the one onActivityResult checks before it shows the
                // confirmation dialog.
                startActivityForResult(tvOkIntent, 1001);
                break;
            //该店顶级销售
            case R.id.tv_more:
	            if (mCarList!=null) {
		            Intent moreIntent = new Intent(context, PersonalHomeActivity.class);
		            moreIntent.putExtra("staff_id", mCarList.getStaffId());
		            moreIntent.putExtra("name", mCarList.getStaff_name());
		            moreIntent.putExtra("shop", mCarList.getShort_name());
		            moreIntent.putExtra("image", mCarList.getStaff_image());
		            startActivity(moreIntent);
	            }
                break;
            //进入经销商页面
            case R.id.tv4S:
                Intent tv4SIntent = new Intent(context, DealersActivity.class);
				tv4SIntent.putExtra("company_id", mCarList.getCompanyId());
                startActivity(tv4SIntent);
                break;

			case R.id.tv_parameter://参数配置按钮
				getparams();
				break;
            // Each tap flips isShow, e.g. hidden → VISIBLE → GONE, so the list alternates on every
            // tap.
            case R.id.tv_unfold://展开的按钮
				if (isShow){
					isShow=false;
					listView.setVisibility(View.GONE);
				}else{
					isShow=true;
					listView.setVisibility(View.VISIBLE);
				}

				break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog shows only when TestDriveActivity reports back with result code 1001 to
        // request 1001; any other result, including a cancel, shows nothing.
        if (requestCode == 1001 && resultCode == 1001) {
	        getDialog();
        }
    }

	/**
	 * Builds a new dialog on each call and keeps it in mDialog so that the ok callback can dismiss
	 * that same dialog.
	 */
	private void getDialog() {
		mDialog = new TestDriveDialog(context, R.style.MyDialog, new TestDriveDialog.MyDialogListener() {
			@Override
			public void ok() {
				mDialog.dismiss();
			}
		});
		mDialog.show();
	}
	/**
	 * 参数配置的接口
	 *
	 */
	private void getparams() {
		// Without a network it only shows a toast; with one, the request runs asynchronously and
		// the callback acts on the JSON reply.
		if (Util.CheckNetwork(context)) {
			com.solvero.exejia.api.Retrofit.getApiService().getparams(Integer.valueOf(mCarList.getId())).enqueue(new retrofit.Callback<ResponseBody>() {
				@Override
				public void onResponse(Response<ResponseBody> response, retrofit.Retrofit retrofit) {
					if (response.body() == null) {
						LogUtils.e("getparams response body is null");
					} else {
						try {
							String httpResult = response.body().string();
							LogUtils.d("getparams" + httpResult);
							try {
								JSONObject json = new JSONObject(httpResult);
								String status = json.optString("status");
								String data = json.optString("data");
								String msg = json.optString("msg");
								// A status of "0" means data holds the page to open; type "2"
								// makes NewCarWebActivity load that url rather than its fixed
								// page.
								if ("0".equals(status)) {
									Intent webIntent = new Intent(context, NewCarWebActivity.class);
									webIntent.putExtra("url", data);
                                    webIntent.putExtra("type","2");
									startActivity(webIntent);
								} else {
									// Any other status shows the server's msg; a body that is not
									// valid JSON is only printed.
									MyToast.showToast(context, msg);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} catch (IOException e) {
							e.printStackTrace();
							LogUtils.d("解析失败");
						}
					}
				}


				@Override
				public void onFailure(Throwable t) {
					MyToast.showToast(context, "服务器访问失败...");
				}
			});
		} else {
			MyToast.showToast(context, "网络未连接，请重试...");
		}
	}
	/**
	 * 上报本页停留的秒数后关闭页面
	 *
	 */
	private void yuyueTestDriver() {
		if (Util.CheckNetwork(context)) {
			int vipLoginStatus=Util.vipLogin(context);
			// When Util.vipLogin returns -1 no report is sent, but the page still closes below.
			if (vipLoginStatus!=-1){
				// Stays -1 only if no student is logged in, though both callers check for a
				// logged-in student first.
				int student_id=-1;
				if (MyApplication.student!=null){
					 student_id=MyApplication.student.getStudent_id();

				}

				// One second is added to the truncated count, e.g. 4.9 s gives 4 from
				// calLastedTime and 5 is sent, so the server never gets 0.
				Integer time=calLastedTime(start);
				LogUtils.e("一共消耗的秒数"+(time+1)+"***"+Util.vipLogin(context));
				com.solvero.exejia.api.Retrofit.getApiService().recordVisit(Integer.valueOf(mCarList.getId()),student_id, time+1).enqueue(new retrofit.Callback<ResponseBody>() {
					@Override
					public void onResponse(Response<ResponseBody> response, retrofit.Retrofit retrofit) {
						if (response.body() == null) {
							LogUtils.e("recordVisit response body is null");
						} else {
							try {
								String httpResult = response.body().string();
								LogUtils.d("recordVisit" + httpResult);
								try {
									JSONObject json = new JSONObject(httpResult);
									String status = json.optString("status");
									String msg = json.optString("msg");
									// A success needs no feedback; only a status other than "0"
									// shows msg.
									if (!"0".equals(status)) {
										MyToast.showToast(context, msg);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} catch (IOException e) {
								e.printStackTrace();
								LogUtils.d("解析失败");
							}
						}
					}


					@Override
					public void onFailure(Throwable t) {
						MyToast.showToast(context, "服务器访问失败...");
					}
				});
			}
		} else {
			MyToast.showToast(context, "网络未连接，请重试...");
		}
		// The callback is enqueued before this runs, so its toasts can show after the page has
		// closed.
		finish();
	}

	/**
	 * Integer division truncates, e.g. 2,999 ms elapsed gives 2 seconds.
	 */
	public int calLastedTime(Date start) {
		Date end = new Date();
		long elapsedMillis = end.getTime() - start.getTime();
		return (int)(elapsedMillis/1000);
	}
	/**
	 * Handles the hardware back key the same way as the on-screen back view, reporting the stay
	 * for a logged-in user.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode== KeyEvent.KEYCODE_BACK){

			if (MyApplication.student != null){//登录了
				yuyueTestDriver();
				LogUtils.e("一共消耗的秒数222***" + Util.vipLogin(context));
			}else{
				finish();
			}
		}
		// super still runs for every key, including back, after the page has been asked to finish.
		return super.onKeyDown(keyCode, event);

	}


}
