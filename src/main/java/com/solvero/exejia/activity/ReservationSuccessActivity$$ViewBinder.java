/*
 * Binds ReservationSuccessActivity to its inflated layout. bind looks up each required view by
 * resource id through the Finder, casts it into the matching activity field, and attaches
 * debouncing click listeners that all forward to the activity's single OnClick(View). unbind
 * undoes only the field assignments, by nulling them, and is meant to follow bind for the same
 * target.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class ReservationSuccessActivity$$ViewBinder<T extends ReservationSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup puts the description string into the error raised when the id is absent
    // from the layout, so bind fails at once instead of leaving a null field behind.
    view = finder.findRequiredView(source, R.id.success_title, "field 'success_title'");
    target.success_title = finder.castView(view, R.id.success_title, "field 'success_title'");
    view = finder.findRequiredView(source, R.id.succes_tishi_txt, "field 'succes_tishi_txt'");
    target.succes_tishi_txt = finder.castView(view, R.id.succes_tishi_txt, "field 'succes_tishi_txt'");
    view = finder.findRequiredView(source, R.id.succes_img, "field 'succes_img'");
    target.succes_img = finder.castView(view, R.id.succes_img, "field 'succes_img'");
    view = finder.findRequiredView(source, R.id.succes_type_txt, "field 'succes_type_txt'");
    target.succes_type_txt = finder.castView(view, R.id.succes_type_txt, "field 'succes_type_txt'");
    view = finder.findRequiredView(source, R.id.succes_content_txt, "field 'succes_content_txt'");
    target.succes_content_txt = finder.castView(view, R.id.succes_content_txt, "field 'succes_content_txt'");
    view = finder.findRequiredView(source, R.id.but_share, "field 'butShare'");
    target.butShare = finder.castView(view, R.id.but_share, "field 'butShare'");
    view = finder.findRequiredView(source, R.id.buttom_lay, "field 'buttom_lay'");
    target.buttom_lay = finder.castView(view, R.id.buttom_lay, "field 'buttom_lay'");
    // shareTxt and shareBtn get both a field and a click listener. Both go to the one OnClick,
    // which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.shareTxt, "field 'shareTxt' and method 'OnClick'");
    target.shareTxt = finder.castView(view, R.id.shareTxt, "field 'shareTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shareBtn, "field 'shareBtn' and method 'OnClick'");
    target.shareBtn = finder.castView(view, R.id.shareBtn, "field 'shareBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    // more_back, back_shouye and go_xiangqing only need their clicks, so they get a listener and
    // no field.
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back_shouye, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.go_xiangqing, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the nine fields are cleared; the listeners stay on the views. The null checks in
   * getShareData rely on these fields becoming null once the activity is destroyed.
   */
  @Override public void unbind(T target) {
    target.success_title = null;
    target.succes_tishi_txt = null;
    target.succes_img = null;
    target.succes_type_txt = null;
    target.succes_content_txt = null;
    target.butShare = null;
    target.buttom_lay = null;
    target.shareTxt = null;
    target.shareBtn = null;
  }
}
