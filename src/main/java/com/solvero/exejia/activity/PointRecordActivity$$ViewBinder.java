/*
 * Connects a points record screen to its layout. bind looks up ten views by resource id in the
 * given source and stores each one, cast to its widget type, in the matching package-visible field
 * of the activity. unbind sets the same ten fields back to null. bind has to run after the
 * activity's content view is set, and the fields hold views only between the two calls.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.widget.MySwipeRefreshLayout;
import com.solvero.exejia.widget.PullToRefreshNoDownLayout;
import com.solvero.exejia.widget.PullableListView;

public class PointRecordActivity$$ViewBinder<T extends PointRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required. The quoted description names the field in the error ButterKnife
    // raises when the id is missing, and castView uses it again if the view is not of the field's
    // type.
    view = finder.findRequiredView(source, R.id.loadfailed, "field 'loadfailed'");
    target.loadfailed = (TextView) finder.castView(view, R.id.loadfailed, "field 'loadfailed'");
    view = finder.findRequiredView(source, R.id.state_tv, "field 'stateTv'");
    target.stateTv = (TextView) finder.castView(view, R.id.state_tv, "field 'stateTv'");
    view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
    target.headView = (RelativeLayout) finder.castView(view, R.id.head_view, "field 'headView'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (PullableListView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.pullup_icon, "field 'pullupIcon'");
    target.pullupIcon = (ImageView) finder.castView(view, R.id.pullup_icon, "field 'pullupIcon'");
    view = finder.findRequiredView(source, R.id.loadstate_tv, "field 'loadstateTv'");
    target.loadstateTv = (TextView) finder.castView(view, R.id.loadstate_tv, "field 'loadstateTv'");
    view = finder.findRequiredView(source, R.id.loadmore_view, "field 'loadmoreView'");
    target.loadmoreView = (RelativeLayout) finder.castView(view, R.id.loadmore_view, "field 'loadmoreView'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = (PullToRefreshNoDownLayout) finder.castView(view, R.id.refresh_view, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (MySwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.but_finish, "field 'butFinish'");
    target.butFinish = (ImageButton) finder.castView(view, R.id.but_finish, "field 'butFinish'");
  }

  /**
   * Dropping the references lets the views be released along with the layout; any of these fields
   * read afterwards is null.
   */
  @Override public void unbind(T target) {
    target.loadfailed = null;
    target.stateTv = null;
    target.headView = null;
    target.recyclerView = null;
    target.pullupIcon = null;
    target.loadstateTv = null;
    target.loadmoreView = null;
    target.refreshView = null;
    target.swipeRefreshLayout = null;
    target.butFinish = null;
  }
}
