/*
 * Wires YiwaiActivity's views and clicks to a layout source. bind looks up each required view by
 * id, casts it into the matching field on the target, and routes clicks from three views to
 * target.OnClick through debouncing listeners. unbind sets the seven fields back to null. Each
 * lookup passes a description naming the field or method, so a missing view gives a readable error
 * from the finder.
 */
package com.solvero.exejia.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.exejia.R;

public class YiwaiActivity$$ViewBinder<T extends com.solvero.exejia.activity.YiwaiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup. For toubaozixun_rel it also receives the click
    // listener after the cast.
    View view;
    view = finder.findRequiredView(source, R.id.txt_baozhang, "field 'txt_baozhang'");
    target.txt_baozhang = finder.castView(view, R.id.txt_baozhang, "field 'txt_baozhang'");
    view = finder.findRequiredView(source, R.id.txt_price, "field 'txt_price'");
    target.txt_price = finder.castView(view, R.id.txt_price, "field 'txt_price'");
    view = finder.findRequiredView(source, R.id.txt_liucheng, "field 'txt_liucheng'");
    target.txt_liucheng = finder.castView(view, R.id.txt_liucheng, "field 'txt_liucheng'");
    view = finder.findRequiredView(source, R.id.baodanhao, "field 'baodanhao'");
    target.baodanhao = finder.castView(view, R.id.baodanhao, "field 'baodanhao'");
    view = finder.findRequiredView(source, R.id.shouyiren, "field 'shouyiren'");
    target.shouyiren = finder.castView(view, R.id.shouyiren, "field 'shouyiren'");
    view = finder.findRequiredView(source, R.id.baozhangqixian, "field 'baozhangqixian'");
    target.baozhangqixian = finder.castView(view, R.id.baozhangqixian, "field 'baozhangqixian'");
    // This view both fills a field and gets a click handler, so its lookup description names both.
    view = finder.findRequiredView(source, R.id.toubaozixun_rel, "field 'toubaozixun_rel' and method 'OnClick'");
    target.toubaozixun_rel = finder.castView(view, R.id.toubaozixun_rel, "field 'toubaozixun_rel'");
    // DebouncingOnClickListener drops rapid repeat clicks before doClick runs. OnClick then
    // applies its own Util.isFastClick check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    ((View) finder.findRequiredView(source, R.id.rel_title_back, "method 'OnClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    ((View) finder.findRequiredView(source, R.id.more_back, "method 'OnClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind are not removed.
    target.txt_baozhang = null;
    target.txt_price = null;
    target.txt_liucheng = null;
    target.baodanhao = null;
    target.shouyiren = null;
    target.baozhangqixian = null;
    target.toubaozixun_rel = null;
  }
}
