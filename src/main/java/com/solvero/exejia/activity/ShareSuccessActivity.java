/*
 * Shows a confirmation screen after a share. When the launch Intent carries a positive red-packet
 * amount, it pops up a dialog where tapping the image claims that red packet from the server.
 * onCreate reuses the reservation-success layout with sharing texts, reads redpacket_id and
 * redpacket_money, rounds the amount and calls popupDialog. The image tap calls ReceiveRedpacket,
 * which sends the student id and packet id through Retrofit and, on status "0", opens
 * LessonAboutRedEnvelopeActivity with the rounded amount. mDialog is shared by popupDialog, the
 * close button, the network callback and onDestroy, and each dismisses it only when it is not
 * null.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.BaseModels;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

import java.math.BigDecimal;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 功能描述：分享活动
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class ShareSuccessActivity extends BaseActivity {
    TextView success_title;
    TextView succes_tishi_txt;
    ImageView succes_img;
    TextView back_shouye;
    TextView succes_type_txt;
    TextView go_xiangqing;
    private Context context;
    private Dialog mDialog;
    private ImageView getred_img;
    private TextView red_dialog_gxi;
    private TextView getred_receive_txt;
    private LinearLayout getred_money_lin;
    private TextView getred_money_txt;
    /**
     * Holds the amount after rounding to two decimals in onCreate; it decides whether the dialog
     * appears and is later passed on as text.
     */
    private float redpacket_money;
    private int redpacket_id;
    private BaseModels baseModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_success);
        Util.setMiuiStatusBarDarkMode(this, true);
        CloseMe.getInstance().Add(this);
        ParallaxBackLayout layout = ParallaxHelper.getParallaxBackLayout(this, true);
        layout.setEdgeMode(0);
        layout.setScrollThresHold(0.2f);
        ButterKnife.bind(this);
        context = this;
        success_title.setText("分享活动");
        succes_type_txt.setText("您已成功分享活动");
        back_shouye.setText("返回");
        succes_img.setImageResource(R.drawable.sucessclass);
        succes_tishi_txt.setVisibility(View.GONE);
        go_xiangqing.setVisibility(View.GONE);
        Intent intent = getIntent();
        // -1 is used when the extra is absent, and it is still sent to the server unchanged.
        redpacket_id = intent.getIntExtra("redpacket_id", -1);
        redpacket_money = intent.getFloatExtra("redpacket_money",0);
        // new BigDecimal(float) takes the float's exact binary value, and setScale(2,
        // ROUND_HALF_UP) then rounds it to cents. For example, 0.004f becomes 0.00, so the check
        // below fails and no dialog is shown.
        redpacket_money = new BigDecimal(redpacket_money).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        if (redpacket_money > 0) {
            // Status 0 is the value that lets the dialog's image tap start a claim.
            popupDialog(0);
        }

    }

    /**
     * Both branches call CloseName on the CloseMe singleton and then finish. Only more_back
     * replaces the exit animation, and overridePendingTransition has to come right after finish to
     * take effect.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.more_back:
                CloseMe.getInstance().CloseName();
                finish();
                // back动画
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.back_shouye://返回
                CloseMe.getInstance().CloseName();
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Dismissing here keeps the dialog's window from outliving the activity that owns it.
        closeDialog();
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * status is captured by the image click listener, and only 0 allows ReceiveRedpacket to run.
     */
    private void popupDialog(final int status) {
        mDialog = new Dialog(context, R.style.my_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.getred_envelope_dialog, null);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        mDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.alpha = 9.0f; // 透明度
        view.measure(0, 0);
        red_dialog_gxi = (TextView) view.findViewById(R.id.red_dialog_gxi);
        getred_receive_txt = (TextView) view.findViewById(R.id.getred_receive_txt);
        getred_money_lin = (LinearLayout) view.findViewById(R.id.getred_money_lin);
        getred_money_txt = (TextView) view.findViewById(R.id.getred_money_txt);

            getred_receive_txt.setVisibility(View.VISIBLE);
            getred_money_lin.setVisibility(View.GONE);

        view.findViewById(R.id.getred_close_imgbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) mDialog.dismiss();
            }
        });
        getred_img = (ImageView) view.findViewById(R.id.getred_img);
        getred_img.setBackgroundResource(R.drawable.hongbao);
        // These run after the VISIBLE and GONE settings above, so the dialog opens with all three
        // text areas hidden and only the image and close button showing.
        red_dialog_gxi.setVisibility(View.INVISIBLE);
        getred_receive_txt.setVisibility(View.INVISIBLE);
        getred_money_lin.setVisibility(View.INVISIBLE);
        getred_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires both the fast-click guard in Util.isFastClick and a status of 0 before
                // sending a claim.
                if (Util.isFastClick() && status == 0) {
                    ReceiveRedpacket();
                }
            }
        });
        mDialog.show();
    }

    //领取红包
    private void ReceiveRedpacket() {
        // Checks connectivity before calling the API. It needs MyApplication.student to be set,
        // because its student id is sent along with redpacket_id.
        getred_receive_txt.setText("正在领取");
        if (Util.CheckNetwork(context)) {
            com.solvero.exejia.api.Retrofit.getApiService()
                    .receiveShareRedpacket(MyApplication.student.getStudent_id(), redpacket_id)
                    .enqueue(new Callback<BaseModels>() {
                        @Override
                        public void onResponse(Response<BaseModels> response, Retrofit retrofit) {
                            // Only an HTTP 200 response is parsed. The dialog is dismissed before
                            // the body status is checked, so it also closes when the server
                            // refuses the claim, in which case the server's msg is shown.
                            if (response.code() == 200) {
                                if(mDialog!=null){
                                    mDialog.dismiss();
                                }
                                baseModel = response.body();
                                if ("0".equals(baseModel.getStatus())) {
                                    Intent intent = new Intent(ShareSuccessActivity.this, LessonAboutRedEnvelopeActivity.class);
                                    intent.putExtra("flag","1");
                                    // The amount is sent as text made by string concatenation, so
                                    // 5.0f is passed as "5.0".
                                    intent.putExtra("money",redpacket_money+"");
                                    intent.putExtra("Str","");
                                    intent.putExtra("title", "分享红包");
                                    startActivity(intent);
                                } else {
                                    MyToast.showToast(context, baseModel.getMsg());
                                }
                            } else {
                                MyToast.showToast(context, "服务器访问失败");
                            }

                        }
                        @Override
                        public void onFailure(Throwable t) {
                            // A transport failure leaves the dialog open, so the image can be
                            // tapped again to retry.
                            MyToast.showToast(context, "网络访问失败");
                        }
                    });
        } else {
            MyToast.showToast(context, "网络未连接");
        }
    }
}
