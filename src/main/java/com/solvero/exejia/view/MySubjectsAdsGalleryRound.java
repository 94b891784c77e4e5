/*
 * A Gallery that shows banner images as an endless carousel, turns pages on a timer and keeps a
 * row of dots under it in step with the shown page. start or starts stores the banner list and
 * settings, ininImages builds one image view per entry, and then the adapter, listeners, centred
 * selection, dots and timer are set up in that order. The adapter reports Integer.MAX_VALUE items
 * once there are two or more images and maps each position back with modulo, so paging seems to
 * wrap around. Touches pause the timer until the finger lifts, each timer tick is posted to a
 * Handler that steps one page right, and each selection change updates curIndex and the dots.
 */
package com.solvero.exejia.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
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
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.RoundAngleImageView25;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Gallery is a deprecated widget, and this silences the warnings its use raises.
 */
@SuppressWarnings("deprecation")
public class MySubjectsAdsGalleryRound extends Gallery implements
        AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, View.OnTouchListener {

    private Context mContext;
    //定时轮播图片
    private Timer mTimer;//计时器
    /**
     * Delay and period in milliseconds for the auto-switch Timer; zero or less turns
     * auto-switching off, because startTimer checks for a positive value.
     */
    private int mSwitchTime;
    /**
     * Selected adapter position modulo the image count, so it indexes both listImgs and the dot
     * row; clicks report this value.
     */
    private int curIndex = 0;
    /**
     * Dot that is highlighted now, so onItemSelected can reset it; initOvalLayout sets it back to
     * 0 when it rebuilds the dots.
     */
    private int oldIndex = 0;

    private LinearLayout mOvalLayout;//轮播图下方的点点
    /**
     * Drawable resource ids: mFocusedId is used for the current page's dot and mNormalId for every
     * other dot.
     */
    private int mFocusedId;
    private int mNormalId;
    /**
     * Height of the dot row before it was collapsed to 0, kept so it can be restored once two or
     * more images return.
     */
    private int mOvalHeight;


    private MyOnItemClickListener mMyOnItemClickListener;
    /**
     * mUris is filled by start and mUris_2 by starts; ininImages reads mUris first.
     */
    List<BannerModel.DataBean> mUris;
    List<BannerModel.DataBean> mUris_2;

    /**
     * The adapter's data in display order; its size decides whether the gallery loops, shows dots
     * and runs the timer.
     */
    List<RoundAngleImageView25> listImgs = new ArrayList<>();
    /**
     * Views cached by image URL, so a later start() with the same URLs reuses them. A URL listed
     * twice gets a view of its own for each entry in listImgs.
     */
    Map<String,RoundAngleImageView25> imageViewMap = new LinkedHashMap<>();

    private ImageHelper imageHelper;
    /**
     * Only the three-argument constructor builds these rounded-corner options, with the default
     * banner for loading, empty and failed images; the other constructors leave the field null.
     */
    DisplayImageOptions options;

    public MySubjectsAdsGalleryRound(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        //圆角图片
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_banner)
                .showImageForEmptyUri(R.mipmap.default_banner)
                .showImageOnFail(R.mipmap.default_banner).cacheInMemory()
                .cacheOnDisc()
                .displayer(new RoundedBitmapDisplayer(Util.dp2px(context,25)))//像素是圆角值
                .build();
        // ImageHelper loads each banner URL into its view in ininImages; every constructor creates
        // one.
        this.imageHelper = new ImageHelper(context);

    }

    public MySubjectsAdsGalleryRound(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.imageHelper = new ImageHelper(context);
    }

    public MySubjectsAdsGalleryRound(Context context) {
        super(context);
        this.imageHelper = new ImageHelper(context);
    }

    /**
     * May be called again with new data to rebuild everything; a timer that is already running is
     * kept with its old period, because startTimer only creates one when mTimer is null.
     */
    public void start(Context context, List<BannerModel.DataBean> uris, int mSwitchTime,
                      LinearLayout ovalLayout, int mFocusedId, int mNormalId) {
        this.mContext = context;
        this.mUris = uris;
        this.mSwitchTime = mSwitchTime;
        this.mOvalLayout = ovalLayout;
        this.mFocusedId = mFocusedId;
        this.mNormalId = mNormalId;
        // Must come before setAdapter, since the adapter's getCount and getView read listImgs.
        ininImages();
        this.setAdapter(new AdAdapter());
        this.setOnItemClickListener(this);
        this.setOnTouchListener(this);
        this.setOnItemSelectedListener(this);
        this.setSoundEffectsEnabled(false);
        // Each page change animates over 700 ms, and unselected alpha 1 keeps neighbouring items
        // from being dimmed.
        this.setAnimationDuration(700);
        this.setUnselectedAlpha(1);
        this.setSpacing(0);
        if (listImgs.size() != 0) {
            // Starts near the middle of the huge count so it can scroll both ways, rounded down to
            // a multiple of the image count so the first item shown is index 0. With 3 images:
            // 2147483647 / 2 = 1073741823, / 3 = 357913941, * 3 = 1073741823, and 1073741823 mod 3
            // = 0. With one image the count is 1, so the selection is 0.
            this.setSelection(this.getCount() / 2 / listImgs.size() * listImgs.size());
        }
        this.setFocusableInTouchMode(true);
        initOvalLayout();
        startTimer();
    }

    /**
     * Same setup as start, but the list goes into mUris_2, which ininImages uses only when mUris
     * is null or empty; these views are always created fresh, with no cache.
     */
    public void starts(Context context, List<BannerModel.DataBean> uris, int mSwitchTime,
                      LinearLayout ovalLayout, int mFocusedId, int mNormalId) {
        this.mContext = context;
        this.mUris_2 = uris;
        this.mSwitchTime = mSwitchTime;
        this.mOvalLayout = ovalLayout;
        this.mFocusedId = mFocusedId;
        this.mNormalId = mNormalId;
        ininImages();
        this.setAdapter(new AdAdapter());
        this.setOnItemClickListener(this);
        this.setOnTouchListener(this);
        this.setOnItemSelectedListener(this);
        this.setSoundEffectsEnabled(false);
        this.setAnimationDuration(700);
        this.setUnselectedAlpha(1);
        this.setSpacing(0);
        if (listImgs.size() != 0) {
            this.setSelection(this.getCount() / 2 / listImgs.size() * listImgs.size());
        }
        this.setFocusableInTouchMode(true);
        initOvalLayout();
        startTimer();
    }


    /**
     * Leaves listImgs untouched when both lists are null or empty, so the previous images stay on
     * screen.
     */
    private void ininImages() {
        if(mUris != null && mUris.size() > 0){
            listImgs.clear();
            for (int i=0; i < mUris.size(); i++) {
                BannerModel.DataBean dataBean =mUris.get(i);
                RoundAngleImageView25 imageView = imageViewMap.get(dataBean.getImage());
                // A cached view that is already in listImgs means the URL came up earlier in this
                // pass, so a new view is made and the map then points to the newer one. For URLs
                // [a, b, a]: a gets v1, b gets v2, the second a finds v1 already listed, gets v3,
                // and a maps to v3.
                if(imageView == null || listImgs.contains(imageView)){
                    LayoutParams params = new LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);

                    imageView = new RoundAngleImageView25(mContext);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setLayoutParams(params);
                    imageViewMap.put(dataBean.getImage(),imageView);
                }
                // The image is loaded again even for a reused view, so a changed picture behind
                // the same URL is picked up.
                imageHelper.displayImage(dataBean.getImage(),imageView,R.mipmap.default_banner);
                listImgs.add(imageView);
            }
        }else if(mUris_2 != null && mUris_2.size()>0) {
            listImgs.clear();
            for (int i=0; i < mUris_2.size(); i++) {

                LayoutParams params = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);

                RoundAngleImageView25 imageView = new RoundAngleImageView25(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(params);
                imageHelper.displayImage(mUris_2.get(i).getImage(),imageView,R.mipmap.default_banner);
                listImgs.add(imageView);
            }
        }

    }


    /** 初始化下面的圆点*/
    private void initOvalLayout() {
        // With fewer than two images no dots are needed, so the row is hidden and collapsed to
        // height 0.
        if (mOvalLayout != null &&listImgs.size() < 2) {
            // The height is saved only when it is nonzero, so collapsing twice does not overwrite
            // the saved height with 0.
            if (mOvalLayout.getLayoutParams().height != 0) {
                mOvalHeight = mOvalLayout.getLayoutParams().height;
            }
            mOvalLayout.setVisibility(View.GONE);
            mOvalLayout.getLayoutParams().height = 0;
        } else if(mOvalLayout != null) {
            if (mOvalLayout.getLayoutParams().height == 0 && mOvalHeight != 0) {
                mOvalLayout.getLayoutParams().height = mOvalHeight;
            }
            mOvalLayout.setVisibility(View.VISIBLE);
            // Clears the dots from an earlier call before one dot is added per image.
            mOvalLayout.removeAllViews();

            // The dot diameter is 70% of the row height and the side margins 20% each; a 30 px row
            // gives 21 px dots with 6 px margins.
            int size = (int) (mOvalLayout.getLayoutParams().height * 0.7);
            int margin = (int) (mOvalLayout.getLayoutParams().height * 0.2);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.gravity = Gravity.CENTER;
            lp.setMargins(margin, 0, margin, 0);
            for (int i = 0; i < listImgs.size(); i++) {
                View v = new View(mContext);
                v.setLayoutParams(lp);
                v.setBackgroundResource(mNormalId);
                mOvalLayout.addView(v);
            }

            // The first dot is highlighted to match the initial selection, which maps to index 0.
            mOvalLayout.getChildAt(0).setBackgroundResource(mFocusedId);
            oldIndex = 0;
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float p3, float p4) {
        int keyCode;
        if (isScrollingLeft(e1, e2))/*如果向左滑*/ {
            /* 索引减 1 */
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        // No KeyEvent is passed, only the key code.
        this.onKeyDown(keyCode, null);
        return true;
    }

    //判断是否向左滚动
    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        //只要向左滑动一定距离就算
        return e2.getX() > e1.getX() + 50;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return super.onScroll(e1,e2,distanceX,distanceY);
    }

    @Override
    public void onNothingSelected(AdapterView<?> p1) {
    }

    @Override
    public boolean onTouch(View p1, MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()
                || MotionEvent.ACTION_CANCEL == event.getAction()) {
            startTimer();
        } else {
            stopTimer();
        }
        return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> p1, View p2, int position, long p4) {
        // With 3 images, adapter position 1073741825 gives curIndex 2.
        curIndex = position % listImgs.size();
        // The dot row has children only when there are at least two images, so it is only touched
        // then.
        if (mOvalLayout != null && listImgs.size() > 1) {
            mOvalLayout.getChildAt(oldIndex).setBackgroundResource(mNormalId);
            mOvalLayout.getChildAt(curIndex).setBackgroundResource(mFocusedId);
            oldIndex = curIndex;
        }
    }


    /**
     * Timer ticks arrive on a background thread, which must not touch views, so they are posted to
     * this Handler. It is bound to the thread that built the view, and each message advances one
     * page by a RIGHT key press.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onScroll(null, null, 1, 0);//翻到下一页。
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> p1,
                            View p2, int p3, long p4) {
        // Reports curIndex, the index into the banner list, rather than the adapter position p3,
        // which can be in the billions.
        if (mMyOnItemClickListener != null) {
            mMyOnItemClickListener.onItemClick(curIndex);
        }

    }

    class AdAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // With 0 or 1 image the true size is returned, so a single banner does not loop.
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
            // The same view object is handed out for every position with the same remainder;
            // convertView is ignored.
            return listImgs.get(position % listImgs.size());//为了无限循环
        }
    }

    public void setMyOnItemClickListener(MyOnItemClickListener listener) {
        this.mMyOnItemClickListener = listener;
    }

    public interface MyOnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * A cancelled Timer cannot be scheduled again, so it is set to null so that startTimer can
     * create a new one.
     */
    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void startTimer() {
        // Only one Timer runs at a time, and only with at least two images and a positive period.
        if (mTimer == null && listImgs.size() > 1 && mSwitchTime > 0) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    // The message code is 1, but handleMessage does not check it.
                    handler.sendMessage(handler.obtainMessage(1));
                }
            }, mSwitchTime, mSwitchTime);
        }
    }
}
