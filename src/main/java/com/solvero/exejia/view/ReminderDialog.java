/*
 * Single-button notice dialog: it shows the constructor's title and details, calls
 * MyDialogListener.ok when tvOk is tapped, and closes without a callback on a tap outside.
 */
package com.solvero.exejia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solvero.exejia.R;

public class ReminderDialog extends Dialog {
    private Context context;
    private String title;
    private String details;
    private MyDialogListener listener;
    private TextView tvOk;
    private TextView tvTitle;
    private TextView tvDetails;


    public ReminderDialog(Context context, int themeResId, String title, String details, MyDialogListener listener) {
        super(context, themeResId);
        this.context = context;
        this.title = title;
        this.details = details;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Uses its own layout, in which only tvOk, tvTitle and tvDetails are looked up.
        setContentView(R.layout.dialog_remind1);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDetails = (TextView) findViewById(R.id.tv_details);
        tvTitle.setText(title);
        tvDetails.setText(details);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener is allowed; tapping ok then does nothing, and the dialog does
                // not dismiss itself here.
                if (listener != null) {
                    listener.ok();
                }
            }
        });

        setCanceledOnTouchOutside(true);
    }

    public interface MyDialogListener {
        /**
         * 确定
         */
        void ok();
    }
}
