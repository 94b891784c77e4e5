/*
 * Shows a list of image URLs as rows, each with an image and a delete view. setData replaces the
 * backing list and notifies the view. getView recycles rows through a holder, tags each row's
 * views with their position, loads the image with Universal Image Loader and makes the adapter the
 * delete view's click listener. onClick hands the clicked view to the Callback, which can read the
 * view's position tag to find the chosen entry.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChengJiAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<String> mData;
    /**
     * Receives every delete click; it must be non-null, since onClick calls it directly.
     */
    private Callback mCallback;
    private DisplayImageOptions options;

    /**
     * placeholderRes is the drawable used for loading, for an empty URI and for a failed load.
     */
    public ChengJiAdapter(int placeholderRes, Context context, Callback callback) {
        this.context = context;
        this.mCallback = callback;

        // Starts empty so getCount works before setData is called.
        mData = new ArrayList<>();

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(placeholderRes)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(placeholderRes) //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .build();//构建完成
    }

    public void setData(List<String> mData) {
        // The given list is kept as is, not copied.
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public String getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String imageUrl = getItem(position);
        CouponsViewHolder couponsViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chengji_list_item, null);
            couponsViewHolder = new CouponsViewHolder();
            couponsViewHolder.imgLay = (LinearLayout) convertView.findViewById(R.id.img_lay);
            couponsViewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            couponsViewHolder.del = (TextView) convertView.findViewById(R.id.del);
            convertView.setTag(couponsViewHolder);
        } else {
            //2. 使用convertView.getTag()取出viewHolder进行操作
            couponsViewHolder = (CouponsViewHolder) convertView.getTag();
        }

        // Positions are set again on every bind, because a recycled row may now show a different
        // item. A stale tag would point the callback at the wrong entry.
        couponsViewHolder.imgLay.setTag(position);
        couponsViewHolder.img.setTag(position);
        couponsViewHolder.del.setTag(position);

        // placeholderRes shows while loading, for an empty URI and on a failed load.
        ImageLoader.getInstance().displayImage(imageUrl, couponsViewHolder.img, options);

        // The same adapter serves as the listener for all rows; only the view's tag tells the rows
        // apart.
        couponsViewHolder.del.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // For example, tapping delete on the third row passes a view whose tag is the Integer 2.
        mCallback.click(v);
    }

    class CouponsViewHolder {
        LinearLayout imgLay;
        ImageView img;
        TextView del;
    }

    public interface Callback {
        void click(View v);
    }


}
