/*
 * Fills a BaseAdapter list with class entries, showing each entry's name, selling point, sale
 * price and struck-through market price. The list is given once to the constructor and kept by
 * reference. getCount, getItem and getView all read it directly, so it must not be null. getView
 * inflates and fills a fresh row on each call.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.DrivingdetailsModel;

import java.util.List;

public class ClssListAdapter extends BaseAdapter {
    private Context context;
    private List<DrivingdetailsModel.DataBean.ClassList> classlist;

    public ClssListAdapter(Context context, List<DrivingdetailsModel.DataBean.ClassList> classlist) {
        this.context = context;
        this.classlist = classlist;

    }

    @Override
    public int getCount() {
        return classlist.size();
    }

    @Override
    public Object getItem(int position) {
        return classlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row and holder are built on every call and convertView is not used, so nothing
        // from an earlier row carries over.
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.learn_drive_list_item_class, null);
        CouponsViewHolder holder = new CouponsViewHolder();
        holder.txt_class_name = (TextView) rowView.findViewById(R.id.txt_class_name);
        holder.license_type_2 = (TextView) rowView.findViewById(R.id.license_type_2);
        holder.txt_describe = (TextView) rowView.findViewById(R.id.txt_describe);
        holder.txt_class_type_price_2 = (TextView) rowView.findViewById(R.id.txt_class_type_price_2);
        holder.txt_market_price = (TextView) rowView.findViewById(R.id.txt_market_price);
        holder.txt_class_name.setText(classlist.get(position).getClass_name());
        holder.txt_describe.setText(classlist.get(position).getSelling_point());
        // For a sale price of 2800 the text reads "￥2800元"; the market price gets the same 元
        // suffix after its label.
        holder.txt_class_type_price_2.setText("￥"+classlist.get(position).getSale_price_int()+"元");
        holder.txt_market_price.setText("门店价"+classlist.get(position).getMarket_price_int()+"元");
        // Strike-through is added to the existing paint flags.
        holder.txt_market_price.getPaint().setFlags(holder.txt_market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        return rowView;
    }

    class CouponsViewHolder {
        TextView txt_class_name;
        TextView license_type_2;
        TextView txt_describe;
        TextView txt_class_type_price_2;
        TextView txt_market_price;
    }
}
