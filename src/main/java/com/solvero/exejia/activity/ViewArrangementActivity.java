/*
 * Shows one coach's recent class bookings. The coach model arrives serialized in the CoachListBean
 * extra, into() fills the header with photo, name and day count, and the same schedule list feeds
 * an expandable list adapter.
 */
package com.solvero.exejia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.MyExpandableListAdapter;
import com.solvero.exejia.model.HoursubscribeModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ViewArrangementActivity extends BaseActivity{
    private ExpandableListView expandab_listviews;
    private HoursubscribeModel.DataBean.ClassTypeInfoListBean.CoachListBean CoachListBeanModel;
    private MyExpandableListAdapter mExpandableListAdapter;
    private ImageView view_img_head;
    private TextView view_txt_name,view_txt_recent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewarrange);
        // The extra must be present, because into() reads the model without a null check.
        CoachListBeanModel = (HoursubscribeModel.DataBean.ClassTypeInfoListBean.CoachListBean) getIntent().getSerializableExtra("CoachListBean");
        into();
    }
    private void into() {
        // Loading, empty-URI and failure cases all show the same placeholder, and images are
        // cached in memory and on disk so later displays can skip the download.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.huiyuan_icon)
                .showImageForEmptyUri(R.drawable.huiyuan_icon)
                .showImageOnFail(R.drawable.huiyuan_icon)
                .cacheInMemory()
                .cacheOnDisc()
                .displayer(new RoundedBitmapDisplayer(300)).build();
        view_img_head =  (ImageView)findViewById(R.id.view_img_head);
        view_txt_name =(TextView)findViewById(R.id.view_txt_name);
        view_txt_recent =(TextView)findViewById(R.id.view_txt_recent);
        String image = CoachListBeanModel.getImage();
        ImageLoader.getInstance().displayImage(image, view_img_head, options);
        view_txt_name.setText(CoachListBeanModel.getCoach_name());
        // The header count equals the schedule list size, so seven daily entries read as 近7天约课情况.
        // The list must be non-null here.
        view_txt_recent.setText("近"+CoachListBeanModel.getCoachDateClassScheduleInfoList().size()+"天约课情况");
        findViewById(R.id.login_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        expandab_listviews = (ExpandableListView) findViewById(R.id.expandab_listviews);
        // Passing null removes the default expand/collapse arrow from each group row.
        expandab_listviews.setGroupIndicator(null);
        // The adapter receives the same schedule list whose size the header shows.
        mExpandableListAdapter = new MyExpandableListAdapter(this, CoachListBeanModel.getCoachDateClassScheduleInfoList());
        expandab_listviews.setAdapter(mExpandableListAdapter);
    }
}
