/*
 * Binds the three views TransportActivity needs from its layout and routes clicks on the back
 * button to its onClick. bind must run after the content view is set, and unbind clears the three
 * fields.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class TransportActivity$$ViewBinder<T extends TransportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so a
    // layout change that drops the button breaks binding when the page opens.
    view = finder.findRequiredView(source, R.id.coupons_go_back, "field 'couponsGoBack' and method 'onClick'");
    target.couponsGoBack = (ImageButton) finder.castView(view, R.id.coupons_go_back, "field 'couponsGoBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.transprot_web, "field 'transprotWeb'");
    target.transprotWeb = (WebView) finder.castView(view, R.id.transprot_web, "field 'transprotWeb'");
    view = finder.findRequiredView(source, R.id.myProgressBar, "field 'bar'");
    target.bar = (ProgressBar) finder.castView(view, R.id.myProgressBar, "field 'bar'");
  }

  @Override public void unbind(T target) {
    target.couponsGoBack = null;
    target.transprotWeb = null;
    target.bar = null;
  }
}
