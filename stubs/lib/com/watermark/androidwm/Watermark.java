/*
 * Stand-in for the unserved AndroidWM library (com.watermark.androidwm): draws the watermark image,
 * scaled, rotated and alpha-blended, onto a copy of the background — once at its position, or in
 * tile mode repeated over the whole picture — and hands out the result.
 */
package com.watermark.androidwm;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.watermark.androidwm.bean.WatermarkImage;

public class Watermark {
    private final Bitmap output;

    Watermark(Bitmap background, WatermarkImage mark, boolean tileMode) {
        output = background.copy(Bitmap.Config.ARGB_8888, true);
        if (mark == null || mark.getImage() == null) return;
        Bitmap src = mark.getImage();
        int w = Math.max(1, (int) (output.getWidth() * mark.getSize()));
        int h = Math.max(1, (int) ((long) src.getHeight() * w / Math.max(1, src.getWidth())));
        Bitmap scaled = Bitmap.createScaledBitmap(src, w, h, true);
        Matrix rotate = new Matrix();
        rotate.postRotate((float) mark.getRotation());
        Bitmap rotated = Bitmap.createBitmap(scaled, 0, 0, w, h, rotate, true);

        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(mark.getAlpha());
        float x = (float) (output.getWidth() * mark.getPositionX());
        float y = (float) (output.getHeight() * mark.getPositionY());
        if (tileMode) {
            BitmapShader shader = new BitmapShader(rotated, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            Matrix offset = new Matrix();
            offset.setTranslate(x, y);
            shader.setLocalMatrix(offset);
            paint.setShader(shader);
            canvas.drawRect(0, 0, output.getWidth(), output.getHeight(), paint);
        } else {
            canvas.drawBitmap(rotated, x, y, paint);
        }
    }

    public Bitmap getOutputImage() {
        return output;
    }

    public void setToImageView(ImageView imageView) {
        imageView.setImageBitmap(output);
    }
}
