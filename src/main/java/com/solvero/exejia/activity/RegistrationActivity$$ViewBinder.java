/*
 * Wires the registration screen's views into RegistrationActivity. bind looks up eight views by id
 * in the given source and stores each in the matching activity field. It also attaches debounced
 * click listeners to the back, get-code and commit views, all forwarding to the activity's one
 * onClick. unbind nulls the same eight fields, so after it those fields read null.
 */
package com.solvero.exejia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.solvero.exejia.R;

public class RegistrationActivity$$ViewBinder<T extends com.solvero.exejia.activity.RegistrationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the quoted description if the id is absent from the layout,
   * so the layout must contain all eight ids. castView then converts the view to the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_reboundScrollView, "field 'register_reboundScrollView'");
    target.register_reboundScrollView = finder.castView(view, R.id.register_reboundScrollView, "field 'register_reboundScrollView'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'mGoBackButton' and method 'onClick'");
    target.mGoBackButton = finder.castView(view, R.id.ib_back, "field 'mGoBackButton'");
    // The debounced listener filters rapid repeat clicks and passes the clicked view to onClick,
    // which tells the three buttons apart by view id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'mGetCodeButton' and method 'onClick'");
    target.mGetCodeButton = finder.castView(view, R.id.btn_get_code, "field 'mGetCodeButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'mCommitButton' and method 'onClick'");
    target.mCommitButton = finder.castView(view, R.id.btn_commit, "field 'mCommitButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.et_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.et_phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'mCode'");
    target.mCode = finder.castView(view, R.id.et_code, "field 'mCode'");
  }

  /**
   * The field list here has to mirror the one set in bind, or a dropped field would keep holding
   * its view.
   */
  @Override public void unbind(T target) {
    target.register_reboundScrollView = null;
    target.mGoBackButton = null;
    target.mTitle = null;
    target.mGetCodeButton = null;
    target.mCommitButton = null;
    target.mName = null;
    target.mPhone = null;
    target.mCode = null;
  }
}
