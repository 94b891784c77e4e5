/*
 * Wires MessageDetailsActivity's view fields to the views in its layout and detaches them again.
 * bind looks up each view by resource id through the Finder, casts it to the field's declared type
 * and assigns it, then gives the back view a debounced click listener that forwards to the
 * activity's OnClick. unbind clears the same eleven fields that bind fills. bind needs the
 * target's layout to be in place first, because every lookup is required.
 */
package com.solvero.exejia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class MessageDetailsActivity$$ViewBinder<T extends com.solvero.exejia.activity.MessageDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with an error carrying the quoted field description when
     * the id is missing from source, so a layout that lacks any of these ids stops binding at that
     * view.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.details_title_txt, "field 'details_title_txt'");
        // castView converts the found view to the type of the field; a view of another type fails
        // here, and the same description string names the field in the error.
        target.details_title_txt = finder.castView(view, R.id.details_title_txt, "field 'details_title_txt'");
        view = finder.findRequiredView(source, R.id.details_center_new_img, "field 'details_center_new_img'");
        target.details_center_new_img = finder.castView(view, R.id.details_center_new_img, "field 'details_center_new_img'");
        view = finder.findRequiredView(source, R.id.details_center_jx_txt, "field 'details_center_jx_txt'");
        target.details_center_jx_txt = finder.castView(view, R.id.details_center_jx_txt, "field 'details_center_jx_txt'");
        view = finder.findRequiredView(source, R.id.details_center_date_txt, "field 'details_center_date_txt'");
        target.details_center_date_txt = finder.castView(view, R.id.details_center_date_txt, "field 'details_center_date_txt'");
        view = finder.findRequiredView(source, R.id.notice_img, "field 'notice_img'");
        target.notice_img = finder.castView(view, R.id.notice_img, "field 'notice_img'");
        view = finder.findRequiredView(source, R.id.details_center_txt, "field 'details_center_txt'");
        target.details_center_txt = finder.castView(view, R.id.details_center_txt, "field 'details_center_txt'");
        view = finder.findRequiredView(source, R.id.reboundScrollView, "field 'reboundScrollView'");
        target.reboundScrollView = finder.castView(view, R.id.reboundScrollView, "field 'reboundScrollView'");
        view = finder.findRequiredView(source, R.id.loaded_tip_lin, "field 'loaded_tip_lin'");
        target.loaded_tip_lin = finder.castView(view, R.id.loaded_tip_lin, "field 'loaded_tip_lin'");
        view = finder.findRequiredView(source, R.id.loaded_tip_img, "field 'loaded_tip_img'");
        target.loaded_tip_img = finder.castView(view, R.id.loaded_tip_img, "field 'loaded_tip_img'");
        view = finder.findRequiredView(source, R.id.loaded_tip_txt, "field 'loaded_tip_txt'");
        target.loaded_tip_txt = finder.castView(view, R.id.loaded_tip_txt, "field 'loaded_tip_txt'");
        view = finder.findRequiredView(source, R.id.reload_the_txt, "field 'reload_the_txt'");
        target.reload_the_txt = finder.castView(view, R.id.reload_the_txt, "field 'reload_the_txt'");
        // The back view is looked up only to attach the click handler and is kept in no field,
        // which is why unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.details_center_back, "method 'OnClick'");
        // The debouncing listener drops rapid repeated clicks before they reach OnClick, which
        // then applies its own Util.isFastClick check on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    /**
     * Nulls the eleven bound fields so the activity stops holding the views; the click listener
     * set on the back view is left attached.
     */
    @Override public void unbind(T target) {
        target.details_title_txt = null;
        target.details_center_new_img = null;
        target.details_center_jx_txt = null;
        target.details_center_date_txt = null;
        target.notice_img = null;
        target.details_center_txt = null;
        target.reboundScrollView = null;
        target.loaded_tip_lin = null;
        target.loaded_tip_img = null;
        target.loaded_tip_txt = null;
        target.reload_the_txt = null;
    }
}
