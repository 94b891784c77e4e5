/*
 * Adapts two model lists to BannerGallery.show. Each of start and start_v collects the image URLs
 * in list order and passes them on with time, ovalLayout, focusedId and normalId unchanged, and
 * null for the two remaining show arguments.
 */
package com.solvero.exejia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.solvero.exejia.model.AdvertisingModel;
import com.solvero.exejia.model.BannerModel;

import java.util.ArrayList;
import java.util.List;

/** The practice screens' ad carousel, fed either with ads (start) or with banners (start_v). */
public class MySubjectsAdsGallery extends BannerGallery {

    public MySubjectsAdsGallery(Context context) {
        super(context);
    }

    public MySubjectsAdsGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(Context context, List<AdvertisingModel.DataBean> ads, int time, LinearLayout ovalLayout,
                      int focusedId, int normalId) {
        // An empty ads list gives show an empty URL list; a null list throws in the loop.
        List<String> urls = new ArrayList<>();
        for (AdvertisingModel.DataBean ad : ads) {
            urls.add(ad.getImage());
        }
        show(context, urls, null, time, ovalLayout, focusedId, normalId, null);
    }

    public void start_v(Context context, List<BannerModel.DataBean> banners, int time, LinearLayout ovalLayout,
                        int focusedId, int normalId) {
        // Same mapping as start, but from banner models; a null list throws here as well.
        List<String> urls = new ArrayList<>();
        for (BannerModel.DataBean banner : banners) {
            urls.add(banner.getImage());
        }
        show(context, urls, null, time, ovalLayout, focusedId, normalId, null);
    }
}
