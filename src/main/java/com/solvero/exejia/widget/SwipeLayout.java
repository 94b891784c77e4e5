package com.solvero.exejia.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A swipe-to-delete row (content first, menu second, see SwipeListLayout). Rows registered with
 * addSwipeView act as one group: opening one closes the others.
 */
public class SwipeLayout extends SwipeListLayout {

    private static final Set<SwipeLayout> SWIPE_VIEWS =
            Collections.newSetFromMap(new WeakHashMap<SwipeLayout, Boolean>());

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void addSwipeView(SwipeLayout view) {
        if (view != null) {
            SWIPE_VIEWS.add(view);
        }
    }

    /** Closes the row at once and drops it from the group. */
    public static void removeSwipeView(SwipeLayout view) {
        if (view != null) {
            SWIPE_VIEWS.remove(view);
            view.setStatus(Status.Close, false);
        }
    }

    @Override
    protected void onStatusChanged(Status status) {
        if (status == Status.Open && SWIPE_VIEWS.contains(this)) {
            for (SwipeLayout other : SWIPE_VIEWS.toArray(new SwipeLayout[0])) {
                if (other != this) {
                    other.setStatus(Status.Close, true);
                }
            }
        }
    }
}
