/*
 * Dialog that shows a price and three payment choices in a radio group. It keeps the chosen method
 * as a number in type and reports it through MyDialogListener.ok when tvOk is tapped, and calls
 * cancel when imDel is tapped. Its views are bound by ButterKnife in onCreate, so they are null
 * until the dialog is created, and neither callback dismisses the dialog itself.
 */
package com.solvero.exejia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;

public class PayDialog extends Dialog {
    private Context context;
    private MyDialogListener listener;
    private String price;
    ImageView imDel;
    RadioButton yue;
    RadioButton weixin;
    RadioButton zhifubao;
    RadioGroup pay;
    TextView tvOk;
    TextView tvPrice;
    TextView tvPayfangshi;
    /**
     * Buttons yue, weixin and zhifubao map to 1, 2 and 3. The default of 2 is reported if the
     * choice is never changed; whether weixin starts checked depends on the layout.
     */
    private int type = 2;


    public PayDialog(Context context, int themeResId,String price, MyDialogListener listener) {
        super(context, themeResId);
        this.context = context;
        this.price = price;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status bar only on API 19 and above, where this flag exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.dialog_pay);
        // Must run after setContentView because the binder finds views in the content; the
        // listener setup below would otherwise meet null fields.
        ButterKnife.bind(this);
        getWindow().setWindowAnimations(R.style.dialogstyle);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.ok(type);
                }

            }
        });
        imDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
        pay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Reads the group's checked id; an id outside the three buttons leaves both type
                // and the label unchanged.
                int id = radioGroup.getCheckedRadioButtonId();
                switch (id){
                    case R.id.yue:
                        tvPayfangshi.setText("余额");
                        type = 1;
                        break;
                    case R.id.weixin:
                        tvPayfangshi.setText("微信");
                        type = 2;
                        break;
                    case R.id.zhifubao:
                        tvPayfangshi.setText("支付宝");
                        type = 3;
                        break;
                }
            }
        });
        // The price string is shown exactly as passed to the constructor.
        tvPrice.setText(price);
        // A tap outside cancels the dialog without calling MyDialogListener.cancel.
        setCanceledOnTouchOutside(true);
    }

    public interface MyDialogListener {
        /**
         * 确定 1为余额 2为微信 3为支付宝
         */
        void ok(int type);

        /**
         * 取消
         */
        void cancel();
    }
}
