/*
 * Binds RedPacketMessageActivity's fields to views in its layout and wires its click handlers,
 * following the ButterKnife ViewBinder contract. bind looks up each id in the source, casts the
 * view into the matching field of the target, and attaches debounced click listeners that forward
 * to the target's OnClick. unbind nulls the same fields. bind must run before the activity touches
 * any of these fields, so the activity calls ButterKnife.bind after setContentView and before it
 * first uses them.
 */
package com.solvero.exejia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class RedPacketMessageActivity$$ViewBinder<T extends RedPacketMessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the source, and the quoted text names the
   * field or method in that error. castView converts the view to the field's declared type, so a
   * layout view of the wrong class also fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
    target.refresh_view = finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
    view = finder.findRequiredView(source, R.id.red_packet_message_listview, "field 'red_packet_message_listview'");
    target.red_packet_message_listview = finder.castView(view, R.id.red_packet_message_listview, "field 'red_packet_message_listview'");
    view = finder.findRequiredView(source, R.id.loaded_tip_lin, "field 'loaded_tip_lin'");
    target.loaded_tip_lin = finder.castView(view, R.id.loaded_tip_lin, "field 'loaded_tip_lin'");
    view = finder.findRequiredView(source, R.id.loaded_tip_img, "field 'loaded_tip_img'");
    target.loaded_tip_img = finder.castView(view, R.id.loaded_tip_img, "field 'loaded_tip_img'");
    view = finder.findRequiredView(source, R.id.loaded_tip_txt, "field 'loaded_tip_txt'");
    target.loaded_tip_txt = finder.castView(view, R.id.loaded_tip_txt, "field 'loaded_tip_txt'");
    // reload_the_txt is both a field and a click source. The same view gets a listener that
    // forwards to OnClick, where its id selects the reload branch.
    view = finder.findRequiredView(source, R.id.reload_the_txt, "field 'reload_the_txt' and method 'OnClick'");
    target.reload_the_txt = finder.castView(view, R.id.reload_the_txt, "field 'reload_the_txt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.loading_progressBar, "field 'loading_progressBar'");
    target.loading_progressBar = finder.castView(view, R.id.loading_progressBar, "field 'loading_progressBar'");
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    // notie_center_back is looked up only to attach a click listener. It has no field, so unbind
    // has nothing to clear for it. DebouncingOnClickListener drops a click that follows another
    // too closely before calling doClick.
    view = finder.findRequiredView(source, R.id.notie_center_back, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.OnClick(v);
        }
      });
  }

  /**
   * Clears the eight bound fields so the target no longer holds the views. The listeners set in
   * bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.refresh_view = null;
    target.red_packet_message_listview = null;
    target.loaded_tip_lin = null;
    target.loaded_tip_img = null;
    target.loaded_tip_txt = null;
    target.reload_the_txt = null;
    target.loading_progressBar = null;
    target.txtTitle = null;
  }
}
