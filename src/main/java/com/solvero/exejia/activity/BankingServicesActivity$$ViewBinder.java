/*
 * Connects the card detail layout to BankingServicesActivity. bind finds the logo image, bank
 * name, card number and holder name views by id and stores them in the activity's fields. It also
 * puts debounced click listeners on the back and unbind buttons, and both listeners call the
 * activity's OnClick. unbind sets the four view fields to null and leaves the listeners in place.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class BankingServicesActivity$$ViewBinder<T extends BankingServicesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is absent from the inflated layout, so that layout must
    // contain every id used here; the description string names the field or method in that error.
    view = finder.findRequiredView(source, R.id.serv_bank_img, "field 'serv_bank_img'");
    target.serv_bank_img = finder.castView(view, R.id.serv_bank_img, "field 'serv_bank_img'");
    view = finder.findRequiredView(source, R.id.serv_bank_name, "field 'serv_bank_name'");
    target.serv_bank_name = finder.castView(view, R.id.serv_bank_name, "field 'serv_bank_name'");
    view = finder.findRequiredView(source, R.id.serv_bank_number, "field 'serv_bank_number'");
    target.serv_bank_number = finder.castView(view, R.id.serv_bank_number, "field 'serv_bank_number'");
    view = finder.findRequiredView(source, R.id.cardholder_name, "field 'cardholder_name'");
    target.cardholder_name = finder.castView(view, R.id.cardholder_name, "field 'cardholder_name'");
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.jieb_btn, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.serv_bank_img = null;
    target.serv_bank_name = null;
    target.serv_bank_number = null;
    target.cardholder_name = null;
  }
}
