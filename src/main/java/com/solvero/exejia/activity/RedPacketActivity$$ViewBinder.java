/*
 * Connects the views of RedPacketActivity's layout to its package-visible fields and sends taps on
 * seven views to its single OnClick method. bind looks up each id in source through the Finder,
 * casts it to the field's declared type and stores it, so it can only succeed once the activity's
 * content view is set. unbind clears the same seventeen fields, so the activity must not read them
 * afterwards.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class RedPacketActivity$$ViewBinder<T extends RedPacketActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which throws when the id is absent from source. The quoted
   * description names the field or method in that error, so a layout missing any of these ids
   * fails at bind time instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myhours_txt_0, "field 'myhours_txt_0'");
    target.myhours_txt_0 = finder.castView(view, R.id.myhours_txt_0, "field 'myhours_txt_0'");
    // The indicator views are stored as plain View, so no castView step is needed. castView is
    // what checks the found view against a narrower field type such as TextView.
    view = finder.findRequiredView(source, R.id.myhours_view_0, "field 'myhours_view_0'");
    target.myhours_view_0 = view;
    view = finder.findRequiredView(source, R.id.myhours_txt_1, "field 'myhours_txt_1'");
    target.myhours_txt_1 = finder.castView(view, R.id.myhours_txt_1, "field 'myhours_txt_1'");
    view = finder.findRequiredView(source, R.id.myhours_view_1, "field 'myhours_view_1'");
    target.myhours_view_1 = view;
    view = finder.findRequiredView(source, R.id.myhours_txt_2, "field 'myhours_txt_2'");
    target.myhours_txt_2 = finder.castView(view, R.id.myhours_txt_2, "field 'myhours_txt_2'");
    view = finder.findRequiredView(source, R.id.myhours_view_2, "field 'myhours_view_2'");
    target.myhours_view_2 = view;
    view = finder.findRequiredView(source, R.id.myhours_txt_3, "field 'myhours_txt_3'");
    target.myhours_txt_3 = finder.castView(view, R.id.myhours_txt_3, "field 'myhours_txt_3'");
    view = finder.findRequiredView(source, R.id.myhours_view_3, "field 'myhours_view_3'");
    target.myhours_view_3 = view;
    view = finder.findRequiredView(source, R.id.myhours_failureretry_txt, "field 'myhours_failureretry_txt'");
    target.myhours_failureretry_txt = finder.castView(view, R.id.myhours_failureretry_txt, "field 'myhours_failureretry_txt'");
    view = finder.findRequiredView(source, R.id.refresh_relat, "field 'refresh_relat'");
    target.refresh_relat = finder.castView(view, R.id.refresh_relat, "field 'refresh_relat'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    // leftLay is both stored and given a listener. The same found view serves both, which is why
    // the listener is attached before view is reassigned below.
    view = finder.findRequiredView(source, R.id.leftLay, "field 'leftLay' and method 'OnClick'");
    target.leftLay = finder.castView(view, R.id.leftLay, "field 'leftLay'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled. It
    // then passes the view to OnClick, which chooses what to do by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.leftImage, "field 'leftImage'");
    target.leftImage = finder.castView(view, R.id.leftImage, "field 'leftImage'");
    view = finder.findRequiredView(source, R.id.leftTxt, "field 'leftTxt'");
    target.leftTxt = finder.castView(view, R.id.leftTxt, "field 'leftTxt'");
    view = finder.findRequiredView(source, R.id.rightLay, "field 'rightLay' and method 'OnClick'");
    target.rightLay = finder.castView(view, R.id.rightLay, "field 'rightLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rightImage, "field 'rightImage'");
    target.rightImage = finder.castView(view, R.id.rightImage, "field 'rightImage'");
    view = finder.findRequiredView(source, R.id.rightTxt, "field 'rightTxt'");
    target.rightTxt = finder.castView(view, R.id.rightTxt, "field 'rightTxt'");
    // more_back and the four tab containers below get only a listener and no field, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myhours_lin_0, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myhours_lin_1, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myhours_lin_2, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myhours_lin_3, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the activity's field references are nulled; the click listeners stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.myhours_txt_0 = null;
    target.myhours_view_0 = null;
    target.myhours_txt_1 = null;
    target.myhours_view_1 = null;
    target.myhours_txt_2 = null;
    target.myhours_view_2 = null;
    target.myhours_txt_3 = null;
    target.myhours_view_3 = null;
    target.myhours_failureretry_txt = null;
    target.refresh_relat = null;
    target.recycler_view = null;
    target.leftLay = null;
    target.leftImage = null;
    target.leftTxt = null;
    target.rightLay = null;
    target.rightImage = null;
    target.rightTxt = null;
  }
}
