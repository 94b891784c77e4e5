/*
 * Wires DrivingClassNewListActivity to its layout. bind looks up each required view by id, casts
 * it and stores it on the target field. It then attaches debouncing click listeners to the back
 * and school_address_lay views, both routed to the single OnClick method, which tells them apart
 * by id. unbind nulls the stored fields but leaves the listeners on the views.
 */
package com.solvero.exejia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class DrivingClassNewListActivity$$ViewBinder<T extends DrivingClassNewListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.school_name_top = finder.castView(finder.findRequiredView(source, R.id.school_name_top, "field 'school_name_top'"), R.id.school_name_top, "field 'school_name_top'");
    target.medals = finder.castView(finder.findRequiredView(source, R.id.medals, "field 'medals'"), R.id.medals, "field 'medals'");
    target.school_ca = finder.castView(finder.findRequiredView(source, R.id.school_ca, "field 'school_ca'"), R.id.school_ca, "field 'school_ca'");
    target.school_container = finder.castView(finder.findRequiredView(source, R.id.school_container, "field 'school_container'"), R.id.school_container, "field 'school_container'");
    target.lin_star = finder.castView(finder.findRequiredView(source, R.id.lin_star, "field 'lin_star'"), R.id.lin_star, "field 'lin_star'");
    target.school_score = finder.castView(finder.findRequiredView(source, R.id.school_score, "field 'school_score'"), R.id.school_score, "field 'school_score'");
    target.school_img = finder.castView(finder.findRequiredView(source, R.id.school_img, "field 'school_img'"), R.id.school_img, "field 'school_img'");
    target.school_address = finder.castView(finder.findRequiredView(source, R.id.school_address, "field 'school_address'"), R.id.school_address, "field 'school_address'");
    // The field and layout id differ in name: classRecyclerView is bound from R.id.recyclerView,
    // so renaming either one must keep this pair in step.
    target.classRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'classRecyclerView'"), R.id.recyclerView, "field 'classRecyclerView'");
    View view;
    // Neither click view is stored on the target; the local view variable is reused for the second
    // lookup once the first listener is set.
    view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Same listener shape as for back; OnClick's switch on the view id decides whether to finish
    // or open the map.
    view = finder.findRequiredView(source, R.id.school_address_lay, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.school_name_top = null;
    target.medals = null;
    target.school_ca = null;
    target.school_container = null;
    target.lin_star = null;
    target.school_score = null;
    target.school_img = null;
    target.school_address = null;
    target.classRecyclerView = null;
  }
}
