/*
 * Connects BalanceActivity to its layout. It looks up the balance text view and stores it in the
 * activity's field. It then gives the back, withdrawal and detail views a debouncing click
 * listener that passes the clicked view to the activity's OnClick.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class BalanceActivity$$ViewBinder<T extends com.solvero.exejia.activity.BalanceActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView throws when an id is absent from the bound view, so all four ids must exist
   * in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.balance_sum, "field 'balance_sum'");
    target.balance_sum = finder.castView(view, R.id.balance_sum, "field 'balance_sum'");
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.OnClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.balance_withdrawal_btn, "method 'OnClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.OnClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.balance_detail, "method 'OnClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.OnClick(p0);
          }
        });
  }

  /**
   * Only the field reference is cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.balance_sum = null;
  }
}
