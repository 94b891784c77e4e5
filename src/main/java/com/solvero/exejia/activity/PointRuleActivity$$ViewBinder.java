/*
 * Looks up the required close button in the given source, casts it to ImageButton and stores it in
 * the activity's butFinish field; unbind sets that field back to null.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.solvero.exejia.R;

public class PointRuleActivity$$ViewBinder<T extends PointRuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.but_finish, "field 'butFinish'");
    target.butFinish = (ImageButton) finder.castView(view, R.id.but_finish, "field 'butFinish'");
  }

  @Override public void unbind(T target) {
    target.butFinish = null;
  }
}
