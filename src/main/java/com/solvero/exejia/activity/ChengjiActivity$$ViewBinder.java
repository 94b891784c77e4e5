/*
 * Connects ChengjiActivity's view fields and click handling to its inflated layout. bind looks up
 * each view by resource id through the finder and casts it into the matching target field. For the
 * clickable views it also installs a debouncing listener that forwards to target.OnClick, so one
 * method sorts every click by view id. unbind reverses only the field assignments and leaves the
 * listeners on the views.
 */
package com.solvero.exejia.activity;

import android.view.View;

import com.solvero.exejia.R;

public class ChengjiActivity$$ViewBinder<T extends com.solvero.exejia.activity.ChengjiActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each view is cast and assigned, or given its
        // listener, before the next lookup overwrites it.
        View view;
        // findRequiredView throws if the id is absent from the source, so every id bound here must
        // exist in the activity's layout; the quoted text only feeds that error message.
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, R.id.listView2, "field 'listView2'");
        target.listView2 = finder.castView(view, R.id.listView2, "field 'listView2'");
        view = finder.findRequiredView(source, R.id.chengji_add_lay, "field 'chengji_add_lay' and method 'OnClick'");
        target.chengji_add_lay = finder.castView(view, R.id.chengji_add_lay, "field 'chengji_add_lay'");
        // Each clickable view gets its own DebouncingOnClickListener, which drops rapid repeat
        // clicks before they reach OnClick; the activity adds its own Util.isFastClick gate on top
        // of this.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View view) {
                        target.OnClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.ziliao_add_lay, "field 'ziliao_add_lay' and method 'OnClick'");
        target.ziliao_add_lay = finder.castView(view, R.id.ziliao_add_lay, "field 'ziliao_add_lay'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View view) {
                        target.OnClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.chengji_upload_more, "field 'chengji_upload_more' and method 'OnClick'");
        target.chengji_upload_more = finder.castView(view, R.id.chengji_upload_more, "field 'chengji_upload_more'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View view) {
                        target.OnClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.ziliao_upload_more, "field 'ziliao_upload_more' and method 'OnClick'");
        target.ziliao_upload_more = finder.castView(view, R.id.ziliao_upload_more, "field 'ziliao_upload_more'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View view) {
                        target.OnClick(view);
                    }
                });
        // The example text is both a field, whose text onCreate rewraps as HTML, and a click
        // target that opens the sample-image dialog.
        view = finder.findRequiredView(source, R.id.chengji_example_txt, "field 'chengji_example_txt' and method 'OnClick'");
        target.chengji_example_txt = finder.castView(view, R.id.chengji_example_txt, "field 'chengji_example_txt'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View view) {
                        target.OnClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.ziliao_label, "field 'ziliao_label'");
        target.ziliao_label = finder.castView(view, R.id.ziliao_label, "field 'ziliao_label'");
        // more_back and finish are bound for clicks only and are kept in no field, so unbind has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View view) {
                        target.OnClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.finish, "method 'OnClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View view) {
                        target.OnClick(view);
                    }
                });
    }

    /**
     * Clears the eight view fields so the activity stops holding its views; the activity's handler
     * checks chengji_add_lay for null before refreshing, and that check depends on this reset.
     */
    @Override
    public void unbind(T target) {
        target.listView = null;
        target.listView2 = null;
        target.chengji_add_lay = null;
        target.ziliao_add_lay = null;
        target.chengji_upload_more = null;
        target.ziliao_upload_more = null;
        target.chengji_example_txt = null;
        target.ziliao_label = null;
    }
}
