/*
 * Gives each fragment one reusable loading dialog and a way to switch the main screen's tab. The
 * dialog is made on the first showDialog, reworded on later calls and dismissed when the view goes
 * away.
 */
package com.solvero.exejia.fragment;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

import com.solvero.exejia.urlscheme.SchemeListener;
import com.solvero.exejia.util.Util;

/** Base of the app's fragments: the loading dialog. */
public class BaseFragment extends Fragment {
    private ProgressDialog dialog;

    public void showDialog(String message) {
        // Before attach or after detach there is no activity to build the dialog on, so the call
        // does nothing.
        if (getActivity() == null) {
            return;
        }
        if (dialog == null) {
            dialog = Util.getDialog(getActivity(), message);
        } else {
            dialog.setMessage(message);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Switches the main screen (the SchemeListener holding this fragment) to the tab given. */
    public void jump(int type, int page) {
        if (getActivity() instanceof SchemeListener) {
            ((SchemeListener) getActivity()).toFragment(type);
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps a showing dialog from outliving this fragment's view.
        closeDialog();
        super.onDestroyView();
    }
}
