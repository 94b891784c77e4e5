/*
 * Connects a PinglunActivity to its inflated layout. bind looks up six required views by id, casts
 * each one to the field's declared type and stores it on the target. It also attaches click
 * listeners to txt_jiaoxue, txt_jiaxiao and back, and all three forward to target.onClick. unbind
 * clears the same six fields, so code that runs after unbinding sees null views.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;
import com.solvero.exejia.view.MyGridView;
import com.solvero.exejia.widget.PullToRefreshLayout;
import com.solvero.exejia.widget.PullableListView;

public class PinglunActivity$$ViewBinder<T extends PinglunActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted description, if the id is absent from the layout.
    // Every id here must therefore exist in the content view set before binding.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.pingjiaGridview, "field 'pingjiaGridview'");
    target.pingjiaGridview = finder.castView(view, R.id.pingjiaGridview, "field 'pingjiaGridview'");
    view = finder.findRequiredView(source, R.id.txt_jiaoxue, "field 'txt_jiaoxue' and method 'onClick'");
    target.txt_jiaoxue = finder.castView(view, R.id.txt_jiaoxue, "field 'txt_jiaoxue'");
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_jiaxiao, "field 'txt_jiaxiao' and method 'onClick'");
    target.txt_jiaxiao = finder.castView(view, R.id.txt_jiaxiao, "field 'txt_jiaxiao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
    target.refresh_view = finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // back is bound only for its click and has no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.pingjiaGridview = null;
    target.txt_jiaoxue = null;
    target.txt_jiaxiao = null;
    target.refresh_view = null;
    target.recyclerView = null;
  }
}
