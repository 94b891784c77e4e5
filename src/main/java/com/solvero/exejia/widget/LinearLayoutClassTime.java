/*
 * Square time-slot cell that inflates lin_class_time into itself, sizes it to 60dp on each side
 * and tracks one of four appointment states. setState stores the state and repaints the background
 * and the colour of the three text views. The four-argument overload also sets their texts. Both
 * constructors require an Activity context, because density is read through its window manager.
 */
package com.solvero.exejia.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvero.exejia.R;

public class LinearLayoutClassTime extends LinearLayout {
    /**
     * Inflated child root; it, not this layout, receives the square size and the state background.
     */
    LinearLayout moreView;
    int px;

    /**
     * State codes compared with == in setState; values outside 0 to 3 are stored but change
     * nothing on screen.
     */
    public static int STATE_CAN_APPOINT = 0; //可预约
    public static int STATE_ALREADY_APPOINT = 1;   //已预约
    public static int STATE_NO_SET = 2;  //老师未设置
    public static int STATE_SELECT = 3;  //选中了

    TextView textViewTime;
    TextView textViewClassOpen;
    TextView textViewClassType;

    Context context;
    /**
     * Starts at 0, equal to STATE_CAN_APPOINT, yet no styling is applied until setState is first
     * called.
     */
    private int state;

    public LinearLayoutClassTime(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public LinearLayoutClassTime(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    /**
     * 初始化课时View
     */
    private void initView(Context context) {
        // 初始化课时View信息
        moreView = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.lin_class_time, null);
        // Inflated with a null parent, so the layout's own root params are dropped and must be set
        // explicitly below.
        addView(moreView);
        textViewTime = (TextView) moreView.findViewById(R.id.txt_time);
        textViewClassOpen = (TextView) moreView.findViewById(R.id.txt_class_open);
        textViewClassType = (TextView) moreView.findViewById(R.id.txt_class_type);

        moreView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        // Casting context to Activity throws ClassCastException for any other Context, such as an
        // application context.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int densityDpi = dm.densityDpi;

// 根据屏幕密度将60dp转换为像素
        px = densityDpi * 60 / DisplayMetrics.DENSITY_DEFAULT;

        // Replaces the earlier WRAP_CONTENT params with a px-by-px square. px is densityDpi*60/160
        // in integer math, so 480 dpi gives 180 and 420 dpi gives 157 after truncating 157.5.
        moreView.setLayoutParams(new LayoutParams(px,
                px));

    }

    // 获取当前状态
    public int getState() {
        return state;
    }

    // 设置当前状态，并修改界面显示
    public void setState(int status) {
        this.state = status;

        // STATE_NO_SET uses the default text colour; the other three states share white text and
        // differ only in background drawable.
        if (this.state == STATE_NO_SET) {
            moreView.setBackgroundResource(R.drawable.lin_class_time_no_open_bg);
            textViewTime.setTextColor(ContextCompat.getColor(context,R.color.txt_default_color));
            textViewClassType.setTextColor(ContextCompat.getColor(context,R.color.txt_default_color));
            textViewClassOpen.setTextColor(ContextCompat.getColor(context,R.color.txt_default_color));

        } else if (this.state == STATE_CAN_APPOINT) {
            moreView.setBackgroundResource(R.drawable.lin_class_time_ing_bg);
            textViewTime.setTextColor(ContextCompat.getColor(context,R.color.white));
            textViewClassType.setTextColor(ContextCompat.getColor(context,R.color.white));
            textViewClassOpen.setTextColor(ContextCompat.getColor(context,R.color.white));

        } else if (this.state == STATE_ALREADY_APPOINT) {
            moreView.setBackgroundResource(R.drawable.lin_class_time_open_bg);
            textViewTime.setTextColor(ContextCompat.getColor(context,R.color.white));
            textViewClassType.setTextColor(ContextCompat.getColor(context,R.color.white));
            textViewClassOpen.setTextColor(ContextCompat.getColor(context,R.color.white));

        } else if (this.state == STATE_SELECT) {
            moreView.setBackgroundResource(R.drawable.lin_class_time_select_bg);
            textViewTime.setTextColor(ContextCompat.getColor(context,R.color.white));
            textViewClassType.setTextColor(ContextCompat.getColor(context,R.color.white));
            textViewClassOpen.setTextColor(ContextCompat.getColor(context,R.color.white));

        }
    }

    // 设置当前状态，并修改界面显示
    public void setState(int status,String time,String type,String msg) {
        // Styling is applied before the texts, and all three texts are replaced on every call.
        setState(status);
        textViewTime.setText(time);
        textViewClassType.setText(type);
        textViewClassOpen.setText(msg);
    }

}
