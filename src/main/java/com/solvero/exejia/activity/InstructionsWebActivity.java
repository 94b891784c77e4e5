/*
 * Shows a fixed remote HTML page in a WebView with JavaScript on, zoom off and caching disabled.
 * The page sits inside a swipe-back parallax layout. The title text is set as loading progresses,
 * and clicking the back view finishes the activity.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class InstructionsWebActivity extends BaseActivity {

    public static final int MSG_PROGRESS = 1;
    public static final int MSG_PROGRESS_GONE=2;
    private Context context;
    /**
     * These fields are package-private so the generated binder in the same package can assign
     * them.
     */
    TextView messageCenterBack;
    TextView title;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions_web);
        // Binding must follow setContentView and come before webView is used below; otherwise the
        // fields are still null.
        ButterKnife.bind(this);
        ParallaxBackLayout layout = ParallaxHelper.getParallaxBackLayout(this, true);
        layout.setEdgeMode(0);
        layout.setScrollThresHold(0.2f);
        context = this;
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);                         //设置使用够执行JS脚本
        webSettings.setSupportZoom(false);                              //设置不支持缩放
        webSettings.setBuiltInZoomControls(false);                      //设置不出现缩放工具
        // LOAD_NO_CACHE makes every open fetch the page from the network instead of from the
        // WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Setting a WebViewClient, even an empty one, keeps link navigation inside this WebView
        // instead of handing it to a browser.
        webView.setWebViewClient(new WebViewClient() {

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // This sets the same fixed title on every progress update, so it appears once
                // loading starts.
                title.setText("保险规则说明");

            }
        });
        webView.loadUrl("https://static.example/upload/insurance/shuoming2.html");
    }

    /**
     * Called by the generated binder when the back view is clicked.
     */
    public void onViewClicked() {
        finish();
    }

}
