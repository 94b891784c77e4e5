/*
 * The setters store their value and redraw, so another object can animate the view by changing the
 * shift and level repeatedly. Each onDraw clips to the shape, paints the behind wave a quarter
 * period ahead of the front wave, restores the clip, and then strokes the outline if a border
 * width was set.
 */
package com.solvero.exejia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A water-level view: two sine waves (behind and front colour) filled up to the water level
 * ratio, clipped to a circle or a square, with an optional border. WaveHelper animates it.
 */
public class MyWaveView extends View {

    public enum ShapeType {
        CIRCLE, SQUARE
    }

    private ShapeType shapeType = ShapeType.CIRCLE;
    /**
     * Both defaults are translucent, so the behind wave shows through the front one.
     */
    private int behindColor = Color.parseColor("#281AB3EA");
    private int frontColor = Color.parseColor("#3C1AB3EA");
    private float waterLevelRatio = 0.5f;
    private float waveShiftRatio;
    /**
     * Fixed at 5 percent of the view height; no setter changes it.
     */
    private float amplitudeRatio = 0.05f;
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Path clip = new Path();

    public MyWaveView(Context context) {
        this(context, null);
    }

    public MyWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setBorder(int width, int color) {
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        this.behindColor = behindWaveColor;
        this.frontColor = frontWaveColor;
        invalidate();
    }

    public void setWaterLevelRatio(float ratio) {
        this.waterLevelRatio = ratio;
        invalidate();
    }

    public void setWaveShiftRatio(float ratio) {
        this.waveShiftRatio = ratio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Skipping a zero size also keeps drawWave from dividing by w.
        if (w == 0 || h == 0) {
            return;
        }
        clip.reset();
        if (shapeType == ShapeType.CIRCLE) {
            // The circle's diameter is the smaller side, centred in the view.
            clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            clip.addRect(0, 0, w, h, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(clip);
        // The +0.25 shift moves the behind wave by a quarter wavelength so the two crests do not
        // overlap.
        drawWave(canvas, w, h, behindColor, waveShiftRatio + 0.25f);
        drawWave(canvas, w, h, frontColor, waveShiftRatio);
        canvas.restore();
        // The default stroke width is 0, so there is no border until setBorder gives a positive
        // width.
        if (borderPaint.getStrokeWidth() > 0) {
            canvas.drawPath(clip, borderPaint);
        }
    }

    private void drawWave(Canvas canvas, int w, int h, int color, float shift) {
        // Measured from the top: a ratio of 0.5 at h = 200 puts the level at y = 100, and a ratio
        // of 1 puts it at the top.
        float level = h * (1 - waterLevelRatio);
        float amplitude = h * amplitudeRatio;
        path.reset();
        // Starting at the bottom-left corner and closing at the bottom-right makes the filled area
        // everything below the wave.
        path.moveTo(0, h);
        // One full wavelength spans the width, sampled every 4 px; with shift 0, x = w/4 gives sin
        // = 1, so the curve sits amplitude pixels below the level there.
        for (int x = 0; x <= w; x += 4) {
            double angle = 2 * Math.PI * ((double) x / w + shift);
            path.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        path.lineTo(w, h);
        path.close();
        wavePaint.setColor(color);
        canvas.drawPath(path, wavePaint);
    }
}
