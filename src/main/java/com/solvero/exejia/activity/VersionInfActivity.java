/*
 * Shows the app's version string on a page that can be closed by its back button, by swipe-back or
 * by the home menu item.
 */
package com.solvero.exejia.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.bean.General;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class VersionInfActivity extends BaseActivity {
    private ImageButton mGoBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_inf);
        ParallaxBackLayout layout = ParallaxHelper.getParallaxBackLayout(this, true);
        // Enables the parallax swipe-back gesture for this page. Unlike
        // ValueAddedServicesActivity, it registers no slide callback and sets no result.
        layout.setEdgeMode(0);
        layout.setScrollThresHold(0.2f);
        mGoBack = (ImageButton) findViewById(R.id.version_go_back);
        mGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VersionInfActivity.this.finish();
                // The exit animation slides this page out to the right, with no animation for the
                // page revealed underneath.
                VersionInfActivity.this.overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });

        TextView view = (TextView) findViewById(R.id.app_edition);
        // The text is the label 版本 ("version") followed by whatever General.getVersion returns for
        // this context.
        view.setText("版本 "+General.getVersion(this));
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
