/*
 * Connects the bank card screen's layout to BankCardActivity. bind looks up the list view by id
 * and stores it in the activity's field. It gives the back and add-card views debounced click
 * listeners that both call the activity's OnClick, which tells them apart by view id. unbind
 * clears only the list field and leaves the click listeners on their views.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class BankCardActivity$$ViewBinder<T extends BankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bankcard_listview, "field 'bankcard_listview'");
    target.bankcard_listview = finder.castView(view, R.id.bankcard_listview, "field 'bankcard_listview'");
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bank_carb_btn, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.bankcard_listview = null;
  }
}
