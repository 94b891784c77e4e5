/*
 * Binds a list of practice classes to rows of a list view. A null list yields no rows, so the
 * other methods are never asked for items. Each inflated row keeps its three child views in a
 * ViewHolder stored in its tag, so reused rows skip findViewById. The count of question ids sets
 * the number text, and the picture is loaded through the shared ImageLoader.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.OrderPracticeTypeModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The special-practice classes of a subject: each row shows the class's picture, name and how
 * many questions it holds.
 */
public class SubjectsListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The caller's list is kept as given, not copied.
     */
    private final List<OrderPracticeTypeModel.DataBean> mDatas;

    public SubjectsListAdapter(Context context, List<OrderPracticeTypeModel.DataBean> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        // Zero rows stops the list from calling getItem or getView, both of which would fail on a
        // null list.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public OrderPracticeTypeModel.DataBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is built only when a new row is inflated; a recycled row hands back the one
        // saved in its tag.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.subjects_list_item, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.subjects_item_img);
            holder.name = (TextView) convertView.findViewById(R.id.subjects_item_name);
            holder.num = (TextView) convertView.findViewById(R.id.subjects_item_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderPracticeTypeModel.DataBean data = mDatas.get(position);
        holder.name.setText(data.getChapter_name());
        // For example, 12 ids show "12题", and a null id list shows "0题".
        holder.num.setText((data.getCeIds() == null ? 0 : data.getCeIds().size()) + "题");
        // This runs on every bind, recycled rows included, so each row is asked to show its
        // current class's image URL.
        ImageLoader.getInstance().displayImage(data.getChapter_image(), holder.image);
        return convertView;
    }

    /**
     * Being static, the holder keeps no reference to the adapter; it only caches one row's views.
     */
    private static class ViewHolder {
        ImageView image;
        TextView name;
        TextView num;
    }
}
