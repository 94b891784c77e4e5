/*
 * Shows one web page inside a fragment using the smtt WebView. newInstance stores the start URL in
 * the arguments, onCreate reads it back, and onCreateView configures the web view, installs its
 * clients and loads the URL. Every finished page load is recorded in urlStack through addUrlStack.
 * Both the back key handler set in onResume and the login_finish button use the last two entries
 * of that list to decide whether to step back one or two history entries. The title bar follows
 * the page title, a progress bar tracks loading, and onDestroyView detaches and destroys the web
 * view before the bound fields are cleared.
 */
package com.solvero.exejia.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.Util;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.export.external.extension.proxy.ProxyWebChromeClientExtension;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;

/**
 * 发现界面的页面
 */
public class DisWebFragment extends Fragment {

    /**
     * Argument key shared by newInstance and onCreate.
     */
    private static final String WEB_URL = "web_url";
    /**
     * Set in onAttach and later passed to JumpHelper in onCreateView.
     */
    private Context context;

    /**
     * These three views are assigned by the generated binder in onCreateView and set to null again
     * on unbind, so callbacks arriving after onDestroyView have to check them.
     */
    WebView webView;
    TextView web_title;
    ProgressBar myProgressBar;

    private View view;
    /**
     * URLs of finished page loads, oldest first, trimmed as the user goes back; it is created in
     * onCreateView, so addUrlStack and both back handlers rely on onCreateView having run.
     */
    private ArrayList<String> urlStack;

