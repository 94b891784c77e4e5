/*
 * Connects the test-drive screen's widgets to its fields and sends its clicks to one handler. bind
 * looks up each required view by id in source, casts it to the field's type and stores it on
 * target. Five of the views also get a DebouncingOnClickListener that forwards to
 * target.onViewClicked: the back button, the car model row, the drive time row, the rules link and
 * the confirm button. There the view id picks the action. unbind clears the same twelve fields so
 * target no longer holds the views.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class TestDriveActivity$$ViewBinder<T extends TestDriveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from source, and the description names both the
    // field and the method, so the failure says which binding broke. The same view object receives
    // both the field and the listener.
    view = finder.findRequiredView(source, R.id.message_center_back, "field 'messageCenterBack' and method 'onViewClicked'");
    target.messageCenterBack = finder.castView(view, R.id.message_center_back, "field 'messageCenterBack'");
    // The debouncing listener ignores repeated clicks in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in one expression; castView checks the view
    // against the field's declared type, so tv_model must be a TextView and edt_name an EditText.
    target.tvModel = finder.castView(finder.findRequiredView(source, R.id.tv_model, "field 'tvModel'"), R.id.tv_model, "field 'tvModel'");
    view = finder.findRequiredView(source, R.id.linCarModel, "field 'linCarModel' and method 'onViewClicked'");
    target.linCarModel = finder.castView(view, R.id.linCarModel, "field 'linCarModel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtName = finder.castView(finder.findRequiredView(source, R.id.edt_name, "field 'edtName'"), R.id.edt_name, "field 'edtName'");
    target.edtPhone = finder.castView(finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'"), R.id.edt_phone, "field 'edtPhone'");
    target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.linDriveTime, "field 'linDriveTime' and method 'onViewClicked'");
    target.linDriveTime = finder.castView(view, R.id.linDriveTime, "field 'linDriveTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDealer = finder.castView(finder.findRequiredView(source, R.id.tv_dealer, "field 'tvDealer'"), R.id.tv_dealer, "field 'tvDealer'");
    target.tvAddress = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
    target.checkbox = finder.castView(finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'"), R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.tv_insurance_rules, "field 'tvInsuranceRules' and method 'onViewClicked'");
    target.tvInsuranceRules = finder.castView(view, R.id.tv_insurance_rules, "field 'tvInsuranceRules'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = finder.castView(view, R.id.tvOk, "field 'tvOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Mirrors bind: every field bind assigns is nulled here, so a field added to bind needs a
   * matching line here.
   */
  @Override public void unbind(T target) {
    target.messageCenterBack = null;
    target.tvModel = null;
    target.linCarModel = null;
    target.edtName = null;
    target.edtPhone = null;
    target.tvTime = null;
    target.linDriveTime = null;
    target.tvDealer = null;
    target.tvAddress = null;
    target.checkbox = null;
    target.tvInsuranceRules = null;
    target.tvOk = null;
  }
}
