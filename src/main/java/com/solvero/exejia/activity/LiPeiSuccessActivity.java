/*
 * Shows a claim success screen that registers itself with CloseMe when created and removes itself
 * when destroyed. The back view and the finish view both close it, provided Util.isFastClick
 * returns true.
 */
package com.solvero.exejia.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class LiPeiSuccessActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lipei_success);
        ButterKnife.bind(this);
        CloseMe.getInstance().Add(this);
        Util.setMiuiStatusBarDarkMode(this,true);
    }
    /**
     * The two ids lead to the same finish(), so either view closes the screen.
     */
    public void OnClick(View v) {
        if (!Util.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.finish:
                finish();
                break;
            case R.id.more_back:
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        CloseMe.getInstance().Remove(this);
        super.onDestroy();
    }
}