    private JumpHelper jumpHelper;
    /**
     * Stays null when the fragment was created without arguments, since onCreate only reads it
     * when getArguments() is non-null.
     */
    private String webUrl;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public static DisWebFragment newInstance(String url) {
        DisWebFragment fragment = new DisWebFragment();
        Bundle args = new Bundle();
        args.putString(WEB_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            webUrl = getArguments().getString(WEB_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_discover_webview_layout, container, false);
        ButterKnife.bind(this, view);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        //设置是否启用现有的视窗概述模式
        webView.getSettings().setLoadWithOverviewMode(true);
        //开启离线应用缓存机制
        webView.getSettings().setAppCacheEnabled(true);
        //使用默认缓存模式
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        // The mixed content mode is only set on API 21 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //混合内容仅允许被动内容（如图片）
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The settings extension can be null, so the call is guarded, and any Throwable it raises
        // is printed instead of stopping view creation.
        if (webView.getSettingsExtension() != null) {
            try {
                webView.getSettingsExtension().setDisplayCutoutEnable(true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());
        //文件下载
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1,
                                        String s2, String s3, long l) {
                // Downloads are not handled in the web view; the URL goes to whatever app answers
                // an ACTION_VIEW intent, and when none does the ActivityNotFoundException is
                // swallowed and nothing happens.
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
        webView.setWebChromeClientExtension(new ProxyWebChromeClientExtension() {
            @Override
            public void onBackforwardFinished(int i) {

            }
        });

        // This listener steps back through plain web history, posting goBack to the UI thread and
        // consuming the key when there is history; onResume later replaces it with the
        // urlStack-based listener, because a view holds only one key listener.
        webView.setOnKeyListener(new View.OnKeyListener() { // webview can go back
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && webView.canGoBack()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.goBack(); // goBack()表示返回webView的上一页面
                        }
                    });
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl(webUrl);
        // 显示标题
        web_title.setText("汽车家园");
        jumpHelper = new JumpHelper(context);
        urlStack = new ArrayList<>();


        return view;
    }

    /**
     * Keeps urlStack as the path to the newest page. If url is already present, every entry after
     * its first occurrence is removed; otherwise url is appended. For example, with [a, b, c],
     * adding b leaves [a, b], adding d gives [a, b, c, d], and adding c leaves the list unchanged.
     */
    protected void addUrlStack(String url) {
        int i = 0;
        boolean found = false;
        while (i < this.urlStack.size()) {
            if (found) {
                // Removing at i shifts the next entry into slot i, so i is decremented to cancel
                // the increment below and examine that slot again.
                this.urlStack.remove(i);
                i--;
            } else if (this.urlStack.get(i).equals(url))
                found = true;
            i++;
        }
        if (!found)
            this.urlStack.add(url);
    }

    /**
     * Receives the clicks the generated binder routes from four buttons, told apart by view id.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.login_finish:
                // With fewer than two recorded pages there is nothing to compare and the click
                // does nothing.
                if (urlStack.size() < 2) {
                    return;
                }
                String topUrl = urlStack.get(urlStack.size() - 1);
                String secondUrl = urlStack.get(urlStack.size() - 2);
                // Compares the last path segment of the two newest URLs. String.split drops
                // trailing empty strings, so for .../list/42/ and .../detail/42 both segments are
                // 42, and the view goes back two entries at once, removing both from the stack.
                String[] topUrlSplt = topUrl.split("/");
                String[] secondUrlSplt = secondUrl.split("/");
                if (topUrlSplt[topUrlSplt.length - 1].equals(secondUrlSplt[secondUrlSplt.length - 1])) {
                    // When two steps back are not possible, neither the history nor the stack
                    // changes.
                    if (webView.canGoBackOrForward(-2)) {
                        webView.goBackOrForward(-2);
                        urlStack.remove(urlStack.size() - 1);
                        urlStack.remove(urlStack.size() - 1);
                    }
                } else {
                    // Otherwise the view steps back once and only the newest entry is dropped.
                    webView.goBackOrForward(-1);
                    urlStack.remove(urlStack.size() - 1);
                }
                break;
            case R.id.web_go:
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            case R.id.exit_html:
                webView.reload();
                break;
            case R.id.web_exit:
                // removeAll with the list itself empties it before the fixed home page is loaded;
                // that page is then recorded anew by onPageFinished.
                urlStack.removeAll(urlStack);
                webView.loadUrl("https://siteapp.news18a.com/m/price/index/index/qichejiayuan/");
                break;
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String uri) {
            // Only URLs starting with http, which covers https, are loaded in this view; since
            // true is returned for every URL, the view never navigates on its own, and other
            // schemes are not opened.
            if (uri.startsWith("http") || uri.startsWith("https")) {   //https也要加载到WebView中
                view.loadUrl(uri);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // 加载出现异常执行的方法
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        /**
         * 在页面加载完成后执行的方法
         **/
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Every finished load, including one reached by going back, passes through
            // addUrlStack; this is how urlStack follows the pages shown.
            addUrlStack(url);
            // webView is nulled by unbind, so a callback arriving after onDestroyView skips this
            // block.
            if (webView != null) {
                webView.getSettings().setBlockNetworkImage(false);// 恢复图片加载
                webView.requestFocus();
            }
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page title replaces the fixed title set in onCreateView once it arrives.
            web_title.setText(title);
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // At 100 the bar is hidden; any lower value makes it visible again if needed and shows
            // the value, so a new load after a finished one brings the bar back.
            if (progress == 100) {
                if (null != myProgressBar) {
                    myProgressBar.setVisibility(ProgressBar.INVISIBLE);
                }
            } else {
                if (null != myProgressBar) {
                    if (ProgressBar.INVISIBLE == myProgressBar.getVisibility()) {
                        myProgressBar.setVisibility(ProgressBar.VISIBLE);
                    }
                    myProgressBar.setProgress(progress);
                }
            }
            super.onProgressChanged(view, progress);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback callback) {
            // Geolocation prompts from pages go to Util.askGeolocation together with the origin
            // and the callback that receives the answer.
            Util.askGeolocation(getActivity(), origin, callback);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The web view is taken out of its parent before destroy is called, and only then does the
        // binder clear the view fields.
        if (webView != null) {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
        ButterKnife.unbind(this);
        view = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is requested so the web view gets the key events for the listener set below.
        webView.setFocusableInTouchMode(true);
        webView.requestFocus();
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 先判断按键
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Only ACTION_DOWN of the back key is handled, using the same two-page rule as
                    // the login_finish button. With fewer than two recorded pages the key is still
                    // consumed and nothing happens, while other keys and actions return false and
                    // pass on.
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK://返回
                            //末尾两页地址最后一段相同时一次回退两页
                            if (urlStack.size() < 2) {
                                return true;
                            }
                            String topUrl = urlStack.get(urlStack.size() - 1);
                            String secondUrl = urlStack.get(urlStack.size() - 2);
                            String[] topUrlSplt = topUrl.split("/");
                            String[] secondUrlSplt = secondUrl.split("/");
                            if (topUrlSplt[topUrlSplt.length - 1].equals(secondUrlSplt[secondUrlSplt.length - 1])) {
                                if (webView.canGoBackOrForward(-2)) {
                                    webView.goBackOrForward(-2);
                                    urlStack.remove(urlStack.size() - 1);
                                    urlStack.remove(urlStack.size() - 1);
                                }
                            } else {
                                webView.goBackOrForward(-1);
                                urlStack.remove(urlStack.size() - 1);
                            }
                            return true;
                    }

                }
                return false;
            }
        });
    }

}
