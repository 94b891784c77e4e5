/*
 * Binds the back view, the header image and two labels, the list and the pull-to-refresh layout of
 * PersonalHomeActivity by id. Only the back view gets a click listener, which is debounced and
 * calls onViewClicked. unbind nulls all six fields.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;
import com.solvero.exejia.widget.PullToRefreshLayout;
import com.solvero.exejia.widget.PullableListView;

public class PersonalHomeActivity$$ViewBinder<T extends PersonalHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_center_back, "field 'messageCenterBack' and method 'onViewClicked'");
    target.messageCenterBack = finder.castView(view, R.id.message_center_back, "field 'messageCenterBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get no listener, but each is still required; findRequiredView rejects the bind
    // if any id is missing.
    view = finder.findRequiredView(source, R.id.imgHead, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.imgHead, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_dealers, "field 'tvDealers'");
    target.tvDealers = finder.castView(view, R.id.tv_dealers, "field 'tvDealers'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    // The view under recycler_view is cast to the field's declared type, PullableListView, so the
    // layout must hold that type for castView to succeed.
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
  }

  /**
   * Clears every field that bind set, so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.messageCenterBack = null;
    target.imgHead = null;
    target.tvName = null;
    target.tvDealers = null;
    target.recyclerView = null;
    target.refreshView = null;
  }
}
