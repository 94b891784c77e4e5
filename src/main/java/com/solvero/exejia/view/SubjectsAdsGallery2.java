/*
 * Runs an endlessly looping banner carousel whose images sit in RoundAngleImageView2 views, with
 * indicator dots and optional timed advance. start or starts stores the data and dot settings, and
 * ininImages builds the views. AdAdapter serves them under a huge virtual count, and the first
 * selection is placed mid-range. Selection maps positions back to real indexes to move the focused
 * dot and to report clicks. A Timer posts to a Handler to step one item per interval, touches
 * pause it, and with fewer than two images the dot row is collapsed to zero height rather than
 * hidden.
 */
package com.solvero.exejia.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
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

import com.solvero.exejia.R;
import com.solvero.exejia.model.BannerModel;
import com.solvero.exejia.util.ImageHelper;
import com.solvero.exejia.widget.RoundAngleImageView2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * ClassName: SubjectsAdsGallery2
 * Description: 轮播图（搭配RoundAngleImageView2）
 */
public class SubjectsAdsGallery2 extends Gallery implements
        AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, View.OnTouchListener {
    private Context mContext;
    private LinearLayout mOvalLayout;
    /**
     * Drawable resource ids for the focused dot and for the normal dots.
     */
    private int mFocusedId;
    private int mNormalId;
    // 轮播图数据
    List<BannerModel.DataBean> mUris;
    List<BannerModel.DataBean> mUris_2;
    // 定时器，每隔switchTime切换视图
    private Timer mTimer;
    // 切换时间间隔
    private int mSwitchTime;
    private MyOnItemClickListener mMyOnItemClickListener;
    private ImageHelper imageHelper;
    DisplayImageOptions options;

    /**
     * curIndex is the real index of the selected image. oldIndex is the dot now drawn as focused,
     * so only that dot needs resetting on the next selection.
     */
    private int curIndex = 0;
    private int oldIndex = 0;
    /**
     * Last nonzero height of the dot row, saved when the row is collapsed so it can be restored
     * once two or more images are shown again.
     */
    private int mOvalHeight = 0;

    /**
     * listImgs is the view list, in order, that the adapter and dots use. imageViewMap caches
     * views by image URL across calls to start.
     */
    List<RoundAngleImageView2> listImgs = new ArrayList<RoundAngleImageView2>();
    Map<String, RoundAngleImageView2> imageViewMap = new LinkedHashMap<String, RoundAngleImageView2>();

    /**
     * Each constructor creates the ImageHelper that loads every banner URL in ininImages.
     */
    public SubjectsAdsGallery2(Context context) {
        super(context);
        imageHelper = new ImageHelper(context);
    }

    public SubjectsAdsGallery2(Context context, AttributeSet atrs) {
        super(context, atrs);
        imageHelper = new ImageHelper(context);
    }

    public SubjectsAdsGallery2(Context context, AttributeSet atrs, int defStyle) {
        super(context, atrs, defStyle);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_item)
                .showImageForEmptyUri(R.drawable.default_item)
                .showImageOnFail(R.drawable.default_item).cacheInMemory()
                .cacheOnDisc().displayer(new RoundedBitmapDisplayer(0)).build();
        imageHelper = new ImageHelper(context);
    }

    /**
     * 开始轮播(手动控制自动轮播与否，便于资源控制)
     *
     * @param mContext                   上下文
     * @param uris                       轮播图数据
     * @param switchTime                 轮播时间，0则不自动播放
     * @param mOvalLayout                轮播图圆点父布局
     * @param mFocusedId                 选中的圆点
     * @param mNormalId                  普通的圆点
     */
    public void start(Context mContext, List<BannerModel.DataBean> uris,
                      int switchTime, LinearLayout mOvalLayout, int mFocusedId,
                      int mNormalId) {
        this.mContext = mContext;
        this.mUris = uris;
        this.mSwitchTime = switchTime;
        this.mOvalLayout = mOvalLayout;
        this.mFocusedId = mFocusedId;
        this.mNormalId = mNormalId;
        // listImgs must be filled before the adapter is set, because getCount and the selection
        // math below depend on its size.
        ininImages();

        // 设置适配器
        setAdapter(new AdAdapter());
        setOnItemClickListener(this);
        setOnTouchListener(this);
        setOnItemSelectedListener(this);
        setSoundEffectsEnabled(false);
        setAnimationDuration(700);
        setUnselectedAlpha(1);
        setSpacing(0);
        // Selects a multiple of the image count near the middle of the virtual range, so the first
        // image shows with room in both directions. With 4 images: 2147483647 / 2 = 1073741823, /
        // 4 = 268435455, * 4 = 1073741820, and % 4 = 0.
        if (listImgs.size() != 0)
            setSelection(getCount() / 2 / listImgs.size() * listImgs.size());
        setFocusableInTouchMode(true);

        initOvalLayout();
        startTimer();
    }

    /**
     * Same setup as start, but fed from mUris_2.
     */
    public void starts(Context mContext, List<BannerModel.DataBean> uris,
                       int switchTime, LinearLayout mOvalLayout, int mFocusedId,
                       int mNormalId) {
        this.mContext = mContext;
        this.mUris_2 = uris;
        // mUris is cleared so ininImages builds from this list instead of one passed earlier to
        // start.
        this.mUris = null;
        this.mSwitchTime = switchTime;
        this.mOvalLayout = mOvalLayout;
        this.mFocusedId = mFocusedId;
        this.mNormalId = mNormalId;
        ininImages();

        // 设置适配器
        setAdapter(new AdAdapter());
        setOnItemClickListener(this);
        setOnTouchListener(this);
        setOnItemSelectedListener(this);
        setSoundEffectsEnabled(false);
        setAnimationDuration(700);
        setUnselectedAlpha(1);
        setSpacing(0);
        if (listImgs.size() != 0)
            setSelection(getCount() / 2 / listImgs.size() * listImgs.size());
        setFocusableInTouchMode(true);

        initOvalLayout();
        startTimer();
    }

    /**
     * 初始化轮播图片
     */
    private void ininImages() {
        // If both lists are null or empty, listImgs is not cleared and keeps its earlier views.
        if (mUris != null && mUris.size() > 0) {
            listImgs.clear();
            for (int i = 0; i < mUris.size(); i++) {
                final BannerModel.DataBean uri = mUris.get(i);
                // A repeated URL within one list gets its own view instance.
                RoundAngleImageView2 itemimg = imageViewMap.get(uri.getImage());
                // A view cached by an earlier call is reused only when this call has not already
                // added it; a new view then takes over the URL's map entry.
                if (itemimg == null || listImgs.contains(itemimg)) {
                    itemimg = new RoundAngleImageView2(mContext);
                    itemimg.setScaleType(ImageView.ScaleType.FIT_XY);
                    itemimg.setLayoutParams(new Gallery.LayoutParams(
                            LayoutParams.FILL_PARENT,
                            LayoutParams.FILL_PARENT));
                    imageViewMap.put(uri.getImage(), itemimg);
                }
                // Reloads the image even into a reused view, with default_item as the placeholder
                // resource.
                imageHelper.displayImage(uri.getImage(), itemimg, R.drawable.default_item);
                listImgs.add(itemimg);
            }
        } else if (mUris_2 != null && mUris_2.size() > 0) {
            listImgs.clear();
            for (int i = 0; i < mUris_2.size(); i++) {
                // Views from this list are always freshly made and never cached in imageViewMap.
                RoundAngleImageView2 itemimg = new RoundAngleImageView2(mContext);
                itemimg.setScaleType(ImageView.ScaleType.FIT_XY);
                itemimg.setLayoutParams(new Gallery.LayoutParams(
                        LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
                imageHelper.displayImage(mUris_2.get(i).getImage(), itemimg, R.drawable.default_item);
                listImgs.add(itemimg);
            }
        }
    }

    private void initOvalLayout() {
        // With fewer than two images the row is collapsed by setting its layout height to 0. The
        // previous height is saved first unless it is already 0; for example, a height of 30 is
        // saved and then set to 0.
        if (mOvalLayout != null && listImgs.size() < 2) {
            if (mOvalLayout.getLayoutParams().height != 0)
                mOvalHeight = mOvalLayout.getLayoutParams().height;
            mOvalLayout.getLayoutParams().height = 0;
            return;
        }
        if (mOvalLayout != null) {
            // Restores the saved height before the dots are sized, so a row collapsed earlier gets
            // back, for example, 30, giving 21 px dots with 6 px side margins.
            if (mOvalLayout.getLayoutParams().height == 0)
                mOvalLayout.getLayoutParams().height = mOvalHeight;
            mOvalLayout.removeAllViews();
            int Height = (int) (mOvalLayout.getLayoutParams().height * 0.7);
            int Magin = (int) (mOvalLayout.getLayoutParams().height * 0.2);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(Height, Height);
            mParams.setMargins(Magin, 0, Magin, 0);
            for (int index = 0; index < listImgs.size(); index++) {
                View v = new View(mContext);
                v.setLayoutParams(mParams);
                v.setBackgroundResource(mNormalId);
                mOvalLayout.addView(v);
            }
            // The first dot is focused and oldIndex is reset so the next selection clears the
            // correct dot.
            mOvalLayout.getChildAt(0).setBackgroundResource(mFocusedId);
            oldIndex = 0;
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // A fling steps exactly one item through key handling. A move more than 50 px to the right
        // goes back one image; any other fling goes forward.
        onKeyDown(isScrollingLeft(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return true;
    }

    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        // True only if the finger ended more than 50 px right of its starting x; for example, 100
        // to 151 gives true and 100 to 150 gives false.
        return e2.getX() > e1.getX() + 50;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Up or cancel restarts auto-advance and every other action stops it. Returning false
        // keeps Gallery's normal touch handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startTimer();
                break;
            default:
                stopTimer();
                break;
        }
        return false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View selectedView,
                               int position, long id) {
        // Reduces the virtual position to a real index; for example, position 1073741825 with 4
        // images gives 1.
        curIndex = position % listImgs.size();
        if (mOvalLayout != null && listImgs.size() > 1) {
            mOvalLayout.getChildAt(oldIndex).setBackgroundResource(mNormalId);
            mOvalLayout.getChildAt(curIndex).setBackgroundResource(mFocusedId);
            oldIndex = curIndex;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View selectedView,
                            int position, long id) {
        // The listener gets curIndex, the real index of the selected image, not the virtual
        // position.
        if (mMyOnItemClickListener != null) {
            mMyOnItemClickListener.onItemClick(curIndex);
        }
    }

    public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.mMyOnItemClickListener = myOnItemClickListener;
    }

    /**
     * 停止定时器
     */
    public void stopTimer() {
        // Nulling the field lets startTimer build a new Timer, since a cancelled Timer cannot take
        // new tasks.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 开启定时器
     */
    public void startTimer() {
        // Skipped when a timer already runs, when there are fewer than two images, or when
        // mSwitchTime is not positive. The first tick comes after one interval.
        if (mTimer == null && listImgs.size() > 1) {
            if (mSwitchTime > 0) {
                mTimer = new Timer();
                mTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        // The task runs on the Timer's own thread, so it only
                                        // posts a message and the handler makes the view changes.
                                        handler.sendMessage(handler
                                                .obtainMessage(1));
                                    }
                                }, mSwitchTime,
                        mSwitchTime);
            }
        }
    }

    /**
     * 定时器循环
     */
    private Handler handler = new Handler() {
        // Runs on the Looper of the thread that constructed the view and moves one image to the
        // right through the same key path onFling uses.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SubjectsAdsGallery2.this.onScroll(null, null, 1, 0);
            SubjectsAdsGallery2.this.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }

        ;
    };

    /**
     * Click监听接口
     */
    public interface MyOnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 轮播图视图适配器
     */
    class AdAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Two or more images give a count of Integer.MAX_VALUE so the carousel appears
            // endless; zero or one image gives the real size.
            return listImgs.size() < 2 ? listImgs.size() : Integer.MAX_VALUE;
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
            // Maps any virtual position onto the real list by modulo and returns the same view
            // instances, ignoring convertView.
            return listImgs.get(position % listImgs.size());
        }

    }

}
