/*
 * Shows coupon records as fixed-height RecyclerView rows. Callers fill mItemLists through
 * addGroup, which can clear the list first. onBindViewHolder then reads the entry at each position
 * and styles the row by its expiry and coupon type. CouponsViewHolder looks up the row's child
 * views once, when the row is created, so binding only sets text, colors and backgrounds.
 */
package com.solvero.exejia.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.CouponModel;
import com.solvero.exejia.util.DateConvertUtil;
import com.solvero.exejia.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the Context for the inflater and for converting the row height from dp to pixels.
     */
    Activity mActivity;
    LayoutInflater inflater;

    /**
     * Holds the coupons_type passed to the most recent addGroup call.
     */
    private int mCouponsType = 0;
    /**
     * Backing list, indexed directly by adapter position; getItemCount returns its size.
     */
    List<CouponModel.DataBean> mItemLists = new ArrayList<>();

    public CouponsRecyclerViewAdapter(Activity activity) {
        mActivity = activity;
        inflater = LayoutInflater.from(mActivity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout params of the XML root, so explicit params
        // are set on the next lines.
        View view = inflater.inflate(R.layout.coupons_item, null);
        // Every row is full width and 130dp tall, converted to pixels by ViewUtil.dp2px for this
        // activity.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtil.dp2px(mActivity,130));
        view.setLayoutParams(params);
        return new CouponsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns CouponsViewHolder.
        CouponsViewHolder couponsViewHolder = (CouponsViewHolder) holder;
        CouponModel.DataBean data = mItemLists.get(position);
        // A null entry skips every setter, so a recycled row keeps the content of whatever it
        // showed before.
        if (data != null) {
            // An end_time of 0 marks a coupon with no expiry; otherwise both timestamps are
            // formatted as yyyy-MM-dd and joined into one range label.
            if (data.getEnd_time() == 0) {
                couponsViewHolder.mTextViewTime.setText("永久有效");
            } else {
                String startTime = DateConvertUtil.timeStampToString(data.getStart_time(), "yyyy-MM-dd");
                String endTime = DateConvertUtil.timeStampToString(data.getEnd_time(), "yyyy-MM-dd");
                couponsViewHolder.mTextViewTime.setText("有效期 " + startTime + "——" + endTime);
            }

            // Only coupon_type 1 gets the first background, label and color pair; any other value,
            // including 0, takes the else branch.
            if (data.getCoupon_type() == 1) {
                couponsViewHolder.mCouponsItemBG.setBackgroundResource(R.drawable.favorable_06);
                couponsViewHolder.mTextViewCouponType.setText("报名劵");
                couponsViewHolder.mTextViewCouponType.setTextColor(Color.parseColor("#43546D"));
                couponsViewHolder.mTextViewCouponPrice.setTextColor(Color.parseColor("#43546D"));
            } else {
                couponsViewHolder.mTextViewCouponType.setText("课时劵");
                couponsViewHolder.mCouponsItemBG.setBackgroundResource(R.drawable.favorable_07);
                couponsViewHolder.mTextViewCouponType.setTextColor(Color.parseColor("#FFBA00"));
                couponsViewHolder.mTextViewCouponPrice.setTextColor(Color.parseColor("#FFBA00"));
            }
            // The cast truncates the amount rather than rounding it, so 19.9 is shown as 19.
            couponsViewHolder.mTextViewCouponPrice.setText("￥"+(int)data.getMoney());
            couponsViewHolder.mUseConditionStr.setText(data.getUse_condition_str());
            // The usage view is hidden on every bind, whatever the coupon type.
            couponsViewHolder.mCponseUse.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mItemLists.size();
    }

    class CouponsViewHolder extends RecyclerView.ViewHolder {
        public CouponsViewHolder(View itemView) {
            super(itemView);
            mTextViewCouponPrice = itemView.findViewById(R.id.txt_coupon_price);
            mTextViewCouponType = itemView.findViewById(R.id.txt_coupon_type);
            mUseConditionStr = itemView.findViewById(R.id.use_condition_str);
            mTextViewTime = itemView.findViewById(R.id.txt_time);
            mCponseUse = itemView.findViewById(R.id.couponse_use);
            mCouponsItemBG = itemView.findViewById(R.id.coupons_item_root);
        }

        TextView mTextViewCouponPrice;
        TextView mTextViewCouponType;
        TextView mUseConditionStr;
        TextView mTextViewTime;
        TextView mCponseUse;
        RelativeLayout mCouponsItemBG;
    }

    /**
     * Appends the given items, first emptying the list when isclear is true; duplicate entries are
     * not filtered out.
     */
    public void addGroup(List<CouponModel.DataBean> item, boolean isclear, int coupons_type) {
        mCouponsType = coupons_type;

        if (isclear) {
            clearGroup();
        }
        mItemLists.addAll(item);
    }

    public void clearGroup() {
        mItemLists.clear();
    }
}
