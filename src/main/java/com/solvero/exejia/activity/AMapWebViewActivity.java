package com.solvero.exejia.activity;

/**
 * The route page SchoolHelper.jumpAMap opens (the AMap navigation page in its "url" extra): the
 * app's web page screen, which shows the "url" it is given.
 */
public class AMapWebViewActivity extends WebViewActivity {
}
