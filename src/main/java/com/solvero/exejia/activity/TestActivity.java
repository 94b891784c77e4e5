/*
 * A screen with one button that submits a fixed order request. When the server answers with an
 * order URL and parameters, it hands them to WebViewActivity as a post and closes itself. onCreate
 * binds the button and onClick calls commit, which logs the four order fields and sends them. The
 * response body goes to handleData, which parses it and starts the next screen.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.solvero.exejia.R;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * @Title: TestActivity.java 
 * @Package com.solvero.exejia.activity 
 * @Description: 测试
 */
public class TestActivity extends BaseActivity implements View.OnClickListener {

    // Debugging
    private static final String TAG = TestActivity.class.getName();
    
    /**
     * Set to this activity in onCreate; used for the network check, toasts and the intent.
     */
    private Context mContext;

    private Button mCommitButton;

    /**
     * These fixed order fields are sent unchanged, in this order, to createYiOrder on every
     * commit.
     */
    private String outOrderNo = "20020160819003614";
    private String creditInstallment = "3";
    private String orderType = "01";
    private String orderAmount = "370";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_pay);
        
        mContext = this;
        
        mCommitButton = (Button) findViewById(R.id.bt_commit);
        mCommitButton.setOnClickListener(this);
        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only bt_commit is handled; other ids do nothing.
            case R.id.bt_commit:
                // 提交
                commit();
                break;
        }
        
    }

    /**
     * 提交
     */
    private void commit() {
        
        Log.d(TAG, "outOrderNo=" + outOrderNo);
        Log.d(TAG, "creditInstallment=" + creditInstallment);
        Log.d(TAG, "orderType=" + orderType);
        Log.d(TAG, "orderAmount=" + orderAmount);
        
        // With no network, nothing is sent and no message is shown.
        if (Util.CheckNetwork(mContext)) {
            com.solvero.exejia.api.Retrofit.getApiService().createYiOrder(outOrderNo, creditInstallment, orderType, orderAmount).enqueue(new retrofit.Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, retrofit.Retrofit retrofit) {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        try {
                            // A read error is only printed, so no screen change or message
                            // follows.
                            String json = responseBody.string();
                            Log.d(TAG, json);
                            
                            handleData(json);
                            
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // On failure the screen stays open and a short message is shown.
                @Override
                public void onFailure(Throwable t) {
                    Log.e(TAG, "createYiOrder failed", t);
                    MyToast.showToast(mContext, "网络访问失败");
                }
            });
        }
    }
    
    /**
     * 处理数据
     * @param json
     */
    private void handleData(String json) {
        // Expects a body shaped like {"data":{"yi_order_url":...,"params":...}}; getJSONObject and
        // getString throw JSONException when a key is missing, which ends in the catch with a
        // toast. For example, {"data":{"yi_order_url":"U","params":"a=1"}} starts WebViewActivity
        // with url "U", yiFuBaoParams "a=1" and method "post".
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject data = jsonObject.getJSONObject("data");
                String yiOrderUrl = data.getString("yi_order_url");
                Log.d(TAG, yiOrderUrl);
                String params = data.getString("params");
                Log.d(TAG, "params=" + params);
                
                Intent intent = new Intent();
                intent.putExtra("url", yiOrderUrl);
                intent.putExtra("yiFuBaoParams", params);
                intent.putExtra("method", "post");
                intent.setClass(mContext, WebViewActivity.class);
                startActivity(intent);
                
                // finish() runs only after startActivity, so this screen leaves the back stack
                // once the order page opens; on a parse error it stays open.
                finish();
                
            } catch (JSONException e) {
                e.printStackTrace();
                MyToast.showToast(mContext, "服务器访问失败");
            }
        }
    }
}
