/*
 * Lists schools with a picture, name, address, star rating, score, lowest price and a sign marker.
 * The list is passed to the constructor and held by reference, so changes its owner makes show up
 * once the list is refreshed. Each reused row view is inflated once and its child views are kept
 * in a holder, then every field is rewritten from the entry at that position.
 */
package com.solvero.exejia.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.bean.RecentSchoolData;
import com.solvero.exejia.widget.StarLinearLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class RecentSchoolAdapter extends BaseAdapter {
    /**
     * Owned by the caller; getCount reads its size directly, so it must not be null.
     */
    private ArrayList<RecentSchoolData> mListDatas;

    private FragmentActivity mActivity;
    private DisplayImageOptions mOptions;

    public RecentSchoolAdapter(FragmentActivity mActivity, ArrayList<RecentSchoolData> mListDatas) {
        super();
        this.mActivity = mActivity;
        this.mListDatas = mListDatas;
        // Built once in the constructor and used for each row's picture.
        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_item) // 加载等待时显示图片
                .showImageForEmptyUri(R.drawable.default_item)// 空图片时显示的图片
                .showImageOnFail(R.drawable.default_item)// 加载失败时显示图片
                .cacheInMemory(true)// 是否缓存都内存中
                .cacheOnDisk(true)// 是否缓存到sd卡上
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .displayer(new FadeInBitmapDisplayer(300)) // 图片加载好后渐入的动画时间
                .build();
    }

    @Override
    public int getCount() {
        return mListDatas.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mActivity, R.layout.item_recent_school, null);
            viewHolder.list_item_header_img_zuo = (ImageView) convertView.findViewById(R.id.list_item_header_img_zuo);
            viewHolder.mShoolIcon = (ImageView) convertView.findViewById(R.id.iv_school_icon);
            viewHolder.mSchoolName = (TextView) convertView.findViewById(R.id.tv_school_name);
            viewHolder.mSchoolAddress = (TextView) convertView.findViewById(R.id.tv_school_address);
            viewHolder.mStarLayout = (StarLinearLayout) convertView.findViewById(R.id.sll_star);
            viewHolder.mSchoolScore = (TextView) convertView.findViewById(R.id.tv_school_score);
            viewHolder.mSchoolPrice = (TextView) convertView.findViewById(R.id.tv_school_price);
            viewHolder.mTextPriceLayout = (LinearLayout) convertView.findViewById(R.id.txt_price_lin);
            viewHolder.mTextPriceLayout2 = (LinearLayout) convertView.findViewById(R.id.txt_price_lin2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field of the row below is read from this one entry.
        RecentSchoolData schoolData = mListDatas.get(position);
        // 设置图片
        ImageLoader.getInstance().displayImage(schoolData.getImage(), viewHolder.mShoolIcon, mOptions);
        // 设置驾校名称
        viewHolder.mSchoolName.setText(schoolData.getSchool_name());
        viewHolder.mSchoolAddress.setText(schoolData.getSchool_address());
        // 设置星星
        viewHolder.mStarLayout.setSatr(schoolData.getStar_nums());
        // 设置分数
        viewHolder.mSchoolScore.setText(schoolData.getSchool_score_int() + "分");
        // 设置价格显示
        if (schoolData.getMin_price() == 0) {
            viewHolder.mTextPriceLayout.setVisibility(View.GONE);
            viewHolder.mTextPriceLayout2.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mSchoolPrice.setText(schoolData.getMin_price() + "");
            viewHolder.mTextPriceLayout.setVisibility(View.VISIBLE);
            viewHolder.mTextPriceLayout2.setVisibility(View.GONE);
        }
        // An is_sign of 0 hides the corner image and any other value shows it; setting it in both
        // branches resets recycled rows.
        if (schoolData.getIs_sign() == 0) {
            viewHolder.list_item_header_img_zuo.setVisibility(View.GONE);
        } else {
            viewHolder.list_item_header_img_zuo.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class ViewHolder {
        ImageView mShoolIcon, list_item_header_img_zuo;
        TextView mSchoolName, mSchoolAddress, mSchoolPrice, mSchoolScore;
        LinearLayout mTextPriceLayout, mTextPriceLayout2;
        StarLinearLayout mStarLayout;
    }
}
