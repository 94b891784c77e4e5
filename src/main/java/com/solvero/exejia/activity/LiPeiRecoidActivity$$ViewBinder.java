/*
 * Connects LiPeiRecoidActivity to its layout. bind finds each required view by id, casts it and
 * stores it on the matching field, and sends clicks on the back view to OnClick through a
 * debouncing listener. unbind clears the fields.
 */
package com.solvero.exejia.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class LiPeiRecoidActivity$$ViewBinder<T extends LiPeiRecoidActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.totalMoney, "field 'totalMoney'");
    target.totalMoney = finder.<TextView>castView(view, R.id.totalMoney, "field 'totalMoney'");
    view = finder.findRequiredView(source, R.id.leftMoney, "field 'leftMoney'");
    target.leftMoney = finder.<TextView>castView(view, R.id.leftMoney, "field 'leftMoney'");
    view = finder.findRequiredView(source, R.id.xingming, "field 'xingming'");
    target.xingming = finder.<TextView>castView(view, R.id.xingming, "field 'xingming'");
    view = finder.findRequiredView(source, R.id.sfz, "field 'sfz'");
    target.sfz = finder.<TextView>castView(view, R.id.sfz, "field 'sfz'");
    view = finder.findRequiredView(source, R.id.bzh, "field 'bzh'");
    target.bzh = finder.<TextView>castView(view, R.id.bzh, "field 'bzh'");
    view = finder.findRequiredView(source, R.id.rv_main, "field 'recyclerView'");
    target.recyclerView = finder.<RecyclerView>castView(view, R.id.rv_main, "field 'recyclerView'");
    // The back view is looked up only to attach the click listener and is not stored on the
    // target, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the fields that bind filled, dropping the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.totalMoney = null;
    target.leftMoney = null;
    target.xingming = null;
    target.sfz = null;
    target.bzh = null;
    target.recyclerView = null;
  }
}
