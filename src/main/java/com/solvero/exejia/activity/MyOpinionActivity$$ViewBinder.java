/*
 * Connects MyOpinionActivity's comment box and counter to its layout, and sends clicks on the back
 * and submit views to its OnClick method. unbind clears the two fields again. bind must run after
 * the layout is set, because every lookup is required and fails if the id is absent.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class MyOpinionActivity$$ViewBinder<T extends MyOpinionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The description string is what the finder reports if the view is missing or has the
        // wrong type, so it names the field being filled.
        target.opinion_comment_edit = finder.castView((View) finder.findRequiredView(source, R.id.opinion_comment_edit, "field 'opinion_comment_edit'"), R.id.opinion_comment_edit, "field 'opinion_comment_edit'");
        target.opinion_num_txt = finder.castView((View) finder.findRequiredView(source, R.id.opinion_num_txt, "field 'opinion_num_txt'"), R.id.opinion_num_txt, "field 'opinion_num_txt'");
        ((View) finder.findRequiredView(source, R.id.more_back, "method 'OnClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.OnClick(v);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.opinion_submit_btn, "method 'OnClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.OnClick(v);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.opinion_comment_edit = null;
        target.opinion_num_txt = null;
    }
}
