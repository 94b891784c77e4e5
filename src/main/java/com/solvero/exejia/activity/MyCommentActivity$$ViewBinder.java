/*
 * Connects MyCommentActivity to its inflated layout through ButterKnife. bind finds seven views by
 * resource id in the source, casts each to its declared type and stores it in the matching
 * activity field. unbind sets the same seven fields back to null. The activity binds right after
 * setContentView and unbinds in onDestroy. Its network callbacks test mSwipeRefreshLayout for null
 * to tell whether the screen still exists.
 */
package com.solvero.exejia.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;

public class MyCommentActivity$$ViewBinder<T extends com.solvero.exejia.activity.MyCommentActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the layout, and castView throws when
        // the view has another type. The quoted field description appears in that error, so all
        // seven views must be present with these types.
        view = finder.findRequiredView(source, R.id.ib_back, "field 'mGoBackButton'");
        target.mGoBackButton = (ImageButton) finder.castView(view, R.id.ib_back, "field 'mGoBackButton'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
        target.mTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.iv_head_portrait, "field 'mHeadPortrait'");
        target.mHeadPortrait = (ImageView) finder.castView(view, R.id.iv_head_portrait, "field 'mHeadPortrait'");
        view = finder.findRequiredView(source, R.id.total_comment, "field 'mTotalComment'");
        target.mTotalComment = (TextView) finder.castView(view, R.id.total_comment, "field 'mTotalComment'");
        view = finder.findRequiredView(source, R.id.rv_my_comment, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.rv_my_comment, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.spl_my_comment, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.spl_my_comment, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.tv_student_name, "field 'mStudentName'");
        target.mStudentName = (TextView) finder.castView(view, R.id.tv_student_name, "field 'mStudentName'");
    }

    @Override
    public void unbind(T target) {
        // Once these are cleared, any use of the fields must check for null first.
        target.mGoBackButton = null;
        target.mTitle = null;
        target.mHeadPortrait = null;
        target.mTotalComment = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mStudentName = null;
    }
}
