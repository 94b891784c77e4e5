/*
 * Wires the activity's layout views into its fields and click handling. bind looks up each view by
 * id in the source, casts it into the matching target field, and puts click listeners on the back
 * and OK views that both call the target's single onViewClicked. unbind clears the same five
 * fields.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class BindingIdentityActivity$$ViewBinder<T extends BindingIdentityActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is not in the source, so bind
    // needs the activity's layout to be set already.
    view = finder.findRequiredView(source, R.id.message_center_back, "field 'messageCenterBack' and method 'onViewClicked'");
    target.messageCenterBack = finder.castView(view, R.id.message_center_back, "field 'messageCenterBack'");
    // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.edtName = finder.castView(finder.findRequiredView(source, R.id.edt_name, "field 'edtName'"), R.id.edt_name, "field 'edtName'");
    target.edtPhone = finder.castView(finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'"), R.id.edt_phone, "field 'edtPhone'");
    target.edtNumber = finder.castView(finder.findRequiredView(source, R.id.edt_number, "field 'edtNumber'"), R.id.edt_number, "field 'edtNumber'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Nulls every field bind set, so the target holds no view references afterwards.
   */
  @Override public void unbind(T target) {
    target.messageCenterBack = null;
    target.edtName = null;
    target.edtPhone = null;
    target.edtNumber = null;
    target.tvOk = null;
  }
}
