/*
 * Builds five fixed-size ImageViews in a horizontal row and shows the first `lit` as on and the
 * rest as off. Every entry point clamps the count through setSatr(int). When a subclass sets
 * `touchable`, touches pick a count from the star under the finger and report changes through
 * onStarTouched.
 */
package com.solvero.exejia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvero.exejia.R;

/** A row of five stars of which the first setSatr(n) are lit. */
public class StarLinearLayout extends LinearLayout {

    protected static final int MAX = 5;

    private final ImageView[] stars = new ImageView[MAX];
    private int lit;
    /** Subclasses that take a rating from touch turn this on. */
    protected boolean touchable;

    public StarLinearLayout(Context context) {
        this(context, null);
    }

    public StarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Stars are 14dp square with a fifth of that as margin on each side.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        int gap = size / 5;
        for (int i = 0; i < MAX; i++) {
            ImageView star = new ImageView(context);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(gap, 0, gap, 0);
            star.setLayoutParams(lp);
            addView(star);
            stars[i] = star;
        }
        setSatr(0);
    }

    public void setSatr(int num) {
        // Clamps to 0..5: -2 shows none, 9 shows all five.
        lit = Math.max(0, Math.min(MAX, num));
        for (int i = 0; i < MAX; i++) {
            stars[i].setImageResource(i < lit ? R.drawable.widgets_star_on : R.drawable.widgets_star_off);
        }
    }

    /** Ratings that come as decimals are shown rounded to whole stars. */
    public void setSatr(double num) {
        // Math.round rounds halves up: 3.5 shows 4, 2.49 shows 2.
        setSatr((int) Math.round(num));
    }

    protected int getLit() {
        return lit;
    }

    /** Called with the new star count (1 to 5) when a touchable row is touched. */
    protected void onStarTouched(int count) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // The count is the last star whose left edge is at or left of the finger. A touch
            // between the left edges of stars 3 and 4 gives 3, and a touch left of the first star
            // still gives 1.
            int count = 1;
            for (int i = 0; i < MAX; i++) {
                if (event.getX() >= stars[i].getLeft()) {
                    count = i + 1;
                }
            }
            // Moves inside one star do not repeat the callback.
            if (count != lit) {
                setSatr(count);
                onStarTouched(count);
            }
            if (action == MotionEvent.ACTION_UP) {
                // Lets click listeners and accessibility see the finished touch.
                performClick();
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
