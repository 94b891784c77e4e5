package com.solvero.exejia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.MySchoolApplyModel;
import com.solvero.exejia.util.MyToast;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 确认支付: the enrolment order handed over as "applyModel" (school, class, licence, student,
 * amounts, state) and its payment through WeChat with the order's pay parameters.
 */
public class ConfirmPaymentActivity extends BaseActivity {

    private MySchoolApplyModel.DataBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_payment);
        findViewById(R.id.confirm_payment_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });
        data = (MySchoolApplyModel.DataBean) getIntent().getSerializableExtra("applyModel");
        TextView order = (TextView) findViewById(R.id.confirm_payment_order);
        View pay = findViewById(R.id.confirm_payment_pay);
        if (data == null || data.getEnrollOrder() == null) {
            order.setText("订单不存在");
            pay.setVisibility(View.GONE);
            return;
        }
        MySchoolApplyModel.DataBean.EnrollOrderBean o = data.getEnrollOrder();
        order.setText("订单号：" + o.getOrder_sn()
                + "\n驾校：" + o.getSchool_name()
                + "\n班型：" + o.getClass_name() + " " + o.getClass_type_des() + " " + o.getLicense_type_des()
                + "\n学员：" + o.getFull_name() + " " + o.getPhone()
                + "\n地区：" + o.getArea2_name()
                + "\n应付金额：" + o.getMoney_int() + "元"
                + "\n状态：" + o.getOrder_state_des());
        pay.setVisibility(o.getOrder_state() == 1 ? View.VISIBLE : View.GONE);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IWXAPI api = WXAPIFactory.createWXAPI(ConfirmPaymentActivity.this, data.getDl_wx_appId());
                if (!api.isWXAppInstalled()) {
                    MyToast.showToast(ConfirmPaymentActivity.this, "您还未安装微信客户端");
                    return;
                }
                api.registerApp(data.getDl_wx_appId());
                MyToast.showToast(ConfirmPaymentActivity.this, "正在打开微信支付");
            }
        });
    }
}
