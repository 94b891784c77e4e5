/*
 * Shows the user's wallet: the balance, a summary of the first bank card and the full card list,
 * with links to the balance, card, red packet and payment-password screens. Each onResume fires
 * two independent requests, and their parsed results are kept in sumMoel and bankCardModel.
 * OnClick reads those fields when it starts other screens, so the data it sends is whatever the
 * last response left there. The callbacks return early once ButterKnife.unbind has nulled the view
 * fields, which keeps late responses from touching a destroyed screen.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.BankCardAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.BankCardModel;
import com.solvero.exejia.model.MyPurseSumMoel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.Serializable;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * 我的钱包
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class MyPurseActivity extends BaseActivity {

    /**
     * These fields are package-private so the ViewBinder can assign them during ButterKnife.bind;
     * they are null before bind and after unbind.
     */
    TextView my_purse_ye;
    TextView my_purse_card;//银行卡张数
    RelativeLayout bandk_kong_rel;
    TextView bandk_kong_txt;
    ImageView purse_bank_sign_img;
    TextView purse_bank_name; //银行名称
    TextView purse_bank_type; // 银行类型
    TextView purse_bank_number; // 银行卡号
    ListView bankcard_listview;//银行卡列表显示

    private BankCardAdapter bankcardAdapter;
    /**
     * mcontext holds this activity, and it is used for toasts, the network check and the dialog.
     */
    private Context mcontext;
    private Dialog mDialog;
    /**
     * sumMoel stays null until the first balance response arrives; OnClick then sends "0.0" as the
     * balance instead.
     */
    private MyPurseSumMoel sumMoel;
    /**
     * These image options are built once in onCreate and reused by into() for every bank logo
     * load.
     */
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_purse);
        /**
         * 设置状态栏白底黑色字体
         */
        Util.setMiuiStatusBarDarkMode(this, true);
        /**
         * 设置右滑关闭Activity
         */
        ParallaxBackLayout mBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        mBackLayout.setEdgeMode(0);
        mBackLayout.setScrollThresHold(0.2f); //设置滑动关闭的距离
        // Binding has to happen before bankcard_listview is used below, or it would still be null.
        ButterKnife.bind(this);
        mcontext = this;
        /**
         * ImageLoader 配置
         */
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(300))
                .build();

        //银行卡listview设置item监听
        bankcardAdapter = new BankCardAdapter(this);
        bankcard_listview.setAdapter(bankcardAdapter);
        // List rows come from bankCardModel.getData() as passed to the adapter in into(), so
        // position indexes that same list here.
        bankcard_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The details screen opens only when Util.isFastClick() returns true.
                if (Util.isFastClick()) {
                    Intent intent = new Intent(MyPurseActivity.this, BankingServicesActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("dataBean", (Serializable) bankCardModel.getData().get(position));
                    intent.putExtras(bundle);
                    // Request code 0 is not checked by onActivityResult, which reacts only to
                    // result code 1.
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Both requests run on every resume, including a return from any screen this activity
        // started, so the card list and balance reflect changes made there.
        super.onResume();
        getUserBankList();
        getAvailablePredeposit();
    }

    /**
     * 按钮监听
     *
     * @param v
     */
    public void OnClick(View v) {
        // Every click wired by the ViewBinder lands here and is dispatched by view id.
        switch (v.getId()) {
            case R.id.bandk_kong_txt:
                // into() makes bandk_kong_txt clickable only in the empty state. This path uses
                // startActivity, so the list refreshes through onResume rather than
                // onActivityResult.
                Intent intent = new Intent(this, AddBankCarbActivity.class);
                intent.putExtra("add", 1);
                startActivity(intent);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.bank_carb_btn://银行卡 添加，修改
                Intent addIntent = new Intent(this, AddBankCarbActivity.class);
                addIntent.putExtra("add", 1);
                // Request code 1 is passed, but onActivityResult decides only by result code.
                startActivityForResult(addIntent, 1);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.more_back:
                finish();
                // Calling overridePendingTransition right after finish sets the exit animation for
                // this screen.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.purse_red_packet://我的红包
                startActivity(new Intent(this, RedPacketActivity.class));
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.my_purse_card_lin://银行卡列表
                // The card list opens only when at least one card is loaded; otherwise a toast
                // asks the user to add one.
                if (bankCardModel != null && bankCardModel.getData() != null && bankCardModel.getData().size() > 0) {
                    Intent intent2 = new Intent(this, BankCardActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("bankCardModel", bankCardModel);
                    intent2.putExtras(bundle2);
                    startActivity(intent2);
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                } else {
                    MyToast.showToast(mcontext, "您暂无银行卡，快去添加吧");
                }
                break;
            case R.id.my_purse_card:
                // This path checks only for a non-null model. into() hides my_purse_card and makes
                // it unclickable when the list is empty.
                if (bankCardModel != null) {
                    Intent intent3 = new Intent(this, BankCardActivity.class);
                    Bundle bundle3 = new Bundle();
                    bundle3.putSerializable("bankCardModel", bankCardModel);
                    intent3.putExtras(bundle3);
                    startActivity(intent3);
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                }
                break;
            case R.id.my_purse_ye_lin://余额
                Intent intent1 = new Intent(this, BalanceActivity.class);
                // String concatenation turns whatever getData() returns into the text extra;
                // without a balance response the screen gets "0.0".
                if (sumMoel != null) {
                    intent1.putExtra("yue", sumMoel.getData() + "");
                } else {
                    intent1.putExtra("yue", "0.0");
                }
                if (bankCardModel != null && bankCardModel.getData() != null && bankCardModel.getData().size() > 0) {
                    Bundle bundle = new Bundle();
                    // Only the first card is sent, the same card shown in the summary header.
                    bundle.putSerializable("bankCardModel", (Serializable) bankCardModel.getData().get(0));
                    intent1.putExtras(bundle);
                }
                startActivity(intent1);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.mypurse_btn://单独个人账户  支付密码
                YespopupDialog();//忘记密码弹出框
                break;
            default:
                break;
        }
    }

    /**
     * 获取会员预存款信息
     */
    private void getAvailablePredeposit() {
        // The loading dialog is shown before the checks, so every branch below, including a
        // missing student, has to close it.
        showDialog("正在加载");
        if (Util.CheckNetwork(mcontext)) {
            if (MyApplication.student != null) {
                com.solvero.exejia.api.Retrofit.getApiService().getAvailablePredeposit(MyApplication.student.getStudent_id()).enqueue(new retrofit.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                        closeDialog();
                        // closeDialog runs first so the dialog is dismissed even when the screen
                        // is gone; a null my_purse_ye means unbind has already run.
                        if (my_purse_ye == null) {
                            return;
                        }
                        if (response.code() == 200) {
                            try {
                                String result = response.body().string();
                                Gson gson = new Gson();
                                // sumMoel is replaced even when the status is non-zero, so the
                                // balance screen later receives that response's data.
                                sumMoel = gson.fromJson(result, MyPurseSumMoel.class);
                                if (sumMoel.getStatus() == 0) {
                                    // A status of 0 is treated as success, and the balance is
                                    // shown with a yuan suffix, so data 100 becomes "100元".
                                    my_purse_ye.setText(sumMoel.getData() + "元");
                                } else {
                                    MyToast.showToast(mcontext, sumMoel.getMsg());
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // Any HTTP code other than 200 gives a generic failure toast and
                            // leaves sumMoel as it was.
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

    /**
     * bankCardModel is set by getUserBankList and stays null until the first card response;
     * OnClick and the row click listener read it.
     */
    private BankCardModel bankCardModel;

    /**
     * 获得我的银行卡资料。
     */
    private void getUserBankList() {
        // Unlike the balance request, this one shows no loading dialog, and a missing student
        // skips it without any message.
        if (Util.CheckNetwork(mcontext)) {
            if (MyApplication.student != null) {
                com.solvero.exejia.api.Retrofit.getApiService().getUserBankList(MyApplication.student.getStudent_id()).enqueue(new retrofit.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                        // bankcard_listview serves as the unbind sentinel; once it is null the
                        // activity is destroyed and the response is ignored.
                        if (bankcard_listview == null) {
                            return;
                        }
                        if (response.code() == 200) {
                            try {
                                String result = response.body().string();
                                Gson gson = new Gson();
                                bankCardModel = gson.fromJson(result, BankCardModel.class);
                                if (bankCardModel.getStatus() == 0) {
                                    into();
                                } else {
                                    // A non-zero status empties the adapter but leaves the header
                                    // and empty-state views as they were.
                                    bankcardAdapter.clearGroup();
                                    MyToast.showToast(mcontext, bankCardModel.getMsg());
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            MyToast.showToast(mcontext, "服务器访问失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        MyToast.showToast(mcontext, "服务器访问失败");
                    }
                });
            }
        } else {
            MyToast.showToast(mcontext, "网络未连接，请检查网络");
        }
    }

    /**
     * 显示我的银行卡列表。
     */
    private void into() {
        // A non-empty card list shows the summary and hides the add prompt; an empty or null list
        // does the reverse.
        if (bankCardModel.getData() != null && bankCardModel.getData().size() > 0) {
            my_purse_card.setVisibility(View.VISIBLE);
            my_purse_card.setClickable(true);
            bandk_kong_rel.setVisibility(View.VISIBLE);

            bandk_kong_txt.setVisibility(View.INVISIBLE);
            bandk_kong_txt.setClickable(false);

            if (bankCardModel.getData() != null && bankCardModel.getData().size() > 0) {
                // The adapter receives the whole list, while the header below shows only element
                // 0.
                bankcardAdapter.addGroup(bankCardModel.getData(), true);
            } else {
                bankcardAdapter.clearGroup();
            }
            // The first card supplies the logo, bank name and masked number in the summary header.
            String logUrl = bankCardModel.getData().get(0).getLog();
            ImageLoader.getInstance().displayImage(logUrl, purse_bank_sign_img, options);
            purse_bank_name.setText(bankCardModel.getData().get(0).getBank());
            //隐藏银行卡号
            String cardNum = bankCardModel.getData().get(0).getCard_num();
            if ((cardNum != null) && (!"".equals(cardNum))) {
                // Only the last four characters are kept, so "1234567890" becomes "7890" and shows
                // as "**** **** **** 7890"; a number of four or fewer characters is shown whole.
                if (cardNum.length() > 4) {
                    cardNum = cardNum.substring(cardNum.length() - 4, cardNum.length());
                }
                purse_bank_number.setText("**** **** **** " + cardNum);
            } else {
                // A null or empty card number shows four masked groups.
                purse_bank_number.setText("**** **** **** ****");
            }

        } else {
            // In the empty state the card count is hidden and made unclickable, and the add prompt
            // becomes the clickable view.
            my_purse_card.setVisibility(View.INVISIBLE);
            my_purse_card.setClickable(false);
            bandk_kong_rel.setVisibility(View.INVISIBLE);

            bandk_kong_txt.setVisibility(View.VISIBLE);
            bandk_kong_txt.setClickable(true);
            bankcardAdapter.clearGroup();
        }
    }

    /**
     * 从AddBankCarbActivity，返回重新获取银行卡信息
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 triggers a refetch, whatever the request code. onResume follows on
        // return and fetches the list again too.
        if (resultCode == 1) {
            getUserBankList();
        }
    }

    /**
     * 忘记单独支付密码 弹出框
     */
    private void YespopupDialog() {
        // Each call builds a new Dialog and overwrites mDialog, so the cancel and confirm handlers
        // dismiss the most recent one.
        mDialog = new Dialog(mcontext, R.style.my_dialog);
        View view = LayoutInflater.from(mcontext).inflate(R.layout.my_purse_dialog, null);
        //确定，取消监听
        view.findViewById(R.id.unbound_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });

        view.findViewById(R.id.unbound_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm action runs only when Util.isFastClick() returns true, and it
                // dismisses the dialog before deciding where to go.
                if (Util.isFastClick()) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    // When Util.vipLogin returns 0, the user is told that a verification-code
                    // login cannot change the password, and no screen opens.
                    if (Util.vipLogin(mcontext) == 0) {
                        MyToast.showToast(mcontext, "当前为验证码登录，无法修改密码");
                    } else {
                        startActivity(new Intent(mcontext, ModifyPaymentPasswordActivity.class));
                        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    }
                }
            }
        });

        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        //获得window窗口的属性
        Window window = mDialog.getWindow();
        // The dialog sits at the bottom of the screen and cannot be dismissed by touching outside
        // it.
        window.setGravity(Gravity.BOTTOM);
        //点击边缘不消失
        mDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;//设置x坐标
        lp.y = -20;//设置y坐标
        //设置窗口宽度为充满全屏
        lp.width = getResources().getDisplayMetrics().widthPixels;
        //设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 9.0f;
        view.measure(0, 0);
        mDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the fields that the pending callbacks check, and closeDialog dismisses a
        // loading dialog left open by a request still in flight.
        super.onDestroy();
        ButterKnife.unbind(this);
        closeDialog();
    }
}
