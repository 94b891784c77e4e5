/*
 * Shows a driving school's photos in a grid. `onCreate` reads a serialized `DrivingdetailsModel`
 * from the "school" extra. `into` then feeds that model's image list to a `GridviewAdapter`, shows
 * the image count, and opens an image browser at the tapped position. `into` dereferences the
 * model directly, so a missing extra or null data fails there.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.GridviewAdapter;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.DrivingdetailsModel;
import com.solvero.exejia.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class SchoolSurroundingsActivity extends BaseActivity {
    private Context context;
    private GridView gridview;
    private GridviewAdapter gridviewAdapter;
    private DrivingdetailsModel detailsModel;
    private TextView gridview_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_schoolsurroundings);
        ParallaxBackLayout backLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        //限定不从父容器边侧触发动作
        backLayout.setEdgeMode(0);
        // 低于此值时 松开手后返回初始位置，高于此值 框架会自动滚到下一个位置
        backLayout.setScrollThresHold(0.2f);
        General.initSystemBar(this, R.color.class_bg);
        Intent intent = getIntent();
        // A missing "school" extra yields null here, which makes `into()` throw when it reads
        // `getData()`.
        detailsModel = (DrivingdetailsModel) intent.getSerializableExtra("school");
        into();
    }

    void into() {
        // The back control finishes with the same slide-out animation used by the other screens.
        findViewById(R.id.login_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });
        gridview = (GridView) findViewById(R.id.gridview);
        gridviewAdapter = new GridviewAdapter(context, detailsModel.getData().getImgs(), false);
        gridview.setAdapter(gridviewAdapter);
        gridview_txt = (TextView) findViewById(R.id.gridview_txt);
        // The caption embeds the list size; five images give "共5张图片".
        gridview_txt.setText("共"+detailsModel.getData().getImgs().size()+"张图片");
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The whole list plus the position is passed so the browser can open at the tapped
                // image and page through the rest.
                Util.imageBrower(context, position, detailsModel.getData().getImgs());
            }
        });
    }
}
