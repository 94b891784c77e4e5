/*
 * Connects ShenfenzhengActivity to its layout. bind looks up four views by id, stores the text
 * view and both image views in the activity's fields, and sends clicks on the two images, the back
 * button and the finish button to the activity's single OnClick method, which tells them apart by
 * view id. unbind clears the three stored fields so the activity no longer holds its views.
 */
package com.solvero.exejia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class ShenfenzhengActivity$$ViewBinder<T extends ShenfenzhengActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shenfenzheng_txt, "field 'shenfenzheng_txt'");
    target.shenfenzheng_txt = finder.castView(view, R.id.shenfenzheng_txt, "field 'shenfenzheng_txt'");
    // findRequiredView fails with the given description when the id is missing from the layout.
    // Every listener is a DebouncingOnClickListener, so a repeat tap arriving before the first is
    // handled does not reach OnClick.
    view = finder.findRequiredView(source, R.id.shenfenzheng_zm, "field 'shenfenzheng_zm_iv' and method 'OnClick'");
    target.shenfenzheng_zm_iv = finder.castView(view, R.id.shenfenzheng_zm, "field 'shenfenzheng_zm_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.shenfenzheng_fm, "field 'shenfenzheng_fm_iv' and method 'OnClick'");
    target.shenfenzheng_fm_iv = finder.castView(view, R.id.shenfenzheng_fm, "field 'shenfenzheng_fm_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.finish, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.shenfenzheng_txt = null;
    target.shenfenzheng_zm_iv = null;
    target.shenfenzheng_fm_iv = null;
  }
}
