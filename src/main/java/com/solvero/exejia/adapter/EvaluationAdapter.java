/*
 * Binds review rows showing name, time, content and three ratings on RatingBars. Data is swapped
 * in with setData or emptied with clearGroup, and each call refreshes the list.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.DrivingdetailsModel;

import java.util.ArrayList;
import java.util.List;

public class EvaluationAdapter extends BaseAdapter {
    private Context context;
    /**
     * May become null through setData(null). getCount and clearGroup both tolerate that.
     */
    private List<DrivingdetailsModel.DataBean.EvaluateListBean> mList;

    public EvaluationAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
        notifyDataSetChanged();
    }


    /**
     * Keeps the caller's list itself rather than a copy, so later changes made by the caller, or
     * by clearGroup, affect both.
     */
    public void setData(List<DrivingdetailsModel.DataBean.EvaluateListBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Clears the held list in place, which also empties the list last passed to setData.
     */
    public void clearGroup() {
        if (mList != null) {
            mList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never reached.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row's model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CouponsViewHolder mHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluation, null);
            mHolder = new CouponsViewHolder();
            mHolder.imHead = (ImageView) convertView.findViewById(R.id.imHead);
            mHolder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            mHolder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
            mHolder.txtContent = (TextView) convertView.findViewById(R.id.txtContent);
            mHolder.rating = (RatingBar) convertView.findViewById(R.id.rating);
            mHolder.rating2 = (RatingBar) convertView.findViewById(R.id.rating2);
            mHolder.rating3 = (RatingBar) convertView.findViewById(R.id.rating3);
            convertView.setTag(mHolder);
        } else {
            mHolder = (CouponsViewHolder) convertView.getTag();
        }
        // Each field is read straight from the list by position, with the three ratings going to
        // the three bars in order.
        mHolder.txtName.setText(mList.get(position).getName());
        mHolder.txtDate.setText(mList.get(position).getTime());
        mHolder.txtContent.setText(mList.get(position).getContent());
        mHolder.rating.setRating(mList.get(position).getLcty());
        mHolder.rating2.setRating(mList.get(position).getJljx());
        mHolder.rating3.setRating(mList.get(position).getCdss());
        return convertView;
    }

    class CouponsViewHolder {
        ImageView imHead;
        TextView txtName;
        TextView txtDate;
        TextView txtContent;
        RatingBar rating;
        RatingBar rating2;
        RatingBar rating3;
    }
}
