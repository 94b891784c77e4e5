/*
 * Stand-in for the unserved GifView library (com.cunoraz.gifview): a view that plays a GIF resource
 * with android.graphics.Movie; a resource Movie cannot decode is drawn as a still bitmap.
 */
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

public class GifView extends View {
    private Movie movie;
    private Bitmap still;
    /**
     * This starts false, so a newly set GIF shows its first frame until play() is called, whereas
     * the library's view animates without a play() call.
     */
    private boolean playing;
    private long startTime;
    private int pausedAt;

    public GifView(Context context) {
        super(context);
    }

    /**
     * The attributes go only to View, so a gif resource named in the layout XML is not read as the
     * library reads it, and setGifResource must be called in code.
     */
    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifResource(int resId) {
        movie = null;
        still = null;
        try {
            InputStream in = getResources().openRawResource(resId);
            try {
                movie = Movie.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception ignored) {
            movie = null;
        }
        if (movie == null || movie.duration() <= 0 && movie.width() <= 0) {
            movie = null;
            still = BitmapFactory.decodeResource(getResources(), resId);
        }
        pausedAt = 0;
        startTime = SystemClock.uptimeMillis();
        requestLayout();
        invalidate();
    }

    public void play() {
        if (playing) return;
        playing = true;
        startTime = SystemClock.uptimeMillis() - pausedAt;
        invalidate();
    }

    public void pause() {
        if (!playing) return;
        playing = false;
        pausedAt = currentTime();
        invalidate();
    }

    public boolean isPlaying() {
        return playing;
    }

    private int currentTime() {
        if (movie == null) return 0;
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        return (int) ((SystemClock.uptimeMillis() - startTime) % duration);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = movie != null ? movie.width() : still != null ? still.getWidth() : 0;
        int h = movie != null ? movie.height() : still != null ? still.getHeight() : 0;
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie != null) {
            movie.setTime(playing ? currentTime() : pausedAt);
            float sx = movie.width() > 0 ? (float) getWidth() / movie.width() : 1f;
            float sy = movie.height() > 0 ? (float) getHeight() / movie.height() : 1f;
            canvas.save();
            canvas.scale(sx, sy);
            movie.draw(canvas, 0, 0);
            canvas.restore();
            if (playing && getVisibility() == VISIBLE) postInvalidateOnAnimation();
        } else if (still != null) {
            canvas.drawBitmap(still, null, new android.graphics.Rect(0, 0, getWidth(), getHeight()), null);
        }
    }
}
