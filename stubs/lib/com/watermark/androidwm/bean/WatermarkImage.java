/*
 * Stand-in for the unserved AndroidWM library (com.watermark.androidwm): describes a bitmap watermark
 * — its image, alpha (0-255), position as fractions of the background, rotation in degrees and width
 * as a fraction of the background's width.
 */
package com.watermark.androidwm.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class WatermarkImage {
    private final Bitmap image;
    private int alpha = 255;
    private double positionX;
    private double positionY;
    private double rotation;
    private double size = 0.2;

    public WatermarkImage(Context context, int drawableId) {
        this.image = BitmapFactory.decodeResource(context.getResources(), drawableId);
    }

    public WatermarkImage setImageAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public WatermarkImage setPositionX(double x) {
        this.positionX = x;
        return this;
    }

    public WatermarkImage setPositionY(double y) {
        this.positionY = y;
        return this;
    }

    public WatermarkImage setRotation(double degrees) {
        this.rotation = degrees;
        return this;
    }

    public WatermarkImage setSize(double size) {
        this.size = size;
        return this;
    }

    public Bitmap getImage() {
        return image;
    }

    public int getAlpha() {
        return alpha;
    }

    public double getPositionX() {
        return positionX;
    }

    public double getPositionY() {
        return positionY;
    }

    public double getRotation() {
        return rotation;
    }

    public double getSize() {
        return size;
    }
}
