package com.solvero.exejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solvero.exejia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of images from a list of image URLs (or local paths), one ImageView a cell.
 */
public class GridviewAdapter extends BaseAdapter {

    private final Context context;
    private final int layoutId;
    private List<String> imgs;
    /** True when the entries are local file paths rather than URLs. */
    private final boolean local;
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /** An empty grid in the default cell layout, filled later by setImgs. */
    public GridviewAdapter(Context context) {
        this(context, R.layout.gridview_item, new ArrayList<String>(), false);
    }

    public GridviewAdapter(Context context, List<String> imgs, boolean local) {
        this(context, R.layout.gridview_item, imgs, local);
    }

    /** layoutId is the cell layout; it holds an ImageView with id gridview_img. */
    public GridviewAdapter(Context context, int layoutId, List<String> imgs, boolean local) {
        this.context = context;
        this.layoutId = layoutId;
        this.imgs = imgs == null ? new ArrayList<String>() : imgs;
        this.local = local;
    }

    /** Replaces the images and redraws the grid. */
    public void setImgs(List<String> imgs) {
        this.imgs = imgs == null ? new ArrayList<String>() : imgs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imgs.size();
    }

    @Override
    public String getItem(int position) {
        return imgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.gridview_img);
        String img = imgs.get(position);
        ImageLoader.getInstance().displayImage(local ? "file://" + img : img, imageView, options);
        return convertView;
    }
}
