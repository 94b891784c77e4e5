/*
 * Shows car models, name and store price, in a ListView. setData swaps in a new list and triggers
 * a redraw, while getView reuses recycled row views and finds the two text views through a holder
 * stored in each view's tag.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.GetNewsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多车型列表适配器
 */
public class MoreModelsAdapter extends BaseAdapter {
    private Context context;
    private List<GetNewsModel.DataBean.CarList> mData;

    public MoreModelsAdapter(Context context) {
        this.context = context;
        // Starts with an empty list, so getCount returns 0 before setData is called.
        mData = new ArrayList<>();
    }

    public void setData(List<GetNewsModel.DataBean.CarList> datalist) {
        // The caller's list is kept by reference, not copied; a null list makes getCount throw on
        // the next redraw.
        this.mData = datalist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public GetNewsModel.DataBean.CarList getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GetNewsModel.DataBean.CarList data = getItem(position);
        CouponsViewHolder viewHolder;
        // A new row is inflated only when there is no recycled view; otherwise the holder saved in
        // the tag avoids repeated lookups.
        if (convertView == null) {
            // Inflated with a null parent, so the layout's root layout parameters are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_model_list_item, null);
            viewHolder = new CouponsViewHolder();
            viewHolder.txtModel = (TextView) convertView.findViewById(R.id.txtModel);
            viewHolder.txtPrice = (TextView) convertView.findViewById(R.id.txtPrice);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CouponsViewHolder) convertView.getTag();
        }
        viewHolder.txtModel.setText(data.getName());
        viewHolder.txtPrice.setText(data.getStore_price());
        return convertView;
    }


    class CouponsViewHolder {
        TextView txtModel;
        TextView txtPrice;
    }
}
