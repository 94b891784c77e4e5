/*
 * Shows the dialog_order_remind layout and forwards each of its two button taps to the listener
 * given at construction; the dialog does not dismiss itself, so the listener decides whether it
 * closes.
 */
package com.solvero.exejia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solvero.exejia.R;

/** Reminds the user of an unpaid insurance order: ok goes on to pay, cancel puts it off. */
public class OrderRemindDialog extends Dialog {

    public interface MyDialogListener {
        void ok();

        void cancel();
    }

    /**
     * Must be non-null, because both click handlers call it without a check.
     */
    private final MyDialogListener listener;

    public OrderRemindDialog(Context context, int theme, MyDialogListener listener) {
        super(context, theme);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_remind);
        // The views are looked up after setContentView, so the handlers are bound when the dialog
        // is first created.
        findViewById(R.id.remind_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.ok();
            }
        });
        findViewById(R.id.remind_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancel();
            }
        });
    }
}
