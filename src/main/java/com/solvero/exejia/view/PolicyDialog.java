/*
 * Consent dialog for the usage agreement and privacy policy. tvOk calls agree, and the two policy
 * links open their pages through Util. Leaving takes two taps: tvCancel only swaps itself for
 * tvExit, and tapping tvExit calls exist. The dialog never dismisses itself and ignores taps
 * outside, so the listener decides what happens next.
 */
package com.solvero.exejia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.util.Util;

public class PolicyDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private MyDialogListener listener;
    private TextView tvCancel;
    private TextView tvOk;
    private TextView tvExit;
    private TextView tvUsePolicy;
    private TextView tvPrivatePolicy;
    private TextView tv_details;

    public PolicyDialog(Context context, int themeResId, MyDialogListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.dialog_policy);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        tvExit = (TextView) findViewById(R.id.tv_exit);
        tvUsePolicy = (TextView) findViewById(R.id.use_policy);
        tvPrivatePolicy = (TextView) findViewById(R.id.private_policy);
        tv_details = (TextView) findViewById(R.id.tv_details);




        // All five views share this dialog's onClick, which tells them apart by reference.
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvExit.setOnClickListener(this);
        tvUsePolicy.setOnClickListener(this);
        tvPrivatePolicy.setOnClickListener(this);
        // Lets the long details text scroll inside its TextView.
        tv_details.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Outside taps do not close it, so the user has to choose one of the buttons.
        setCanceledOnTouchOutside(false);


    }

    @Override
    public void onClick(View view) {
        // The first step hides cancel and reveals exit; nothing is reported to the listener until
        // exit is tapped.
        if (view == tvCancel) {
            tvExit.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.GONE);
        } else if (view == tvExit) {
            if (listener != null) {
                listener.exist();
            }
        } else if (view == tvOk) {
            if (listener != null) {
                listener.agree();
            }
        } else if (view == tvUsePolicy) {// 使用协议
            // Both policy pages are opened with the context passed to the constructor.
            Util.jumpUsePage(context);
        } else if (view == tvPrivatePolicy) {// 隐私政策
            Util.jumpPrivatePage(context);
        }
    }

    public interface MyDialogListener {
        /**
         * 同意
         */
        void agree();

        /**
         * 退出
         */
        void exist();
    }
}
