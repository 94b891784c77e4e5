/*
 * Draws the bitmap through a single Matrix that fit() sets from the bitmap and view sizes and that
 * gestures then change in place. fit() records the fitted scale as baseScale, and the pinch
 * listener clamps the matrix scale between baseScale and four times it; one-finger moves translate
 * it. setImage and onSizeChanged both call fit, because it does nothing until both a bitmap and a
 * nonzero size exist.
 */
package com.solvero.exejia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image preview that fits the bitmap to the view and lets the user pinch it between 1x and 4x
 * and drag it around.
 */
public class ZoomImage extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * Scale of the fitted image; pinching never shrinks below it.
     */
    private float baseScale = 1f;
    private float lastX, lastY;
    private final ScaleGestureDetector scaleDetector;

    public ZoomImage(Context context) {
        this(context, null);
    }

    public ZoomImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentScale();
                float factor = detector.getScaleFactor();
                // Clamping the target and turning it back into a factor stops exactly at the
                // limits: at scale 3.5 with base 1 and a 1.5x pinch, target 4 gives a factor of
                // about 1.14.
                float target = Math.max(baseScale, Math.min(baseScale * MAX_SCALE, current * factor));
                factor = target / current;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        fit();
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // The x scale stands for the whole scale, because only uniform scaling and translation are
        // ever applied.
        return values[Matrix.MSCALE_X];
    }

    private void fit() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        // CENTER keeps the aspect ratio and places the whole bitmap centred inside the view.
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        baseScale = currentScale();
        setImageMatrix(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so a pinch in progress can block the drag below.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves during a pinch are not applied as drags, but lastX and lastY still update,
                // so a later drag starts without a jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // When one finger lifts, the drag continues from another: if index 0 leaves, index
                // 1 remains, otherwise index 0.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            }
            case MotionEvent.ACTION_UP:
                performClick();
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
