/*
 * Wires the views of SchoolDescribeActivity's layout into the activity's fields and routes their
 * clicks to its single onClick method. For each id, bind looks the view up in the source through
 * the ButterKnife finder, casts it to the field's declared type and stores it on the target. Ids
 * that also need click handling get a DebouncingOnClickListener that hands the clicked view to
 * target.onClick, where a switch on the view id decides what happens. Some ids get only a listener
 * and no field. unbind later nulls every field that bind assigned, so the target must not read
 * them after unbinding.
 */
package com.solvero.exejia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

/**
 * ButterKnife.bind(this) in the activity uses this binder. The bound on T lets bind write the
 * activity's package-private view fields directly and call its onClick.
 */
public class SchoolDescribeActivity$$ViewBinder<T extends com.solvero.exejia.activity.SchoolDescribeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views, here the activity itself, and target receives the
   * fields. The one local view is reused for every lookup, so each listener attaches to the view
   * found just before it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with this description in the message, when the id is absent from
    // the layout. A layout missing any of these ids therefore fails at bind time instead of
    // leaving a field silently null.
    view = finder.findRequiredView(source, R.id.school_scrollView, "field 'school_scrollView'");
    // castView checks the found view against the field's type. A layout that declares this id as
    // another kind of view fails here, not at first use.
    target.school_scrollView = finder.castView(view, R.id.school_scrollView, "field 'school_scrollView'");
    // The description names both the field and the onClick method because this id is used for
    // both. It only feeds the error message.
    view = finder.findRequiredView(source, R.id.failure, "field 'failure' and method 'onClick'");
    target.failure = finder.castView(view, R.id.failure, "field 'failure'");
    // The debouncing listener drops clicks that come in quick succession, so a double tap on the
    // retry button does not start two detail requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Every listener in this binder passes the raw view to the same target.onClick, and the
          // activity tells the sources apart by v.getId(). A newly bound clickable id therefore
          // also needs a case there.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.eight_quanyi, "field 'eight_quanyi'");
    target.eight_quanyi = finder.castView(view, R.id.eight_quanyi, "field 'eight_quanyi'");
    view = finder.findRequiredView(source, R.id.school_name_top, "field 'school_name_top'");
    target.school_name_top = finder.castView(view, R.id.school_name_top, "field 'school_name_top'");
    view = finder.findRequiredView(source, R.id.medals, "field 'medals'");
    target.medals = finder.castView(view, R.id.medals, "field 'medals'");
    view = finder.findRequiredView(source, R.id.lin, "field 'lin'");
    target.lin = finder.castView(view, R.id.lin, "field 'lin'");
    view = finder.findRequiredView(source, R.id.school_ca, "field 'school_ca'");
    target.school_ca = finder.castView(view, R.id.school_ca, "field 'school_ca'");
    view = finder.findRequiredView(source, R.id.lin_star, "field 'lin_star'");
    target.lin_star = finder.castView(view, R.id.lin_star, "field 'lin_star'");
    view = finder.findRequiredView(source, R.id.school_score, "field 'school_score'");
    target.school_score = finder.castView(view, R.id.school_score, "field 'school_score'");
    view = finder.findRequiredView(source, R.id.school_img, "field 'school_img'");
    target.school_img = finder.castView(view, R.id.school_img, "field 'school_img'");
    view = finder.findRequiredView(source, R.id.school_address, "field 'school_address'");
    target.school_address = finder.castView(view, R.id.school_address, "field 'school_address'");
    view = finder.findRequiredView(source, R.id.school_storeup, "field 'school_storeup'");
    target.school_storeup = finder.castView(view, R.id.school_storeup, "field 'school_storeup'");
    // lay_tab is the inline tab strip. The activity compares the scroll position with its bottom
    // edge to decide whether to show the floating copy, lay_float_top.
    view = finder.findRequiredView(source, R.id.lay_tab, "field 'lay_tab'");
    target.lay_tab = finder.castView(view, R.id.lay_tab, "field 'lay_tab'");
    view = finder.findRequiredView(source, R.id.tab_pinglun, "field 'tab_pinglun'");
    target.tab_pinglun = finder.castView(view, R.id.tab_pinglun, "field 'tab_pinglun'");
    view = finder.findRequiredView(source, R.id.tab_banxing, "field 'tab_banxing'");
    target.tab_banxing = finder.castView(view, R.id.tab_banxing, "field 'tab_banxing'");
    view = finder.findRequiredView(source, R.id.tab_jianjie, "field 'tab_jianjie'");
    target.tab_jianjie = finder.castView(view, R.id.tab_jianjie, "field 'tab_jianjie'");
    view = finder.findRequiredView(source, R.id.lay_float_top, "field 'lay_float_top'");
    target.lay_float_top = finder.castView(view, R.id.lay_float_top, "field 'lay_float_top'");
    // The tab_*1 text views belong to the floating strip. The activity recolors them together with
    // the inline tab_* views, so both strips always show the same selection.
    view = finder.findRequiredView(source, R.id.tab_pinglun1, "field 'tab_pinglun1'");
    target.tab_pinglun1 = finder.castView(view, R.id.tab_pinglun1, "field 'tab_pinglun1'");
    view = finder.findRequiredView(source, R.id.tab_banxing1, "field 'tab_banxing1'");
    target.tab_banxing1 = finder.castView(view, R.id.tab_banxing1, "field 'tab_banxing1'");
    view = finder.findRequiredView(source, R.id.tab_jianjie1, "field 'tab_jianjie1'");
    target.tab_jianjie1 = finder.castView(view, R.id.tab_jianjie1, "field 'tab_jianjie1'");
    view = finder.findRequiredView(source, R.id.lay_top, "field 'lay_top'");
    target.lay_top = finder.castView(view, R.id.lay_top, "field 'lay_top'");
    // The four comment filter buttons are both fields, because the activity writes the counts into
    // their labels, and click sources that open the comment list with a filter.
    view = finder.findRequiredView(source, R.id.pinlun_btn_all, "field 'pinlun_btn_all' and method 'onClick'");
    target.pinlun_btn_all = finder.castView(view, R.id.pinlun_btn_all, "field 'pinlun_btn_all'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pinlun_btn_haoping, "field 'pinlun_btn_haoping' and method 'onClick'");
    target.pinlun_btn_haoping = finder.castView(view, R.id.pinlun_btn_haoping, "field 'pinlun_btn_haoping'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pinlun_btn_zhongping, "field 'pinlun_btn_zhongping' and method 'onClick'");
    target.pinlun_btn_zhongping = finder.castView(view, R.id.pinlun_btn_zhongping, "field 'pinlun_btn_zhongping'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pinlun_btn_chaping, "field 'pinlun_btn_chaping' and method 'onClick'");
    target.pinlun_btn_chaping = finder.castView(view, R.id.pinlun_btn_chaping, "field 'pinlun_btn_chaping'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // pingjia_list receives the comment adapter in the activity's initView.
    view = finder.findRequiredView(source, R.id.pingjia_list, "field 'pingjia_list'");
    target.pingjia_list = finder.castView(view, R.id.pingjia_list, "field 'pingjia_list'");
    view = finder.findRequiredView(source, R.id.lay_banxing, "field 'lay_banxing'");
    target.lay_banxing = finder.castView(view, R.id.lay_banxing, "field 'lay_banxing'");
    // The field name differs from the id: the view with id recyclerView is stored as
    // classRecyclerView, which the activity fills with the class list.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'classRecyclerView'");
    target.classRecyclerView = finder.castView(view, R.id.recyclerView, "field 'classRecyclerView'");
    view = finder.findRequiredView(source, R.id.lay_detail, "field 'lay_detail'");
    target.lay_detail = finder.castView(view, R.id.lay_detail, "field 'lay_detail'");
    view = finder.findRequiredView(source, R.id.txt_frdb, "field 'txt_frdb'");
    target.txt_frdb = finder.castView(view, R.id.txt_frdb, "field 'txt_frdb'");
    view = finder.findRequiredView(source, R.id.txt_yyzt, "field 'txt_yyzt'");
    target.txt_yyzt = finder.castView(view, R.id.txt_yyzt, "field 'txt_yyzt'");
    view = finder.findRequiredView(source, R.id.txt_xydm, "field 'txt_xydm'");
    target.txt_xydm = finder.castView(view, R.id.txt_xydm, "field 'txt_xydm'");
    view = finder.findRequiredView(source, R.id.img_yyzz, "field 'img_yyzz'");
    target.img_yyzz = finder.castView(view, R.id.img_yyzz, "field 'img_yyzz'");
    view = finder.findRequiredView(source, R.id.img_sqs, "field 'img_sqs'");
    target.img_sqs = finder.castView(view, R.id.img_sqs, "field 'img_sqs'");
    view = finder.findRequiredView(source, R.id.txt_car, "field 'txt_car'");
    target.txt_car = finder.castView(view, R.id.txt_car, "field 'txt_car'");
    view = finder.findRequiredView(source, R.id.txt_coach, "field 'txt_coach'");
    target.txt_coach = finder.castView(view, R.id.txt_coach, "field 'txt_coach'");
    view = finder.findRequiredView(source, R.id.txt_banche, "field 'txt_banche'");
    target.txt_banche = finder.castView(view, R.id.txt_banche, "field 'txt_banche'");
    view = finder.findRequiredView(source, R.id.txt_changdi, "field 'txt_changdi'");
    target.txt_changdi = finder.castView(view, R.id.txt_changdi, "field 'txt_changdi'");
    // txt_luxian and school_address_lay fall into the same onClick branch, which opens the map
    // with the school's coordinates.
    view = finder.findRequiredView(source, R.id.txt_luxian, "field 'txt_luxian' and method 'onClick'");
    target.txt_luxian = finder.castView(view, R.id.txt_luxian, "field 'txt_luxian'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_moniji, "field 'txt_moniji'");
    target.txt_moniji = finder.castView(view, R.id.txt_moniji, "field 'txt_moniji'");
    // This debounced listener is replaced later when the activity calls
    // banner_school.setOnClickListener(this) after an activity image is found. Both listeners
    // reach the same banner case in onClick.
    view = finder.findRequiredView(source, R.id.banner_school, "field 'banner_school' and method 'onClick'");
    target.banner_school = finder.castView(view, R.id.banner_school, "field 'banner_school'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here on the ids get click handling only and no field, so unbind has nothing to clear
    // for them. They cover the back button, the address row, the favourite button, the
    // consultation entry, the two "see all" links and the tab headers.
    view = finder.findRequiredView(source, R.id.login_finish, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.school_address_lay, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.customer_service, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.class_sign_up_lin, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_pinglun_all, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_banxing_all, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The header layouts of the inline and floating strips are bound one by one. onClick treats a
    // header and its floating twin the same way: it selects the tab and scrolls to that section.
    view = finder.findRequiredView(source, R.id.tab_pinglun_lay, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_banxing_lay, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_jianjie_lay, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_pinglun_lay1, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_banxing_lay1, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_jianjie_lay1, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the fields and leaves the listeners attached. The activity calls
   * ButterKnife.unbind in onDestroy, so code that runs afterwards, such as a posted runnable, sees
   * these fields as null.
   */
  @Override public void unbind(T target) {
    target.school_scrollView = null;
    target.failure = null;
    target.eight_quanyi = null;
    target.school_name_top = null;
    target.medals = null;
    target.lin = null;
    target.school_ca = null;
    target.lin_star = null;
    target.school_score = null;
    target.school_img = null;
    target.school_address = null;
    target.school_storeup = null;
    target.lay_tab = null;
    target.tab_pinglun = null;
    target.tab_banxing = null;
    target.tab_jianjie = null;
    target.lay_float_top = null;
    target.tab_pinglun1 = null;
    target.tab_banxing1 = null;
    target.tab_jianjie1 = null;
    target.lay_top = null;
    target.pinlun_btn_all = null;
    target.pinlun_btn_haoping = null;
    target.pinlun_btn_zhongping = null;
    target.pinlun_btn_chaping = null;
    target.pingjia_list = null;
    target.lay_banxing = null;
    target.classRecyclerView = null;
    target.lay_detail = null;
    target.txt_frdb = null;
    target.txt_yyzt = null;
    target.txt_xydm = null;
    target.img_yyzz = null;
    target.img_sqs = null;
    target.txt_car = null;
    target.txt_coach = null;
    target.txt_banche = null;
    target.txt_changdi = null;
    target.txt_luxian = null;
    target.txt_moniji = null;
    target.banner_school = null;
  }
}
