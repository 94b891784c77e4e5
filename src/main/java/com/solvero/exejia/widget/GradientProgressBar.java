/*
 * setPercent clamps and stores the value and redraws. onDraw paints a full grey ring, then a
 * gradient arc starting at the top and running clockwise, with the percentage text centred in the
 * gradient's end colour. Any style other than 2 uses the orange pair.
 */
package com.solvero.exejia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A doughnut filled to a percentage with a colour gradient. Style 2 (more than half done) draws
 * it in blues, style 1 in oranges.
 */
public class GradientProgressBar extends View {

    private int percent;
    private int style = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public GradientProgressBar(Context context) {
        this(context, null);
    }

    public GradientProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
    }

    public void setPercent(int percent, int style) {
        // Clamped to 0–100, so for example 130 draws as 100 and −5 as 0.
        this.percent = Math.max(0, Math.min(100, percent));
        this.style = style;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = paint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // Insets by half the stroke so the whole ring stays inside a square, sized to the smaller
        // side and anchored at the top-left.
        oval.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        int from = style == 2 ? Color.parseColor("#7FD8FF") : Color.parseColor("#FFD180");
        int to = style == 2 ? Color.parseColor("#1A8FEA") : Color.parseColor("#FF6D00");
        // The shader must be cleared here, or the grey track would be painted with the gradient
        // set during the previous draw.
        paint.setShader(null);
        paint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setShader(new SweepGradient(size / 2, size / 2, from, to));
        canvas.save();
        // A SweepGradient and drawArc both start at 3 o'clock; rotating by −90 moves both to 12
        // o'clock so the arc and its colours begin at the top.
        canvas.rotate(-90, size / 2, size / 2);
        // 25 percent gives a 90-degree sweep.
        canvas.drawArc(oval, 0, 360f * percent / 100, false, paint);
        canvas.restore();
        textPaint.setColor(to);
        // ascent is negative, so subtracting the mean of ascent and descent lowers the baseline by
        // half the text height, centring the digits on the ring.
        canvas.drawText(percent + "%", size / 2, size / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
