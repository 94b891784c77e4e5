/*
 * Fills the lesson booking screen's view fields from the layout and routes three views' clicks to
 * the activity's single OnClick method, then clears those fields again on unbind. Every lookup
 * goes through findRequiredView, so a view missing from the layout fails at bind time with the
 * quoted description naming the field or method. The value-added-services label and the more_back
 * and confirm_order_btn views all forward clicks to target.OnClick, which tells them apart by view
 * id.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;
import com.solvero.exejia.view.SubjectsAdsGallery;

public class LessonAboutOrderActivity$$ViewBinder<T extends LessonAboutOrderActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up and then cast to the field's declared type, with the same description
   * reused in both calls. A wrong widget type in the layout therefore fails with that field named.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.appointment_time_txt, "field 'appointment_time_txt'");
    target.appointment_time_txt = finder.<TextView>castView(view, R.id.appointment_time_txt, "field 'appointment_time_txt'");
    view = finder.findRequiredView(source, R.id.subject_txt, "field 'subject_txt'");
    target.subject_txt = finder.<TextView>castView(view, R.id.subject_txt, "field 'subject_txt'");
    view = finder.findRequiredView(source, R.id.coach_name_txt, "field 'coach_name_txt'");
    target.coach_name_txt = finder.<TextView>castView(view, R.id.coach_name_txt, "field 'coach_name_txt'");
    view = finder.findRequiredView(source, R.id.coach_phone_txt, "field 'coach_phone_txt'");
    target.coach_phone_txt = finder.<TextView>castView(view, R.id.coach_phone_txt, "field 'coach_phone_txt'");
    view = finder.findRequiredView(source, R.id.license_plate_number_txt, "field 'license_plate_number_txt'");
    target.license_plate_number_txt = finder.<TextView>castView(view, R.id.license_plate_number_txt, "field 'license_plate_number_txt'");
    // This view is both a bound field and a click target, so its description names both the field
    // and OnClick.
    view = finder.findRequiredView(source, R.id.value_added_services_txt, "field 'value_added_services_txt' and method 'OnClick'");
    target.value_added_services_txt = finder.<TextView>castView(view, R.id.value_added_services_txt, "field 'value_added_services_txt'");
    // All three listeners are ButterKnife DebouncingOnClickListener instances that call
    // target.OnClick with the clicked view. The activity then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.adgallery, "field 'gallery'");
    target.gallery = finder.<SubjectsAdsGallery>castView(view, R.id.adgallery, "field 'gallery'");
    view = finder.findRequiredView(source, R.id.ovalLayout, "field 'ovalLayout'");
    target.ovalLayout = finder.<LinearLayout>castView(view, R.id.ovalLayout, "field 'ovalLayout'");
    view = finder.findRequiredView(source, R.id.rl_banner, "field 'rl_banner'");
    target.rl_banner = finder.<RelativeLayout>castView(view, R.id.rl_banner, "field 'rl_banner'");
    view = finder.findRequiredView(source, R.id.lastTip, "field 'lastTip'");
    target.lastTip = finder.<TextView>castView(view, R.id.lastTip, "field 'lastTip'");
    // more_back and confirm_order_btn are bound only for clicks and no field holds them, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_order_btn, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  /**
   * Only the ten bound fields are nulled. The click listeners set during bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.appointment_time_txt = null;
    target.subject_txt = null;
    target.coach_name_txt = null;
    target.coach_phone_txt = null;
    target.license_plate_number_txt = null;
    target.value_added_services_txt = null;
    target.gallery = null;
    target.ovalLayout = null;
    target.rl_banner = null;
    target.lastTip = null;
  }
}
