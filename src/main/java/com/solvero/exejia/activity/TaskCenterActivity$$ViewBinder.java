/*
 * Connects TaskCenterActivity's fields and click handling to its layout. bind looks up thirteen
 * views by id, casts each one into the matching target field, and attaches debouncing listeners
 * that forward clicks to the target's OnClick. Only the finish button and the shop entry get
 * listeners. unbind sets all thirteen fields back to null but leaves the listeners on the views.
 */
package com.solvero.exejia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class TaskCenterActivity$$ViewBinder<T extends TaskCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field assignment and the listener, so the view is found once and
    // used twice.
    view = finder.findRequiredView(source, R.id.but_finish, "field 'butFinish' and method 'OnClick'");
    target.butFinish = finder.castView(view, R.id.but_finish, "field 'butFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_head_img, "field 'myHeadImg'");
    target.myHeadImg = finder.castView(view, R.id.my_head_img, "field 'myHeadImg'");
    view = finder.findRequiredView(source, R.id.my_go_imgbtm, "field 'myGoImgbtm'");
    target.myGoImgbtm = finder.castView(view, R.id.my_go_imgbtm, "field 'myGoImgbtm'");
    view = finder.findRequiredView(source, R.id.my_name_txt, "field 'myNameTxt'");
    target.myNameTxt = finder.castView(view, R.id.my_name_txt, "field 'myNameTxt'");
    view = finder.findRequiredView(source, R.id.user_lv, "field 'userLv'");
    target.userLv = finder.castView(view, R.id.user_lv, "field 'userLv'");
    // Resource ids and field names differ in places, such as user_score feeding mUserScore and
    // expandab_listviews feeding expandableListView, so a renamed field must be changed here as
    // well.
    view = finder.findRequiredView(source, R.id.user_score, "field 'mUserScore'");
    target.mUserScore = finder.castView(view, R.id.user_score, "field 'mUserScore'");
    // This is the second and last view in bind whose clicks are forwarded to OnClick.
    view = finder.findRequiredView(source, R.id.task_goshop, "field 'taskGoshop' and method 'OnClick'");
    target.taskGoshop = finder.castView(view, R.id.task_goshop, "field 'taskGoshop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_newtask, "field 'tvNewtask'");
    target.tvNewtask = finder.castView(view, R.id.tv_newtask, "field 'tvNewtask'");
    view = finder.findRequiredView(source, R.id.tv_dailytask, "field 'tvDailytask'");
    target.tvDailytask = finder.castView(view, R.id.tv_dailytask, "field 'tvDailytask'");
    view = finder.findRequiredView(source, R.id.tv_systemtask, "field 'tvSystemtask'");
    target.tvSystemtask = finder.castView(view, R.id.tv_systemtask, "field 'tvSystemtask'");
    view = finder.findRequiredView(source, R.id.expandab_listviews, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandab_listviews, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.daily_listviews, "field 'dailyListView'");
    target.dailyListView = finder.castView(view, R.id.daily_listviews, "field 'dailyListView'");
    view = finder.findRequiredView(source, R.id.system_listviews, "field 'systemListView'");
    target.systemListView = finder.castView(view, R.id.system_listviews, "field 'systemListView'");
  }

  /**
   * Clears each field that bind assigned, so the activity holds no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.butFinish = null;
    target.myHeadImg = null;
    target.myGoImgbtm = null;
    target.myNameTxt = null;
    target.userLv = null;
    target.mUserScore = null;
    target.taskGoshop = null;
    target.tvNewtask = null;
    target.tvDailytask = null;
    target.tvSystemtask = null;
    target.expandableListView = null;
    target.dailyListView = null;
    target.systemListView = null;
  }
}
