/*
 * Stand-in for the unserved HappyBubble library (com.xujiaji.happybubble): a small undimmed dialog
 * that shows a content view in a rounded bubble just below the view that was clicked, and closes on
 * a touch outside it.
 */
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class BubbleDialog extends Dialog {
    private final FrameLayout bubble;
    private View clickedView;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        bubble = new FrameLayout(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.WHITE);
        shape.setStroke(dp(1), Color.parseColor("#CCCCCC"));
        shape.setCornerRadius(dp(8));
        bubble.setBackgroundDrawable(shape);
        bubble.setPadding(dp(8), dp(8), dp(8), dp(8));
        setContentView(bubble);
        setCanceledOnTouchOutside(true);
    }

    public BubbleDialog setBubbleContentView(View content) {
        bubble.removeAllViews();
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        bubble.addView(content);
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        this.clickedView = view;
        return this;
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (clickedView != null) {
                int[] at = new int[2];
                clickedView.getLocationOnScreen(at);
                lp.gravity = Gravity.TOP | Gravity.START;
                lp.x = at[0];
                lp.y = at[1] + clickedView.getHeight();
            }
            window.setAttributes(lp);
        }
        super.show();
    }

    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
