/*
 * Connects BalanceWithdrawalActivity to its layout. It finds the bank label, the amount input and
 * the remaining-balance label and stores them in the activity's fields. It then gives the back
 * button, confirm button, bank row and withdraw-all text a debouncing listener that passes the
 * clicked view to OnClick. Every id must be present, since findRequiredView throws when a view is
 * missing.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class BalanceWithdrawalActivity$$ViewBinder<T extends com.solvero.exejia.activity.BalanceWithdrawalActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.balance_withdrawal_brank_txt, "field 'balance_withdrawal_brank_txt'");
    target.balance_withdrawal_brank_txt = finder.castView(view, R.id.balance_withdrawal_brank_txt, "field 'balance_withdrawal_brank_txt'");
    view = finder.findRequiredView(source, R.id.withdraw_sum_txt, "field 'withdraw_sum_txt'");
    // castView converts the found view to the field's declared type, here an EditText, and fails
    // if the layout holds a different widget under that id.
    target.withdraw_sum_txt = finder.castView(view, R.id.withdraw_sum_txt, "field 'withdraw_sum_txt'");
    view = finder.findRequiredView(source, R.id.remaining_sum_txt, "field 'remaining_sum_txt'");
    target.remaining_sum_txt = finder.castView(view, R.id.remaining_sum_txt, "field 'remaining_sum_txt'");
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.OnClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.yes_withdrawal_btn, "method 'OnClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.OnClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.balance_withdrawal_brank_rel, "method 'OnClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.OnClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.all_withdraw_txt, "method 'OnClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.OnClick(p0);
          }
        });
  }

  /**
   * Clears the three field references; the listeners set in bind remain on their views.
   */
  @Override public void unbind(T target) {
    target.balance_withdrawal_brank_txt = null;
    target.withdraw_sum_txt = null;
    target.remaining_sum_txt = null;
  }
}
