/*
 * Payment-success screen with three actions. Back, the hardware back key and the order dialog's OK
 * button all return result code 1001 with isPay false. OK queries the server for the student's
 * order and, by order_state, either asks whether to go home or moves on to DrivingAssuredActivity.
 * Share opens a bottom sheet that sends share_url to WeChat or QQ. onCreate must run first,
 * because it sets the context, the SDK clients and the QQ listener that the sharing methods and
 * onActivityResult all use.
 */
package com.solvero.exejia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.RemindDialog;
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
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 支付成功页面
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class PaymentSuccessActivity extends BaseActivity {

    /**
     * These are package-private so the generated binder can assign them during ButterKnife.bind in
     * onCreate and null them in unbind.
     */
    TextView messageCenterBack;
    TextView tvOk;
    TextView tvShare;

    private Context context;
    private Tencent mTencent;
    /**
     * Holds the share sheet most recently built by showShareDialog; DialogClick dismisses whatever
     * this field holds when it runs.
     */
    private Dialog dialog;
    private IWXAPI iwxApi;
    /**
     * Taken from the "share_url" extra and used as the link for both WeChat and QQ; it is null
     * when the extra is absent.
     */
    private String share_url;
    private int weixin = -1;
    /**
     * Edge length in pixels of the WeChat thumbnail; the logo is scaled to 150 by 150 whatever its
     * own proportions.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Starts at -1 and is set to 0 when a share button is chosen; MyIUiListener shows its toasts
     * only while it is 0, and nothing here sets it back.
     */
    private int mRequestCode = -1;
    /**
     * The same instance goes to shareToQQ and to Tencent.onActivityResultData, so QQ results
     * returned through either path reach one listener.
     */
    private MyIUiListener mIUiListener;
    /**
     * Kept in a field so the dialog's own ok and cancel callbacks can dismiss it.
     */
    private RemindDialog remindDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success);
        ButterKnife.bind(this);
        ParallaxBackLayout parallaxBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        parallaxBackLayout.setEdgeMode(0);
        parallaxBackLayout.setScrollThresHold(0.2f);

        context = this;
        // getIntExtra falls back to 0 when "weixin" is missing, replacing the -1 set at
        // declaration.
        share_url = getIntent().getStringExtra("share_url");
        weixin = getIntent().getIntExtra("weixin", 0);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        // The WeChat API object is created once and registered with the app id here, before any
        // sendReq in WeiXingFriends.
        iwxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

        iwxApi.registerApp("YOUR_WECHAT_APP_ID");
        mIUiListener = new MyIUiListener();
    }

    /**
     * Called by the binder for all three bound views; back sets the same 1001 result with isPay
     * false as onKeyDown and the dialog's OK.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message_center_back:
                Intent intent = new Intent();
                intent.putExtra("isPay", false);
                setResult(1001, intent);
                finish();
                break;
            case R.id.tv_ok:
                getMyMeal();
                break;
            case R.id.tv_share:
                showShareDialog();
                break;
        }
    }

    /**
     * 分享
     */
    private void showShareDialog() {
        // The view is inflated with no parent, so it has no layout params until setContentView
        // supplies them; the params must be read after that call.
        dialog = new Dialog(context, R.style.BottomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.pay_dialog_share, null);
        dialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The sheet spans the full screen width and is 180dp tall, converted to pixels by
        // Util.dp2px.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = Util.dp2px(context, 180);
        view.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

        // Each button gets its own DialogClick, which holds no state, so all three behave as one
        // shared handler.
        view.findViewById(R.id.close).setOnClickListener(new DialogClick());
        view.findViewById(R.id.share_weixin).setOnClickListener(new DialogClick());
        view.findViewById(R.id.share_qq).setOnClickListener(new DialogClick());
    }

    /**
     * Handles the share sheet's close, WeChat and QQ buttons; a click is acted on only when
     * Util.isFastClick() returns true and is otherwise ignored.
     */
    public class DialogClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (Util.isFastClick()) {
                switch (v.getId()) {
                    case R.id.close:
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        break;
                    case R.id.share_weixin:
                        // mRequestCode is set before sharing so MyIUiListener's toasts are
                        // enabled; the sheet is dismissed after the share call returns, even when
                        // that call returned early.
                        mRequestCode = 0;
                        WeiXingFriends();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        break;
                    case R.id.share_qq:
                        mRequestCode = 0;
                        shareToQQ();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        break;
                }
            }
        }
    }

    /**
     * 分享到微信
     */
    private void WeiXingFriends() {
        // When WeChat is missing, a toast is shown and nothing is sent; the caller still dismisses
        // the sheet.
        if (!iwxApi.isWXAppInstalled()) {
            MyToast.showToast(context, "您还未安装微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = share_url; // 调用web服务器的url
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "【e学e驾】驾考保过课程";
        msg.description = "精品课程、轻松学车，送价值4000元驾考不过保障，我已入手，速来围观！";
        // The full-size logo is freed once the 150-pixel copy exists, because only the scaled
        // bitmap is converted into thumbData.
        Bitmap thumb = BitmapFactory.decodeResource(this.getResources(), R.drawable.exueejia_logo);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
        thumb.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is "webpage" followed by the current time in milliseconds, giving
        // each request its own tag.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // WXSceneSession sends the page to a chat conversation rather than to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        iwxApi.sendReq(req);
    }

    /**
     * A null type yields only the millisecond string; otherwise the type is prefixed to it.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享到QQ
     */
    private void shareToQQ() {
        PackageManager packageManager = context.getPackageManager();
        // 获取手机里所有已安装程序的信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.qqphonebook")) {
                    MyToast.showToast(context, "您还未安装QQ客户端");
                    return;
                }
            }
        }
        // QQ receives the same title and summary as the WeChat message, with share_url as the
        // target link, and reports the result to mIUiListener.
        Bundle params = new Bundle();
        params.putInt("req_type", 1);//设置分享的类型
        params.putString("summary", "精品课程、轻松学车，送价值4000元驾考不过保障，我已入手，速来围观！");//设置分享的内容
        params.putString("targetUrl", share_url);//点击跳转网站的详细url
        params.putString("title", "【e学e驾】驾考保过课程");//分享标题
        mTencent.shareToQQ(this, params, mIUiListener);
    }

    /**
     * 获取分享回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes the activity result to the Tencent SDK, which reports a QQ share outcome to
        // mIUiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        Logger.e(mRequestCode + "");
    }

    /**
     * 获取个人中心数据订单状态
     */
    private void getMyMeal() {
        // The request goes out only with a network connection; a missing student sends id -1.
        if (Util.CheckNetwork(context)) {
            int student_id = MyApplication.student != null ? MyApplication.student.getStudent_id() : -1;
            com.solvero.exejia.api.Retrofit.getApiService().getMyMeal(student_id).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    // A null body is only logged, and the screen stays as it is.
                    if (response.body() == null) {
                        LogUtils.e("getMyMeal response body is null");
                    } else {
                        try {
                            String json = response.body().string();
                            LogUtils.d("getMyMeal" + json);
                            try {
                                JSONObject object = new JSONObject(json);
                                String status = object.optString("status");
                                JSONObject dataObject = object.optJSONObject("data");
                                // Status "0" is the success path; any other status shows the
                                // server's msg. When status is "0" but data or order is missing,
                                // nothing happens.
                                if ("0".equals(status)) {
                                    if (dataObject != null && dataObject.length() > 0 && dataObject.optJSONObject("order") != null) {
                                        // The order is reparsed into a separate object; the policy
                                        // is still read from the original orderObject.
                                        JSONObject orderObject = new JSONObject(dataObject.toString()).optJSONObject("order");
                                        JSONObject newOrderObject = new JSONObject(orderObject.toString());
                                        int order_state = newOrderObject.optInt("order_state");
                                        String order_sn = newOrderObject.optString("order_sn");
                                        String game_url = newOrderObject.optString("game_url");
                                        LogUtils.e("获取到的订单状态" + order_state);
                                        // order_state 0 opens the reminder dialog, 2 or 3 opens
                                        // DrivingAssuredActivity and finishes this screen, and any
                                        // other value, 1 included, does nothing.
                                        if (order_state == 0) {
                                            getDialog();
                                        } else if (order_state == 2 || order_state == 3) {
                                            Intent intent = new Intent(context, DrivingAssuredActivity.class);
                                            intent.putExtra("order_state", order_state);
                                            intent.putExtra("order_sn", order_sn);
                                            intent.putExtra("game_url", game_url);
                                            JSONObject policyObject = orderObject.optJSONObject("policy");
                                            if (policyObject != null && policyObject.length() > 0) {
                                                String full_name = policyObject.optString("full_name");
                                                // optString returns "" for a missing key, so start
                                                // "A" and end "B" give "A—B", and two missing dates
                                                // give just "—".
                                                String safeguard = policyObject.optString("safeguard_start_day") + "—" + policyObject.optString("safeguard_end_day");
                                                intent.putExtra("full_name", full_name);
                                                intent.putExtra("safeguard", safeguard);
                                                // isPolicy tells the next screen whether full_name
                                                // and safeguard were added.
                                                intent.putExtra("isPolicy", true);
                                            } else {
                                                intent.putExtra("isPolicy", false);
                                            }
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                } else {
                                    MyToast.showToast(context, object.optString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtils.d("解析失败");
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Network or transport failure only shows a toast; the user stays on this
                    // screen.
                    MyToast.showToast(context, "服务器访问失败...");
                }
            });
        } else {
            MyToast.showToast(context, "网络未连接，请重试...");
        }
    }

    /**
     * OK leaves with the same 1001/isPay=false result as back, while cancel only closes the dialog
     * and leaves the user here.
     */
    private void getDialog() {
        remindDialog = new RemindDialog(context, R.style.MyDialog, "提醒", "订单处理中,是否返回首页?",
                new RemindDialog.MyDialogListener() {
                    @Override
                    public void ok() {
                        Intent intent = new Intent();
                        intent.putExtra("isPay", false);
                        setResult(1001, intent);
                        finish();
                        remindDialog.dismiss();
                    }

                    @Override
                    public void cancel() {
                        remindDialog.dismiss();
                    }
                });
        remindDialog.show();
    }

    /**
     * Shows a toast for each QQ share outcome, but only once a share button has set mRequestCode
     * to 0.
     */
    class MyIUiListener implements IUiListener {

        @Override
        public void onComplete(Object arg0) {
            if (mRequestCode == 0) {
                MyToast.showToast(context, "分享成功");
            }
        }

        @Override
        public void onError(UiError arg0) {
            if (mRequestCode == 0) {
                MyToast.showToast(context, "分享异常");
            }
        }

        @Override
        public void onCancel() {
            if (mRequestCode == 0) {
                MyToast.showToast(context, "已取消分享");
            }
        }
    }

    /**
     * 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets result 1001 with isPay false and finishes; the event is still passed to super,
        // and its return value is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("isPay", false);
            setResult(1001, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
