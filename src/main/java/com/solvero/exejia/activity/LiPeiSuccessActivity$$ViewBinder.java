/*
 * Wires the back view and the finish view of LiPeiSuccessActivity to its OnClick through
 * debouncing listeners. No view is stored on the activity, so unbind has no fields to clear.
 */
package com.solvero.exejia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class LiPeiSuccessActivity$$ViewBinder<T extends LiPeiSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    // Both listeners call the same OnClick, which tells the two views apart by id.
    view = finder.findRequiredView(source, R.id.finish, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
  }
}
