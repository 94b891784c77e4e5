/*
 * Lists sign-up orders from the user's shares in a ListView. addGroup either replaces the orders
 * or appends a page, and each change triggers a redraw. getView reuses rows through a tag-stored
 * holder and loads the avatar with a rounded image loader. It then formats dates and amounts and
 * maps the reward state to a label.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.ShareClassOrderModel.ClassOrder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

// 我的分享 报名记录界面适配器
public class MyBaoMingRecoderListAdapter extends BaseAdapter {

	/**
	 * Starts empty so the list can be shown before any data arrives.
	 */
	private List<ClassOrder> baomingList = new ArrayList<ClassOrder>();

	private LayoutInflater inflater;
	private DisplayImageOptions options;

	private Context context;

	public MyBaoMingRecoderListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);

		// 初始化配置
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_default)
				.showImageForEmptyUri(R.drawable.img_default)
				.showImageOnFail(R.drawable.img_default).cacheInMemory(true)
				.cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(80))
				.build();
	}

	@Override
	public int getCount() {
		return baomingList.size();
	}

	@Override
	public Object getItem(int position) {
		return baomingList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			//获取控件id
			convertView = inflater.inflate(R.layout.activity_myshare_baoming_item, null);
			holder = new ViewHolder();
			holder.headImg = (ImageView) convertView
					.findViewById(R.id.headImg);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.phone = (TextView) convertView.findViewById(R.id.phone);
			// 报名时间
			holder.bm_time = (TextView) convertView.findViewById(R.id.bm_time);
			// 报名金额
			holder.bm_money = (TextView) convertView
					.findViewById(R.id.bm_money);
			// 报名班级
			holder.class_name = (TextView) convertView
					.findViewById(R.id.class_name);
			// 奖励金额(左)
			holder.jiangli_money = (TextView) convertView
					.findViewById(R.id.jiangli_money);
			// 奖励状态
			holder.state = (TextView) convertView.findViewById(R.id.state);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final ClassOrder classOrder = baomingList.get(position);

		// 报名人头像
		if (TextUtils.isEmpty(classOrder.getBm_student_image())) {
			holder.headImg.setImageResource(R.drawable.img_default);
		} else {
			ImageLoader.getInstance().displayImage(classOrder.getBm_student_image(),
					  holder.headImg,
					  options);
		      
		}
		// 报名人姓名
		holder.name.setText(classOrder.getBmStudent_name());
		// 报名人手机号
		holder.phone.setText(classOrder.getBm_phone());
		// 报名班级
		holder.class_name.setText(classOrder.getSchool_name() + " - " + classOrder.getClass_name());
		// 报名时间(只保留前10位的年月日)
		String pay_time=classOrder.getPay_time();
		// Strings of 10 characters or fewer, and empty ones, are shown as they are.
		if (!TextUtils.isEmpty(pay_time) && pay_time.length() > 10) {
			pay_time=pay_time.substring(0, 10);
		}
		holder.bm_time.setText("报名时间:"+ pay_time);
		// 报名金额
		String pay_money=classOrder.getPay_money();//5000.0
		// For example "5000.00" loses ".00" and becomes "5000"; "5000.5" does not end in ".0" or
		// ".00" and stays unchanged.
		if (!TextUtils.isEmpty(pay_money) && (pay_money.endsWith(".0") || pay_money.endsWith(".00"))) {
			pay_money=pay_money.replace(".00", "").replace(".0", "");//5000
		}
		holder.bm_money.setText("报名金额:"+ pay_money + "元");
		// 获取奖励（左）
		String reward_money=classOrder.getReward_money();//5000.0
		if (!TextUtils.isEmpty(reward_money) && (reward_money.endsWith(".0") || reward_money.endsWith(".00"))) {
			reward_money=reward_money.replace(".00", "").replace(".0", "");//5000
		}
		holder.jiangli_money.setText(reward_money+"元");
		
		// The recycled row's old label is cleared first, so a state with no case here shows an
		// empty label.
		holder.state.setText("");
		switch (classOrder.getReward_state()) {
		case 0:
			holder.state.setText("待发放");
			
			// Type 1 changes the pending label set just above; other types keep it.
			if (classOrder.getType() == 1) {
				holder.state.setText("未发放");
			}
			break;
		case 1:
			holder.state.setText("待激活");
			break;
		case 2:
			holder.state.setText("已发放");
			break;
		case 4:
			holder.state.setText("奖励取消");
			break;
		}
		
		return convertView;
	}

	/**
	 * With isRefresh the list is replaced; otherwise rows are appended, e.g. for the next page.
	 * orders must not be null, or addAll throws.
	 */
	public void addGroup(List<ClassOrder> orders, boolean isRefresh) {
		if (isRefresh) {
			clearGroup();
		}
		this.baomingList.size();
		this.baomingList.addAll(orders);
		notifyDataSetChanged();
	}

	/**
	 * Empties the list and redraws; addGroup calls it when refreshing.
	 */
	public void clearGroup() {
		baomingList.clear();
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView bm_time;
		TextView jiangli_money;
		TextView class_name;
		ImageView headImg;
		TextView name;
		TextView phone;
		TextView bm_money;
		TextView state;
	}

}
