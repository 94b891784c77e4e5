/*
 * Cycles titles from a list through two stacked TextViews, sliding one up out of view and the next
 * up into place every three seconds. setList stores the list, startScroll shows the first title
 * and posts a Runnable that reposts itself on the Handler, and stopScroll cancels it. The Runnable
 * and the click handler share position, isShow and the list. Each view's tag holds the list index
 * of its title, so a click reports that index and entry to an OnScrollTextViewLisener.
 */
package com.solvero.exejia.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.SchoolZoneModel;

import java.util.List;

/**
 * 文字轮播上下滚动
 */
public class ScrollTextView extends LinearLayout implements View.OnClickListener{
    private Handler handler;
    private Runnable runnable;
    private TextView mBannerTV1;
    private TextView mBannerTV2;
    /**
     * Flips on each tick to pick the direction: true means mBannerTV1 slides out and mBannerTV2
     * slides in, false the reverse.
     */
    private boolean isShow = false;
    private int position = 0;
    private OnScrollTextViewLisener onScrollTextViewLisener;
    private List<SchoolZoneModel.DataBean.JxtzList> list;
    /**
     * Distance in pixels, applied as translationY, that a view travels when sliding in or out.
     */
    private int offsetY = 100;
    private int startY1;
    private int startY2;
    private int endY1;
    private int endY2;
    /**
     * Keeps startScroll from posting a second copy of the runnable, which would make ticks run
     * twice as often.
     */
    private boolean hasPostRunnable = false;
    private String defaultTip = "暂无通知";

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.widget_scroll_text_layout, this);
        mBannerTV1 = (TextView) view.findViewById(R.id.tv_banner1);
        mBannerTV2 = (TextView) view.findViewById(R.id.tv_banner2);
        mBannerTV1.setOnClickListener(this);
        mBannerTV2.setOnClickListener(this);
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                isShow = !isShow;
                // With A,B,C stored as A,B,C,A (size 4), the ticks show A→B, B→C and C→A (index
                // 3). Position 3 then resets to 0, so the next tick shows A (index 0)→B, and the
                // appended copy makes the wrap look seamless.
                if(position>=list.size()-1){
                    position = 0;
                }
                int index;
                if(isShow){
                    // The outgoing view keeps the current title and the incoming view gets the
                    // next one; the tags record both indexes for clicks.
                    index=position++;
                    mBannerTV1.setText(list.get(index).getTitle());
                    mBannerTV1.setTag(index);
                    mBannerTV2.setText(list.get(position).getTitle());
                    mBannerTV2.setTag(position);
                }else{
                    index=position++;
                    mBannerTV2.setText(list.get(index).getTitle());
                    mBannerTV2.setTag(index);
                    mBannerTV1.setText(list.get(position).getTitle());
                    mBannerTV1.setTag(position);
                }

                startY1 = isShow ? 0 : offsetY;
                endY1 = isShow ? -offsetY : 0;
                ObjectAnimator anim1 = ObjectAnimator.ofFloat(mBannerTV1, "translationY", startY1, endY1);
                anim1.setDuration(300);
                anim1.start();
                startY2 = isShow ? offsetY : 0;
                endY2 = isShow ? 0 : -offsetY;
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(mBannerTV2, "translationY", startY2, endY2);
                anim2.setDuration(300);
                anim2.start();
                // Reposts itself, so ticks go on until stopScroll or the else branch of
                // startScroll removes the runnable.
                handler.postDelayed(this, 3000);
            }
        };

    }

    public List<SchoolZoneModel.DataBean.JxtzList> getList() {
        return list;
    }

    public void setList(List<SchoolZoneModel.DataBean.JxtzList> list) {
        this.list = list;
        // Appends to the caller's own list object. A one-entry list gets nothing appended, and
        // startScroll then shows defaultTip instead of that entry.
        if(list.size()>1){
            list.add(list.get(0));
        }
    }

    public void startScroll(){
        if(list!=null&&list.size()>1){
            mBannerTV1.setText(list.get(0).getTitle());
            mBannerTV1.setTag(0);
            if(!hasPostRunnable){
                hasPostRunnable = true;
                handler.postDelayed(runnable, 3000);
            }
        }else{
            handler.removeCallbacks(runnable);
            hasPostRunnable = false;
            mBannerTV1.setText(defaultTip);
        }
    }

    public void stopScroll(){
        handler.removeCallbacks(runnable);
        hasPostRunnable = false;
    }

    public interface OnScrollTextViewLisener{
        void onClick(View v, int position, SchoolZoneModel.DataBean.JxtzList jxtzList);
    }

    public OnScrollTextViewLisener getOnScrollTextViewLisener() {
        return onScrollTextViewLisener;
    }

    public void setOnScrollTextViewLisener(OnScrollTextViewLisener onScrollTextViewLisener) {
        this.onScrollTextViewLisener = onScrollTextViewLisener;
    }

    public String getDefaultTip() {
        return defaultTip;
    }

    public void setDefaultTip(String defaultTip) {
        this.defaultTip = defaultTip;
    }

    @Override
    public void onClick(View v) {
        if(onScrollTextViewLisener!=null&&v.getTag()!=null){
            // The tag is the Integer index set by startScroll or the runnable, read back through
            // its string form.
            int position = Integer.parseInt(v.getTag().toString());
            onScrollTextViewLisener.onClick(v,position,list.get(position));
        }
    }
}
