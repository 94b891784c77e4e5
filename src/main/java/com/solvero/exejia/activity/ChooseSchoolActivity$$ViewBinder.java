/*
 * Binds the choose-school screen's views to fields of the activity and sends four of them to its
 * onClick, then clears those fields again on unbind. bind looks up each view by id with
 * findRequiredView, which throws when the id is not found in source, then casts it to the field's
 * type. The text passed with each lookup names the field and method for that error message.
 */
package com.solvero.exejia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

/**
 * The type bound lets bind assign the activity's package-visible view fields directly, so those
 * fields must not be private.
 */
public class ChooseSchoolActivity$$ViewBinder<T extends com.solvero.exejia.activity.ChooseSchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mreboundScrollView, "field 'mreboundScrollView'");
    target.mreboundScrollView = finder.castView(view, R.id.mreboundScrollView, "field 'mreboundScrollView'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'mGoBackButton' and method 'onClick'");
    target.mGoBackButton = finder.castView(view, R.id.ib_back, "field 'mGoBackButton'");
    // The debouncing listener lets only one click through until the current one has been handed
    // back to the main thread, so a fast double tap gives a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'mGetCodeButton' and method 'onClick'");
    target.mGetCodeButton = finder.castView(view, R.id.btn_get_code, "field 'mGetCodeButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'mCommitButton' and method 'onClick'");
    target.mCommitButton = finder.castView(view, R.id.btn_commit, "field 'mCommitButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // All four clickable views call the same target.onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.ll_zi_xun, "field 'mZiXun' and method 'onClick'");
    target.mZiXun = finder.castView(view, R.id.ll_zi_xun, "field 'mZiXun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.et_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.et_phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'mCode'");
    target.mCode = finder.castView(view, R.id.et_code, "field 'mCode'");
    view = finder.findRequiredView(source, R.id.prompt_txt, "field 'prompt_txt'");
    target.prompt_txt = finder.castView(view, R.id.prompt_txt, "field 'prompt_txt'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls the same ten fields that bind set, so the activity drops its references to the
    // views.
    target.mreboundScrollView = null;
    target.mGoBackButton = null;
    target.mTitle = null;
    target.mGetCodeButton = null;
    target.mCommitButton = null;
    target.mZiXun = null;
    target.mName = null;
    target.mPhone = null;
    target.mCode = null;
    target.prompt_txt = null;
  }
}
