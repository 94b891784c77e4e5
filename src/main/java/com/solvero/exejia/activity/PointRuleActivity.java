/*
 * Shows the points rule screen, opened from the rules link on the points record screen. It sets
 * the layout, binds the close button, which finishes the activity, and configures the parallax
 * swipe-back layout with the same edge mode and threshold as that screen. setContentView has to
 * come before ButterKnife.bind so the button can be found.
 */
package com.solvero.exejia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class PointRuleActivity extends BaseActivity {
    ImageButton butFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pointrule);
        ButterKnife.bind(this);
        ParallaxBackLayout mBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        mBackLayout.setEdgeMode(0);
        mBackLayout.setScrollThresHold(0.2f);

        butFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
