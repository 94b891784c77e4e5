/*
 * Lists places from study-process data, showing each one's name, address and phone, and dials the
 * phone number when it is tapped. Data arrives through setData, which replaces the held list, and
 * clearGroup empties whatever list is currently held. Row views are inflated once and reused
 * through a holder. Every row's picture comes from the school image on MyApplication.student, not
 * from the row's own data.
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
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.StudyProcessModel;
import com.solvero.exejia.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class PlaceAdapter extends BaseAdapter {
    private Context context;
    private List<StudyProcessModel.DataBean> mList;
    /**
     * Built once in the constructor and reused for every row's picture.
     */
    private DisplayImageOptions options;

    public PlaceAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_item) // 加载等待时显示图片
                .showImageForEmptyUri(R.drawable.default_item)// 空图片时显示的图片
                .showImageOnFail(R.drawable.default_item)// 加载失败时显示图片
                .cacheInMemory(true)// 是否缓存都内存中
                .cacheOnDisc(true)// 是否缓存到sd卡上
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 设置图片以如何的编码方式显示
                .build();
        notifyDataSetChanged();
    }
    public void setData(List<StudyProcessModel.DataBean> mList) {
        // The caller's list is kept, not copied, so a later clearGroup empties that same list.
        this.mList = mList;
        notifyDataSetChanged();
    }
    public void clearGroup() {
        mList.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        CouponsViewHolder holder=null;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place,null);
            holder = new CouponsViewHolder();
            holder.imHead=(ImageView)view.findViewById(R.id.imHead);
            holder.txtName=(TextView)view.findViewById(R.id.txtName);
            holder.txtAddress=(TextView)view.findViewById(R.id.txtAddress);
            holder.txtDistance=(TextView)view.findViewById(R.id.txtDistance);
            holder.txtPhone=(TextView)view.findViewById(R.id.txtPhone);
            view.setTag(holder);
        } else {
            holder = (CouponsViewHolder) view.getTag();
        }
        // The same image for every row: the school image of MyApplication.student, with
        // default_item shown while loading, when the address is empty or when loading fails.
        ImageLoader.getInstance().displayImage(MyApplication.student.getSchool_image(),holder.imHead, options);
        holder.txtName.setText(mList.get(position).getName());
        holder.txtAddress.setText(mList.get(position).getAddress());
        // Written on every bind, so a reused row keeps no distance text from an earlier item.
        holder.txtDistance.setText("");
        holder.txtPhone.setText(mList.get(position).getTel());
        // A new listener is set on each bind and captures the final position, so a reused row
        // dials the number of the item it now shows.
        holder.txtPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.callPhone(mList.get(position).getTel(),context);
            }
        });
        return view;
    }
    class CouponsViewHolder {
        ImageView  imHead;
        TextView txtName;
        TextView txtAddress;
        TextView txtDistance;
        TextView txtPhone;
    }
}
