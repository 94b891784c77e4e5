package com.solvero.exejia.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.exejia.R;
import com.solvero.exejia.util.JumpHelper;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;

import java.util.ArrayList;

/**
 * Activity that shows the value-added services agreement in a web view.
 * Handles back-button and back-link navigation through the visited URL history,
 * and the web chrome and web view client callbacks for title, progress and page loading.
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class ValueAddedServicesAgreementActivity extends BaseActivity {

    /**
     * Becomes true once a back step has been taken with two or more entries, and then stays true;
     * with one entry left it decides between loading the start page and closing.
     */
    private boolean is_one =false;
    TextView wed_title;
    WebView webView;
    ProgressBar myProgressBar;
    /**
     * Must be assigned before any link click or back press, because every handler below calls
     * size(), get() or add() on it.
     */
    private ArrayList<String> urlList = null;
    private String  url,title;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_service_agreement);
        ButterKnife.bind(this);
        urlList = new ArrayList<String>();
        url = getString(R.string.value_added_services_agreement_url);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.loadUrl(url);
    }

 
  @OnClick({R.id.wed_close,R.id.more_back})
    public void OnClick(View view){
        switch (view.getId()){
        case R.id.wed_close:
            finish();
            overridePendingTransition(0, R.anim.base_slide_right_out);
            break;
        case R.id.more_back:
            // Two or more entries: the newest entry (the page on screen) is popped and the one before
            // it is shown. http(s) entries load in this view, and any other scheme goes to another app.
            if(urlList.size()>=2){
                is_one=true;
                // remove(Object) drops the first equal element; since entries are only added when
                // absent, that is the newest entry.
                urlList.remove(urlList.get(urlList.size()-1));
                if(JumpHelper.isHttpUrl(urlList.get(urlList.size()-1))){
                    webView.loadUrl(urlList.get(urlList.size() - 1));
                }else{
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(urlList.get(urlList.size() - 1));
                    intent.setData(content_url);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles this scheme; the current page stays shown.
                    }
                }
            }else  if (urlList.size()==1){
                if(is_one){
                    // The last entry is the page on screen, so the start page is loaded in its place.
                    webView.loadUrl(getString(R.string.value_added_services_agreement_url));
                    urlList.remove(urlList.get(urlList.size()-1));
                }else{
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                }
            }else{
                // An empty list closes the screen with the same slide-out exit used by the close
                // button.
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
            break;
    }
}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // This mirrors the back-link handling above; the back key is consumed here and other
            // keys go to super.
            if(urlList.size()>=2){
                is_one=true;
                urlList.remove(urlList.get(urlList.size()-1));
                if(JumpHelper.isHttpUrl(urlList.get(urlList.size()-1))){
                    webView.loadUrl(urlList.get(urlList.size() - 1));
                }else{
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(urlList.get(urlList.size() - 1));
                    intent.setData(content_url);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles this scheme; the current page stays shown.
                    }
                }
            }else  if (urlList.size()==1){
                if(is_one){
                    webView.loadUrl(getString(R.string.value_added_services_agreement_url));
                    urlList.remove(urlList.get(urlList.size()-1));
                }else{
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                }
            }else{
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            ValueAddedServicesAgreementActivity.this.url = url;
            if(!urlList.contains(ValueAddedServicesAgreementActivity.this.url)){
                urlList.add(ValueAddedServicesAgreementActivity.this.url);
            }
            if(JumpHelper.isHttpUrl(url)){
                view.loadUrl(url);
            }else{
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this scheme; the current page stays shown.
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            if (webView != null) {
                // This clears any network-image block once the page has loaded. The null check
                // covers a missing view field.
                webView.getSettings().setBlockNetworkImage(false);
                webView.requestFocus();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String webTitle) {
            super.onReceivedTitle(view, webTitle);
            ValueAddedServicesAgreementActivity.this.title = webTitle;
            if (wed_title != null) {
                // An empty title falls back to the fixed agreement title, while a null title is
                // passed to setText unchanged.
                if (!"".equals(ValueAddedServicesAgreementActivity.this.title))
                    wed_title.setText(ValueAddedServicesAgreementActivity.this.title);
                else
                    wed_title.setText("示例驾培在线约课支付领红包活动参与认可在线协议");
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                if (myProgressBar != null) {
                    // INVISIBLE keeps the bar's layout space, so the page does not shift when it
                    // hides.
                    myProgressBar.setVisibility(View.INVISIBLE);
                }
            } else {
                if (myProgressBar != null) {
                    // A new load after a completed one shows the bar again before updating it.
                    if (ProgressBar.INVISIBLE == myProgressBar.getVisibility()) {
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
        public void onGeolocationPermissionsShowPrompt(String origin,
                GeolocationPermissions.Callback callback) {
            new AlertDialog.Builder(ValueAddedServicesAgreementActivity.this)
                    .setMessage(origin)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Permission is granted for this request only; retain is false, so the
                            // origin is asked again next time.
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
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Dismissing the dialog also denies, so the callback is answered on
                            // every path.
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

}
