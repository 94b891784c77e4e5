/*
 * Connects ModifyPaymentPasswordActivity to its layout for ButterKnife. bind finds the phone
 * input, the code input and the get-code text by id and stores them in the activity's fields. It
 * also routes clicks on the get-code text, the back view and the next-step button to the
 * activity's single OnClick method through debouncing listeners. unbind later clears the three
 * stored fields, while the click listeners stay on the views.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class ModifyPaymentPasswordActivity$$ViewBinder<T extends com.solvero.exejia.activity.ModifyPaymentPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the inflated
    // layout, so each of these ids must exist.
    view = finder.findRequiredView(source, R.id.modif_phone_edit, "field 'modif_phone_edit'");
    target.modif_phone_edit = finder.castView(view, R.id.modif_phone_edit, "field 'modif_phone_edit'");
    view = finder.findRequiredView(source, R.id.modif_auth_edit, "field 'modif_auth_edit'");
    target.modif_auth_edit = finder.castView(view, R.id.modif_auth_edit, "field 'modif_auth_edit'");
    view = finder.findRequiredView(source, R.id.get_auth_txt, "field 'get_auth_txt' and method 'OnClick'");
    target.get_auth_txt = finder.castView(view, R.id.get_auth_txt, "field 'get_auth_txt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.OnClick(clicked);
        }
      });
    // The back view and the next-step button only get listeners and are not stored, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.OnClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.modif_next_step_btn, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.OnClick(clicked);
        }
      });
  }

  @Override public void unbind(T target) {
    // Only the stored view fields are nulled; the activity must not touch them after unbinding.
    target.modif_phone_edit = null;
    target.modif_auth_edit = null;
    target.get_auth_txt = null;
  }
}
