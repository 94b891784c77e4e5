/*
 * Connects ComplaintsActivity's view fields to its layout and back. bind looks up each view by its
 * layout id in the given source, casts it to the field's type and stores it on the target. It also
 * puts a debouncing click listener on the phone icon and the submit button, and both listeners
 * forward to the target's onClick. unbind sets every one of those fields back to null, so code
 * that runs after unbinding must check a field before using it.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;
import com.solvero.exejia.view.CircularImage;
import com.solvero.exejia.widget.StarLinearLayout;

public class ComplaintsActivity$$ViewBinder<T extends com.solvero.exejia.activity.ComplaintsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup, so each listener is set right after its
    // view is found, before the next lookup overwrites the reference.
    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // field in that error; castView does the same when the view's class does not match the field
    // type.
    view = finder.findRequiredView(source, R.id.txt_order_num, "field 'txtOrderNum'");
    target.txtOrderNum = finder.castView(view, R.id.txt_order_num, "field 'txtOrderNum'");
    view = finder.findRequiredView(source, R.id.txt_order_state, "field 'txtOrderState'");
    target.txtOrderState = finder.castView(view, R.id.txt_order_state, "field 'txtOrderState'");
    view = finder.findRequiredView(source, R.id.fragment_my_image_user, "field 'fragmentMyImageUser'");
    target.fragmentMyImageUser = finder.castView(view, R.id.fragment_my_image_user, "field 'fragmentMyImageUser'");
    view = finder.findRequiredView(source, R.id.txt_coach_name, "field 'txtCoachName'");
    target.txtCoachName = finder.castView(view, R.id.txt_coach_name, "field 'txtCoachName'");
    view = finder.findRequiredView(source, R.id.lin_star, "field 'linStar'");
    target.linStar = finder.castView(view, R.id.lin_star, "field 'linStar'");
    view = finder.findRequiredView(source, R.id.txt_coach_phone, "field 'txtCoachPhone'");
    target.txtCoachPhone = finder.castView(view, R.id.txt_coach_phone, "field 'txtCoachPhone'");
    view = finder.findRequiredView(source, R.id.img_phone, "field 'imgPhone' and method 'onClick'");
    target.imgPhone = finder.castView(view, R.id.img_phone, "field 'imgPhone'");
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a fast double tap on either bound view reaches onClick
    // only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_appoint_time, "field 'txtAppointTime'");
    target.txtAppointTime = finder.castView(view, R.id.txt_appoint_time, "field 'txtAppointTime'");
    view = finder.findRequiredView(source, R.id.txt_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.txt_price, "field 'txtPrice'");
    view = finder.findRequiredView(source, R.id.txt_hour_count, "field 'txtHourCount'");
    target.txtHourCount = finder.castView(view, R.id.txt_hour_count, "field 'txtHourCount'");
    view = finder.findRequiredView(source, R.id.edit_text, "field 'editText'");
    target.editText = finder.castView(view, R.id.edit_text, "field 'editText'");
    view = finder.findRequiredView(source, R.id.btn_com, "field 'btnCom' and method 'onClick'");
    target.btnCom = finder.castView(view, R.id.btn_com, "field 'btnCom'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.txtOrderNum = null;
    target.txtOrderState = null;
    target.fragmentMyImageUser = null;
    target.txtCoachName = null;
    target.linStar = null;
    target.txtCoachPhone = null;
    target.imgPhone = null;
    target.txtAppointTime = null;
    target.txtPrice = null;
    target.txtHourCount = null;
    target.editText = null;
    target.btnCom = null;
  }
}
