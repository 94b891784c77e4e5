package com.solvero.exejia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.BannerModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * The splash-screen ad: fetches the splash banner of the student's city from the app's own ad
 * positions, shows its image full screen with a "skip" countdown, and reports what happens.
 */
public class AdSplashBannerHelper {

    /** Ad position of the splash banner (getBannerList positionId). */
    private static final int SPLASH_POSITION_ID = 8;
    /** How long the splash banner stays, in seconds. */
    private static final int SHOW_SECONDS = 5;

    private static CountDownTimer timer;

    public interface AdSplashBannerListener {
        /** The banner request failed (no connection, no 200, or a status other than 0). */
        void onFailure();

        /** The request succeeded; adBean is the first banner, or null when there is none. */
        void onSuccess(Context context, BannerModel.DataBean adBean);
    }

    public interface AdSplashBannerViewListener {
        /** The banner image could not be loaded. */
        void onAdFailed();

        /** The banner image is on screen and the countdown runs. */
        void onAdShow(BannerModel.DataBean dataBean);

        /** The banner image was tapped. */
        void onAdClicked(BannerModel.DataBean dataBean);

        /** "Skip" was tapped; the countdown is stopped. */
        void onAdSkip(BannerModel.DataBean dataBean);

        /** The countdown ran out. */
        void onAdComplete(BannerModel.DataBean dataBean);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Asks the server for the splash banner of the signed-in student's city (student_id and
     * areaid_2 from the "system" preferences; 0 when signed out).
     */
    public static void requestSplashBannerList(final Context context, final AdSplashBannerListener listener) {
        SharedPreferences preferences = context.getSharedPreferences("system", Context.MODE_PRIVATE);
        int studentId = preferences.getInt("student_id", 0);
        int cityId = (int) preferences.getFloat("areaid_2", 0);
        try {
            com.solvero.exejia.api.Retrofit.getApiService().getBannerList(SPLASH_POSITION_ID, studentId, cityId, 0, 1)
                    .enqueue(new Callback<BannerModel>() {
                        @Override
                        public void onResponse(Response<BannerModel> response, Retrofit retrofit) {
                            BannerModel model = response.body();
                            if (response.code() != 200 || model == null || model.getStatus() != 0) {
                                listener.onFailure();
                                return;
                            }
                            List<BannerModel.DataBean> data = model.getData();
                            listener.onSuccess(context, data == null || data.isEmpty() ? null : data.get(0));
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            listener.onFailure();
                        }
                    });
        } catch (RuntimeException e) {
            // No usable server address: the same as a failed request.
            e.printStackTrace();
            listener.onFailure();
        }
    }

    /**
     * Lays the banner image and a "skip" button over the container. Once the image has loaded,
     * a countdown of SHOW_SECONDS runs on the button; it ends in onAdComplete unless skipped.
     */
    public static void showAdBanner(Context context, ViewGroup container, final BannerModel.DataBean dataBean,
                                    final AdSplashBannerViewListener listener) {
        cancelTimer();
        final ImageView imageView = new ImageView(context);
        imageView.setId(R.id.splash_ad_image);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        final TextView skip = new TextView(context);
        skip.setId(R.id.splash_ad_skip);
        skip.setTextColor(0xFFFFFFFF);
        skip.setBackgroundColor(0x99000000);
        int pad = ViewUtil.dp2px(context, 8);
        skip.setPadding(pad * 2, pad, pad * 2, pad);
        skip.setText(context.getString(R.string.misc_ad_skip, SHOW_SECONDS));
        skip.setVisibility(View.GONE);
        FrameLayout skipFrame = new FrameLayout(context);
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        skipParams.setMargins(pad, pad * 3, pad * 2, pad);
        skipFrame.addView(skip, skipParams);
        container.addView(skipFrame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(dataBean);
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelTimer();
                listener.onAdSkip(dataBean);
            }
        });

        final String skipFormat = context.getString(R.string.misc_ad_skip);
        ImageLoader.getInstance().displayImage(dataBean.getImage(), imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                skip.setVisibility(View.VISIBLE);
                listener.onAdShow(dataBean);
                timer = new CountDownTimer(SHOW_SECONDS * 1000L, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        skip.setText(String.format(skipFormat, (int) ((millisUntilFinished + 999) / 1000)));
                    }

                    @Override
                    public void onFinish() {
                        timer = null;
                        listener.onAdComplete(dataBean);
                    }
                }.start();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.onAdFailed();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                listener.onAdFailed();
            }
        });
    }

    /** Stops the countdown, if one runs, without calling onAdComplete. */
    public static void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
