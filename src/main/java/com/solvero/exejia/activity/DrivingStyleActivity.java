/*
 * Shows a driving school's list items from a SchoolZoneModel.DataBean passed under the Intent key
 * "Jxfc" in a grid. Tapping a cell opens BrowsePhotosActivity with the whole list and the tapped
 * position. onCreate sets up the layout, swipe-back layer and binding, creates the adapter,
 * attaches the click listener and then loads the list. The back view finishes with a slide-out
 * animation.
 */
package com.solvero.exejia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.DrivingStyleAdapter;
import com.solvero.exejia.model.SchoolZoneModel;
import com.solvero.exejia.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.List;

/*
 *驾校风采界面
 */
@ParallaxBack(layout= ParallaxBack.Layout.PARALLAX)
public class DrivingStyleActivity extends BaseActivity {

    /**
     * Not private so that the binder can assign it; it is null until ButterKnife.bind runs.
     */
    GridView drivingstyle_grid;
    private DrivingStyleAdapter mdrivingStyleAdapter;
    private SchoolZoneModel.DataBean JxfcModel;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drivingstyle);
        Util.setMiuiStatusBarDarkMode(this,true);//电量时间显示颜色
        ParallaxBackLayout layout = ParallaxHelper.getParallaxBackLayout(this, true);
        layout.setEdgeMode(0);
        layout.setScrollThresHold(0.2F);
        ButterKnife.bind(this);

        JxfcModel = (SchoolZoneModel.DataBean)getIntent().getSerializableExtra("Jxfc");
        mdrivingStyleAdapter = new DrivingStyleAdapter(this);
        drivingstyle_grid.setAdapter(mdrivingStyleAdapter);


        drivingstyle_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // The list is read from the model at tap time and sent whole, with position as the
                // index into it; tapping the third cell, for example, sends position 2.
                List<SchoolZoneModel.DataBean.JxfcListBean> jxdatas = JxfcModel.getJxfcList();
                Intent  intent= new Intent(DrivingStyleActivity.this, BrowsePhotosActivity.class);
                Logger.e(position+"");
                intent.putExtra("position",position);
                // The cast is needed because Intent has no putExtra overload for List, so the list
                // object itself must be serializable at runtime.
                intent.putExtra("jxdatas",(Serializable) jxdatas);
                startActivity(intent);

            }
        });
        // The list is loaded into the adapter after the listener is set and is the same list the
        // click handler reads.
        mdrivingStyleAdapter.addGroup(JxfcModel.getJxfcList(),true);
    }
    public void  OnClick(View v)
    {
        switch (v.getId())
        {
            case R.id.more_back:{
                finish();
                //添加退屏动画
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


}
