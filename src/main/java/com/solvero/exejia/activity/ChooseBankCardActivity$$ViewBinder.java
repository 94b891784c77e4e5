/*
 * Binds ChooseBankCardActivity's card list field and routes taps on the back and add-new-card
 * views to its OnClick through debouncing listeners. The list id must exist in the layout or
 * binding throws. unbind clears only that field, because the two clickable views are not stored.
 */
package com.solvero.exejia.activity;

import android.view.View;

import com.solvero.exejia.R;

public class ChooseBankCardActivity$$ViewBinder<T extends com.solvero.exejia.activity.ChooseBankCardActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bankcard_listview, "field 'bankcard_listview'");
        target.bankcard_listview = finder.castView(view, R.id.bankcard_listview, "field 'bankcard_listview'");
        // Bound for clicks only; OnClick tells the two views apart by their ids.
        view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View view) {
                        target.OnClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.choose_new_card, "method 'OnClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View view) {
                        target.OnClick(view);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.bankcard_listview = null;
    }
}
