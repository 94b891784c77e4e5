/*
 * Binds the twelve view fields of PinglunPublishActivity from the layout and routes clicks on the
 * back and confirm views to its onClick. bind must run once the content view exists, and unbind
 * clears the fields again. Each lookup carries a description such as "field 'title'", which
 * ButterKnife uses in its error message when a required view is missing.
 */
package com.solvero.exejia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class PinglunPublishActivity$$ViewBinder<T extends PinglunPublishActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled by a required lookup followed by a cast to the field's declared type. A
   * missing id or a view of the wrong type stops the bind with an error that names the field, so
   * every one of these ids must exist in the activity's layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.lay_coach, "field 'lay_coach'");
    target.lay_coach = finder.castView(view, R.id.lay_coach, "field 'lay_coach'");
    view = finder.findRequiredView(source, R.id.coach_img, "field 'coach_img'");
    target.coach_img = finder.castView(view, R.id.coach_img, "field 'coach_img'");
    view = finder.findRequiredView(source, R.id.coach_name, "field 'coach_name'");
    target.coach_name = finder.castView(view, R.id.coach_name, "field 'coach_name'");
    view = finder.findRequiredView(source, R.id.coach_phone, "field 'coach_phone'");
    target.coach_phone = finder.castView(view, R.id.coach_phone, "field 'coach_phone'");
    view = finder.findRequiredView(source, R.id.stucomment_hint, "field 'stucomment_hint'");
    target.stucomment_hint = finder.castView(view, R.id.stucomment_hint, "field 'stucomment_hint'");
    view = finder.findRequiredView(source, R.id.stucomment_comment, "field 'stucomment_comment'");
    target.stucomment_comment = finder.castView(view, R.id.stucomment_comment, "field 'stucomment_comment'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.star1, "field 'star1'");
    target.star1 = finder.castView(view, R.id.star1, "field 'star1'");
    view = finder.findRequiredView(source, R.id.star2, "field 'star2'");
    target.star2 = finder.castView(view, R.id.star2, "field 'star2'");
    view = finder.findRequiredView(source, R.id.star3, "field 'star3'");
    target.star3 = finder.castView(view, R.id.star3, "field 'star3'");
    view = finder.findRequiredView(source, R.id.txt_star3, "field 'txt_star3'");
    target.txt_star3 = finder.castView(view, R.id.txt_star3, "field 'txt_star3'");
    // The back and confirm views share the target's single onClick, which switches on the view id.
    // DebouncingOnClickListener ignores a second click that arrives right after the first, so one
    // tap on confirm does not post a comment twice.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stucomment_but_confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the twelve view fields are set to null here. The click listeners stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.lay_coach = null;
    target.coach_img = null;
    target.coach_name = null;
    target.coach_phone = null;
    target.stucomment_hint = null;
    target.stucomment_comment = null;
    target.gridview = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.txt_star3 = null;
  }
}
