/*
 * Connects DrivingAssuredsActivity's view fields to the views in its layout and sends taps on some
 * of them to its single onViewClicked handler. For each id, bind looks the view up in source
 * through the ButterKnife finder, casts it to the field's type and stores it on target. Clickable
 * ids also get a debouncing listener. unbind clears the same fields. bind has to run after the
 * content view is set, since the lookups search the inflated layout.
 */
package com.solvero.exejia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

/**
 * The type bound lets one binder serve the activity or any subclass, because it touches only the
 * fields and the method declared there.
 */
public class DrivingAssuredsActivity$$ViewBinder<T extends DrivingAssuredsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so an id missing from source's layout stops binding with an
   * exception that names the field from the description string. Fields set before that point keep
   * their views, and those after it stay null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One View is both stored and given a listener, so the description names both uses and a
    // failed lookup reports them together.
    view = finder.findRequiredView(source, R.id.message_center_back, "field 'messageCenterBack' and method 'onViewClicked'");
    target.messageCenterBack = finder.castView(view, R.id.message_center_back, "field 'messageCenterBack'");
    // Every listener forwards to the one onViewClicked(View), which branches on v.getId(). The
    // debouncing base class shares an enabled flag, so a tap on any debounced view is ignored
    // until the previous tap's posted re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_project, "field 'tvProject' and method 'onViewClicked'");
    target.tvProject = finder.castView(view, R.id.tv_project, "field 'tvProject'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnProblem, "field 'btnProblem' and method 'onViewClicked'");
    target.btnProblem = finder.castView(view, R.id.btnProblem, "field 'btnProblem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnCourse, "field 'btnCourse' and method 'onViewClicked'");
    target.btnCourse = finder.castView(view, R.id.btnCourse, "field 'btnCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnConquer, "field 'btnConquer' and method 'onViewClicked'");
    target.btnConquer = finder.castView(view, R.id.btnConquer, "field 'btnConquer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnAssault, "field 'btnAssault' and method 'onViewClicked'");
    target.btnAssault = finder.castView(view, R.id.btnAssault, "field 'btnAssault'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnGame, "field 'btnGame' and method 'onViewClicked'");
    target.btnGame = finder.castView(view, R.id.btnGame, "field 'btnGame'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnBaopei, "field 'btnBaopei' and method 'onViewClicked'");
    target.btnBaopei = finder.castView(view, R.id.btnBaopei, "field 'btnBaopei'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views get no listener; tvOrderno, tvName and tvDate are written by the activity's
    // onCreate, and imOrderState gets its image there.
    target.tvOrderno = finder.castView(finder.findRequiredView(source, R.id.tv_orderno, "field 'tvOrderno'"), R.id.tv_orderno, "field 'tvOrderno'");
    target.tvChengbao = finder.castView(finder.findRequiredView(source, R.id.tv_chengbao, "field 'tvChengbao'"), R.id.tv_chengbao, "field 'tvChengbao'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvBaozhangdu = finder.castView(finder.findRequiredView(source, R.id.tv_baozhangdu, "field 'tvBaozhangdu'"), R.id.tv_baozhangdu, "field 'tvBaozhangdu'");
    target.tvDate = finder.castView(finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_lipei, "field 'tvLipei' and method 'onViewClicked'");
    target.tvLipei = finder.castView(view, R.id.tv_lipei, "field 'tvLipei'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_jilu, "field 'tvJilu' and method 'onViewClicked'");
    target.tvJilu = finder.castView(view, R.id.tv_jilu, "field 'tvJilu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imOrderState = finder.castView(finder.findRequiredView(source, R.id.im_order_state, "field 'imOrderState'"), R.id.im_order_state, "field 'imOrderState'");
    // view1 and view2 are declared as plain View, so findRequiredView alone is enough and no cast
    // is needed.
    target.view1 = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.btnXinxi = finder.castView(finder.findRequiredView(source, R.id.btn_xinxi, "field 'btnXinxi'"), R.id.btn_xinxi, "field 'btnXinxi'");
    target.view2 = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    // btnLipei and btnBuguobaopei are only shown or hidden by the activity; the tap that opens the
    // policy comes through tvLipei instead.
    target.btnLipei = finder.castView(finder.findRequiredView(source, R.id.btn_lipei, "field 'btnLipei'"), R.id.btn_lipei, "field 'btnLipei'");
    target.btnBuguobaopei = finder.castView(finder.findRequiredView(source, R.id.btn_buguobaopei, "field 'btnBuguobaopei'"), R.id.btn_buguobaopei, "field 'btnBuguobaopei'");
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    target.imRight = finder.castView(finder.findRequiredView(source, R.id.im_right, "field 'imRight'"), R.id.im_right, "field 'imRight'");
    // shareBaoming is bound and listened to even while hidden; onCreate makes it visible only when
    // a share_url extra is present.
    view = finder.findRequiredView(source, R.id.share_baoming, "field 'shareBaoming' and method 'onViewClicked'");
    target.shareBaoming = finder.castView(view, R.id.share_baoming, "field 'shareBaoming'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls every field that bind set, so the target no longer holds references to views from its
   * layout after teardown.
   */
  @Override public void unbind(T target) {
    target.messageCenterBack = null;
    target.tvProject = null;
    target.btnProblem = null;
    target.btnCourse = null;
    target.btnConquer = null;
    target.btnAssault = null;
    target.btnGame = null;
    target.btnBaopei = null;
    target.tvOrderno = null;
    target.tvChengbao = null;
    target.tvName = null;
    target.tvBaozhangdu = null;
    target.tvDate = null;
    target.tvLipei = null;
    target.tvJilu = null;
    target.imOrderState = null;
    target.view1 = null;
    target.btnXinxi = null;
    target.view2 = null;
    target.btnLipei = null;
    target.btnBuguobaopei = null;
    target.scrollView = null;
    target.imRight = null;
    target.shareBaoming = null;
  }
}
