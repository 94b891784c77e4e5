/*
 * Connects MyPinglunActivity's views to its layout by id. bind fills six view fields and sends
 * clicks on the two tab labels and the back view to the activity's onClick, and unbind clears the
 * same six fields. Each tab label is looked up once and serves as both the field value and the
 * click target.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;
import com.solvero.exejia.widget.PullToRefreshLayout;
import com.solvero.exejia.widget.PullableListView;

public class MyPinglunActivity$$ViewBinder<T extends MyPinglunActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.title = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.lay_top = finder.castView((View) finder.findRequiredView(source, R.id.lay_top, "field 'lay_top'"), R.id.lay_top, "field 'lay_top'");
    View view;
    // The description names both the field and the handler, so a missing view is reported for both
    // uses.
    view = finder.findRequiredView(source, R.id.txt_jiaoxue, "field 'txt_jiaoxue' and method 'onClick'");
    target.txt_jiaoxue = finder.castView(view, R.id.txt_jiaoxue, "field 'txt_jiaoxue'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_jiaxiao, "field 'txt_jiaxiao' and method 'onClick'");
    target.txt_jiaxiao = finder.castView(view, R.id.txt_jiaxiao, "field 'txt_jiaxiao'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    // These are cast to the activity's pull-to-refresh layout and list types. A view of another
    // type under this id fails the cast, and the field name appears in the report.
    target.refresh_view = finder.castView((View) finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'"), R.id.refresh_view, "field 'refresh_view'");
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    // back has no field. It is looked up only to attach the click listener.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.lay_top = null;
    target.txt_jiaoxue = null;
    target.txt_jiaxiao = null;
    target.refresh_view = null;
    target.recyclerView = null;
  }
}
