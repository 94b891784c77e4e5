/*
 * Feeds a list of coaches, showing each coach's photo, score, name, years of teaching and car
 * number, with a rank badge on the first three positions. setData swaps in a list by reference and
 * clearGroup empties that same list, so clearing also empties the list the caller passed in. A
 * null list is allowed: getCount returns 0 and clearGroup skips the clear. Row views are recycled
 * through a CouponsViewHolder stored in the view's tag.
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
import com.solvero.exejia.model.SchoolZoneModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;


public class CoachAdapter extends BaseAdapter{
    private Context context;
    private DisplayImageOptions options;
    private List<SchoolZoneModel.DataBean.JlfcListBean> coachEaGridList;


    public CoachAdapter(Context context) {
        this.context=context;
        coachEaGridList = new ArrayList<>();
        // Loading, empty-URI and failed images all use img_default; images are cached in memory
        // and on disk and drawn with a 300-pixel corner radius.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)
                .cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(300))
                .build();

        notifyDataSetChanged();
    }

    public void setData(List<SchoolZoneModel.DataBean.JlfcListBean> coachEaGridList){
        this.coachEaGridList=coachEaGridList;
        notifyDataSetChanged();
    }
    public void clearGroup() {
        if (coachEaGridList != null) {
            coachEaGridList.clear();
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return coachEaGridList==null?0:coachEaGridList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the coach entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponsViewHolder holder;
        // A new row is inflated only when there is no view to recycle; the holder in its tag saves
        // repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coach, null);
            holder = new CouponsViewHolder();
            holder.imVip = (ImageView) convertView.findViewById(R.id.imVip);
            holder.imHead = (ImageView) convertView.findViewById(R.id.imHead);
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.txtAge = (TextView) convertView.findViewById(R.id.txtAge);
            holder.txtPlate = (TextView) convertView.findViewById(R.id.txtPlate);
            holder.txtNumber = (TextView) convertView.findViewById(R.id.txtNumber);
            holder.coach_ea_grid_rating = (RatingBar) convertView.findViewById(R.id.coach_ea_grid_rating);
            convertView.setTag(holder);
        } else {
            holder = (CouponsViewHolder) convertView.getTag();
        }
        // Positions 0, 1 and 2 get the badges jnub1, jnub2 and jnub3. Every later position sets
        // the badge INVISIBLE, which keeps its space in the layout and clears a badge left by a
        // recycled row.
        if (position==0){
            holder.imVip.setVisibility(View.VISIBLE);
            holder.imVip.setImageResource(R.drawable.jnub1);
        }else if (position==1){
            holder.imVip.setVisibility(View.VISIBLE);
            holder.imVip.setImageResource(R.drawable.jnub2);
        }else if (position==2){
            holder.imVip.setVisibility(View.VISIBLE);
            holder.imVip.setImageResource(R.drawable.jnub3);
        }else {
            holder.imVip.setVisibility(View.INVISIBLE);
        }

            // An empty or failing image URL falls back to img_default through the options.
            ImageLoader.getInstance().displayImage(coachEaGridList.get(position).getWallImage(),holder.imHead,options);
        holder.coach_ea_grid_rating.setRating(coachEaGridList.get(position).getCoach_score());
        holder.txtName.setText(coachEaGridList.get(position).getCoach_name());
        // A coach year of 5 shows as "5教龄".
        holder.txtAge.setText(coachEaGridList.get(position).getCoach_year()+"教龄");
        holder.txtPlate.setText(coachEaGridList.get(position).getCar_num());

        return convertView;
    }

    class CouponsViewHolder {
        ImageView imVip;

        ImageView imHead;

        TextView txtName;

        TextView txtAge;

        TextView txtPlate;

        TextView txtNumber;
        RatingBar coach_ea_grid_rating;

    }
}
