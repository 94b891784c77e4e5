/*
 * Supplies a grid view with VideoModel.DataBean items. Each cell shows the video's default image,
 * title, time and description, and cells are reused through a holder stored as the view tag.
 * addGroup either replaces the items or appends to them, then asks the grid to bind again.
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
import com.solvero.exejia.model.VideoModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class SubjectstwoGridviewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Backing list for all grid methods; it is changed only by addGroup and clearGroup.
     */
    private ArrayList<VideoModel.DataBean> videoModellist;
    private DisplayImageOptions options;

    public SubjectstwoGridviewAdapter(Context context){
        this.context = context;
        videoModellist = new ArrayList<>();
        // The default_item drawable stands in while loading, for an empty URI and on failure. A
        // radius of 0 leaves the corners square.
        options = new DisplayImageOptions
                .Builder()
                .showImageOnLoading(R.drawable.default_item)
                .showImageForEmptyUri(R.drawable.default_item)
                .showImageOnFail(R.drawable.default_item)
                .cacheInMemory()
                .cacheOnDisc()
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
    }
    @Override
    public int getCount() {
        return videoModellist.size();
    }

    @Override
    public Object getItem(int position) {
        return videoModellist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderHours holder;
        // Views are inflated and looked up only for new cells. A recycled cell keeps its holder,
        // and all four fields are overwritten below.
        if (convertView == null) {
            holder = new ViewHolderHours();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.subjectstwogridviewadapter_item, null);
            holder.sub_two_grid_adpt_img = (ImageView) convertView.findViewById(R.id.sub_two_grid_adpt_img);
            holder.sub_two_grid_adpt_txttitle = (TextView) convertView.findViewById(R.id.sub_two_grid_adpt_txttitle);
            holder.sub_two_grid_adpt_txttime = (TextView) convertView.findViewById(R.id.sub_two_grid_adpt_txttime);
            holder.sub_two_grid_adpt_txtcone = (TextView) convertView.findViewById(R.id.sub_two_grid_adpt_txtcone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderHours) convertView.getTag();

        }


        // A null or empty image URI shows default_item, as set in the options.
        String image = videoModellist.get(position).getDefault_image();
        ImageLoader.getInstance().displayImage(image, holder.sub_two_grid_adpt_img, options);
        holder.sub_two_grid_adpt_txttitle.setText(videoModellist.get(position).getTitle());
        holder.sub_two_grid_adpt_txttime.setText(videoModellist.get(position).getTime());
        holder.sub_two_grid_adpt_txtcone.setText(videoModellist.get(position).getDescription());


        return convertView;
    }

    //课程标签类
    private class ViewHolderHours  {
        ImageView sub_two_grid_adpt_img;
        TextView sub_two_grid_adpt_txttitle;
        TextView sub_two_grid_adpt_txttime;
        TextView sub_two_grid_adpt_txtcone;
    }

    //刷新适配器方法
    public void addGroup(List<VideoModel.DataBean> videos, boolean refresh) {
        if (refresh) {
            clearGroup();
        }
        videoModellist.addAll(videos);
        notifyDataSetChanged();
    }

    //清空数据方法
    public void clearGroup() {
        videoModellist.clear();
        notifyDataSetChanged();
    }
}
