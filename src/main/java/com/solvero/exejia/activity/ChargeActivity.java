/*
 * Takes the amount the student types and asks the server to create a top-up order for the
 * logged-in student. When the reply is HTTP 200 with status "0", it opens PaymentActivity with
 * that order's order_sn and out_trade_no; any other reply becomes a toast. The request and
 * onDestroy share one progress-dialog field, so a leftover dialog is dismissed both when a new
 * request starts and when the screen closes.
 */
package com.solvero.exejia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.HoursModel;
import com.solvero.exejia.util.Util;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * 充值: the wallet's top-up. The amount becomes a top-up order on the server (createChargeOrder),
 * which PaymentActivity loads by its out_trade_no and pays like a lesson order.
 */
public class ChargeActivity extends BaseActivity {

    Context context;
    /**
     * Replaced on each charge call; onDestroy dismisses whichever dialog is current at that
     * moment.
     */
    ProgressDialog dialog = null;
    EditText edtcharge_pice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        context = this;
        General.initSystemBar(this, R.color.kong);
        findViewById(R.id.charge_go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        edtcharge_pice = (EditText) findViewById(R.id.edtcharge_pice);
        findViewById(R.id.btn_charge_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                charge(edtcharge_pice.getText().toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The typed text goes to the server as it is. MyApplication.student is read without a null
     * check, so a logged-in student is a precondition.
     */
    void charge(String pice) {
        if (!Util.CheckNetwork(context)) {
            Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Dismisses a dialog left over from an earlier tap before a new one is created.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = Util.getDialog(context, "正在加载");
        // The callback dismisses this captured dialog rather than the field, so an older request's
        // answer closes its own dialog and not one shown by a newer request.
        final ProgressDialog loading = dialog;
        dialog.show();
        com.solvero.exejia.api.Retrofit.getApiService().createChargeOrder(MyApplication.student.getStudent_id(), pice)
                .enqueue(new retrofit.Callback<HoursModel>() {
                    @Override
                    public void onResponse(Response<HoursModel> response, Retrofit retrofit) {
                        loading.dismiss();
                        HoursModel model = response.body();
                        // Success needs HTTP 200, a parsed body and status "0". Only then is
                        // model.getData() read for the two order numbers PaymentActivity uses to
                        // load the order.
                        if (response.code() == 200 && model != null && "0".equals(model.getStatus())) {
                            Intent intent = new Intent(context, PaymentActivity.class);
                            intent.putExtra("order_number", model.getData().getOrder_sn());
                            intent.putExtra("out_trade_no", model.getData().getOut_trade_no());
                            startActivity(intent);
                        } else {
                            // When there is no body, the HTTP status message is shown instead of
                            // the server's msg.
                            Toast.makeText(context, model != null ? model.getMsg() : response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        loading.dismiss();
                        Toast.makeText(context, "服务器连接失败 ...", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
