/*
 * Only renames CircleImageView: each constructor passes its arguments straight on, so it draws
 * with the same circular clip.
 */
package com.solvero.exejia.view;

import android.content.Context;
import android.util.AttributeSet;

/** The round portrait of the profile and complaint screens. */
public class CircularImage extends CircleImageView {

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
