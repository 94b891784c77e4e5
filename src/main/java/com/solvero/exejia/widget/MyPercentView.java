/*
 * setAngel and setColor store their value and redraw. onDraw paints a faint full track and then
 * the score arc, both in the same colour.
 */
package com.solvero.exejia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/** The exam score dial: an arc swept in proportion to the score out of 100, in the given colour. */
public class MyPercentView extends View {

    private int score;
    private int color = Color.parseColor("#1AB3EA");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public MyPercentView(Context context) {
        this(context, null);
    }

    public MyPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
    }

    /** The score, 0 to 100. */
    public void setAngel(int score) {
        // Clamped to 0–100, so values outside that range draw as an empty or full arc.
        this.score = Math.max(0, Math.min(100, score));
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = paint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // Half-stroke inset keeps the ring inside a square, sized to the smaller side and anchored
        // at the top-left.
        oval.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        // The track uses the same colour at alpha 60 of 255.
        paint.setColor(Color.argb(60, Color.red(color), Color.green(color), Color.blue(color)));
        // 135 degrees from 3 o'clock is lower left; a clockwise sweep of 270 ends at lower right,
        // leaving a gap at the bottom.
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(color);
        // A score of 50 sweeps 135 degrees and ends at the top.
        canvas.drawArc(oval, 135, 270f * score / 100, false, paint);
    }
}
