/*
 * Adapter that turns a list of sign-up share orders into RecyclerView rows, each showing the
 * student's round avatar, name, phone, school and class, pay date, paid amount, reward amount and
 * reward status. The caller feeds rows through setData, which either replaces or appends and then
 * refreshes the whole list, and can read a row back with getByPosition. onBindViewHolder does all
 * formatting on each bind, trimming the time to its first 10 characters and dropping a trailing
 * ".0" or ".00" from amounts.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.ShareClassOrderModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class MyBaoMingShareListAdapter extends RecyclerView.Adapter<MyBaoMingShareListAdapter.ViewHolder> {
    /**
     * Starts empty and is only changed in place by setData, so it is never null.
     */
    private List<ShareClassOrderModel.ClassOrder> baomingList = new ArrayList<>();
    private DisplayImageOptions options;
    private Context context;

    public MyBaoMingShareListAdapter(Context context) {
        this.context = context;
        // Built once and reused for every avatar: the default drawable covers loading, an empty
        // URI and failures, images are cached in memory and on disk, and a radius of 80 rounds the
        // bitmap.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default) // set placeholder image
        // while loading
                .showImageForEmptyUri(R.drawable.img_default) // image for empty
                // url
                .showImageOnFail(R.drawable.img_default) // image on fail
                .cacheInMemory(true) // save in memory
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(80))
                .build();
    }

    public ShareClassOrderModel.ClassOrder getByPosition(int position){
        // Out-of-range positions, including negatives, return null instead of throwing, so callers
        // must check the result.
        if(position>=0 &&position<baomingList.size()){
            return baomingList.get(position);
        }else{
            return null;
        }
    }
    public void setData(boolean isClear,List<ShareClassOrderModel.ClassOrder> data) {
        // With isClear true the list is replaced; with false the new rows are appended after the
        // existing ones.
        if(isClear){
            baomingList.clear();
        }
        // Null or empty data adds nothing, but the notify still runs, so a clear with no data
        // empties the list on screen.
        if (data != null && data.size() > 0) {
            baomingList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_myshare_baoming_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyBaoMingShareListAdapter.ViewHolder holder, int position) {
        ShareClassOrderModel.ClassOrder item = baomingList.get(position);
        // A null or empty image URL goes straight to the default drawable without going through
        // the image loader.
        if (TextUtils.isEmpty(item.getBm_student_image())) {
            holder.headImg.setImageResource(R.drawable.img_default);
        } else {
            ImageLoader.getInstance().displayImage(item.getBm_student_image(), holder.headImg, options);
        }
        holder.name.setText(item.getBmStudent_name());
        holder.phone.setText(item.getBm_phone());
        holder.class_name.setText(item.getSchool_name() + " - " + item.getClass_name());
        String showTimeString = item.getPay_time();
        // Only strings longer than 10 characters are cut, e.g. a 19-character timestamp keeps its
        // leading 10; shorter values show as they are.
        if(!TextUtils.isEmpty(showTimeString) && showTimeString.length() > 10){
            showTimeString = showTimeString.substring(0,10);
        }
        holder.bm_time.setText("报名时间:"+showTimeString);
        String payMoney = item.getPay_money();
        String showPayMoney = payMoney;
        if(!TextUtils.isEmpty(payMoney)){
            // Strips only a whole-number fraction: "12.00" and "12.0" both show as "12", while
            // "12.50" is left alone. Replacing ".00" before ".0" matters, because "12.00" with
            // ".0" removed first would become "120".
            if( payMoney.endsWith(".0") || payMoney.endsWith(".00")){
                showPayMoney =payMoney.replace(".00","").replace(".0","");
            }
        }
        holder.bm_money.setText("报名金额:"+showPayMoney+"元");
        String reward_money = item.getReward_money();
        String showRewardMoney = reward_money;
        if(!TextUtils.isEmpty(reward_money)){
            // Same trimming rule as the paid amount; this value is shown without a label.
            if( reward_money.endsWith(".0") || reward_money.endsWith(".00")){
                showRewardMoney =reward_money.replace(".00","").replace(".0","");
            }
        }
        holder.jiangli_money.setText(showRewardMoney+"元");
        // Cleared first because holders are recycled, so a reward state outside 0, 1, 2 and 4
        // shows blank rather than the previous row's status.
        holder.state.setText("");
        switch (item.getReward_state()) {
            case 0:
                holder.state.setText("待发放");
                // State 0 shows as pending issue (待发放) unless the order type is 1, which shows as
                // not issued (未发放).
                if (item.getType() == 1) {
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
    }

    @Override
    public int getItemCount() {
        return baomingList == null ? 0 : baomingList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView headImg;
        TextView name, phone, bm_time, bm_money, class_name, jiangli_money,state;

        public ViewHolder(View itemView) {
            super(itemView);
            headImg = (ImageView) itemView.findViewById(R.id.headImg);
            name = (TextView) itemView.findViewById(R.id.name);
            phone = (TextView) itemView.findViewById(R.id.phone);
            bm_time = (TextView) itemView.findViewById(R.id.bm_time);
            bm_money = (TextView) itemView.findViewById(R.id.bm_money);
            class_name = (TextView) itemView.findViewById(R.id.class_name);
            jiangli_money = (TextView) itemView.findViewById(R.id.jiangli_money);
            state = (TextView) itemView.findViewById(R.id.state);
        }
    }
}
