/*
 * Backs the photo grid of the comment publishing screen. The list always ends with one placeholder
 * entry, created in the constructor with isUpload true, which getView draws as the camera icon
 * with its count text. addImgs inserts picked images in front of the placeholder, so it stays
 * last. listShortImages returns the short URLs of the other entries in display order.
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
import com.solvero.exejia.model.PinglunPublishImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class PinglunPublishGridAdapter extends BaseAdapter {

    /**
     * Never null or empty in this class, since the constructor adds the placeholder and nothing
     * removes entries.
     */
    private List<PinglunPublishImage> imageList;

    private Context context;

    private DisplayImageOptions options;

    public PinglunPublishGridAdapter(Context context) {
        this.context =context;

        imageList = new ArrayList<>();

        //补上一个固定的空图
        PinglunPublishImage image = new PinglunPublishImage(null,null,true);

        imageList.add(image);

        options = new DisplayImageOptions.Builder()
                // 设置图片下载期间显示的图片
                .showImageOnLoading(R.drawable.default_item)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.default_item)
                        // 设置图片加载或解码过程中发生错误显示的图片
                .showImageOnFail(R.drawable.default_item)
                        // 设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                        // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisc(true)
                        // 设置是否考虑JPEG图像EXIF参数（旋转，翻转）
                .considerExifParams(true)
                        // 设置图片的解码类型
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                        // 设置图片的显示方式
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    public void addImgs(List<PinglunPublishImage> list) {
        if(list != null && list.size() > 0) {
            for(PinglunPublishImage bean : list) {
                // Each insert goes just before the placeholder, which keeps the picked order: [P]
                // plus A and B gives [A, P] and then [A, B, P].
                imageList.add(imageList.size() - 1, bean);
            }
        }
        // Runs even when list is null or empty, which only redraws the grid.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public Object getItem(int position) {
        if(imageList == null) {
            return null;
        } else {
            // A position past the end gives null instead of an exception.
            if(position < imageList.size()) {
                return imageList.get(position);
            } else {
                return null;
            }
        }
    }


    /**
     * Because the placeholder is always present, this returns a list, empty when no image was
     * added; the null branch cannot be reached from this class.
     */
    public ArrayList<String> listShortImages(){
        if (null!= imageList && imageList.size()>0) {
            ArrayList<String> list=new ArrayList<>();
            for (PinglunPublishImage imgBean : imageList) {
                if (!imgBean.isUpload()){       //去除空模型
                    list.add(imgBean.getShortUrl());
                }
            }
            return list;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A new row is inflated on every call and convertView is not reused, so this ViewHolder
        // lives only for the call.
        convertView = LayoutInflater.from(context).inflate(R.layout.activity_comment_publish_image, null);
        ViewHolder holder = new ViewHolder();
        holder.img = (ImageView)convertView.findViewById(R.id.img);
        holder.txt_num = (TextView)convertView.findViewById(R.id.txt_num);

        PinglunPublishImage bean = imageList.get(position);
        // txt_num is shown only on the placeholder cell, and its text is not set here.
        if (bean.isUpload()) {
            holder.txt_num.setVisibility(View.VISIBLE);
            //img改为摄像机图片
            holder.img.setImageResource(R.drawable.pinglun_camera);
        } else {
            holder.txt_num.setVisibility(View.GONE);
            // FadeInBitmapDisplayer(300) fades each image in over 300 ms, and default_item covers
            // loading, an empty URI and failure.
            ImageLoader.getInstance().displayImage(bean.getImageUrl(), holder.img, options);
        }
        return convertView;
    }

    public static class ViewHolder {
        ImageView img;
        TextView txt_num;
    }

}
