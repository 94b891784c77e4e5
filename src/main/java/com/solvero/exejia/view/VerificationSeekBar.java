/*
 * Seek bar that accepts a drag only when the finger goes down no more than 170 px from its left
 * edge.
 */
package com.solvero.exejia.view;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 验证拖动条
 *
 */

public class VerificationSeekBar extends AppCompatSeekBar {
    private int touchAreaX=150;
    private boolean touchAllowed=true;
    public VerificationSeekBar(Context context) {
        super(context);
    }

    public VerificationSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerificationSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //当手指点击的位置不在滑块context范围内时，不响应点击
        int action = event.getAction();
        int curX = (int) event.getX();
        if (action == MotionEvent.ACTION_DOWN) {
            touchAllowed = true;
            // With touchAreaX at 150, a down at x 170 is accepted (170 - 150 = 20, not more than
            // 20) and a down at x 171 is refused. The check uses fixed coordinates, not the
            // thumb's current position.
            if (curX - touchAreaX > 20) {
                //点击位置在滑块之外，消费本次按下并拦截后续的移动事件
                touchAllowed = false;
                return true;
            }
        }
        // Moves in a refused gesture are consumed here, so they never reach the seek bar and the
        // progress stays the same.
        if(action == MotionEvent.ACTION_MOVE && !touchAllowed){
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
