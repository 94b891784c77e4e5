/*
 * Binds a DrivingSchoolZoneFragment to its inflated layout. bind looks up each required id in
 * source through the ButterKnife Finder, casts the view to the type of the matching target field
 * and stores it there. For clickable views it also installs a debounced listener that hands the
 * clicked view to the fragment's single OnClick method. unbind later clears every field that bind
 * set, so bind must run before the fragment reads these fields, and unbind must run only after the
 * fragment stops using them.
 */
package com.solvero.exejia.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

/**
 * T is bounded by DrivingSchoolZoneFragment so the binder can write that class's fields directly.
 * Those fields therefore cannot be private, and their declared types must match the views the
 * layout actually contains, or castView fails at runtime.
 */
public class DrivingSchoolZoneFragment$$ViewBinder<T extends DrivingSchoolZoneFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, quoting its description string such as "field 'banner'", when the id
   * is absent from source. A layout missing any one of these ids therefore aborts bind part-way:
   * fields assigned before the failing lookup stay set and every later one stays null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup. The listeners below capture target, not this variable, so
    // reassigning it afterwards does not change which object receives the click.
    View view;
    view = finder.findRequiredView(source, R.id.linTitle, "field 'linTitle' and method 'OnClick'");
    // castView does the cast to the field's declared type and reports the same description on a
    // mismatch, so a wrong view type in the layout names the field that failed instead of giving a
    // bare ClassCastException.
    target.linTitle = finder.castView(view, R.id.linTitle, "field 'linTitle'");
    // This view is both stored in a field and wired to OnClick, which is why its lookup
    // description names the field and the method together.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener filters repeated clicks in quick succession and only then
        // calls doClick. p0 is the view that was actually clicked; every listener in this method
        // routes to the same OnClick, so OnClick can only tell the sources apart by the id of p0.
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.message_center_btn, "field 'messageCenterBtn' and method 'OnClick'");
    target.messageCenterBtn = finder.castView(view, R.id.message_center_btn, "field 'messageCenterBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    // From here until the next listener, views are only located, cast and stored, with no click
    // handling attached.
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.title_im, "field 'title_im'");
    target.title_im = finder.castView(view, R.id.title_im, "field 'title_im'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.zone_scrollView, "field 'zone_scrollView'");
    target.zone_scrollView = finder.castView(view, R.id.zone_scrollView, "field 'zone_scrollView'");
    view = finder.findRequiredView(source, R.id.rl_banner, "field 'rl_banner'");
    target.rl_banner = finder.castView(view, R.id.rl_banner, "field 'rl_banner'");
    // The layout id adgallery fills the field gallery, just as recyclerView fills
    // classRecyclerView and topbg fills topBgIV below. Ids and field names differ, so renaming
    // either side means updating both the lookup and the cast here.
    view = finder.findRequiredView(source, R.id.adgallery, "field 'gallery'");
    target.gallery = finder.castView(view, R.id.adgallery, "field 'gallery'");
    view = finder.findRequiredView(source, R.id.ovalLayout, "field 'ovalLayout'");
    target.ovalLayout = finder.castView(view, R.id.ovalLayout, "field 'ovalLayout'");
    // zone_failure_txt is stored and also clickable, so a tap on it reaches OnClick through the
    // same path as the header buttons above.
    view = finder.findRequiredView(source, R.id.zone_failure_txt, "field 'zone_failure_txt' and method 'OnClick'");
    target.zone_failure_txt = finder.castView(view, R.id.zone_failure_txt, "field 'zone_failure_txt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.message_red, "field 'message_red' and method 'OnClick'");
    target.message_red = finder.castView(view, R.id.message_red, "field 'message_red'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'OnClick'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    // Each lookup is independent of the others, so the order of these pairs has no effect on the
    // result, apart from which fields are already set when a missing id stops bind.
    view = finder.findRequiredView(source, R.id.grid_viewpager, "field 'gridViewpager'");
    target.gridViewpager = finder.castView(view, R.id.grid_viewpager, "field 'gridViewpager'");
    view = finder.findRequiredView(source, R.id.indicator_container, "field 'indicatorContainer'");
    target.indicatorContainer = finder.castView(view, R.id.indicator_container, "field 'indicatorContainer'");
    view = finder.findRequiredView(source, R.id.scrollTextView, "field 'scrollTextView'");
    target.scrollTextView = finder.castView(view, R.id.scrollTextView, "field 'scrollTextView'");
    view = finder.findRequiredView(source, R.id.topbg, "field 'topBgIV'");
    target.topBgIV = finder.castView(view, R.id.topbg, "field 'topBgIV'");
    view = finder.findRequiredView(source, R.id.banxing_lay, "field 'banxing_lay'");
    target.banxing_lay = finder.castView(view, R.id.banxing_lay, "field 'banxing_lay'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'classRecyclerView'");
    target.classRecyclerView = finder.castView(view, R.id.recyclerView, "field 'classRecyclerView'");
    view = finder.findRequiredView(source, R.id.txt_jiaoxue, "field 'txt_jiaoxue' and method 'OnClick'");
    target.txt_jiaoxue = finder.castView(view, R.id.txt_jiaoxue, "field 'txt_jiaoxue'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_jiaxiao, "field 'txt_jiaxiao' and method 'OnClick'");
    target.txt_jiaxiao = finder.castView(view, R.id.txt_jiaxiao, "field 'txt_jiaxiao'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    // The four pinlun_btn views share the one OnClick handler with everything else and are
    // separated there only by their ids.
    view = finder.findRequiredView(source, R.id.pinlun_btn_all, "field 'pinlun_btn_all' and method 'OnClick'");
    target.pinlun_btn_all = finder.castView(view, R.id.pinlun_btn_all, "field 'pinlun_btn_all'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pinlun_btn_haoping, "field 'pinlun_btn_haoping' and method 'OnClick'");
    target.pinlun_btn_haoping = finder.castView(view, R.id.pinlun_btn_haoping, "field 'pinlun_btn_haoping'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pinlun_btn_zhongping, "field 'pinlun_btn_zhongping' and method 'OnClick'");
    target.pinlun_btn_zhongping = finder.castView(view, R.id.pinlun_btn_zhongping, "field 'pinlun_btn_zhongping'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pinlun_btn_chaping, "field 'pinlun_btn_chaping' and method 'OnClick'");
    target.pinlun_btn_chaping = finder.castView(view, R.id.pinlun_btn_chaping, "field 'pinlun_btn_chaping'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    // pingjia_list, lay_pinglun_tags and pinglun_home are plain field bindings; any click
    // behaviour for them has to be set up by the fragment itself.
    view = finder.findRequiredView(source, R.id.pingjia_list, "field 'pingjia_list'");
    target.pingjia_list = finder.castView(view, R.id.pingjia_list, "field 'pingjia_list'");
    view = finder.findRequiredView(source, R.id.lay_pinglun_tags, "field 'lay_pinglun_tags'");
    target.lay_pinglun_tags = finder.castView(view, R.id.lay_pinglun_tags, "field 'lay_pinglun_tags'");
    view = finder.findRequiredView(source, R.id.pinglun_home, "field 'pinglun_home'");
    target.pinglun_home = finder.castView(view, R.id.pinglun_home, "field 'pinglun_home'");
    view = finder.findRequiredView(source, R.id.school_address, "field 'school_address'");
    target.school_address = finder.castView(view, R.id.school_address, "field 'school_address'");
    view = finder.findRequiredView(source, R.id.lay_detail, "field 'lay_detail'");
    target.lay_detail = finder.castView(view, R.id.lay_detail, "field 'lay_detail'");
    view = finder.findRequiredView(source, R.id.txt_jxxq, "field 'txt_jxxq' and method 'OnClick'");
    target.txt_jxxq = finder.castView(view, R.id.txt_jxxq, "field 'txt_jxxq'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_jlfc, "field 'txt_jlfc' and method 'OnClick'");
    target.txt_jlfc = finder.castView(view, R.id.txt_jlfc, "field 'txt_jlfc'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_cdhj, "field 'txt_cdhj' and method 'OnClick'");
    target.txt_cdhj = finder.castView(view, R.id.txt_cdhj, "field 'txt_cdhj'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.school_info, "field 'school_info'");
    target.school_info = finder.castView(view, R.id.school_info, "field 'school_info'");
    view = finder.findRequiredView(source, R.id.jlfcRecyclerView, "field 'jlfcRecyclerView'");
    target.jlfcRecyclerView = finder.castView(view, R.id.jlfcRecyclerView, "field 'jlfcRecyclerView'");
    view = finder.findRequiredView(source, R.id.changdi_gridview, "field 'changdi_gridview'");
    target.changdi_gridview = finder.castView(view, R.id.changdi_gridview, "field 'changdi_gridview'");
    // The views from here to the end of bind have a click binding but no field. They are found
    // only to attach a listener, so nothing about them is kept on target and unbind has nothing to
    // clear for them. A missing id still makes findRequiredView throw.
    view = finder.findRequiredView(source, R.id.banxing_more_txt, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.school_address_lay, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.jxtz_more, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_pinglun_all, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    // msg is the last binding. Adding a view means adding its lookup here and, if it has a field,
    // a matching null assignment in unbind.
    view = finder.findRequiredView(source, R.id.msg, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Sets every field that bind assigned back to null, so the fragment no longer references the
   * views after unbinding. It performs no lookups, so it does not depend on source still existing.
   * Only field references are cleared: the click listeners stay attached to their views and still
   * hold target.
   */
  @Override public void unbind(T target) {
    target.linTitle = null;
    target.messageCenterBtn = null;
    target.banner = null;
    target.title_im = null;
    target.swipeRefreshLayout = null;
    target.zone_scrollView = null;
    target.rl_banner = null;
    target.gallery = null;
    target.ovalLayout = null;
    target.zone_failure_txt = null;
    target.message_red = null;
    target.fab = null;
    target.gridViewpager = null;
    target.indicatorContainer = null;
    target.scrollTextView = null;
    target.topBgIV = null;
    target.banxing_lay = null;
    target.classRecyclerView = null;
    target.txt_jiaoxue = null;
    target.txt_jiaxiao = null;
    target.pinlun_btn_all = null;
    target.pinlun_btn_haoping = null;
    target.pinlun_btn_zhongping = null;
    target.pinlun_btn_chaping = null;
    target.pingjia_list = null;
    target.lay_pinglun_tags = null;
    target.pinglun_home = null;
    target.school_address = null;
    target.lay_detail = null;
    target.txt_jxxq = null;
    target.txt_jlfc = null;
    target.txt_cdhj = null;
    target.school_info = null;
    target.jlfcRecyclerView = null;
    target.changdi_gridview = null;
  }
}
