/*
 * Binds DrivingClassActivity's banxing_listView by id and routes clicks on the back view to
 * OnClick through a debouncing listener. unbind clears only the list field, since the back view is
 * never stored on the target.
 */
package com.solvero.exejia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class DrivingClassActivity$$ViewBinder<T extends DrivingClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.banxing_listView = finder.castView(finder.findRequiredView(source, R.id.banxing_listView, "field 'banxing_listView'"), R.id.banxing_listView, "field 'banxing_listView'");
    View view;
    view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.banxing_listView = null;
  }
}
