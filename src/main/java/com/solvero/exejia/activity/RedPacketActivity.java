/*
 * Shows a student's red packets in a list with two sources and four filter tabs. Retrofit fetches
 * either the course-packet list or the share-packet list. On a status "0" reply the response is
 * stored and SetLanmu is called, which reshapes share data into the course model when needed,
 * filters by the current tab and passes the result to the adapter. redpackageType selects the
 * source and sort_type the tab, and both persist across reloads. Tapping an unclaimed entry sends
 * a claim for its source; an HTTP 200 reply reloads that list and, when status is "0", pops a
 * dialog with the amount.
 */
package com.solvero.exejia.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.RedPacketAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.BaseModels;
import com.solvero.exejia.model.GetRedPacketModel;
import com.solvero.exejia.model.RedPacketModel;
import com.solvero.exejia.model.RedPacketModel.DataBean;
import com.solvero.exejia.model.RedPacketModel.DataBean.AllRedPacketBean;
import com.solvero.exejia.model.ShareRedPacketModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class RedPacketActivity extends BaseActivity {
	/**
	 * These view fields are filled by the generated ViewBinder during ButterKnife.bind and set to
	 * null on unbind, so they are usable only between onCreate and onDestroy.
	 */
	TextView myhours_txt_0;
	View myhours_view_0;
	TextView myhours_txt_1;
	View myhours_view_1;
	TextView myhours_txt_2;
	View myhours_view_2;
	TextView myhours_txt_3;
	View myhours_view_3;
	TextView myhours_failureretry_txt;
	RelativeLayout refresh_relat;
	ListView recycler_view;
	LinearLayout leftLay;
	ImageView leftImage;
	TextView leftTxt;
	LinearLayout rightLay;
	ImageView rightImage;
	TextView rightTxt;
	
	private Context context;
	private RedPacketAdapter redPacketAdapter;
	/**
	 * Holds the packets currently shown after filtering. The item-click handler indexes it by row
	 * position, so it must be rebuilt together with every addGroup call.
	 */
	private ArrayList<AllRedPacketBean> allRedPacList;
	private int sort_type = 0;// 0全部 1未领取 2已领取 3已过期
	private GetRedPacketModel baseModel;

	private Dialog mDialog;
	/**
	 * Set in onDestroy. Pending onResponse callbacks check it and return before touching views.
	 */
	private boolean activityDestroyed = false;
	/**约课红包分页请求数据
	 */
	private int page  =1; 
	private int rows = 10; 
	private int redpackageType = 0; //默认约课红包列表，1为分享红包列表
	
	/**
	 * The source that SetLanmu filters: the course-packet reply for type 0, or a model rebuilt
	 * from shareRedPacketModel for type 1. It is null until one of these is stored.
	 */
	private RedPacketModel redPacketModel;
	/**
	 * Raw share-packet reply, kept so tab changes can rebuild redPacketModel without a new
	 * request.
	 */
	private ShareRedPacketModel  shareRedPacketModel;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_packet);
		Util.setMiuiStatusBarDarkMode(this, true);
		// 侧滑退出
		ParallaxBackLayout parallaxBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
		parallaxBackLayout.setEdgeMode(0);
		parallaxBackLayout.setScrollThresHold(0.2f);
		// Binding must come after setContentView and before recycler_view.setAdapter, since the
		// fields are null until the binder fills them.
		ButterKnife.bind(this);
		context = this;
		allRedPacList = new ArrayList<RedPacketModel.DataBean.AllRedPacketBean>();
		redPacketAdapter = new RedPacketAdapter(this);
		recycler_view.setAdapter(redPacketAdapter);

		getRedpacketList();

		recycler_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only state 0 (unclaimed) packets are claimed, and only when Util.isFastClick()
				// returns true. The current source picks the call: course packets are claimed by
				// order number, share packets by id, with their money passed along.
				if (Util.isFastClick() && allRedPacList.get(position).getRedpacket_state() == 0) {
					if(redpackageType == 0)
						ReceiveRedpacket(allRedPacList.get(position).getOrder_sn());
					else if(redpackageType == 1)
						shareReceiveRedpacket(allRedPacList.get(position).getRedpacket_id(),allRedPacList.get(position).getRedpacket_money());
				}

			}
		});
	}

	
	/**
	 * Receives every click routed by the ViewBinder and branches on the view id. The tab ids only
	 * refilter data already loaded, through SetLanmu. leftLay and rightLay change the source, swap
	 * the colors and images of the two source buttons, and fetch that source again.
	 */
	public void OnClick(View view) {
		switch (view.getId()) {
		case R.id.more_back:
			finish();
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		case R.id.myhours_lin_0:
			SetLanmu(0);
			break;
		case R.id.myhours_lin_1:
			SetLanmu(1);
			break;
		case R.id.myhours_lin_2:
			SetLanmu(2);
			break;
		case R.id.myhours_lin_3:
			SetLanmu(3);
			break;
		case R.id.leftLay:
			redpackageType = 0;
			leftLay.setBackgroundColor(getResources().getColor(R.color.notice_details_bg));
			leftImage.setBackgroundResource(R.drawable.yuekepacketed2);
			leftTxt.setTextColor(getResources().getColor(R.color.white));
			rightLay.setBackgroundColor(getResources().getColor(R.color.course));
			rightImage.setBackgroundResource(R.drawable.sharepacket2);
			rightTxt.setTextColor(getResources().getColor(R.color.class_location_txt));
			getRedpacketList();
			break;
		case R.id.rightLay:
			redpackageType = 1;
			leftLay.setBackgroundColor(getResources().getColor(R.color.course));
			leftImage.setBackgroundResource(R.drawable.yuekepacket2);
			leftTxt.setTextColor(getResources().getColor(R.color.class_location_txt));
			rightLay.setBackgroundColor(getResources().getColor(R.color.notice_details_bg));
			rightImage.setBackgroundResource(R.drawable.sharepacketed2);
			rightTxt.setTextColor(getResources().getColor(R.color.white));
			getShareRedpackageList();
			break;

		default:
			break;
		}
	}

	/**
	 * Rebuilds the visible list for tab type from redPacketModel without a network call. For the
	 * share source it first rebuilds redPacketModel from shareRedPacketModel; for the course
	 * source it uses the model as last loaded.
	 */
	private void SetLanmu(int type) {
		this.sort_type = type;
		initSort();
		allRedPacList.clear();
		redPacketAdapter.clearGroup();
		redPacketAdapter.notifyDataSetChanged();
		if(this.redpackageType == 0){
		}else if(this.redpackageType == 1){
			
			// A fresh model is made on every call for the share source. When the share reply is
			// missing, failed or empty, its data stays null and the switch below shows the
			// no-packet toast.
			redPacketModel = null ;
			redPacketModel = new RedPacketModel();
			if(shareRedPacketModel != null && "0".equals(shareRedPacketModel.getStatus()) 
					&& shareRedPacketModel.getData() != null && shareRedPacketModel.getData().size() > 0){
				DataBean dataBean = new DataBean();
				List<AllRedPacketBean> allRedPackets = new ArrayList<RedPacketModel.DataBean.AllRedPacketBean>();
				for (ShareRedPacketModel.DataBean item : shareRedPacketModel.getData()) {
					AllRedPacketBean redPac = new AllRedPacketBean();
					redPac.setRedpacket_id(item.getId());
					redPac.setRedpacket_time_str(item.getExpiredTime());
					// Share flags are mapped onto course-style states so one filter serves both
					// sources. For example, isReceive 0 with isExpired 1 gives state 2, which is
					// listed under tab 3. isReceive 1 gives state 1 whatever isExpired is. A null
					// isReceive keeps -1, which no filter tab matches, so the packet appears only
					// under tab 0.
					redPac.setRedpacket_state(-1);
					if(item.getIsReceive() != null){
						if(item.getIsReceive() == 0){
							if(item.getIsExpired() != null){
								if(item.getIsExpired() == 0){
									redPac.setRedpacket_state(0);
								}else if(item.getIsExpired() == 1){
									redPac.setRedpacket_state(2);
								}
							}
						}else if(item.getIsReceive() == 1){
							redPac.setRedpacket_state(1);
						}
					} 
					// Money and the statistics id are stored as strings. Share packets are later
					// claimed by redpacket_id, not by order_sn.
					redPac.setRedpacket_money(item.getMoney()+"");
					redPac.setOrder_sn(item.getStatisId()+"");
					allRedPackets.add(redPac);
				}
				dataBean.setAllRedPacket(allRedPackets);
				redPacketModel.setData(dataBean);
			}
		}
		// 约课红包数据尚未加载成功时没有可显示的红包
		if (redPacketModel == null) {
			MyToast.showToast(context, "您没有该红包");
			return;
		}
		// Tab 0 copies every packet, and tabs 1, 2 and 3 keep only states 0, 1 and 2 respectively.
		// A filter that matches nothing still passes an empty list to the adapter and shows no
		// toast.
		switch (sort_type) {
		case 0:
			if (redPacketModel.getData() != null && redPacketModel.getData().getAllRedPacket() != null) {
				allRedPacList.addAll(redPacketModel.getData().getAllRedPacket());
				redPacketAdapter.addGroup(allRedPacList, true);
			} else
				MyToast.showToast(context, "您没有该红包");
			break;

		case 1:
			if (redPacketModel.getData() != null && redPacketModel.getData().getAllRedPacket() != null) {
				for (int i = 0; i < redPacketModel.getData().getAllRedPacket().size(); i++) {
					if (redPacketModel.getData().getAllRedPacket().get(i).getRedpacket_state() == 0)
						allRedPacList.add(redPacketModel.getData().getAllRedPacket().get(i));
				}

				redPacketAdapter.addGroup(allRedPacList, true);
			} else
				MyToast.showToast(context, "您没有该红包");
			break;
		case 2:
			if (redPacketModel.getData() != null && redPacketModel.getData().getAllRedPacket() != null) {
				for (int i = 0; i < redPacketModel.getData().getAllRedPacket().size(); i++) {
					if (redPacketModel.getData().getAllRedPacket().get(i).getRedpacket_state() == 1)
						allRedPacList.add(redPacketModel.getData().getAllRedPacket().get(i));
				}

				redPacketAdapter.addGroup(allRedPacList, true);
			} else
				MyToast.showToast(context, "您没有该红包");
			break;
		case 3:

			if (redPacketModel.getData() != null && redPacketModel.getData().getAllRedPacket() != null) {
				for (int i = 0; i < redPacketModel.getData().getAllRedPacket().size(); i++) {
					if (redPacketModel.getData().getAllRedPacket().get(i).getRedpacket_state() == 2)
						allRedPacList.add(redPacketModel.getData().getAllRedPacket().get(i));
				}

				redPacketAdapter.addGroup(allRedPacList, true);
			} else
				MyToast.showToast(context, "您没有该红包");
			break;
		default:
			break;
		}

	}

	/**
	 * Resets all four tab indicators and label colors, then highlights only the tab matching
	 * sort_type. Any value outside 0 to 3 leaves every tab unhighlighted.
	 */
	private void initSort() {
		myhours_view_0.setVisibility(View.GONE);
		myhours_view_1.setVisibility(View.GONE);
		myhours_view_2.setVisibility(View.GONE);
		myhours_view_3.setVisibility(View.GONE);

		myhours_txt_0.setTextColor(getResources().getColor(R.color.order_detailed_content));
		myhours_txt_1.setTextColor(getResources().getColor(R.color.order_detailed_content));
		myhours_txt_2.setTextColor(getResources().getColor(R.color.order_detailed_content));
		myhours_txt_3.setTextColor(getResources().getColor(R.color.order_detailed_content));
		switch (sort_type) {
		case 0:
			myhours_view_0.setVisibility(View.VISIBLE);
			myhours_txt_0.setTextColor(getResources().getColor(R.color.notice_details_bg));
			break;

		case 1:
			myhours_view_1.setVisibility(View.VISIBLE);
			myhours_txt_1.setTextColor(getResources().getColor(R.color.notice_details_bg));
			break;
		case 2:
			myhours_view_2.setVisibility(View.VISIBLE);
			myhours_txt_2.setTextColor(getResources().getColor(R.color.notice_details_bg));
			break;
		case 3:
			myhours_view_3.setVisibility(View.VISIBLE);
			myhours_txt_3.setTextColor(getResources().getColor(R.color.notice_details_bg));
			break;
		default:
			break;
		}
	}

	/**
	 * student_id stays -1 when the network is down or MyApplication.student is null. In both cases
	 * the method returns before showing the loading dialog or clearing the list, and only the
	 * offline case shows a toast.
	 */
	private void getRedpacketList() {
		int student_id = -1;
		if (Util.CheckNetwork(context) ) {
			if(MyApplication.student != null) {
				student_id = MyApplication.student.getStudent_id();
			}
		} else {
			closeDialog();
			MyToast.showToast(context, "网络未连接，请检查网络");
		}
		if (student_id == -1)
			return;
		showDialog("正在加载");
		initSort();
		allRedPacList.clear();
		redPacketAdapter.clearGroup();

		redPacketAdapter.notifyDataSetChanged();
		Call<RedPacketModel> baseModelCall = com.solvero.exejia.api.Retrofit.getApiService().getRedpacketList(student_id);

		baseModelCall.enqueue(new Callback<RedPacketModel>() {
			@Override
			public void onResponse(Response<RedPacketModel> response, Retrofit retrofit) {
				// A reply that arrives after onDestroy is dropped before any dialog or view work.
				if (activityDestroyed) return;
				closeDialog();
				if (response.code() == 200) {
					redPacketModel = response.body();
					if ("0".equals(redPacketModel.getStatus()))// 无错
					{
						// The stored model is filtered by the tab the user is on, so a reload
						// keeps the current tab. A non-"0" status leaves the list empty with no
						// message.
						SetLanmu(sort_type);
					}
				} else {
					MyToast.showToast(context, "服务器访问失败");
				}
			}

			@Override
			public void onFailure(Throwable t) {
				closeDialog();
				MyToast.showToast(context, "网络访问失败");
			}
		});
	}

	/**
	 * On an HTTP 200 reply this shows the amount from the response data when status is "0", or the
	 * server's message otherwise. In both cases it reloads the course list so the packet's new
	 * state appears. The loading dialog opens before the network check, so the offline branch must
	 * close it.
	 */
	private void ReceiveRedpacket(String order_sn) {
		showDialog("正在提取红包");
		if (Util.CheckNetwork(context)) {
			Call<GetRedPacketModel> baseModelCall = com.solvero.exejia.api.Retrofit.getApiService().receiveRedpacket(order_sn);

			baseModelCall.enqueue(new Callback<GetRedPacketModel>() {
				@Override
				public void onResponse(Response<GetRedPacketModel> response, Retrofit retrofit) {
					if (activityDestroyed) return;
					closeDialog();

					if (response.code() == 200) {
						baseModel = response.body();
						if ("0".equals(baseModel.getStatus()))// 无错
						{
							popupDialog(baseModel.getData().getMoney() + "");
						}else
						{	
							MyToast.showToast(context, baseModel.getMsg());
						}
						getRedpacketList();
					} else {
						MyToast.showToast(context, "服务器访问失败");
					}
				}

				@Override
				public void onFailure(Throwable t) {
					closeDialog();
					MyToast.showToast(context, "网络访问失败");
				}
			});
		} else {
			closeDialog();
			MyToast.showToast(context, "网络未连接");
		}

	}
	
	
	
	/**
	 * Unlike getRedpacketList, this shows the dialog and clears the list before checking the
	 * network. A status "0" reply is stored, then reshaped and filtered by SetLanmu for the
	 * current tab.
	 */
	private void getShareRedpackageList(){
		showDialog("正在加载");
		initSort();
		allRedPacList.clear();
		redPacketAdapter.clearGroup();
		redPacketAdapter.notifyDataSetChanged();
		
		if (Util.CheckNetwork(context)) {
			Call<ShareRedPacketModel> baseModelCall = com.solvero.exejia.api.Retrofit.getApiService().getShareRedpacketList(MyApplication.student.getStudent_id(),0);
			
			baseModelCall.enqueue(new Callback<ShareRedPacketModel>() {
				@Override
				public void onResponse(Response<ShareRedPacketModel> response, Retrofit retrofit) {
					if (activityDestroyed) return;
					closeDialog();
					
					if (response.code() == 200) {
						shareRedPacketModel = response.body();
						if ("0".equals(shareRedPacketModel.getStatus()))// 无错
						{
							SetLanmu(sort_type);
						}
					} else {
						MyToast.showToast(context, "服务器访问失败");
					}
				}
				
				@Override
				public void onFailure(Throwable t) {
					closeDialog();
					MyToast.showToast(context, "网络访问失败");
				}
			});
		} else {
			closeDialog();
			MyToast.showToast(context, "网络未连接，请检查网络");
		}
		
	}
	/**
	 * The claim reply is read only for status and message, so the amount in the dialog is the
	 * money string taken from the tapped list entry. Any HTTP 200 reply reloads the share list.
	 */
	private void shareReceiveRedpacket(int share_id,final String money){
		showDialog("正在提取红包");
		if (Util.CheckNetwork(context)) {
			Call<BaseModels> baseModelCall = com.solvero.exejia.api.Retrofit.getApiService().receiveShareRedpacket(MyApplication.student.getStudent_id(),share_id);
			
			baseModelCall.enqueue(new Callback<BaseModels>() {
				@Override
				public void onResponse(Response<BaseModels> response, Retrofit retrofit) {
					if (activityDestroyed) return;
					closeDialog();
					
					if (response.code() == 200) {
						BaseModels baseModel = response.body();
						if ("0".equals(baseModel.getStatus()))// 无错
						{
							popupDialog(money);
						}else
						{	
							MyToast.showToast(context, baseModel.getMsg());
						}
						getShareRedpackageList();
					} else {
						MyToast.showToast(context, "服务器访问失败");
					}
				}
				
				@Override
				public void onFailure(Throwable t) {
					closeDialog();
					MyToast.showToast(context, "网络访问失败");
				}
			});
		} else {
			closeDialog();
			MyToast.showToast(context, "网络未连接");
		}
		
	}
	// 弹出框，显示领取到的红包金额
	private void popupDialog(String money) {
		// Each call creates a new dialog and stores it in mDialog, which both the close button and
		// onDestroy dismiss.
		mDialog = new Dialog(context, R.style.my_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.getred_envelope_dialog, null);

		View tv = view.findViewById(R.id.getred_receive_txt);
		tv.setVisibility(View.GONE);
		TextView money_txt = (TextView)view.findViewById(R.id.getred_money_txt);
		money_txt.setText(money);
		view.findViewById(R.id.getred_close_imgbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			}
		});
		
		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(false);
		Window window = mDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		mDialog.setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = -20; // 新位置Y坐标
		lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		lp.alpha = 9f; // 透明度
		view.measure(0, 0);
		mDialog.show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// With the flag set, any request still in flight drops its successful reply. The open
		// amount dialog is dismissed, and unbind nulls the view fields, so nothing may use them
		// after this point.
		activityDestroyed = true;
		if (mDialog != null) {
			mDialog.dismiss();
		}
		ButterKnife.unbind(this);
		closeDialog();
	}

}
