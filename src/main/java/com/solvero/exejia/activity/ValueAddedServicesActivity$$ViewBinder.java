/*
 * Binds the checkbox image of ValueAddedServicesActivity and routes clicks on it, on more_back and
 * on added_services_img to the activity's single OnClick, which dispatches on view id.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class ValueAddedServicesActivity$$ViewBinder<T extends ValueAddedServicesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.added_services_select, "field 'added_services_select' and method 'OnClick'");
    target.added_services_select = (ImageView) finder.castView(view, R.id.added_services_select, "field 'added_services_select'");
    // DebouncingOnClickListener suppresses a second click delivered in quick succession, in
    // addition to the activity's own Util.isFastClick gate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.added_services_img, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the checkbox is a field; the other two views carry just their listeners, which unbind
   * leaves in place.
   */
  @Override public void unbind(T target) {
    target.added_services_select = null;
  }
}
