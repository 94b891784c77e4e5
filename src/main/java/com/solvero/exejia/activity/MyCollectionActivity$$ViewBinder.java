/*
 * Connects MyCollectionActivity to its inflated layout through ButterKnife. bind finds six views
 * by resource id in the source, casts each to its widget type and stores it in a field of the
 * activity. unbind sets the same six fields back to null. The activity binds right after
 * setContentView and unbinds in onDestroy. Its network callbacks test some of these fields for
 * null to tell whether the screen still exists.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.widget.MySwipeRefreshLayout;
import com.solvero.exejia.widget.PullToRefreshLayout;
import com.solvero.exejia.widget.PullableRecyclerView;

public class MyCollectionActivity$$ViewBinder<T extends com.solvero.exejia.activity.MyCollectionActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the layout, so every one of these six
        // views must exist. castView throws when the view has another type. The quoted field
        // description appears in either error.
        view = finder.findRequiredView(source, R.id.ib_back, "field 'mGoBackButton'");
        target.mGoBackButton = (ImageButton) finder.castView(view, R.id.ib_back, "field 'mGoBackButton'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
        target.mTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.tv_total_collection, "field 'tvTotalCollection'");
        target.tvTotalCollection = (TextView) finder.castView(view, R.id.tv_total_collection, "field 'tvTotalCollection'");
        view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
        target.refresh_view = (PullToRefreshLayout) finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (PullableRecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.spl_my_collection, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (MySwipeRefreshLayout) finder.castView(view, R.id.spl_my_collection, "field 'swipeRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Once these are cleared, any later use of the fields must check for null first.
        target.mGoBackButton = null;
        target.mTitle = null;
        target.tvTotalCollection = null;
        target.refresh_view = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
