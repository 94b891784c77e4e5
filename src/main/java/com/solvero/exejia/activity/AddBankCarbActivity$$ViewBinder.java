/*
 * Wires the add-bank-card screen's views into an AddBankCarbActivity. bind looks up each required
 * view by id in the source, casts four of them into the activity's fields, and gives four views a
 * debouncing click listener that forwards to the activity's single OnClick method. unbind nulls
 * the same five fields. bind must run before the activity reads any of these fields, and after
 * unbind the fields read null, which the activity's asynchronous callbacks check before touching
 * views.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class AddBankCarbActivity$$ViewBinder<T extends AddBankCarbActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The scan icon is both a field and a click target, so one lookup serves both. The description
    // string goes into the exception ButterKnife throws if the id is absent from the layout or the
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.inCrame, "field 'inCrame' and method 'OnClick'");
    target.inCrame = finder.castView(view, R.id.inCrame, "field 'inCrame'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These four views are only stored in fields and get no listener.
    target.addbank_name = finder.castView(finder.findRequiredView(source, R.id.addbank_name, "field 'addbank_name'"), R.id.addbank_name, "field 'addbank_name'");
    target.addbank_id_card_number = finder.castView(finder.findRequiredView(source, R.id.addbank_id_card_number, "field 'addbank_id_card_number'"), R.id.addbank_id_card_number, "field 'addbank_id_card_number'");
    target.addbank_choose_txt = finder.castView(finder.findRequiredView(source, R.id.addbank_choose_txt, "field 'addbank_choose_txt'"), R.id.addbank_choose_txt, "field 'addbank_choose_txt'");
    target.addbank_card_number = finder.castView(finder.findRequiredView(source, R.id.addbank_card_number, "field 'addbank_card_number'"), R.id.addbank_card_number, "field 'addbank_card_number'");
    // The back button, the next-step button and the bank row have no field. They only get
    // listeners, and each one goes to the same OnClick, which dispatches on the view id.
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addbank_next_step_btn, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addbank_choose_rel, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.inCrame = null;
    target.addbank_name = null;
    target.addbank_id_card_number = null;
    target.addbank_choose_txt = null;
    target.addbank_card_number = null;
  }
}
