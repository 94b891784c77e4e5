/*
 * Connects the share screen's layout views to the activity's fields and click handler. bind looks
 * up each view by id, casts it into the matching field on the target, and gives eight of the views
 * a listener that forwards to the target's single OnClick method. unbind only clears the view
 * fields. That lets code holding the activity test a field for null to tell whether the views are
 * still bound. bind must run after the activity's content view is set, since every lookup is a
 * required one.
 */
package com.solvero.exejia.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

/**
 * Generic over the activity type so the same binder also serves subclasses of MyShareActivity,
 * writing straight into their package-visible fields.
 */
public class MyShareActivity$$ViewBinder<T extends MyShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls finds a required view and then casts it to the declared field type. The
    // quoted text only names the field or method in the error ButterKnife raises when the id is
    // missing from the layout or the type does not match.
    view = finder.findRequiredView(source, R.id.lay_tab, "field 'lay_tab'");
    target.lay_tab = finder.castView(view, R.id.lay_tab, "field 'lay_tab'");
    view = finder.findRequiredView(source, R.id.jiaxiao_tab, "field 'jiaxiao_tab' and method 'OnClick'");
    target.jiaxiao_tab = finder.castView(view, R.id.jiaxiao_tab, "field 'jiaxiao_tab'");
    // The debouncing listener ignores rapid repeat taps. The tap is then passed on to OnClick,
    // which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.platform_tab, "field 'platform_tab' and method 'OnClick'");
    target.platform_tab = finder.castView(view, R.id.platform_tab, "field 'platform_tab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_share_three, "field 'lay_share_three'");
    target.lay_share_three = finder.castView(view, R.id.lay_share_three, "field 'lay_share_three'");
    view = finder.findRequiredView(source, R.id.txt_guize, "field 'txt_guize'");
    target.txt_guize = finder.castView(view, R.id.txt_guize, "field 'txt_guize'");
    // The layout id and the field name differ here and for the next two views: share_top_money
    // fills txt_top_money, and money and people fill the reward fields.
    view = finder.findRequiredView(source, R.id.share_top_money, "field 'txt_top_money'");
    target.txt_top_money = finder.castView(view, R.id.share_top_money, "field 'txt_top_money'");
    view = finder.findRequiredView(source, R.id.money, "field 'txt_jiangli_money'");
    target.txt_jiangli_money = finder.castView(view, R.id.money, "field 'txt_jiangli_money'");
    view = finder.findRequiredView(source, R.id.people, "field 'txt_jiangli_people'");
    target.txt_jiangli_people = finder.castView(view, R.id.people, "field 'txt_jiangli_people'");
    view = finder.findRequiredView(source, R.id.share_button, "field 'share_button' and method 'OnClick'");
    target.share_button = finder.castView(view, R.id.share_button, "field 'share_button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_baoming, "field 'lay_baoming'");
    target.lay_baoming = finder.castView(view, R.id.lay_baoming, "field 'lay_baoming'");
    view = finder.findRequiredView(source, R.id.btn_baoming_more, "field 'btn_baoming_more' and method 'OnClick'");
    target.btn_baoming_more = finder.castView(view, R.id.btn_baoming_more, "field 'btn_baoming_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_baoming_nodata, "field 'btn_baoming_nodata'");
    target.btn_baoming_nodata = finder.castView(view, R.id.btn_baoming_nodata, "field 'btn_baoming_nodata'");
    view = finder.findRequiredView(source, R.id.btn_viewtime, "field 'btn_viewtime' and method 'OnClick'");
    target.btn_viewtime = finder.castView(view, R.id.btn_viewtime, "field 'btn_viewtime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_viewnum, "field 'btn_viewnum' and method 'OnClick'");
    target.btn_viewnum = finder.castView(view, R.id.btn_viewnum, "field 'btn_viewnum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.btn_more, "field 'btn_more' and method 'OnClick'");
    target.btn_more = finder.castView(view, R.id.btn_more, "field 'btn_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The back view gets only a click listener and no field. That is why it is missing from
    // unbind.
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Nulls the sixteen fields that bind filled. The click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.lay_tab = null;
    target.jiaxiao_tab = null;
    target.platform_tab = null;
    target.lay_share_three = null;
    target.txt_guize = null;
    target.txt_top_money = null;
    target.txt_jiangli_money = null;
    target.txt_jiangli_people = null;
    target.share_button = null;
    target.lay_baoming = null;
    target.btn_baoming_more = null;
    target.btn_baoming_nodata = null;
    target.btn_viewtime = null;
    target.btn_viewnum = null;
    target.recyclerView = null;
    target.btn_more = null;
  }
}
