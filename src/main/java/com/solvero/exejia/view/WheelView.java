/*
 * Builds one TextView per padded item inside a vertical LinearLayout and keeps selectedIndex, the
 * scroll offset and the row colors in step. setItems pads and rebuilds the rows and measures the
 * first one to fix itemHeight and the wheel's own height. onScrollChanged recolors the row nearest
 * the middle on every scroll, and on finger up scrollerTask waits for the offset to settle, snaps
 * and fires the listener. setOffset must come before setItems, since the padding and height are
 * computed there.
 */
package com.solvero.exejia.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the items sit in a scroll column padded with `offset` blank rows at
 * each end, so the middle row is the selection. When scrolling stops, the wheel snaps to a row and
 * reports onSelected(index, item), where index counts the top padding rows (item i is index
 * i + offset).
 */
public class WheelView extends ScrollView {

    /** Overridable callback; the default does nothing. */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private static final int OFF_SET_DEFAULT = 1;

    private LinearLayout views;
    private List<String> items = new ArrayList<>();
    /**
     * Blank rows above and below the items; the visible height is 2 * offset + 1 rows.
     */
    private int offset = OFF_SET_DEFAULT;
    private int displayItemCount;
    /**
     * Index into the padded list; 1 is the first real item under the default offset.
     */
    private int selectedIndex = 1;
    private int itemHeight;
    private OnWheelViewListener onWheelViewListener;
    private int initialY;
    private final int scrollCheckDelay = 50;

    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            int newY = getScrollY();
            // The offset did not change across one 50 ms poll, so scrolling has stopped and the
            // wheel can snap.
            if (initialY - newY == 0) {
                // Before any row is measured there is no row grid to snap to, so the poll simply
                // ends.
                if (itemHeight == 0) {
                    return;
                }
                // Snaps to the nearest row: with itemHeight 60 and a stop at 130, remainder 10 and
                // divided 2 scroll back to 120 and select 2 + offset; a stop at 170 has remainder
                // 50, past half, so it goes to 180 and selects 3 + offset.
                final int remainder = initialY % itemHeight;
                final int divided = initialY / itemHeight;
                if (remainder == 0) {
                    selectedIndex = divided + offset;
                    onSelectedCallBack();
                } else if (remainder > itemHeight / 2) {
                    // The snap runs in a posted runnable, so selectedIndex and the callback change
                    // on a later pass of the UI loop.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            smoothScrollTo(0, initialY - remainder + itemHeight);
                            selectedIndex = divided + offset + 1;
                            onSelectedCallBack();
                        }
                    });
                } else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            smoothScrollTo(0, initialY - remainder);
                            selectedIndex = divided + offset;
                            onSelectedCallBack();
                        }
                    });
                }
            } else {
                initialY = getScrollY();
                postDelayed(this, scrollCheckDelay);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        // Each pass adds one blank at both ends; offset 2 turns [a, b] into ["", "", a, b, "",
        // ""].
        for (int i = 0; i < offset; i++) {
            items.add(0, "");
            items.add("");
        }
        displayItemCount = offset * 2 + 1;
        views.removeAllViews();
        for (String item : items) {
            views.addView(createView(item));
        }
        // Offset 0 colors the first real item, since refreshItemView adds offset to the row.
        refreshItemView(0);
    }

    private TextView createView(String item) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        tv.setPadding(padding, padding, padding, padding);
        // Only the first row is measured; all rows share its height because each is single-line
        // with the same text size and padding.
        if (itemHeight == 0) {
            tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = tv.getMeasuredHeight();
            if (itemHeight > 0) {
                views.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // Sizes the wheel to exactly displayItemCount rows, e.g. 3 rows of 60 px make it
                // 180 px tall.
                setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight * displayItemCount));
            }
        }
        return tv;
    }

    /** Selects item `position` of the list given to setItems. */
    public void setSeletion(int position) {
        final int p = position;
        // Set before the scroll, which waits for a posted runnable; scrolling to position *
        // itemHeight puts that item in the middle row because of the top padding. No onSelected
        // fires here.
        selectedIndex = p + offset;
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, p * itemHeight);
            }
        });
        refreshItemView(p * itemHeight);
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemView(t);
    }

    private void refreshItemView(int y) {
        // Before the first measurement the row comes from selectedIndex; otherwise y is rounded to
        // the nearest row as in the snap, then shifted by offset to index the padded rows.
        int position = itemHeight == 0 ? selectedIndex - offset : y / itemHeight;
        if (itemHeight != 0 && y % itemHeight > itemHeight / 2) {
            position++;
        }
        position += offset;
        for (int i = 0; i < views.getChildCount(); i++) {
            TextView itemView = (TextView) views.getChildAt(i);
            itemView.setTextColor(i == position ? Color.parseColor("#0288ce") : Color.parseColor("#bbbbbb"));
        }
    }

    private void onSelectedCallBack() {
        // Skips the callback when there is no listener or selectedIndex falls outside the padded
        // list.
        if (onWheelViewListener != null && selectedIndex >= 0 && selectedIndex < items.size()) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            initialY = getScrollY();
            // Starting the poll on finger up means a fling is followed until it settles before the
            // snap.
            postDelayed(scrollerTask, scrollCheckDelay);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void fling(int velocityY) {
        // Dividing the velocity by 3 shortens flings, so the wheel travels fewer rows per swipe.
        super.fling(velocityY / 3);
    }
}
