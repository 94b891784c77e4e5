/*
 * Shows a list of red packets as cards styled by their state: 0 unclaimed, 1 claimed, 2 expired.
 * Pages arrive through addGroup, optionally after clearing, and are copied into the adapter's own
 * list. Each row sets its card margins from its position, then restyles the background, icon,
 * amount, labels and colours for the packet's state, so a recycled view in one of those states is
 * fully rewritten.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.RedPacketModel;
import com.solvero.exejia.util.Util;

import java.util.ArrayList;
import java.util.List;

public class RedPacketAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<RedPacketModel.DataBean.AllRedPacketBean> redpacketList;
	/**
	 * Created once from the constructor's context and used for every row.
	 */
	private LayoutInflater inflater;

	 public RedPacketAdapter(Context context) {
	        this.context = context;
	        redpacketList = new ArrayList<RedPacketModel.DataBean.AllRedPacketBean>();
	        inflater = LayoutInflater.from(context);
	 }
	 
	@Override
	public int getCount() {
		return redpacketList.size();
	}

	@Override
	public Object getItem(int position) {
		return redpacketList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			 convertView = inflater.inflate(R.layout.red_packet_item, null);
	         // The holder constructor looks up all eight child views once per inflated row.
	         holder = new ViewHolder(convertView);
	         convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
        	// The first card gets an 8dp margin on all sides and later cards get no top margin, so
        	// the gap between consecutive cards is a single 8dp bottom margin rather than 16dp.
        	if (position==0){
        		int margin = Util.dip2px(context, 8.0F);
        		// The cast requires red_packet_rel's parent in red_packet_item to be a
        		// LinearLayout; otherwise a ClassCastException is thrown.
        		LinearLayout.LayoutParams Params = (LinearLayout.LayoutParams) holder.red_packet_rel.getLayoutParams();  
        		Params.setMargins(margin, margin, margin, margin);  
        		holder.red_packet_rel.setLayoutParams(Params);  
        	}else{
        		int margin = Util.dip2px(context, 8.0F);
        		LinearLayout.LayoutParams Params = (LinearLayout.LayoutParams) holder.red_packet_rel.getLayoutParams();  
        		Params.setMargins(margin, 0, margin, margin);  
        		holder.red_packet_rel.setLayoutParams(Params);  
        		
        	}
		 //判断红包状态，0：未领取；1：已领取；2：已失效
        if (redpacketList.get(position).getRedpacket_state()==0) {
        	//0：未领取
			holder.red_packet_rel.setBackgroundResource(R.drawable.weilingqu);
			// Unclaimed: the claim icon replaces the amount block, and this is the only state in
			// which the validity line stays visible.
			holder.red_packet_img.setVisibility(View.VISIBLE);
			holder.red_packet_lin.setVisibility(View.GONE);
			holder.red_packet_name.setText("普通红包");
			holder.red_packet_name.setTextColor(context.getResources().getColor(R.color.course));
			// The validity text is the prefix "有效期:" followed by getRedpacket_time_str as given.
			holder.red_packet_youxiao.setText("有效期:"+redpacketList.get(position).getRedpacket_time_str());
			holder.red_packet_youxiao.setTextColor(context.getResources().getColor(R.color.course));
			holder.red_packet_youxiao.setVisibility(View.VISIBLE);
			
			holder.red_packet_state.setText("立即领取");
			holder.red_packet_state.setBackgroundResource(R.color.kong);
			holder.red_packet_state.setTextColor(context.getResources().getColor(R.color.course));
		}else if (redpacketList.get(position).getRedpacket_state()==1) {
			//1：已领取
			holder.red_packet_rel.setBackgroundResource(R.drawable.lingqu);
			// Claimed: the amount block replaces the icon, the amount and "元" use the
			// packet_red_txt colour, and the validity text is filled in but hidden.
			holder.red_packet_img.setVisibility(View.GONE);
			holder.red_packet_lin.setVisibility(View.VISIBLE);
			holder.red_packet_sum.setText(redpacketList.get(position).getRedpacket_money());
			holder.red_packet_sum.setTextColor(context.getResources().getColor(R.color.packet_red_txt));
			holder.red_packet_yuan.setText("元");
			holder.red_packet_yuan.setTextColor(context.getResources().getColor(R.color.packet_red_txt));
			holder.red_packet_name.setText("普通红包");
			holder.red_packet_name.setTextColor(context.getResources().getColor(R.color.txt_0));
			holder.red_packet_youxiao.setText("有效期:"+redpacketList.get(position).getRedpacket_time_str());
			holder.red_packet_youxiao.setTextColor(context.getResources().getColor(R.color.my_school_txt));
			holder.red_packet_youxiao.setVisibility(View.GONE);
			
			holder.red_packet_state.setText("已领取");
			holder.red_packet_state.setTextColor(context.getResources().getColor(R.color.packet_red_l));
			holder.red_packet_state.setBackgroundResource(R.drawable.red_packet_bai);
		}else if (redpacketList.get(position).getRedpacket_state()==2) {
			//2：已失效
			holder.red_packet_rel.setBackgroundResource(R.drawable.shixiao);
			// Expired uses the same layout as claimed, but with the shixiao background and the
			// simulate_txt colour for the amount and state text.
			holder.red_packet_img.setVisibility(View.GONE);
			holder.red_packet_lin.setVisibility(View.VISIBLE);
			holder.red_packet_sum.setText(redpacketList.get(position).getRedpacket_money());
			holder.red_packet_sum.setTextColor(context.getResources().getColor(R.color.simulate_txt));
			holder.red_packet_yuan.setText("元");
			holder.red_packet_yuan.setTextColor(context.getResources().getColor(R.color.simulate_txt));
			holder.red_packet_name.setText("普通红包");
			holder.red_packet_name.setTextColor(context.getResources().getColor(R.color.txt_0));
			holder.red_packet_youxiao.setText("有效期:"+redpacketList.get(position).getRedpacket_time_str());
			holder.red_packet_youxiao.setTextColor(context.getResources().getColor(R.color.my_school_txt));
			holder.red_packet_youxiao.setVisibility(View.GONE);
			
			holder.red_packet_state.setText("已失效");
			holder.red_packet_state.setTextColor(context.getResources().getColor(R.color.simulate_txt));
			holder.red_packet_state.setBackgroundResource(R.drawable.red_packet_bai);
			
		}
		return convertView;
	}
	
	 /**
     * 刷新数据
     *
     * @param redpacketList
     * @param isClearList
     */
    public void addGroup(List<RedPacketModel.DataBean.AllRedPacketBean> redpacketList, boolean isClearList) {
        // With isClearList the old entries are removed and refreshed first, so the new page starts
        // at position 0 and its first card gets the full margin.
        if (isClearList) {
        	clearGroup();
        }
        // Entries are copied in; the argument must not be null.
        this.redpacketList.addAll(redpacketList);
        notifyDataSetChanged();
    }
	
    /**
     * 清空数据
     */
    public void clearGroup() {
        // Empties only the adapter's own list, not any list passed to addGroup.
        redpacketList.clear();
        notifyDataSetChanged();
    }
	
	public class ViewHolder {
		/**
		 * Binds each field by id, so it must be given a view inflated from red_packet_item.
		 */
		public ViewHolder(View v){
			red_packet_rel = (RelativeLayout) v.findViewById(R.id.red_packet_rel);
			red_packet_img = (ImageView)v.findViewById(R.id.red_packet_img);
			red_packet_lin = (LinearLayout) v.findViewById(R.id.red_packet_lin);
			red_packet_sum = (TextView) v.findViewById(R.id.red_packet_sum);
			red_packet_yuan = (TextView) v.findViewById(R.id.red_packet_yuan);
			red_packet_name = (TextView) v.findViewById(R.id.red_packet_name);
			red_packet_youxiao = (TextView) v.findViewById(R.id.red_packet_youxiao);
			red_packet_state = (TextView) v.findViewById(R.id.red_packet_state);
		}
		
		RelativeLayout red_packet_rel;//布局
		ImageView red_packet_img;//立即领取
		LinearLayout red_packet_lin;//红包金额和名字
		TextView red_packet_sum;//红包金额
		TextView red_packet_yuan;//元
		TextView red_packet_name;//红包名字
		TextView red_packet_youxiao;//有效期
		TextView red_packet_state;//红包领取状态
	}
}
