/*
 * Shows the enrollment order of the student held in MyApplication.student. onCreate binds the
 * views and calls initData, which starts an asynchronous request; handleServerData parses the JSON
 * reply with Gson and writes it into the text rows. showState switches between three panels
 * according to the outcome: the details scroll view, a progress frame and a message text. onClick
 * sends each button to its action: pay (hands the loaded order to ConfirmPaymentActivity), cancel
 * (a second request that can reset the school id and reload), back, or phone.
 * mMySchoolApplyBeanData is shared by the load, the pay button and the share-image listener, so
 * each of them sees what the last status-0 load stored.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.MySchoolApplyModel;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.LogUtils;
import com.solvero.exejia.util.ToastUtils;
import com.solvero.exejia.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 我的驾校报名界面
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class MySchoolApplyActivity extends BaseActivity {

    //显示进度条
    public static final int STATE_PROGRESS = 0;
    //显示详细数据
    public static final int STATE_SUCCESS = 1;
    //显示消息
    public static final int STATE_MESSAGE = 2;

    //我的驾校报名实体类
    public MySchoolApplyModel.DataBean mMySchoolApplyBeanData;
    Button mCancelPayButton;
    TextView mClassTypeText;
    TextView mCityText;
    TextView mLastPayText;
    TextView mLearnCostText;
    TextView mLicenseTypeText;
    ImageButton mGoBackButton;
    ImageView mHeadPortraitImage;
    ImageView mPhoneConsultImage;
    TextView mOrderSnText;
    TextView mOrderStateText;
    TextView mPayDetailText;
    TextView mPayTypeText;
    TextView mPhoneConsultButton;
    TextView mPhoneNumText;
    TextView mSchoolNameText;
    TextView mSchoolText;
    TextView mStudentNameText;
    TextView mTitle;
    Button mToPayButton;
    TextView mWaitPayText;
    /**
     * Stays 0 if MyApplication.student is null when initData runs, and that 0 is then sent in both
     * the load request and the cancel request.
     */
    private int student_id;
    /**
     * Assigned in initData. The network checks, toasts and the payment Intent all use it.
     */
    private Context mContext;
    /**
     * Filled from the numeric pay_bank code in handleServerData.
     */
    TextView tv_pay_bank;
    //非支付布局
    RelativeLayout mNonPaymentLayout;
    // 加载布局
    FrameLayout mProgressLayout;
    // 显示状态消息布局
    TextView mStateMsgText;
    //滚动布局
    ScrollView mScrollView;
    //支付金额
    TextView mPayStateDesribe;
    //报名成功分享
    ImageView img_baoming_success;
    /**
     * Created in onCreate and used only by the share image's click listener to open the share URL.
     */
    private JumpHelper jumpHelper;


    /**
     * The order matters here. setContentView must come before ButterKnife.bind because every
     * binding is required. bind must come before initData because initData writes mTitle and
     * starts the load that fills the other views. The activity is added to CloseMe here and
     * removed again in the back and pay branches of onClick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_school_apply);
        Util.setMiuiStatusBarDarkMode(this, true);

        ParallaxBackLayout parallaxBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        parallaxBackLayout.setEdgeMode(0);
        parallaxBackLayout.setScrollThresHold(0.2f);
        ButterKnife.bind(this);
        jumpHelper = new JumpHelper(this);
        CloseMe.getInstance().Add(this);
        initData();
    }

    /**
     * student_id is read before the request starts because getDataFromServer sends it as the
     * request argument.
     */
    private void initData() {
        mContext = this;
        if (MyApplication.student != null) {
            student_id = MyApplication.student.getStudent_id();

        }
        mTitle.setText("我的驾考报名");
        //从服务器获得数据
        getDataFromServer();
    }

    /**
     * Shows a loading dialog, and every path below closes it again: at once when offline, or first
     * thing in either callback. Each outcome also calls showState, except a null response string
     * or a reply that Gson parses to null.
     */
    private void getDataFromServer() {
        showDialog("正在加载...");

        if (Util.CheckNetwork(mContext)) {
            // enqueue does not block. Retrofit delivers these callbacks on the Android main thread
            // by default, which is why they can update views directly.
            Call<ResponseBody> call = com.solvero.exejia.api.Retrofit.getApiService().myEnrollOrder(student_id);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    closeDialog();
                    if (response != null) {
                        ResponseBody body = response.body();
                        if (body == null) {
                            // An empty body switches to the message view, as does an IOException
                            // while reading.
                            showState(STATE_MESSAGE, "没有数据...");
                            return;
                        }
                        try {
                            // string() reads the whole body in one go, can only be called once per
                            // body, and may throw IOException while reading.
                            String result = body.string();
                            if (result != null) {
                                Logger.e(result);
                                // Panel selection for a readable reply happens inside
                                // handleServerData.
                                handleServerData(result);

                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            showState(STATE_MESSAGE, "没有数据...");
                        }
                    } else {
                        showState(STATE_MESSAGE, "没有数据...");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    //网络请求失败
                    closeDialog();
                    ToastUtils.show(mContext, "网络请求失败...");
                    // A failed request gives both a toast and the message panel, so the text is
                    // still visible after the toast fades.
                    showState(STATE_MESSAGE, "网络请求失败...");

                }
            });
        } else {
            //网络请求不可用
            closeDialog();
            ToastUtils.show(mContext, "网络未连接...");
            showState(STATE_MESSAGE, "网络未连接...");
        }

    }

    /**
     * A status of 0 means an enrollment exists and the details panel is shown. Any other status
     * shows the message inviting the user to enroll. If Gson returns null, no panel changes.
     */
    private void handleServerData(String result) {
        Gson gson = new Gson();
        MySchoolApplyModel applyBean = gson.fromJson(result, MySchoolApplyModel.class);
        if (applyBean != null) {
            if (0 == applyBean.getStatus()) {
                // Kept in a field so the pay button can pass the same object to
                // ConfirmPaymentActivity and the share listener can read its URL later.
                mMySchoolApplyBeanData = applyBean.getData();
                if (mMySchoolApplyBeanData != null) {
                    LogUtils.d();
                    String school_name = mMySchoolApplyBeanData.getEnrollOrder().getSchool_name();
                    LogUtils.d(school_name);
                    // Each row is set only when its value is non-empty, so an empty value leaves
                    // the row's current text in place.
                    if (!TextUtils.isEmpty(school_name)) {
                        mSchoolNameText.setText(school_name);
                    }
                    String order_sn = mMySchoolApplyBeanData.getEnrollOrder().getOrder_sn();
                    if (!TextUtils.isEmpty(order_sn)) {
                        mOrderSnText.setText(order_sn);
                    }
                    String full_name = mMySchoolApplyBeanData.getEnrollOrder().getFull_name();
                    if (!TextUtils.isEmpty(full_name)) {
                        mStudentNameText.setText(full_name);
                    }
                    String phone = mMySchoolApplyBeanData.getEnrollOrder().getPhone();
                    if (!TextUtils.isEmpty(phone)) {
                        mPhoneNumText.setText(phone);
                    }
                    String area2_name = mMySchoolApplyBeanData.getEnrollOrder().getArea2_name();
                    if (!TextUtils.isEmpty(area2_name)) {
                        mCityText.setText(area2_name);
                    }
                    // Same getter as school_name above. The value fills both the header
                    // mSchoolNameText and the detail row mSchoolText.
                    String school_name1 = mMySchoolApplyBeanData.getEnrollOrder().getSchool_name();
                    if (!TextUtils.isEmpty(school_name1)) {
                        mSchoolText.setText(school_name1);
                    }
                    String license_type_des = mMySchoolApplyBeanData.getEnrollOrder().getLicense_type_des();
                    if (!TextUtils.isEmpty(license_type_des)) {
                        mLicenseTypeText.setText(license_type_des);
                    }
                    // Falls back to the class type description when there is no class name. Unlike
                    // the other rows, this fallback is written even when it is empty.
                    String class_name = mMySchoolApplyBeanData.getEnrollOrder().getClass_name();
                    if (!TextUtils.isEmpty(class_name)) {
                        mClassTypeText.setText(class_name);
                    } else {
                        mClassTypeText.setText(mMySchoolApplyBeanData.getEnrollOrder().getClass_type_des());
                    }
                    String order_state_des = mMySchoolApplyBeanData.getEnrollOrder().getOrder_state_des();
                    LogUtils.d(order_state_des);
                    if (!TextUtils.isEmpty(order_state_des)) {
                        mOrderStateText.setText(order_state_des);
                    }
                    // Maps the numeric pay_bank code to a label. Codes 14 and 16 share one label,
                    // and 15 uses the same label as 4. Any code not listed, for example 0 or 7,
                    // keeps the empty string, and setText then clears the row.
                    String paybankStr="";
                    int pay_bank = mMySchoolApplyBeanData.getEnrollOrder().getPay_bank();
                    switch (pay_bank){
                        case 1:
                            paybankStr="现金";
                            break;
                        case 2:
                            paybankStr="刷卡";
                            break;
                        case 3:
                            paybankStr="支付宝";
                            break;
                        case 4:
                            paybankStr="微信";
                            break;
                        case 5:
                            paybankStr="转账";
                            break;
                        case 6:
                            paybankStr="其他";
                            break;
                        case 14:
                        case 16:
                            paybankStr="云闪付";
                            break;
                        case 15:
                            paybankStr="微信";
                            break;
                    }
                    tv_pay_bank.setText(paybankStr);
                    String pay_type_des = mMySchoolApplyBeanData.getEnrollOrder().getPay_type_des();
                    LogUtils.d(pay_type_des);
                    if (!TextUtils.isEmpty(pay_type_des)) {
                        mPayTypeText.setText(pay_type_des);
                    }
                    // The learning cost depends on pay_type. 3 shows the installment price, 1 or 2
                    // shows the sale price, and any other value leaves the text unchanged. For
                    // example, pay_type 2 with sale price 3500 shows 3500元.
                    if (mMySchoolApplyBeanData.getEnrollOrder().getPay_type() == 3) {//分期
                        mLearnCostText.setText(mMySchoolApplyBeanData.getEnrollOrder().getInstallment_price_int() + "元");
                    } else if (mMySchoolApplyBeanData.getEnrollOrder().getPay_type() == 1 || mMySchoolApplyBeanData.getEnrollOrder().getPay_type() == 2) {
                        mLearnCostText.setText(mMySchoolApplyBeanData.getEnrollOrder().getSale_price_int() + "元");
                    }
                    // Integer amounts are joined with the unit suffix, so a money value of 500
                    // displays as 500元.
                    mWaitPayText.setText(mMySchoolApplyBeanData.getEnrollOrder().getMoney_int() + "元");
                    // For pay_type 1 the remaining amount is prefixed with a note to pay at the
                    // school: remind money 2000 becomes that note followed by 2000元. Other pay
                    // types show the amount alone.
                    if (mMySchoolApplyBeanData.getEnrollOrder().getPay_type() == 1) {
                        mLastPayText.setText("前往驾校支付" + mMySchoolApplyBeanData.getEnrollOrder().getRemind_money_int() + "元");
                    } else {
                        mLastPayText.setText(mMySchoolApplyBeanData.getEnrollOrder().getRemind_money_int() + "元");
                    }

                    // Only order_state 1 keeps the pay/cancel layout visible and labels the amount
                    // as still due. Every other state hides that layout and labels the amount as
                    // paid.
                    if (mMySchoolApplyBeanData.getEnrollOrder().getOrder_state() != 1) {
                        mPayStateDesribe.setText("支付金额：");
                        mNonPaymentLayout.setVisibility(View.GONE);
                    } else {
                        mNonPaymentLayout.setVisibility(View.VISIBLE);
                        mPayStateDesribe.setText("待支付金额：");
                    }

                    //有分享链接时显示报名成功分享入口
                    if (!TextUtils.isEmpty(mMySchoolApplyBeanData.getShare_class_url())) {
                        // This is the only place that changes the image's visibility; nothing in
                        // this class hides it again.
                        img_baoming_success.setVisibility(View.VISIBLE);
                        img_baoming_success.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The URL is read from the field at click time, so it follows the
                                // most recent load.
                                jumpHelper.jumpUrl(mMySchoolApplyBeanData.getShare_class_url(), "", true, null);


                            }
                        });

                    }

                }

                // Reached for any status-0 reply, including one whose data is null; in that case
                // the rows keep their previous text.
                showState(STATE_SUCCESS, null);
            } else {
                showState(STATE_MESSAGE, "还没有报名哦，快去报名吧...");
            }
        }

    }


    /**
     * Single handler for every view bound with a click listener, dispatched on the view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_canel_pay://取消支付
                // Cancel only runs when a student object is set in MyApplication.
                if (MyApplication.student != null) {
                    cacelOrderFromServer();
                }

                break;
            case R.id.btn_to_pay:
                Intent confirmPaymentIntent=new Intent(mContext, ConfirmPaymentActivity.class);
                Bundle bundle=new Bundle();
                bundle.putInt("is_star",4);
                // Sends whatever the last status-0 load stored, together with is_star set to 4, in
                // one Bundle.
                bundle.putSerializable("applyModel", mMySchoolApplyBeanData);
                confirmPaymentIntent.putExtras(bundle);
                startActivity(confirmPaymentIntent);
                // Removes this activity from CloseMe, where onCreate added it, before finishing.
                CloseMe.getInstance().Remove(this);
                finish();
                //activity切换
                overridePendingTransition( R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.ib_back: //返回按钮
                CloseMe.getInstance().Remove(this);
                finish();
                //activity切换
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.tv_phone_consult://电话咨询
            // The phone text and the phone icon share this case and place the same call through
            // Util.callPhone.
            case R.id.iv_phone_consult:
                Util.callPhone("13800000000", mContext);
                break;
            default:
                break;
        }
    }

    /**
     * For the three known states, one panel is made visible and the other two are hidden. Progress
     * and success hide the others as INVISIBLE, while message hides them as GONE and is the only
     * case that uses errorMsg. Any other state value changes nothing.
     */
    private void showState(int state ,String errorMsg) {
        switch (state) {
            case STATE_PROGRESS:
                mProgressLayout.setVisibility(View.VISIBLE);
                mScrollView.setVisibility(View.INVISIBLE);
                mStateMsgText.setVisibility(View.INVISIBLE);
                break;
            case STATE_SUCCESS:
                mScrollView.setVisibility(View.VISIBLE);
                mStateMsgText.setVisibility(View.INVISIBLE);
                mProgressLayout.setVisibility(View.INVISIBLE);
                break;
            case STATE_MESSAGE:
                mStateMsgText.setVisibility(View.VISIBLE);
                mScrollView.setVisibility(View.GONE);
                mProgressLayout.setVisibility(View.GONE);
                mStateMsgText.setText(errorMsg);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the cancel request for student_id. Unlike the load, it shows no dialog, and when the
     * device is offline or the request fails, it only shows a toast.
     */
    private void cacelOrderFromServer() {
        //请求服务器，取消订单
        if (Util.CheckNetwork(mContext)) {
            Call<ResponseBody> call = com.solvero.exejia.api.Retrofit.getApiService().myEnrollOrderQuit(student_id);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    if (response != null) {
                        ResponseBody body = response.body();
                        try {
                            if (body != null) {
                                String result = body.string();
                                handleCancelOrder(result);

                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtils.show(mContext, "网络请求失败...");
                            // After a read error the order is reloaded, which shows the loading
                            // dialog and redraws the panels from the server's current state.
                            getDataFromServer();
                        }
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    ToastUtils.show(mContext, "网络请求失败...");

                }
            });
        } else {
            ToastUtils.show(mContext, "网络未连接...");
        }

    }

    /**
     * Expects a JSON object with a msg field. getString throws JSONException when msg is missing;
     * that exception is caught and printed, and the screen is left unchanged. Any non-empty msg is
     * shown as a toast, but only the exact cancel-success text leads to a reload.
     */
    private void handleCancelOrder(String result) {
        if (result != null) {
            LogUtils.d(result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                String msg = jsonObject.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.show(mContext, msg);
                }
                //清除学校id
                if ("取消成功".equals(msg)) {
                    //显示加载中
                    showState(STATE_PROGRESS,null);
                    // The progress panel shown just above stays up until the reload's callback
                    // replaces it.
                    if(MyApplication.student!=null){
                        // The school id on the shared student object is set to 0 before the order
                        // is requested again.
                        MyApplication.student.setSchool_id(0);
                        getDataFromServer();
                    }


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Closes the loading dialog in case a load is still pending when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭进度条
        closeDialog();
    }
}
