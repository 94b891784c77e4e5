/*
 * Binds CoachDetailsActivity's view fields to their layout views and wires its back button, so the
 * activity can use the fields right after ButterKnife.bind. bind looks up each required view by
 * id, casts it into its field, and gives the back button a debounced click listener that calls
 * onViewClicked. unbind clears all seven fields again.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class CoachDetailsActivity$$ViewBinder<T extends CoachDetailsActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description if the id is not in the bound layout, so
        // every id here must exist in the activity's content view.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // DebouncingOnClickListener ignores repeated taps that arrive in quick succession, so a
        // double tap on back calls onViewClicked once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0) {
                        target.onViewClicked();
                    }
                });
        target.imgHead = finder.castView(finder.<ImageView>findRequiredView(source, R.id.img_head, "field 'imgHead'"), R.id.img_head, "field 'imgHead'");
        target.tvName = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.rating = finder.castView(finder.<RatingBar>findRequiredView(source, R.id.rating, "field 'rating'"), R.id.rating, "field 'rating'");
        target.tvAge = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_age, "field 'tvAge'"), R.id.tv_age, "field 'tvAge'");
        target.tvPlate = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_plate, "field 'tvPlate'"), R.id.tv_plate, "field 'tvPlate'");
        target.tvEvaluation = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_evaluation, "field 'tvEvaluation'"), R.id.tv_evaluation, "field 'tvEvaluation'");
    }

    @Override
    public void unbind(T target) {
        // Setting each field to null drops the view references the activity would otherwise keep.
        target.back = null;
        target.imgHead = null;
        target.tvName = null;
        target.rating = null;
        target.tvAge = null;
        target.tvPlate = null;
        target.tvEvaluation = null;
    }
}
