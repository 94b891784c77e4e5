/*
 * Binds the activity's view fields and click handlers, mirroring its @Bind and @OnClick
 * annotations. bind looks up each required view in the source by resource id, casts it, and stores
 * it in the matching field on the target. Four of the views (back, insurance rules, pay and share)
 * also get a debouncing click listener that forwards to the target's single onViewClicked
 * dispatcher. unbind clears the same ten fields, so bind must run before the fields are read and
 * unbind after the view hierarchy is no longer used.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class DrivingAssuredActivity$$ViewBinder<T extends com.solvero.exejia.activity.DrivingAssuredActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids fails here; the quoted
   * description names the field in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same View is used both for the field and for the listener, so the cast is done before
    // the listener is attached.
    view = finder.findRequiredView(source, R.id.message_center_back, "field 'messageCenterBack' and method 'onViewClicked'");
    target.messageCenterBack = finder.castView(view, R.id.message_center_back, "field 'messageCenterBack'");
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not run
    // onViewClicked twice, for example starting two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Plain display fields get no listener; their text is filled in later by the activity's
    // network callbacks.
    view = finder.findRequiredView(source, R.id.tv_compensate_one, "field 'tvCompensateOne'");
    target.tvCompensateOne = finder.castView(view, R.id.tv_compensate_one, "field 'tvCompensateOne'");
    view = finder.findRequiredView(source, R.id.tv_compensate_tow, "field 'tvCompensateTow'");
    target.tvCompensateTow = finder.castView(view, R.id.tv_compensate_tow, "field 'tvCompensateTow'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.tv_insurance_rules, "field 'tvInsuranceRules' and method 'onViewClicked'");
    target.tvInsuranceRules = finder.castView(view, R.id.tv_insurance_rules, "field 'tvInsuranceRules'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_new_price, "field 'tvNewPrice'");
    target.tvNewPrice = finder.castView(view, R.id.tv_new_price, "field 'tvNewPrice'");
    view = finder.findRequiredView(source, R.id.tv_old_price, "field 'tvOldPrice'");
    target.tvOldPrice = finder.castView(view, R.id.tv_old_price, "field 'tvOldPrice'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_youhui, "field 'tvYouhui'");
    target.tvYouhui = finder.castView(view, R.id.tv_youhui, "field 'tvYouhui'");
    view = finder.findRequiredView(source, R.id.share_baoming, "field 'shareBaoming' and method 'onViewClicked'");
    target.shareBaoming = finder.castView(view, R.id.share_baoming, "field 'shareBaoming'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls each field bound above. Listeners stay attached to the views, which are expected to go
   * away with the target's layout.
   */
  @Override public void unbind(T target) {
    target.messageCenterBack = null;
    target.tvCompensateOne = null;
    target.tvCompensateTow = null;
    target.checkbox = null;
    target.tvInsuranceRules = null;
    target.tvNewPrice = null;
    target.tvOldPrice = null;
    target.tvPay = null;
    target.tvYouhui = null;
    target.shareBaoming = null;
  }
}
