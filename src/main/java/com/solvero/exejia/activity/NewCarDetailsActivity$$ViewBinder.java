/*
 * Binds the new-car detail screen's views into the matching fields of NewCarDetailsActivity,
 * looked up by resource id in the source that ButterKnife.bind passes in. Six of the views (back,
 * parameter, more, unfold, ok and 4S) also get a click listener, and each one forwards to the same
 * target.onViewClicked(View), which tells them apart by id. unbind clears the same 25 fields that
 * bind fills. This drops the activity's references to its views.
 */
package com.solvero.exejia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

/**
 * Typed to the activity so that bind can write its package-private view fields directly; each
 * castView result takes its type from the field it is assigned to.
 */
public class NewCarDetailsActivity$$ViewBinder<T extends com.solvero.exejia.activity.NewCarDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids makes bind throw
   * instead of leaving a null field; the quoted text is only used to name the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_center_back, "field 'messageCenterBack' and method 'onViewClicked'");
    target.messageCenterBack = finder.castView(view, R.id.message_center_back, "field 'messageCenterBack'");
    // DebouncingOnClickListener drops a repeat click that comes in before the previous one has
    // been handled, so a quick double tap on back cannot run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners pass the clicked view itself, so onViewClicked must switch on
        // v.getId() to pick the action.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_parameter, "field 'tvParameter' and method 'onViewClicked'");
    target.tvParameter = finder.castView(view, R.id.tv_parameter, "field 'tvParameter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, views with no listener are only stored, because the activity writes to them
    // and never handles their clicks.
    view = finder.findRequiredView(source, R.id.tv_explain, "field 'tvExplain'");
    target.tvExplain = finder.castView(view, R.id.tv_explain, "field 'tvExplain'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_model, "field 'tvModel'");
    target.tvModel = finder.castView(view, R.id.tv_model, "field 'tvModel'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_discount, "field 'tvDiscount'");
    target.tvDiscount = finder.castView(view, R.id.tv_discount, "field 'tvDiscount'");
    view = finder.findRequiredView(source, R.id.tv_guide_price, "field 'tvGuidePrice'");
    target.tvGuidePrice = finder.castView(view, R.id.tv_guide_price, "field 'tvGuidePrice'");
    view = finder.findRequiredView(source, R.id.tv_store_price, "field 'tvStorePrice'");
    target.tvStorePrice = finder.castView(view, R.id.tv_store_price, "field 'tvStorePrice'");
    view = finder.findRequiredView(source, R.id.tv_unfold, "field 'tvUnfold' and method 'onViewClicked'");
    target.tvUnfold = finder.castView(view, R.id.tv_unfold, "field 'tvUnfold'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list of car models, which tvUnfold shows and hides.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_introduce, "field 'tvIntroduce'");
    target.tvIntroduce = finder.castView(view, R.id.tv_introduce, "field 'tvIntroduce'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.tv_business_hours, "field 'tvBusinessHours'");
    target.tvBusinessHours = finder.castView(view, R.id.tv_business_hours, "field 'tvBusinessHours'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.im_store_view, "field 'imStoreView'");
    target.imStoreView = finder.castView(view, R.id.im_store_view, "field 'imStoreView'");
    view = finder.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = finder.castView(view, R.id.tvOk, "field 'tvOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv4S is cast to LinearLayout because the field is declared that way; a clickable container
    // is enough for the click listener.
    view = finder.findRequiredView(source, R.id.tv4S, "field 'tv4S' and method 'onViewClicked'");
    target.tv4S = finder.castView(view, R.id.tv4S, "field 'tv4S'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    // The last five lookups are the image gallery, its caption and the layout for its position
    // dots, which init passes into adgallery.start.
    view = finder.findRequiredView(source, R.id.adgallery, "field 'adgallery'");
    target.adgallery = finder.castView(view, R.id.adgallery, "field 'adgallery'");
    view = finder.findRequiredView(source, R.id.gallery_title_txt, "field 'galleryTitleTxt'");
    target.galleryTitleTxt = finder.castView(view, R.id.gallery_title_txt, "field 'galleryTitleTxt'");
    view = finder.findRequiredView(source, R.id.ovalLayout, "field 'ovalLayout'");
    target.ovalLayout = finder.castView(view, R.id.ovalLayout, "field 'ovalLayout'");
    view = finder.findRequiredView(source, R.id.adgallery_lin, "field 'adgalleryLin'");
    target.adgalleryLin = finder.castView(view, R.id.adgallery_lin, "field 'adgalleryLin'");
  }

  /**
   * Nulls every field that bind set and nothing else, so a field added to bind must also be
   * cleared here to keep the two lists in step.
   */
  @Override public void unbind(T target) {
    target.messageCenterBack = null;
    target.tvParameter = null;
    target.tvExplain = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvModel = null;
    target.tvMore = null;
    target.tvDiscount = null;
    target.tvGuidePrice = null;
    target.tvStorePrice = null;
    target.tvUnfold = null;
    target.listView = null;
    target.tvIntroduce = null;
    target.tvShopName = null;
    target.tvArea = null;
    target.tvBusinessHours = null;
    target.tvAddress = null;
    target.imStoreView = null;
    target.tvOk = null;
    target.tv4S = null;
    target.tvNumber = null;
    target.adgallery = null;
    target.galleryTitleTxt = null;
    target.ovalLayout = null;
    target.adgalleryLin = null;
  }
}
