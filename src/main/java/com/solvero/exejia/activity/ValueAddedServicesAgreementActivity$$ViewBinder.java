/*
 * Binds ValueAddedServicesAgreementActivity's WebView, progress bar and title text from its
 * layout, and forwards clicks on more_back and wed_close to the activity's OnClick, which has to
 * tell them apart by view id. bind must run after the layout is inflated, since every lookup is
 * required.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class ValueAddedServicesAgreementActivity$$ViewBinder<T extends ValueAddedServicesAgreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView fails binding if the view under web_view is not a WebView.
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.myProgressBar, "field 'myProgressBar'");
    target.myProgressBar = (ProgressBar) finder.castView(view, R.id.myProgressBar, "field 'myProgressBar'");
    view = finder.findRequiredView(source, R.id.wed_title, "field 'wed_title'");
    target.wed_title = (TextView) finder.castView(view, R.id.wed_title, "field 'wed_title'");
    // more_back and wed_close have no fields and serve only as click sources; unbind nulls the
    // three fields but leaves these listeners attached.
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wed_close, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.myProgressBar = null;
    target.wed_title = null;
  }
}
