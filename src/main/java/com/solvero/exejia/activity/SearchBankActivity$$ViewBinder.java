/*
 * Wires the activity's back button. It looks up the required more_back view, stores it in the
 * target's moreBack field and sends its clicks to onViewClicked; unbind clears the field.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class SearchBankActivity$$ViewBinder<T extends SearchBankActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.more_back, "field 'moreBack' and method 'onViewClicked'");
    target.moreBack = (ImageButton) finder.castView(view, R.id.more_back, "field 'moreBack'");
    // The debouncing listener drops clicks that follow one another too quickly, so a burst of taps
    // runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.moreBack = null;
  }
}
