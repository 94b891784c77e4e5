package com.solvero.exejia.view;

import android.content.Context;
import android.util.AttributeSet;

/** The full-height list as the view package names it; it is widget.MyListView. */
public class MyListView extends com.solvero.exejia.widget.MyListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
