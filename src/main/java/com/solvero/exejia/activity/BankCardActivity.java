/*
 * Lists the logged-in student's bound bank cards and leads to their detail and add screens. The
 * list starts from a BankCardModel passed in the "bankCardModel" extra. Each onResume requests the
 * list again from the server when the network is up and a student is logged in, and
 * getUserBankList does the same when a child screen returns result code 1. The bankCardModel field
 * is shared: the row click listener reads the tapped card from its data list by position, while
 * both fetches replace it. onResume's callback checks for the list view that onDestroy's unbind
 * sets to null.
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
import com.solvero.exejia.adapter.BankCardAdapter;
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

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 用户已绑定的银行卡
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class BankCardActivity extends BaseActivity {

    /**
     * Set by the generated view binder from R.id.bankcard_listview, and set back to null by its
     * unbind.
     */
    ListView bankcard_listview; //用户已绑定的银行卡列表
    private Context mcontext;
    private BankCardModel bankCardModel; //用户已绑定的银行卡数据对象
    /**
     * Created in onCreate only when the extra is present, and re-created by onResume whenever a
     * fetch returns cards; getUserBankList refills it only if it already exists.
     */
    private BankCardAdapter bankcardAdapter; //用户已绑定的银行卡适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        Util.setMiuiStatusBarDarkMode(this,true);
        ParallaxBackLayout mBackLayout = ParallaxHelper.getParallaxBackLayout(this,true);
        mBackLayout.setEdgeMode(0);
        mBackLayout.setScrollThresHold(0.2f);// 设置滑动多少距离结束当前Activity 0.0~1.0之间
        ButterKnife.bind(this);
        mcontext = this;
        // Null when the caller passes no extra; then no adapter and no row click listener are set
        // up here, and the list waits for the onResume fetch.
        bankCardModel = (BankCardModel) getIntent().getSerializableExtra("bankCardModel");
        if (bankCardModel != null){
            bankcardAdapter = new BankCardAdapter(this);
            bankcard_listview.setAdapter(bankcardAdapter);
            bankcardAdapter.addGroup(bankCardModel.getData(),true);
            // The row click listener is attached only here, so rows that onResume loads into a
            // list that started without the extra do not open a detail screen.
            bankcard_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (Util.isFastClick()) {
                        Intent intent = new Intent(BankCardActivity.this, BankingServicesActivity.class);
                        Bundle bundle = new Bundle();
                        // The cast requires the list element to be Serializable;
                        // BankingServicesActivity reads this same "dataBean" extra back as a
                        // BankCardModel.DataBean.
                        bundle.putSerializable("dataBean", (Serializable) bankCardModel.getData().get(position));
                        intent.putExtras(bundle);
                        // onActivityResult ignores this request code and acts on the result code;
                        // the detail screen returns 1 after a successful unbind, which triggers a
                        // refetch.
                        startActivityForResult(intent, 0);
                        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on each return to this screen, so the intent's copy is soon
        // replaced by server data; with no logged-in student nothing is requested and no message
        // is shown.
        if (Util.CheckNetwork(mcontext)){
            if (MyApplication.student != null) {
                //请求网络 用户已绑定的银行卡
                Call<ResponseBody> bankcardCall = com.solvero.exejia.api.Retrofit.getApiService().getUserBankList(MyApplication.student.getStudent_id());
                bankcardCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                        // ButterKnife.unbind in onDestroy sets the list view to null, so a
                        // response that arrives after the activity is destroyed is dropped here.
                        if (bankcard_listview == null){
                            return;
                        }
                        // Responses with any other HTTP code are ignored without a message; only a
                        // transport failure reaches onFailure's toast.
                        if(response.code() == 200){ //网络正常 数据返回成功
                            try {
                                String data = response.body().string();
                                // The model that the item click listener reads is replaced only
                                // on success.
                                BankCardModel model = new Gson().fromJson(data, BankCardModel.class);
                                if (model.getStatus() == 0){
                                    bankCardModel = model;
                                    // Each non-empty result gets a fresh adapter; null or empty
                                    // data hides the list instead and leaves the old adapter in
                                    // the field.
                                    if (bankCardModel.getData() != null && bankCardModel.getData().size() > 0){
                                        bankcard_listview.setVisibility(View.VISIBLE);
                                        bankcardAdapter = new BankCardAdapter(mcontext);
                                        bankcard_listview.setAdapter(bankcardAdapter);
                                        bankcardAdapter.addGroup(bankCardModel.getData(),true);
                                    }else {
                                        bankcard_listview.setVisibility(View.GONE);
                                    }
                                }else {
                                    // A non-zero status keeps the previous model, so the shown
                                    // rows and the click lookup still match.
                                    MyToast.showToast(mcontext, model.getMsg());
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        MyToast.showToast(mcontext, "网络访问失败，请稍后重试");
                    }
                });
            }
        }else {
            MyToast.showToast(mcontext, "网络未连接，请检查网络");
        }
    }

    public void OnClick(View v){
        if (Util.isFastClick()){
            switch (v.getId()){
                case R.id.more_back:{ //返回
                    finish();
                    //退出过渡动画 "0" 不设置
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                }
                break;
                case R.id.bank_carb_btn:{ //添加银行卡
                    Intent intent =new Intent(this,AddBankCarbActivity.class);
                    intent.putExtra("add",3);
                    // Request code 1 is not checked on return; a refetch happens only if
                    // AddBankCarbActivity finishes with result code 1.
                    startActivityForResult(intent,1);
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on resultCode rather than requestCode, so a child that returns 1, from either
        // the detail or the add screen, causes a refetch; Android calls this just before onResume,
        // which requests the list as well.
        switch(resultCode)
        {
            case 1:{
                getUserBankList();
                break;
            }
        }
    }

    /**
     * 获取用户已绑定的银行卡
     */
    private void getUserBankList() {
        if (Util.CheckNetwork(mcontext)){
            if (MyApplication.student != null) {
                //请求网络 用户已绑定的银行卡
                Call<ResponseBody> bankcardCall = com.solvero.exejia.api.Retrofit.getApiService().getUserBankList(MyApplication.student.getStudent_id());
                bankcardCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                        if(response.code() == 200){ //网络正常 数据返回成功
                            try {
                                String data = response.body().string();
                                // Clears the existing rows after the body is read, then refills
                                // the same adapter in place; unlike onResume it neither builds a
                                // new adapter nor changes the list's visibility.
                                if (bankcardAdapter != null){
                                    bankcardAdapter.clearGroup();
                                }
                                // The parsed response replaces the shared model whatever its
                                // status; rows are added back only when the status is 0 and the
                                // data is non-null.
                                bankCardModel = new Gson().fromJson(data, BankCardModel.class);
                                if (bankCardModel.getStatus() == 0){
                                    if (bankCardModel.getData() != null){
                                        if (bankcardAdapter != null){
                                            bankcardAdapter.addGroup(bankCardModel.getData(),true);
                                        }
                                    }
                                }else {
                                    MyToast.showToast(mcontext, bankCardModel.getMsg());
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }else {
                            //服务器访问失败
                            MyToast.showToast(mcontext, "服务器访问失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        MyToast.showToast(mcontext, "网络访问失败");
                    }
                });
            }
        }else {
            MyToast.showToast(mcontext, "网络未连接");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The generated unbind sets bankcard_listview to null, which onResume's callback checks
        // before touching the list.
        ButterKnife.unbind(this);
        closeDialog();
    }
}
