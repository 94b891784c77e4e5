/*
 * Routes a link string to a destination: a mini program launch, an in-app web page, a fixed screen
 * chosen by keyword, an activity class loaded by name, this app's own URL scheme, or any app that
 * handles an ACTION_VIEW intent. jumpUrl decodes the string and picks the route. Several keyword
 * routes first check MyApplication.student and open the login chooser when it is null. Three of
 * them (getUrl, getMyMeal, getStage) call the server and start the screen or dialog later, from
 * the asynchronous callback. The class is also the SchemeListener of its own SchemeHelper, so
 * scheme links come back through jump, navigation and toFragment, which forward to the held
 * context when it supports them.
 */
package com.solvero.exejia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solvero.exejia.R;
import com.solvero.exejia.activity.BankCardActivity;
import com.solvero.exejia.activity.BaseActivity;
import com.solvero.exejia.activity.ChooseLoginActivity;
import com.solvero.exejia.activity.DrivingAssuredActivity;
import com.solvero.exejia.activity.DrivingAssuredsActivity;
import com.solvero.exejia.activity.HoursubscribeActivity;
import com.solvero.exejia.activity.ModifyInformationActivity;
import com.solvero.exejia.activity.MyShareActivity;
import com.solvero.exejia.activity.SimulatepracticeActivity;
import com.solvero.exejia.activity.WebViewActivity;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.ShareConfigurationModel;
import com.solvero.exejia.urlscheme.SchemeHelper;
import com.solvero.exejia.urlscheme.SchemeListener;
import com.solvero.exejia.view.ShareRedPacketDialog;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.squareup.okhttp.ResponseBody;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class JumpHelper implements SchemeListener {

    /**
     * Context used to start activities and to show toasts and dialogs; its type decides whether
     * jump checks login and whether playExitAnimation has any effect.
     */
    private Context mContext;
    // 实现了SchemeListener接口，重写jump, navigation, getCurrentContext, toFragment
    private SchemeHelper schemeHelper;

    /**
     * Holds the parsed reply of the most recent getStage call; only that callback writes it.
     */
    private ShareConfigurationModel mData;

    /**
     * Share dialog most recently shown by ShareDialog; each call replaces this reference with a
     * new dialog.
     */
    private ShareRedPacketDialog dialog;

    public JumpHelper(Context context) {
        this.mContext = context;
        // The helper gets this object as its listener, so scheme links it analyzes call back into
        // jump, navigation and toFragment on the same context.
        schemeHelper = new SchemeHelper(this);
    }

    /**
     * 对str进行跳转
     *
     * @param str 将要跳转的url
     * @param islogin 是否跳转之前登录
     */
    public void jumpUrl(String str, String title, boolean islogin, Bundle bundle) {
        boolean isHttpUrl;//普通地址
        // A null or empty str starts nothing and shows nothing.
        if (str != null && !"".equals(str)) {
            // This literal is matched before URL decoding and opens the release build of a mini
            // program through the WeChat SDK instead of an activity. The early return means no
            // exit animation plays.
            if ("jiayou".equals(str)) {
                String appid = "WECHAT_APP_ID_PLACEHOLDER"; // 填应用AppId
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, appid);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "MINI_PROGRAM_ID_PLACEHOLDER"; // 填小程序原始id
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开
                // 开发版，体验版和正式版
                api.sendReq(req);
                return;
            }

            String url = "";
            try {
                url = URLDecoder.decode(str, "UTF-8");/** 解码url */
                isHttpUrl = isHttpUrl(url);
                if (isHttpUrl) {//网页跳转
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    if (bundle != null) {
                        intent.putExtras(bundle);
                    }
                    // These extras are set after the bundle is copied, so they replace any
                    // same-named keys the caller's bundle carried.
                    intent.putExtra("isNeedLogin", islogin);// 是否需要登录
                    intent.putExtra("title", title);
                    intent.putExtra("url", url);
                    // When login is required and no student is held, only the login chooser
                    // starts; the prepared web intent is dropped, so after logging in the user
                    // does not land on the page.
                    if (islogin && MyApplication.student == null) {
                        //需要登录且没登录，先跳转登录
                        Intent loginIntent = new Intent(mContext, ChooseLoginActivity.class);
                        mContext.startActivity(loginIntent);
                    } else {
                        mContext.startActivity(intent);
                    }
                    // Plays for both outcomes, the web page or the login chooser.
                    playExitAnimation();
                } else {//app跳转
                    String splitUrl = url.substring(url.indexOf("=") + 1, url.length()); //截取url
                    if ("yueke".equals(splitUrl)) {//预约学车
                        mContext.startActivity(new Intent(mContext, HoursubscribeActivity.class));
                        playExitAnimation();
                    } else if ("bangdingyinhangka".equals(splitUrl)) {//银行卡绑定
                        mContext.startActivity(new Intent(mContext, BankCardActivity.class));
                        playExitAnimation();
                    } else if ("mnks".equals(splitUrl)) {//模拟考试
                        Intent intent = new Intent(mContext, SimulatepracticeActivity.class);
                        // Both extras are fixed to 1 for this entry.
                        intent.putExtra("km_type", 1);
                        intent.putExtra("exam_type", 1);
                        mContext.startActivity(intent);
                        playExitAnimation();
                    } else if ("bjzl".equals(splitUrl)) {//编辑资料
                        mContext.startActivity(new Intent(mContext, ModifyInformationActivity.class));
                        playExitAnimation();
                    } else if ("peijiapeilian".equals(splitUrl)) {//陪驾陪练详情
                        // This keyword and the next two need a logged-in student. Their screens
                        // depend on a server reply, so the start and the animation happen later in
                        // a callback.
                        if (MyApplication.student != null) {
                            getUrl(bundle);//陪驾陪练详情
                        } else {
                            Intent loginIntent = new Intent(mContext, ChooseLoginActivity.class);
                            mContext.startActivity(loginIntent);
                            playExitAnimation();
                        }
                    } else if ("jiakaobaoguo".equals(splitUrl)) {//驾考保驾详情
                        if (MyApplication.student != null) {
                            getMyMeal(bundle);//驾考保驾详情
                        } else {
                            Intent loginIntent = new Intent(mContext, ChooseLoginActivity.class);
                            mContext.startActivity(loginIntent);
                            playExitAnimation();
                        }
                    } else if ("peizhixiang".equals(splitUrl)) {//获取配置详情
                        if (MyApplication.student != null) {
                            getStage();
                        } else {
                            Intent loginIntent = new Intent(mContext, ChooseLoginActivity.class);
                            mContext.startActivity(loginIntent);
                            playExitAnimation();
                        }
                    } else if ("wdfx".equals(splitUrl)) {//跳转我的分享
                        if (MyApplication.student != null) {
                            Intent intent = new Intent(mContext, MyShareActivity.class);
                            mContext.startActivity(intent);
                        } else {
                            Intent loginIntent = new Intent(mContext, ChooseLoginActivity.class);
                            mContext.startActivity(loginIntent);
                        }
                        // Unlike the branches above, the animation plays here whether the share
                        // page or the login chooser was started.
                        playExitAnimation();
                    } else {
                        // Any other text is tried as a fully qualified class name, e.g.
                        // "com.solvero.exejia.activity.BankCardActivity?x=1" loads
                        // BankCardActivity once the query is cut off.
                        Class<?> toClass = obtainClassByName(url);
                        if (toClass != null) {//自定义跳转
                            Intent intent = new Intent(mContext, toClass);
                            if (bundle != null) {
                                intent.putExtras(bundle);
                            }
                            intent.putExtra("isNeedLogin", islogin);// 是否需要登录
                            // jump lets a BaseActivity context decide whether a login is needed
                            // before starting the target.
                            jump(intent);//跳转
                        } else if (SchemeHelper.isUrlScheme(url)) {//本应用的url scheme
                            // Links in this app's own scheme are parsed by SchemeHelper, which may
                            // call back into jump, navigation or toFragment.
                            schemeHelper.analyze(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } else {//url的scheme跳转
                            // startActivity throws when no installed app handles a VIEW intent for
                            // this scheme. The exception is only printed, so the user sees no
                            // change.
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse(url);
                                intent.setData(content_url);
                                mContext.startActivity(intent);
                                playExitAnimation();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 退出的动画
     */
    private void playExitAnimation() {
        // overridePendingTransition exists only on Activity, so an application or service context
        // gets no transition. The 0 means the incoming screen has no enter animation.
        if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).overridePendingTransition(0, R.anim.base_slide_right_out);
        }
    }

    /**
     * Asks the server for a page address and opens it in WebViewActivity. The reply is JSON whose
     * "status" "0" means success and whose "data" is the url; any other status, or a parse error,
     * does nothing visible.
     */
    private void getUrl(final Bundle bundle) {
        if (Util.CheckNetwork(mContext)) {
            com.solvero.exejia.api.Retrofit.getApiService().getUrl(1).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    if (response.body() != null) {
                        try {
                            // string() reads the whole body, which can only be consumed once, so
                            // it is kept in a local.
                            String body = response.body().string();
                            LogUtils.d("getUrl" + body);
                            try {
                                JSONObject object = new JSONObject(body);
                                String status = object.optString("status");
                                String msg = object.optString("data");
                                if ("0".equals(status)) {
                                    Intent intent = new Intent(mContext, WebViewActivity.class);
                                    // The server url goes in before the bundle is copied, so a
                                    // "url" key in the caller's bundle would replace it.
                                    intent.putExtra("url", msg);
                                    if (bundle != null) {
                                        intent.putExtras(bundle);
                                    }
                                    mContext.startActivity(intent);
                                    playExitAnimation();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtils.d("解析失败");
                        }
                    } else {
                        // An empty body is only logged; the user sees nothing.
                        LogUtils.e("getUrl: empty response body");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // A failed call only shows a toast; nothing is started.
                    MyToast.showToast(mContext, "服务器访问失败...");
                }
            });
        } else {
            MyToast.showToast(mContext, "网络未连接，请重试...");
        }
    }

    /**
     * Loads the student's driving-test cover order and opens the screen that matches its state.
     */
    private void getMyMeal(final Bundle bundle) {
        if (Util.CheckNetwork(mContext)) {
            // When Util.vipLogin returns -1, no request is sent and nothing is shown.
            if (Util.vipLogin(mContext) != -1) {
                // Stays -1 when no student is held, and that value is sent as the id.
                int st_id = -1;
                if (MyApplication.student != null) {
                    st_id = MyApplication.student.getStudent_id();
                }
                com.solvero.exejia.api.Retrofit.getApiService().getMyMeal(st_id).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                        if (response.body() != null) {
                            try {
                                String body = response.body().string();
                                // 响应中含有支付密钥，不写入日志
                                LogUtils.d("getMyMeal response received");
                                try {
                                    JSONObject object = new JSONObject(body);
                                    String status = object.optString("status");
                                    JSONObject data = object.optJSONObject("data");
                                    if ("0".equals(status)) {
                                        // No data, empty data or no "order" object means there is
                                        // no order yet, so DrivingAssuredActivity opens with
                                        // order_state -1.
                                        if (data == null || data.length() <= 0 || data.optJSONObject("order") == null) {
                                            Intent intent = new Intent(mContext, DrivingAssuredActivity.class);
                                            if (bundle != null) {
                                                intent.putExtras(bundle);
                                            }
                                            intent.putExtra("order_state", -1);
                                            mContext.startActivity(intent);
                                            playExitAnimation();
                                        } else {
                                            // The fields below are read from the re-parsed copy
                                            // order1, but the policy further down is read from the
                                            // original order object.
                                            JSONObject object1 = new JSONObject(data.toString());
                                            JSONObject order = object1.optJSONObject("order");
                                            JSONObject order1 = new JSONObject(order.toString());
                                            int order_state = order1.optInt("order_state");
                                            String order_sn = order1.optString("order_sn");
                                            String user_name = order1.optString("user_name");
                                            String user_phone = order1.optString("user_phone");
                                            String user_idcard = order1.optString("user_idcard");
                                            String order_price = order1.optString("money");
                                            String share_url = order1.optString("share_url");
                                            String game_url = order1.optString("game_url");
                                            LogUtils.e("获取到的订单状态" + order_state);
                                            // State 0 opens the payment page with the order fields
                                            // and the payment configuration values taken from
                                            // data. States 2 and 3 open DrivingAssuredsActivity.
                                            // Any other state starts nothing.
                                            if (order_state == 0) {
                                                //跳转 驾考保驾-支付
                                                Intent intent = new Intent(mContext, DrivingAssuredActivity.class);
                                                if (bundle != null) {
                                                    intent.putExtras(bundle);
                                                }
                                                intent.putExtra("order_state", order_state);
                                                intent.putExtra("name", user_name);
                                                intent.putExtra("phone", user_phone);
                                                intent.putExtra("number", user_idcard);
                                                intent.putExtra("order_sn", order_sn);
                                                intent.putExtra("money", order_price);
                                                intent.putExtra("shareUrl", share_url);
                                                intent.putExtra("dl_ali_notify", data.optString("dl_ali_notify"));
                                                intent.putExtra("dl_ali_partner", data.optString("dl_ali_partner"));
                                                intent.putExtra("dl_ali_seller", data.optString("dl_ali_seller"));
                                                intent.putExtra("dl_ali_rsa_private", data.optString("dl_ali_rsa_private"));
                                                intent.putExtra("dl_wx_notify", data.optString("dl_wx_notify"));
                                                intent.putExtra("dl_wx_partnerId", data.optString("dl_wx_partnerId"));
                                                intent.putExtra("dl_wx_appId", data.optString("dl_wx_appId"));
                                                intent.putExtra("dl_wx_paySignKey", data.optString("dl_wx_paySignKey"));
                                                mContext.startActivity(intent);
                                                playExitAnimation();
                                            } else if (order_state == 2 || order_state == 3) {
                                                Intent intent = new Intent(mContext, DrivingAssuredsActivity.class);
                                                if (bundle != null) {
                                                    intent.putExtras(bundle);
                                                }
                                                intent.putExtra("order_state", order_state);
                                                intent.putExtra("order_sn", order_sn);
                                                intent.putExtra("game_url", game_url);
                                                JSONObject policy = order.optJSONObject("policy");
                                                // Policy extras are added only when a non-empty
                                                // policy object exists, so the target must cope with
                                                // their absence.
                                                if (policy != null && policy.length() > 0) {
                                                    String full_name = policy.optString("full_name");
                                                    // Joins the two days with a dash, e.g. start "X" and
                                                    // end "Y" give "X—Y"; missing fields become empty
                                                    // strings.
                                                    String safeguard = policy.optString("safeguard_start_day") + "—" + policy.optString("safeguard_end_day");
                                                    intent.putExtra("full_name", full_name);
                                                    intent.putExtra("safeguard", safeguard);
                                                }
                                                mContext.startActivity(intent);
                                                playExitAnimation();
                                            }
                                        }
                                    } else {
                                        // A non-zero status shows the server's "msg" text instead
                                        // of opening a screen.
                                        MyToast.showToast(mContext, object.optString("msg"));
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
                        MyToast.showToast(mContext, "服务器访问失败...");
                    }
                });
            }
        } else {
            MyToast.showToast(mContext, "网络未连接，请重试...");
        }
    }

    /**
     * Fetches share settings for the logged-in student, parses them with Gson into mData and shows
     * the share dialog from the callback. An empty body or a failed read shows nothing.
     */
    private void getStage() {
        if (Util.CheckNetwork(mContext)) {
            // Login was checked by jumpUrl; this second check also keeps getStudent_id from
            // running when the student has been cleared in the meantime.
            if (MyApplication.student != null) {
                com.solvero.exejia.api.Retrofit.getApiService().getStage(MyApplication.student.getStudent_id())
                        .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                        if (response.body() != null) {
                            try {
                                Gson mJson = new Gson();
                                mData = mJson.fromJson(response.body().string(), ShareConfigurationModel.class);
                                ShareDialog(mData.getData());
                            } catch (IOException e) {
                                e.printStackTrace();
                                LogUtils.d("解析失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        MyToast.showToast(mContext, "服务器访问失败...");
                    }
                });
            }
        } else {
            MyToast.showToast(mContext, "网络未连接，请重试...");
        }

    }

    /************分享dialog********/
    public void ShareDialog(List<ShareConfigurationModel.DataBean> data) {

        // A new dialog is built on each call from the given data with the MyDialog style. Showing
        // a dialog needs a context that owns a window, which in practice means an Activity.
        dialog = new ShareRedPacketDialog(mContext, data, 61, R.style.MyDialog);
        dialog.show();

    }

    /**
     * 转为小写，http,https开头的网址截取到主机部分为止
     *
     * @param string
     * @return 小写的地址，http,https开头的网址只返回其特征符
     */
    public static String getRefer(String string) {
        if (string == null)
            return null;
        string = string.toLowerCase();
        int index = -1;
        if (string.startsWith("http://")) {
            index = 7;
        } else if (string.startsWith("https://")) {
            index = 8;
        }
        if (index >= 0) {
            int pathStart = string.indexOf("/", index);
            if (pathStart >= 0) {
                string = string.substring(0, pathStart);
            }
        }
        return string;
    }

    /**
     * 是否是http,https开头的网址
     */
    public static boolean isHttpUrl(String str) {
        if (str == null) {
            return false;
        }
        str = str.toLowerCase();
        if (str.startsWith("http://") || str.startsWith("https://")) {
            return true;
        } else {// 自定义地址
            return false;
        }
    }

    /**
     * 通过类名去寻找相应的类
     *
     * @param classFlagUrl 类名
     * @return classFlagUrl 的类
     */
    public static Class<?> obtainClassByName(String classFlagUrl) {
        // Everything from the first '?' on is removed before lookup, so query parameters never
        // reach Class.forName.
        int splitIndex = classFlagUrl.indexOf("?");
        if (splitIndex != -1) {//存在后续的参数
            classFlagUrl = classFlagUrl.substring(0, splitIndex);
        }
        try {
          // A name that does not resolve prints the trace and returns null, which makes jumpUrl
          // fall through to scheme handling.
          return Class.forName(classFlagUrl);
        } catch (ClassNotFoundException e) {
          e.printStackTrace();
          return null;
        }
    }


    @Override
    public void jump(Intent intent) {
        // Only a BaseActivity context goes through its login check. Any other context starts the
        // intent directly, and the animation plays in both cases.
        if (mContext instanceof BaseActivity) {//如果是baseactivity就判断下是否需要登录
            ((BaseActivity) mContext).jumpActivityForLogin(intent);
        } else {//否则不需要登录
            mContext.startActivity(intent);
        }

        playExitAnimation();
    }


    @Override
    public void navigation(int menuId) {
        // Forwarded only when the context itself implements SchemeListener; otherwise the request
        // is ignored.
        if (mContext instanceof SchemeListener) {
            ((SchemeListener) mContext).navigation(menuId);
        }
    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    @Override
    public Fragment toFragment(int menuId) {
        // Returns null when the context is not a SchemeListener, so callers must handle a missing
        // fragment.
        return mContext instanceof SchemeListener ? ((SchemeListener) mContext).toFragment(menuId) : null;
    }
}
