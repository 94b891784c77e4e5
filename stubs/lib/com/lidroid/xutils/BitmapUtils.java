/*
 * Stand-in for the unserved xUtils library (com.lidroid.xutils): BitmapUtils shows an image from a
 * URL in a view, loading it through Universal Image Loader (initialised with defaults if the app
 * has not done so).
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class BitmapUtils {
    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public <T extends View> void display(final T container, String uri) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context));
        }
        if (container instanceof ImageView) {
            loader.displayImage(uri, (ImageView) container);
        } else {
            loader.loadImage(uri, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    container.setBackgroundDrawable(new BitmapDrawable(container.getResources(), loadedImage));
                }
            });
        }
    }
}
