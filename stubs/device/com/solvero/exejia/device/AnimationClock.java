package com.solvero.exejia.device;

import android.os.SystemClock;
import android.view.animation.AnimationUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Part of the device stand-in (robolectric.properties): Robolectric's clock stands still between
 * steps, so a scroller or view animation would never reach its end (a gallery's fling re-posts
 * itself for ever). Here each reading of the animation clock is one frame (16 ms) later than the
 * last, as on a device where time passes while it animates; the system clock itself is left alone.
 */
@Implements(AnimationUtils.class)
public class AnimationClock {
    private static long last;

    @Implementation
    protected static long currentAnimationTimeMillis() {
        last = Math.max(SystemClock.uptimeMillis(), last + 16);
        return last;
    }
}
