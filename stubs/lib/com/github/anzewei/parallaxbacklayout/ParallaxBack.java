/*
 * Stand-in for the com.github.anzewei.parallaxbacklayout library, which no registry serves: this
 * project's own small swipe-back code, written from the app's calls, not from the library.
 */
package com.github.anzewei.parallaxbacklayout;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity that can be closed by swiping it to the right. ParallaxHelper wraps the
 * content of each marked activity in a {@link com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ParallaxBack {
    /** How the screen below moves while this one is swiped away. */
    Layout layout() default Layout.PARALLAX;

    enum Layout {
        /** The screen below follows at a third of the distance. */
        PARALLAX,
        /** The screen below stays still and is uncovered. */
        COVER
    }
}
