/*
 * Collects a name, a phone number and an identity number, prefilling them from the logged-in
 * student in MyApplication. It checks the values and posts them, with the id from the launching
 * intent, to the createMeal API. On a "0" status it opens OrderDetailsActivity with request code
 * 1001, passing the returned order fields and the payment settings. When that screen returns,
 * onActivityResult copies the payment outcome into a new result with code 1001 and finishes, which
 * hands the outcome to whoever started this screen.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.LoginModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.lidroid.xutils.util.LogUtils;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class BindingIdentityActivity extends BaseActivity {
    /**
     * The five view fields are filled by the generated ViewBinder on ButterKnife.bind and set back
     * to null by its unbind.
     */
    TextView messageCenterBack;
    EditText edtName;
    EditText edtPhone;
    EditText edtNumber;
    TextView tvOk;
    private Context context;
    /**
     * Taken from the "id" intent extra, defaulting to 0, and sent as the last argument of
     * createMeal.
     */
    private int id;
    /**
     * A reference to MyApplication.student read in onCreate; it may be null when no student is
     * logged in.
     */
    private LoginModel.DataBean loginModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_identity);
        // Must run after setContentView, because the binder requires every bound view to exist in
        // the layout.
        ButterKnife.bind(this);
        // Fetches the swipe-back layout wrapper for this activity and sets its edge mode and
        // scroll threshold.
        ParallaxBackLayout layout = ParallaxHelper.getParallaxBackLayout(this, true);
        layout.setEdgeMode(0);
        layout.setScrollThresHold(0.2f);
        context = this;
        id = getIntent().getIntExtra("id", 0);

        loginModel = MyApplication.student;
        // Only non-empty profile values are copied, so a missing value leaves its field as the
        // layout defines it.
        if (MyApplication.student != null) {
            if (!TextUtils.isEmpty(loginModel.getTrue_name())) {
                edtName.setText(loginModel.getTrue_name());
            }
            if (!TextUtils.isEmpty(loginModel.getStudent_phone())) {
                edtPhone.setText(loginModel.getStudent_phone());
            }
            if (!TextUtils.isEmpty(loginModel.getIdentity_value())) {
                edtNumber.setText(loginModel.getIdentity_value());
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("onActivityResult" + requestCode + "***" + resultCode);
        // 1001 is the request code used when createMeal starts OrderDetailsActivity; with null
        // data nothing happens and this screen stays open.
        if (requestCode == 1001) {
            if (data != null) {
                // The returned extras must contain isPay, and the success branch also reads
                // order_state, order_sn, game_url and isPolicy.
                boolean isPay = (boolean) data.getExtras().get("isPay");
                LogUtils.e("onActivityResult购买回来222" + isPay);
                if (isPay) {//支付成功
                    int order_state = (int) data.getExtras().get("order_state");
                    String order_sn = (String) data.getExtras().get("order_sn");
                    String game_url = (String) data.getExtras().get("game_url");
                    boolean isPolicy = (boolean) data.getExtras().get("isPolicy");

                    Intent intent = new Intent();
                    intent.putExtra("isPay", true);
                    intent.putExtra("order_state", order_state);
                    intent.putExtra("order_sn", order_sn);
                    intent.putExtra("game_url", game_url);

                    // full_name and safeguard are forwarded only when isPolicy is true; otherwise
                    // just the false flag is sent.
                    if (isPolicy) {
                        String full_name = (String) data.getExtras().get("full_name");
                        String safeguard = (String) data.getExtras().get("safeguard");

                        intent.putExtra("full_name", full_name);
                        intent.putExtra("safeguard", safeguard);
                        intent.putExtra("isPolicy", true);
                    } else {
                        intent.putExtra("isPolicy", false);
                    }

                    // Both branches finish with result code 1001, so the caller must read isPay,
                    // and isBack on the other branch, to tell the outcomes apart.
                    setResult(1001, intent);
                    finish();
                } else {
                    boolean isBack = (boolean) data.getExtras().get("isBack");
                    Intent intent = new Intent();
                    intent.putExtra("isPay", false);
                    intent.putExtra("isBack", isBack);

                    setResult(1001, intent);
                    finish();
                }
            }
        }
    }

    public void onViewClicked(View view) {
        // The back view and the OK view share this handler, so the id decides the action.
        switch (view.getId()) {
            case R.id.message_center_back:
                finish();
                break;
            case R.id.tv_ok:
                // Checks run in order on trimmed text: first the three empty checks, then the
                // phone format, then the ID format. The first check that fails shows a toast and
                // stops, so createMeal runs only when all of them pass.
                if (TextUtils.isEmpty(edtName.getText().toString().trim())) {//姓名
                    MyToast.showToast(context, "请输入姓名");
                } else if (TextUtils.isEmpty(edtPhone.getText().toString().trim())) {//手机
                    MyToast.showToast(context, "请输入手机号");
                } else if (TextUtils.isEmpty(edtNumber.getText().toString().trim())) {//身份证
                    MyToast.showToast(context, "请输入身份证号");
                } else if (!edtPhone.getText().toString().trim().matches("^1[3|4|5|7|8|9][0-9]\\d{8}$")) {
                    MyToast.showToast(context, "请输入正确的手机号");
                } else if (!edtNumber.getText().toString().trim().matches("^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$")) {
                    MyToast.showToast(context, "请输入正确的身份证号");
                } else {
                    createMeal(edtName.getText().toString().trim(), edtPhone.getText().toString().trim(), edtNumber.getText().toString().trim());
                }
                break;
        }
    }

    private void createMeal(String name, String phone, String number) {
        // When offline, only a toast is shown and no request is made.
        boolean isNetworkConnected = Util.CheckNetwork(context);
        if (isNetworkConnected) {
            Call<ResponseBody> call = com.solvero.exejia.api.Retrofit.getApiService().createMeal(name, phone, number, id);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit1) {
                    // A null body, such as on an error response, is only logged, and the user sees
                    // no message.
                    if (response.body() != null) {
                        try {
                            // The body is read once here into a string and then parsed.
                            String result = response.body().string();
                            // The body carries payment keys, so it is not logged
                            LogUtils.d("createMeal");

                            JSONObject jsonObject = new JSONObject(result);
                            String status = jsonObject.optString("status");
                            JSONObject data = jsonObject.optJSONObject("data");

                            // Status is compared as a string, and any value other than "0" shows
                            // the server's msg text.
                            if ("0".equals(status)) {//成功
                                // The order object is nested inside data; optString gives an empty
                                // string for any missing field rather than throwing.
                                JSONObject order = new JSONObject(data.toString()).optJSONObject("order");
                                JSONObject orderJSON = new JSONObject(order.toString());
                                String order_sn = orderJSON.optString("order_sn");
                                String user_name = orderJSON.optString("user_name");
                                String user_phone = orderJSON.optString("user_phone");
                                String user_idcard = orderJSON.optString("user_idcard");
                                String money = orderJSON.optString("money");
                                String share_url = orderJSON.optString("share_url");

                                // The user_name, user_phone and user_idcard fields from the server
                                // are passed under the keys name, phone and number.
                                Intent intent = new Intent(context, OrderDetailsActivity.class);
                                intent.putExtra("name", user_name);
                                intent.putExtra("phone", user_phone);
                                intent.putExtra("number", user_idcard);
                                intent.putExtra("order_sn", order_sn);
                                intent.putExtra("money", money);
                                intent.putExtra("share_url", share_url);

                                // The payment settings are read from data itself, not from the
                                // order object, and are passed on unchanged.
                                intent.putExtra("dl_ali_notify", data.optString("dl_ali_notify"));
                                intent.putExtra("dl_ali_partner", data.optString("dl_ali_partner"));
                                intent.putExtra("dl_ali_seller", data.optString("dl_ali_seller"));
                                intent.putExtra("dl_ali_rsa_private", data.optString("dl_ali_rsa_private"));

                                intent.putExtra("dl_wx_partnerId", data.optString("dl_wx_partnerId"));
                                intent.putExtra("dl_wx_appId", data.optString("dl_wx_appId"));
                                intent.putExtra("dl_wx_paySignKey", data.optString("dl_wx_paySignKey"));
                                intent.putExtra("dl_wx_notify", data.optString("dl_wx_notify"));
                                // The result of this launch comes back to onActivityResult under
                                // request code 1001.
                                startActivityForResult(intent, 1001);
                            } else {//失败
                                MyToast.showToast(context, jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtils.d("解析失败");
                        }
                    } else {
                        LogUtils.e("createMeal" + response.message());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Runs when the request itself fails, as opposed to the server answering with
                    // a non-"0" status.
                    MyToast.showToast(context, "服务器访问失败...");
                }
            });
        } else {
            MyToast.showToast(context, "网络未连接，请重试...");
        }
    }


}
