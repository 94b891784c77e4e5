/*
 * Binds SchoolHistoryActivity's view fields to views looked up by id in `source`, and routes
 * clicks from five of those views to the target's single `onClick(View)`, which then switches on
 * the view id. Each click handler is wrapped in ButterKnife's `DebouncingOnClickListener`.
 * `findRequiredView` fails with the given description if an id is absent, so `bind` only works
 * once the activity's content view holds all these ids. `unbind` only nulls the six fields.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class SchoolHistoryActivity$$ViewBinder<T extends SchoolHistoryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // `etSearch` is both a field and a click source, so the same `view` is cast into the field
        // and then given a listener.
        view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClick'");
        target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
        target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The history container and the hint container are bound as fields only; they get no click
        // listener.
        target.mLinearLayout = finder.castView(finder.findRequiredView(source, R.id.ll_histroy, "field 'mLinearLayout'"), R.id.ll_histroy, "field 'mLinearLayout'");
        target.mHintLayout = finder.castView(finder.findRequiredView(source, R.id.ll_hint, "field 'mHintLayout'"), R.id.ll_hint, "field 'mHintLayout'");
        view = finder.findRequiredView(source, R.id.ib_go_back, "field 'mGoBackButton' and method 'onClick'");
        target.mGoBackButton = finder.castView(view, R.id.ib_go_back, "field 'mGoBackButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ib_clear_et, "field 'mClearEditTextButton' and method 'onClick'");
        target.mClearEditTextButton = finder.castView(view, R.id.ib_clear_et, "field 'mClearEditTextButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // `btn_clear` gets a click listener but no field, so `unbind` has nothing to null for it.
        view = finder.findRequiredView(source, R.id.btn_clear, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here; the listeners set in `bind` stay on the
        // views, and each still holds `target`.
        target.etSearch = null;
        target.btnSearch = null;
        target.mLinearLayout = null;
        target.mHintLayout = null;
        target.mGoBackButton = null;
        target.mClearEditTextButton = null;
    }
}
