/*
 * Connects the claim screen's layout to its activity: one call fills eleven view fields of the
 * target by resource id, and another clears them. It also gives nine clickable views each a
 * debouncing listener that hands the clicked view to the activity's single OnClick method. Binding
 * must run after the activity's content view is set, because every lookup here requires its view
 * to exist.
 */
package com.solvero.exejia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class LiPeiActivity$$ViewBinder<T extends com.solvero.exejia.activity.LiPeiActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs in two passes: first it resolves and casts every field view, then it attaches the click
   * listeners. If any id is missing from the layout, findRequiredView throws, and the quoted
   * description ("field 'x'" or "method 'OnClick'") names which binding failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lipei_lay, "field 'lipei_lay'");
    // castView returns the view as the declared field type, so a mismatch between the layout and
    // the field surfaces here; for example, beizhu_txt binds as an EditText while the other text
    // fields bind as TextView.
    target.lipei_lay = finder.castView(view, R.id.lipei_lay, "field 'lipei_lay'");
    view = (View) finder.findRequiredView(source, R.id.baodanhao_txt, "field 'baodanhao_txt'");
    target.baodanhao_txt = finder.castView(view, R.id.baodanhao_txt, "field 'baodanhao_txt'");
    view = (View) finder.findRequiredView(source, R.id.shenfenzheng_txt, "field 'shenfenzheng_txt'");
    target.shenfenzheng_txt = finder.castView(view, R.id.shenfenzheng_txt, "field 'shenfenzheng_txt'");
    view = (View) finder.findRequiredView(source, R.id.yinhangka_txt, "field 'yinhangka_txt'");
    target.yinhangka_txt = finder.castView(view, R.id.yinhangka_txt, "field 'yinhangka_txt'");
    view = (View) finder.findRequiredView(source, R.id.toubaoed_txt, "field 'toubaoed_txt'");
    target.toubaoed_txt = finder.castView(view, R.id.toubaoed_txt, "field 'toubaoed_txt'");
    view = (View) finder.findRequiredView(source, R.id.shengyube_txt, "field 'shengyube_txt'");
    target.shengyube_txt = finder.castView(view, R.id.shengyube_txt, "field 'shengyube_txt'");
    view = (View) finder.findRequiredView(source, R.id.beizhu_txt, "field 'beizhu_txt'");
    target.beizhu_txt = finder.castView(view, R.id.beizhu_txt, "field 'beizhu_txt'");
    view = (View) finder.findRequiredView(source, R.id.kemu_txt, "field 'kemu_txt'");
    target.kemu_txt = finder.castView(view, R.id.kemu_txt, "field 'kemu_txt'");
    view = (View) finder.findRequiredView(source, R.id.shijian_txt, "field 'shijian_txt'");
    target.shijian_txt = finder.castView(view, R.id.shijian_txt, "field 'shijian_txt'");
    view = (View) finder.findRequiredView(source, R.id.kaoshichengji_txt, "field 'kaoshichengji_txt'");
    target.kaoshichengji_txt = finder.castView(view, R.id.kaoshichengji_txt, "field 'kaoshichengji_txt'");
    view = (View) finder.findRequiredView(source, R.id.bukaofapiao_txt, "field 'bukaofapiao_txt'");
    target.bukaofapiao_txt = finder.castView(view, R.id.bukaofapiao_txt, "field 'bukaofapiao_txt'");
    // Every wired view forwards to the same target.OnClick with itself as the argument, so the
    // activity tells clicks apart only by v.getId(); adding a new clickable view means adding both
    // a binding here and a case there.
    view = (View) finder.findRequiredView(source, R.id.lin_0, "method 'OnClick'");
    // DebouncingOnClickListener drops a click that arrives while an earlier bound click is still
    // pending in the same frame; OnClick then applies its own Util.isFastClick gate on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(
          p0
        );
      }
    });
    view = (View) finder.findRequiredView(source, R.id.lin_guakeshijian, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(
          p0
        );
      }
    });
    view = (View) finder.findRequiredView(source, R.id.lipei_add_lay, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(
          p0
        );
      }
    });
    view = (View) finder.findRequiredView(source, R.id.submit_btn, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(
          p0
        );
      }
    });
    view = (View) finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(
          p0
        );
      }
    });
    view = (View) finder.findRequiredView(source, R.id.lin_4, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(
          p0
        );
      }
    });
    view = (View) finder.findRequiredView(source, R.id.lin_5, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(
          p0
        );
      }
    });
    view = (View) finder.findRequiredView(source, R.id.lin_6, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(
          p0
        );
      }
    });
    view = (View) finder.findRequiredView(source, R.id.lin_7, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(
          p0
        );
      }
    });
  }

  /**
   * Only the field references are nulled; the listeners set in bind stay attached to their views.
   * The activity calls this through ButterKnife.unbind in onDestroy.
   */
  @Override public void unbind(T target) {
    target.lipei_lay = null;
    target.baodanhao_txt = null;
    target.shenfenzheng_txt = null;
    target.yinhangka_txt = null;
    target.toubaoed_txt = null;
    target.shengyube_txt = null;
    target.beizhu_txt = null;
    target.kemu_txt = null;
    target.shijian_txt = null;
    target.kaoshichengji_txt = null;
    target.bukaofapiao_txt = null;
  }
}
