/*
 * Wraps Universal Image Loader's singleton so callers pass only an address, a target view and an
 * optional drawable resource. displayImage builds options that cache in memory and on disk. When a
 * placeholder is given, it also shows that placeholder while loading, for an empty address and on
 * failure. It relays the loader's start, failure and completion events to an optional
 * ImageListener. The four-argument method does all the work; the three-argument one passes a null
 * listener.
 */
package com.solvero.exejia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loads an image address into an ImageView through Universal Image Loader (set up by
 * MyApplication), cached in memory and on disk, with an optional placeholder shown while loading
 * and on failure.
 */
public class ImageHelper {

    /** Told when a load starts, fails, or has its bitmap ready. */
    public interface ImageListener {
        void onLoadingStarted(String imageUri, View view);

        void onLoadFailed(String imageUri, View view);

        void onResourceReady(String imageUri, View view, Bitmap loadedImage);
    }

    private final Context context;

    public ImageHelper(Context context) {
        this.context = context;
    }

    public void displayImage(String url, ImageView imageView, Integer placeholder) {
        displayImage(url, imageView, placeholder, null);
    }

    public void displayImage(String url, ImageView imageView, Integer placeholder, final ImageListener listener) {
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true);
        // A null placeholder skips all three settings, so loading, an empty address and failure
        // keep the builder's defaults.
        if (placeholder != null) {
            options.showImageOnLoading(placeholder).showImageForEmptyUri(placeholder).showImageOnFail(placeholder);
        }
        // Each overridden method forwards only when a listener was passed. Cancellation is not
        // overridden, so a cancelled load makes no call on the ImageListener.
        ImageLoader.getInstance().displayImage(url, imageView, options.build(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (listener != null) {
                    listener.onLoadingStarted(imageUri, view);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // The FailReason is dropped, so the listener learns only the address and the view.
                if (listener != null) {
                    listener.onLoadFailed(imageUri, view);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (listener != null) {
                    listener.onResourceReady(imageUri, view, loadedImage);
                }
            }
        });
    }
}
