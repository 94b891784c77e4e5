/*
 * Wires the appointment screen's layout views into MySchoolAppointActivity's fields and undoes
 * that wiring again. bind is called once with the inflated view hierarchy as source: it looks up
 * each view by resource id, casts it to the field's type and stores it on the target. It also
 * attaches click listeners for the three clickable views. unbind is called when the activity is
 * torn down and nulls the same fields. Once unbind has run, code in the activity can tell the
 * screen is gone because its view fields are null.
 */
package com.solvero.exejia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class MySchoolAppointActivity$$ViewBinder<T extends com.solvero.exejia.activity.MySchoolAppointActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any of these ids fails here, at bind
   * time. The quoted string only feeds the error message naming the field that was missing. The
   * reused local view always holds the view just found, so each listener attaches to the view from
   * the lookup directly above it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button is both stored in a field and made clickable, which is why its description
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.appoint_go_back, "field 'buttonGoBack' and method 'onClick'");
    target.buttonGoBack = finder.castView(view, R.id.appoint_go_back, "field 'buttonGoBack'");
    // ButterKnife's debouncing listener drops further clicks until the main thread has moved on,
    // so a double tap reaches onClick once. All three listeners forward to the same
    // target.onClick, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_order_num, "field 'txtOrderNum'");
    target.txtOrderNum = finder.castView(view, R.id.txt_order_num, "field 'txtOrderNum'");
    view = finder.findRequiredView(source, R.id.txt_order_state, "field 'txtOrderState'");
    target.txtOrderState = finder.castView(view, R.id.txt_order_state, "field 'txtOrderState'");
    view = finder.findRequiredView(source, R.id.txt_student_name, "field 'txtStudentName'");
    target.txtStudentName = finder.castView(view, R.id.txt_student_name, "field 'txtStudentName'");
    view = finder.findRequiredView(source, R.id.txt_student_num, "field 'txtStudentNum'");
    target.txtStudentNum = finder.castView(view, R.id.txt_student_num, "field 'txtStudentNum'");
    view = finder.findRequiredView(source, R.id.txt_student_city, "field 'txtStudentCity'");
    target.txtStudentCity = finder.castView(view, R.id.txt_student_city, "field 'txtStudentCity'");
    view = finder.findRequiredView(source, R.id.txt_school_name, "field 'txtSchoolName'");
    target.txtSchoolName = finder.castView(view, R.id.txt_school_name, "field 'txtSchoolName'");
    view = finder.findRequiredView(source, R.id.txt_license_type, "field 'txtLicenseType'");
    target.txtLicenseType = finder.castView(view, R.id.txt_license_type, "field 'txtLicenseType'");
    view = finder.findRequiredView(source, R.id.txt_class_type, "field 'txtClassType'");
    target.txtClassType = finder.castView(view, R.id.txt_class_type, "field 'txtClassType'");
    view = finder.findRequiredView(source, R.id.txt_school_schooling, "field 'txtSchoolSchooling'");
    target.txtSchoolSchooling = finder.castView(view, R.id.txt_school_schooling, "field 'txtSchoolSchooling'");
    view = finder.findRequiredView(source, R.id.txt_frist_pay, "field 'txtFristPay'");
    target.txtFristPay = finder.castView(view, R.id.txt_frist_pay, "field 'txtFristPay'");
    view = finder.findRequiredView(source, R.id.txt_sencond_pay, "field 'txtSencondPay'");
    target.txtSencondPay = finder.castView(view, R.id.txt_sencond_pay, "field 'txtSencondPay'");
    view = finder.findRequiredView(source, R.id.txt_already_pay, "field 'txtAlreadyPay'");
    target.txtAlreadyPay = finder.castView(view, R.id.txt_already_pay, "field 'txtAlreadyPay'");
    view = finder.findRequiredView(source, R.id.scrollView_main, "field 'scrollViewMain'");
    target.scrollViewMain = finder.castView(view, R.id.scrollView_main, "field 'scrollViewMain'");
    view = finder.findRequiredView(source, R.id.scrollView_net_fail, "field 'scrollViewNetFail'");
    target.scrollViewNetFail = finder.castView(view, R.id.scrollView_net_fail, "field 'scrollViewNetFail'");
    view = finder.findRequiredView(source, R.id.txt_msg, "field 'txtMsg'");
    target.txtMsg = finder.castView(view, R.id.txt_msg, "field 'txtMsg'");
    view = finder.findRequiredView(source, R.id.rel_dingdan_state, "field 'relDingdanState'");
    target.relDingdanState = finder.castView(view, R.id.rel_dingdan_state, "field 'relDingdanState'");
    // The pay and cancel buttons follow the same pattern as the back button: stored in a field,
    // then given a listener that forwards to the shared onClick.
    view = finder.findRequiredView(source, R.id.btn_to_pay, "field 'btnToPay' and method 'onClick'");
    target.btnToPay = finder.castView(view, R.id.btn_to_pay, "field 'btnToPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_dingdan, "field 'cancelDingDan' and method 'onClick'");
    target.cancelDingDan = finder.castView(view, R.id.cancel_dingdan, "field 'cancelDingDan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_pay_value, "field 'txtPayValue'");
    target.txtPayValue = finder.castView(view, R.id.txt_pay_value, "field 'txtPayValue'");
    // The outer layout is bound last. The activity's network callbacks test this field for null to
    // see whether unbind has already run.
    view = finder.findRequiredView(source, R.id.ll_school_appoint, "field 'mMySchoolAppoint'");
    target.mMySchoolAppoint = finder.castView(view, R.id.ll_school_appoint, "field 'mMySchoolAppoint'");
  }

  /**
   * Clears the same fields bind set, so the target no longer holds views after destruction.
   * Callbacks that arrive afterwards must check for null before touching any view.
   */
  @Override public void unbind(T target) {
    target.buttonGoBack = null;
    target.txtOrderNum = null;
    target.txtOrderState = null;
    target.txtStudentName = null;
    target.txtStudentNum = null;
    target.txtStudentCity = null;
    target.txtSchoolName = null;
    target.txtLicenseType = null;
    target.txtClassType = null;
    target.txtSchoolSchooling = null;
    target.txtFristPay = null;
    target.txtSencondPay = null;
    target.txtAlreadyPay = null;
    target.scrollViewMain = null;
    target.scrollViewNetFail = null;
    target.txtMsg = null;
    target.relDingdanState = null;
    target.btnToPay = null;
    target.cancelDingDan = null;
    target.txtPayValue = null;
    target.mMySchoolAppoint = null;
  }
}
