package com.solvero.exejia.viewplayer.utils;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

/** Builds Fresco controllers for the players' thumbnails. */
public class FrescoUtils {

    /** A controller that loads the image at uri into view, replacing the view's old controller. */
    public static DraweeController getController(String uri, SimpleDraweeView view) {
        return Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(uri == null ? "" : uri))
                .setOldController(view.getController())
                .build();
    }
}
