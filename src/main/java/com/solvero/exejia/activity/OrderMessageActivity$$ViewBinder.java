/*
 * Wires OrderMessageActivity's views from its layout. bind finds each required view by id, casts
 * it into the matching field of the target, and hooks debounced click listeners that forward to
 * target.OnClick; unbind clears the same fields afterwards.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;
import com.solvero.exejia.widget.PullToRefreshLayout;

public class OrderMessageActivity$$ViewBinder<T extends OrderMessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each view is stored in the target or given
        // its listener before the next lookup replaces it.
        View view;
        // findRequiredView throws if the id is absent from the inflated layout, and the quoted
        // description names the member in that error message.
        view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
        target.refresh_view = finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
        view = finder.findRequiredView(source, R.id.order_message_listview, "field 'order_message_listview'");
        target.order_message_listview = finder.castView(view, R.id.order_message_listview, "field 'order_message_listview'");
        view = finder.findRequiredView(source, R.id.loaded_tip_lin, "field 'loaded_tip_lin'");
        target.loaded_tip_lin = finder.castView(view, R.id.loaded_tip_lin, "field 'loaded_tip_lin'");
        view = finder.findRequiredView(source, R.id.loaded_tip_img, "field 'loaded_tip_img'");
        target.loaded_tip_img = finder.castView(view, R.id.loaded_tip_img, "field 'loaded_tip_img'");
        view = finder.findRequiredView(source, R.id.loaded_tip_txt, "field 'loaded_tip_txt'");
        target.loaded_tip_txt = finder.castView(view, R.id.loaded_tip_txt, "field 'loaded_tip_txt'");
        // The description names both the field and the method, because this one view fills
        // reload_the_txt and also routes its clicks to OnClick.
        view = finder.findRequiredView(source, R.id.reload_the_txt, "field 'reload_the_txt' and method 'OnClick'");
        target.reload_the_txt = finder.castView(view, R.id.reload_the_txt, "field 'reload_the_txt'");
        // The debouncing listener drops a click that arrives while an earlier debounced click is
        // still being handled, so a quick double tap reaches OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.loading_progressBar, "field 'loading_progressBar'");
        target.loading_progressBar = finder.castView(view, R.id.loading_progressBar, "field 'loading_progressBar'");
        // The back view only gets a click listener and has no field, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.notie_center_back, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls the seven bound fields so the activity stops referencing the views; the click
        // listeners stay attached to the views themselves.
        target.refresh_view = null;
        target.order_message_listview = null;
        target.loaded_tip_lin = null;
        target.loaded_tip_img = null;
        target.loaded_tip_txt = null;
        target.reload_the_txt = null;
        target.loading_progressBar = null;
    }
}
