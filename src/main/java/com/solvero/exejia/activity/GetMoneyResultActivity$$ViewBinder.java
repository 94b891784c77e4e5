/*
 * Connects GetMoneyResultActivity's four view fields to the views of the same ids and sends clicks
 * on the back and finish buttons to its OnClick. bind finds each view, casts it and stores it. For
 * ib_back and but_finish it also attaches a DebouncingOnClickListener that forwards to
 * target.OnClick. unbind clears all four field references.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class GetMoneyResultActivity$$ViewBinder<T extends GetMoneyResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'OnClick'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.money_sum, "field 'moneySum'");
    target.moneySum = finder.castView(view, R.id.money_sum, "field 'moneySum'");
    view = finder.findRequiredView(source, R.id.money_type, "field 'moneyType'");
    target.moneyType = finder.castView(view, R.id.money_type, "field 'moneyType'");
    // but_finish is both stored and clickable, so its description names the field and the method.
    view = finder.findRequiredView(source, R.id.but_finish, "field 'butFinish' and method 'OnClick'");
    target.butFinish = finder.castView(view, R.id.but_finish, "field 'butFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * The listeners remain on the views; only the fields are cleared.
   */
  @Override public void unbind(T target) {
    target.ibBack = null;
    target.moneySum = null;
    target.moneyType = null;
    target.butFinish = null;
  }
}
