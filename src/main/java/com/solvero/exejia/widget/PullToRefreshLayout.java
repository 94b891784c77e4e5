/*
 * A vertical LinearLayout that wraps its first inflated child between a header and a footer
 * TextView, both of zero height, and grows one of them as the user drags. onInterceptTouchEvent
 * takes over a drag once it passes touch slop in a direction the content allows, and records that
 * direction in pullDir. onTouchEvent then resizes the bar at half the finger's speed. On release
 * it either starts work, holding the bar at threshold height and calling the listener, or
 * collapses the bar. headState and footState move from INIT to PULLING, WORKING and DONE, then
 * back to INIT, and no new pull is taken while either is WORKING. refreshFinish and loadmoreFinish
 * show the result text and collapse the bar after 500 ms.
 */
package com.solvero.exejia.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh / pull-up-to-load-more container. It holds one content view (a PullableListView,
 * a PullableRecyclerView or any other scrolling view). Dragging down while the content is at its
 * top shows a header; released past the threshold it calls OnRefreshListener.onRefresh. Dragging up
 * while the content is at its bottom does the same with a footer and onLoadMore. The owner reports
 * the outcome with refreshFinish / loadmoreFinish: 0 succeeded, 1 failed, 2 no more data.
 */
public class PullToRefreshLayout extends LinearLayout {

    /** Content that decides for itself when a pull may start. */
    public interface Pullable {
        boolean canPullDown();

        boolean canPullUp();
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private static final int INIT = 0;
    private static final int PULLING = 1;
    private static final int WORKING = 2;
    private static final int DONE = 3;

    private static final int SUCCEED = 0;
    private static final int FAIL = 1;
    private static final int NO_MORE = 2;

    private TextView header;
    private TextView footer;
    private View content;
    private OnRefreshListener mListener;

    private int headState = INIT;
    private int footState = INIT;
    /**
     * Bar height in pixels (60dp) at or beyond which a release starts work; it is also the height
     * the bar is held at while working.
     */
    private final int threshold;
    private final int touchSlop;
    private float lastY;
    private float downY;
    /** +1 while the header is being pulled, -1 while the footer is, 0 otherwise. */
    private int pullDir;
    /**
     * Tied to the main looper, so the delayed collapse in finish runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = makeBar(context);
        footer = makeBar(context);
    }

    private TextView makeBar(Context context) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.DKGRAY);
        bar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Bars start at height 0, hidden until they are pulled.
        bar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachBars();
    }

    private void attachBars() {
        // Runs only once: it returns if content was already taken or there is no child to wrap.
        if (content != null || getChildCount() == 0) {
            return;
        }
        content = getChildAt(0);
        // Height 0 with weight 1 makes the content fill whatever the bars leave, so it shrinks as
        // a bar grows.
        content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        // Header at index 0 above the content; footer appended last.
        addView(header, 0);
        addView(footer);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** Whether a downward pull may refresh; the no-pull-down variant turns it off. */
    protected boolean pullDownEnabled() {
        return true;
    }

