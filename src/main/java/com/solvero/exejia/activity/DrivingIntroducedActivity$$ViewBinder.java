/*
 * Binds DrivingIntroducedActivity's views. Twenty-one fields are looked up and cast by id, and
 * seven views, three of them also stored as fields, forward clicks to the activity's onViewClicked
 * through debouncing listeners. The lookups run in order and each one throws if its id is missing,
 * so a failure leaves the earlier fields assigned and the later ones untouched. unbind nulls the
 * same twenty-one fields and detaches no listeners.
 */
package com.solvero.exejia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class DrivingIntroducedActivity$$ViewBinder<T extends DrivingIntroducedActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One view variable is reused for every lookup. Each castView call checks the found view against
   * the field's declared type and throws on a mismatch.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // adgallery, galleryTitleTxt and ovalLayout all end up as arguments to adgallery.start in the
    // activity.
    view = finder.findRequiredView(source, R.id.adgallery, "field 'adgallery'");
    target.adgallery = finder.castView(view, R.id.adgallery, "field 'adgallery'");
    view = finder.findRequiredView(source, R.id.gallery_title_txt, "field 'galleryTitleTxt'");
    target.galleryTitleTxt = finder.castView(view, R.id.gallery_title_txt, "field 'galleryTitleTxt'");
    view = finder.findRequiredView(source, R.id.ovalLayout, "field 'ovalLayout'");
    target.ovalLayout = finder.castView(view, R.id.ovalLayout, "field 'ovalLayout'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tvDistance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tvDistance, "field 'tvDistance'");
    // Each txtXuan/txtXia pair belongs to one of the three tabs that onViewClicked switches
    // between for lin1, lin2 and lin3.
    view = finder.findRequiredView(source, R.id.txtXuan1, "field 'txtXuan1'");
    target.txtXuan1 = finder.castView(view, R.id.txtXuan1, "field 'txtXuan1'");
    view = finder.findRequiredView(source, R.id.txtXia1, "field 'txtXia1'");
    target.txtXia1 = finder.castView(view, R.id.txtXia1, "field 'txtXia1'");
    view = finder.findRequiredView(source, R.id.txtXuan2, "field 'txtXuan2'");
    target.txtXuan2 = finder.castView(view, R.id.txtXuan2, "field 'txtXuan2'");
    view = finder.findRequiredView(source, R.id.txtXia2, "field 'txtXia2'");
    target.txtXia2 = finder.castView(view, R.id.txtXia2, "field 'txtXia2'");
    view = finder.findRequiredView(source, R.id.txtXuan3, "field 'txtXuan3'");
    target.txtXuan3 = finder.castView(view, R.id.txtXuan3, "field 'txtXuan3'");
    view = finder.findRequiredView(source, R.id.txtXia3, "field 'txtXia3'");
    target.txtXia3 = finder.castView(view, R.id.txtXia3, "field 'txtXia3'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    // listView holds places and listView2 holds coaches. They become the visible panel for tab
    // lin2 and tab lin3 respectively.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.listView2, "field 'listView2'");
    target.listView2 = finder.castView(view, R.id.listView2, "field 'listView2'");
    // tvTucao is both stored and given a click listener, so its taps reach onViewClicked with its
    // own id.
    view = finder.findRequiredView(source, R.id.tvTucao, "field 'tvTucao' and method 'onViewClicked'");
    target.tvTucao = finder.castView(view, R.id.tvTucao, "field 'tvTucao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // listView3 receives the evaluation list that the activity loads on every resume.
    view = finder.findRequiredView(source, R.id.listView3, "field 'listView3'");
    target.listView3 = finder.castView(view, R.id.listView3, "field 'listView3'");
    view = finder.findRequiredView(source, R.id.linPing, "field 'linPing'");
    target.linPing = finder.castView(view, R.id.linPing, "field 'linPing'");
    view = finder.findRequiredView(source, R.id.tvCall, "field 'tvCall' and method 'onViewClicked'");
    target.tvCall = finder.castView(view, R.id.tvCall, "field 'tvCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // scrollView is scrolled back to the top after each tab switch.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    // imPhone's taps reach the dialing branch of onViewClicked.
    view = finder.findRequiredView(source, R.id.imPhone, "field 'imPhone' and method 'onViewClicked'");
    target.imPhone = finder.castView(view, R.id.imPhone, "field 'imPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // more_back and the three tab rows below are wired only for clicks and get no field, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.more_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin1, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin3, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.adgallery = null;
    target.galleryTitleTxt = null;
    target.ovalLayout = null;
    target.tvAddress = null;
    target.tvDistance = null;
    target.txtXuan1 = null;
    target.txtXia1 = null;
    target.txtXuan2 = null;
    target.txtXia2 = null;
    target.txtXuan3 = null;
    target.txtXia3 = null;
    target.tvContent = null;
    target.listView = null;
    target.listView2 = null;
    target.tvTucao = null;
    target.listView3 = null;
    target.linPing = null;
    target.tvCall = null;
    target.scrollView = null;
    target.tvName = null;
    target.imPhone = null;
  }
}
