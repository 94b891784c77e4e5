/*
 * Shows the signed-in student's wallet balance and routes to the charge, balance-detail and
 * withdraw screens. init() binds the views and click handlers once. onResume calls load() every
 * time the screen comes to the foreground. load() fetches the student record for the id held in
 * MyApplication.student, stores it in data, and shows either the balance panel or a message panel.
 * onClick passes data, or its available predeposit, to the next screen and logs an analytics event
 * for each wallet action.
 */
package com.solvero.exejia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.StudentModel;
import com.solvero.exejia.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class WalletActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Holds this activity, used for intents, the network check, the dialog and analytics calls.
     */
    Context context;
    ImageButton mButtonGoBack;
    ProgressDialog dialog;

    LinearLayout mLinearLayout;
    RelativeLayout mRelativeLayoutMsg, mButtonCharge, btn_withdrawdeposit;
    TextView mTextViewMsg, mTextViewBalance;

    /**
     * Student record from the last successful load. It is assigned only in load()'s status-0
     * branch and is read by the charge and withdraw clicks.
     */
    StudentModel.DataBean data;
    Button mButtonBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        General.initSystemBar(this, R.color.kong);
        context = this;
        init();
    }

    void init()
    {
        //初始化控件
        mButtonGoBack = (ImageButton) findViewById(R.id.wallet_go_back);
        mButtonGoBack.setOnClickListener(this);
        mLinearLayout = (LinearLayout) findViewById(R.id.lin_body);
        mRelativeLayoutMsg = (RelativeLayout) findViewById(R.id.rel_msg);
        mTextViewMsg = (TextView) findViewById(R.id.txt_msg_to_login);
        mTextViewBalance = (TextView) findViewById(R.id.txt_balance);
        // Placeholder shown until load() replaces it with the fetched amount followed by 元.
        mTextViewBalance.setText("0.00");
        mButtonCharge = (RelativeLayout) findViewById(R.id.btn_charge);
        mButtonCharge.setOnClickListener(this);

        mButtonBalance = (Button) findViewById(R.id.btn_balance);
        mButtonBalance.setOnClickListener(this);

        btn_withdrawdeposit = (RelativeLayout) findViewById(R.id.btn_withdrawdeposit);
        btn_withdrawdeposit.setOnClickListener(this);
        //创建Dialog
        dialog = Util.getDialog(context, "加载数据");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            // Home finishes the screen and still defers to super for the return value.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v)
    {
        // One Intent is built per click; only the cases that set a target class start it.
        Intent intent = new Intent();
        switch (v.getId())
        {
            case R.id.wallet_go_back:
                finish();
                break;
            case R.id.btn_charge:  //充值
                intent.setClass(context, ChargeActivity.class);
                Bundle bundle = new Bundle();
                // data goes along as a Serializable extra. It is whatever the last load stored,
                // which is null if no load has succeeded yet.
                bundle.putSerializable("data", data);
                intent.putExtras(bundle);
                startActivity(intent);
                HashMap<String, String> map = new HashMap<>();
                map.put("钱包充值", "钱包充值");
                // All three wallet actions report under the same event id General.N4, told apart
                // by the single key/value pair in the map.
                MobclickAgent.onEvent(context, General.N4, map);
                break;
            case R.id.btn_balance:  //余额明细
                intent.setClass(context, BalanceActivity.class);
                startActivity(intent);
                HashMap<String, String> map_ce = new HashMap<>();
                map_ce.put("余额明细", "余额明细");
                MobclickAgent.onEvent(context, General.N4, map_ce);
                break;
            case R.id.btn_withdrawdeposit:  //提现
                HashMap<String, String> map_ced = new HashMap<>();
                map_ced.put("提现", "提现");
                MobclickAgent.onEvent(context, General.N4, map_ced);
                intent.setClass(context, WithdrawDepositActivity.class);
                // Dereferences data, so this path relies on a load having already succeeded; the
                // amount is sent to the withdraw screen as a string.
                intent.putExtra("predeposit",data.getAvailable_predeposit()+"");
                startActivity(intent);
                break;
        }
    }

    void load()
    {
        // Uses the dialog created in init(), which onCreate runs before the first onResume calls
        // this method.
        dialog.show();
        // Without a network the request is never sent; the dialog is dismissed and the message
        // panel is shown at once.
        if (Util.CheckNetwork(context))
        {
            Call<StudentModel> stu = com.solvero.exejia.api.Retrofit.getApiService().
                    getStudentInf(MyApplication.student.getStudent_id());
            stu.enqueue(new Callback<StudentModel>()
            {
                @Override
                public void onResponse(Response<StudentModel> response, Retrofit retrofit)
                {
                    // Every outcome path dismisses the dialog first, so it does not stay up after
                    // a reply, a failure or the offline check.
                    dialog.dismiss();
                    // Success has two layers: HTTP 200, then the body's own status 0. A nonzero
                    // status shows the server's msg, and a non-200 code shows the HTTP reason
                    // phrase.
                    if (response.code() == 200)
                    {
                        if (response.body().getStatus() == 0)
                        {
                            mLinearLayout.setVisibility(View.VISIBLE);
                            mRelativeLayoutMsg.setVisibility(View.GONE);
                            //解析数据
                            data = response.body().getData();
                            //设置余额
                            mTextViewBalance.setText(data.getAvailable_predeposit() + "元");
                        } else
                        {
                            mLinearLayout.setVisibility(View.GONE);
                            mRelativeLayoutMsg.setVisibility(View.VISIBLE);
                            mTextViewMsg.setText(response.body().getMsg());
                        }
                    } else  //状态码不为200
                    {
                        mLinearLayout.setVisibility(View.GONE);
                        mRelativeLayoutMsg.setVisibility(View.VISIBLE);
                        mTextViewMsg.setText(response.message());
                    }
                }

                @Override
                public void onFailure(Throwable t)
                {
                    // When no reply arrives at all, a fixed connection-failure text is shown
                    // instead of a server message.
                    dialog.dismiss();
                    mLinearLayout.setVisibility(View.GONE);
                    mRelativeLayoutMsg.setVisibility(View.VISIBLE);
                    mTextViewMsg.setText("服务器连接失败 ...");
                }
            });
        } else
        {
            dialog.dismiss();
            mLinearLayout.setVisibility(View.GONE);
            mRelativeLayoutMsg.setVisibility(View.VISIBLE);
            mTextViewMsg.setText("网络请求失败 ...");
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloading on each resume refreshes the balance after returning from the charge or
        // withdraw screens.
        load();
    }
}
