/*
 * Turns a list of image addresses into an endless carousel. show() builds one ImageView per
 * address, rebuilds the dot row, selects a position deep inside a virtual list of
 * Integer.MAX_VALUE items and starts the timer. Each virtual position maps to a real index by
 * modulo; onItemSelected uses it to move the focused dot and set the title, and onItemClick
 * reports it. The advance runnable steps one item right on the main-thread handler, and touches
 * and window attach and detach stop and restart it.
 */
package com.solvero.exejia.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.util.ImageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The endless image carousel behind the app's banner galleries (MyAdGallery, MyNewCarGallery,
 * MySubjectsAdsGallery, DrivingSchoolCarGallery): it loads one image per address, advances every
 * `time` ms while not touched, keeps a row of dots and an optional title in step with the real
 * index, and reports taps with that index.
 */
@SuppressWarnings("deprecation")
public class BannerGallery extends Gallery implements AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener, View.OnTouchListener {

    public interface MyOnItemClickListener {
        void onItemClick(int position);
    }

    private final List<ImageView> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private LinearLayout ovalLayout;
    private TextView titleView;
    private int focusedId;
    private int normalId;
    private int switchTime;
    private int curIndex;
    private int oldIndex;
    private MyOnItemClickListener mMyOnItemClickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Moves one item right as a D-pad key press would, then queues itself again, so it repeats
     * every switchTime ms until removed.
     */
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
            handler.postDelayed(this, switchTime);
        }
    };

    public BannerGallery(Context context) {
        super(context);
    }

    public BannerGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyOnItemClickListener(MyOnItemClickListener listener) {
        mMyOnItemClickListener = listener;
    }

    /** Shows the images at the given addresses, titled (titles may be null) and dotted. */
    protected void show(Context context, List<String> urls, List<String> titles, int time,
                        LinearLayout ovalLayout, int focusedId, int normalId, TextView titleView) {
        // Calling show again replaces everything: images are cleared, the indexes and dots reset
        // and a new adapter is set. A null title list becomes empty, so showTitle then shows
        // nothing.
        this.titles = titles == null ? new ArrayList<String>() : titles;
        this.switchTime = time;
        this.ovalLayout = ovalLayout;
        this.focusedId = focusedId;
        this.normalId = normalId;
        this.titleView = titleView;
        images.clear();
        ImageHelper imageHelper = new ImageHelper(context);
        for (String url : urls) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageHelper.displayImage(url, image, R.drawable.widgets_banner_placeholder);
            images.add(image);
        }
        curIndex = oldIndex = 0;
        setAdapter(new ImageAdapter());
        setOnItemClickListener(this);
        setOnItemSelectedListener(this);
        setOnTouchListener(this);
        setSoundEffectsEnabled(false);
        setAnimationDuration(700);
        setUnselectedAlpha(1);
        setSpacing(0);
        // the dots first: setSelection may report the selection (onItemSelected) at once
        initOvalLayout();
        if (images.size() > 1) {
            // Starts near the middle of the virtual list at a multiple of the image count, so it
            // shows image 0 and can be swiped far both ways. With 3 images: 2147483647 / 2 =
            // 1073741823, / 3 = 357913941, * 3 = 1073741823, and 1073741823 % 3 = 0.
            setSelection(getCount() / 2 / images.size() * images.size());
        }
        showTitle(0);
        startTimer();
    }

    private void initOvalLayout() {
        if (ovalLayout == null) {
            return;
        }
        ovalLayout.removeAllViews();
        // With fewer than two images no dots are drawn, and onItemSelected likewise leaves the
        // dots alone then.
        if (images.size() < 2) {
            return;
        }
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(size / 2, 0, size / 2, 0);
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            dot.setLayoutParams(params);
            dot.setBackgroundResource(i == 0 ? focusedId : normalId);
            ovalLayout.addView(dot);
        }
    }

    private void showTitle(int index) {
        if (titleView != null && index < titles.size()) {
            titleView.setText(titles.get(index));
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // One fling moves exactly one item. A finger that ended over 50 px right of where it
        // started goes back; anything else, including a missing event, goes forward.
        boolean back = e1 != null && e2 != null && e2.getX() > e1.getX() + 50;
        onKeyDown(back ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The timer pauses while a finger is down and restarts on release or cancel, so the next
        // step comes a full switchTime after the touch ends. Returning false leaves the touch to
        // Gallery for scrolling and taps.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            startTimer();
        } else {
            stopTimer();
        }
        return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (images.isEmpty()) {
            return;
        }
        // Maps the virtual position to the real index; for example, position 1073741824 with 3
        // images gives 1. The dot at oldIndex is cleared before the new one is focused.
        curIndex = position % images.size();
        if (ovalLayout != null && images.size() > 1) {
            ovalLayout.getChildAt(oldIndex).setBackgroundResource(normalId);
            ovalLayout.getChildAt(curIndex).setBackgroundResource(focusedId);
        }
        oldIndex = curIndex;
        showTitle(curIndex);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mMyOnItemClickListener != null) {
            // Reports the real index of the current selection, not the virtual position.
            mMyOnItemClickListener.onItemClick(curIndex);
        }
    }

    private void startTimer() {
        // Clearing first keeps a second call from queuing a second runnable that would double the
        // speed. Nothing is queued for fewer than two images, a non-positive time or a detached
        // view.
        handler.removeCallbacks(advance);
        if (images.size() > 1 && switchTime > 0 && isAttachedToWindow()) {
            handler.postDelayed(advance, switchTime);
        }
    }

    private void stopTimer() {
        handler.removeCallbacks(advance);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Two or more images give an endless virtual list. Zero or one give the real count, so
            // a single image neither scrolls nor repeats.
            return images.size() < 2 ? images.size() : Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Returns the ImageView built in show for the real index, so no view is created here
            // and convertView is not used.
            return images.get(position % images.size());
        }
    }
}
