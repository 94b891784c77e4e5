/*
 * Shows a web page full-screen for the car screens, with JavaScript on, zoom and zoom controls off
 * and caching disabled. The page's own title is copied into the header. The "type" extra picks the
 * page: "1" loads a fixed page, and anything else, including no extra, loads the "url" extra,
 * which NewCarDetailsActivity sends with type "2".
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

public class NewCarWebActivity extends BaseActivity {


    TextView messageCenterBack;
    TextView title;
    WebView webView;
    private Context context;
    private String url;
    private String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_new_car_web);
	    ButterKnife.bind(this);
	    context = this;
        type = getIntent().getStringExtra("type") ;
        url= getIntent().getStringExtra("url") ;
	    WebSettings webSettings = webView.getSettings();
	    //启用JavaScript，不支持缩放
	    webSettings.setJavaScriptEnabled(true);
	    webSettings.setSupportZoom(false);
	    //不显示内置缩放控件
	    webSettings.setBuiltInZoomControls(false);
	    //不使用缓存
	    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

	    // Setting a WebViewClient keeps link navigation inside this WebView instead of passing it
	    // to an external browser.
	    webView.setWebViewClient(new WebViewClient() {
	    });
	    //用网页标题作为页面标题
	    webView.setWebChromeClient(new WebChromeClient(){
		    @Override
		    public void onProgressChanged(WebView view, int newProgress) {
		    }


		    @Override
		    public void onReceivedTitle(WebView view, String Title) {
				super.onReceivedTitle(view, Title);
				// Runs each time the page reports a title, so navigating inside the WebView
				// updates the header.
				title.setText(Title);
		    }

	    });
        // equals on the literal is null-safe; a missing type goes to the else branch and loads
        // url.
        if ("1".equals(type)){
	        webView.loadUrl("https://images.carshop.example/upload/fours/sj.html");

        }else{
	        webView.loadUrl(url);
        }
    }

    /**
     * The back view just closes the page.
     */
    public void onViewClicked() {
		finish();
    }
}
