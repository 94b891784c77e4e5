/*
 * Connects BrowsePhotosActivity to its layout. bind looks up four views by id in the source, casts
 * each to its field's type and stores it on the target, and routes taps on the back button to the
 * activity's onViewClicked. unbind clears the same four fields.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;
import com.solvero.exejia.view.PhotoViewPager;

public class BrowsePhotosActivity$$ViewBinder<T extends BrowsePhotosActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.photo_vp, "field 'mPhotoVp'");
    target.mPhotoVp = finder.<PhotoViewPager>castView(view, R.id.photo_vp, "field 'mPhotoVp'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.<TextView>castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.llBg = finder.<LinearLayout>castView(view, R.id.ll_bg, "field 'llBg'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.<ImageButton>castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops repeated taps that arrive in quick succession before it calls
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPhotoVp = null;
    target.tvNum = null;
    target.llBg = null;
    target.back = null;
  }
}
