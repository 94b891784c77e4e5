/*
 * General confirm dialog with a title, details, ok and cancel. Each button reports to
 * MyDialogListener when one is set. A tip section can be shown, and the ok label can be replaced
 * by the seven-argument constructor.
 */
package com.solvero.exejia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvero.exejia.R;

public class RemindDialog extends Dialog {
    private Context context;
    private String title;
    private String details;
    private MyDialogListener listener;
    private TextView tvCancel;
    private TextView tvOk;
    private TextView tvTitle;
    private TextView tvDetails;
    private LinearLayout tipLin;
    /**
     * showTip makes the tip section visible; otherwise it is set to GONE and takes no space.
     */
    private boolean showTip;
    /**
     * Replacement text for tvOk; null or empty keeps the label from the layout.
     */
    private String ok;


    public RemindDialog(Context context, int themeResId, String title, String details,
                        MyDialogListener listener,boolean showTip,String ok) {
        super(context, themeResId);
        this.context = context;
        this.title = title;
        this.details = details;
        this.listener = listener;
        this.showTip = showTip;
        this.ok = ok;
    }
    /**
     * Passes showTip false and ok null, so the tip stays hidden and the ok label comes from the
     * layout.
     */
    public RemindDialog(Context context, int themeResId, String title, String details,
                        MyDialogListener listener) {
        this(context, themeResId, title, details, listener,false,null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.dialog_remind);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDetails = (TextView) findViewById(R.id.tv_details);
       tipLin = (LinearLayout) findViewById(R.id.tip);
       if(showTip){
           tipLin.setVisibility(View.VISIBLE);
       }else{
           tipLin.setVisibility(View.GONE);
       }
       // Only a non-empty string replaces the label, so passing "" behaves like null.
       if(!(ok == null || "".equals(ok))){
           tvOk.setText(ok);
       }
        tvTitle.setText(title);
        tvDetails.setText(details);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.ok();
                }

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.cancel();
                }
            }
        });

        // A tap outside cancels the dialog without calling the listener's cancel.
        setCanceledOnTouchOutside(true);
    }

    public interface MyDialogListener {
        /**
         * 确定
         */
        void ok();

        /**
         * 取消
         */
        void cancel();
    }
}
