/*
 * Connects DrivingSchoolProfileActivity to its layout. bind finds three required views by id and
 * casts each into the activity's matching field, then routes clicks on more_back to the activity's
 * OnClick through a debouncing listener. unbind clears the three fields again.
 */
package com.solvero.exejia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class DrivingSchoolProfileActivity$$ViewBinder<T extends com.solvero.exejia.activity.DrivingSchoolProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field or method in its message, when the id is missing,
    // so the layout must hold all four ids.
    view = finder.findRequiredView(source, R.id.drivingSchool_img, "field 'drivingSchool_img'");
    target.drivingSchool_img = finder.castView(view, R.id.drivingSchool_img, "field 'drivingSchool_img'");
    view = finder.findRequiredView(source, R.id.drivingSchool_content_txt, "field 'drivingSchool_content_txt'");
    target.drivingSchool_content_txt = finder.castView(view, R.id.drivingSchool_content_txt, "field 'drivingSchool_content_txt'");
    view = finder.findRequiredView(source, R.id.drivingSchool_grid, "field 'drivingSchool_grid'");
    target.drivingSchool_grid = finder.castView(view, R.id.drivingSchool_grid, "field 'drivingSchool_grid'");
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap runs OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped; the click listener stays on the more_back view.
    target.drivingSchool_img = null;
    target.drivingSchool_content_txt = null;
    target.drivingSchool_grid = null;
  }
}
