/*
 * Binds four views of DrivingClassShareActivity's layout. school_share and redpackage are stored
 * in the activity's fields. All four, including login_finish and share_btn, send clicks through
 * debouncing listeners to the activity's single onClick, which tells them apart by view id. bind
 * has to run before the activity reads either field, and unbind clears the two fields but leaves
 * the listeners attached.
 */
package com.solvero.exejia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class DrivingClassShareActivity$$ViewBinder<T extends DrivingClassShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, so a renamed id fails here at
    // bind time instead of later as a null field.
    view = finder.findRequiredView(source, R.id.school_share, "field 'school_share' and method 'onClick'");
    target.school_share = finder.castView(view, R.id.school_share, "field 'school_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.redpackage, "field 'redpackage' and method 'onClick'");
    target.redpackage = finder.castView(view, R.id.redpackage, "field 'redpackage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_finish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.school_share = null;
    target.redpackage = null;
  }
}
