/*
 * Shows the user's account balance and leads to withdrawal, balance detail or adding a bank card.
 * The card comes from the launching intent's "bankCardModel" extra; without it, the card is the
 * first entry of a bank-list request. The balance is fetched again on every onResume and kept as
 * text in balance. Both values arrive through asynchronous callbacks, so the withdrawal button
 * checks which of them is present before deciding where to go. A result from the add-card screen
 * triggers another card lookup.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.BankCardModel;
import com.solvero.exejia.model.MyPurseSumMoel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.google.gson.Gson;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 账户余额
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class BalanceActivity extends BaseActivity {
    /**
     * Kept so the Retrofit callbacks can show toasts, since inside an anonymous callback this
     * refers to the callback.
     */
    private Context context;
    @Bind(R.id.balance_sum)
    TextView balance_sum;
    //银行卡
    private BankCardModel.DataBean bankCardModel;
    //余额
    private String balance;
    /**
     * Holds the last parsed balance response; only its data value is used, turned into the balance
     * string.
     */
    private MyPurseSumMoel sumMoel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        context = this;
        Util.setMiuiStatusBarDarkMode(this, true);
        ParallaxBackLayout mBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        mBackLayout.setEdgeMode(0);
        mBackLayout.setScrollThresHold(0.2f);
        // Binding must follow setContentView so the layout's views exist when balance_sum is
        // looked up.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent.getSerializableExtra("bankCardModel") != null) {
            bankCardModel = (BankCardModel.DataBean) intent.getSerializableExtra("bankCardModel");
        } else {
            // Until this request answers, bankCardModel stays null, so an early tap on withdrawal
            // takes the add-card branch.
            getBankCard();
        }
        // The label is set here only when a balance is already known. onResume reloads the
        // balance and replaces this text once the response arrives.
        if (balance != null) {
            balance_sum.setText(balance + "元");
        }
    }

    private void getBankCard() {
        if (Util.CheckNetwork(context)) {
            if (MyApplication.student != null) {
                Call<ResponseBody> call = com.solvero.exejia.api.Retrofit.getApiService().getUserBankList(MyApplication.student.getStudent_id());
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                        // A non-200 code shows a failure toast. A 200 with a non-zero status or an
                        // empty list leaves bankCardModel unchanged, so the screen acts as if no
                        // card exists.
                        if (response.code() == 200) {
                            try {
                                String body = response.body().string();
                                BankCardModel cardModel = new Gson().fromJson(body, BankCardModel.class);
                                if (cardModel.getStatus() == 0 && cardModel.getData() != null
                                        && !cardModel.getData().isEmpty()) {
                                    // Only the first card of the list is used.
                                    bankCardModel = cardModel.getData().get(0);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            MyToast.showToast(context, "服务器访问失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        MyToast.showToast(context, "网络访问失败，请稍后重试");
                    }

                });
            }
        } else {

            MyToast.showToast(context, "网络未连接，请检查网络");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate reloads the label each time the screen becomes
        // visible again, including after returning from the withdrawal screen.
        getAvailablePredeposit();
    }

    @OnClick({R.id.more_back, R.id.balance_withdrawal_btn, R.id.balance_detail})
    public void OnClick(View v) {
        // Clicks are handled only when Util.isFastClick() returns true.
        if (Util.isFastClick()) {
            switch (v.getId()) {
                case R.id.more_back:
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                    break;
                case R.id.balance_withdrawal_btn:
                    // A card with no balance yet retries the balance load. A card with a balance
                    // opens withdrawal. No card at all opens card entry.
                    if (bankCardModel != null && balance == null) {
                        MyToast.showToast(context, "余额加载中，请稍后重试");
                        getAvailablePredeposit();
                    } else if (bankCardModel != null) {
                        Intent intent1 = new Intent(this, BalanceWithdrawalActivity.class);
                        // The balance travels as text under "yue"; BalanceWithdrawalActivity
                        // parses it back with Float.valueOf.
                        intent1.putExtra("yue", balance);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bankCardModel", bankCardModel);
                        intent1.putExtras(bundle);
                        startActivity(intent1);
                        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    } else {
                        Intent intent = new Intent(context, AddBankCarbActivity.class);
                        intent.putExtra("add", 4);
                        // Request code 4 is matched in onActivityResult.
                        startActivityForResult(intent, 4);
                    }

                    break;
                case R.id.balance_detail:
                    startActivity(new Intent(this, TouchBalanceActivity.class));
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void getAvailablePredeposit() {
        if (Util.CheckNetwork(this)) {
            if (MyApplication.student != null) {
                Call<ResponseBody> call = com.solvero.exejia.api.Retrofit.getApiService().getAvailablePredeposit(MyApplication.student.getStudent_id());
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Response<ResponseBody> response, Retrofit retrofit1) {
                        closeDialog();
                        if (response.code() == 200) {
                            try {
                                String body = response.body().string();
                                sumMoel = new Gson().fromJson(body, MyPurseSumMoel.class);
                                // Status 0 marks success. For example, a numeric data value of
                                // 12.5 becomes balance "12.5" and the label "12.5元".
                                if (sumMoel.getStatus() == 0) {
                                    //0代表成功
                                    balance = String.valueOf(sumMoel.getData());
                                    balance_sum.setText(balance + "元");
                                } else {
                                    MyToast.showToast(context, sumMoel.getMsg());
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }

                });
            }
        } else {
            MyToast.showToast(this, "暂无网络");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The card list is requested again only for request 4 with result code 1; any other result
        // keeps the current card state.
        if (requestCode == 4 && resultCode == 1) {
            getBankCard();
        }
    }


}
