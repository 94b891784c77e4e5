/*
 * Wires WebViewActivity's fields and clicks to its layout, as a ButterKnife ViewBinder. bind looks
 * up each view by id, casts it to the field's type and stores it on the target. It gives the four
 * button views a debouncing listener, and all four of those listeners call the same
 * target.OnClick. unbind sets each field back to null. A field or id added to the activity needs a
 * matching lookup here and a null in unbind.
 */
package com.solvero.exejia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

/**
 * Binds the page's WebView, progress bar, title and the two toolbars, and sends the share, close,
 * reload and back buttons to OnClick. findRequiredView throws if any id is missing from
 * activity_web_view_my.
 */
public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched and cast before its listener is set, so an id missing from the layout
   * fails here, before any listener is set on the view that was not found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'myProgressBar'");
    target.myProgressBar = finder.castView(view, R.id.progressBar, "field 'myProgressBar'");
    view = finder.findRequiredView(source, R.id.wed_title, "field 'wed_title'");
    target.wed_title = finder.castView(view, R.id.wed_title, "field 'wed_title'");
    view = finder.findRequiredView(source, R.id.in_toolbar, "field 'in_toolbar'");
    target.in_toolbar = finder.castView(view, R.id.in_toolbar, "field 'in_toolbar'");
    view = finder.findRequiredView(source, R.id.in_tipbar, "field 'in_tipbar'");
    target.in_tipbar = finder.castView(view, R.id.in_tipbar, "field 'in_tipbar'");
    view = finder.findRequiredView(source, R.id.close_html, "field 'closeHtml' and method 'OnClick'");
    target.closeHtml = finder.castView(view, R.id.close_html, "field 'closeHtml'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // released on the main thread, so a quick double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // OnClick receives the tapped view, so the four buttons are told apart by view id inside
        // that one method.
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.exit_html, "field 'exitHtml' and method 'OnClick'");
    target.exitHtml = finder.castView(view, R.id.exit_html, "field 'exitHtml'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_finish, "field 'loginfinish' and method 'OnClick'");
    target.loginfinish = finder.castView(view, R.id.login_finish, "field 'loginfinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_baoming, "field 'shareBaoming' and method 'OnClick'");
    target.shareBaoming = finder.castView(view, R.id.share_baoming, "field 'shareBaoming'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.myProgressBar = null;
    target.wed_title = null;
    target.in_toolbar = null;
    target.in_tipbar = null;
    target.closeHtml = null;
    target.exitHtml = null;
    target.loginfinish = null;
    target.shareBaoming = null;
  }
}
