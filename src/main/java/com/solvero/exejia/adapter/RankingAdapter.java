/*
 * Shows a score ranking in which each row has a rank marker, a round avatar, a name, a score and
 * the time used. Rows come in through addGroup, which can first clear the list and then appends a
 * page, so the adapter owns its own list and copies entries in. The first three positions get
 * medal images and the rest a printed rank number. Names that match a mobile number pattern are
 * masked, and scores above 100 are shown as 100.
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
import com.solvero.exejia.model.RankingModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class RankingAdapter extends BaseAdapter {

    private Context context;
    // 内容列表
    private List<RankingModel.ListBean> mRankingListType;
    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater inflater;
    private DisplayImageOptions options;

    public RankingAdapter(Context context) {
        this.context = context;
        mRankingListType = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default) // 加载等待时显示图片
                .showImageForEmptyUri(R.drawable.img_default)// 空图片时显示的图片
                .showImageOnFail(R.drawable.img_default)// 加载失败时显示图片
                .cacheInMemory(true)// 是否缓存都内存中
                .cacheOnDisk(true)// 是否缓存到sd卡上
                .displayer(new RoundedBitmapDisplayer(300)) // 设置成圆角图片
                .build();
    }

    @Override
    public int getCount() {
        return mRankingListType.size();
    }

    @Override
    public Object getItem(int position) {
        return mRankingListType.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponsViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ranking_list_item, null);
            holder = new CouponsViewHolder();
            holder.ranking_item_ranking_txt = (TextView) convertView.findViewById(R.id.ranking_item_ranking_txt);
            holder.ranking_item_ranking_img = (ImageView) convertView.findViewById(R.id.ranking_item_ranking_img);
            holder.ranking_item_head_img = (ImageView) convertView.findViewById(R.id.ranking_item_head_img);
            holder.ranking_item_user_name = (TextView) convertView.findViewById(R.id.ranking_item_user_name);
            holder.ranking_item_score = (TextView) convertView.findViewById(R.id.ranking_item_score);
            holder.ranking_item_time = (TextView) convertView.findViewById(R.id.ranking_item_time);
            convertView.setTag(holder);
        } else {
            holder = (CouponsViewHolder) convertView.getTag();
        }
        // 设置图片
        if(!TextUtils.isEmpty(mRankingListType.get(position).getImage())) {
            ImageLoader.getInstance().displayImage(mRankingListType.get(position).getImage(), holder.ranking_item_head_img,
                    options);
        } else {
            // Passing null makes the image loader show the showImageForEmptyUri placeholder,
            // img_default, replacing any avatar left in a recycled view.
            ImageLoader.getInstance().displayImage(null, holder.ranking_item_head_img, options);
        }
        // 设置用户昵称 判断是否是手机号
        if (!isMobileNO(mRankingListType.get(position).getStudent_name())) {// 不是手机号
            holder.ranking_item_user_name.setText(mRankingListType.get(position).getStudent_name());
        } else {// 是手机号

            // Only reached when isMobileNO matched, so the name is exactly 11 digits and both
            // substrings are in range; for 13812345678 it keeps 138 and 5678 and shows
            // 138****5678.
            String no = mRankingListType.get(position).getStudent_name();
            no = no.substring(0, 3) + "****" + no.substring(7, 11);
            holder.ranking_item_user_name.setText(no);
        }
        // 设置分数
        if (mRankingListType.get(position).getExercise_score() > 100) {
            holder.ranking_item_score.setText(100 + "分");
        } else {
            holder.ranking_item_score.setText(mRankingListType.get(position).getExercise_score() + "分");
        }
        // 设置用时
        holder.ranking_item_time.setText(mRankingListType.get(position).getUsed_time());
        // Positions 0 to 2 show the medal images and hide the number; every branch sets both
        // views' visibility, so a recycled row from the top three loses its medal.
        if (position == 0) {
            holder.ranking_item_ranking_img.setVisibility(View.VISIBLE);
            holder.ranking_item_ranking_img.setImageResource(R.drawable.paih_01);
            holder.ranking_item_ranking_txt.setVisibility(View.GONE);
        } else if(position == 1){
            holder.ranking_item_ranking_img.setVisibility(View.VISIBLE);
            holder.ranking_item_ranking_img.setImageResource(R.drawable.paih_02);
            holder.ranking_item_ranking_txt.setVisibility(View.GONE);
        }else if (position == 2) {
            holder.ranking_item_ranking_img.setVisibility(View.VISIBLE);
            holder.ranking_item_ranking_img.setImageResource(R.drawable.paih_03);
            holder.ranking_item_ranking_txt.setVisibility(View.GONE);
        } else {
            // INVISIBLE keeps the image's space in the layout, unlike GONE.
            holder.ranking_item_ranking_img.setVisibility(View.INVISIBLE);
            // The rank is one-based: position 3 shows "4".
            holder.ranking_item_ranking_txt.setText(position+1+"");
            holder.ranking_item_ranking_txt.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * 刷新数据
     *
     * @param rankingListBeen
     * @param isClearList
     */
    public void addGroup(List<RankingModel.ListBean> rankingListBeen, boolean isClearList) {
        // When clearing, the list is emptied and refreshed before the new entries are appended and
        // refreshed again.
        if (isClearList) {
            clearGroup();
        }
        // Entries are copied into the adapter's own list; the argument must not be null.
        mRankingListType.addAll(rankingListBeen);
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clearGroup() {
        mRankingListType.clear();
        notifyDataSetChanged();
    }

    private class CouponsViewHolder {
        TextView ranking_item_ranking_txt, ranking_item_user_name, ranking_item_score, ranking_item_time;
        ImageView ranking_item_ranking_img, ranking_item_head_img;
    }

    /**
     * 判断是否是电话号码
     *
     * @param mobiles
     * @return
     */
    public boolean isMobileNO(String mobiles) {
        // Null or empty input never counts as a mobile number.
        if (TextUtils.isEmpty(mobiles))
            return false;
        // Matches only a whole string of 11 digits starting with 1: "13812345678" matches, while
        // "+8613812345678" and "1381234567" do not.
        return mobiles.matches("[1]\\d{10}");
    }
}
