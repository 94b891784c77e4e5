/*
 * Lets the user withdraw part or all of the balance to a bank card. The balance and an optional
 * card arrive in the intent, and ChooseBankCardActivity can replace the card, updating bank_id and
 * the card label. Confirming checks the typed amount against the balance. It then shows a dialog
 * with account name, bank, grouped card number and amount. The dialog's positive button sends the
 * withdrawal request and, on success, opens the result screen and finishes.
 */
package com.solvero.exejia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.BankCardModel;
import com.solvero.exejia.model.HoursModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 提现
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class BalanceWithdrawalActivity extends BaseActivity {
    @Bind(R.id.balance_withdrawal_brank_txt)
    TextView balance_withdrawal_brank_txt;
    @Bind(R.id.withdraw_sum_txt)
    EditText withdraw_sum_txt;
    @Bind(R.id.remaining_sum_txt)
    TextView remaining_sum_txt;
    private BankCardModel.DataBean bankCardModel;
    private Context mcontext;
    /**
     * Balance parsed from the launcher's text extra; the entered amount is compared against it
     * before any request.
     */
    private Float balance;
    /**
     * Card id as text, sent with the request; an empty string means no card is chosen and blocks
     * confirmation.
     */
    private String bank_id;
    /**
     * Amount last accepted by validation; both the dialog and the request read it.
     */
    private float money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_withdrawal);
        Util.setMiuiStatusBarDarkMode(this, true);
        ParallaxBackLayout mBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        mBackLayout.setEdgeMode(0);
        mBackLayout.setScrollThresHold(0.2f);
        ButterKnife.bind(this);
        mcontext = this;
        Intent intent = getIntent();
        // Requires the "yue" extra as a numeric string; BalanceActivity sends it only after a
        // balance has loaded.
        balance = Float.valueOf(intent.getStringExtra("yue").trim());
        bankCardModel = (BankCardModel.DataBean) intent.getSerializableExtra("bankCardModel");
        if (bankCardModel != null && bankCardModel.getCard_num() != null) {
            String cardNum = bankCardModel.getCard_num();
            // Keeps at most the last four characters, e.g. "6222021234567890" gives "7890".
            String strNo = cardNum.substring(Math.max(0, cardNum.length() - 4), cardNum.length());
            balance_withdrawal_brank_txt.setText(bankCardModel.getBank() + "（" + strNo + "）");
            bank_id = bankCardModel.getId() + "";
            remaining_sum_txt.setText("零钱余额" + balance + "元");
        } else {
            balance_withdrawal_brank_txt.setText("请选择到账银行卡");
            bank_id = "";
            remaining_sum_txt.setText("零钱余额" + balance + "元");
        }
    }

    @OnClick({R.id.more_back, R.id.all_withdraw_txt, R.id.balance_withdrawal_brank_rel, R.id.yes_withdrawal_btn})
    public void OnClick(View v) {
        if (Util.isFastClick()) {
            switch (v.getId()) {
                case R.id.more_back:
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                    break;
                case R.id.all_withdraw_txt:
                    // Fills the input with the full balance, for example 100.0 shows as "100.0".
                    // That passes the money > balance check because the values are equal.
                    withdraw_sum_txt.setText(balance + "");
                    break;
                case R.id.balance_withdrawal_brank_rel:
                    Intent intent1 = new Intent(this, ChooseBankCardActivity.class);
                    intent1.putExtra("bank_id", bank_id);
                    // The current bank_id is sent to the chooser under "bank_id"; a RESULT_OK
                    // reply is handled in onActivityResult.
                    startActivityForResult(intent1, 0);
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    break;
                case R.id.yes_withdrawal_btn:
                    if (bank_id == null || "".equals(bank_id)) {
                        MyToast.showToast(mcontext, "请选择到账银行卡");
                        return;
                    }
                    // Checks run in order: empty input, non-numeric text, zero or negative, then
                    // more than the balance. With a balance of 100.0, "150" gives the
                    // insufficient-balance toast and "50" opens the dialog.
                    if (withdraw_sum_txt.getText().toString().length() > 0) {
                        try {
                            money = Float.parseFloat(withdraw_sum_txt.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            MyToast.showToast(mcontext, "请输入正确的提现金额");
                            return;
                        }
                        if (money <= 0) {
                            MyToast.showToast(mcontext, "请输入正确的提现金额");
                            return;
                        } else if (money > balance) {
                            MyToast.showToast(mcontext, "您的余额不足");
                        } else {
                            popupDialog();
                        }
                    } else {
                        MyToast.showToast(mcontext, "请输入提现金额");
                    }
                    break;
            }
        }
    }

    private void getWithdrawals(final float money) {
        // The progress dialog is shown before the network checks, so every exit path below calls
        // closeDialog.
        showDialog("正在提交申请");
        if (Util.CheckNetwork(mcontext)) {
            if (MyApplication.student != null) {
                Call<HoursModel> call = com.solvero.exejia.api.Retrofit.getApiService().getWithdrawals(MyApplication.student.getStudent_id(), money, bank_id);
                call.enqueue(new Callback<HoursModel>() {
                    @Override
                    public void onResponse(Response<HoursModel> response, Retrofit retrofit1) {
                        closeDialog();
                        if (response.code() == 200) {
                            HoursModel hoursModel = response.body();
                            // Success is the status compared as the string "0".
                            if ("0".equals(hoursModel.getStatus())) {
                                Intent intent = new Intent(mcontext, GetMoneyResultActivity.class);
                                intent.putExtra("moneysum", money);
                                intent.putExtra("bankdata", bankCardModel);
                                startActivity(intent);
                                // Finishing removes this screen, so leaving the result screen does
                                // not come back to the filled form.
                                finish();
                            } else {
                                MyToast.showToast(mcontext, hoursModel.getMsg());
                            }
                        } else {
                            MyToast.showToast(mcontext, "服务器访问失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        closeDialog();
                        MyToast.showToast(mcontext, "网络访问失败");
                    }

                });
            } else {
                closeDialog();
            }
        } else {
            closeDialog();
            MyToast.showToast(mcontext, "网络未连接");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Only RESULT_OK is handled. The chosen card replaces bankCardModel and bank_id, shown
            // with its last four characters, while the remaining-balance label keeps its onCreate
            // text.
            bankCardModel = (BankCardModel.DataBean) data.getSerializableExtra("dataBean");
            String cardNum = bankCardModel.getCard_num();
            String strNo = cardNum.substring(Math.max(0, cardNum.length() - 4), cardNum.length());
            balance_withdrawal_brank_txt.setText(bankCardModel.getBank() + "（" + strNo + "）");
            bank_id = bankCardModel.getId() + "";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        closeDialog();
    }

    /**
     * The confirmation dialog and its views are built on the first popupDialog call and reused on
     * later calls.
     */
    private Dialog mDialog;
    // 弹起
    private TextView positiveButton;
    private TextView nameTv;
    private TextView bankTv;
    private TextView bank_noTv;
    private TextView moneyTv;

    private void popupDialog() {

        if (mDialog == null) {
            mDialog = new Dialog(this, R.style.Dialog);
            View view = LayoutInflater.from(this).inflate(
                    R.layout.dialog_tixian, null);
            mDialog.setContentView(view);
            mDialog.setCanceledOnTouchOutside(false);
            Window window = mDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            mDialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = -20;
            lp.width = getResources().getDisplayMetrics().widthPixels;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.alpha = 9.0f;
            view.measure(0, 0);
            // 设置按钮事件
            view.findViewById(R.id.close).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                        }
                    });

            positiveButton = (TextView) view
                    .findViewById(R.id.positiveButton);
            nameTv = (TextView) view.findViewById(R.id.name);
            bankTv = (TextView) view.findViewById(R.id.bank);
            bank_noTv = (TextView) view.findViewById(R.id.bank_no);
            moneyTv = (TextView) view.findViewById(R.id.money);

        }
        // The listener is set again on every call; when tapped, it reads the money field, sends
        // the request, then dismisses the dialog.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.isFastClick()) {
                    getWithdrawals(money);
                    mDialog.dismiss();
                }
            }

        });
        nameTv.setText(bankCardModel.getAccount_name());
        bankTv.setText("（" + bankCardModel.getBank() + "）");
        // Cleared first because the loop below appends to the existing text, and the view is
        // reused between dialogs.
        bank_noTv.setText("");
        if (bankCardModel.getCard_num() != null && bankCardModel.getCard_num().length() > 0) {
            String card_num = bankCardModel.getCard_num();
            // Groups the number in blocks of four: "1234567890" becomes "1234 5678 90". An
            // 8-character "12345678" becomes "1234 5678" with no trailing space, because the loop
            // stops once four or fewer characters remain.
            while (card_num.length() > 4) {
                String sub1 = card_num.substring(0, 4);
                bank_noTv.setText(bank_noTv.getText() + sub1 + " ");
                card_num = card_num.substring(4);
            }
            if (card_num.length() > 0) {
                bank_noTv.setText(bank_noTv.getText() + card_num);
            }
        }
        // For example, money 50.0 displays as "￥50.0".
        moneyTv.setText("￥" + money);

        mDialog.show();
    }

}
