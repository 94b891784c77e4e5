/*
 * Feeds every banner of the model to BannerGallery, with the image address and ad name at the same
 * index, so the title follows the shown banner.
 */
package com.solvero.exejia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvero.exejia.model.BannerModel;

import java.util.ArrayList;
import java.util.List;

/** The discover page's banner carousel: each banner's image, titled with its ad name. */
public class MyAdGallery extends BannerGallery {

    public MyAdGallery(Context context) {
        super(context);
    }

    public MyAdGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(Context context, BannerModel model, int time, LinearLayout ovalLayout,
                      int focusedId, int normalId, TextView titleView) {
        List<String> urls = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // getData() must return a list here. Its order is the carousel's order and gives the index
        // reported on a tap.
        for (BannerModel.DataBean bean : model.getData()) {
            urls.add(bean.getImage());
            titles.add(bean.getAdName());
        }
        show(context, urls, titles, time, ovalLayout, focusedId, normalId, titleView);
    }
}
