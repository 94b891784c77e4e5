/*
 * Shows the student's driving-school registration order and lets them pay the deposit or cancel
 * the order. loadData fetches the order for the current student and fills the detail views, or
 * shows the message panel when there is no network, no order or a server error. It runs when the
 * activity is created and again on every resume. The fetched order is kept in data, and the pay
 * and cancel actions in onClick use it afterwards. One progress dialog field is shared by all
 * requests, and cancelRegistration swaps it for a new one.
 */
package com.solvero.exejia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.bean.MySchoolAppointModel;
import com.solvero.exejia.model.ApplyModel;
import com.solvero.exejia.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class MySchoolAppointActivity extends BaseActivity {
    @Bind(R.id.appoint_go_back)ImageButton buttonGoBack;
    @Bind(R.id.txt_order_num)TextView txtOrderNum;
    @Bind(R.id.txt_order_state)TextView txtOrderState;
    @Bind(R.id.txt_student_name)TextView txtStudentName;
    @Bind(R.id.txt_student_num)TextView txtStudentNum;
    @Bind(R.id.txt_student_city)TextView txtStudentCity;
    @Bind(R.id.txt_school_name)TextView txtSchoolName;
    @Bind(R.id.txt_license_type)TextView txtLicenseType;
    @Bind(R.id.txt_class_type)TextView txtClassType;
    @Bind(R.id.txt_school_schooling)TextView txtSchoolSchooling;
    @Bind(R.id.txt_frist_pay)TextView txtFristPay;
    @Bind(R.id.txt_sencond_pay)TextView txtSencondPay;
    @Bind(R.id.txt_already_pay)TextView txtAlreadyPay;
    @Bind(R.id.scrollView_main)ScrollView scrollViewMain;
    @Bind(R.id.scrollView_net_fail)RelativeLayout scrollViewNetFail;
    @Bind(R.id.txt_msg)TextView txtMsg;
    @Bind(R.id.rel_dingdan_state)RelativeLayout relDingdanState;
    @Bind(R.id.btn_to_pay)Button btnToPay;
    @Bind(R.id.cancel_dingdan)Button cancelDingDan;
    @Bind(R.id.txt_pay_value)TextView txtPayValue;
    @Bind(R.id.ll_school_appoint)LinearLayout mMySchoolAppoint;
    /**
     * The context is the activity itself. data stays null until a successful fetch, and the cancel
     * and pay paths read it.
     */
    Context                 context;
    MySchoolAppointModel.DataBean data;
    ProgressDialog          dialog=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        General.initSystemBar(this, R.color.kong);
        setContentView(R.layout.activity_my_school_appoint);
        context=this;
        ButterKnife.bind(this);
        context=this;
        // The dialog is created and shown before the first request, and every callback hides it on
        // completion. Hide leaves it reusable, so a later loadData can show it again.
        dialog= Util.getDialog(context,"请求中，请稍等");
        dialog.show();
        init();
        loadData();
    }
    void init(){
    }
    /**
     * Only one of two panels is shown at a time: scrollViewMain holds the order details, and
     * scrollViewNetFail holds the txtMsg message. Each outcome path sets both panels' visibility,
     * so the screen never shows both.
     */
    void loadData(){
        if(Util.CheckNetwork(context)){
            dialog.show();
            com.solvero.exejia.api.Retrofit.getApiService().getSchoolOrder(MyApplication.student.getStudent_id()).enqueue(new Callback<MySchoolAppointModel>() {
                @Override
                public void onResponse(Response<MySchoolAppointModel> response, Retrofit retrofit) {
                    dialog.hide();
                    // A null bound field means ButterKnife.unbind has already run in onDestroy.
                    // The response is then dropped rather than written into views that are gone.
                    if(mMySchoolAppoint==null){
                        return;
                    }
                    // The details are filled only on HTTP 200 with body status 0. A 200 with any
                    // other status is treated as "no registration yet", and any other HTTP code
                    // shows a server-connection message.
                    if(response.code()==200){
                        if(response.body().getStatus()==0){
                            data=response.body().getData();
                            mMySchoolAppoint.setVisibility(View.VISIBLE);
                            txtOrderNum.setText(data.getOrder_sn());
                            txtOrderState.setText(getOrderState(data.getOrder_state()));
                            txtStudentName.setText(data.getFull_name());
                            txtStudentNum.setText(data.getPhone());
                            txtStudentCity.setText(data.getArea_name());
                            txtSchoolName.setText(data.getSchool_name());
                            // Class type 1 gets one label, and every other value gets the
                            // alternative label.
                            if(data.getClass_type()==1){
                                txtClassType.setText("普通班");
                            }else {
                                txtClassType.setText("先学后付");
                            }
                            // The driving rank is turned into a String by concatenating it with an
                            // empty string before Util.getType maps it to a label.
                            txtLicenseType.setText(Util.getType(data.getDriving_rank()+""));
                            txtSchoolSchooling.setText(data.getSale_price()+"元");
                            txtFristPay.setText(data.getDeposit()+"元");
                            // The remaining balance is the sale price minus the deposit. For
                            // example, a price of 3000 with a deposit of 500 shows 2500 yuan still
                            // to pay at the school.
                            txtSencondPay.setText("前往驾校支付"+(data.getSale_price()-data.getDeposit())+"元");
                            // The pay/cancel bar shows only for unpaid orders (state 1), where the
                            // amount due is the deposit. States 4 and 5 hide the bar and leave
                            // the amount views as they were.
                            if(data.getOrder_state()==1){
                                txtAlreadyPay.setText("0.00元");
                                txtPayValue.setText(data.getDeposit()+"元");
                                relDingdanState.setVisibility(View.VISIBLE);
                            }else if(data.getOrder_state()==2){
                                txtAlreadyPay.setText(data.getDeposit()+"元");
                                relDingdanState.setVisibility(View.GONE);
                            }else if(data.getOrder_state()==3){
                                txtSencondPay.setText("尾款已支付");
                                txtAlreadyPay.setText(data.getDeposit()+"元");
                                relDingdanState.setVisibility(View.GONE);
                            }else {
                                relDingdanState.setVisibility(View.GONE);
                            }
                            scrollViewMain.setVisibility(View.VISIBLE);
                            scrollViewNetFail.setVisibility(View.GONE);
                        }else {
                            scrollViewMain.setVisibility(View.GONE);
                            scrollViewNetFail.setVisibility(View.VISIBLE);
                            relDingdanState.setVisibility(View.GONE);
                            txtMsg.setText("暂时没有报名");
                            txtMsg.setTextColor(Color.parseColor("#FFFFFFFF"));
                        }
                    }else {
                        scrollViewMain.setVisibility(View.GONE);
                        scrollViewNetFail.setVisibility(View.VISIBLE);
                        relDingdanState.setVisibility(View.GONE);
                        txtMsg.setText("服务器连接失败");
                        txtMsg.setTextColor(Color.parseColor("#FFFFFFFF"));
                    }
                }

                // A transport failure shows the exception's own message in the message panel,
                // after the same unbind check as onResponse.
                @Override
                public void onFailure(Throwable t) {
                    dialog.hide();
                    if(mMySchoolAppoint==null){
                        return;
                    }
                    scrollViewMain.setVisibility(View.GONE);
                    scrollViewNetFail.setVisibility(View.VISIBLE);
                    relDingdanState.setVisibility(View.GONE);
                    txtMsg.setText(t.getMessage());
                    txtMsg.setTextColor(Color.parseColor("#FFFFFFFF"));
                }
            });
        }else {
            dialog.hide();
            scrollViewMain.setVisibility(View.GONE);
            scrollViewNetFail.setVisibility(View.VISIBLE);
            txtMsg.setText("网络未连接");
            txtMsg.setTextColor(Color.parseColor("#FFFFFFFF"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
    /**
     * Android calls onResume right after onCreate and again whenever the user returns, for example
     * from the payment screen. The order is therefore re-fetched each time the screen comes back
     * into view.
     */
    @Override
    protected void onResume() {
        loadData();
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.appoint_go_back,R.id.btn_to_pay,R.id.cancel_dingdan})
    public void  onClick(View view){
        switch (view.getId()){
            case R.id.appoint_go_back:
                finish();
                break;
            case R.id.cancel_dingdan:
                //取消报名订单
                cancelRegistration();
                break;
            case R.id.btn_to_pay:
                // Records an analytics event under General.N4, then opens ConfirmPaymentActivity.
                // The extras carry the fetched order under "data_MySchool" and is_star set to 4.
                // The pay button is only visible for state-1 orders, so data has been loaded by
                // the time it can be tapped.
                HashMap<String,String>map=new HashMap<>();
                map.put("我的报名付款", "我的报名付款");
                MobclickAgent.onEvent(context, General.N4, map);
                Intent mIntent=new Intent(context,ConfirmPaymentActivity.class);
                Bundle bundle=new Bundle();
                bundle.putInt("is_star",4);
                bundle.putSerializable("data_MySchool", data);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Maps the numeric order state to display text for states 1–5. Any other value leaves
     * orderState as null, and null is what gets returned.
     */
    String getOrderState(int state){
        String orderState=null;
        switch (state){
            case 1:
                orderState="未付款";
                break;
            case 2:
                orderState="首款已支付";
                break;
            case 3:
                orderState="尾款已支付";
                break;
            case 4:
                orderState="4";
                break;
            case 5:
                orderState="取消订单";
                break;
        }
        return orderState;
    }
    /**
     * Logs the cancel event, then replaces the shared dialog: the old one is dismissed, and a new
     * one with a loading message is shown. The order is identified by the order_sn of the last
     * loaded data. This requires a previous successful loadData, which is also the only thing that
     * makes the cancel button visible.
     */
    private void cancelRegistration(){
        HashMap<String,String>map=new HashMap<>();
        map.put("取消报名订单", "取消报名订单");
        MobclickAgent.onEvent(context, General.N4, map);
        dialog.dismiss();
        dialog= Util.getDialog(context,"正在加载");
        dialog.show();
        if(Util.CheckNetwork(context)){
            com.solvero.exejia.api.Retrofit.getApiService().CancelRegistration(data.getOrder_sn()).enqueue(new Callback<ApplyModel>() {
                @Override
                public void onResponse(Response<ApplyModel> response, Retrofit retrofit) {
                    dialog.hide();
                    if(response.code()==200){
                        ApplyModel model=response.body();
                        // Body status 0 means the cancel succeeded, so the details panel is
                        // swapped for the message panel with a "not registered yet" text. Any
                        // other status only toasts the server's message and leaves the order on
                        // screen.
                        if(model.getStatus()==0){
                            Toast.makeText(context,model.getMsg(), Toast.LENGTH_SHORT).show();
                            scrollViewMain.setVisibility(View.GONE);
                            scrollViewNetFail.setVisibility(View.VISIBLE);
                            relDingdanState.setVisibility(View.GONE);
                            txtMsg.setText("您还没有报名哦");
                        }else {
                            Toast.makeText(context,model.getMsg(), Toast.LENGTH_SHORT).show();

                        }
                    }else {
                        Toast.makeText(context,response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
                // Unlike loadData's callbacks, these do not check the bound fields, and they
                // report every outcome as a toast.
                @Override
                public void onFailure(Throwable t) {
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                    dialog.hide();
                }
            });
        }else{
            // Without a network the new dialog is dismissed at once and no request is sent.
            dialog.dismiss();
            Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
        }
    }
}
