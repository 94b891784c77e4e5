/*
 * Wires the tab strip and pager fields of an AppointmentActivity. bind finds each required view by
 * id and casts it into its field, and unbind sets both fields back to null. Neither view gets a
 * listener.
 */
package com.solvero.exejia.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.widget.PagerSlidingTabStrip;

public class AppointmentActivity$$ViewBinder<T extends AppointmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tabs = finder.castView(finder.findRequiredView(source, R.id.tabs, "field 'tabs'"), R.id.tabs, "field 'tabs'");
    target.pager = finder.castView(finder.findRequiredView(source, R.id.pager, "field 'pager'"), R.id.pager, "field 'pager'");
  }

  @Override public void unbind(T target) {
    target.tabs = null;
    target.pager = null;
  }
}
