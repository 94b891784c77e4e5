/*
 * Runs two property animators on the view together: a wave shift that loops from 0 to 1 every
 * second, and a one-time rise of the water level from 0 to the clamped level. start replaces any
 * running set, and cancel stops both.
 */
package com.solvero.exejia.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/** Animates a MyWaveView: the waves keep flowing and the water rises to the given level (0-1). */
public class WaveHelper {

    private final MyWaveView mWaveView;
    private final float level;
    private AnimatorSet mAnimatorSet;

    public WaveHelper(MyWaveView waveView, float level) {
        this.mWaveView = waveView;
        // NaN becomes 0 and other values are clamped into 0..1, so 1.4 becomes 1.
        this.level = Float.isNaN(level) ? 0f : Math.max(0f, Math.min(1f, level));
    }

    public void start() {
        // Cancelling first means repeated start calls never leave an earlier infinite set running.
        cancel();
        List<Animator> animators = new ArrayList<>();

        // ObjectAnimator sets this property through the view's setWaveShiftRatio setter, found by
        // name.
        ObjectAnimator shift = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0f, 1f);
        shift.setRepeatCount(ValueAnimator.INFINITE);
        shift.setDuration(1000);
        shift.setInterpolator(new LinearInterpolator());
        animators.add(shift);

        ObjectAnimator water = ObjectAnimator.ofFloat(mWaveView, "waterLevelRatio", 0f, level);
        water.setDuration(1000);
        water.setInterpolator(new DecelerateInterpolator());
        animators.add(water);

        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(animators);
        mAnimatorSet.start();
    }

    public void cancel() {
        if (mAnimatorSet != null) {
            // Cancelling the set also stops the infinitely repeating shift.
            mAnimatorSet.cancel();
            mAnimatorSet = null;
        }
    }
}
