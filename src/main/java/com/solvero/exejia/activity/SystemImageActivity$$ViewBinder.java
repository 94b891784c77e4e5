/*
 * Connects SystemImageActivity's fields and click handling to its layout. bind looks up the three
 * grid views by id and stores them in the target's fields, then sends clicks on the back and save
 * views to the target's OnClick through debouncing listeners. unbind clears only the three grid
 * fields, and the click listeners stay attached to their views.
 */
package com.solvero.exejia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class SystemImageActivity$$ViewBinder<T extends SystemImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview1, "field 'gridview1'");
    target.gridview1 = finder.castView(view, R.id.gridview1, "field 'gridview1'");
    view = finder.findRequiredView(source, R.id.gridview2, "field 'gridview2'");
    target.gridview2 = finder.castView(view, R.id.gridview2, "field 'gridview2'");
    view = finder.findRequiredView(source, R.id.gridview3, "field 'gridview3'");
    target.gridview3 = finder.castView(view, R.id.gridview3, "field 'gridview3'");
    // The back and save views are looked up only to attach listeners, so no target field ever
    // holds them.
    view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.gridview1 = null;
    target.gridview2 = null;
    target.gridview3 = null;
  }
}
