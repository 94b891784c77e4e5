/*
 * Wires the back button of BaoMingRecoderActivity. bind looks up the view with id more_back,
 * stores it in the activity's moreBack field and sends its clicks to onViewClicked. unbind clears
 * that field again.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class BaoMingRecoderActivity$$ViewBinder<T extends com.solvero.exejia.activity.BaoMingRecoderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more_back, "field 'moreBack' and method 'onViewClicked'");
    target.moreBack = finder.castView(view, R.id.more_back, "field 'moreBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared here; the click listener stays attached to the view.
    target.moreBack = null;
  }
}
