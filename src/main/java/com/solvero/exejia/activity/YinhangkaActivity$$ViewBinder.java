/*
 * Binds six view fields of YinhangkaActivity to layout views by id and sends clicks from six views
 * to the activity's single OnClick method. Each click goes through a debouncing listener. unbind
 * clears the six fields again.
 */
package com.solvero.exejia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class YinhangkaActivity$$ViewBinder<T extends YinhangkaActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails for any id absent from source, so the layout must contain all eleven
   * ids. The local view is reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.yinhangka_txt, "field 'yinhangka_txt'");
    target.yinhangka_txt = finder.castView(view, R.id.yinhangka_txt, "field 'yinhangka_txt'");
    view = finder.findRequiredView(source, R.id.kaihuhang_txt, "field 'kaihuhang_txt'");
    target.kaihuhang_txt = finder.castView(view, R.id.kaihuhang_txt, "field 'kaihuhang_txt'");
    // The card image is both a stored field and a click source, so its description string names
    // both for lookup error messages.
    view = finder.findRequiredView(source, R.id.yinhangka_zm, "field 'yinhangka_zm_iv' and method 'OnClick'");
    target.yinhangka_zm_iv = finder.castView(view, R.id.yinhangka_zm, "field 'yinhangka_zm_iv'");
    // DebouncingOnClickListener filters rapid repeat clicks before OnClick is reached. Each
    // listener forwards the clicked view so OnClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.guishudi_txt, "field 'guishudi_txt'");
    target.guishudi_txt = finder.castView(view, R.id.guishudi_txt, "field 'guishudi_txt'");
    view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.name_txt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.open_bank_txt, "field 'open_bank_txt'");
    target.open_bank_txt = finder.castView(view, R.id.open_bank_txt, "field 'open_bank_txt'");
    // Views bound only for clicks are not stored on the target.
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.inCrame, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.finish, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_1, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_2, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  /**
   * Only fields are nulled; listeners stay attached to the views. The activity's asynchronous
   * callbacks test these fields for null to detect that unbind has run.
   */
  @Override public void unbind(T target) {
    target.yinhangka_txt = null;
    target.kaihuhang_txt = null;
    target.yinhangka_zm_iv = null;
    target.guishudi_txt = null;
    target.nameTxt = null;
    target.open_bank_txt = null;
  }
}
