/*
 * Butter Knife binding for InstructionsWebActivity. bind looks up three required views, casts them
 * into the target's fields, and routes clicks on the back view to onViewClicked through a
 * debouncing listener. unbind clears those fields.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class InstructionsWebActivity$$ViewBinder<T extends InstructionsWebActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the layout lacks this id, so the
        // layout and the field names must stay in step.
        view = finder.findRequiredView(source, R.id.message_center_back, "field 'messageCenterBack' and method 'onViewClicked'");
        target.messageCenterBack = finder.castView(view, R.id.message_center_back, "field 'messageCenterBack'");
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so one
        // tap finishes the activity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.webView = finder.castView(finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
    }

    @Override public void unbind(T target) {
        target.messageCenterBack = null;
        target.title = null;
        target.webView = null;
    }
}
