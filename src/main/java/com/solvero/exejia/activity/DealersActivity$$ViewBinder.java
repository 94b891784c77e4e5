/*
 * Connects DealersActivity to its layout. bind looks up each required view in source by resource
 * id, casts it to the field's type and stores it on the target. unbind clears those same fields.
 * The back view is also a click source, so bind attaches its listener and routes it to
 * onViewClicked. bind must run after the layout is inflated, because a missing id makes the lookup
 * fail with the quoted description.
 */
package com.solvero.exejia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class DealersActivity$$ViewBinder<T extends DealersActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method because this one view serves both, and
    // it is the text reported if the id is absent.
    view = finder.findRequiredView(source, R.id.message_center_back, "field 'messageCenterBack' and method 'onViewClicked'");
    target.messageCenterBack = finder.castView(view, R.id.message_center_back, "field 'messageCenterBack'");
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvAddress = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
    target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.tvModel = finder.castView(finder.findRequiredView(source, R.id.tv_model, "field 'tvModel'"), R.id.tv_model, "field 'tvModel'");
    target.tvService = finder.castView(finder.findRequiredView(source, R.id.tv_service, "field 'tvService'"), R.id.tv_service, "field 'tvService'");
    target.listview = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    target.imDetails = finder.castView(finder.findRequiredView(source, R.id.im_details, "field 'imDetails'"), R.id.im_details, "field 'imDetails'");
  }

  /**
   * Only the fields are nulled; the click listener set in bind stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.messageCenterBack = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvModel = null;
    target.tvService = null;
    target.listview = null;
    target.scrollView = null;
    target.imDetails = null;
  }
}
