/*
 * Connects the FapiaoActivity layout to the activity's fields and click handler. bind looks up
 * each required view by id in the source and casts it into the matching field. For the five
 * clickable views, it installs a debouncing listener that hands the click to target.OnClick.
 * unbind clears the five fields again.
 */
package com.solvero.exejia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class FapiaoActivity$$ViewBinder<T extends FapiaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the source, and the text argument names
    // the field or method in that error.
    view = finder.findRequiredView(source, R.id.fapiao, "field 'fapiao_iv'");
    target.fapiao_iv = finder.castView(view, R.id.fapiao, "field 'fapiao_iv'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.chengji_add_lay, "field 'chengji_add_lay' and method 'OnClick'");
    target.chengji_add_lay = finder.castView(view, R.id.chengji_add_lay, "field 'chengji_add_lay'");
    // DebouncingOnClickListener ignores a click that follows another too closely. Every listener
    // here goes to the same OnClick method, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fapiao_example_txt, "field 'fapiao_example_txt' and method 'OnClick'");
    target.fapiao_example_txt = finder.castView(view, R.id.fapiao_example_txt, "field 'fapiao_example_txt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fapiao_upload_more, "field 'fapiao_upload_more' and method 'OnClick'");
    target.fapiao_upload_more = finder.castView(view, R.id.fapiao_upload_more, "field 'fapiao_upload_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // more_back and finish get only a click listener and no field, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.finish, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the listeners stay attached to the views.
    target.fapiao_iv = null;
    target.listView = null;
    target.chengji_add_lay = null;
    target.fapiao_example_txt = null;
    target.fapiao_upload_more = null;
  }
}
