/*
 * Feeds a grid of coaches with photo, name, training years and score, backed by an ArrayList the
 * adapter owns. addGroup appends a batch, optionally after clearGroup, and both refresh the view.
 * The list starts empty, so getCount is 0 until the first addGroup. getView recycles rows through
 * a ViewHolder in the view tag and sets row margins by position, so the first two rows, the middle
 * rows and the last three rows are spaced differently.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.SchoolZoneModel;
import com.solvero.exejia.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class CoachEaGridAdapter extends BaseAdapter {
	private Context context;
    private LayoutInflater inflater;
	private DisplayImageOptions options;
    private ArrayList<SchoolZoneModel.DataBean.JlfcListBean> coachEaGridList;
	
	public CoachEaGridAdapter(Context context) {
        this.context=context;
        coachEaGridList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        // Placeholder, empty-URI and failure images are all default_item. Images are cached,
        // follow EXIF orientation, are scaled to exactly the target size (enlarging if needed) and
        // fade in over 300 ms.
        options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_item)
		.showImageForEmptyUri(R.drawable.default_item)
		.showImageOnFail(R.drawable.default_item)
		.cacheInMemory(true).cacheOnDisc(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).displayer(new FadeInBitmapDisplayer(300))
		.build();


	}

	@Override
	public int getCount() {
        return coachEaGridList.size();
	}

	@Override
	public Object getItem(int position) {
        return coachEaGridList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.coacheagrid_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every branch sets all four margins, so a recycled row never keeps the margins of its
        // previous position. With 10 items, positions 0 and 1 get a top margin of 15 dip converted
        // by Util.dip2px, positions 2 to 6 get a bottom margin of 15 raw pixels, and positions 7
        // to 9 get none. With 4 items, size - 3 is 1, so positions 2 and 3 fall to the last
        // branch.
        if (position < 2) {
            // The cast needs coach_ea_grid_lin's parent in coacheagrid_item to be a LinearLayout,
            // or a ClassCastException is thrown.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.coach_ea_grid_lin
                    .getLayoutParams();
            layoutParams.setMargins(0, Util.dip2px(context, 15), 0, 0);
            holder.coach_ea_grid_lin.setLayoutParams(layoutParams);
        } else if (position < coachEaGridList.size() - 3) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.coach_ea_grid_lin
                    .getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 15);
            holder.coach_ea_grid_lin.setLayoutParams(layoutParams);
        } else {
        	LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.coach_ea_grid_lin
        			.getLayoutParams();
        	layoutParams.setMargins(0, 0, 0, 0);
        	holder.coach_ea_grid_lin.setLayoutParams(layoutParams);
		}
        String wallImage = coachEaGridList.get(position).getWallImage();
        ImageLoader.getInstance().displayImage(wallImage, holder.coach_ea_grid_img, options);
        holder.coach_ea_grid_name.setText(coachEaGridList.get(position).getCoach_name());
        holder.coach_ea_grid_year.setText("驾培年龄：" + coachEaGridList.get(position).getCoach_year() + "年");
        holder.coach_ea_grid_rating.setRating(coachEaGridList.get(position).getCoach_score());
		return convertView;
	}

    /**
     * The clear happens before addAll, so with clear true the grid shows only group. group must
     * not be null, since addAll throws a NullPointerException on it.
     */
    public void addGroup(List<SchoolZoneModel.DataBean.JlfcListBean> group, boolean clear) {
        if(clear) clearGroup();
        coachEaGridList.addAll(group);
        notifyDataSetChanged();
    }
    public void clearGroup() {
        coachEaGridList.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder {
        LinearLayout coach_ea_grid_lin;
        ImageView coach_ea_grid_img;
        TextView coach_ea_grid_name;
        TextView coach_ea_grid_year;
        RatingBar coach_ea_grid_rating;

        public ViewHolder(View view) {
            coach_ea_grid_lin = (LinearLayout) view
                    .findViewById(R.id.coach_ea_grid_lin);
            coach_ea_grid_img = (ImageView) view
                    .findViewById(R.id.coach_ea_grid_img);
            coach_ea_grid_name = (TextView) view
                    .findViewById(R.id.coach_ea_grid_name);
            coach_ea_grid_year = (TextView) view
                    .findViewById(R.id.coach_ea_grid_year);
            coach_ea_grid_rating = (RatingBar) view
                    .findViewById(R.id.coach_ea_grid_rating);
        }
    }


}
