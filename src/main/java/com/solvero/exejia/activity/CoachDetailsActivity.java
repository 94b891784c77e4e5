/*
 * Shows one coach's photo, name, rating, years of teaching, plate number and self-evaluation,
 * picked by index from a coach list passed in the intent. ButterKnife.bind fills the view fields
 * through the matching ViewBinder, and onCreate then writes entry "position" of "jldatas" into
 * them. The back button's click reaches onViewClicked, which finishes the activity.
 */
package com.solvero.exejia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.model.SchoolZoneModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class CoachDetailsActivity extends BaseActivity {
    /**
     * Coach list taken from the "jldatas" extra; it is null when that extra is absent.
     */
    private List<SchoolZoneModel.DataBean.JlfcListBean> jldatas;
    /**
     * Index of the coach to show within jldatas; it is 0 when the "position" extra is missing.
     */
    private int position;

    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_details);
        // Must come after setContentView so the ids can be found, and before any use of the view
        // fields.
        ButterKnife.bind(this);//活动绑定butterknife用这个

        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        if (intent.getSerializableExtra("jldatas")!=null){
            jldatas = (List<SchoolZoneModel.DataBean.JlfcListBean>) intent.getSerializableExtra("jldatas");
        }else {
            jldatas = null;
        }


        //图片加载配置
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.img_default) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.img_default) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(300)) // 设置成圆角图片
                .build(); // 构建完成


        // Needs jldatas non-null with an entry at position, or this and the following get calls
        // throw. The head image loads asynchronously and is drawn with a 300 pixel corner radius.
        ImageLoader.getInstance().displayImage(jldatas.get(position).getWallImage(), imgHead, options);//加载图片

        tvName.setText(jldatas.get(position).getCoach_name());
        rating.setRating(jldatas.get(position).getCoach_score());
        tvAge.setText("驾培年龄: "+jldatas.get(position).getCoach_year());
        tvPlate.setText("车牌号: "+jldatas.get(position).getCar_num());
        tvEvaluation.setText("个人评价: "+jldatas.get(position).getSelf_evaluation());
    }

    //由ViewBinder绑定到返回按钮的点击
    public void onViewClicked() {
        finish();
    }

    /**
     * These fields are package-private rather than private so the ViewBinder in the same package
     * can assign and clear them.
     */
    ImageButton back;
    ImageView imgHead;
    TextView tvName;
    RatingBar rating;
    TextView tvAge;
    TextView tvPlate;
    TextView tvEvaluation;
}
