/*
 * Connects DrivingStyleActivity to its layout. bind stores the required drivingstyle_grid view in
 * the activity's field and routes clicks on more_back to OnClick through a debouncing listener.
 * unbind clears only the grid field.
 */
package com.solvero.exejia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class DrivingStyleActivity$$ViewBinder<T extends com.solvero.exejia.activity.DrivingStyleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drivingstyle_grid, "field 'drivingstyle_grid'");
    target.drivingstyle_grid = finder.castView(view, R.id.drivingstyle_grid, "field 'drivingstyle_grid'");
    // more_back is looked up as required too, so a layout without it fails at bind time.
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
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
    target.drivingstyle_grid = null;
  }
}
