/*
 * Connects a DisWebFragment to its inflated layout. bind looks up each required view by id and
 * casts it into the matching field of the target. It also puts debounced click listeners on four
 * ids, and all four forward to the single OnClick method, which then switches on the clicked
 * view's id. unbind clears the three view fields again; DisWebFragment reaches it through
 * ButterKnife.unbind in onDestroyView.
 */
package com.solvero.exejia.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;
import com.tencent.smtt.sdk.WebView;

public class DisWebFragment$$ViewBinder<T extends DisWebFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the given description when the id is missing from the
        // source layout, so all seven ids looked up here must exist in the layout being bound.
        view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
        target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
        view = finder.findRequiredView(source, R.id.web_title, "field 'web_title'");
        target.web_title = finder.castView(view, R.id.web_title, "field 'web_title'");
        view = finder.findRequiredView(source, R.id.myProgressBar, "field 'myProgressBar'");
        target.myProgressBar = finder.castView(view, R.id.myProgressBar, "field 'myProgressBar'");
        // The four click targets are not kept in fields; they are only looked up to receive a
        // listener, and the debouncing listener ignores a click that follows too closely on an
        // earlier one.
        view = finder.findRequiredView(source, R.id.login_finish, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.web_go, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.exit_html, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.web_exit, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the three fields are cleared; the click listeners set in bind are left on their
        // views.
        target.webView = null;
        target.web_title = null;
        target.myProgressBar = null;
    }
}
