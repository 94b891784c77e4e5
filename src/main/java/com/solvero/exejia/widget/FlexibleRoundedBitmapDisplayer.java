/*
 * display wraps the loaded bitmap in a CornerDrawable, which paints the bitmap through a
 * BitmapShader inside a rounded-rect path. The corner radii are fixed once in the constructor from
 * the bit set. Each bounds change rebuilds both the shader matrix and the path, because they are
 * in bounds coordinates. Before the first bounds are set the path is empty, so nothing is drawn.
 */
package com.solvero.exejia.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * A Universal Image Loader displayer that rounds only some corners of the image. corners is a
 * bit set: 1 top left, 2 top right, 4 bottom left, 8 bottom right (3 = the two top corners).
 */
public class FlexibleRoundedBitmapDisplayer implements BitmapDisplayer {

    /**
     * Flags combine with |; for example CORNER_TOP_LEFT | CORNER_BOTTOM_LEFT = 5 rounds only the
     * left side.
     */
    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 2;
    public static final int CORNER_BOTTOM_LEFT = 4;
    public static final int CORNER_BOTTOM_RIGHT = 8;

    private final int cornerRadius;
    private final int corners;

    public FlexibleRoundedBitmapDisplayer(int cornerRadiusPixels, int corners) {
        this.cornerRadius = cornerRadiusPixels;
        this.corners = corners;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        imageAware.setImageDrawable(new CornerDrawable(bitmap, cornerRadius, corners));
    }

    private static class CornerDrawable extends Drawable {
        private final Bitmap bitmap;
        /**
         * Holds four x/y radius pairs in the order Path.addRoundRect expects: top-left, top-right,
         * bottom-right, bottom-left. This is why bottom-right is index 2 and bottom-left is index
         * 3, although their flag values are the other way round.
         */
        private final float[] radii = new float[8];
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final BitmapShader shader;
        private final Path path = new Path();
        private final RectF rect = new RectF();

        CornerDrawable(Bitmap bitmap, int radius, int corners) {
            this.bitmap = bitmap;
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            setCorner(0, (corners & CORNER_TOP_LEFT) != 0, radius);
            setCorner(1, (corners & CORNER_TOP_RIGHT) != 0, radius);
            setCorner(2, (corners & CORNER_BOTTOM_RIGHT) != 0, radius);
            setCorner(3, (corners & CORNER_BOTTOM_LEFT) != 0, radius);
        }

        private void setCorner(int index, boolean round, int radius) {
            // x and y get the same radius, so each rounded corner is a circular arc and each unset
            // corner stays square.
            radii[index * 2] = round ? radius : 0;
            radii[index * 2 + 1] = round ? radius : 0;
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            rect.set(bounds);
            Matrix matrix = new Matrix();
            // FILL scales width and height separately, so the aspect ratio is not kept; a 200×100
            // bitmap in 100×100 bounds is squeezed to half its width.
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, Matrix.ScaleToFit.FILL);
            shader.setLocalMatrix(matrix);
            path.reset();
            // Clockwise direction with the radii array; the path alone decides which pixels the
            // shader paints.
            path.addRoundRect(rect, radii, Path.Direction.CW);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            // Reporting the bitmap's pixel size lets the hosting image view scale the drawable
            // like the bitmap itself.
            return bitmap.getWidth();
        }

        @Override
        public int getIntrinsicHeight() {
            return bitmap.getHeight();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // The pixels outside the rounded corners stay transparent, so the drawable cannot be
            // opaque.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
