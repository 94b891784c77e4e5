/*
 * Shows a grid of coaches in a RecyclerView, each with a round-cornered photo, a name, a rating
 * and a years-of-service badge. setData installs the list to show and clearGroup empties it, each
 * followed by a full refresh. Each CouponsViewHolder forwards taps on its row, with the row's
 * layout position, to the OnItemClickListener it was given at creation.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.SchoolZoneModel;
import com.solvero.exejia.widget.recyclerview.interfaces.OnItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class JlfcRecyclerAdapetr extends RecyclerView.Adapter<JlfcRecyclerAdapetr.CouponsViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts as an empty list and is later replaced by whatever list setData receives, without
     * copying.
     */
    private List<SchoolZoneModel.DataBean.JlfcListBean> jlfc_list;
    private DisplayImageOptions options;
    private OnItemClickListener onItemClickListener;


    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public JlfcRecyclerAdapetr(Context context) {
        this.context = context;
        jlfc_list = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        // RoundedBitmapDisplayer rounds corners with a 300-pixel radius; img_default shows while
        // loading, for empty URLs and on failure.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)
                .cacheInMemory(true)       //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)         //设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(300))
                .build();
    }

    @Override
    public CouponsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = inflater.inflate(R.layout.fcgrid_item,null);
        // The holder receives the listener set at the time it is created, so a listener set later
        // reaches only holders created after that.
        return new CouponsViewHolder(listItem,onItemClickListener);
    }

    @Override
    public void onBindViewHolder(CouponsViewHolder holder, int position) {
        holder.fcgrid_item_txt.setText(jlfc_list.get(position).getCoach_name());

        String url = jlfc_list.get(position).getWallImage();
        ImageLoader.getInstance().displayImage(url, holder.fcgrid_item_img, options);
        holder.fcgrid_item_rating.setRating(jlfc_list.get(position).getCoach_score());
        // The badge background depends on years: up to 5, above 5 up to 10 (e.g. 7 picks
        // jlfc_coad_yers_2), or above 10.
        if (jlfc_list.get(position).getCoach_year()<=5){
            holder.coad_yers_txt.setBackgroundResource(R.drawable.jlfc_coad_yers_3);
        }else if (jlfc_list.get(position).getCoach_year()<=10){
            holder.coad_yers_txt.setBackgroundResource(R.drawable.jlfc_coad_yers_2);
        }else if (jlfc_list.get(position).getCoach_year()>10){
            holder.coad_yers_txt.setBackgroundResource(R.drawable.jlfc_coad_yers);
        }
        // The text is the year count followed by a fixed suffix, e.g. 7 becomes 7年.
        holder.coad_yers_txt.setText(jlfc_list.get(position).getCoach_year()+"年");
    }

    @Override
    public int getItemCount() {
        // A null list from setData counts as empty.
        return jlfc_list==null? 0:jlfc_list.size();
    }

    public static class CouponsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout fcgrid_item_lin;
        TextView fcgrid_item_txt;
        ImageView fcgrid_item_img;
        RatingBar fcgrid_item_rating;
        private OnItemClickListener onItemClickListener;
        TextView coad_yers_txt;

        public CouponsViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);

            fcgrid_item_lin = (LinearLayout) itemView.findViewById(R.id.fcgrid_item_lin);
            fcgrid_item_txt = (TextView) itemView.findViewById(R.id.fcgrid_item_txt);
            fcgrid_item_img = (ImageView) itemView.findViewById(R.id.fcgrid_item_img);
            fcgrid_item_rating = (RatingBar) itemView.findViewById(R.id.fcgrid_item_rating);
            coad_yers_txt = (TextView) itemView.findViewById(R.id.coad_yers_txt);
            this.onItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored when no listener was given at creation; getLayoutPosition reports
            // the row's current position in the layout.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }

    /**
     * The caller's list is kept by reference, so later changes the caller makes to it, and
     * clearGroup here, act on the same object.
     */
    public void setData(List<SchoolZoneModel.DataBean.JlfcListBean> jlfc_list) {
        this.jlfc_list = jlfc_list;
        notifyDataSetChanged();
    }

    public void clearGroup() {
        jlfc_list.clear();
        notifyDataSetChanged();
    }
}
