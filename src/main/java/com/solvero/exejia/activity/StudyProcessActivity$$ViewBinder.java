/*
 * Binds StudyProcessActivity's list and scroll view by id and routes clicks on more_back to its
 * OnClick; unbind nulls just those two fields, because more_back is never stored.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class StudyProcessActivity$$ViewBinder<T extends StudyProcessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is missing, so binding stops before any later view is
    // set.
    view = finder.findRequiredView(source, R.id.study_process_listview, "field 'study_process_listview'");
    target.study_process_listview = finder.<ListView>castView(view, R.id.study_process_listview, "field 'study_process_listview'");
    view = finder.findRequiredView(source, R.id.study_process_scrollView, "field 'study_process_scrollView'");
    target.study_process_scrollView = finder.<ScrollView>castView(view, R.id.study_process_scrollView, "field 'study_process_scrollView'");
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    // The debouncing listener drops clicks that come before it re-enables itself, so a rapid
    // second tap does not call OnClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.study_process_listview = null;
    target.study_process_scrollView = null;
  }
}
