/*
 * Shows a slider-verification dialog that the user passes by dragging a VerificationSeekBar to its
 * end. Releasing short of the maximum resets the bar through init. Reaching the maximum shows the
 * finish text, locks the bar, switches the background and calls SeekBarDialogListener.complete.
 * After that, tapping the bar's container calls ok, and the close image dismisses the dialog.
 */
package com.solvero.exejia.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvero.exejia.R;

/**
 * 滑块验证dialog
 */
public class SeekBarDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private VerificationSeekBar seekBar;
    private RelativeLayout seekBarShow;
    private TextView tv;
    private String initTextString = "拖动滑块验证";
    private String finishTextString = "完成验证";
    /**
     * May be null; both callers check it before calling.
     */
    private SeekBarDialogListener listener;
    private ImageView closeIV;

    public SeekBarDialog(Context context, int theme, SeekBarDialogListener listener) {
        super(context, theme);
        this.context=context;
        this.listener = listener;

    }

    @Override
    public void onClick(View v) {
        if(v==closeIV){
            dismiss();
        }else if(v==seekBarShow){
            // Only a completed slide counts; taps on the container before the bar reaches its
            // maximum do nothing.
            if(seekBar.getProgress()==seekBar.getMax()){
                if(listener!=null){
                    listener.ok();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, hence the version check.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.seekbar);
        seekBar = (VerificationSeekBar) findViewById(R.id.sb_progress);
        seekBarShow = (RelativeLayout) findViewById(R.id.sb_progress_show);
        closeIV = (ImageView)findViewById(R.id.close);
        tv = (TextView) findViewById(R.id.tv);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tv.setVisibility(View.GONE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Any release short of the maximum, even by one step, sends the slider back to
                // zero.
                if(seekBar.getProgress()!=seekBar.getMax()){
                    init();
                }else{
                    tv.setVisibility(View.VISIBLE);
                    tv.setTextColor(Color.WHITE);
                    tv.setText(finishTextString);
                    // Disabling stops the user from dragging the finished bar back; init
                    // re-enables it.
                    seekBar.setEnabled(false);
                    seekBarShow.setBackgroundResource(R.drawable.seek_show_bg_complete);
                    if(listener!=null){
                        listener.complete();
                    }
                }
            }
        });
        seekBarShow.setOnClickListener(this);
        closeIV.setOnClickListener(this);
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Restores the start state. The views are looked up in onCreate, so before the dialog is first
     * created the null check makes this a no-op.
     */
    public void init(){
        if(seekBar!=null){
            seekBar.setProgress(0);
            tv.setVisibility(View.VISIBLE);
            tv.setTextColor(Color.GRAY);
            tv.setText(initTextString);
            seekBar.setEnabled(true);
            seekBarShow.setBackgroundResource(R.drawable.seek_show_bg);
        }
    }

    public interface SeekBarDialogListener{
        void ok();
        void complete();
    }
}