    protected void notifyRefresh() {
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    protected void notifyLoadMore() {
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
    }

    private boolean canPullDown() {
        if (content == null || !pullDownEnabled()) {
            return false;
        }
        if (content instanceof Pullable) {
            return ((Pullable) content).canPullDown();
        }
        // Fallback for other views: a pull down is allowed when the view cannot scroll any further
        // up.
        return !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        if (content == null) {
            return false;
        }
        if (content instanceof Pullable) {
            return ((Pullable) content).canPullUp();
        }
        return !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starts a new gesture: clears the direction, keeps downY for the slop test and
                // lastY for per-move deltas.
                downY = lastY = ev.getY();
                pullDir = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // dy is measured from the down point. A downward pull is checked first, so it wins
                // when both directions are possible. With a touchSlop of 8, a 10px move down is
                // intercepted.
                if (dy > touchSlop && headState != WORKING && footState != WORKING && canPullDown()) {
                    pullDir = 1;
                    // Resets lastY to this event so the first resize in onTouchEvent does not
                    // include the slop distance.
                    lastY = ev.getY();
                    return true;
                }
                if (dy < -touchSlop && footState != WORKING && headState != WORKING && canPullUp()) {
                    pullDir = -1;
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A pullDir of 0 means this layout did not take over the gesture, so normal LinearLayout
        // handling applies.
        if (pullDir == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Halving gives resistance: a 40px finger move grows the bar by 20px, so reaching
                // the 60dp threshold takes about 120dp of travel.
                float dy = (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                if (pullDir > 0) {
                    // Clamped at 0 so pushing back past the start cannot give a negative height.
                    int h = Math.max(0, header.getLayoutParams().height + (int) dy);
                    setBarHeight(header, h);
                    headState = PULLING;
                    header.setText(h >= threshold ? "释放立即刷新" : "下拉刷新");
                } else {
                    // Moving the finger up gives a negative dy, so it is subtracted to grow the
                    // footer.
                    int h = Math.max(0, footer.getLayoutParams().height - (int) dy);
                    setBarHeight(footer, h);
                    footState = PULLING;
                    footer.setText(h >= threshold ? "释放立即加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullDir > 0) {
                    if (header.getLayoutParams().height >= threshold) {
                        startRefresh();
                    } else {
                        reset(header);
                        headState = INIT;
                    }
                } else {
                    if (footer.getLayoutParams().height >= threshold) {
                        startLoadMore();
                    } else {
                        reset(footer);
                        footState = INIT;
                    }
                }
                // Cleared so the next gesture is not treated as a pull until it is intercepted
                // again.
                pullDir = 0;
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        headState = WORKING;
        setBarHeight(header, threshold);
        header.setText("正在刷新...");
        notifyRefresh();
    }

    private void startLoadMore() {
        footState = WORKING;
        setBarHeight(footer, threshold);
        footer.setText("正在加载...");
        notifyLoadMore();
        // Jumps the list to its last item. It is posted so it runs after the current touch
        // handling rather than in the middle of it.
        if (content instanceof AbsListView) {
            final AbsListView list = (AbsListView) content;
            list.post(new Runnable() {
                @Override
                public void run() {
                    list.setSelection(list.getCount() - 1);
                }
            });
        }
    }

    /** Ends a refresh: 0 succeeded, 1 failed. */
    public void refreshFinish(int refreshResult) {
        // Any value other than 0 shows the failure text.
        header.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
        finish(header, true);
    }

    /** Ends a load-more: 0 succeeded, 1 failed, 2 no more data. */
    public void loadmoreFinish(int refreshResult) {
        if (refreshResult == SUCCEED) {
            footer.setText("加载成功");
        } else if (refreshResult == NO_MORE) {
            footer.setText("没有更多数据了");
        } else {
            footer.setText("加载失败");
        }
        finish(footer, false);
    }

    private void finish(final TextView bar, final boolean isHeader) {
        if (isHeader) {
            headState = DONE;
        } else {
            footState = DONE;
        }
        // A bar that was never shown is reset at once, with no delay.
        if (bar.getLayoutParams().height == 0) {
            reset(bar);
            return;
        }
        // Keeps the result text on screen for 500 ms before collapsing; the state stays DONE until
        // then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reset(bar);
            }
        }, 500);
    }

    private void reset(TextView bar) {
        setBarHeight(bar, 0);
        if (bar == header) {
            headState = INIT;
        } else {
            footState = INIT;
        }
    }

    private void setBarHeight(TextView bar, int height) {
        // The params are changed in place and set again so the bar is laid out anew at the new
        // height.
        LayoutParams lp = (LayoutParams) bar.getLayoutParams();
        lp.height = height;
        bar.setLayoutParams(lp);
    }
}
