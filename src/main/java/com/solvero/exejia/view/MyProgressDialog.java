package com.solvero.exejia.view;

import android.app.ProgressDialog;
import android.content.Context;

/** The download progress dialog of the app-update flow. */
@SuppressWarnings("deprecation")
public class MyProgressDialog extends ProgressDialog {

    public MyProgressDialog(Context context) {
        super(context);
    }
}
