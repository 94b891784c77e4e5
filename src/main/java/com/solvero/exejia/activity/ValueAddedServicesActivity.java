/*
 * Lets the user toggle a value-added service option and returns the choice to the caller. The
 * initial state comes from the is_services extra, and the checkbox image follows the flag on every
 * change. The back view, the hardware back key and a completed swipe-back gesture each put the
 * current flag into a RESULT_OK result before finishing.
 */
package com.solvero.exejia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class ValueAddedServicesActivity extends BaseActivity implements ParallaxBackLayout.ParallaxSlideCallback {

    ImageView added_services_select;

    /**
     * The initial true is overwritten in onCreate by the extra, which defaults to false when the
     * caller omits it.
     */
    private boolean is_services = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_value_added_services);
        Util.setMiuiStatusBarDarkMode(this, true);
        ParallaxBackLayout layout = ParallaxHelper.getParallaxBackLayout(this, true);
        // Configures the swipe-back layout and registers this activity for its position callbacks,
        // which onPositionChanged uses to finish.
        layout.setEdgeMode(0);
        layout.setScrollThresHold(0.2f);
        layout.setSlideCallback(this);
        ButterKnife.bind(this);
        is_services = getIntent().getBooleanExtra("is_services",false);
        if (is_services) {
            added_services_select.setImageResource(R.drawable.selectedgou);
        } else {
            added_services_select.setImageResource(R.drawable.selectgou);
        }
    }

    public void OnClick(View view){
        // Clicks are handled only when Util.isFastClick() returns true; otherwise the tap is
        // ignored.
        if (Util.isFastClick()) {
            switch (view.getId()) {
                case R.id.more_back:
                    Intent intent = new Intent();
                    intent.putExtra("is_services", is_services);
                    setResult(RESULT_OK,intent);
                    finish();
                    overridePendingTransition(0,R.anim.base_slide_right_out);
                    break;
                case R.id.added_services_img:
                    // Opens the agreement page with a slide-in animation; the selection flag is
                    // left as it is.
                    startActivityForResult(new Intent(this,ValueAddedServicesAgreementActivity.class),0);
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    break;
                case R.id.added_services_select:
                    if (is_services) {
                        is_services = false;
                        added_services_select.setImageResource(R.drawable.selectgou);
                    } else {
                        is_services = true;
                        added_services_select.setImageResource(R.drawable.selectedgou);
                    }
                    break;
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The result is set before finish() so the caller receives the current flag, as on the
            // other exit paths.
            Intent intent = new Intent();
            intent.putExtra("is_services", is_services);
            setResult(RESULT_OK,intent);
            finish();
            overridePendingTransition(0,R.anim.base_slide_right_out);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onPositionChanged(float position) {
        // Finishes once the swipe reaches 0.999 of the way. The isFinishing check stops further
        // callbacks near the end from calling setResult and finish again. No exit animation is
        // played, since the swipe has already moved the page off.
        if (position >= 0.999f && !isFinishing()) {
            Intent intent = new Intent();
            intent.putExtra("is_services", is_services);
            setResult(RESULT_OK,intent);
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onStateChanged(int state) {

    }
}
