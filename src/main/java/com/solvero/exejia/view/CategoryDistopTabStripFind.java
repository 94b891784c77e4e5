/*
 * Adds a tab-tap callback to the base tab strip: setViewPager stores the listener and binds the
 * pager, and the onTabClicked hook forwards each tapped tab's position and view.
 */
package com.solvero.exejia.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.solvero.exejia.widget.PagerSlidingTabStrip;

/** The category tab strip of the discover page; it also tells its listener which tab was tapped. */
public class CategoryDistopTabStripFind extends PagerSlidingTabStrip {

    public interface IDisTabsListener {
        void onClickTab(int position, View view);
    }

    private IDisTabsListener mListener;

    public CategoryDistopTabStripFind(Context context) {
        super(context);
    }

    public CategoryDistopTabStripFind(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager, IDisTabsListener listener) {
        mListener = listener;
        setViewPager(pager);
    }

    @Override
    protected void onTabClicked(int position, View tab) {
        // With no listener set, a tap is not reported.
        if (mListener != null) {
            mListener.onClickTab(position, tab);
        }
    }
}
