/*
 * Shows a list of banner images as an endless, auto-advancing Gallery with a row of dot
 * indicators. start() or starts() stores the list and dot settings, builds one image view per
 * entry, installs an adapter that repeats those views over a huge virtual range, draws the dots,
 * selects a position near the middle and starts the timer. A Timer posts a message each period to
 * a Handler on the view's thread, which advances one item by simulating a right D-pad press;
 * flings become single left or right presses the same way. Touching stops the timer and lifting or
 * cancelling restarts it. Each selection folds the virtual position back to a real index that
 * drives the dots and the click callback.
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

public class MySubjectsAdsGallery2 extends Gallery implements AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener, View.OnTouchListener {

    /**
     * Drawable resources for an unfocused dot and for the focused dot.
     */
    private int mNormalId;
    private int mFocusedId;
    private Timer mTimer;
    private int mSwitchTime;
    private LinearLayout mOvalLayout;
    /**
     * Real image index of the current selection, from 0 to image count minus 1; oldIndex is the
     * dot currently highlighted.
     */
    private int curIndex = 0;
    private int oldIndex = 0;
    /**
     * Last nonzero height seen on the dot row, kept so a row collapsed to 0 for a single image can
     * be restored on a later load with more images.
     */
    private int mOvalHeight;
    private Context mContext;
    private boolean isRound = true;
    List<BannerModel.DataBean> mUris;
    List<BannerModel.DataBean> mUris_2;
    DisplayImageOptions options;
    List<RoundAngleImageView2> listImgs = new ArrayList<>();
    /**
     * Maps an image string to its view so start() reloads reuse views instead of building new
     * ones.
     */
    Map<String, RoundAngleImageView2> imageViewMap = new LinkedHashMap<>();

    private ImageHelper imageHelper;

    public MySubjectsAdsGallery2(Context context) {
        super(context);
        imageHelper = new ImageHelper(context);
    }

    public MySubjectsAdsGallery2(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageHelper = new ImageHelper(context);
    }

    /**
     * Only this constructor builds the loader options; the other two leave options null.
     */
    public MySubjectsAdsGallery2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        options = new DisplayImageOptions.Builder().
                showImageOnLoading(R.mipmap.default_banner). //设置图片在下载期间显示的图片
                 showImageForEmptyUri(R.mipmap.default_banner). //设置图片Uri为空或是错误的时候显示的图片
                 showImageOnFail(R.mipmap.default_banner). //设置图片加载/解码过程中错误时候显示的图片
                 cacheInMemory().//设置下载的图片是否缓存在内存中
                 cacheOnDisc(). //设置下载的图片是否缓存在SD卡中
                 displayer(new RoundedBitmapDisplayer(0)). //设置成圆角图片，参数为弧度
                 build();
        imageHelper = new ImageHelper(context);
    }


    /**
     * Delegates with rounded corners on, which gives radius 5 in ininImages.
     */
    public void start(Context context, List<BannerModel.DataBean> mUris, int time, LinearLayout ovalLayout, int focuseId,int drawableId) {
        start(context, mUris, time, ovalLayout, focuseId, drawableId, true);

    }

    public void start(Context context, List<BannerModel.DataBean> mUris, int time, LinearLayout ovalLayout, int focuseId, int drawableId, boolean isRound) {
        this.mContext = context;
        this.mUris = mUris;
        this.mSwitchTime = time;
        this.mOvalLayout = ovalLayout;
        this.mFocusedId = focuseId;
        this.mNormalId = drawableId;
        this.isRound = isRound;
        ininImages();
        setAdapter(new AdAdapter());
        setOnItemClickListener(this);
        setOnTouchListener(this);
        setOnItemSelectedListener(this);
        setSoundEffectsEnabled(false);
        setAnimationDuration(700);
        setUnselectedAlpha(1);
        setSpacing(0);
        // Start near the middle of the virtual range so the user can swipe either way, rounded
        // down to a multiple of the image count so image 0 shows first. With 3 images:
        // 2147483647/2 = 1073741823, /3*3 = 1073741823, which is 0 modulo 3.
        // The dots exist before the first selection, which may report itself at once.
        initOvalLayout();
        if(listImgs.size()!=0){
            setSelection(getCount() /2/listImgs.size() * listImgs.size());
        }
        setFocusableInTouchMode(true);
        startTimer();
    }

    /**
     * Same setup as start() but stores the list in mUris_2 and leaves isRound as it was; since
     * ininImages prefers mUris, a list passed here shows only while mUris is null or empty.
     */
    public void starts(Context context, List<BannerModel.DataBean> mUris, int time, LinearLayout ovalLayout, int focuseId,int drawableId) {
        this.mContext = context;
        this.mUris_2 = mUris;
        this.mSwitchTime = time;
        this.mOvalLayout = ovalLayout;
        this.mFocusedId = focuseId;
        this.mNormalId = drawableId;
        ininImages();
        setAdapter(new AdAdapter());
        setOnItemClickListener(this);
        setOnTouchListener(this);
        setOnItemSelectedListener(this);
        setSoundEffectsEnabled(false);
        setAnimationDuration(700);
        setUnselectedAlpha(1);
        setSpacing(0);
        // The dots exist before the first selection, which may report itself at once.
        initOvalLayout();
        // Same middle-of-range start as start(); the guard avoids dividing by zero when there are
        // no images, and with one image getCount is 1, so 1/2/1*1 selects 0.
        if(listImgs.size()!=0){
            setSelection(getCount() /2/listImgs.size() * listImgs.size());
        }
        setFocusableInTouchMode(true);
        startTimer();
    }

    /**
     * mUris wins over mUris_2 when both are set. Views from start() are cached by image string and
     * reused across reloads; an entry repeating a string already in the list gets its own view. A
     * cached view keeps the corner radius it was created with.
     */
    private void ininImages() {
        if(mUris!= null && mUris.size()>0){
            listImgs.clear();
            for(int i=0; i< mUris.size();i++){
                BannerModel.DataBean dataBean = mUris.get(i);
                RoundAngleImageView2 imageView = imageViewMap.get(dataBean.getImage());
                // The contains check stops one view from appearing twice in the list when two
                // entries share an image string.
                if(imageView == null || listImgs.contains(imageView)){
                    // Corner radius 5 when rounded, 0 otherwise.
                    imageView = new RoundAngleImageView2(mContext, isRound ? 5 : 0);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    imageViewMap.put(dataBean.getImage(),imageView);
                }
                imageHelper.displayImage(dataBean.getImage(),imageView, R.mipmap.default_banner);
                listImgs.add(imageView);
            }
        }else if(mUris_2!= null && mUris_2.size()>0){
            listImgs.clear();
            for (int i = 0; i < mUris_2.size(); i++) {
                // Views for mUris_2 are built anew on every call, without caching, using the
                // view's default radius.
                RoundAngleImageView2 imageView = new RoundAngleImageView2(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                imageHelper.displayImage(mUris_2.get(i).getImage(),imageView, R.mipmap.default_banner);
                listImgs.add(imageView);
            }
        }
    }

    private void initOvalLayout() {
        // Saves the row's height before it may be zeroed below, so the height survives a collapse.
        if (mOvalLayout != null && mOvalLayout.getLayoutParams().height != 0) {
            mOvalHeight = mOvalLayout.getLayoutParams().height;
        }
        // With fewer than two images no dots are drawn and the row is collapsed to height 0.
        if (mOvalLayout != null && listImgs.size() < 2) {
            mOvalLayout.getLayoutParams().height = 0;
        } else if (mOvalLayout != null) {
            mOvalLayout.getLayoutParams().height = mOvalHeight;
            mOvalLayout.requestLayout();
            mOvalLayout.removeAllViews();
            // Dot size and side margins scale with the row height; a row 20 px high gives 14 px
            // dots with 4 px on each side.
            int dotSize = (int)(mOvalLayout.getLayoutParams().height*0.7);
            int dotMargin = (int)(mOvalLayout.getLayoutParams().height*0.2);
            LinearLayout.LayoutParams ovalParams = new LinearLayout.LayoutParams(dotSize,dotSize);
            ovalParams.setMargins(dotMargin, 0, dotMargin, 0);
            for (int i = 0; i < listImgs.size(); i++) {
                View view = new View(mContext);
                view.setLayoutParams(ovalParams);
                view.setBackgroundResource(mNormalId);
                mOvalLayout.addView(view);
            }
            // The first dot starts focused to match the initial selection, which is always a
            // multiple of the image count.
            mOvalLayout.getChildAt(0).setBackgroundResource(mFocusedId);
            oldIndex = 0;
        }
    }

    /**滑动时执行
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int keyCode;
        // Moving the finger right by more than 50 px counts as scrolling left and shows the
        // previous item; e1 at x=100 and e2 at x=160 go left, while e2 at x=140 goes right.
        if (isScrollingLeft(e1, e2)) {
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        // Routing through the key handler makes a fling move exactly one item, whatever its
        // velocity.
        onKeyDown(keyCode, null);
        return true;
    }

    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        return e2.getX() > e1.getX() + 50;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    /** 设置当图片开始滑动或者停止滑动时的对应错作
     *
     */
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch other than up or cancel stops auto-advance; lifting or cancelling starts it
        // again.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startTimer();
                break;
            default:
                stopTimer();
                break;
        }
        // Returning false lets the Gallery still receive the event for its own scrolling and
        // flinging.
        return false;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Folds the virtual position back to a real index; with 3 images, position 1073741825
        // gives 2.
        curIndex = position % (listImgs.size());
        // Dots exist only for two or more images, matching initOvalLayout.
        if (mOvalLayout != null&& listImgs.size()>1) {
            mOvalLayout.getChildAt(oldIndex).setBackgroundResource(mNormalId);
            mOvalLayout.getChildAt(curIndex).setBackgroundResource(mFocusedId);
            oldIndex = curIndex;
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }

    class AdAdapter extends BaseAdapter {

        AdAdapter() {
        }

        public int getCount() {
            // With zero or one image the range is the real size, so a single banner does not loop;
            // otherwise Integer.MAX_VALUE positions cycle through the images.
            if (listImgs.size() < 2) {
                return listImgs.size();
            }
            return Integer.MAX_VALUE;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Ignores convertView and returns the same view instance for every position with the
            // same remainder.
            return listImgs.get(position % (listImgs.size()));
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mMyOnItemClickListener != null) {
            // Passes the real index curIndex rather than the virtual position the Gallery reports.
            mMyOnItemClickListener.onItemClick(curIndex);
        }
    }

    private MyOnItemClickListener mMyOnItemClickListener;

    public interface MyOnItemClickListener {
        void onItemClick(int position);
    }

    public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.mMyOnItemClickListener = myOnItemClickListener;
    }

    public void stopTimer() {
        if (mTimer != null) {
            // A cancelled Timer cannot be scheduled again, so the field is cleared and startTimer
            // builds a new one.
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void startTimer() {
        // The null check keeps repeated calls, such as each ACTION_UP, from stacking timers;
        // nothing is scheduled for fewer than two images or a non-positive time, and the first
        // tick waits one full period.
        if( mTimer == null && (listImgs.size()>1) &&  mSwitchTime>0){
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread, so the advance is handed to the
                    // Handler rather than touching the view here.
                    handler.sendMessage(handler.obtainMessage(1));
                }
            }, mSwitchTime, mSwitchTime);
        }


    }

    /**
     * Created with the no-argument constructor, so it runs messages on the looper of the thread
     * that constructs the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message, whatever its code, gets a one-pixel scroll with null events, followed
            // by a right key press that advances one item.
            onScroll(null, null, 1, 0);
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
    };
}
