/*
 * Connects the shared share-list layout to ShareListFragment. bind finds the text, list, refresh
 * layout and container views by id and assigns them to the fragment's fields. unbind sets those
 * fields back to null when ButterKnife.unbind runs from onDestroyView.
 */
package com.solvero.exejia.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.solvero.exejia.R;

public class ShareListFragment$$ViewBinder<T extends com.solvero.exejia.fragment.ShareListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.refresh_rl, "field 'refreshRl'");
    target.refreshRl = finder.castView(view, R.id.refresh_rl, "field 'refreshRl'");
  }

  /**
   * After this, the fragment's null checks on refreshRl and refreshLayout see a destroyed view.
   */
  @Override public void unbind(T target) {
    target.text = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.refreshRl = null;
  }
}
