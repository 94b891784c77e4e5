/*
 * Shows the coaches from a SchoolZoneModel.DataBean passed in the "Jlfc" extra as a grid. Tapping
 * a cell opens CoachDetailsActivity with the whole coach list and the tapped index, so the detail
 * screen can page through all coaches. Swipe-back is provided by the parallax back layout.
 * ButterKnife is bound in onCreate and unbound in onDestroy.
 */
package com.solvero.exejia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.CoachEaGridAdapter;
import com.solvero.exejia.model.SchoolZoneModel;
import com.solvero.exejia.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

import java.io.Serializable;
import java.util.List;

/**
 * 风采展示的教练展示页面
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class CoachElegantAemeanourActivity extends BaseActivity {
    GridView coach_ea_grid;

    private CoachEaGridAdapter coachEaGridAdapter;

    private SchoolZoneModel.DataBean JlfcModel;//教练风采列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_elegantaemeanour);
        Util.setMiuiStatusBarDarkMode(CoachElegantAemeanourActivity.this, true);
        //侧滑返回的框架
        ParallaxBackLayout parallaxBackLayout = ParallaxHelper.getParallaxBackLayout(CoachElegantAemeanourActivity.this, true);
        parallaxBackLayout.setEdgeMode(0); // 边缘侧滑
        parallaxBackLayout.setScrollThresHold(0.2f); // 设置关闭的阀值

        ButterKnife.bind(CoachElegantAemeanourActivity.this);

        // The "Jlfc" extra must be present, because both the click handler and the adapter fill
        // below dereference it.
        JlfcModel = (SchoolZoneModel.DataBean) getIntent().getSerializableExtra("Jlfc");

        coachEaGridAdapter = new CoachEaGridAdapter(CoachElegantAemeanourActivity.this);
        coach_ea_grid.setAdapter(coachEaGridAdapter);

        coach_ea_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is read at click time from the same model that fills the grid, so the
                // grid position is also the list index.
                List<SchoolZoneModel.DataBean.JlfcListBean> jldatas = JlfcModel.getJlfcList();
                Intent intent = new Intent(CoachElegantAemeanourActivity.this, CoachDetailsActivity.class);
                intent.putExtra("position", position);
                // The list is cast to Serializable to travel in the intent, so its runtime type
                // must be serializable.
                intent.putExtra("jldatas", (Serializable) jldatas);
                startActivity(intent);
            }
        });

        // The adapter is filled only after the click listener is set.
        coachEaGridAdapter.addGroup(JlfcModel.getJlfcList(), true);
    }

    /**
     * Handles the back button: it finishes with no enter animation and a slide-right exit, which
     * must be set right after finish to take effect.
     */
    public void OnClick(View view) {
        switch (view.getId()) {


            case R.id.more_back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife binding made in onCreate.
        ButterKnife.unbind(CoachElegantAemeanourActivity.this);
    }
}
