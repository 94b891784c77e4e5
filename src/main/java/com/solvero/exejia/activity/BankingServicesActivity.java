/*
 * Shows one bound card taken from the "dataBean" extra and lets the user unbind it through two
 * dialogs. Tapping the unbind button opens a bottom sheet, and its confirm button opens a centred
 * confirmation. That confirmation's btn_back_wallet button sends the delBankCard request with the
 * student id and the card's id. A response with status "0" ends the screen with result code 1,
 * which BankCardActivity uses as its cue to refetch the list. Both dialogs and the loading dialog
 * are kept so that onDestroy can close whatever is still open.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.BankCardModel;
import com.solvero.exejia.model.HoursModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 用户已绑定的银行卡的详情页
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class BankingServicesActivity extends BaseActivity {

    ImageView serv_bank_img; //开户行logo
    TextView serv_bank_name; //开户行名称
    TextView serv_bank_number; //用户银行卡号
    TextView cardholder_name; //持卡人姓名
    /**
     * Replaced on each unbind tap; onDestroy dismisses only the one stored last.
     */
    private Dialog jbDialog; //解绑的dialog
    private Context context;
    private DisplayImageOptions options; //加载图片的配置参数
    private Dialog mDialog; //确认解绑的dialog提示框
    /**
     * Holds a single card, not a whole list; its id is what the unbind request sends.
     */
    private BankCardModel.DataBean bankCardModel; //用户已绑定的银行卡数据对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banking_services);
        Util.setMiuiStatusBarDarkMode(this,false);
        ParallaxBackLayout mBackLayout = ParallaxHelper.getParallaxBackLayout(this,true);
        mBackLayout.setEdgeMode(0);
        mBackLayout.setScrollThresHold(0.2f);// 设置滑动多少距离结束当前Activity 0.0~1.0之间
        // Fills the four view fields used below, so it must come after setContentView.
        ButterKnife.bind(this);
        context = this;
        // Not checked for null: the screen must be started with this extra, as BankCardActivity
        // does, because the code below reads it directly.
        bankCardModel = (BankCardModel.DataBean) getIntent().getSerializableExtra("dataBean");
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default) //设置图片在加载时的缩略图
                .showImageForEmptyUri(R.drawable.img_default) //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.img_default) //设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) //设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(300)) //设置成圆角图片 (非圆形  设置图片圆角的弧度)
                .build(); //创建配置过得DisplayImageOption对象
        String logo = bankCardModel.getLog(); //开户行logo
        ImageLoader.getInstance().displayImage(logo, serv_bank_img,options); //加载开户行logo
        //显示开户行银行名
        serv_bank_name.setText(bankCardModel.getBank());
        //显示用户提款银行卡号末尾四位
        String xhString = bankCardModel.getCard_num();
        // Keeps the last four characters, and a number shorter than four is shown whole. For
        // example, "6222021234567890" becomes "7890" and shows as "**** **** **** 7890", while
        // "123" shows as "**** **** **** 123". A null card number would throw here.
        if (xhString.length() >= 4) {
            xhString = xhString.substring(xhString.length() - 4, xhString.length());
        }
        // 隐去中间一段卡号字符串显示银行卡号
        serv_bank_number.setText( "**** **** **** " + xhString);
        //持卡人姓名
        cardholder_name.setText(bankCardModel.getAccount_name());
    }

    public void OnClick(View v){
        // Both buttons act only when Util.isFastClick() returns true, in addition to the binder's
        // debounced listener.
        if (Util.isFastClick()){
            switch (v.getId()){
                case R.id.more_back:{ //返回
                    finish();
                    //退出过渡动画 "0" 不设置
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                }
                break;
                case R.id.jieb_btn:{ //解绑
                    JbpopupDialog();
                }
                break;
            }
        }
    }

    /**
     * 解绑的Dialog
     */
    private void JbpopupDialog() {
        // A new dialog and view are built on every tap and stored in jbDialog, replacing the
        // previous reference.
        jbDialog = new Dialog(context, R.style.my_dialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.bank_unbind_dialog, null);
        dialogView.findViewById(R.id.unbound_btn).setOnClickListener(new View.OnClickListener() { //确认解绑
            @Override
            public void onClick(View v) {
                // Confirm is gated by isFastClick, cancel is not.
                if (Util.isFastClick()) {
                    if (jbDialog != null) {
                        jbDialog.dismiss();
                    }
                    // The bottom sheet is dismissed before the confirmation opens, so the two are
                    // not on screen together.
                    YespopupDialog();
                }
            }
        });
        dialogView.findViewById(R.id.unbound_cancel_btn).setOnClickListener(new View.OnClickListener() { //取消解绑
            @Override
            public void onClick(View v) {
                if (jbDialog != null) {
                    jbDialog.dismiss();
                }
            }
        });
        jbDialog.setContentView(dialogView);
        //点击空白处是否能够取消掉这个dialog
        jbDialog.setCanceledOnTouchOutside(false);
        Window window = jbDialog.getWindow();
        window.setGravity(Gravity.BOTTOM); //此处设置dialog显示的位置为底部
        jbDialog.setCanceledOnTouchOutside(false); //点击空白处时不能够取消掉这个dialog
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = -20; //设置dialog的横纵坐标
        // Full screen width in pixels; the height follows the content.
        wl.width = getResources().getDisplayMetrics().widthPixels;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置dialog的宽为屏幕宽度,高度自适应
        wl.alpha = 9f; //设置透明度
        dialogView.measure(0, 0); //设置宽高的度量值
        jbDialog.show();
    }

    /**
     * 确认解除绑定的Dialog
     */
    private void YespopupDialog() {
        // Built fresh on each confirm and stored in mDialog, replacing any earlier one.
        mDialog = new Dialog(context, R.style.my_dialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.bank_unbind_yes_dialog,null);
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() { //关闭
            @Override
            public void onClick(View v) {
                // Closing here only dismisses the dialog; no request is sent.
                if (mDialog != null){
                    mDialog.dismiss();
                }

            }
        });
        dialogView.findViewById(R.id.btn_back_wallet).setOnClickListener(new View.OnClickListener() { //返回账户
            @Override
            public void onClick(View v) {
                if (mDialog != null){
                    mDialog.dismiss();
                }
                // This button is the one that sends the unbind request, after the confirmation is
                // dismissed.
                getAvailablePredeposit();//解绑
            }
        });
        mDialog.setContentView(dialogView);
        mDialog.setCanceledOnTouchOutside(false); //点击空白处是否能够取消掉这个dialog
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER); //此处可以设置dialog显示的位置为居中
        mDialog.setCanceledOnTouchOutside(false); //点击空白处时不能够取消掉这个dialog
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = -20; //设置dialog的横纵坐标
        wl.width = getResources().getDisplayMetrics().widthPixels;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置dialog的宽为屏幕宽度,高度自适应
        wl.alpha = 9f; //设置透明度
        dialogView.measure(0, 0); //设置宽高的度量值
        mDialog.show();
    }

    /**
     * 用户点击解绑时的接口
     */
    private void getAvailablePredeposit() {
        // The loading dialog is closed on a response, on a failure, when there is no network and
        // when no student is logged in.
        showDialog("正在加载数据...");
        if (Util.CheckNetwork(context)) {
            if (MyApplication.student != null) {
                //请求网络
                Call<HoursModel> bankCall = com.solvero.exejia.api.Retrofit.getApiService().delBankCard(MyApplication.student.getStudent_id(),bankCardModel.getId());
                bankCall.enqueue(new Callback<HoursModel>() {
                    @Override
                    public void onResponse(Response<HoursModel> response, Retrofit retrofit) {
                        // Closed first so that every response path, success or not, ends the
                        // loading state.
                        closeDialog();
                        //网络正常,数据返回成功
                        if(response.code() == 200){
                            HoursModel hoursModel = response.body();
                            // Success is a status equal to the string "0"; "0".equals returns
                            // false rather than throwing when the status is null.
                            if ("0".equals(hoursModel.getStatus())){
                                MyToast.showToast(context, "解绑成功");
                                Intent intent = new Intent(context,BankCardActivity.class);
                                // Result code 1 is what BankCardActivity.onActivityResult matches
                                // to refetch. The intent carries no extras, so only the code
                                // matters, and finish then returns to the list.
                                setResult(1, intent);
                                finish();
                            }else {
                                // On a non-zero status the server's message is shown and the
                                // screen stays open.
                                MyToast.showToast(context, hoursModel.getMsg());
                            }
                        }else {
                            //服务器访问失败
                            MyToast.showToast(context, "服务器访问失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        closeDialog();
                        MyToast.showToast(context, "网络访问失败");
                    }
                });
            }else {
                // With no logged-in student, the loading dialog is closed without any message.
                closeDialog();
            }
        }else {
            closeDialog();
            MyToast.showToast(context, "网络未连接");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Closes the loading dialog opened by getAvailablePredeposit, then dismisses either unbind
        // dialog still held so none outlives the activity's window.
        closeDialog();
        if (jbDialog != null) {
            jbDialog.dismiss();
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
