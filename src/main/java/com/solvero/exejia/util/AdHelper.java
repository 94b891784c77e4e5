package com.solvero.exejia.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

/**
 * Ad placement helpers. The interstitial ad network SDK is not part of this build: the
 * interstitial request is a stand-in that shows nothing, as when no ad is filled.
 */
public class AdHelper {

    /** Height in pixels of the activity's display, the best height for a full-screen ad. */
    public static int getActivityHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Requests an interstitial ad for the position. Stand-in: no ad network is present, so no ad
     * is filled and the screen stays as it is.
     */
    public static void requestInteractAd(Activity activity, ViewGroup container, int position, boolean showOnce) {
    }
}
