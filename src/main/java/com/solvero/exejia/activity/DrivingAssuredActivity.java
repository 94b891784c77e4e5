/*
 * Shows the price of a protection package, starts its purchase, and offers sharing of a page
 * through the WeChat SDK. onCreate reads the order state and order/payment extras from the
 * launching intent, and init fetches the package config over Retrofit to fill the price views and
 * enable the pay button. Later resumes re-query the student's own package, which can change
 * order_state and reload the order fields. The pay button sends a pending order (state 0) to
 * OrderDetailsActivity and any other state to BindingIdentityActivity for result 1001. A paid
 * result or a new intent with a non-zero state hands off to DrivingAssuredsActivity and closes
 * this screen.
 */
package com.solvero.exejia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.OrderRemindDialog;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.lidroid.xutils.util.LogUtils;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.ResponseBody;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class DrivingAssuredActivity extends BaseActivity {

    @Bind(R.id.message_center_back)
    TextView messageCenterBack;
    @Bind(R.id.tv_compensate_one)
    TextView tvCompensateOne;
    @Bind(R.id.tv_compensate_tow)
    TextView tvCompensateTow;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.tv_insurance_rules)
    TextView tvInsuranceRules;
    @Bind(R.id.tv_new_price)
    TextView tvNewPrice;
    @Bind(R.id.tv_old_price)
    TextView tvOldPrice;
    @Bind(R.id.tv_pay)
    TextView tvPay;
    @Bind(R.id.tv_youhui)
    TextView tvYouhui;
    @Bind(R.id.share_baoming)
    ImageButton shareBaoming;
    /**
     * Reminder shown once on open when the intent carries a pending order; its OK button opens the
     * order details.
     */
    private OrderRemindDialog dialog;
    private Context context;
    /**
     * Starts at -1 but onCreate replaces it with the intent value, which defaults to 0. In this
     * class 0 means a pending order whose details are held in the fields below; getMyMeal sets -1
     * when the server reports no order.
     */
    private int order_state = -1;
    /**
     * Becomes true only after getMealConfig succeeds; until then the pay button does nothing,
     * because id and the prices are not loaded yet.
     */
    private boolean isTrue = false;
    /**
     * Package id from the meal config response, passed to BindingIdentityActivity. Stays -1 if the
     * config request has not succeeded.
     */
    private int id = -1;
    /**
     * Order fields, read from the intent in onCreate or from the server in getMyMeal, and
     * forwarded unchanged to OrderDetailsActivity.
     */
    private String name, phone, number, order_sn, money, shareUrl;
    /**
     * Lets onResume skip the first resume, which directly follows onCreate, where init already
     * requested fresh data.
     */
    private boolean isFirst = true;
    /**
     * Payment settings for the order details screen. Like the fields above, they are only filled
     * when order_state is 0.
     */
    private String dl_ali_notify, dl_ali_partner, dl_ali_seller, dl_ali_rsa_private, dl_wx_partnerId,
            dl_wx_appId, dl_wx_paySignKey, dl_wx_notify;
    /**
     * Bottom sheet with the two share targets, created anew on each tap of the share button.
     */
    private Dialog mdialog;
    private IWXAPI iwxApi;
    /**
     * Edge length in pixels of the square thumbnail attached to each share message.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Share page fields. They are only set when the intent has a share_url, which is also the only
     * case where the share button becomes visible.
     */
    private String share_url;
    private String share_title;
    private String share_subtitle;
    private String share_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_assured);
        // Must run after setContentView so the bound views exist; every later field access depends
        // on it.
        ButterKnife.bind(this);
        ParallaxBackLayout mParallaxBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        mParallaxBackLayout.setEdgeMode(0);
        mParallaxBackLayout.setScrollThresHold(0.2f);
        context = this;
        // A missing extra reads as 0, so an intent without order_state is handled like a pending
        // order and the reads below run, leaving absent string extras null.
        order_state = getIntent().getIntExtra("order_state", 0);
        // The API object is created and registered here because both share buttons send through
        // it.
        iwxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        iwxApi.registerApp("YOUR_WX_APP_ID");
        if (order_state == 0) {
            name = getIntent().getStringExtra("name");
            phone = getIntent().getStringExtra("phone");
            number = getIntent().getStringExtra("number");
            order_sn = getIntent().getStringExtra("order_sn");
            money = getIntent().getStringExtra("money");
            shareUrl = getIntent().getStringExtra("shareUrl");
            dl_ali_notify = getIntent().getStringExtra("dl_ali_notify");
            dl_ali_partner = getIntent().getStringExtra("dl_ali_partner");
            dl_ali_seller = getIntent().getStringExtra("dl_ali_seller");
            dl_ali_rsa_private = getIntent().getStringExtra("dl_ali_rsa_private");
            dl_wx_partnerId = getIntent().getStringExtra("dl_wx_partnerId");
            dl_wx_appId = getIntent().getStringExtra("dl_wx_appId");
            dl_wx_paySignKey = getIntent().getStringExtra("dl_wx_paySignKey");
            dl_wx_notify = getIntent().getStringExtra("dl_wx_notify");
        }

        // share_url decides whether sharing is offered at all; the title, subtitle and image are
        // read alongside it.
        if (getIntent().getStringExtra("share_url") != null) {
            share_url = getIntent().getStringExtra("share_url");
            share_title = getIntent().getStringExtra("share_title");
            share_subtitle = getIntent().getStringExtra("share_subtitle");
            share_img = getIntent().getStringExtra("share_img");
            shareBaoming.setVisibility(View.VISIBLE);
        }

        // Runs last, since init relies on order_state and the order fields read above.
        init();
    }

    private void init() {
        // Adds the strike-through flag to the existing paint flags with a bitwise OR, so the old
        // price is crossed out without clearing other flags.
        tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Requested in every state because the pay button needs isTrue and id from its response.
        getMealConfig();
        if (order_state == 0) {
            tvYouhui.setText("补贴价:");
            tvPay.setText("立即保障");
            // The reminder only opens for a pending order, since its OK action needs the order
            // fields read in onCreate.
            getDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        } else {
            // Coming back from another screen, for example after a purchase attempt, the order may
            // have changed, so the student's package is queried again.
            getMyMeal();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a non-zero state causes a handoff; an intent with state 0 or no state is ignored
        // and the current screen stays.
        if (intent.getIntExtra("order_state", 0) != 0) {
            int order_state = intent.getIntExtra("order_state", 0);
            String order_sn = intent.getStringExtra("order_sn");
            String game_url = intent.getStringExtra("game_url");
            boolean isPolicy = intent.getBooleanExtra("isPolicy", false);
            // The state, order number and game_url are copied over, and the name and safeguard
            // extras only when isPolicy is set.
            Intent shopping_Intent = new Intent(context, DrivingAssuredsActivity.class);
            shopping_Intent.putExtra("order_state", order_state);
            shopping_Intent.putExtra("order_sn", order_sn);
            shopping_Intent.putExtra("game_url", game_url);
            if (isPolicy) {
                String full_name = intent.getStringExtra("full_name");
                String safeguard = intent.getStringExtra("safeguard");
                shopping_Intent.putExtra("full_name", full_name);
                shopping_Intent.putExtra("safeguard", safeguard);
            }
            startActivity(shopping_Intent);
            // Closing this screen keeps it out of the back stack once the handoff has started.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("onActivityResult" + requestCode + "***" + resultCode);
        // 1001 is the request code used for BindingIdentityActivity in onViewClicked. A result
        // with no data is ignored, and the casts below expect the isPay, isPolicy and isBack
        // extras to be present.
        if (requestCode == 1001 && (data != null)) {
            boolean isPay = (boolean) data.getExtras().get("isPay");
            LogUtils.e("onActivityResult购买回来333" + isPay);
            // On a paid result the same handoff to DrivingAssuredsActivity as in onNewIntent runs,
            // but the values come from the result extras.
            if (isPay == true) {
                int order_state = (int) data.getExtras().get("order_state");
                String order_sn = (String) data.getExtras().get("order_sn");
                String game_url = (String) data.getExtras().get("game_url");
                boolean isPolicy = (boolean) data.getExtras().get("isPolicy");
                Intent shopping_Intent = new Intent(context, DrivingAssuredsActivity.class);
                shopping_Intent.putExtra("order_state", order_state);
                shopping_Intent.putExtra("order_sn", order_sn);
                shopping_Intent.putExtra("game_url", game_url);
                if (isPolicy) {
                    String full_name = (String) data.getExtras().get("full_name");
                    String safeguard = (String) data.getExtras().get("safeguard");
                    shopping_Intent.putExtra("full_name", full_name);
                    shopping_Intent.putExtra("safeguard", safeguard);
                }
                startActivity(shopping_Intent);
                finish();
            } else {
                boolean isBack = (boolean) data.getExtras().get("isBack");
                LogUtils.e("onActivityResult购买回来isBack" + isBack);
                // When not paid, the screen stays only if the result says isBack; any other unpaid
                // return closes it as well.
                if (!isBack) {
                    finish();
                }
            }
        }
    }

    @OnClick({R.id.message_center_back, R.id.tv_insurance_rules, R.id.tv_pay, R.id.share_baoming})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message_center_back:
                finish();
                break;
            case R.id.tv_insurance_rules:
                startActivity(new Intent(context, InstructionsWebActivity.class));
                break;
            case R.id.tv_pay:
                // Three gates apply in turn: the rules checkbox must be ticked (otherwise a toast
                // asks the user to read the rules), the config must have loaded (isTrue), and then
                // order_state chooses the screen to open.
                if (checkbox.isChecked()) {
                    if (isTrue) {
                        if (order_state != 0) {
                            Intent intent = new Intent(context, BindingIdentityActivity.class);
                            intent.putExtra("id", id);
                            // Started for a result so onActivityResult can react to the purchase
                            // outcome under request code 1001.
                            startActivityForResult(intent, 1001);
                        } else {
                            // The pending order goes straight to the details screen with the same
                            // extras that the reminder dialog's OK button sends.
                            Intent i = new Intent(context, OrderDetailsActivity.class);
                            i.putExtra("name", name);
                            i.putExtra("phone", phone);
                            i.putExtra("number", number);
                            i.putExtra("order_sn", order_sn);
                            i.putExtra("money", money);
                            i.putExtra("share_url", shareUrl);
                            i.putExtra("dl_ali_notify", dl_ali_notify);
                            i.putExtra("dl_ali_partner", dl_ali_partner);
                            i.putExtra("dl_ali_seller", dl_ali_seller);
                            i.putExtra("dl_ali_rsa_private", dl_ali_rsa_private);
                            i.putExtra("dl_wx_partnerId", dl_wx_partnerId);
                            i.putExtra("dl_wx_appId", dl_wx_appId);
                            i.putExtra("dl_wx_paySignKey", dl_wx_paySignKey);
                            i.putExtra("dl_wx_notify", dl_wx_notify);
                            startActivity(i);
                        }
                    }
                } else {
                    MyToast.showToast(context, "请先阅读保险规则说明");
                }
                break;
            case R.id.share_baoming:
                showShareDialog();
                break;
        }
    }

    /**
     * Builds the two claim lines with styled spans. The fixed prefix is 8 characters, which is why
     * 8 marks where the amount starts. For example, claim_one "200" gives a 3-character amount in
     * 8..11 at 22sp, then the 5-character suffix in 11..16 at 17sp, while the prefix stays 0..8 at
     * 17sp.
     */
    private void showPrice(String claim_one, String claim_tow) {
        SpannableStringBuilder textBuilder = new SpannableStringBuilder("补考可获一次最高");
        textBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#CC0101")), 0, 8,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textBuilder.setSpan(new AbsoluteSizeSpan(17, true), 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textBuilder.append(claim_one);
        textBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#CC0101")), 8, textBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The end of this span is read after the append, so it covers exactly the inserted amount.
        textBuilder.setSpan(new AbsoluteSizeSpan(22, true), 8, textBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textBuilder.append("元补考补偿");
        // The suffix begins at amount length plus the 8-character prefix.
        textBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#CC0101")), claim_one.length() + 8,
                textBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textBuilder.setSpan(new AbsoluteSizeSpan(17, true), claim_one.length() + 8, textBuilder.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvCompensateOne.setText(textBuilder);
        // The second line uses the same layout with a grey prefix and suffix and a blue amount.
        SpannableStringBuilder textBuilder_tow = new SpannableStringBuilder("补考可获一次最高");
        textBuilder_tow.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 8,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textBuilder_tow.setSpan(new AbsoluteSizeSpan(17, true), 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textBuilder_tow.append(claim_tow);
        textBuilder_tow.setSpan(new ForegroundColorSpan(Color.parseColor("#32c9fe")), 8, textBuilder_tow.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textBuilder_tow.setSpan(new AbsoluteSizeSpan(22, true), 8, textBuilder_tow.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textBuilder_tow.append("元补考补偿");
        textBuilder_tow.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), claim_tow.length() + 8,
                textBuilder_tow.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textBuilder_tow.setSpan(new AbsoluteSizeSpan(17, true), 8 + claim_tow.length(), textBuilder_tow.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvCompensateTow.setText(textBuilder_tow);
    }

    /**
     * 获取Dialog
     */
    private void getDialog() {
        // The listener is set up at construction; both buttons dismiss the dialog, and OK first
        // opens the order details.
        dialog = new OrderRemindDialog(this, R.style.MyDialog, new OrderRemindDialog.MyDialogListener() {
            @Override
            public void ok() {
                Intent i = new Intent(context, OrderDetailsActivity.class);
                i.putExtra("name", name);
                i.putExtra("phone", phone);
                i.putExtra("number", number);
                i.putExtra("order_sn", order_sn);
                i.putExtra("money", money);
                i.putExtra("share_url", shareUrl);
                i.putExtra("dl_ali_notify", dl_ali_notify);
                i.putExtra("dl_ali_partner", dl_ali_partner);
                i.putExtra("dl_ali_seller", dl_ali_seller);
                i.putExtra("dl_ali_rsa_private", dl_ali_rsa_private);
                i.putExtra("dl_wx_partnerId", dl_wx_partnerId);
                i.putExtra("dl_wx_appId", dl_wx_appId);
                i.putExtra("dl_wx_paySignKey", dl_wx_paySignKey);
                i.putExtra("dl_wx_notify", dl_wx_notify);
                startActivity(i);
                // Dismissed after startActivity, so the dialog closes while the new screen is
                // being launched.
                dialog.dismiss();
            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 请求套餐配置并显示价格
     */
    private void getMealConfig() {
        // With no network, only a toast is shown and isTrue stays false, so the pay button keeps
        // doing nothing.
        boolean isNetworkConnected = Util.CheckNetwork(context);
        if (isNetworkConnected) {
            int areaid_2 = -1;
            Integer schoolId = null;
            // The login mode chooses where the area comes from: mode 0 takes it from General, mode
            // 1 from the student. Any other mode, or a missing student, sends -1 and a null school
            // id.
            if (Util.vipLogin(context) == 0) {
                if (MyApplication.student != null) {
                    areaid_2 = General.areaid_2;
                    schoolId = MyApplication.student.getSchool_id();
                }
            } else if (Util.vipLogin(context) == 1) {
                if (MyApplication.student != null) {
                    areaid_2 = MyApplication.student.getAreaid_2();
                    schoolId = MyApplication.student.getSchool_id();
                }
            }
            Call<ResponseBody> meal_call = com.solvero.exejia.api.Retrofit.getApiService().getMealConfig(areaid_2, schoolId);
            // Enqueued so the request runs in the background; the callback then updates views and
            // the id and isTrue fields.
            meal_call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, retrofit.Retrofit retrofit) {
                    // リクエスト結果表示
                    if (response.body() != null) {
                        try {
                            String str = response.body().string();
                            LogUtils.d("getMealConfig" + str);
                            try {
                                JSONObject jsonObject = new JSONObject(str);
                                String status = jsonObject.optString("status");
                                JSONObject jsonObject_data = jsonObject.optJSONObject("data");
                                // Only status "0" counts as success; any other status shows the
                                // server's msg as a toast.
                                if ("0".equals(status)) {
                                    id = jsonObject_data.optInt("id");
                                    String original_price = jsonObject_data.optString("original_price");
                                    String discount_price = jsonObject_data.optString("discount_price");
                                    String single_claim_money = jsonObject_data.optString("single_claim_money");
                                    String restudy_claim_money = jsonObject_data.optString("restudy_claim_money");
                                    String tip = jsonObject_data.optString("tip");
                                    // The server tip replaces whatever was in the first claim
                                    // line.
                                    tvCompensateOne.setText(tip);
                                    // Concatenation with "" turns the discount price into a
                                    // CharSequence for setText.
                                    tvNewPrice.setText("" + discount_price);
                                    tvOldPrice.setText("原价: ￥" + original_price);
                                    // Set last, so the pay button is enabled only once the id and
                                    // the prices have been stored.
                                    isTrue = true;
                                } else {
                                    MyToast.showToast(context, jsonObject.optString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtils.d("解析失败");
                        }
                    } else {
                        LogUtils.e("getMealConfig: empty response body");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    MyToast.showToast(context, "服务器访问失败...");
                }
            });
        } else {
            MyToast.showToast(context, "网络未连接，请重试...");
        }
    }

    /**
     * 查询我的套餐，并按订单状态刷新界面
     */
    private void getMyMeal() {
        // Stays -1 when no student is logged in, and is still sent in the request.
        int student_id = -1;
        boolean isNetworkConnected = Util.CheckNetwork(context);
        if (isNetworkConnected) {
            if (MyApplication.student != null) {
                student_id = MyApplication.student.getStudent_id();
            }
            Call<ResponseBody> home_call = com.solvero.exejia.api.Retrofit.getApiService().getMyMeal(student_id);
            home_call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, retrofit.Retrofit retrofit) {
                    if (response.body() != null) {
                        try {
                            String str = response.body().string();
                            LogUtils.d("getMyMeal");
                            try {
                                JSONObject jsonObject = new JSONObject(str);
                                String status = jsonObject.optString("status");
                                JSONObject jsonObject_data = jsonObject.optJSONObject("data");
                                if ("0".equals(status)) {
                                    // An order counts as present only when data exists, is not
                                    // empty, and holds an "order" object; otherwise the else
                                    // branch resets the screen to the no-order state.
                                    if (jsonObject_data != null && jsonObject_data.length() > 0 && jsonObject_data.optJSONObject("order") != null) {
                                        // Copying through toString gives new JSON objects to read
                                        // from, so values are read from copies rather than from
                                        // the response objects.
                                        JSONObject jsonObject_data_2 = new JSONObject(jsonObject_data.toString());
                                        JSONObject jsonObject_order = jsonObject_data_2.optJSONObject("order");
                                        JSONObject jsonObject_temp = new JSONObject(jsonObject_order.toString());
                                        int order_state_2 = jsonObject_temp.optInt("order_state");
                                        // The screen is only touched when the state differs from
                                        // the current one. A change to a non-zero state just
                                        // records the value, so a later pay tap goes to
                                        // BindingIdentityActivity.
                                        if (order_state_2 != order_state) {
                                            order_state = order_state_2;
                                            // A pending order reloads all details from the server:
                                            // the personal and order fields come from the order
                                            // object, the payment settings from the data object
                                            // one level up.
                                            if (order_state == 0) {
                                                tvYouhui.setText("补贴价:");
                                                tvPay.setText("立即保障");
                                                name = jsonObject_temp.optString("user_name");
                                                phone = jsonObject_temp.optString("user_phone");
                                                number = jsonObject_temp.optString("user_idcard");
                                                order_sn = jsonObject_temp.optString("order_sn");
                                                money = jsonObject_temp.optString("money");
                                                shareUrl = jsonObject_temp.optString("share_url");
                                                dl_ali_notify = jsonObject_data.optString("dl_ali_notify");
                                                dl_ali_partner = jsonObject_data.optString("dl_ali_partner");
                                                dl_ali_seller = jsonObject_data.optString("dl_ali_seller");
                                                dl_ali_rsa_private = jsonObject_data.optString("dl_ali_rsa_private");
                                                dl_wx_partnerId = jsonObject_data.optString("dl_wx_partnerId");
                                                dl_wx_appId = jsonObject_data.optString("dl_wx_appId");
                                                dl_wx_paySignKey = jsonObject_data.optString("dl_wx_paySignKey");
                                                dl_wx_notify = jsonObject_data.optString("dl_wx_notify");
                                            }
                                        }
                                    } else {
                                        // -1 marks no order, so a pay tap opens
                                        // BindingIdentityActivity, and the labels switch to the
                                        // purchase wording.
                                        order_state = -1;
                                        tvYouhui.setText("优惠价:");
                                        tvPay.setText("立即购买");
                                    }
                                } else {
                                    MyToast.showToast(context, jsonObject.optString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtils.d("解析失败");
                        }
                    } else {
                        LogUtils.e("getMyMeal: empty response body");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    MyToast.showToast(context, "服务器访问失败...");
                }
            });
        } else {
            MyToast.showToast(context, "网络未连接，请重试...");
        }
    }

    /**
     * The sheet spans the full screen width at 180dp height, pinned to the bottom with its own
     * animation, and is dismissed by a touch outside.
     */
    private void showShareDialog() {
        mdialog = new Dialog(context, R.style.BottomDialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_share_baoming, null);
        mdialog.setContentView(dialogView);
        // Reads the params that setContentView gave the view and changes them in place; this
        // relies on the content view already being attached.
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = Util.dp2px(context, 180);
        dialogView.setLayoutParams(layoutParams);
        mdialog.getWindow().setGravity(Gravity.BOTTOM);
        mdialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mdialog.show();
        mdialog.setCanceledOnTouchOutside(true);
        View iv_share_weixin = dialogView.findViewById(R.id.share_weixin);
        View iv_share_pengyouquan = dialogView.findViewById(R.id.share_weixin_pengyou);

        iv_share_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing is only tried with WeChat installed; otherwise a toast tells the user
                // so.
                if (iwxApi.isWXAppInstalled()) {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = share_url;
                    Logger.e(webpage.webpageUrl);
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = share_title;
                    msg.description = share_subtitle;
                    // The shared URL is stored with commit so it is written before the request is
                    // sent; canceling the sheet clears this preference.
                    context.getSharedPreferences("weixinfenxiang", Context.MODE_PRIVATE).edit().putString("share_url", share_url).commit();
                    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.exueejia_logo);
                    // The logo is scaled to 150×150 and the full-size bitmap is recycled at once;
                    // the scaled copy goes to bmpToByteArray, whose second argument asks it to
                    // recycle that copy as well.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                    thumb.recycle();
                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    // Session sends the page to a single chat; the other button differs only in
                    // using the timeline scene.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    iwxApi.sendReq(req);
                } else {
                    MyToast.showToast(context, "您还未安装微信客户端");
                }
            }
        });
        // Same steps as the chat share above, but posting to the timeline scene.
        iv_share_pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iwxApi.isWXAppInstalled()) {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = share_url;
                    Logger.e(webpage.webpageUrl);
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = share_title;
                    msg.description = share_subtitle;
                    context.getSharedPreferences("weixinfenxiang", Context.MODE_PRIVATE).edit().putString("share_url", share_url).commit();
                    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.exueejia_logo);
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                    thumb.recycle();
                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    iwxApi.sendReq(req);
                } else {
                    MyToast.showToast(context, "您还未安装微信客户端");
                }
            }
        });
        // Runs when the sheet is canceled, for example by an outside touch or back press, and
        // clears the whole preference file rather than only the share_url key.
        mdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                context.getSharedPreferences("weixinfenxiang", Context.MODE_PRIVATE).edit().clear().commit();
            }
        });
    }

    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type so each request gets its own
        // transaction tag; for example "webpage" and 1234 give "webpage1234", and a null type
        // gives just the number.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
