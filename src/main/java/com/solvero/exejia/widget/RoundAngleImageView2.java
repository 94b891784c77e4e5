/*
 * An ImageView that clips its drawing to a rounded rectangle the size of the view. The radius is
 * stored in pixels through setRadiusPx, and the constructors convert their dp values with dp().
 * With a radius of 0 or less, the image is drawn without clipping.
 */
package com.solvero.exejia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

/** An ImageView whose corners are cut round with the given radius in dp (5 by default, 0 = square). */
public class RoundAngleImageView2 extends AppCompatImageView {

    private static final int DEFAULT_RADIUS_DP = 5;

    private float radius;
    private final Path clip = new Path();
    private final RectF rect = new RectF();

    public RoundAngleImageView2(Context context) {
        this(context, DEFAULT_RADIUS_DP);
    }

    public RoundAngleImageView2(Context context, int radiusDp) {
        super(context);
        // A radiusDp of 0 gives square corners, because onDraw skips the clip.
        setRadiusPx(dp(radiusDp));
    }

    public RoundAngleImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The XML constructor uses the default of 5dp; the radius is not read from attrs.
        setRadiusPx(dp(DEFAULT_RADIUS_DP));
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    protected void setRadiusPx(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0) {
            // The path is rebuilt from the current size on every draw, so a resize needs no extra
            // step.
            clip.reset();
            rect.set(0, 0, getWidth(), getHeight());
            clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
            // save and restore keep the clip to the image drawing alone, so later drawing on the
            // canvas is not clipped.
            canvas.save();
            canvas.clipPath(clip);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
