/*
 * Shows a list of banner images as an endlessly looping horizontal carousel, with a row of
 * indicator dots and optional automatic advance. A caller passes the data and dot settings to
 * start or starts. ininImages builds one ImageView per banner, AdAdapter exposes those views under
 * a very large virtual count, and the first selection is placed in the middle of that range.
 * Selection callbacks turn the virtual position back into a real index, which moves the focused
 * dot and is reported on clicks. A Timer posts to a Handler once per interval to advance one item,
 * and a touch stops the timer until the finger lifts.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * ClassName: SubjectsAdsGallery
 * Description: 轮播图
 */
public class SubjectsAdsGallery extends Gallery implements
        AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, View.OnTouchListener {
    private Context mContext;
    private LinearLayout mOvalLayout;
    /**
     * Drawable resource ids used as the background of the selected dot and of every other dot.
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
     * curIndex is the real index of the selected image. oldIndex is the dot currently drawn as
     * focused, so only that dot is reset on the next selection.
     */
    private int curIndex = 0;
    private int oldIndex = 0;

    /**
     * listImgs holds one view per banner in display order, and the adapter and dots are built from
     * it. imageViewMap caches views by image URL so that a later call to start can reuse them.
     */
    List<ImageView> listImgs = new ArrayList<ImageView>();
    Map<String, ImageView> imageViewMap = new LinkedHashMap<String, ImageView>();

    /**
     * Every constructor creates the ImageHelper that ininImages uses to load each banner URL into
     * its view.
     */
    public SubjectsAdsGallery(Context context) {
        super(context);
        imageHelper = new ImageHelper(context);
    }

    public SubjectsAdsGallery(Context context, AttributeSet atrs) {
        super(context, atrs);
        imageHelper = new ImageHelper(context);
    }

    public SubjectsAdsGallery(Context context, AttributeSet atrs, int defStyle) {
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
        // Images must be built before the adapter is set, because getCount and the selection
        // arithmetic below read listImgs.size().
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
        // Starts in the middle of the virtual range, on a multiple of the image count, so the
        // first image is selected with room to scroll both ways. With 3 images: 2147483647 / 2 =
        // 1073741823, / 3 = 357913941, * 3 = 1073741823, and 1073741823 % 3 = 0. With one image
        // the count is 1 and the selection is 0.
        if (listImgs.size() != 0)
            setSelection(getCount() / 2 / listImgs.size() * listImgs.size());
        setFocusableInTouchMode(true);

        // initOvalLayout marks dot 0 as focused, matching the real index 0 of the selected
        // position.
        initOvalLayout();
        startTimer();
    }

    /**
     * Same setup as start, but the list goes into mUris_2. mUris is left as it is, so ininImages
     * uses this list only when mUris is null or empty.
     */
    public void starts(Context mContext, List<BannerModel.DataBean> uris,
                       int switchTime, LinearLayout mOvalLayout, int mFocusedId,
                       int mNormalId) {
        this.mContext = mContext;
        this.mUris_2 = uris;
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
        // A list from start takes precedence. If both lists are null or empty, listImgs keeps
        // whatever it held before.
        if (mUris != null && mUris.size() > 0) {
            listImgs.clear();
            for (int i = 0; i < mUris.size(); i++) {
                final BannerModel.DataBean uri = mUris.get(i);
                // A repeated image URL within one list gets its own view instance.
                ImageView itemimg = imageViewMap.get(uri.getImage());
                // A cached view from an earlier call is reused only if this call has not already
                // placed it; a newly made view then replaces the URL's map entry.
                if (itemimg == null || listImgs.contains(itemimg)) {
                    itemimg = new ImageView(mContext);
                    itemimg.setScaleType(ImageView.ScaleType.FIT_XY);
                    itemimg.setLayoutParams(new Gallery.LayoutParams(
                            LayoutParams.FILL_PARENT,
                            LayoutParams.FILL_PARENT));
                    imageViewMap.put(uri.getImage(), itemimg);
                }
                // The image is loaded again even into a reused view, with default_item passed as
                // the placeholder resource.
                imageHelper.displayImage(uri.getImage(), itemimg, R.drawable.default_item);
                listImgs.add(itemimg);
            }
        } else if (mUris_2 != null && mUris_2.size() > 0) {
            // Views built from this list are always new and are never put into imageViewMap.
            listImgs.clear();
            for (int i = 0; i < mUris_2.size(); i++) {
                ImageView itemimg = new ImageView(mContext);
                itemimg.setScaleType(ImageView.ScaleType.FIT_XY);
                itemimg.setLayoutParams(new Gallery.LayoutParams(
                        LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
                imageHelper.displayImage(mUris_2.get(i).getImage(), itemimg, R.drawable.default_item);
                listImgs.add(itemimg);
            }
        }
    }

    private void initOvalLayout() {
        // With fewer than two images the dot row is hidden and no dots are drawn.
        if (mOvalLayout != null && listImgs.size() < 2) {
            mOvalLayout.setVisibility(View.GONE);
            return;
        }
        if (mOvalLayout != null) {
            mOvalLayout.setVisibility(View.VISIBLE);
            mOvalLayout.removeAllViews();
            // Each dot is 70% of the row's layout height, with a 20% margin on each side. For a
            // height of 20 px that gives 14 x 14 dots with 4 px on each side, and all dots share
            // one LayoutParams.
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
            // Dot 0 starts focused, and oldIndex is reset so the next selection clears that dot.
            mOvalLayout.getChildAt(0).setBackgroundResource(mFocusedId);
            oldIndex = 0;
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Each fling moves exactly one item through key handling instead of a momentum scroll. A
        // move more than 50 px to the right goes to the previous image; anything else goes to the
        // next.
        onKeyDown(isScrollingLeft(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return true;
    }

    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        // True only when the finger ended more than 50 px to the right of where it went down. For
        // example, 100 to 160 gives true and 100 to 140 gives false.
        return e2.getX() > e1.getX() + 50;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch action other than up or cancel stops auto-advance, and up or cancel restarts
        // it. Returning false leaves the event to Gallery's own handling.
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
        // Maps the virtual adapter position back to a real index; for example, position 1073741824
        // with 3 images gives 1.
        curIndex = position % listImgs.size();
        // Dots exist only with at least two images, the same condition initOvalLayout uses.
        if (mOvalLayout != null && listImgs.size() > 1) {
            mOvalLayout.getChildAt(oldIndex).setBackgroundResource(mNormalId);
            mOvalLayout.getChildAt(curIndex).setBackgroundResource(mFocusedId);
            oldIndex = curIndex;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View selectedView,
                            int position, long id) {
        if (mMyOnItemClickListener != null) {
            // Reports curIndex, the real index of the selected image, rather than the virtual
            // position argument.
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
        // The field is cleared so startTimer can create a fresh Timer, since a cancelled Timer
        // cannot schedule new tasks.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 开启定时器
     */
    public void startTimer() {
        // Does nothing if a timer is already running, if there are fewer than two images, or if
        // mSwitchTime is zero or less. The first switch comes after one interval, then one per
        // interval.
        if (mTimer == null && listImgs.size() > 1) {
            if (mSwitchTime > 0) {
                mTimer = new Timer();
                mTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        // The task runs on the Timer's background thread, so it
                                        // only posts a message and leaves the view changes to the
                                        // handler.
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
        // Runs on the thread whose Looper the Handler was bound to when the view was constructed.
        // It advances one image to the right through the same key handling that onFling uses.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SubjectsAdsGallery.this.onScroll(null, null, 1, 0);
            SubjectsAdsGallery.this.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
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
            // With two or more images the count is Integer.MAX_VALUE, so scrolling appears
            // endless. With zero or one image the real size is used and nothing wraps.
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
            // Wraps any virtual position onto the real list and hands back the same view instances
            // every time, ignoring convertView.
            return listImgs.get(position % listImgs.size());
        }

    }

}
