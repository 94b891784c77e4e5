/*
 * Binds the recommended-person screen's list field by id and wires the back view's clicks to the
 * activity's OnClick through a debouncing listener. The unbind method clears only the list
 * reference; the back view gets no field.
 */
package com.solvero.exejia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;
import com.solvero.exejia.view.MyListView;

public class MyRecommendPersonActivity$$ViewBinder<T extends MyRecommendPersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (MyListView) finder.castView(view, R.id.listview, "field 'listview'");
    // more_back is bound only for clicks, so no field is assigned and unbind leaves it alone.
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.listview = null;
  }
}
