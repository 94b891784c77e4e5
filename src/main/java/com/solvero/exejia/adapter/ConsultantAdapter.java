/*
 * Feeds a list of staff members from CompanyDetailModel, each row showing a head image and a name,
 * plus a view whose visibility depends on position. setData replaces the list by reference and
 * refreshes; the list starts empty, and passing null makes getCount throw a NullPointerException.
 * getView fetches the entry through the typed getItem and recycles rows through a
 * CouponsViewHolder in the view tag.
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
import com.solvero.exejia.model.CompanyDetailModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class ConsultantAdapter extends BaseAdapter {
    private Context context;
    private DisplayImageOptions options;

    private List<CompanyDetailModel.DataBean.StaffList> mData;

    public ConsultantAdapter(Context context) {
        this.context = context;
        mData = new ArrayList<>();
        // Rounded corners of 15 pixels, img_default for loading, empty URIs and failures, and
        // memory and disk caching.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)
                .cacheInMemory().cacheOnDisc()
                .displayer(new RoundedBitmapDisplayer(15)).build();

    }

    public void setData(List<CompanyDetailModel.DataBean.StaffList> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public CompanyDetailModel.DataBean.StaffList getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        final CompanyDetailModel.DataBean.StaffList item = getItem(position);

        CouponsViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.consultant_list_item, null);
            holder = new CouponsViewHolder();
            holder.imgHead = (ImageView) convertView.findViewById(R.id.imgHead);
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.view = convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        } else {
            holder = (CouponsViewHolder) convertView
                    .getTag();
        }
        // Only position 2 hides the view with id view; other positions set it VISIBLE again, so a
        // recycled row that was at position 2 shows it once more.
        if (position==2){
            holder.view.setVisibility(View.GONE);
        }else {
            holder.view.setVisibility(View.VISIBLE);
        }

        ImageLoader.getInstance().displayImage(item.getImageFullPath(),holder.imgHead,options);
        holder.txtName.setText(item.getName());


        return convertView;
    }
    class CouponsViewHolder {
        ImageView imgHead;

        TextView txtName;

        View view;
    }

}
