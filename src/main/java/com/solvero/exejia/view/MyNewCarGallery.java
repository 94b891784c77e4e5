/*
 * Feeds one car's photo list to BannerGallery, pairing each photo address with a title that gives
 * its position.
 */
package com.solvero.exejia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvero.exejia.model.GetNewsModel;

import java.util.ArrayList;
import java.util.List;

/** The new-car page's photo carousel, titled "n/total". */
public class MyNewCarGallery extends BannerGallery {

    public MyNewCarGallery(Context context) {
        super(context);
    }

    public MyNewCarGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(Context context, GetNewsModel.DataBean car, int time, LinearLayout ovalLayout,
                      int focusedId, int normalId, TextView titleView) {
        List<String> urls = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        List<GetNewsModel.DataBean.ImageList> list = car.getImageList();
        // A null list is allowed and gives an empty carousel with no dots or timer.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                urls.add(list.get(i).getImageFullPath());
                // Titles count from 1, so three photos give 1/3, 2/3 and 3/3.
                titles.add((i + 1) + "/" + list.size());
            }
        }
        show(context, urls, titles, time, ovalLayout, focusedId, normalId, titleView);
    }
}
