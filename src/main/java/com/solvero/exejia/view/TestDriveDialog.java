/*
 * Shows the dialog_test_drive layout, sets its title from a string resource and forwards the OK
 * tap to the listener given at construction; the dialog does not dismiss itself.
 */
package com.solvero.exejia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvero.exejia.R;

/** Tells the user a test-drive booking went through; one OK button. */
public class TestDriveDialog extends Dialog {

    public interface MyDialogListener {
        void ok();
    }

    /**
     * Must be non-null, since the click handler calls it without a check.
     */
    private final MyDialogListener listener;

    public TestDriveDialog(Context context, int theme, MyDialogListener listener) {
        super(context, theme);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_test_drive);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.widgets_test_drive_done);
        // Bound in onCreate after setContentView, so the lookup finds tv_ok in the inflated
        // layout.
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.ok();
            }
        });
    }
}
