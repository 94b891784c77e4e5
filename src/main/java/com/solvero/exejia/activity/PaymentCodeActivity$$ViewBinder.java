/*
 * Connects PaymentCodeActivity's views for ButterKnife. bind finds each required view by id in the
 * source, casts it into the matching field of the target, and attaches debounced click listeners
 * that call target.OnClick. unbind sets the stored fields back to null.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;
import com.solvero.exejia.widget.GridPasswordView;

public class PaymentCodeActivity$$ViewBinder<T extends PaymentCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.payment_code_title, "field 'payment_code_title'");
    target.payment_code_title = finder.castView(view, R.id.payment_code_title, "field 'payment_code_title'");
    view = finder.findRequiredView(source, R.id.payment_edt_txt, "field 'payment_edt_txt'");
    target.payment_edt_txt = finder.castView(view, R.id.payment_edt_txt, "field 'payment_edt_txt'");
    // The button is both stored in a field and given a listener, so OnClick receives it and
    // switches on its id.
    view = finder.findRequiredView(source, R.id.payment_code_btn, "field 'payment_code_btn' and method 'OnClick'");
    target.payment_code_btn = finder.castView(view, R.id.payment_code_btn, "field 'payment_code_btn'");
    // DebouncingOnClickListener forwards a click to doClick only when ButterKnife does not treat
    // it as a repeat of an earlier click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.OnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.gpv_normal, "field 'gpv_normal'");
    target.gpv_normal = finder.castView(view, R.id.gpv_normal, "field 'gpv_normal'");
    // more_back only gets a listener and is not stored in a field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.OnClick(clicked);
      }
    });
  }

  /**
   * Nulls exactly the four fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.payment_code_title = null;
    target.payment_edt_txt = null;
    target.payment_code_btn = null;
    target.gpv_normal = null;
  }
}
