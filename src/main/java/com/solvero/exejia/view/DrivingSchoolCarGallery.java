/*
 * Feeds one school's coach list to BannerGallery. Each coach adds its wall image address and its
 * name at the same index, so the title shown matches the photo shown.
 */
package com.solvero.exejia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvero.exejia.model.SchoolZoneModel;

import java.util.ArrayList;
import java.util.List;

/** The school's coach carousel: each coach's wall photo, titled with the coach's name. */
public class DrivingSchoolCarGallery extends BannerGallery {

    public DrivingSchoolCarGallery(Context context) {
        super(context);
    }

    public DrivingSchoolCarGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(Context context, SchoolZoneModel.DataBean school, int time, LinearLayout ovalLayout,
                      int focusedId, int normalId, TextView titleView) {
        List<String> urls = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // The coach list is read without a null check and must exist. An empty list leaves the
        // carousel with no images, dots or timer.
        for (SchoolZoneModel.DataBean.JlfcListBean coach : school.getJlfcList()) {
            urls.add(coach.getWallImage());
            titles.add(coach.getCoach_name());
        }
        show(context, urls, titles, time, ovalLayout, focusedId, normalId, titleView);
    }
}
