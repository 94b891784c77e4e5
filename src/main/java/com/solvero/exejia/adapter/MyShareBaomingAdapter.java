/*
 * Binds one share sign-up order record into an item view of a GVPAdapter-based list: the
 * constructor fixes the image options and a type flag, and bind fills avatar, contact details,
 * class, sign-up time, amounts and reward status for each item. Amount strings lose a trailing
 * ".0" or ".00", and the status label depends on both the item's reward state and the type flag.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.ShareClassOrderModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.yhy.gvp.adapter.GVPAdapter;

import java.util.List;

public class MyShareBaomingAdapter extends GVPAdapter<ShareClassOrderModel.ClassOrder> {
    private Context context;
    private DisplayImageOptions options;
    /**
     * Read only in bind, where a value of 1 changes the label for reward state 0; null behaves
     * like any other value that is not 1.
     */
    private Integer type;

    public MyShareBaomingAdapter(Integer type, Context context, int source, List<ShareClassOrderModel.ClassOrder> data) {
        super(source, data);
        this.type=type;
        this.context = context;
        // Shared by every bound avatar: the default drawable stands in while loading, for an empty
        // URI and on failure, images are cached in memory and on disk, and
        // RoundedBitmapDisplayer(80) rounds the corners.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default) // resource or drawable
                .showImageForEmptyUri(R.drawable.img_default) // resource or drawable
                .showImageOnFail(R.drawable.img_default) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(80))
                .build();
    }

    @Override
    public void bind(View itemView, int position, ShareClassOrderModel.ClassOrder item) {
        ImageView headImg = (ImageView) itemView.findViewById(R.id.headImg);
        TextView name = (TextView) itemView.findViewById(R.id.name);
        TextView phone = (TextView) itemView.findViewById(R.id.phone);
        TextView class_name = (TextView) itemView.findViewById(R.id.class_name);
        TextView bm_time = (TextView) itemView.findViewById(R.id.bm_time);
        TextView bm_money = (TextView) itemView.findViewById(R.id.bm_money);
        TextView jiangli_money = (TextView) itemView.findViewById(R.id.jiangli_money);
        TextView state = (TextView) itemView.findViewById(R.id.state);

        // An empty or null URL skips the image loader and shows the default drawable directly.
        if (TextUtils.isEmpty(item.getBm_student_image())) {
            headImg.setImageResource(R.drawable.img_default);
        } else {
            ImageLoader.getInstance().displayImage(item.getBm_student_image(), headImg, options);
        }
        name.setText(item.getBmStudent_name());
        phone.setText(item.getBm_phone());
        class_name.setText(item.getSchool_name() + " - " + item.getClass_name());

        String payTimeStr = item.getPay_time();
        // Values longer than 10 characters keep only their first 10; shorter, empty or null values
        // pass through unchanged.
        if (!TextUtils.isEmpty(payTimeStr) && payTimeStr.length() > 10) {
            payTimeStr = payTimeStr.substring(0, 10);
        }
        bm_time.setText("报名时间:" + payTimeStr);

        String payMoneyStr = item.getPay_money();
        // Strips a whole-number decimal tail: "1.00" becomes "1" and "12.0" becomes "12", while
        // "12.50" is left as it is because it ends in neither suffix.
        if (!TextUtils.isEmpty(payMoneyStr) && (payMoneyStr.endsWith(".0") || payMoneyStr.endsWith(".00"))) {
            payMoneyStr = payMoneyStr.replace(".00", "").replace(".0", "");
        }
        bm_money.setText("报名金额:" + payMoneyStr + "元");

        String rewardMoneyStr = item.getReward_money();
        // Same trimming as the sign-up amount, applied to the reward amount.
        if (!TextUtils.isEmpty(rewardMoneyStr) && (rewardMoneyStr.endsWith(".0") || rewardMoneyStr.endsWith(".00"))) {
            rewardMoneyStr = rewardMoneyStr.replace(".00", "").replace(".0", "");
        }
        jiangli_money.setText(rewardMoneyStr + "元");

        // Cleared first, so a reward state other than 0, 1, 2 or 4 leaves the label blank instead
        // of keeping earlier text.
        state.setText("");
        int stateType = item.getReward_state();
        switch (stateType) {
            case 0:
                state.setText("待发放");
                // With type 1, state 0 overrides the default label set on the line above with a
                // different one.
                if(type!=null && type==1){
                    state.setText("未发放");
                }
                break;
            case 1:
                state.setText("待激活");
                break;
            case 2:
                state.setText("已发放");
                break;
            case 4:
                state.setText("奖励取消");
                break;
            default:
                break;
        }
    }
}
