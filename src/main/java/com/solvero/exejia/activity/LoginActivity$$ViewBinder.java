/*
 * Binds sixteen view fields of LoginActivity to views looked up by id in the given source, and
 * sends clicks on eight of them (both tab buttons, both login buttons, the get-code label and the
 * three clear icons) to the activity's single onClick method. bind must run after the layout is
 * inflated and before any field is used; unbind then clears every field that bind set.
 */
package com.solvero.exejia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, which fails when the id is absent, so every id
   * here must exist in the layout. castView then casts the view to the field's declared type, and
   * a type mismatch fails at bind time instead of at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and the method that depend on this view. It only feeds the
    // error message when the lookup or cast fails.
    view = finder.findRequiredView(source, R.id.bt_login_phone, "field 'btLoginPhone' and method 'onClick'");
    target.btLoginPhone = finder.castView(view, R.id.bt_login_phone, "field 'btLoginPhone'");
    // The debouncing listener drops rapid repeat clicks, so a double tap does not send two
    // requests from the login or get-code buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // Every listener forwards to the same onClick, which tells the views apart by
        // view.getId().
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_login_account, "field 'btLoginAccount' and method 'onClick'");
    target.btLoginAccount = finder.castView(view, R.id.bt_login_account, "field 'btLoginAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The text fields and layouts only get a field and no listener, because only clickable views
    // are listed in the activity's @OnClick.
    view = finder.findRequiredView(source, R.id.et_username_1, "field 'etUsername1'");
    target.etUsername1 = finder.castView(view, R.id.et_username_1, "field 'etUsername1'");
    view = finder.findRequiredView(source, R.id.et_pass_1, "field 'etPass1'");
    target.etPass1 = finder.castView(view, R.id.et_pass_1, "field 'etPass1'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_login_1, "field 'btLogin1' and method 'onClick'");
    target.btLogin1 = finder.castView(view, R.id.bt_login_1, "field 'btLogin1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_account_del, "field 'login_account_del' and method 'onClick'");
    target.login_account_del = finder.castView(view, R.id.login_account_del, "field 'login_account_del'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_pwd_del, "field 'login_pwd_del' and method 'onClick'");
    target.login_pwd_del = finder.castView(view, R.id.login_pwd_del, "field 'login_pwd_del'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_username_1_del, "field 'et_username_1_del' and method 'onClick'");
    target.et_username_1_del = finder.castView(view, R.id.et_username_1_del, "field 'et_username_1_del'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_01, "field 'layout01'");
    target.layout01 = finder.castView(view, R.id.layout_01, "field 'layout01'");
    view = finder.findRequiredView(source, R.id.et_username_2, "field 'etUsername2'");
    target.etUsername2 = finder.castView(view, R.id.et_username_2, "field 'etUsername2'");
    view = finder.findRequiredView(source, R.id.et_pass_2, "field 'etPass2'");
    target.etPass2 = finder.castView(view, R.id.et_pass_2, "field 'etPass2'");
    view = finder.findRequiredView(source, R.id.bt_login_2, "field 'btLogin2' and method 'onClick'");
    target.btLogin2 = finder.castView(view, R.id.bt_login_2, "field 'btLogin2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_02, "field 'layout02'");
    target.layout02 = finder.castView(view, R.id.layout_02, "field 'layout02'");
    // The two tab underlines are declared as plain View, so the found view is assigned directly
    // with no cast.
    view = finder.findRequiredView(source, R.id.bt_login_phone_bg, "field 'btLoginPhoneBg'");
    target.btLoginPhoneBg = view;
    view = finder.findRequiredView(source, R.id.bt_login_account_bg, "field 'btLoginAccountBg'");
    target.btLoginAccountBg = view;
  }

  /**
   * Nulls every field assigned in bind, so the target stops holding its view tree. After this call
   * the fields cannot be used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.btLoginPhone = null;
    target.btLoginAccount = null;
    target.etUsername1 = null;
    target.etPass1 = null;
    target.tvGetCode = null;
    target.btLogin1 = null;
    target.login_account_del = null;
    target.login_pwd_del = null;
    target.et_username_1_del = null;
    target.layout01 = null;
    target.etUsername2 = null;
    target.etPass2 = null;
    target.btLogin2 = null;
    target.layout02 = null;
    target.btLoginPhoneBg = null;
    target.btLoginAccountBg = null;
  }
}
