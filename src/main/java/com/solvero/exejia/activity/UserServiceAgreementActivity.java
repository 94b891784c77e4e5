/*
 * ButterKnife binds the views, then the page given in the extras loads into a WebView while a bar
 * tracks its progress. Taps on the screen's buttons go through OnClick, and onDestroy releases the
 * bindings.
 */
package com.solvero.exejia.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;

/**
 * The user agreement and privacy policy pages (Util.jumpUsePage / jumpPrivatePage): the page at
 * extra "url" under the title in extra "title". Back steps back through the page's links, then
 * closes; close closes.
 */
public class UserServiceAgreementActivity extends BaseActivity {

    WebView webView;
    ProgressBar myProgressBar;
    TextView wed_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_service_agreement);
        ButterKnife.bind(this);
        wed_title.setText(getIntent().getStringExtra("title"));
        // A plain WebViewClient keeps link navigation inside this WebView, which is what gives
        // OnClick a history to step back through.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100 and shown at any other value, so it comes back each
                // time a new page starts loading.
                myProgressBar.setVisibility(newProgress == 100 ? View.INVISIBLE : View.VISIBLE);
                myProgressBar.setProgress(newProgress);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    public void OnClick(View view) {
        // Only more_back walks the history; any other view passed here, or more_back with no
        // history, closes the screen.
        if (view.getId() == R.id.more_back && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        finish();
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields so the finished activity no longer points at its
        // views.
        ButterKnife.unbind(this);
    }
}
