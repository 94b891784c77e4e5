/*
 * Binds TouchBalanceActivity's list and pull-to-refresh fields to views from its layout. Clicks on
 * the back view are routed to the activity's OnClick through a debouncing listener. unbind clears
 * the two fields but leaves that listener in place.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;
import com.solvero.exejia.widget.PullToRefreshLayout;

public class TouchBalanceActivity$$ViewBinder<T extends TouchBalanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, naming the field in its message.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.recycler_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
    target.refresh_view = finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.OnClick(clicked);
        }
      });
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.refresh_view = null;
  }
}
