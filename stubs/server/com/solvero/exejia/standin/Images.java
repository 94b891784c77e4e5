/*
 * Part of the stand-in for the app's backend (see StandInServer): the images it serves, drawn in
 * code. Placeholders are one solid colour per name; the captcha draws its digits from a small
 * 3x5 dot font; the share poster holds a QR code (zxing).
 */
package com.solvero.exejia.standin;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collections;

import javax.imageio.ImageIO;

public final class Images {
    private Images() {
    }

    /** 3x5 dots of each digit, rows top to bottom, 3 bits a row. */
    private static final int[][] DIGITS = {
            {7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
            {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 1, 1, 1}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}};

    /** A 160x120 PNG in one colour taken from the name. */
    public static byte[] placeholder(String name) {
        int h = name.hashCode();
        int rgb = 0x404040 | (h & 0xBFBFBF);
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 120; y++) for (int x = 0; x < 160; x++) img.setRGB(x, y, rgb);
        return png(img);
    }

    /** The captcha image: the digits of text, dark on light. */
    public static byte[] captcha(String text) {
        int scale = 6, w = (text.length() * 4 + 1) * scale, hgt = 7 * scale;
        BufferedImage img = new BufferedImage(w, hgt, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < hgt; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, 0xEEF2F7);
        for (int k = 0; k < text.length(); k++) {
            int[] rows = DIGITS[text.charAt(k) - '0'];
            for (int r = 0; r < 5; r++) {
                for (int col = 0; col < 3; col++) {
                    if ((rows[r] >> (2 - col) & 1) == 0) continue;
                    int x0 = (k * 4 + 1 + col) * scale, y0 = (r + 1) * scale;
                    for (int y = y0; y < y0 + scale; y++) for (int x = x0; x < x0 + scale; x++) img.setRGB(x, y, 0x1F3A93);
                }
            }
        }
        return png(img);
    }

    /** A QR code of the text, black on white. */
    public static byte[] qr(String text, int size) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < size; y++) for (int x = 0; x < size; x++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            return png(img);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            ImageIO.write(img, "png", o);
            return o.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
