package com.solvero.exejia.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.solvero.exejia.R;

/**
 * The picture-captcha dialog shown before an SMS code is sent: it shows the captcha image, takes
 * the typed answer (ok), asks for a new image (change) or gives up (cancel).
 */
public class GraphicsDialog extends Dialog implements View.OnClickListener {

    public interface MyDialogListener {
        void ok(String msg);

        void cancel();

        void change();
    }

    private final MyDialogListener listener;
    private Bitmap bitmap;
    private ImageView image;
    private EditText edit;

    public GraphicsDialog(Context context, int theme, Bitmap bitmap, MyDialogListener listener) {
        super(context, theme);
        this.bitmap = bitmap;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_graphics);
        image = (ImageView) findViewById(R.id.graphics_img);
        edit = (EditText) findViewById(R.id.graphics_edit);
        image.setImageBitmap(bitmap);
        image.setOnClickListener(this);
        findViewById(R.id.graphics_change).setOnClickListener(this);
        findViewById(R.id.graphics_ok).setOnClickListener(this);
        findViewById(R.id.graphics_cancel).setOnClickListener(this);
    }

    /** Shows a new captcha image and clears the old answer. */
    public void change(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (image != null) {
            image.setImageBitmap(bitmap);
        }
        setNo();
    }

    /** Clears the typed answer. */
    public void setNo() {
        if (edit != null) {
            edit.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.graphics_ok) {
            listener.ok(edit.getText().toString().trim());
        } else if (id == R.id.graphics_cancel) {
            listener.cancel();
        } else {
            listener.change();
        }
    }
}
