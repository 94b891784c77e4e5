/*
 * Hosts an H5 page in a Tencent X5 WebView and bridges it to native features: WeChat Pay and
 * Alipay app payments, wallet payment through a payment-code screen, WeChat sharing, phone
 * dialing, an exam screen and in-app navigation. The page calls methods on the object exposed as
 * "mallPayObject"; each payment method parses a JSON payload, stores the page's callback name in
 * mCallback and starts a native flow, with the WeChat and Alipay methods first decrypting merchant
 * credentials into fields. Results return through the Alipay handler, through onActivityResult, or
 * through a "weixinzhifu" preference flag read in onResume, and each path runs the stored
 * JavaScript callback. Sharing writes share_way, time and url to the "weixinfenxiang" preferences
 * before sending a WeChat request, and cancelling the share dialog clears that file. Every
 * navigation is intercepted to add Referer headers, hand payment schemes to installed apps, or
 * pass other links to JumpHelper.
 */
package com.solvero.exejia.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.solvero.exejia.R;
import com.solvero.exejia.alipay.PayResult;
import com.solvero.exejia.alipay.SignUtils;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.AlipayPayParams;
import com.solvero.exejia.bean.WalletPayParam;
import com.solvero.exejia.bean.WeixinPayParams;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.GetShopAdress;
import com.solvero.exejia.model.HoursModel;
import com.solvero.exejia.model.MyPurseSumMoel;
import com.solvero.exejia.model.ShareInfoModel;
import com.solvero.exejia.util.Base64Util;
import com.solvero.exejia.util.DESUtil;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.LogUtils;
import com.solvero.exejia.util.MD5;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.util.Utilwx;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.ResponseBody;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Adds itself to the CloseMe registry in onCreate and removes itself in onDestroy, so the zjf and
 * wddd bridge methods can ask CloseMe whether a screen of a given name is currently registered.
 */
public class WebViewActivity extends BaseActivity {
    /**
     * Edge length in pixels of the square thumbnail sent with every WeChat share; the app logo is
     * scaled to 150 by 150 before it is attached.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Every page load, reload, history step and JavaScript callback goes through this view;
     * onPageFinished, onKeyDown and onDestroy null-check it before use.
     */
    WebView webView;
    @Bind(R.id.progressBar)
    ProgressBar myProgressBar;
    @Bind(R.id.wed_title)
    TextView wed_title;
    @Bind(R.id.close_html)
    ImageButton closeHtml;
    @Bind(R.id.exit_html)
    ImageButton exitHtml;
    @Bind(R.id.login_finish)
    ImageButton loginfinish;
    private Context mContext;

    @Bind(R.id.in_toolbar)
    RelativeLayout in_toolbar;

    @Bind(R.id.share_baoming)
    ImageButton shareBaoming;
    private Dialog dialog;

    /**
     * One PayReq is reused for every WeChat Pay attempt; genPayReq overwrites each of its fields
     * and its sign before sendPayReq hands it to msgApi.
     */
    private PayReq req;
    private IWXAPI msgApi;         // IWXAPI 是第三方app和微信通信的openApi接口
    /**
     * Created with signature checking turned on and registered in onCreate; used for the WeChat
     * install checks and both share requests, while msgApi is re-registered with the decrypted
     * APP_ID before each pay request.
     */
    private IWXAPI iwxApi;
    /**
     * Holds the "weixinzhifu" preferences; androidWeixinPay sets "ispay" to false before paying,
     * and onResume reads it, runs the page callback with true when it is set, and resets it.
     */
    private SharedPreferences systemPreferences;
    private WeixinPayParams weixinPayParams;
    /**
     * Read from the intent only when share_way is "1", and then passed as the last argument of
     * getShareInfoPractice by both share buttons.
     */
    private int score;

    @Bind(R.id.in_tipbar)
    RelativeLayout in_tipbar;
    /**
     * Order number from the intent, sent to getShareInfo for share types other than "1"; stays
     * null when the intent has no share_url.
     */
    private String order_number = null;
    private ShareInfoModel shareInfoModel;
    /**
     * Share task time and URL from the intent; the share bridge methods copy them into the
     * "weixinfenxiang" preferences before the dialog opens, and a server reply later overwrites
     * those preference values.
     */
    private long shareTime;
    private String shareTaskUrl;
    private JumpHelper jumpHelper;
    //h5页面的标题
    private String title;
    //网页加载的url
    private String url;
    private String out_trade_no;
    /**
     * Shared debug text buffer: onPostExecute appends the prepay id and genAppSign and genPayReq
     * append the signing string and sign, so it grows with each WeChat Pay attempt for the life of
     * the screen.
     */
    private StringBuffer sb;
    /**
     * Parsed unified-order reply from GetPrepayIdTask; genPayReq reads only its "prepay_id" entry.
     */
    private Map<String, String> resultunifiedorder;
    /**
     * Used as the Alipay subject and as the WeChat unified-order body, so both payment requests
     * carry the same product name.
     */
    private String Subject = "e学e驾";
    /**
     * These stay null until WxDecoding runs inside androidWeixinPay, and genProductArgs,
     * genPackageSign, genAppSign and genPayReq all read them, so WxDecoding must run before any
     * WeChat Pay request is built.
     */
    private String APP_ID;
    private String API_KEY;
    private String MCH_ID;
    /**
     * Filled from the wallet payload; only mOrderSn is passed on, as the "order_sn" extra for the
     * payment-code screen.
     */
    private String mOrderId;
    private String mOrderSn;
    private String notify_url_wx; //回调的url
    /**
     * Order amount in the smallest currency unit as WeChat Pay expects it: genProductArgs
     * multiplies the decimal money by 100 and truncates, so "12.50" becomes 1250.
     */
    private int price_wx;
    /**
     * Taken from the wallet JSON with optInt, so it is 0 when missing; WalletPay forwards it to
     * the payment-code screen only when it equals 1.
     */
    private int pay_place;
    //h5页面的回调方法，由h5提供
    private String mCallback;
    /**
     * Exam subject type from the intent, defaulting to 0; androidGameDid passes it on to
     * StartexamActivity.
     */
    private int km_type = 0;
    private String stage = null;
    /**
     * getIntExtra returns 0 when the intent has no coach id; both share handlers turn 0 into null
     * before calling getShareInfo.
     */
    private Integer coach_id = null;
    //教练预约支付
    private boolean isyuekepay;
    /**
     * Set from the "yueflag" extra of the payment-code result; onResume clears it to "" when it is
     * non-null and otherwise reports failure to the page.
     */
    private String yueflag = "";

    private double price;
    /**
     * Message code the Alipay worker thread uses to post its result string to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Start empty so AliPay shows its configuration warning and stops unless AliDecoding has
     * filled all three values.
     */
    private String RSA_PRIVATE = "";
    private String SELLER = "";
    private String PARTNER = "";
    private String passback_params = "";
    private String money;
    private String aliorder_sn;
    private MyPurseSumMoel sumMoel;
    private String share_url;
    private String share_title;
    private String share_subtitle;
    private String share_img;
    private String alimoney;

    /**
     * Remaining milliseconds of the Alipay countdown, updated on each tick and passed to
     * MyApplication.setCountDownTime when AliPay starts.
     */
    private long countDownTime;
    /**
     * At most one countdown runs: androidAlipayPay cancels the previous timer before starting a
     * new one, and onDestroy cancels the current one.
     */
    private TimeCount time;

    //支付宝支付信息结果
    private AlipayPayParams alipayPayParams;
    /**
     * Raw values from the Alipay payload; only partner, seller and the private key are decrypted
     * by AliDecoding, the notify URL is used as is in getOrderInfo.
     */
    private String dl_ali_notify;
    private String dl_ali_partner;
    private String dl_ali_seller;
    private String dl_ali_rsa_private;
    private String dl_ali_rsa_public;

    //微信支付参数获取结果
    private String dl_wx_appId;
    private String dl_wx_appSecret;
    private String dl_wx_partnerId;
    private String dl_wx_partnerKey;
    private String dl_wx_paySignKey;
    private String order_sn;
    /**
     * Share task kind from the intent: "1" selects getShareInfoPractice, "2" to "6" select a
     * getShareInfo type, and null means the intent asked for a plain share button instead.
     */
    private String share_way;

    //加载方式，为post时以post方式加载url
    private String method = "";

    //判断页面是否来自商城
    private boolean isshop;
    //判断是否是我的订单
    private boolean isorder;
    //上一次加载的http地址
    private String lastUrl;
    private String path = "";
    private WalletPayParam walletPayParams;

