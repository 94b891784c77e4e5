/*
 * Shows a horizontally scrollable row of text tabs, one per ViewPager page, and keeps it in step
 * with the pager. setViewPager registers a page-change listener and then builds the tabs through
 * notifyDataSetChanged. During a swipe, onPageScrolled stores the page index and the swipe
 * fraction, scrolls the strip and redraws, and onDraw uses those two fields to blend the underline
 * between the current tab and the next one. onPageSelected recolours the tab texts, and tapping a
 * tab turns the pager and then calls the onTabClicked hook. setViewPager must be called before
 * notifyDataSetChanged, because that method reads the pager and its adapter.
 */
package com.solvero.exejia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs bound to a ViewPager: one tab per page titled with the adapter's page title, an
 * underline below the current page that follows the swipe, and a tap on a tab turns to its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int SELECTED_COLOR = Color.parseColor("#1AB3EA");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");

    /**
     * Holds the TextView tabs in page order, so child index equals page position; updateTabStyles
     * and onDraw both rely on this and cast each child to TextView.
     */
    private final LinearLayout tabsContainer;
    private ViewPager pager;
    /**
     * Written by onPageScrolled and read by onDraw: the page the swipe starts from, and how far
     * the swipe has gone toward the next page, from 0 to 1.
     */
    private int currentPosition;
    private float currentPositionOffset;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int tabPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to the strip's width, so weighted tabs fill the whole row when
        // there are only a few.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and without this line the underline would never be
        // painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                scrollToTab(position);
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Builds the tabs at once, so the pager must already have an adapter.
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // With a count of 0 no tabs are added, and onDraw returns early because there is no child
        // at currentPosition.
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title.toString(), count);
        }
        // Syncs with the pager's current item, because the listener only reports later scrolls.
        currentPosition = pager.getCurrentItem();
        updateTabStyles(currentPosition);
    }

    private void addTab(final int position, String title, int count) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
                onTabClicked(position, v);
            }
        });
        // With five or fewer tabs, each gets an equal share of the width (width 0, weight 1); for
        // example, 3 tabs in a 360px row are 120px each. With more tabs, each keeps its text width
        // and the strip scrolls.
        LinearLayout.LayoutParams lp = count <= 5
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, lp);
    }

    /** Called after a tab has been tapped and its page turned to. */
    protected void onTabClicked(int position, View tab) {
    }

    private void updateTabStyles(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == selected ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    private void scrollToTab(int position) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab's left edge sits one third of the way into the strip, clamped at
            // 0. For example, a tab left of 600 in a 300px strip gives scrollX 500; a tab left of
            // 50 gives 0.
            scrollTo(Math.max(0, tab.getLeft() - getWidth() / 3), 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Interpolates both edges by the swipe fraction. Example: tabs at 0–120 and 120–240 with
        // an offset of 0.25 give a left of 30 and a right of 150. On the last tab, next is null
        // and the underline stays put.
        if (currentPositionOffset > 0f && next != null) {
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        int height = getHeight();
        // Inset by tabPadding on both sides so the underline spans the tab's text area, drawn in
        // the bottom indicatorHeight pixels of the strip.
        canvas.drawRect(left + tabPadding, height - indicatorHeight, right - tabPadding, height, indicatorPaint);
    }
}
