/*
 * Shows a traffic-education web page inside a WebView, taking its address from the serialized
 * model passed in the launching intent. onCreate configures the WebView and attaches a download
 * listener, a WebViewClient and a WebChromeClient before loading. The clients then steer
 * navigation, unblock images when a page finishes and drive the progress bar. Links and downloads
 * that are not http go to other apps. The shared url field holds the last address taken from the
 * intent or intercepted by shouldOverrideUrlLoading.
 */
package com.solvero.exejia.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.DrivingdetailsModel;
import com.solvero.exejia.util.JumpHelper;

/**
 * 交通教育
 */

public class TransportActivity extends BaseActivity {


    ImageButton couponsGoBack;
    WebView transprotWeb;

    ProgressBar bar;
    private String url;
    private DrivingdetailsModel data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_transport);

        General.initSystemBar(this, R.color.kong);
        // Binding must come after setContentView, since the binder looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        data = (DrivingdetailsModel) getIntent().getSerializableExtra("school");
        // With no model extra or no html_run address, the WebView is left unconfigured and blank,
        // because nothing else in the activity loads a first page.
        if (data != null) {
            url = data.getData().getHtml_run();
            if (url != null) {

                transprotWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                //支持javascript
                transprotWeb.getSettings().setJavaScriptEnabled(true);
                // 设置可以支持缩放
                transprotWeb.getSettings().setSupportZoom(true);
                // 设置出现缩放工具
                transprotWeb.getSettings().setBuiltInZoomControls(true);
                //扩大比例的缩放
                transprotWeb.getSettings().setUseWideViewPort(true);
                //自适应屏幕
                transprotWeb.getSettings().setLoadWithOverviewMode(true);
                //设置缓存
                transprotWeb.getSettings().setAppCacheEnabled(true);
                //设置DOM
                transprotWeb.getSettings().setDomStorageEnabled(true);
                // 先不要加载图片，页面加载完成后再加载
                transprotWeb.getSettings().setBlockNetworkImage(true);
                //设置UA
                transprotWeb.getSettings().setUserAgentString(transprotWeb.getSettings().getUserAgentString() + " 68xc_andriod");
                // Downloads are not saved in the app. The URL is offered to any app that can view
                // it from a browser context, and clearing the component and selector leaves
                // resolution to the action, data and BROWSABLE category alone.
                transprotWeb.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent,
                                                String contentDisposition, String mimetype, long contentLength) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        // If no app resolves the intent, the download is silently dropped.
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // no app can open this link
                        }
                    }
                });
                transprotWeb.setWebViewClient(new MyWebViewClient());
                transprotWeb.setWebChromeClient(new MyWebChromeClient());
                //加载需要显示的网页
                transprotWeb.loadUrl(url);
            }

        }
    }


    //定制的私有WebViewClient 监听URL的改变
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Records the requested address in the activity's url field, replacing the one from
            // the intent.
            TransportActivity.this.url = url;
            // http addresses, as judged by JumpHelper.isHttpUrl, stay in this WebView; anything
            // else, for example a tel: or custom-scheme link, goes to an external app.
            if (JumpHelper.isHttpUrl(TransportActivity.this.url)) {
                view.loadUrl(TransportActivity.this.url);
            } else {
                Intent intent = new Intent();
                // 设置intent Action属性
                intent.setAction(Intent.ACTION_VIEW);
                // 设置intent data属性
                intent.setData(Uri.parse(TransportActivity.this.url));
                // 仅允许可由网页打开的应用处理
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                // 启动Activity
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app can open this link
                }
            }
            // Returning true in both branches tells the WebView the navigation was handled here,
            // so it never loads the URL on its own; the http branch loads it explicitly above.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Re-enables the network images blocked in onCreate, so images start fetching only
            // once the page itself has loaded. This runs for every finished page, including later
            // navigations.
            transprotWeb.getSettings().setBlockNetworkImage(false);
            transprotWeb.requestFocus();
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // At 100 the bar is hidden. Any lower value shows it again if it was hidden and sets
            // its position, so a new navigation after a finished load brings the bar back.
            if (progress == 100) {
                bar.setVisibility(View.INVISIBLE);
            } else {
                if (View.INVISIBLE == bar.getVisibility()) {
                    bar.setVisibility(View.VISIBLE);
                }
                bar.setProgress(progress);
            }
            super.onProgressChanged(view, progress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            // Asks the user before granting location to the requesting origin, and the grant is
            // not retained.
            new AlertDialog.Builder(TransportActivity.this)
                    .setMessage(origin)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        // Dismissing the dialog with back or an outside touch counts as a denial,
                        // so the callback is answered whichever way the dialog closes.
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    /**
     * Bound by the view binder to the coupons_go_back button; any other view id is ignored.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.coupons_go_back) {
            this.finish();
        }
    }
}
