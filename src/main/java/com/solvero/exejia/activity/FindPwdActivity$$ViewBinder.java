/*
 * Connects the find-password screen's views to the FindPwdActivity fields of the same names and
 * routes three clickable views to its single OnClick handler. bind runs after the layout is set.
 * It finds each view by id, casts it to the field's declared type and stores it. For the clickable
 * views it attaches a DebouncingOnClickListener that forwards the clicked view to target.OnClick.
 * unbind later clears the stored references. The quoted description strings are used in
 * ButterKnife's error message when a required view is absent from the layout.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class FindPwdActivity$$ViewBinder<T extends FindPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.find_pwd_title, "field 'find_pwd_title'");
    target.find_pwd_title = finder.castView(view, R.id.find_pwd_title, "field 'find_pwd_title'");
    view = finder.findRequiredView(source, R.id.et_number, "field 'et_number'");
    target.et_number = finder.castView(view, R.id.et_number, "field 'et_number'");
    view = finder.findRequiredView(source, R.id.et_username_1, "field 'et_username_1'");
    target.et_username_1 = finder.castView(view, R.id.et_username_1, "field 'et_username_1'");
    view = finder.findRequiredView(source, R.id.find_pwd_edt_code, "field 'find_pwd_edt_code'");
    target.find_pwd_edt_code = finder.castView(view, R.id.find_pwd_edt_code, "field 'find_pwd_edt_code'");
    // This view is both a stored field and a click target, so its description names both roles;
    // the listener is attached to the same view after the cast.
    view = finder.findRequiredView(source, R.id.find_pwd_txt_code, "field 'find_pwd_txt_code' and method 'OnClick'");
    target.find_pwd_txt_code = finder.castView(view, R.id.find_pwd_txt_code, "field 'find_pwd_txt_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_newPassword, "field 'et_newPassword'");
    target.et_newPassword = finder.castView(view, R.id.et_newPassword, "field 'et_newPassword'");
    view = finder.findRequiredView(source, R.id.et_conPassword, "field 'et_conPassword'");
    target.et_conPassword = finder.castView(view, R.id.et_conPassword, "field 'et_conPassword'");
    // login_finish and find_pwd_btn get no field, only a listener, so OnClick must tell the three
    // sources apart by v.getId().
    view = finder.findRequiredView(source, R.id.login_finish, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.find_pwd_btn, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the seven field references are cleared here; the click listeners set in bind stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.find_pwd_title = null;
    target.et_number = null;
    target.et_username_1 = null;
    target.find_pwd_edt_code = null;
    target.find_pwd_txt_code = null;
    target.et_newPassword = null;
    target.et_conPassword = null;
  }
}
