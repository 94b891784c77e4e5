/*
 * Feeds a Gallery with school-zone entries, each shown as an image loaded by URL together with a
 * title. Entries are held in xcqsList, which addGroup replaces or extends and clearGroup empties,
 * and each of these calls triggers a redraw. getView reuses row views through a ViewHolder stored
 * in the view tag and sizes each new row from getWidth.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.SchoolZoneModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends BaseAdapter{

    private Context context;
    private ArrayList<SchoolZoneModel.DataBean.XcqsListBean> xcqsList;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    /**
     * Filled on the first getWidth call and reused afterwards.
     */
    private DisplayMetrics displayMetrics;

    public GalleryAdapter(Context context) {
        this.context = context;
        xcqsList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_item)
                .showImageForEmptyUri(R.drawable.default_item)
                .showImageOnFail(R.drawable.default_item)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new FadeInBitmapDisplayer(100))
                .build();
    }

    @Override
    public int getCount() {
        return xcqsList.size();
    }

    @Override
    public Object getItem(int position) {
        return xcqsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // IDs are positions, so they do not stay with an entry when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        // Layout params are set only when a row is first inflated; a reused view keeps the width
        // computed at that time.
        if(convertView==null){
            convertView = inflater.inflate(R.layout.widget_gallery_item, null, false);
            Gallery.LayoutParams lp = new Gallery.LayoutParams(getWidth(parent.getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(lp);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        }
        else{
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        String url = xcqsList.get(position).getImage();
        ImageLoader.getInstance().displayImage(url, mViewHolder.gallery_item_img, options);
        mViewHolder.gallery_item_txt.setText(xcqsList.get(position).getTitle());
        return convertView;
    }

    /**
     * With isRef true the list is cleared first, so the call replaces every entry; otherwise datas
     * is appended after the existing entries.
     */
    public void addGroup( List<SchoolZoneModel.DataBean.XcqsListBean> datas,boolean isRef){
        if(isRef){clearGroup();}
        xcqsList.addAll(datas);
        notifyDataSetChanged();
    }

    public void clearGroup(){
        xcqsList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns 520/640 of the screen width in pixels, rounded down by integer division; a
     * 1080-pixel screen gives 1080*520/640 = 877. The context is only read on the first call.
     */
    public int getWidth(Context context){
        if(displayMetrics==null){displayMetrics = context.getResources().getDisplayMetrics();}
        return displayMetrics.widthPixels*520/640;
    }

    public int getHeight(Context context){
        // Scales the width by 800/520, so a width of 877 gives 877*800/520 = 1349 after integer
        // division.
        return getWidth(context)*800/520;
    }

    public class ViewHolder{
        ImageView gallery_item_img;
        TextView gallery_item_txt;

        public ViewHolder(View convertView) {
            gallery_item_img = (ImageView) convertView.findViewById(R.id.gallery_item_img);
            gallery_item_txt = (TextView) convertView.findViewById(R.id.gallery_item_txt);
        }
    }
}
