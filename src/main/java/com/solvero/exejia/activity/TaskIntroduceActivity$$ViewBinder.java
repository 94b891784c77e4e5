/*
 * Connects TaskIntroduceActivity's six view fields to its layout. bind looks up each view by id
 * and casts it into the target field, and unbind nulls the same six fields. No click listeners are
 * attached here.
 */
package com.solvero.exejia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.solvero.exejia.R;

public class TaskIntroduceActivity$$ViewBinder<T extends TaskIntroduceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headline_rel, "field 'headlineRel'");
    target.headlineRel = finder.castView(view, R.id.headline_rel, "field 'headlineRel'");
    view = finder.findRequiredView(source, R.id.task_name, "field 'taskName'");
    target.taskName = finder.castView(view, R.id.task_name, "field 'taskName'");
    view = finder.findRequiredView(source, R.id.task_status, "field 'taskStatus'");
    target.taskStatus = finder.castView(view, R.id.task_status, "field 'taskStatus'");
    view = finder.findRequiredView(source, R.id.task_reward, "field 'taskReward'");
    target.taskReward = finder.castView(view, R.id.task_reward, "field 'taskReward'");
    view = finder.findRequiredView(source, R.id.task_desc, "field 'taskDesc'");
    target.taskDesc = finder.castView(view, R.id.task_desc, "field 'taskDesc'");
    // butFinish is bound only as a field, and TaskIntroduceActivity attaches its own click
    // listener in onCreate.
    view = finder.findRequiredView(source, R.id.but_finish, "field 'butFinish'");
    target.butFinish = finder.castView(view, R.id.but_finish, "field 'butFinish'");
  }

  /**
   * Clears the same six fields that bind set.
   */
  @Override public void unbind(T target) {
    target.headlineRel = null;
    target.taskName = null;
    target.taskStatus = null;
    target.taskReward = null;
    target.taskDesc = null;
    target.butFinish = null;
  }
}
