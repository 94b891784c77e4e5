/*
 * Wires the views of DrivingSchoolNoticeActivity's layout into its package-visible fields, and
 * routes two clicks to its OnClick method. bind must run once the content view is set, because
 * every lookup here is required. unbind later clears the same eight fields, so callbacks that
 * arrive late in the activity can tell by null checks that the screen is gone.
 */
package com.solvero.exejia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class DrivingSchoolNoticeActivity$$ViewBinder<T extends DrivingSchoolNoticeActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      // Each field is found by id in source and cast to the field's declared type. If the id is
      // missing, the lookup fails here with the quoted description instead of leaving the field
      // null.
      target.notice_title = finder.castView((View) finder.findRequiredView(source, R.id.notice_title, "field 'notice_title'"), R.id.notice_title, "field 'notice_title'");
      target.refresh_view = finder.castView((View) finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'"), R.id.refresh_view, "field 'refresh_view'");
      target.notice_listview = finder.castView((View) finder.findRequiredView(source, R.id.notice_listview, "field 'notice_listview'"), R.id.notice_listview, "field 'notice_listview'");
      target.loaded_tip_lin = finder.castView((View) finder.findRequiredView(source, R.id.loaded_tip_lin, "field 'loaded_tip_lin'"), R.id.loaded_tip_lin, "field 'loaded_tip_lin'");
      target.loaded_tip_img = finder.castView((View) finder.findRequiredView(source, R.id.loaded_tip_img, "field 'loaded_tip_img'"), R.id.loaded_tip_img, "field 'loaded_tip_img'");
      target.loaded_tip_txt = finder.castView((View) finder.findRequiredView(source, R.id.loaded_tip_txt, "field 'loaded_tip_txt'"), R.id.loaded_tip_txt, "field 'loaded_tip_txt'");
      View view;
      // reload_the_txt is both a field and a click source, so the view is kept in a local and used
      // for both.
      view = finder.findRequiredView(source, R.id.reload_the_txt, "field 'reload_the_txt' and method 'OnClick'");
      target.reload_the_txt = finder.castView(view, R.id.reload_the_txt, "field 'reload_the_txt'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
      target.loading_progressBar = finder.castView((View) finder.findRequiredView(source, R.id.loading_progressBar, "field 'loading_progressBar'"), R.id.loading_progressBar, "field 'loading_progressBar'");
      // The back control is only a click source, so it gets a listener but no field, and unbind
      // has nothing to clear for it.
      view = finder.findRequiredView(source, R.id.details_center_back, "method 'OnClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }

    /**
     * Only the fields are nulled; the two click listeners stay attached to their views.
     */
    @Override public void unbind(T target) {
      target.notice_title = null;
      target.refresh_view = null;
      target.notice_listview = null;
      target.loaded_tip_lin = null;
      target.loaded_tip_img = null;
      target.loaded_tip_txt = null;
      target.reload_the_txt = null;
      target.loading_progressBar = null;
    }
  }
