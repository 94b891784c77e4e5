/*
 * Shows a claim record. onCreate binds the views, registers the activity with CloseMe and sets up
 * the list with a vertical layout manager and the record adapter. It then fills the header from
 * the policy in the serializable "baoxian" extra, and init() requests the student's claims and
 * hands the result to the adapter. The header needs no network, but the list fills only after a
 * successful response. onDestroy unbinds the views and removes the activity from CloseMe,
 * balancing what onCreate added.
 */
package com.solvero.exejia.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.LiPeiRecordAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.MyBaoxianModel;
import com.solvero.exejia.model.MyLiPeiModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import retrofit.Response;
import retrofit.Retrofit;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class LiPeiRecoidActivity extends BaseActivity {
    TextView totalMoney;
    TextView leftMoney;
    TextView xingming;
    TextView sfz;
    TextView bzh;
    RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    private LiPeiRecordAdapter liPeiRecordAdapter;
    private MyBaoxianModel myBaoxianModel;
    private MyLiPeiModel myLiPeiModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lipei_record);
        ButterKnife.bind(this);
        CloseMe.getInstance().Add(this);
        Util.setMiuiStatusBarDarkMode(this, true);
        // The adapter and layout manager are attached before any data exists, so the list stays
        // empty until the response in init calls notifyData.
        liPeiRecordAdapter = new LiPeiRecordAdapter(this);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(liPeiRecordAdapter);
        myBaoxianModel = (MyBaoxianModel) getIntent().getSerializableExtra("baoxian");
        // A missing extra, data or policy leaves the header views with their layout text.
        if (myBaoxianModel != null && myBaoxianModel.getData() != null) {
            if (myBaoxianModel.getData().getPolicy() != null) {
                Integer total, left, used;
                left = null;
                used = 0;
                // total is null when makeup is null or empty, and otherwise parsed as a decimal
                // integer. used defaults to 0 when used_money is null or empty. left is total
                // minus used only when total exists: makeup "500" and used_money "120" give 380,
                // and an empty used_money gives left equal to total.
                total = myBaoxianModel.getData().getPolicy().getMakeup() != null && myBaoxianModel.getData().getPolicy().getMakeup().length() > 0 ?
                        Integer.parseInt(myBaoxianModel.getData().getPolicy().getMakeup()) : null;
                //总赔偿为null，剩余就为null
                //剩余=总-已用
                if (myBaoxianModel.getData().getPolicy().getUsed_money() != null && myBaoxianModel.getData().getPolicy().getUsed_money().length() > 0) {
                    used = Integer.parseInt(myBaoxianModel.getData().getPolicy().getUsed_money());
                }
                if (total != null) {
                    left = total - used;
                }
                // A null total or left is shown as "-".
                totalMoney.setText(total == null ?"-": total.toString());
                leftMoney.setText(left == null ?"-": left.toString());
                // String concatenation prints "null" for any missing name, phone, identity value
                // or order number.
                xingming.setText("姓名: "+myBaoxianModel.getData().getPolicy().getFull_name()+"   手机: "+myBaoxianModel.getData().getPolicy().getPhone());
                sfz.setText("身份证: "+myBaoxianModel.getData().getPolicy().getIdentity_value());
                bzh.setText("订单号: "+myBaoxianModel.getData().getPolicy().getOrder_sn());
            }

        }


        init();


    }

    /**
     * Does nothing unless Util.isFastClick returns true; the back view then simply finishes.
     */
    public void OnClick(View v) {
        if (!Util.isFastClick())
            return;
        switch (v.getId()) {
            case R.id.more_back:
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds and unregisters before the superclass teardown. Removing the activity from
        // CloseMe matches the Add in onCreate.
        ButterKnife.unbind(this);
        CloseMe.getInstance().Remove(this);
        super.onDestroy();
    }

    private void init() {
        // Without a network connection nothing is requested and no dialog is shown.
        if (Util.CheckNetwork(LiPeiRecoidActivity.this)) {
            showDialog("加载中...");
            // student_id stays 0 when MyApplication.student is null. An id of 0 closes the dialog
            // opened above and sends no request.
            int student_id = 0;
            if (MyApplication.student != null) {
                student_id = MyApplication.student.getStudent_id();
            }

            if (student_id == 0) {
                closeDialog();
                return;
            }
            com.solvero.exejia.api.Retrofit.getApiService().getMyClaim(student_id).enqueue(new retrofit.Callback<MyLiPeiModel>() {
                @Override
                public void onResponse(Response<MyLiPeiModel> response, Retrofit retrofit) {
                    // Only HTTP 200 reads the body. Status 0 updates the list, a null body shows a
                    // generic retry toast, and any other status shows the server's msg. Other HTTP
                    // codes show the reason phrase. Every path ends by closing the dialog.
                    if (response.code() == 200) {
                        myLiPeiModel = response.body();
                        Log.i("=====lipei",new Gson().toJson(myLiPeiModel));
                        if (myLiPeiModel != null && myLiPeiModel.getStatus() == 0) {
                            liPeiRecordAdapter.notifyData(myLiPeiModel.getData());
                        } else if (myLiPeiModel == null) {
                            MyToast.showToast(LiPeiRecoidActivity.this, "请求失败，请稍后重试！");
                        } else {
                            MyToast.showToast(LiPeiRecoidActivity.this, myLiPeiModel.getMsg());
                        }
                    } else {
                        MyToast.showToast(LiPeiRecoidActivity.this, response.message());
                    }
                    closeDialog();
                }

                @Override
                public void onFailure(Throwable t) {
                    // A failed request is only logged. The dialog is closed, but the user sees no
                    // message.
                    Logger.e("onFailure");
                    closeDialog();
                }
            });
        }
    }
}
