/*
 * Draws a stroked ring from the four values set through its setters, each of which redraws the
 * view. onDraw fits the ring into the smaller side of the view. When max is not positive it draws
 * a plain gray ring; otherwise it chains three arcs clockwise from the top, each starting where
 * the last ended. The centre text is right answers over max in whole percent.
 */
package com.solvero.exejia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring split into three arcs, in proportion to the right, wrong and not-done answer counts
 * out of max, with the share of right answers in the middle.
 */
public class RoundProgress extends View {

    private int max;
    private int dui;
    private int cuo;
    private int meizuo;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public RoundProgress(Context context) {
        this(context, null);
    }

    public RoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress_dui(int dui) {
        this.dui = dui;
        invalidate();
    }

    public void setProgress_cuo(int cuo) {
        this.cuo = cuo;
        invalidate();
    }

    public void setProgress_meizuo(int meizuo) {
        this.meizuo = meizuo;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // Insetting by half the stroke keeps the thick ring inside the square; with a 30 px stroke
        // and a 300 px size the oval spans 15 to 285.
        oval.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        // A non-positive max would make arc divide by zero, so an empty gray ring is drawn
        // instead.
        if (max <= 0) {
            ringPaint.setColor(Color.LTGRAY);
            canvas.drawArc(oval, 0, 360, false, ringPaint);
        } else {
            // -90 degrees is twelve o'clock; with max 20, dui 10 and cuo 5 the arcs sweep 180 then
            // 90 degrees, and the third starts at 180.
            float start = -90;
            start = arc(canvas, start, dui, Color.parseColor("#4CAF50"));
            start = arc(canvas, start, cuo, Color.parseColor("#F44336"));
            arc(canvas, start, meizuo, Color.LTGRAY);
        }
        // Integer division truncates: 2 right out of 3 shows 66%.
        int percent = max <= 0 ? 0 : dui * 100 / max;
        // Shifting the baseline by half of ascent plus descent centres the text vertically on the
        // ring's middle.
        canvas.drawText(percent + "%", size / 2, size / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }

    private float arc(Canvas canvas, float start, int count, int color) {
        // The sweep is the count's share of a full circle, e.g. 5 of 20 gives 90 degrees; the
        // returned end angle becomes the next arc's start.
        float sweep = 360f * count / max;
        ringPaint.setColor(color);
        canvas.drawArc(oval, start, sweep, false, ringPaint);
        return start + sweep;
    }
}
