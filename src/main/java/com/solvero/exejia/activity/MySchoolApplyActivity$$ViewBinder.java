/*
 * Connects MySchoolApplyActivity to its layout. bind looks up each view by resource id through the
 * Finder, casts it to the field's declared type and stores it on the target. For the six clickable
 * views, bind also sets a listener that forwards to the target's single onClick(View). unbind sets
 * the same fields back to null. bind must run after the activity's content view is set, because
 * every lookup is required. The two methods list the same fields, so a field added to one must be
 * added to the other.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

/**
 * The type parameter accepts MySchoolApplyActivity or any subclass. The fields written here have
 * no access modifier in the activity, which is why this class has to sit in the same package.
 */
public class MySchoolApplyActivity$$ViewBinder<T extends com.solvero.exejia.activity.MySchoolApplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that needs both a field and a click listener, so the listener is
    // attached to the exact instance just stored on the target.
    View view;
    // The description string only appears in the exception message when the id is not found in the
    // layout or the cast fails. A missing required view stops binding right here.
    view = (View) finder.findRequiredView(source, R.id.ib_back, "field 'mGoBackButton' and method 'onClick'");
    target.mGoBackButton = (ImageButton) finder.castView(view, R.id.ib_back, "field 'mGoBackButton'");
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled. A rapid double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same target.onClick, which tells the views apart by getId().
        target.onClick(v);
      }
    });
    // Views that have no click binding are looked up and cast in one expression, without going
    // through the shared view variable.
    target.mTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'"), R.id.tv_title, "field 'mTitle'");
    target.mHeadPortraitImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_head_portrait, "field 'mHeadPortraitImage'"), R.id.iv_head_portrait, "field 'mHeadPortraitImage'");
    view = (View) finder.findRequiredView(source, R.id.iv_phone_consult, "field 'mPhoneConsultImage' and method 'onClick'");
    target.mPhoneConsultImage = (ImageView) finder.castView(view, R.id.iv_phone_consult, "field 'mPhoneConsultImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The cast follows the field's declared type. The field is named as a button but is declared
    // as a TextView, so the cast is to TextView; changing one requires changing the other.
    view = (View) finder.findRequiredView(source, R.id.tv_phone_consult, "field 'mPhoneConsultButton' and method 'onClick'");
    target.mPhoneConsultButton = (TextView) finder.castView(view, R.id.tv_phone_consult, "field 'mPhoneConsultButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mOrderSnText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_sn, "field 'mOrderSnText'"), R.id.tv_order_sn, "field 'mOrderSnText'");
    target.mOrderStateText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_state, "field 'mOrderStateText'"), R.id.tv_order_state, "field 'mOrderStateText'");
    target.mStudentNameText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_student_name, "field 'mStudentNameText'"), R.id.tv_student_name, "field 'mStudentNameText'");
    target.mPhoneNumText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_phone_num, "field 'mPhoneNumText'"), R.id.tv_phone_num, "field 'mPhoneNumText'");
    target.mCityText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_city, "field 'mCityText'"), R.id.tv_city, "field 'mCityText'");
    target.mSchoolText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_school, "field 'mSchoolText'"), R.id.tv_school, "field 'mSchoolText'");
    target.mLicenseTypeText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_license_type, "field 'mLicenseTypeText'"), R.id.tv_license_type, "field 'mLicenseTypeText'");
    target.mClassTypeText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_class_type, "field 'mClassTypeText'"), R.id.tv_class_type, "field 'mClassTypeText'");
    target.mPayDetailText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_detail, "field 'mPayDetailText'"), R.id.tv_pay_detail, "field 'mPayDetailText'");
    target.mPayTypeText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_type, "field 'mPayTypeText'"), R.id.tv_pay_type, "field 'mPayTypeText'");
    target.tv_pay_bank = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_bank, "field 'tv_pay_bank'"), R.id.tv_pay_bank, "field 'tv_pay_bank'");
    target.mLearnCostText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_learn_cost, "field 'mLearnCostText'"), R.id.tv_learn_cost, "field 'mLearnCostText'");
    target.mWaitPayText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_wait_pay, "field 'mWaitPayText'"), R.id.tv_wait_pay, "field 'mWaitPayText'");
    target.mLastPayText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_last_pay, "field 'mLastPayText'"), R.id.tv_last_pay, "field 'mLastPayText'");
    view = (View) finder.findRequiredView(source, R.id.btn_to_pay, "field 'mToPayButton' and method 'onClick'");
    target.mToPayButton = (Button) finder.castView(view, R.id.btn_to_pay, "field 'mToPayButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id spelling btn_canel_pay must match both the layout and the case label in the
    // activity's onClick.
    view = (View) finder.findRequiredView(source, R.id.btn_canel_pay, "field 'mCancelPayButton' and method 'onClick'");
    target.mCancelPayButton = (Button) finder.castView(view, R.id.btn_canel_pay, "field 'mCancelPayButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This text is also routed to onClick, but onClick has no case for its id, so a tap reaches
    // the default branch and does nothing.
    view = (View) finder.findRequiredView(source, R.id.tv_state_msg, "field 'mStateMsgText' and method 'onClick'");
    target.mStateMsgText = (TextView) finder.castView(view, R.id.tv_state_msg, "field 'mStateMsgText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The scroll view, the progress frame and the state message text are the three panels the
    // activity's showState toggles between.
    target.mScrollView = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.sv_my_school_apply, "field 'mScrollView'"), R.id.sv_my_school_apply, "field 'mScrollView'");
    target.mNonPaymentLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_non_payment, "field 'mNonPaymentLayout'"), R.id.rl_non_payment, "field 'mNonPaymentLayout'");
    target.mSchoolNameText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_school_name, "field 'mSchoolNameText'"), R.id.tv_school_name, "field 'mSchoolNameText'");
    target.mProgressLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_progress, "field 'mProgressLayout'"), R.id.fl_progress, "field 'mProgressLayout'");
    target.mPayStateDesribe = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_state_describe, "field 'mPayStateDesribe'"), R.id.tv_pay_state_describe, "field 'mPayStateDesribe'");
    target.img_baoming_success = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_baoming_success, "field 'img_baoming_success'"), R.id.img_baoming_success, "field 'img_baoming_success'");
  }

  /**
   * Only the target's references are cleared here. The click listeners set during bind are left on
   * the views.
   */
  @Override
  public void unbind(T target) {
    target.mGoBackButton = null;
    target.mTitle = null;
    target.mHeadPortraitImage = null;
    target.mPhoneConsultImage = null;
    target.mPhoneConsultButton = null;
    target.mOrderSnText = null;
    target.mOrderStateText = null;
    target.mStudentNameText = null;
    target.mPhoneNumText = null;
    target.mCityText = null;
    target.mSchoolText = null;
    target.mLicenseTypeText = null;
    target.mClassTypeText = null;
    target.mPayDetailText = null;
    target.mPayTypeText = null;
    target.tv_pay_bank = null;
    target.mLearnCostText = null;
    target.mWaitPayText = null;
    target.mLastPayText = null;
    target.mToPayButton = null;
    target.mCancelPayButton = null;
    target.mStateMsgText = null;
    target.mScrollView = null;
    target.mNonPaymentLayout = null;
    target.mSchoolNameText = null;
    target.mProgressLayout = null;
    target.mPayStateDesribe = null;
    target.img_baoming_success = null;
  }
}
