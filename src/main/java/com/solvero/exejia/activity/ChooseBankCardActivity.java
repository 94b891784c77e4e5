/*
 * Shows the student's bank cards and returns the one the user taps. onResume reloads the list from
 * the server each time, so cards added on the add-card screen appear when the user comes back. The
 * response is parsed with Gson and kept in bankCardModel, then handed to the adapter together with
 * the index of the card whose id matches the bank_id extra. Tapping a row marks it in the adapter
 * and finishes with RESULT_OK carrying that card.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.ChooseBankCardAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.BankCardModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.google.gson.Gson;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.Serializable;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * 选择银行卡
 */

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class ChooseBankCardActivity extends BaseActivity {
    ListView bankcard_listview;


    private Context mcontext;

    private BankCardModel bankCardModel;
    private ChooseBankCardAdapter mChooseBankCardAdapter;
    /**
     * Id of the card the caller already has, compared as a string against each card's id.
     */
    private String bank_id;
    /**
     * Index of the matched card, passed to the adapter; it keeps its previous value when bank_id
     * is empty.
     */
    private int indxo = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bank_card);
        Util.setMiuiStatusBarDarkMode(this, true);
        ParallaxBackLayout backLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        backLayout.setEdgeMode(0);
        backLayout.setScrollThresHold(0.2f);
        ButterKnife.bind(this);
        mcontext = this;
        bank_id = getIntent().getStringExtra("bank_id");
        mChooseBankCardAdapter = new ChooseBankCardAdapter(this);
        bankcard_listview.setAdapter(mChooseBankCardAdapter);
        // The tapped position indexes straight into bankCardModel's data, so rows must keep the
        // same order as that list; the chosen card goes under "dataBean".
        bankcard_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Util.isFastClick()){
                    mChooseBankCardAdapter.setItemState(position);
                    Intent intent =new Intent(mcontext, BalanceWithdrawalActivity.class);
                    Bundle bundle =new Bundle();
                    bundle.putSerializable("dataBean",(Serializable) bankCardModel.getData().get(position));
                    intent.putExtras(bundle);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
    }

    /**
     * Reloading here rather than in onCreate picks up cards added while this screen was paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserBankList();
    }

    public void OnClick(View v) {
        if (Util.isFastClick()) {
            switch (v.getId()) {
                case R.id.more_back:
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                    break;
                // Opens the add-card screen with "add" set to 3; the new card shows up through the
                // reload in onResume.
                case R.id.choose_new_card:
                    Intent intent =new Intent(this,AddBankCarbActivity.class);
                    intent.putExtra("add",3);
                    startActivity(intent);
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    break;
            }
        }

    }




    //获取个人我的银行卡
    private void getUserBankList() {
        // The progress dialog is shown first, so every branch below closes it, including the
        // silent branch taken when no student is logged in.
        showDialog("正在刷新");
        if (com.solvero.exejia.util.Util.CheckNetwork(mcontext)) {
            if (MyApplication.student != null) {
                com.solvero.exejia.api.Retrofit.getApiService().getUserBankList(MyApplication.student.getStudent_id()).enqueue(new retrofit.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                        closeDialog();
                        // In the JSON body, status 0 means success and any other status shows the
                        // server's msg. A 200 whose body cannot be read shows a generic failure
                        // toast.
                        if (response.code() == 200) {
                            try {
                                String result = response.body().string();
                                final BankCardModel bankCardModel = new Gson().fromJson(result, BankCardModel.class);
                                if (bankCardModel.getStatus() == 0) {
                                    if (bankCardModel.getData() != null && bankCardModel.getData().size() > 0) {
                                        // Finds the selected card's position. With bank_id "7" and
                                        // ids 3, 7, 9, the first pass sets indxo to 0 and the
                                        // second matches and breaks with 1. When nothing matches,
                                        // indxo ends at 0.
                                        for (int i = 0; i < bankCardModel.getData().size(); i++) {
                                            if (!"".equals(bank_id)){
                                                if (bank_id.equals(""+bankCardModel.getData().get(i).getId())){
                                                    indxo = i;
                                                    break;
                                                }else{
                                                    indxo  = 0;
                                                }
                                            }
                                        }
                                        // The field and adapter are replaced only when a non-empty
                                        // list arrives; an empty list leaves both as they were.
                                        ChooseBankCardActivity.this.bankCardModel = bankCardModel;
                                        mChooseBankCardAdapter.addGroup(bankCardModel.getData(),true,indxo);
                                    }
                                } else {
                                    MyToast.showToast(mcontext, bankCardModel.getMsg());
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                MyToast.showToast(mcontext, "服务器访问失败");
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
    protected void onDestroy() {
        // closeDialog runs here as well as in each network callback.
        super.onDestroy();
        ButterKnife.unbind(this);
        closeDialog();
    }
}
