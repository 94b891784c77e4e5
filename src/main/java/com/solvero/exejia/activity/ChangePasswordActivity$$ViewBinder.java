/*
 * Connects ChangePasswordActivity to its layout. bind stores the three password fields on the
 * target and routes taps on the back and confirm buttons to the activity's OnClick. It passes
 * along the tapped view so OnClick can branch on its id. unbind clears the three fields.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if the id is missing from the source, and the quoted text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.old_pwd_edit, "field 'old_pwd_edit'");
    target.old_pwd_edit = finder.<EditText>castView(view, R.id.old_pwd_edit, "field 'old_pwd_edit'");
    view = finder.findRequiredView(source, R.id.new_pwd_edit, "field 'new_pwd_edit'");
    target.new_pwd_edit = finder.<EditText>castView(view, R.id.new_pwd_edit, "field 'new_pwd_edit'");
    view = finder.findRequiredView(source, R.id.yes_pwd_edit, "field 'yes_pwd_edit'");
    target.yes_pwd_edit = finder.<EditText>castView(view, R.id.yes_pwd_edit, "field 'yes_pwd_edit'");
    // These two buttons have no field, so only their listeners are set and unbind has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.change_confirm_btn, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.old_pwd_edit = null;
    target.new_pwd_edit = null;
    target.yes_pwd_edit = null;
  }
}
