/*
 * Binds three TextView fields of PaymentSuccessActivity to views found by id in the bound source.
 * Clicks on all three go, through debouncing listeners, to the activity's single onViewClicked,
 * which switches on the view id. unbind clears the fields so the activity stops referencing the
 * views.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class PaymentSuccessActivity$$ViewBinder<T extends PaymentSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView rejects a missing id with an error quoting this description, so each of
    // these three ids must be in the inflated layout.
    view = finder.findRequiredView(source, R.id.message_center_back, "field 'messageCenterBack' and method 'onViewClicked'");
    target.messageCenterBack = finder.castView(view, R.id.message_center_back, "field 'messageCenterBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay set on the views.
   */
  @Override public void unbind(T target) {
    target.messageCenterBack = null;
    target.tvOk = null;
    target.tvShare = null;
  }
}
