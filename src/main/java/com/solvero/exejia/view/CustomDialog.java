/*
 * Builder collects a title, a message and up to two button texts and listeners, and create()
 * inflates the dialog layout, applies the modal flag and binds each part. A null title hides the
 * title view, and bindButton hides any button whose text is null. A button with a listener calls
 * it with the dialog and its button constant and leaves dismissing to the listener; a button
 * without one just dismisses.
 */
package com.solvero.exejia.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvero.exejia.R;

/**
 * The app's confirm dialog: a title, a message and one or two buttons. Built with Builder, or
 * used bare with a content view of the caller's own.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        /** A modal dialog can only be closed by its buttons (back and outside taps are ignored). */
        private final boolean modal;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context, boolean modal) {
            this.context = context;
            this.modal = modal;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Calling a setter again replaces the earlier value. A null text hides the button even if
         * a listener is given.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the builder's current values.
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
            dialog.setContentView(layout);
            dialog.setCancelable(!modal);
            dialog.setCanceledOnTouchOutside(!modal);
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            // Only a null title hides the view; an empty string keeps an empty, visible title
            // line.
            layout.findViewById(R.id.title).setVisibility(title == null ? View.GONE : View.VISIBLE);
            ((TextView) layout.findViewById(R.id.message)).setText(message);
            // Both buttons are bound the same way and differ only in their view and the constant
            // passed to the listener.
            bindButton(dialog, (TextView) layout.findViewById(R.id.positiveButton), positiveButtonText,
                    positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, (TextView) layout.findViewById(R.id.negativeButton), negativeButtonText,
                    negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        private void bindButton(final CustomDialog dialog, TextView button, String text,
                                final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is not dismissed when a listener exists, so the listener must
                    // call dismiss itself if the dialog should close.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
