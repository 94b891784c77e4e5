/*
 * Shows a driving school's profile as an image, a text body and a grid of items. All three come
 * from a SchoolZoneModel.DataBean passed in the starting Intent under the key "Jxjj". onCreate
 * sets up the layout, the swipe-back parallax layer and view binding, then reads the extra and
 * calls setItiData. The back view closes the screen with a slide-out animation, and onDestroy
 * unbinds the views.
 */
package com.solvero.exejia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.DrivingSchoolProfileAdapter;
import com.solvero.exejia.model.SchoolZoneModel;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.MyGridView;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/*
 *驾校概况界面
 */
@ParallaxBack(layout= ParallaxBack.Layout.PARALLAX)
public class DrivingSchoolProfileActivity extends BaseActivity {

    /**
     * These view fields are not private so that the binder in the same package can assign them;
     * they stay null until ButterKnife.bind runs.
     */
    ImageView drivingSchool_img;

    TextView drivingSchool_content_txt;
    MyGridView drivingSchool_grid;

    private DrivingSchoolProfileAdapter DrivingSchoolAdapter;
    private DisplayImageOptions options;
    /**
     * Null when the Intent carries no "Jxjj" extra, which setItiData checks before use.
     */
    private SchoolZoneModel.DataBean jxjjModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drivingschoolprofile);
        Util.setMiuiStatusBarDarkMode(this,true);//电量时间显示颜色
        ParallaxBackLayout layout = ParallaxHelper.getParallaxBackLayout(this, true);
        layout.setEdgeMode(0);
        layout.setScrollThresHold(0.2F);
        // Binding must follow setContentView, because the binder searches the inflated layout for
        // the views; setItiData must in turn follow binding because it uses the bound fields.
        ButterKnife.bind(this);
        jxjjModel = (SchoolZoneModel.DataBean) getIntent().getSerializableExtra("Jxjj");
        setItiData();
    }
    /**
     * The binder wires this handler only to more_back, and any other id falls through the switch
     * with no effect.
     */
    public void  OnClick(View v)
    {
        switch (v.getId())
        {
            case R.id.more_back:{
                // overridePendingTransition runs right after finish so that this screen leaves
                // with base_slide_right_out, and 0 gives the screen underneath no enter animation.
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
        // Clears the bound view fields once the activity is torn down.
        ButterKnife.unbind(this);
    }

    /**
     * 设置驾校概况数据
     */
    private void setItiData() {

        DrivingSchoolAdapter = new DrivingSchoolProfileAdapter(this);
        drivingSchool_grid.setAdapter(DrivingSchoolAdapter);
        // default_item shows while loading, for an empty URI and on failure. Images are cached in
        // memory and on disk, honour EXIF orientation, are stretched to the view and appear with a
        // zero-length fade.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_item) // resource or drawable
                .showImageForEmptyUri(R.drawable.default_item) // resource or drawable
                .showImageOnFail(R.drawable.default_item) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new FadeInBitmapDisplayer(0)).build();
        //驾校概况数据
        if (jxjjModel!=null&&jxjjModel.getJxjj()!=null){
            // Each part is filled on its own, so a missing image, text or list leaves only that
            // view at its layout default.
            if (jxjjModel.getJxjj().getImage()!=null){
                String CoverUrl = jxjjModel.getJxjj().getImage();
                ImageLoader.getInstance().displayImage(CoverUrl, drivingSchool_img, options);
            }
            if (jxjjModel.getJxjj().getContent()!=null){

                drivingSchool_content_txt.setText(jxjjModel.getJxjj().getContent());
            }
            //驾校风采
            if (jxjjModel.getJxfcList()!=null){
                DrivingSchoolAdapter.addGroup(jxjjModel.getJxfcList(),true);
            }
        }


    }

}
