/*
 * Stand-in for the com.github.anzewei.parallaxbacklayout library, which no registry serves: this
 * project's own small swipe-back code, written from the app's calls, not from the library.
 */
package com.github.anzewei.parallaxbacklayout;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the application's activity lifecycle callbacks. It keeps the activities in the
 * order they were created, gives each activity marked {@link ParallaxBack} a swipe-back layout
 * around its content once it starts, and lets that layout move the activity below while the user
 * swipes.
 */
public class ParallaxHelper implements Application.ActivityLifecycleCallbacks {
    private static final ParallaxHelper INSTANCE = new ParallaxHelper();

    private final List<Activity> activities = new ArrayList<>();

    public static ParallaxHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The swipe-back layout of the activity. With create, an activity that has none yet gets one
     * wrapped around its content (so call it after setContentView); without, null is returned then.
     */
    public static ParallaxBackLayout getParallaxBackLayout(Activity activity, boolean create) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.getChildCount() > 0 && decor.getChildAt(0) instanceof ParallaxBackLayout) {
            return (ParallaxBackLayout) decor.getChildAt(0);
        }
        if (!create) {
            return null;
        }
        ParallaxBack back = activity.getClass().getAnnotation(ParallaxBack.class);
        ParallaxBackLayout layout = new ParallaxBackLayout(activity);
        layout.setLayoutType(back == null ? ParallaxBack.Layout.PARALLAX : back.layout());
        layout.attachTo(activity);
        return layout;
    }

    /** The activity created just before this one, or null. */
    public Activity getPreviousActivity(Activity activity) {
        int i = activities.indexOf(activity);
        return i > 0 ? activities.get(i - 1) : null;
    }

    /** The content of the activity below, which follows the swipe; null when there is none. */
    public View getPreviousContent(Activity activity) {
        Activity previous = getPreviousActivity(activity);
        if (previous == null || previous.isFinishing()) {
            return null;
        }
        ViewGroup decor = (ViewGroup) previous.getWindow().getDecorView();
        return decor.getChildCount() > 0 ? decor.getChildAt(0) : null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity.getClass().isAnnotationPresent(ParallaxBack.class)) {
            getParallaxBackLayout(activity, true);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
