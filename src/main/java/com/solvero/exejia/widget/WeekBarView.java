/*
 * Measures to the given width and a 30dp height, then draws the seven labels centred in seven
 * equal columns, with the first and last columns in a highlight colour.
 */
package com.solvero.exejia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/** The row of weekday names (Sunday first) above ScheduleLayout's calendar. */
public class WeekBarView extends View {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WeekBarView(Context context) {
        this(context, null);
    }

    public WeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps 30dp unless the parent's spec forces or caps the height.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / 7f;
        // Centres the text vertically: ascent is negative, so subtracting half of (ascent +
        // descent) moves the baseline down to the middle.
        float y = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2;
        for (int i = 0; i < WEEK.length; i++) {
            // Columns 0 and 6, Sunday and Saturday, use the same colour string as ScheduleLayout's
            // selected cell.
            paint.setColor(i == 0 || i == 6 ? Color.parseColor("#1AB3EA") : Color.parseColor("#666666"));
            // With CENTER alignment, x is the column's midpoint.
            canvas.drawText(WEEK[i], cell * i + cell / 2, y, paint);
        }
    }
}
