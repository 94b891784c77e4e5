/*
 * Lists a school's classes from static fields that must be assigned before the activity starts.
 * onCreate sets up the parallax swipe-back layout, binds views and gives classShare and classList
 * to the adapter. Tapping a row passes the share bean through DrivingClassShareActivity's static
 * field and the chosen class and medals as intent extras, then opens that screen with a slide-in
 * animation.
 */
package com.solvero.exejia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.DrivingClassListAdapter;
import com.solvero.exejia.model.DrivingdetailsModel;
import com.solvero.exejia.model.SchoolModel;
import com.solvero.exejia.model.SchoolZoneModel;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.MyListView;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

import java.io.Serializable;
import java.util.List;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class DrivingClassActivity extends BaseActivity {


    /**
     * May be null: the adapter receives it unchanged, while the extra sent on click falls back to
     * 0.
     */
    public static Integer classShare;
    public static SchoolZoneModel.DataBean.ShareBean shareBean;
    public static List<SchoolModel.Medal> medals;
    /**
     * Read by position in the click listener, so it must be the same list that was given to the
     * adapter.
     */
    public static List<DrivingdetailsModel.DataBean.ClassList> classList;

    private DrivingClassListAdapter drivingClassListAdapter;

    MyListView banxing_listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classlist);
        Util.setMiuiStatusBarDarkMode(this, true);

        ParallaxBackLayout parallaxBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        parallaxBackLayout.setEdgeMode(0);
        //设置灵敏度
        parallaxBackLayout.setScrollThresHold(0.2f);

        ButterKnife.bind(this);
        drivingClassListAdapter = new DrivingClassListAdapter(this);
        banxing_listView.setAdapter(drivingClassListAdapter);

        drivingClassListAdapter.setData(classShare, classList);

        banxing_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent gotoClassDetail = new Intent(DrivingClassActivity.this, DrivingClassShareActivity.class);
                DrivingClassShareActivity.shareBean = shareBean;
                gotoClassDetail.putExtra("classShare", classShare == null ? 0 : classShare);
                gotoClassDetail.putExtra("class", classList.get(position));
                // The cast makes the list go in as a Serializable extra; the list object must
                // implement Serializable or the cast throws ClassCastException.
                gotoClassDetail.putExtra("medals", (Serializable) medals);
                startActivity(gotoClassDetail);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }
        });
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();

                // Called right after finish so that closing uses the slide-right-out exit
                // animation.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound list field so this activity no longer holds the destroyed view.
        ButterKnife.unbind(this);
    }
}
