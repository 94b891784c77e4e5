/*
 * Shows one enrolment order as a single block of text and, while its state is 1, offers a pay
 * button that sends the order through PaymentActivity.weixinPay with the WeChat keys carried on
 * the order. The order usually arrives ready-made as "applyModel". When only "data_MySchool" is
 * given, its fields are copied into a new MySchoolApplyModel.DataBean, so the rest of onCreate
 * reads one shape. When neither gives an order, the screen says it does not exist and hides the
 * button.
 */
package com.solvero.exejia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.bean.MySchoolAppointModel;
import com.solvero.exejia.model.MySchoolApplyModel;
import com.solvero.exejia.util.Util;

/**
 * 确认支付: the enrolment order handed over as "applyModel" (school, class, licence, student,
 * amounts, state), or as "data_MySchool" from 我的报名, and its payment through WeChat with the
 * order's pay parameters.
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
        // When both extras are present, "applyModel" wins and "data_MySchool" is ignored.
        data = (MySchoolApplyModel.DataBean) getIntent().getSerializableExtra("applyModel");
        MySchoolAppointModel.DataBean appoint = (MySchoolAppointModel.DataBean) getIntent().getSerializableExtra("data_MySchool");
        if (data == null && appoint != null) {
            // MySchoolAppointActivity hands over its unpaid order, whose deposit is due.
            data = new MySchoolApplyModel.DataBean();
            MySchoolApplyModel.DataBean.EnrollOrderBean o = new MySchoolApplyModel.DataBean.EnrollOrderBean();
            o.setOrder_sn(appoint.getOrder_sn());
            o.setSchool_name(appoint.getSchool_name());
            // The appointment has no class name, so it is set empty and leaves only a blank before
            // the class type in the text.
            o.setClass_name("");
            // A class_type of 1 maps to 普通班; every other value maps to 先学后付.
            o.setClass_type_des(appoint.getClass_type() == 1 ? "普通班" : "先学后付");
            o.setLicense_type_des(Util.getType(appoint.getDriving_rank() + ""));
            o.setFull_name(appoint.getFull_name());
            o.setPhone(appoint.getPhone());
            o.setArea2_name(appoint.getArea_name());
            // The deposit is cast to int, dropping any fraction: 99.5 would show as 99元.
            o.setMoney_int((int) appoint.getDeposit());
            o.setOrder_state(appoint.getOrder_state());
            // Any state other than 1 reads as 已支付. The same state 1 decides below whether the pay
            // button is visible.
            o.setOrder_state_des(appoint.getOrder_state() == 1 ? "未付款" : "已支付");
            data.setEnrollOrder(o);
            data.setDl_wx_appId(appoint.getAppId_wx());
            data.setDl_wx_partnerId(appoint.getPartnerId_wx());
            data.setDl_wx_paySignKey(appoint.getPaySignKey_wx());
        }
        TextView order = (TextView) findViewById(R.id.confirm_payment_order);
        View pay = findViewById(R.id.confirm_payment_pay);
        // Covers both a missing order and a model whose enrollOrder is null. The early return
        // leaves the pay button without a listener.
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
        // Only state 1 shows the button. For any other state it stays hidden, even though its
        // listener is still set.
        pay.setVisibility(o.getOrder_state() == 1 ? View.VISIBLE : View.GONE);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order_sn is passed as the prepay id of the WeChat request, signed with the
                // order's own paySignKey.
                PaymentActivity.weixinPay(ConfirmPaymentActivity.this, data.getDl_wx_appId(), data.getDl_wx_partnerId(),
                        data.getEnrollOrder().getOrder_sn(), data.getDl_wx_paySignKey());
            }
        });
    }
}