    /**
     * Android 5.0以下的文件选择回调.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Request code for the file chooser used by the pre-5.0 openFileChooser path; onActivityResult
     * answers mUploadMessage when it sees it.
     */
    public final static int FILECHOOSER_RESULTCODE = 5173;
    /**
     * Android 5.0及以上的文件选择回调.
     */
    private ValueCallback<Uri[]> mUploadMessage5;
    /**
     * Request code for the chooser started by onShowFileChooser; onActivityResult answers
     * mUploadMessage5 with the parsed result when it sees it.
     */
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 5174;
    private String fileNmae;

    /**
     * Reads page, payment and share settings from the intent, sets up WeChat, cookies, the
     * toolbar, the JavaScript bridge and both clients, then starts the first load; the bridge and
     * clients are set before loading so the first page already sees mallPayObject.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_my);
        // The splash ad waits for its page (WelcomeActivity, request 200) and goes on when it closes.
        setResult(201);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The keyboard stays hidden when the screen opens, and the window shrinks when it appears
        // so focused page inputs stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        Util.setMiuiStatusBarDarkMode(this, false);

        mContext = this;
        // Registration here lets other screens and the bridge methods find this one through
        // CloseMe; onDestroy removes it again.
        CloseMe.getInstance().Add(this);
        // Android 获取IWXAPI
        msgApi = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER");
        // Second WeChat API instance for sharing and install checks, registered once here; msgApi
        // is kept separate and registered with the decrypted APP_ID only when a payment is sent.
        iwxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        iwxApi.registerApp("WX_APP_ID_PLACEHOLDER");
        // Both objects live for the whole screen and are reused by every WeChat Pay attempt.
        req = new PayReq();
        sb = new StringBuffer();
        ButterKnife.bind(this);

        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager cookieManager = CookieManager.getInstance();
        // Session cookies left from earlier pages are removed, so each opening of this screen
        // starts without them while persistent cookies stay.
        cookieManager.removeSessionCookie();

        title = getIntent().getStringExtra("title");
        // When opened from the question bank, the button that reloads the page is hidden but keeps
        // its place in the layout.
        if (getIntent().getBooleanExtra("isFormTiKu", false)) {
            exitHtml.setVisibility(View.INVISIBLE);
        }

        // The tip bar is hidden by default and shown only for the exam title "模拟考试", which also
        // hides the normal toolbar; an empty or missing title shows an empty toolbar title.
        in_tipbar.setVisibility(View.GONE);
        if (title != null && !"".equals(title)) {
            wed_title.setText(title);
            if (title.equals("模拟考试")) {
                in_toolbar.setVisibility(View.GONE);
                in_tipbar.setVisibility(View.VISIBLE);
            }
        } else {
            wed_title.setText("");
        }

        // Kept for later: it is the first load target, the page onKeyDown treats as home, the
        // fallback reload when WeChat is missing, and the host checked when choosing a Referer for
        // WeChat H5 pay.
        url = getIntent().getStringExtra("url");

        method = getIntent().getStringExtra("method");

        isshop = getIntent().getBooleanExtra("isshop", false);
        isorder = getIntent().getBooleanExtra("isorder", false);
        km_type = getIntent().getIntExtra("km_type", 0);
        stage = getIntent().getStringExtra("stage");
        // Because getIntExtra yields 0 and autoboxes it, coach_id is never null after this line;
        // the share handlers rely on the 0 check instead.
        coach_id = getIntent().getIntExtra("coach_id", 0);

        // A share_url extra switches on sharing: with share_way present the share task details are
        // read for the bridge methods, and without it the plain share button in the toolbar is
        // made visible.
        if (getIntent().getStringExtra("share_url") != null) {
            share_url = getIntent().getStringExtra("share_url");
            share_title = getIntent().getStringExtra("share_title");
            share_subtitle = getIntent().getStringExtra("share_subtitle");
            share_img = getIntent().getStringExtra("share_img");
            order_number = getIntent().getStringExtra("order_number");

            if (getIntent().getStringExtra("share_way") != null) {
                share_way = getIntent().getStringExtra("share_way");

                // Only share way "3" carries the lesson-booking flag and only share way "1"
                // carries a score; other ways leave those fields at their defaults.
                if ("3".equals(share_way)) {
                    isyuekepay = getIntent().getBooleanExtra("isyuekepay", false);
                    Logger.e("" + isyuekepay);
                } else if ("1".equals(share_way)) {
                    score = getIntent().getIntExtra("score", 0);
                }
                // Task URL and time are read for every share way so the share bridge methods can
                // store them before opening the dialog.
                shareTaskUrl = getIntent().getStringExtra("sharetask_url");
                shareTime = getIntent().getLongExtra("time", 0);
                Logger.e(share_way + "***" + shareTaskUrl + "***" + shareTime);
            } else {
                shareBaoming.setVisibility(View.VISIBLE);
            }

        }

        //允许js自动打开窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes the object returned by JstoJava to page scripts as window.mallPayObject; only
        // its methods marked @JavascriptInterface can be called from the page on current Android
        // versions.
        webView.addJavascriptInterface(JstoJava(), "mallPayObject");
        //设置项
        webView.getSettings().setSupportZoom(true);          //支持缩放
        webView.getSettings().setBuiltInZoomControls(true);  //启用内置缩放装置
        webView.getSettings().setUseWideViewPort(true);     //支持viewport属性
        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        webView.getSettings().setAppCacheEnabled(true);//设置允许缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);

        // Network images are allowed from the start, and onPageFinished sets this again after each
        // page.
        webView.getSettings().setBlockNetworkImage(false);

        // Compatibility mode lets an HTTPS page load some plain HTTP resources such as images on
        // Android 5.0 and above, where mixed content is blocked by default.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The extension settings may be absent, so the display-cutout option is set only when they
        // exist, and any Throwable is caught so page setup goes on.
        if (webView.getSettingsExtension() != null) {

            try {
                // 在加载页面前调用此方法
                webView.getSettingsExtension().setDisplayCutoutEnable(true);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        // Download links are handed to whatever app handles ACTION_VIEW for the URL; when no app
        // can, the exception is swallowed and the download is dropped without a message.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                /* 交给系统处理下载链接 */
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                Logger.e("***");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app can open this link
                }
            }
        });

        //设置Web视图
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());

        // A null or empty method loads url with GET; "post" sends the yiFuBaoParams extra as the
        // POST body using the platform default charset; any other value loads nothing.
        if (TextUtils.isEmpty(method)) {
            webView.loadUrl(url);
        } else if ("post".equals(method)) {
            String yiFuBaoParams = getIntent().getStringExtra("yiFuBaoParams");
            webView.postUrl(url, yiFuBaoParams.getBytes());
        }

        // Used by myShouldOverrideUrlLoading for links that are not HTTP and by wddd to open the
        // shop order page in a new screen.
        jumpHelper = new JumpHelper(this);

    }

    /**
     * Mirrors page title and progress into the toolbar, passes geolocation prompts to
     * Util.askGeolocation, and serves file inputs, keeping one pending callback per chooser API
     * until onActivityResult answers it.
     */
    private class MyWebChromeClient extends com.tencent.smtt.sdk.WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page title replaces the intent's title in both the field and the toolbar, so the
            // intent title shows only until the page reports its own.
            WebViewActivity.this.title = title;
            if (wed_title != null) {
                wed_title.setText(WebViewActivity.this.title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides; any lower value makes it visible again and sets the value, so
            // each new navigation shows the bar from its first progress report.
            if (newProgress == 100) {
                if (myProgressBar != null) {
                    myProgressBar.setVisibility(View.INVISIBLE);
                }
            } else {
                if (myProgressBar != null) {
                    if (View.INVISIBLE == myProgressBar.getVisibility()) {
                        myProgressBar.setVisibility(View.VISIBLE);
                    }
                    myProgressBar.setProgress(newProgress);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback callback) {
            // Whether the page may use location is left entirely to Util.askGeolocation, which
            // gets the origin and the callback to answer.
            Util.askGeolocation(WebViewActivity.this, origin, callback);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "*/*");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooser(uploadMsg, acceptType, null);
        }

        //Android 5.0以下的文件选择
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // Replaces any earlier pending callback; onActivityResult later gives it the chosen
            // Uri, or null when the user cancels or no data comes back.
            mUploadMessage = uploadMsg;
            Logger.e("openFileChooser");

            // The page's accept type and capture values are not used; the chooser always asks for
            // any openable file of any MIME type.
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            //设置MIME类型 标准写法是这样“application/pdf”，有权限判断的
            //这里写*/*没有权限问题
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
        }


        //Android 5.0及以上的文件选择
        public boolean onShowFileChooser(android.webkit.WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Logger.e("openFileChooser");
            // A still-pending callback is answered with null before the new one is stored, so the
            // page's earlier file request is closed out instead of left waiting.
            if (mUploadMessage5 != null) {
                mUploadMessage5.onReceiveValue(null);
                mUploadMessage5 = null;
            }
            mUploadMessage5 = filePathCallback;
            // The intent is built from the page's own accept types and options, unlike the older
            // path above.
            Intent intent = fileChooserParams.createIntent();
            try {
                // When no app can pick files the callback is dropped and false is returned,
                // telling the WebView no chooser was shown.
                startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
            } catch (ActivityNotFoundException e) {
                mUploadMessage5 = null;
                return false;
            }
            return true;
        }

    }

    /**
     * Sends every navigation through myShouldOverrideUrlLoading and re-enables images and focus
     * once a page finishes.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView loading the URL itself; myShouldOverrideUrlLoading
            // either reloads HTTP URLs with extra headers or hands the URL to another app or
            // screen.
            myShouldOverrideUrlLoading(view, url);

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            // Images are unblocked again after each page and the view takes focus so page inputs
            // can receive keyboard input.
            if (webView != null) {
                webView.getSettings().setBlockNetworkImage(false);
                webView.requestFocus();
            }
        }
    }

    @JavascriptInterface
    public Object JstoJava() {

        return new Object() {

            /**
             * 支付宝支付和微信支付参数，由服务端返回支付宝或微信支付所需的关键信息
             * @param response
             * @param callback
             */
            @JavascriptInterface
            public void androidWeixinPay(String response, String callback) {
                LogUtils.e("Deey", "微信支付");

                Logger.e("****" + callback);
                // A null payload does nothing; otherwise the JSON gives encrypted merchant values,
                // the order number and amount, and the callback name is saved in mCallback, which
                // all payment methods share, so the most recent payment decides which page
                // function gets the result.
                if (response != null) {
                    Gson gson = new Gson();
                    weixinPayParams = gson.fromJson(response, WeixinPayParams.class);
                    notify_url_wx = weixinPayParams.getDl_wx_notify();
                    dl_wx_appId = weixinPayParams.getDl_wx_appId();
                    dl_wx_appSecret = weixinPayParams.getDl_wx_appSecret();
                    dl_wx_partnerId = weixinPayParams.getDl_wx_partnerId();
                    dl_wx_partnerKey = weixinPayParams.getDl_wx_partnerKey();
                    dl_wx_paySignKey = weixinPayParams.getDl_wx_paySignKey();
                    order_sn = weixinPayParams.getOrder_sn();
                    money = weixinPayParams.getMoney();
                    mCallback = callback;

                    // Decryption must come before Weixinpay because genProductArgs and both sign
                    // methods read APP_ID, MCH_ID and API_KEY set here.
                    WxDecoding(dl_wx_partnerId, dl_wx_appId, dl_wx_paySignKey);
                    systemPreferences = mContext.getSharedPreferences("weixinzhifu", MODE_PRIVATE);
                    // The "ispay" flag is reset before paying, so onResume does not report a
                    // success left over from an earlier payment.
                    systemPreferences.edit().putBoolean("ispay", false).commit();
                    Weixinpay(weixinPayParams);
                }

            }

            @JavascriptInterface
            public void androidAlipayPay(String response, String callback) {
                // A null payload only logs; otherwise the partner, seller and private key are
                // decrypted, a fresh five-minute countdown is started, and AliPay builds, signs
                // and submits the order.
                if (response != null) {
                    Gson gson = new Gson();
                    alipayPayParams = gson.fromJson(response, AlipayPayParams.class);
                    dl_ali_notify = alipayPayParams.getDl_ali_notify();
                    dl_ali_partner = alipayPayParams.getDl_ali_partner();
                    dl_ali_seller = alipayPayParams.getDl_ali_seller();
                    dl_ali_rsa_private = alipayPayParams.getDl_ali_rsa_private();
                    dl_ali_rsa_public = alipayPayParams.getDl_ali_rsa_public();
                    aliorder_sn = alipayPayParams.getOrder_sn();
                    alimoney = alipayPayParams.getMoney();
                    mCallback = callback;

                    AliDecoding(dl_ali_partner, dl_ali_seller, dl_ali_rsa_private);
                    // Cancelling first keeps a single countdown running when the page starts a
                    // second Alipay payment.
                    if (time != null) {
                        time.cancel();
                    }
                    // 300000 ms ticking every 1000 ms; each tick stores the remaining time, which
                    // getOrderInfo turns into the it_b_pay minutes.
                    time = new TimeCount(300000, 1000);
                    time.start();
                    AliPay();
                }
                Logger.e("***" + callback);

            }

            @JavascriptInterface
            public void androidWalletPay(String response, String callback) {
                // The order ids come from Gson, while pay_place is read again from the same JSON
                // with optInt; a JSON error skips WalletPay, and the page is not called back.
                if (response != null) {
                    Logger.e(response);
                    Gson gson = new Gson();
                    walletPayParams = gson.fromJson(response, WalletPayParam.class);
                    mOrderId = walletPayParams.getOrderId();
                    mOrderSn = walletPayParams.getOrderSn();
                    mCallback = callback;

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // optInt gives 0 when "pay_place" is missing or not a number.
                        pay_place = jsonObject.optInt("pay_place");
                        WalletPay(pay_place);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @JavascriptInterface

            public void zjf() {
                Logger.e("zjf");
                // Closes this screen to go back when a TaskCenterActivity is already registered
                // with CloseMe; otherwise starts a new task center screen on top.
                if (CloseMe.getInstance().QueryAcy("TaskCenterActivity")) {
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                } else {
                    startActivity(new Intent(mContext, TaskCenterActivity.class));
                }
            }

            @JavascriptInterface
            public void jfmx() {
                Logger.e("jfmx");
                startActivity(new Intent(mContext, PointRecordActivity.class));
            }

            @JavascriptInterface
            public void zhye() {
                Logger.e("zhye");
                // Shows a loading dialog, asks the server for the student's available balance, and
                // opens BalanceActivity with the amount as the "yue" string extra on status 0;
                // other statuses show the server's message.
                showDialog("");
                com.solvero.exejia.api.Retrofit.getApiService().getAvailablePredeposit(MyApplication.student.getStudent_id()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                        closeDialog();
                        if (response.code() == 200) {
                            String result;
                            try {
                                result = response.body().string();
                                sumMoel = new Gson().fromJson(result, MyPurseSumMoel.class);

                                // An IOException while reading the body leaves the dialog closed
                                // and shows nothing to the user.
                                if (sumMoel.getStatus() == 0) {
                                    Intent intent = new Intent(mContext, BalanceActivity.class);
                                    intent.putExtra("yue", sumMoel.getData() + "");
                                    startActivity(intent);
                                } else {
                                    MyToast.showToast(mContext, sumMoel.getMsg());
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            MyToast.showToast(mContext, "服务器访问失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        closeDialog();
                        MyToast.showToast(mContext, "网络访问失败");
                    }
                });
            }

            @JavascriptInterface
            public void wddd() {
                Logger.e("wddd");
                // Fetches the order page address with argument 2; a null body returns silently,
                // and a network failure is only logged.
                com.solvero.exejia.api.Retrofit.getApiService().getShopAdress(2).enqueue(new Callback<GetShopAdress>() {
                    @Override
                    public void onResponse(Response<GetShopAdress> response, Retrofit retrofit) {
                        GetShopAdress adress = response.body();
                        if (adress == null) {
                            return;
                        }
                        // On status "0" the order page either loads in this view, with isorder
                        // set, when CloseMe reports a WebViewActivity, or opens through JumpHelper
                        // in a new screen marked as a shop page.
                        if (adress.getStatus().equals("0")) {
                            if (CloseMe.getInstance().QueryAcy("WebViewActivity")) {
                                isorder = true;
                                webView.loadUrl(response.body().getData());
                            } else {
                                Bundle extras = new Bundle();
                                extras.putBoolean("isshop", true);
                                jumpHelper.jumpUrl(response.body().getData(), "", false, extras);
                            }
                        } else {
                            MyToast.showToast(mContext, adress.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Logger.e("onFailure");
                    }
                });
            }

            @JavascriptInterface
            public void share() {
                // 分享报名
                Logger.e("分享报名");
                // Stores the share way, task time and task URL in "weixinfenxiang" before the
                // dialog opens; shareMnks and shareWcmnks do the same, and cancelling the dialog
                // clears the file.
                SharedPreferences.Editor editor = mContext.getSharedPreferences("weixinfenxiang", MODE_PRIVATE).edit();
                editor.putString("share_way", share_way);
                editor.putLong("time", shareTime);
                editor.putString("url", shareTaskUrl).commit();
                showShareDialog();
            }

            @JavascriptInterface
            public void shareMnks() {
                Logger.e("分享模拟考试 未完成");
                SharedPreferences.Editor editor = mContext.getSharedPreferences("weixinfenxiang", MODE_PRIVATE).edit();
                editor.putString("share_way", share_way);
                editor.putLong("time", shareTime);
                editor.putString("url", shareTaskUrl).commit();
                showShareDialog();
            }

            @JavascriptInterface
            public void shareWcmnks() {
                Logger.e("分享模拟考试 完成");
                SharedPreferences.Editor editor = mContext.getSharedPreferences("weixinfenxiang", MODE_PRIVATE).edit();
                editor.putString("share_way", share_way);
                editor.putLong("time", shareTime);
                editor.putString("url", shareTaskUrl).commit();
                showShareDialog();
            }

            @JavascriptInterface
            public void shareYueke() {
                // Same as the other share methods, but also stores the lesson-booking flag, which
                // the booking share path reads back together with the task data.
                Logger.e("分享约课");
                SharedPreferences.Editor editor = mContext.getSharedPreferences("weixinfenxiang", MODE_PRIVATE).edit();
                editor.putString("share_way", share_way);
                editor.putLong("time", shareTime);
                editor.putString("url", shareTaskUrl);
                editor.putBoolean("isyuekepay", isyuekepay).commit();
                showShareDialog();
            }

            @JavascriptInterface
            public void callPhone(String response, String callback) {
                // 拨打电话
                try {
                    // The "phone" field may be missing, in which case optString yields "" and the
                    // dialer opens with an empty "tel:" number; the callback argument is not used.
                    JSONObject jsonObject = new JSONObject(response);
                    String phoneNumber = jsonObject.optString("phone");

                    // ACTION_DIAL only opens the dialer with the number filled in and leaves
                    // placing the call to the user, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phoneNumber);
                    intent.setData(data);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /**
             * 模拟考试，打开考试页面并在返回后回调h5
             * @param response 包含clazz_id的json
             * @param callback h5的回调方法名
             */
            @JavascriptInterface
            public void androidGameDid(String response, String callback) {
                com.lidroid.xutils.util.LogUtils.e("获取到的游戏参数" + response + callback);
                // The callback is saved before parsing, so onActivityResult for request 1002 can
                // pass the exam result to it.
                mCallback = callback;
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // optInt gives 0 when "clazz_id" is missing; mType is always 2 for exams
                    // started from the page.
                    int clazz_id = jsonObj.optInt("clazz_id");

                    Intent intentExam = new Intent(mContext, StartexamActivity.class);
                    intentExam.putExtra("km_type", km_type);
                    intentExam.putExtra("mType", 2);
                    intentExam.putExtra("clazz_id", clazz_id);
                    // onActivityResult only acts when the exam screen returns result code 1002
                    // with a "data" string extra; the value "-1" means no callback is run.
                    startActivityForResult(intentExam, 1002);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Checks that the student has a payment password and then opens PaymentCodeActivity with
     * request code 1000; its result is handled in onActivityResult, which calls the page back.
     */
    private void WalletPay(final int pay_place) {
        if (Util.CheckNetwork(mContext)) {
            if (MyApplication.student != null) {
                // Runs only when a student is signed in; with no student nothing is requested and
                // the page gets no answer.
                com.solvero.exejia.api.Retrofit.getApiService().havePayPwd(MyApplication.student.getStudent_id()).enqueue(new Callback<HoursModel>() {
                    @Override
                    public void onResponse(Response<HoursModel> response, Retrofit retrofit) {
                        Logger.e(response.code() + "***" + response.message());
                        closeDialog();
                        if (response.code() == 200) {
                            HoursModel model = response.body();
                            // Status "0" opens the payment screen with type 2 and status "12" with
                            // type 1; any other status with HTTP 200 does nothing.
                            if ("0".equals(model.getStatus())) {
                                Intent intent = new Intent(mContext, PaymentCodeActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("shopPay", true);
                                bundle.putString("order_sn", mOrderSn);
                                bundle.putInt("type", 2);
                                // The pay_place extra is added only for value 1, so the payment
                                // screen sees it missing in all other cases.
                                if (pay_place == 1) {
                                    bundle.putInt("pay_place", pay_place);
                                }
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 1000);
                                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                            } else if ("12".equals(model.getStatus())) {
                                Intent intent = new Intent(mContext, PaymentCodeActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("shopPay", true);
                                bundle.putString("order_sn", mOrderSn);
                                bundle.putInt("type", 1);
                                if (pay_place == 1) {
                                    bundle.putInt("pay_place", pay_place);
                                }
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 1000);
                                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                            }
                        } else {
                            MyToast.showToast(mContext, "操作失败，请稍后重试！");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        closeDialog();
                    }
                });
            }
        } else {
            closeDialog();
            MyToast.showToast(mContext, "网络链接失败，请检查网络！");
        }
    }

    /**
     * 支付操作
     */
    private void AliPay() {
        // Publishes the remaining countdown milliseconds app-wide before the order is built, so
        // other code can read how long this order stays payable.
        MyApplication.setCountDownTime(countDownTime);
        // 订单
        if (TextUtils.isEmpty(PARTNER) || TextUtils.isEmpty(RSA_PRIVATE)
                || TextUtils.isEmpty(SELLER)) {
            // If any decrypted credential is empty a warning dialog is shown and payment stops;
            // the page callback is not run in this case.
            new AlertDialog.Builder(mContext)
                    .setTitle("警告")
                    .setMessage("需要配置PARTNER | RSA_PRIVATE| SELLER")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialoginterface, int i) {
                                }
                            }).show();
            return;
        }


        // The amount goes through Double.valueOf, so "12" becomes "12.0" and "12.5" stays "12.5";
        // a non-numeric money string throws NumberFormatException here.
        String orderInfo = getOrderInfo(Subject, "e学e驾", ""
                + Double.valueOf(alimoney));

        // 对订单做RSA 签名
        String sign = sign(orderInfo);
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                + getSignType();

        // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread, and the
        // result string is posted to mHandler to reach the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(WebViewActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                // The final payload sent is the order string, then sign="<URL-encoded signature>",
                // then sign_type="RSA", joined by ampersands.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 倒计时方法
     */
    private class TimeCount extends CountDownTimer {

        /**
         * Counts down from the given total in steps of the given interval, recording what is left
         * for the Alipay timeout.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        // 计时过程
        @Override
        public void onTick(long l) {
            // Both values are kept: milliseconds for MyApplication and whole seconds for the order
            // timeout; for example l = 187500 gives surplus_tie 187. onFinish does nothing, so
            // they keep their last tick values.
            countDownTime = l;
            surplus_tie = l / 1000;
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * Signs with the private key set by AliDecoding; when that key is empty AliPay stops before
     * ever calling this.
     */
    private String sign(String content) {
        return SignUtils.sign(content, RSA_PRIVATE);
    }

    /**
     * Builds the Alipay order as key="value" pairs joined by ampersands in a fixed order; values
     * are inserted without escaping, and the same text is signed and sent, so it must not change
     * between the two uses.
     */
    private String getOrderInfo(String subject, String body, String price) {

        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + PARTNER + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + SELLER + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + aliorder_sn + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + dl_ali_notify + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 未付款交易的超时时间，取倒计时剩余的分钟数，不足1分钟按1m
        int times = (int) surplus_tie / 60;
        // The cast binds before the division, giving whole minutes left: 299 seconds gives 4 and
        // "4m"; 45 seconds gives 0, so the minimum "1m" is used instead.
        if (times >= 1) {
            orderInfo += "&it_b_pay=\"" + times + "m\"";
        } else {
            orderInfo += "&it_b_pay=\"" + "1m" + "\"";
        }

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&return_url=\"m.alipay.com\"";

        return orderInfo;
    }

    private String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * Created on the main thread during field setup, so handleMessage runs there; it handles only
     * SDK_PAY_FLAG and ignores other message codes.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    // The resultStatus field of the Alipay result decides the outcome; the result
                    // text read above is not checked.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success two page functions run: paycallback() with no argument, then
                        // the callback name the page passed, with true.
                        MyToast.showToast(mContext, "支付成功");

                        String callbackMethod = "javascript:" + mCallback + "(true)";
                        webView.loadUrl("javascript:paycallback()");
                        Logger.e(callbackMethod);
                        webView.loadUrl(callbackMethod);

                    } else {
                        // Every non-success status, including "8000" while still confirming, runs
                        // payCallBack(false) and not the stored callback; only the toast differs.
                        webView.loadUrl("javascript:payCallBack(false)");
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            MyToast.showToast(mContext, "支付结果确认中");

                        } else {
                            // 其他值判断为支付失败
                            MyToast.showToast(mContext, "支付失败");

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 倒计时剩余秒数
     */
    private long surplus_tie = 0;

    /**
     * 微信支付
     *
     * @param payParams
     */
    private void Weixinpay(WeixinPayParams payParams) {
        // Requires WeChat to be installed and a network to be present, each with its own toast,
        // before the prepay order is requested in the background.
        if (Util.isWeixinAvilible(mContext)) {
            if (Util.CheckNetwork(mContext)) {
                getSharedPreferences("weixinzhifu", MODE_PRIVATE);
                GetPrepayIdTask getPrepayId = new GetPrepayIdTask();
                getPrepayId.execute();
            } else {
                MyToast.showToast(mContext, "当前无网络，请检查网络");
            }
        } else {
            MyToast.showToast(mContext, "您未安装微信");
        }

    }

    /**
     * Builds the unified-order XML, posts it and parses the reply off the main thread, then on the
     * main thread closes the dialog and builds and sends the pay request.
     */
    private class GetPrepayIdTask extends AsyncTask<Void, Void, Map<String, String>> {
        @Override
        protected void onPreExecute() {
            showDialog("正在获取预支付订单...");
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            closeDialog();
            // Null means the HTTP post returned nothing or decodeXml failed; the user sees a toast
            // and no pay request is sent.
            if (result == null) {
                MyToast.showToast(mContext, "获取预支付订单失败");
                return;
            }
            // The reply map is stored in resultunifiedorder, which genPayReq reads right after for
            // the prepay id.
            sb.append("prepay_id\n" + result.get("prepay_id") + "\n\n");
            String show = sb.toString();
            resultunifiedorder = result;
            genPayReq();


        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected Map<String, String> doInBackground(Void... params) {
            // String.format with no arguments returns the text unchanged; this is the
            // unified-order endpoint for app payments.
            String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
            String entity = genProductArgs();
            byte[] buf = Utilwx.httpPost(url, entity);
            if (buf == null) {
                return null;
            }
            // The reply bytes are decoded with the platform default charset, UTF-8 on Android.
            String content = new String(buf);
            Map<String, String> xml = decodeXml(content);
            return xml;
        }
    }

    /**
     * Flattens a one-level XML reply into a map of tag name to text, skipping the root "xml" tag;
     * for example <xml><return_code>SUCCESS</return_code><prepay_id>p1</prepay_id></xml> gives
     * {return_code=SUCCESS, prepay_id=p1}.
     */
    public Map<String, String> decodeXml(String content) {

        try {
            Map<String, String> xml = new HashMap<String, String>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            int event = parser.getEventType();
            // The name is read before the switch because it is only used for START_TAG events;
            // text and end events fall through to the next step.
            while (event != XmlPullParser.END_DOCUMENT) {
                String nodeName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // nextText reads the element's text and moves to its end tag; a repeated
                        // tag keeps the last value, and a nested element makes nextText throw,
                        // which ends in the catch below and a null result.
                        if ("xml".equals(nodeName) == false) {
                            xml.put(nodeName, parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                // Any parsing exception is logged and the method returns null, which
                // GetPrepayIdTask reports as a failed prepay order.
                event = parser.next();
            }
            return xml;
        } catch (Exception e) {
            Log.e("orion", e.toString());
        }

        return null;
    }

    /**
     * Builds the signed unified-order XML from the stored WeChat payload and decrypted
     * credentials; any exception is logged and null is returned.
     */
    private String genProductArgs() {
        //StringBuffer类的对象代表可变的字符序列，
        // 当被调用时，对象的值能被改变。适合多线程对字符串修改操作
        StringBuffer xml = new StringBuffer();

        try {
            String nonceStr = genNonceStr();
            String ip = getLocalIpAddress(mContext);
            // The order number and amount come from the last WeChat payload; when none was set
            // they keep whatever values they had before.
            if (weixinPayParams != null) {
                price = Double.valueOf(weixinPayParams.getMoney());
                price_wx = (int) (price * 100);
                out_trade_no = weixinPayParams.getOrder_sn();
            }

            xml.append("</xml>");
            // Parameters are added in ascending key order because WeChat Pay signs the keys sorted
            // by ASCII and genPackageSign joins them in list order, so any new parameter must be
            // inserted at its sorted place.
            List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
            packageParams.add(new BasicNameValuePair("appid", APP_ID));
            packageParams.add(new BasicNameValuePair("body", Subject));
            packageParams.add(new BasicNameValuePair("mch_id", MCH_ID));
            packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
            packageParams.add(new BasicNameValuePair("notify_url", notify_url_wx));
            packageParams.add(new BasicNameValuePair("out_trade_no", out_trade_no));
            packageParams.add(new BasicNameValuePair("spbill_create_ip", "" + ip));
            // The order expires 300 seconds from now, formatted as yyyyMMddHHmmss, matching the
            // five-minute window used for Alipay.
            String timeExpire = Util.times("" + (System.currentTimeMillis() / 1000 + 300), "yyyyMMddHHmmss");
            packageParams.add(new BasicNameValuePair("time_expire", timeExpire));
            // total_fee is the whole-number amount computed above, for example 1250 for "12.50".
            packageParams.add(new BasicNameValuePair("total_fee", "" + price_wx));
            packageParams.add(new BasicNameValuePair("trade_type", "APP"));

            // The sign is computed over the list before it is added, so "sign" never takes part in
            // its own input.
            String sign = genPackageSign(packageParams);
            packageParams.add(new BasicNameValuePair("sign", sign));


            String xmlstring = toXml(packageParams);

            // getBytes yields UTF-8 bytes and reading them back as ISO-8859-1 maps each byte to
            // one char, so a writer that sends chars as Latin-1 bytes sends the original UTF-8 of
            // the non-ASCII body text.
            return new String(xmlstring.toString().getBytes(), "ISO8859-1");

        } catch (Exception e) {
            Log.e("orion", e.toString());
            return null;
        }

    }

    /**
     * Wraps each pair as <name>value</name> inside <xml>, in list order; values are not escaped,
     * so one containing "<" or "&" would break the document.
     */
    private String toXml(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        for (int i = 0; i < params.size(); i++) {
            sb.append("<" + params.get(i).getName() + ">");

            sb.append(params.get(i).getValue());
            sb.append("</" + params.get(i).getName() + ">");
        }
        sb.append("</xml>");
        String s = sb.toString();
        Log.e("orion", s);
        return s;


    }

    /**
     * Joins name=value& for every pair in list order, appends key=API_KEY, and upper-cases the MD5
     * digest; for pairs a=1 and b=2 the signed text is "a=1&b=2&key=" followed by the key.
     */
    private String genPackageSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        // The key is appended but never sent in the XML, so only a holder of the same key can
        // produce or check this sign.
        sb.append("key=");
        sb.append(API_KEY);


        String packageSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
        Log.e("orion", packageSign);
        return packageSign;
    }

    /**
     * Same recipe as genPackageSign, applied to the six client-side pay fields; it also writes the
     * signed text into the debug buffer.
     */
    private String genAppSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append(API_KEY);

        this.sb.append("sign str\n" + sb.toString() + "\n\n");
        String appSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
        Log.e("orion", appSign);
        return appSign;
    }

    private long genTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Returns the MD5 digest of a random integer from 0 to 9999, used as nonce_str for the order
     * and as noncestr for the pay request.
     */
    private String genNonceStr() {
        Random random = new Random();

        return MD5.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
    }

    /**
     * Fills the PayReq from the decrypted credentials and the prepay id, signs six fields, and
     * sends it; it must run after the unified order has produced resultunifiedorder.
     */
    private void genPayReq() {

        req.appId = APP_ID;
        req.partnerId = MCH_ID;
        req.prepayId = resultunifiedorder.get("prepay_id");
        // Fixed package value required for app payments; it is signed under the key "package".
        req.packageValue = "Sign=WXPay";
        req.nonceStr = genNonceStr();
        req.timeStamp = String.valueOf(genTimeStamp());


        // The signing keys are lower-case names in ASCII order, matching the field names the
        // WeChat app checks rather than the PayReq field names.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

        req.sign = genAppSign(signParams);

        sb.append("sign\n" + req.sign + "\n\n");

        sendPayReq();
    }

    /**
     * Registers msgApi with the decrypted app id right before sending, since msgApi is created in
     * onCreate without registration; the payment result is not read here, and onResume checks the
     * "ispay" flag instead.
     */
    private void sendPayReq() {
        msgApi.registerApp(APP_ID);
        msgApi.sendReq(req);
    }

    /**
     * 获取当前wifi连接的ip地址
     *
     * @return ip地址，出错时返回错误信息
     */
    public String getLocalIpAddress(Context context) {
        // Any exception, for example a missing Wi-Fi service, is turned into a readable error text
        // instead of an address.
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(WIFI_SERVICE);
            WifiInfo wifiinfo = wifiManager.getConnectionInfo();
            return int2ip(wifiinfo.getIpAddress());
        } catch (Exception ex) {
            return " 获取IP出错了!!!!请保证是WIFI,或者请重新打开网络!\n" + ex.getMessage();
        }
    }

    // 将获取的int转为ip地址字符串
    public String int2ip(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    /**
     * Each value is Base64-decoded and then DES-decrypted with the same fixed key, giving MCH_ID,
     * APP_ID and API_KEY; note the argument order is partner id, app id, pay sign key.
     */
    public void WxDecoding(String dl_wx_partnerId, String dl_wx_appId, String dl_wx_paySignKey) {
        byte[] MCH_IDe = Base64Util.decode(dl_wx_partnerId);

        MCH_ID = new String(DESUtil.decode(MCH_IDe, "DES_KEY_PLACEHOLDER".getBytes()));

        byte[] APP_IDe = Base64Util.decode(dl_wx_appId);

        APP_ID = new String(DESUtil.decode(APP_IDe, "DES_KEY_PLACEHOLDER".getBytes()));

        byte[] API_KEYe = Base64Util.decode(dl_wx_paySignKey);

        API_KEY = new String(DESUtil.decode(API_KEYe, "DES_KEY_PLACEHOLDER".getBytes()));
    }

    /**
     * Decrypts the Alipay partner, seller and RSA private key the same way as WxDecoding; AliPay
     * refuses to pay if any of the three results is empty.
     */
    public void AliDecoding(String dl_ali_partner, String dl_ali_seller, String dl_ali_rsa_private) {
        //解密支付参数
        byte[] ALI_PARTNERe = Base64Util.decode(dl_ali_partner);
        PARTNER = new String(DESUtil.decode(ALI_PARTNERe, "DES_KEY_PLACEHOLDER".getBytes()));
        byte[] ALI_SELLERe = Base64Util.decode(dl_ali_seller);
        SELLER = new String(DESUtil.decode(ALI_SELLERe, "DES_KEY_PLACEHOLDER".getBytes()));
        byte[] ALI_RSA_PRIVATEe = Base64Util.decode(dl_ali_rsa_private);
        RSA_PRIVATE = new String(DESUtil.decode(ALI_RSA_PRIVATEe, "DES_KEY_PLACEHOLDER".getBytes()));
    }

    public void qqShare() {
    }

    /**
     * 点击事件
     *
     * @param view
     */
    public void OnClick(View view) {
        // Toolbar buttons: share opens the share dialog, close_html finishes the screen, exit_html
        // reloads the page, and login_finish steps back in page history before finishing.
        switch (view.getId()) {

            case R.id.share_baoming:
                showShareDialog();
                break;
            case R.id.close_html:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.exit_html:
                webView.reload();
                break;
            case R.id.login_finish:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                }
                break;

            default:
                break;
        }
    }


    /**
     * Shows a full-width bottom sheet, 180 dp high, with chat and timeline buttons; both fetch
     * share data for the signed-in student, store the task time and URL from the reply, and send a
     * WeChat web page message.
     */
    private void showShareDialog() {
        dialog = new Dialog(mContext, R.style.BottomDialog);
        View dialogV = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_baoming, null);
        dialog.setContentView(dialogV);
        ViewGroup.LayoutParams params = dialogV.getLayoutParams();
        // The width is taken from the display so the sheet spans the screen regardless of the
        // dialog theme.
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = Util.dpToPx(mContext, 180);
        dialogV.setLayoutParams(params);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
        // Tapping outside cancels the dialog, which fires the cancel listener that clears the
        // stored share task.
        dialog.setCanceledOnTouchOutside(true);
        //微信分享
        dialogV.findViewById(R.id.share_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!iwxApi.isWXAppInstalled()) {
                    MyToast.showToast(mContext, "您还未安装微信客户端");
                } else {
                    if (Util.CheckNetwork(mContext)) {
                        showDialog("获取分享数据...");
                        if (MyApplication.student != null) {
                            int studentid = MyApplication.student.getStudent_id();
                            int schoolId = MyApplication.student.getSchool_id();
                            // Share way "1" uses the practice share endpoint with the score; every
                            // other way goes through getShareInfo with a type code.
                            if ("1".equals(share_way)) {
                                com.solvero.exejia.api.Retrofit.getApiService().getShareInfoPractice(studentid, 1, schoolId, score).enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                                        closeDialog();
                                        if (response.body() != null) {
                                            String result = null;
                                            try {
                                                result = response.body().string();
                                                // A null parse result returns silently, with the
                                                // loading dialog already closed; the server's time
                                                // and url replace the intent values in the share
                                                // preferences.
                                                shareInfoModel = new Gson().fromJson(result, ShareInfoModel.class);
                                                if (shareInfoModel == null) return;
                                                // commit writes synchronously, so the stored share
                                                // task is on disk before the share request is sent.
                                                SharedPreferences.Editor editor = mContext.getSharedPreferences("weixinfenxiang", MODE_PRIVATE).edit();
                                                editor.putString("share_way", share_way);
                                                editor.putLong("time", shareInfoModel.getTime());
                                                editor.putString("url", shareInfoModel.getUrl()).commit();

                                                if (shareInfoModel != null && shareInfoModel.getData() != null) {
                                                    WXWebpageObject webpage = new WXWebpageObject();
                                                    webpage.webpageUrl = shareInfoModel.getData().getUrl();
                                                    Logger.e(webpage.webpageUrl);
                                                    WXMediaMessage msg = new WXMediaMessage(webpage);
                                                    msg.title = shareInfoModel.getData().getTitle();
                                                    msg.description = shareInfoModel.getData().getSubtitle();
                                                    // The logo is scaled to the thumbnail size, the
                                                    // full-size bitmap is recycled, and the scaled one
                                                    // is converted to bytes for the message.
                                                    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.exueejia_logo);
                                                    Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                                                    thumb.recycle();
                                                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                                    req.transaction = buildTransaction("webpage");
                                                    req.message = msg;
                                                    // WXSceneSession sends the link to a chat; the
                                                    // timeline button below uses WXSceneTimeline
                                                    // instead.
                                                    req.scene = SendMessageToWX.Req.WXSceneSession;
                                                    iwxApi.sendReq(req);
                                                }
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                MyToast.showToast(mContext, "获取分享信息失败");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable t) {
                                        closeDialog();
                                        MyToast.showToast(mContext, "获取分享信息失败");
                                    }
                                });
                            } else {
                                // Maps share way to server type: "2" gives 0, "3" gives 31, "4"
                                // gives 41, "5" gives 51, "6" gives 61, and anything else leaves
                                // -1.
                                int type_value = -1;
                                if ("2".equals(share_way)) {
                                    type_value = 0;
                                } else if ("3".equals(share_way)) {
                                    type_value = 31;
                                } else if ("4".equals(share_way)) {
                                    type_value = 41;
                                } else if ("5".equals(share_way)) {
                                    type_value = 51;
                                } else if ("6".equals(share_way)) {
                                    type_value = 61;
                                }
                                // 教练id为0时不传
                                if (coach_id != null && coach_id == 0) {
                                    // Setting the field to null makes later shares on this screen
                                    // skip the coach id as well.
                                    coach_id = null;
                                }
                                // In the chat path a type of -1 is still sent to the server; only
                                // the timeline path below shares the intent's link directly for
                                // -1.
                                com.solvero.exejia.api.Retrofit.getApiService().getShareInfo(studentid, type_value, schoolId, order_number, stage, coach_id).enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                                        closeDialog();
                                        if (response.body() != null) {
                                            String result = null;
                                            try {
                                                result = response.body().string();
                                                shareInfoModel = new Gson().fromJson(result, ShareInfoModel.class);
                                                if (shareInfoModel == null) return;
                                                SharedPreferences sharedPreferences = mContext.getSharedPreferences("weixinfenxiang", MODE_PRIVATE);
                                                // Only share way "3" also stores the lesson-booking
                                                // flag along with the task time and URL.
                                                if ("3".equals(share_way)) {
                                                    sharedPreferences.edit()
                                                            .putString("share_way", share_way)
                                                            .putLong("time", shareInfoModel.getTime())
                                                            .putString("url", shareInfoModel.getUrl())
                                                            .putBoolean("isyuekepay", isyuekepay)
                                                            .commit();
                                                } else {
                                                    sharedPreferences.edit()
                                                            .putString("share_way", share_way)
                                                            .putLong("time", shareInfoModel.getTime())
                                                            .putString("url", shareInfoModel.getUrl())
                                                            .commit();
                                                }
                                                if (shareInfoModel != null && shareInfoModel.getData() != null) {

                                                    WXWebpageObject webpage = new WXWebpageObject();
                                                    webpage.webpageUrl = shareInfoModel.getData().getUrl();
                                                    Logger.e(webpage.webpageUrl);
                                                    WXMediaMessage msg = new WXMediaMessage(webpage);
                                                    msg.title = shareInfoModel.getData().getTitle();
                                                    msg.description = shareInfoModel.getData().getSubtitle();
                                                    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.exueejia_logo);
                                                    Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                                                    thumb.recycle();
                                                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                                    req.transaction = buildTransaction("webpage");
                                                    req.message = msg;
                                                    req.scene = SendMessageToWX.Req.WXSceneSession;
                                                    iwxApi.sendReq(req);

                                                }
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                MyToast.showToast(mContext, "获取分享信息失败");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable t) {
                                        closeDialog();
                                        MyToast.showToast(mContext, "获取分享信息失败");
                                    }
                                });
                            }
                        } else {
                            // With no signed-in student the loading dialog is closed and nothing
                            // is shared.
                            closeDialog();
                        }
                    } else {
                        MyToast.showToast(mContext, "暂无网络");
                    }
                }
            }
        });
        //朋友圈分享
        dialogV.findViewById(R.id.share_weixin_pengyou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!iwxApi.isWXAppInstalled()) {
                    MyToast.showToast(mContext, "您还未安装微信客户端");
                } else {
                    if (Util.CheckNetwork(mContext)) {
                        showDialog("获取分享数据...");
                        if (MyApplication.student != null) {
                            int studentid = MyApplication.student.getStudent_id();
                            int schoolId = MyApplication.student.getSchool_id();
                            if ("1".equals(share_way)) {
                                com.solvero.exejia.api.Retrofit.getApiService().getShareInfoPractice(studentid, 1, schoolId, score).enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                                        closeDialog();
                                        if (response.body() != null) {
                                            String result = null;
                                            try {
                                                result = response.body().string();
                                                shareInfoModel = new Gson().fromJson(result, ShareInfoModel.class);
                                                if (shareInfoModel == null) return;
                                                SharedPreferences.Editor editor = mContext.getSharedPreferences("weixinfenxiang", MODE_PRIVATE).edit();
                                                editor.putString("share_way", share_way);
                                                editor.putLong("time", shareInfoModel.getTime());
                                                editor.putString("url", shareInfoModel.getUrl()).commit();

                                                if (shareInfoModel != null && shareInfoModel.getData() != null) {

                                                    WXWebpageObject webpage = new WXWebpageObject();
                                                    webpage.webpageUrl = shareInfoModel.getData().getUrl();
                                                    Logger.e(webpage.webpageUrl);
                                                    WXMediaMessage msg = new WXMediaMessage(webpage);
                                                    msg.title = shareInfoModel.getData().getTitle();
                                                    msg.description = shareInfoModel.getData().getSubtitle();
                                                    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.exueejia_logo);
                                                    Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                                                    thumb.recycle();
                                                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                                    req.transaction = buildTransaction("webpage");
                                                    req.message = msg;
                                                    // Same reply handling as the chat path, but the
                                                    // message goes to the timeline.
                                                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                                    iwxApi.sendReq(req);
                                                }
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                MyToast.showToast(mContext, "获取分享信息失败");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable t) {
                                        closeDialog();
                                        MyToast.showToast(mContext, "获取分享信息失败");
                                    }
                                });
                            } else {
                                int type_value = -1;
                                if ("2".equals(share_way)) {
                                    type_value = 0;
                                } else if ("3".equals(share_way)) {
                                    type_value = 31;
                                } else if ("4".equals(share_way)) {
                                    type_value = 41;
                                } else if ("5".equals(share_way)) {
                                    type_value = 51;
                                } else if ("6".equals(share_way)) {
                                    type_value = 61;
                                }
                                // 教练id为0时不传
                                if (coach_id != null && coach_id == 0) {
                                    coach_id = null;
                                }
                                // For an unknown share way the intent's share_url, share_title and
                                // share_subtitle are sent to the timeline straight away, without a
                                // server request or stored share task.
                                if (type_value == -1) {
                                    closeDialog();
                                    WXWebpageObject webpage = new WXWebpageObject();
                                    webpage.webpageUrl = share_url;
                                    Logger.e(webpage.webpageUrl);
                                    WXMediaMessage msg = new WXMediaMessage(webpage);
                                    msg.title = share_title;
                                    msg.description = share_subtitle;
                                    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.exueejia_logo);
                                    Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                                    thumb.recycle();
                                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = buildTransaction("webpage");
                                    req.message = msg;
                                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                    iwxApi.sendReq(req);
                                    return;
                                }
                                com.solvero.exejia.api.Retrofit.getApiService().getShareInfo(studentid, type_value, schoolId, order_number, stage, coach_id).enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                                        closeDialog();
                                        if (response.body() != null) {
                                            String result = null;
                                            try {
                                                result = response.body().string();
                                                shareInfoModel = new Gson().fromJson(result, ShareInfoModel.class);
                                                if (shareInfoModel == null) return;
                                                SharedPreferences sharedPreferences = mContext.getSharedPreferences("weixinfenxiang", MODE_PRIVATE);
                                                if ("3".equals(share_way)) {
                                                    sharedPreferences.edit()
                                                            .putString("share_way", share_way)
                                                            .putLong("time", shareInfoModel.getTime())
                                                            .putString("url", shareInfoModel.getUrl())
                                                            .putBoolean("isyuekepay", isyuekepay)
                                                            .commit();
                                                } else {
                                                    sharedPreferences.edit()
                                                            .putString("share_way", share_way)
                                                            .putLong("time", shareInfoModel.getTime())
                                                            .putString("url", shareInfoModel.getUrl())
                                                            .commit();
                                                }
                                                if (shareInfoModel != null && shareInfoModel.getData() != null) {

                                                    WXWebpageObject webpage = new WXWebpageObject();
                                                    webpage.webpageUrl = shareInfoModel.getData().getUrl();
                                                    Logger.e(webpage.webpageUrl);
                                                    WXMediaMessage msg = new WXMediaMessage(webpage);
                                                    msg.title = shareInfoModel.getData().getTitle();
                                                    msg.description = shareInfoModel.getData().getSubtitle();
                                                    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.exueejia_logo);
                                                    Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                                                    thumb.recycle();
                                                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                                    req.transaction = buildTransaction("webpage");
                                                    req.message = msg;
                                                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                                    iwxApi.sendReq(req);
                                                }
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                MyToast.showToast(mContext, "获取分享信息失败");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable t) {
                                        closeDialog();
                                        MyToast.showToast(mContext, "获取分享信息失败");
                                    }
                                });
                            }
                        } else {
                            closeDialog();
                        }

                    } else {
                        MyToast.showToast(mContext, "暂无网络");
                    }
                }
            }
        });
        // Cancel covers back and outside taps; the whole "weixinfenxiang" file is cleared so no
        // share task stays stored after the user backs out.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                getSharedPreferences("weixinfenxiang", MODE_PRIVATE).edit().clear().commit();
            }
        });
    }

    /**
     * Gives each WeChat request a transaction id made of the type plus the current time in
     * milliseconds, or just the time when type is null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes with the same slide-out animation as the close button, then
        // lets the superclass handle the item as well.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(0, R.anim.base_slide_right_out);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Decides what each navigation does: HTTP URLs load in place with a chosen Referer, WeChat and
     * Alipay pay schemes go to those apps, and any other link goes to JumpHelper while this screen
     * closes.
     */
    private void myShouldOverrideUrlLoading(WebView view, String url) {
        Log.i("shouldUrlLoading", "shouldOverrideUrlLoading==222=" + url);

        // Only HTTP URLs stay in this view, and lastUrl records the most recent one for the WeChat
        // H5 pay Referer fallback.
        if (JumpHelper.isHttpUrl(url)) {
            Logger.e(url);
            Map<String, String> extraHeaders = new HashMap<String, String>();
            String referer = JumpHelper.getRefer(url);
            // No Referer header is sent when JumpHelper finds none for the target URL.
            if (referer != null && referer.length() > 0) {
                // Targets whose referer ends with the portal host get a fixed Referer, overriding
                // the computed one.
                if (referer.endsWith("portal.example")) {
                    extraHeaders.put("Referer", "https://wapweb.portal.example");
                } else if (referer.contains("https://wx.tenpay.com")) {
                    // 微信h5支付需要带上发起页面的Referer
                    if (this.url.contains("portal.example")) {
                        // For WeChat H5 pay the Referer follows the page this screen opened with:
                        // one host gets a fixed value, two others get the Referer of the opening
                        // url, and any other falls back to the Referer of lastUrl.
                        extraHeaders.put("Referer", "https://mmpay.portal.example");
                    } else if (this.url.contains("drivingapp.example")) {
                        extraHeaders.put("Referer", JumpHelper.getRefer(this.url));
                    } else if (this.url.contains("tiku.quizsite.example")) {
                        extraHeaders.put("Referer", JumpHelper.getRefer(this.url));
                    } else {
                        extraHeaders.put("Referer", JumpHelper.getRefer(this.lastUrl));
                    }
                } else {
                    extraHeaders.put("Referer", referer);
                }
            }
            Log.i("shouldUrlLoading", "Referer222=" + extraHeaders.get("Referer"));
            // The header map is passed with this load only; later navigations pick their own
            // headers again.
            view.loadUrl(url, extraHeaders);
            // Updated after every HTTP load, including pay pages, so the fallback Referer always
            // comes from the latest HTTP navigation.
            lastUrl = url;
            Log.i("shouldUrlLoading", "lastUrl=" + lastUrl);
        } else if (url.startsWith("weixin://wap/pay?")) {
            // Without WeChat installed the opening url is reloaded so the user leaves the pay
            // page; otherwise the pay link is opened with ACTION_VIEW.
            if (!iwxApi.isWXAppInstalled()) {
                MyToast.showToast(this, "您还未安装微信客户端");
                view.loadUrl(this.url);
                return;
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri Url = Uri.parse(url);
            intent.setData(Url);
            startActivity(intent);
        } else if (url.startsWith("alipays://platformapi/startApp")) {
            // The Alipay link is started only if some app resolves it; otherwise nothing happens
            // and the current page stays.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri Url = Uri.parse(url);
            intent.setData(Url);
            PackageManager pck = getPackageManager();
            // resolveActivity returns null when no installed app handles the link, which avoids
            // ActivityNotFoundException.
            if (intent.resolveActivity(pck) != null) {
                startActivity(intent);
            }
        } else {
            // Any other scheme is passed to JumpHelper and this screen finishes, so it is gone
            // when the user comes back.
            jumpHelper.jumpUrl(url, "", false, null);
            finish();
        }
    }


    /**
     * Builds a random string of the given length from digits only, or from digits and 24
     * lower-case letters without l and o, redrawing until at least two digits appear; length must
     * be at least 2 or the loop never ends.
     */
    public static String createRandom(boolean numberFlag, int length) {
        String retStr;
        String regX;
        if (numberFlag) {
            regX = "1234567890";
        } else {
            regX = "1234567890abcdefghijkmnpqrstuvwxyz";
        }
        int len = regX.length();
        // The do-while runs once per attempt and only stops after an attempt that drew two or more
        // digits.
        boolean bDone = true;
        // 重新生成，直到结果中至少包含两个数字
        do {
            retStr = "";
            int count = 0;
            for (int i = 0; i < length; i++) {
                double ranNum = Math.random();
                // Math.random is below 1, so the index runs from 0 to len - 1, for example 0 to 33
                // for the 34-character alphabet.
                int index = (int) Math.floor(ranNum * len);
                char tmpChar = regX.charAt(index);
                if ('0' <= tmpChar && tmpChar <= '9')
                    count++;
                retStr = retStr + regX.charAt(index);

            }
            // With digits only, any length of 2 or more passes on the first try; with the mixed
            // alphabet some attempts are redrawn.
            if (count >= 2) {
                bDone = false;
            }
        } while (bDone);
        return retStr;
    }


    @Override
    public boolean onKeyDown(int keyCode,
                             KeyEvent event) {
        // Back goes one page back in history unless the current page is the one this screen opened
        // with or there is no history; in those cases the screen finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Any missing piece of history info, including the view itself, is treated as nothing
            // to go back to.
            if (webView == null || webView.copyBackForwardList() == null || webView.copyBackForwardList().getCurrentItem() == null || webView.copyBackForwardList().getCurrentItem().getOriginalUrl() == null) {
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);

            } else {
                String currentUrl = webView.copyBackForwardList().getCurrentItem().getOriginalUrl();

                // Comparing with the opening url means back from the first page closes the screen
                // even if earlier entries exist, for example after a redirect.
                if (webView.canGoBack() && ((!currentUrl.equals(url)))) {
                    webView.goBack(); // goBack()表示返回WebView的上一页面
                    return true;
                } else {
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);

                }
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each return to this screen checks the WeChat Pay flag: true runs the page callback with
        // true and resets the flag.
        systemPreferences = mContext.getSharedPreferences("weixinzhifu", MODE_PRIVATE);
        if (systemPreferences != null) {
            boolean ispay = systemPreferences.getBoolean("ispay", false);
            // The flag is reset after the callback, so a later resume does not report the same
            // payment twice.
            if (ispay) {
                String callbackMethod = "javascript:" + mCallback + "(true)";
                Logger.e(callbackMethod);
                webView.loadUrl(callbackMethod);
                systemPreferences.edit().putBoolean("ispay", false).commit();
            } else {
                Logger.e(ispay + "");
                // The false callback runs only when yueflag is null, which onActivityResult sets
                // when the payment screen returns no "yueflag" extra; otherwise yueflag is cleared
                // and the page is not called.
                if (yueflag == null || yueflag.trim() == null) {
                    String callbackMethod = "javascript:" + mCallback + "(false)";
                    Logger.e(callbackMethod);
                    webView.loadUrl(callbackMethod);
                    systemPreferences.edit().putBoolean("ispay", false);
                } else {
                    yueflag = "";
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e(requestCode + "***" + resultCode);
        // The payment-code screen must return result code 1000 with a Boolean "ispay" extra; the
        // page callback then runs with true or false.
        if (requestCode == 1000 && resultCode == 1000) {
            // A result without "ispay" fails on unboxing, so the payment screen must always set
            // it.
            boolean ispay = (Boolean) data.getExtras().get("ispay");
            yueflag = (String) data.getExtras().get("yueflag");
            Logger.e(ispay + "");
            if (ispay) {
                MyToast.showToast(mContext, "支付成功");
                String callbackMethod = "javascript:" + mCallback + "(true)";
                Logger.e(callbackMethod);
                webView.loadUrl(callbackMethod);
            } else {
                MyToast.showToast(mContext, "支付失败");
                String fialcallback = "javascript:" + mCallback + "(false)";
                Logger.e(fialcallback);
                webView.loadUrl(fialcallback);
            }
        }
        // The exam result string is inserted into the call as is, so "85" runs callback(85) and a
        // quoted value would pass a string; "-1" means no callback.
        if (requestCode == 1002 && resultCode == 1002) {
            String result = (String) data.getExtras().get("data");
            if (!"-1".equals(result)) {
                // Uses the callback name stored by androidGameDid; a later payment call from the
                // page would have replaced it.
                String callbackMethod = "javascript:" + mCallback + "(" + result + ")";
                webView.loadUrl(callbackMethod);
            }
        }

        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) return;
            // Cancel, a missing intent or a failed result all give null, which still answers the
            // page so its file input can be used again.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessage5)
                return;
            // parseResult turns the chooser result into an array of Uris, or null when the user
            // cancelled.
            mUploadMessage5.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            mUploadMessage5 = null;

        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds the views, leaves the CloseMe registry, stops the Alipay countdown and destroys
        // the WebView before the superclass finishes teardown.
        ButterKnife.unbind(this);
        CloseMe.getInstance().Remove(this);
        if (time != null) {
            time.cancel();
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }


}
