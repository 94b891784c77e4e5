/*
 * Shows the details of one task passed in through the intent. onCreate binds the views and sets up
 * the parallax swipe-back layout. It then reads the serialized task bean, fills in the name,
 * progress and reward text, and renders the description as HTML when one is present. The finish
 * button simply closes the screen.
 */
package com.solvero.exejia.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.model.TaskList;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.orhanobut.logger.Logger;

//任务详情页
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class TaskIntroduceActivity extends BaseActivity {

    RelativeLayout headlineRel;
    TextView taskName;
    TextView taskStatus;
    TextView taskReward;
    TextView taskDesc;
    ImageButton butFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taskintro);
        ButterKnife.bind(this);
        // The swipe-back layout is set up before the content is filled in, with edge mode 0 and a
        // scroll threshold of 0.2f.
        ParallaxBackLayout layout = ParallaxHelper.getParallaxBackLayout(this, true);
        layout.setEdgeMode(0);
        layout.setScrollThresHold(0.2f);

        // The caller must put a TaskList.DataBean under the "taskbean" extra, because every line
        // below dereferences it.
        TaskList.DataBean taskbean = (TaskList.DataBean) getIntent().getSerializableExtra("taskbean");
        taskName.setText(taskbean.getTask_name());
        // Progress is shown as completed/total, so 2 completions out of 5 display as "完成情况: 2/5".
        taskStatus.setText("完成情况: " + taskbean.getComplete_times() + "/" + taskbean.getTask_times());
        taskReward.setText("积分奖励 " + taskbean.getTask_score() + "  经验奖励 " + taskbean.getTask_exp());

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(300))
                .build();

        // With a null description, taskDesc keeps whatever text the layout defines.
        if (taskbean.getTask_description() != null) {
            Logger.e(taskbean.getTask_description());
            taskDesc.setText(Html.fromHtml(taskbean.getTask_description()));
        }

        butFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
