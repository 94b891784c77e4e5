/*
 * Binds the wallet screen's view fields to layout views by id and routes clicks from eight views
 * to the activity's single OnClick method. The bind method looks up each view through the Finder,
 * casts it to the field's declared type and assigns it, so it must run before the activity touches
 * any of those fields. The unbind method nulls the nine field references again, and the activity's
 * network callbacks treat a null field as a sign that the screen has already been torn down.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class MyPurseActivity$$ViewBinder<T extends MyPurseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout; the quoted text names the
    // field or method in that error message.
    view = finder.findRequiredView(source, R.id.my_purse_ye, "field 'my_purse_ye'");
    target.my_purse_ye = (TextView) finder.castView(view, R.id.my_purse_ye, "field 'my_purse_ye'");
    // This view is both stored in a field and given a click handler, so one lookup serves both and
    // the description mentions both.
    view = finder.findRequiredView(source, R.id.my_purse_card, "field 'my_purse_card' and method 'OnClick'");
    target.my_purse_card = (TextView) finder.castView(view, R.id.my_purse_card, "field 'my_purse_card'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one is
    // still being handled on the main thread, so a double tap reaches OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // bandk_kong_rel and bandk_kong_txt are the two views the activity toggles between the
    // card-present and empty-state layouts.
    view = finder.findRequiredView(source, R.id.bandk_kong_rel, "field 'bandk_kong_rel'");
    target.bandk_kong_rel = (RelativeLayout) finder.castView(view, R.id.bandk_kong_rel, "field 'bandk_kong_rel'");
    view = finder.findRequiredView(source, R.id.bandk_kong_txt, "field 'bandk_kong_txt' and method 'OnClick'");
    target.bandk_kong_txt = (TextView) finder.castView(view, R.id.bandk_kong_txt, "field 'bandk_kong_txt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.purse_bank_sign_img, "field 'purse_bank_sign_img'");
    target.purse_bank_sign_img = (ImageView) finder.castView(view, R.id.purse_bank_sign_img, "field 'purse_bank_sign_img'");
    view = finder.findRequiredView(source, R.id.purse_bank_name, "field 'purse_bank_name'");
    target.purse_bank_name = (TextView) finder.castView(view, R.id.purse_bank_name, "field 'purse_bank_name'");
    view = finder.findRequiredView(source, R.id.purse_bank_type, "field 'purse_bank_type'");
    target.purse_bank_type = (TextView) finder.castView(view, R.id.purse_bank_type, "field 'purse_bank_type'");
    view = finder.findRequiredView(source, R.id.purse_bank_number, "field 'purse_bank_number'");
    target.purse_bank_number = (TextView) finder.castView(view, R.id.purse_bank_number, "field 'purse_bank_number'");
    view = finder.findRequiredView(source, R.id.bankcard_listview, "field 'bankcard_listview'");
    target.bankcard_listview = (ListView) finder.castView(view, R.id.bankcard_listview, "field 'bankcard_listview'");
    // Views from here on are bound only for clicks and get no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_purse_ye_lin, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_purse_card_lin, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.purse_red_packet, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mypurse_btn, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bank_carb_btn, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the nine field references are cleared; click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.my_purse_ye = null;
    target.my_purse_card = null;
    target.bandk_kong_rel = null;
    target.bandk_kong_txt = null;
    target.purse_bank_sign_img = null;
    target.purse_bank_name = null;
    target.purse_bank_type = null;
    target.purse_bank_number = null;
    target.bankcard_listview = null;
  }
}
